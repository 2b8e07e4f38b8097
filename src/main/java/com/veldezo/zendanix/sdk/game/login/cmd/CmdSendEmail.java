/*
 * Call to the URL keyed by UrlKeys.SEND_EMAIL that sends only login_account beside the common
 * fields.
 */
package com.veldezo.zendanix.sdk.game.login.cmd;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.veldezo.zendanix.sdk.base.cmd.BaseRequest;
import com.veldezo.zendanix.sdk.base.cmd.CommonParams;
import com.veldezo.zendanix.sdk.base.constant.Constants2;

public class CmdSendEmail extends BaseRequest<CmdSendEmail.Params, CmdSendEmail.Results> {

    @Override
    protected String getUrl() {
        return Constants2.UrlKeys.SEND_EMAIL;
    }

    @Keep
    public static class Params extends CommonParams {
        @SerializedName("login_account")
        public String loginAccount;
    }

    /**
     * Does not extend BaseRequest.BaseResponse, so the reply is read straight into message, email,
     * the int result and phone; result is 0 if absent.
     */
    @Keep
    public static class Results {
        public String message; //消息
        public String email; //邮箱
        public int result;
        public String phone;
    }

}
