/*
 * Call to the URL keyed by UrlKeys.LOGIN: Params holds the account, password, input_field,
 * emulator_flag and login_auth, and the reply is read into UserInfoResult, the result type the
 * mobile login and register calls also use.
 */
package com.veldezo.zendanix.sdk.game.login.cmd;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.veldezo.zendanix.sdk.base.cmd.BaseRequest;
import com.veldezo.zendanix.sdk.base.cmd.CommonParams;
import com.veldezo.zendanix.sdk.base.constant.Constants2;

public class CmdLogin extends BaseRequest<CmdLogin.Params, UserInfoResult> {
    @Override
    protected String getUrl() {
        return Constants2.UrlKeys.LOGIN;
    }

    @Keep
    public static class Params extends CommonParams {
        @SerializedName("login_account")
        public String loginAccount;
        public String password;
        @SerializedName("input_field")
        public String inputField;
        @SerializedName("emulator_flag")
        public String emulatorFlag;
        @SerializedName("login_auth")
        public String loginAuth;
    }
}
