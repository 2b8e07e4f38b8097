/*
 * Call to the URL keyed by UrlKeys.MOBILE_GATEWAY_NO_SESSION_AUTH: Params sends key, sign and
 * time, all under their own field names, and Results reads key and phone from the top level of the
 * reply rather than from a nested data object.
 */
package com.veldezo.zendanix.sdk.game.login.cmd;

import android.support.annotation.Keep;

import com.veldezo.zendanix.sdk.base.cmd.BaseRequest;
import com.veldezo.zendanix.sdk.base.cmd.CommonParams;
import com.veldezo.zendanix.sdk.base.constant.Constants2;

public class CmdMobileGatewayNoSessionAuth extends BaseRequest<CmdMobileGatewayNoSessionAuth.Params, CmdMobileGatewayNoSessionAuth
        .Results> {

    @Override
    protected String getUrl() {
        return Constants2.UrlKeys.MOBILE_GATEWAY_NO_SESSION_AUTH;
    }

    @Keep
    public static class Params extends CommonParams {
        public String key;
        public String sign;
        public String time;
    }

    @Keep
    public static class Results extends BaseRequest.BaseResponse {
        public String key;
        public String phone;
    }
}
