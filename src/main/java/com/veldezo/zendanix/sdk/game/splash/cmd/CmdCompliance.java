/*
 * Describes one request and its reply: the request carries the shared CommonParams, its endpoint
 * comes from the URL_COMPLIANCE key, and the reply is parsed into Results, whose data holds
 * display text, agreement and policy links with their texts, a template label and two further
 * string values.
 */
package com.veldezo.zendanix.sdk.game.splash.cmd;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.veldezo.zendanix.sdk.base.cmd.BaseRequest;
import com.veldezo.zendanix.sdk.base.cmd.CommonParams;
import com.veldezo.zendanix.sdk.base.constant.Constants2;

public class CmdCompliance extends BaseRequest<CommonParams, CmdCompliance.Results> {

    @Override
    protected String getUrl() {
        return Constants2.UrlKeys.URL_COMPLIANCE;
    }

    @Keep
    public static class Results extends BaseResponse {
        public Data data;
    }

    @Keep
    public static class Data {
        public String title;
        public String content;

        public Surface surface;

        /**
         * Fields marked with SerializedName are read from the snake_case JSON keys shown, while
         * title, content, surface and compliance match JSON keys by their own names.
         */
        @SerializedName("user_agreement_url")
        public String agreementUrl;
        @SerializedName("user_agreement_text")
        public String agreementText;

        @SerializedName("policy_url")
        public String policyUrl;
        @SerializedName("policy_text")
        public String policyText;

        @SerializedName("media_delay_report")
        public String mediaDelayReport;
        public String compliance;
    }

    public static class Surface {
        @SerializedName("tpl_label")
        public String templateLabel;
    }

}
