/*
 * Stores user memory: Params pairs a key with an arbitrary Gson JsonObject as data, sent to
 * setUserMemUrl, and the reply is typed only as the base response with no data.
 */
package com.veldezo.zendanix.sdk.game.init.cmd;

import android.support.annotation.Keep;

import com.google.gson.JsonObject;
import com.veldezo.zendanix.sdk.base.cmd.BaseRequest;
import com.veldezo.zendanix.sdk.base.cmd.CommonParams;
import com.veldezo.zendanix.sdk.base.constant.Constants2;

public class CmdSetUserMem extends BaseRequest<CmdSetUserMem.Params, BaseRequest.BaseResponse>
{
    @Override
    protected String getUrl()
    {
        return Constants2.URLS.setUserMemUrl;
    }

    @Keep
    public static class Params extends CommonParams{
        public String key;

        public JsonObject data;

    }
}
