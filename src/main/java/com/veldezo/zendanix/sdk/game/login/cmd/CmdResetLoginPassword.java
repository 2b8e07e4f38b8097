/*
 * Call to the URL keyed by UrlKeys.RESET_LOGIN_PASSWORD: Params sends password and repassword with
 * core_user and session_id, and Results reads a data object holding one service string.
 */
package com.veldezo.zendanix.sdk.game.login.cmd;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.veldezo.zendanix.sdk.base.cmd.BaseRequest;
import com.veldezo.zendanix.sdk.base.cmd.CommonParams;
import com.veldezo.zendanix.sdk.base.constant.Constants2;

public class CmdResetLoginPassword extends BaseRequest<CmdResetLoginPassword.Params, CmdResetLoginPassword.Results> {
    @Override
    protected String getUrl() {
        return Constants2.UrlKeys.RESET_LOGIN_PASSWORD;
    }

    @Keep
    public static class Params extends CommonParams {
        public String password;
        /**
         * Sent under the key repassword, its field name; nothing in this class checks it against
         * password.
         */
        public String repassword;
        @SerializedName("core_user")
        public String coreUser;
        @SerializedName("session_id")
        public String sessionId;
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
