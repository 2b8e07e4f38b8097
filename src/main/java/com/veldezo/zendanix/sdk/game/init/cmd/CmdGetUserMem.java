/*
 * Fetches stored user memory from userMemUrl. Params adds a key to the common parameters, and the
 * reply is mapped into Results.data, whose snake_case JSON keys are bound to camelCase fields by
 * @SerializedName.
 */
package com.veldezo.zendanix.sdk.game.init.cmd;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.veldezo.zendanix.sdk.base.cmd.BaseRequest;
import com.veldezo.zendanix.sdk.base.cmd.CommonParams;
import com.veldezo.zendanix.sdk.base.constant.Constants2;

public class CmdGetUserMem extends BaseRequest<CmdGetUserMem.Params, CmdGetUserMem.Results>
{
    @Override
    protected String getUrl()
    {
        return Constants2.URLS.userMemUrl;
    }

    @Keep
    public static class Results extends BaseRequest.BaseResponse
    {
        public Data data;
    }

    @Keep
    public static class Data
    {
        @SerializedName("save_user_list")
        public String saveUserList;

        /**
         * is_open is the only field mapped to a boolean; the other fields stay strings, and any
         * further parsing of their contents is left to callers.
         */
        @SerializedName("is_open")
        public boolean isOpen;

        @SerializedName("save_one_key_phone")
        public String saveOneKeyPhone;

        @SerializedName("suspicious_identity")
        public String suspiciousIdentity;

        @SerializedName("save_phone")
        public String savePhone;
    }

    @Keep
    public static class Params extends CommonParams{
        public String key;

    }
}
