/*
 * Call to the URL keyed by UrlKeys.LAMP_MSG whose reply is read into Results, a data object with
 * id, content, url and a pop_up_mode_value string list.
 */
package com.veldezo.zendanix.sdk.game.login.cmd;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.veldezo.zendanix.sdk.base.cmd.BaseRequest;
import com.veldezo.zendanix.sdk.base.cmd.CommonParams;
import com.veldezo.zendanix.sdk.base.constant.Constants2;

import java.util.ArrayList;

/**
 * The request type is CommonParams, so any subclass of it, Params among them, can be sent.
 */
public class CmdLampMsg extends BaseRequest<CommonParams, CmdLampMsg.Results> {
    @Override
    protected String getUrl() {
        return Constants2.UrlKeys.LAMP_MSG;
    }

    @Keep
    public static class Params extends CommonParams {
        @SerializedName("core_user")
        public String coreUser;
        @SerializedName("session_id")
        public String sessionId;
        @SerializedName("post_type")
        public String postType;

    }

    @Keep
    public static class Results extends BaseRequest.BaseResponse {

        public Data data;

    }
    @Keep
    public static class Data{
        public String id;

        public String content;

        public String url;
        /**
         * Read from pop_up_mode_value as a JSON array of strings; null when that key is absent.
         */
        @SerializedName("pop_up_mode_value")
        public ArrayList<String> values;
    }
}
