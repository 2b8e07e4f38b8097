/*
 * Call to the URL keyed by UrlKeys.CHECK_VIP_GIFT: Params sends core_user and flag, and Results
 * reads a data object holding one count.
 */
package com.veldezo.zendanix.sdk.game.login.cmd;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.veldezo.zendanix.sdk.base.cmd.BaseRequest;
import com.veldezo.zendanix.sdk.base.cmd.CommonParams;
import com.veldezo.zendanix.sdk.base.constant.Constants2;

public class CmdCheckVipGift extends BaseRequest<CmdCheckVipGift.Params, CmdCheckVipGift.Results> {
    @Override
    protected String getUrl() {
        return Constants2.UrlKeys.CHECK_VIP_GIFT;
    }

    @Keep
    public static class Params extends CommonParams {
        @SerializedName("core_user")
        public String coreUser;
        public String flag;
    }

    @Keep
    public static class Results extends BaseRequest.BaseResponse {

        public Data data;
    }

    @Keep
    public static class Data {
        /**
         * A primitive, so it is 0 when data lacks a count key; data itself stays null if the reply
         * has no data object.
         */
        public int count;
    }
}
