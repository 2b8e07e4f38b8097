package com.veldezo.zendanix.sdk.wjy.cmd;

import android.support.annotation.Keep;

import com.veldezo.zendanix.sdk.base.cmd.BaseRequest;
import com.veldezo.zendanix.sdk.base.constant.Constants2;

/**
 * 上报万精游引导安装的用户行为；参数为查询串，返回的 data 为设备码。
 */
public class CmdWjyGuideInstall extends BaseRequest<String, CmdWjyGuideInstall.Results> {
    @Override
    protected String getUrl() {
        return Constants2.URLS.wjyGuideInstallUrl;
    }

    @Keep
    public static class Results extends BaseRequest.BaseResponse {
        public String data;
    }
}
