/*
 * Describes the real-name count call: the request adds the core user to the common parameters, and
 * the reply's data carries one integer, real_name_count, read into realNameCount, which stays 0 if
 * the key is missing.
 */
package com.veldezo.zendanix.sdk.prevent.cmd;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.veldezo.zendanix.sdk.base.cmd.BaseRequest;
import com.veldezo.zendanix.sdk.base.cmd.CommonParams;
import com.veldezo.zendanix.sdk.base.constant.UrlKeys;

public class CmdRealNameCount extends BaseRequest<CmdRealNameCount.Params, CmdRealNameCount.Results> {

    @Override
    protected String getUrl() {
        return UrlKeys.realNameCountUrl;
    }

    @Keep
    public static class Params extends CommonParams {
        @SerializedName("core_user")
        public String coreUser;
    }

    @Keep
    public static class Results extends BaseResponse {
        public Data data;
    }

    @Keep
    public static class Data {
        @SerializedName("real_name_count")
        public int realNameCount;
    }
}
