/*
 * Call to the URL keyed by UrlKeys.VERIFY_ACTIVATION_CODE that sends core_user, session_id and the
 * code under the key cdkey, and whose Results adds no fields to BaseRequest.BaseResponse.
 */
package com.veldezo.zendanix.sdk.game.login.cmd;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.veldezo.zendanix.sdk.base.cmd.BaseRequest;
import com.veldezo.zendanix.sdk.base.cmd.CommonParams;
import com.veldezo.zendanix.sdk.base.constant.Constants2;

public class CmdVerfyActivationCode extends BaseRequest<CmdVerfyActivationCode.Params, CmdVerfyActivationCode.Results>{
    @Override
    protected String getUrl() {
        return Constants2.UrlKeys.VERIFY_ACTIVATION_CODE;
    }

    @Keep
    public static class Params extends CommonParams {
        @SerializedName("core_user")
        public String coreUser;

        @SerializedName("session_id")
        public String sessionId;

        @SerializedName("cdkey")
        public String cdKey;
    }

    /**
     * Empty, so only what BaseResponse itself maps is read from the reply.
     */
    @Keep
    public static class Results extends BaseRequest.BaseResponse {

    }


}
