/*
 * Call to the URL keyed by UrlKeys.REGISTER_FAST that sends phone, sign, time and input_field and
 * reads the reply into UserInfoResult, shared with the login calls.
 */
package com.veldezo.zendanix.sdk.game.login.cmd;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.veldezo.zendanix.sdk.base.cmd.BaseRequest;
import com.veldezo.zendanix.sdk.base.cmd.CommonParams;
import com.veldezo.zendanix.sdk.base.constant.Constants2;

public class CmdRegisterFast extends BaseRequest<CmdRegisterFast.Params, UserInfoResult> {
    @Override
    protected String getUrl() {
        return Constants2.UrlKeys.REGISTER_FAST;
    }

    @Keep
    public static class Params extends CommonParams {
        public String phone;
        /**
         * sign and time travel as strings under their field names.
         */
        public String sign;
        public String time;
        @SerializedName("input_field")
        public String inputField;
    }
}
