package com.veldezo.zendanix.sdk.strongupdate.cmd;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.veldezo.zendanix.sdk.base.cmd.BaseRequest;
import com.veldezo.zendanix.sdk.base.cmd.CommonParams;
import com.veldezo.zendanix.sdk.base.constant.Constants2;

/**
 * 查询游戏更新：服务端版本号高于本地时给出下载地址。
 */
public class CmdUpdateApp extends BaseRequest<CommonParams, CmdUpdateApp.Results> {
    @Override
    protected String getUrl() {
        return Constants2.URLS.updateAppUrl;
    }

    @Keep
    public static class Results extends BaseRequest.BaseResponse {
        public Data data;
    }

    @Keep
    public static class Data {
        @SerializedName("version_code")
        public int versionCode;
        @SerializedName("update_url")
        public String updateUrl;
        /** 更新类型，"2" 为可跳过的非强制更新 */
        @SerializedName("update_type")
        public String updateType;
        /** "3" 时只保存更新信息，不立即弹出 */
        @SerializedName("show_time")
        public String showTime;
    }
}
