/*
 * Call to the URL keyed by UrlKeys.SEND_MSG: Params sends core_user, session_id, a post_type taken
 * from the POST_TYPE constants and an is_register flag, and Results reads data, which nests a
 * ContentData object under content beside an id.
 */
package com.veldezo.zendanix.sdk.game.login.cmd;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.veldezo.zendanix.sdk.base.cmd.BaseRequest;
import com.veldezo.zendanix.sdk.base.cmd.CommonParams;
import com.veldezo.zendanix.sdk.base.constant.Constants2;

public class CmdSendMsg extends BaseRequest<CmdSendMsg.Params, CmdSendMsg.Results> {
    @Override
    protected String getUrl() {
        return Constants2.UrlKeys.SEND_MSG;
    }

    /**
     * Values for Params.postType, sent as the strings 1 to 4.
     */
    public static final String POST_TYPE_1 = "1";
    public static final String POST_TYPE_2 = "2";
    public static final String POST_TYPE_3 = "3";
    public static final String POST_TYPE_4 = "4";
    @Keep
    public static class Params extends CommonParams {
        @SerializedName("core_user")
        public String coreUser;
        @SerializedName("session_id")
        public String sessionId;
        @SerializedName("post_type")
        public String postType;
        /**
         * A primitive boolean, so it is sent as false unless set.
         */
        @SerializedName("is_register")
        public boolean isRegister;
    }

    @Keep
    public static class Results extends BaseRequest.BaseResponse {

        public Data data;
    }

    @Keep
    public static class Data {
        public ContentData content;

        public String id;
    }
    @Keep
    public static class ContentData{
        public String title;

        public String content;
        @SerializedName("pop_up_mode")
        public String popUpmode;

        public String overtime;

        /**
         * A long, so delay_time reads as 0 when the key is missing.
         */
        @SerializedName("delay_time")
        public long delayTime;
    }

}
