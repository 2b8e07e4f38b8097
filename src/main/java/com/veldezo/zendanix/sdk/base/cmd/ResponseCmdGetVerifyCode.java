/*
 * Requests a verification code at verifyCodeUrl, sending the common params plus phone, service,
 * user and session fields. Its result type is String, so any non-null body counts as success and
 * only an HTTP failure triggers the backup-host retry. The response is not decrypted.
 */
package com.veldezo.zendanix.sdk.base.cmd;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.veldezo.zendanix.sdk.base.constant.Constants2;

public class ResponseCmdGetVerifyCode extends
        BaseRequest<ResponseCmdGetVerifyCode.Params, String> {

    @Keep
    public static class Params extends CommonParams {
        public String phone;
        public String service;
        @SerializedName("core_user")
        public String coreUser;
        @SerializedName("session_id")
        public String sessionId;
    }

    @Override
    protected boolean isCancelable() {
        return false;
    }

    @Override
    protected String getUrl() {
        return Constants2.UrlKeys.verifyCodeUrl;
    }
}
