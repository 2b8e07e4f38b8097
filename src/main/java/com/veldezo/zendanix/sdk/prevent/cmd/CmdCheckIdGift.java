/*
 * Describes the ID gift check call. The request carries the session and the core user next to the
 * common parameters. The reply's data holds one integer counter per category, and the id_gift key
 * is mapped to idGift.
 */
package com.veldezo.zendanix.sdk.prevent.cmd;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.veldezo.zendanix.sdk.base.cmd.BaseRequest;
import com.veldezo.zendanix.sdk.base.cmd.CommonParams;
import com.veldezo.zendanix.sdk.base.constant.UrlKeys;

public class CmdCheckIdGift extends BaseRequest<CmdCheckIdGift.Params, CmdCheckIdGift.Results> {

    @Override
    protected String getUrl() {
        return UrlKeys.checkIdGiftUrl;
    }

    @Keep
    public static class Params extends CommonParams {
        //游戏会话ID
        @SerializedName("session_id")
        public String sessionId;

        @SerializedName("core_user")
        public String coreUser;
    }

    @Keep
    public static class Results extends BaseResponse {
        public Data data;
    }

    @Keep
    public static class Data {
        public int gift;
        public int im;
        public int news;
        public int system;
        public int welfare;
        @SerializedName("id_gift")
        public int idGift;
    }
}
