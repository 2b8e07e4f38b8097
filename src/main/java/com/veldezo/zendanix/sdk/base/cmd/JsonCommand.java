/*
 * Builds the JSON body for a command request and reads the command the server sends back.
 * buildRequestBody combines the caller's game, order, limit, channel, server and role values with
 * a fixed request type and the common parameters from SdkUtil into one JSON string. getUrl and
 * isCacheEnabled give the endpoint and cache switch to the BaseRequest base. parseResponse2 turns
 * a reply string into a Response whose fields keep their defaults when anything is missing.
 */
package com.veldezo.zendanix.sdk.base.cmd;

import com.veldezo.zendanix.sdk.base.constant.Constants.Keys;
import com.veldezo.zendanix.sdk.base.constant.Constants.Urls;
import com.veldezo.zendanix.sdk.base.util.SdkUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonCommand extends BaseRequest<String, String> {

    /**
     * The type argument is written under the TAG key, the same key parseResponse2 reads back into
     * Response.tag. If a JSONException occurs, the remaining puts are skipped and the keys added
     * so far are still returned.
     */
    public String buildRequestBody(String gameId, String gameOrder, int localLimit,
                                   int remoteLimit, String channelId, String serverId, String roleId, int type, String data) {
        JSONObject object = new JSONObject();
        try {
            object.put(Keys.REQUEST_TYPE, 2);
            object.put(Keys.GAME_ID, gameId);
            object.put(Keys.GAME_ORDER, gameOrder);
            object.put(Keys.LOCAL_LIMIT, localLimit);
            object.put(Keys.REMOTE_LIMIT, remoteLimit);
            object.put(Keys.CHANNEL_ID, channelId);
            object.put(Keys.SERVER_ID, serverId);
            object.put(Keys.ROLE_ID, roleId);
            object.put(Keys.TAG, type);
            object.put(Keys.DATA_KEY, data);
            object.put(Keys.COMMON_PARAM, SdkUtil.getCommonParam());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return object.toString();
    }

    @Override
    protected String getUrl() {
        return Urls.COMMAND_URL;
    }

    @Override
    protected boolean isCacheEnabled() {
        return true;
    }

    public Response parseResponse2(String json) {
        Response command = new Response();

        try {
            JSONObject object = new JSONObject(json);
            JSONObject data = object.optJSONObject(Keys.DATA);

            // With no DATA object, or when parsing fails, the Response keeps 0 and null in every
            // field; optString gives an empty string for an absent key.
            if (data != null) {
                command.tag = data.optInt(Keys.TAG);
                command.dataKey = data.optString(Keys.DATA_KEY);
                command.url = data.optString(Keys.URL);
                command.dataValue = data.optString(Keys.DATA_VALUE);
                command.timestamp = data.optLong(Keys.TIMESTAMP);
                command.code = data.optInt(Keys.CODE);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return command;
    }

    public static class Response {
        public int tag;
        public String dataKey;
        public String url;
        public String dataValue;
        public long timestamp;
        public int code;
    }
}
