/*
 * Call to the URL keyed by UrlKeys.LOGIN_MOBILE that sends phone and verify_code, plus input_field
 * and emulator_flag, and reads the reply into UserInfoResult, the same result type CmdLogin uses.
 */
package com.veldezo.zendanix.sdk.game.login.cmd;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.veldezo.zendanix.sdk.base.cmd.BaseRequest;
import com.veldezo.zendanix.sdk.base.cmd.CommonParams;
import com.veldezo.zendanix.sdk.base.constant.Constants2;

public class CmdLoginMobile extends BaseRequest<CmdLoginMobile.Params, UserInfoResult> {

    @Override
    protected String getUrl() {
        return Constants2.UrlKeys.LOGIN_MOBILE;
    }

    @Keep
    public static class Params extends CommonParams {
        /**
         * Sent under the key phone, its own field name.
         */
        public String phone;
        @SerializedName("verify_code")
        public String verifyCode;
        @SerializedName("input_field")
        public String inputField;
        @SerializedName("emulator_flag")
        public String emulatorFlag;
    }
}
