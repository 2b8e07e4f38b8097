/*
 * Call to the URL keyed by UrlKeys.FIND_PASSWORD: Params carries login_account, password,
 * verify_code and type, and Results reads back a data object with one service string.
 */
package com.veldezo.zendanix.sdk.game.login.cmd;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.veldezo.zendanix.sdk.base.cmd.BaseRequest;
import com.veldezo.zendanix.sdk.base.cmd.CommonParams;
import com.veldezo.zendanix.sdk.base.constant.Constants2;

public class CmdFindPassword extends BaseRequest<CmdFindPassword.Params, CmdFindPassword.Results> {
    @Override
    protected String getUrl() {
        return Constants2.UrlKeys.FIND_PASSWORD;
    }

    @Keep
    public static class Params extends CommonParams {
        @SerializedName("login_account")
        public String loginAccount;

        public String password;

        @SerializedName("verify_code")
        public String verifyCode;
        public String type;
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
