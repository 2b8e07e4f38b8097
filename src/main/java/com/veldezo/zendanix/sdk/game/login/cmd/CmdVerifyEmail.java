/*
 * Call to the URL keyed by UrlKeys.VERIFY_EMAIL: Params sends login_account with password, email
 * and verify under their field names, and Results reads message, email, result and phone from the
 * reply's top level.
 */
package com.veldezo.zendanix.sdk.game.login.cmd;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.veldezo.zendanix.sdk.base.cmd.BaseRequest;
import com.veldezo.zendanix.sdk.base.cmd.CommonParams;
import com.veldezo.zendanix.sdk.base.constant.Constants2;

public class CmdVerifyEmail extends BaseRequest<CmdVerifyEmail.Params, CmdVerifyEmail.Results> {

    @Override
    protected String getUrl() {
        return Constants2.UrlKeys.VERIFY_EMAIL;
    }

    @Keep
    public static class Params extends CommonParams {

        @SerializedName("login_account")
        public String loginAccount;
        public String password;//密码
        public String email; //邮箱
        public String verify;//验证码
    }

    /**
     * Stands apart from BaseRequest.BaseResponse; result reads as 0 when missing.
     */
    @Keep
    public static class Results {
        public String message; //消息
        public String email; //邮箱
        public int result;
        public String phone;
    }
}
