/*
 * Queries the prevent-addiction state: Params adds core_user and session_id to the common
 * parameters, getUrl supplies preventAddictionUrl, and the reply's data object maps to one boolean
 * flag.
 */
package com.veldezo.zendanix.sdk.game.init.cmd;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.veldezo.zendanix.sdk.base.cmd.BaseRequest;
import com.veldezo.zendanix.sdk.base.cmd.CommonParams;
import com.veldezo.zendanix.sdk.base.constant.Constants2;

/**
 * 防沉迷
 */

public class CmdPreventAddiction extends BaseRequest<CmdPreventAddiction.Params,CmdPreventAddiction.Results> {
    @Override
    protected String getUrl() {
        return Constants2.URLS.preventAddictionUrl;
    }
    @Keep
    public static class Results extends BaseRequest.BaseResponse{
        public Data data;
    }
    @Keep
    public static class Params extends CommonParams{
        @SerializedName("core_user")
        public String coreUser;
        @SerializedName("session_id")
        public String sessionId;
    }
    @Keep
    public static class Data{
        /**
         * A primitive boolean, so the field keeps its default of false when the key is absent from
         * the reply.
         */
        @SerializedName("prevent_addiction_state")
        public  boolean preventAddictionState;
    }
}
