/*
 * Fetches a download or version record from downloadUrl with channel_label=sdk and no params. It
 * sends with setUsePost(false) and reads the response without decryption. Gson maps the upper-case
 * response keys onto Data.
 */
package com.veldezo.zendanix.sdk.base.cmd;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.veldezo.zendanix.sdk.base.constant.Constants2;

public class CmdDownloadResult extends BaseRequest<NullParams, CmdDownloadResult.Results> {

    @Keep
    public static class Results extends BaseResponse {
        public Data data;
    }


    @Keep
    public static class Data {
        /**
         * The SerializedName keys are what bind these fields to the upper-case JSON names, so the
         * Java field names can change freely.
         */
        @SerializedName("TITLE")
        public String title;
        @SerializedName("ID")
        public String id;
        @SerializedName("CONTENT")
        public String content;
        @SerializedName("WORK_VERSION_CODE")
        public String workVersionCode;
        @SerializedName("VERSION_CODE")
        public String versionCode;
        @SerializedName("VERSION_NAME")
        public String versionName;
        @SerializedName("VERSION_TIME")
        public String versionTime;
        @SerializedName("DOWNLOAD_URL")
        public String downLoadUrl;
    }

    @Override
    protected boolean isCancelable() {
        return false;
    }

    @Override
    protected String getUrl() {
        // The query string is appended after the base URL, so host mapping and switching still
        // apply to its host part.
        return Constants2.UrlKeys.downloadUrl + "?channel_label=sdk";
    }

    @Override
    protected boolean isRetryEnabled() {
        return false;
    }
}
