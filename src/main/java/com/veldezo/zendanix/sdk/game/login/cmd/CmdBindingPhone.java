/*
 * Describes one call to the URL keyed by UrlKeys.BINDING_PHONE: BaseRequest is typed with Params,
 * the fields sent, and Results, into which the reply's data object with its service string is
 * read.
 */
package com.veldezo.zendanix.sdk.game.login.cmd;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.veldezo.zendanix.sdk.base.cmd.BaseRequest;
import com.veldezo.zendanix.sdk.base.cmd.CommonParams;
import com.veldezo.zendanix.sdk.base.constant.Constants2;

public class CmdBindingPhone extends BaseRequest<CmdBindingPhone.Params, CmdBindingPhone.Results> {

    @Override
    protected String getUrl() {
        return Constants2.UrlKeys.BINDING_PHONE;
    }

    @Keep
    public static class Params extends CommonParams {
        @SerializedName("core_user")
        public String coreUser;
        @SerializedName("session_id")
        public String sessionId;
        public String phone;
        @SerializedName("verify_code")
        public String verifyCode;
    }

    @Keep
    public static class Results extends BaseRequest.BaseResponse {

        public Data data;

    }

    @Keep
    public static class Data {
        public String service;
    }
}
