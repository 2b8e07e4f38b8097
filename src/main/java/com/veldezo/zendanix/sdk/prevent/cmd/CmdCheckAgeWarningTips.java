/*
 * Describes the age-warning tips call: getUrl supplies the endpoint, Params sends only the
 * inherited common parameters, and the reply is typed as Results, whose data holds a single
 * content string.
 */
package com.veldezo.zendanix.sdk.prevent.cmd;

import android.support.annotation.Keep;

import com.veldezo.zendanix.sdk.base.cmd.BaseRequest;
import com.veldezo.zendanix.sdk.base.cmd.CommonParams;
import com.veldezo.zendanix.sdk.base.constant.UrlKeys;

public class CmdCheckAgeWarningTips extends BaseRequest<CmdCheckAgeWarningTips.Params, CmdCheckAgeWarningTips.Results> {

    @Override
    protected String getUrl() {
        return UrlKeys.ageWarningTipsUrl;
    }

    @Keep
    public static class Params extends CommonParams {

    }

    @Keep
    public static class Results extends BaseResponse {
        public Data data;
    }

    @Keep
    public static class Data {
        public String content;
    }
}
