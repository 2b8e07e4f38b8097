package com.veldezo.zendanix.sdk.base.cmd;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.veldezo.zendanix.sdk.base.constant.Constants2;

/**
 * 请求短信验证码。code 为 "0" 表示已发送；data.service 为 "3" 时服务器要求先输入图形验证码，
 * 调用方带上 verify_image_code 重发。
 */
public class CmdSmsResult extends BaseRequest<CmdSmsResult.Params, CmdSmsResult.Results> {

    @Override
    protected String getUrl() {
        return Constants2.UrlKeys.smsCodeUrl;
    }

    @Keep
    public static class Params extends CommonParams {
        /** 验证码用途 */
        public String service;
        public String phone;
        @SerializedName("login_account")
        public String loginAccount;
        @SerializedName("core_user")
        public String coreUser;
        @SerializedName("session_id")
        public String sessionId;
        @SerializedName("verify_image_code")
        public String verifyImageCode;
    }

    @Keep
    public static class Results extends BaseResponse {
        public Data data;
    }

    @Keep
    public static class Data {
        public String service;
    }
}
