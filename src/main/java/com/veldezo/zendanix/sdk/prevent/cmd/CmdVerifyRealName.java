/*
 * Describes the real-name verification call. Along with the common parameters, the request sends
 * the core user, the current verification flag, a service value, the real name, the ID number, a
 * signature and the image verification code. The reply returns a verification flag and a service
 * value.
 */
package com.veldezo.zendanix.sdk.prevent.cmd;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.veldezo.zendanix.sdk.base.cmd.BaseRequest;
import com.veldezo.zendanix.sdk.base.cmd.CommonParams;
import com.veldezo.zendanix.sdk.base.constant.UrlKeys;

public class CmdVerifyRealName extends BaseRequest<CmdVerifyRealName.Params, CmdVerifyRealName.Results> {

    @Override
    protected String getUrl() {
        return UrlKeys.verifyRealNameUrl;
    }

    @Keep
    public static class Params extends CommonParams {
        @SerializedName("core_user")
        public String coreUser;

        @SerializedName("is_verified")
        public String isVerified;

        public String service;

        //用户真实姓名
        @SerializedName("user_real_name")
        public String userRealName;

        //用户身份证号
        @SerializedName("id_num")
        public String idNum;

        //签名
        public String sign;

        //验证码图片
        @SerializedName("verify_image_code")
        public String verifyImageCode;
    }

    @Keep
    public static class Results extends BaseResponse {
        public Data data;
    }

    @Keep
    public static class Data {
        @SerializedName("is_verified")
        public String isVerified;
        public String service;//服务器返回的数据
    }
}
