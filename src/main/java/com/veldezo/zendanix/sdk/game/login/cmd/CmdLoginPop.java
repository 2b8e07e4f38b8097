/*
 * Call to the URL keyed by UrlKeys.LOGIN_POP that sends plain CommonParams and reads a data object
 * of title, ad_class_id, link_taxomony, link and a nested image object.
 */
package com.veldezo.zendanix.sdk.game.login.cmd;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.veldezo.zendanix.sdk.base.cmd.BaseRequest;
import com.veldezo.zendanix.sdk.base.cmd.CommonParams;
import com.veldezo.zendanix.sdk.base.constant.Constants2;

public class CmdLoginPop extends BaseRequest<CommonParams, CmdLoginPop.Results> {
    @Override
    protected String getUrl() {
        return Constants2.UrlKeys.LOGIN_POP;
    }

    @Keep
    public static class Results extends BaseRequest.BaseResponse {

        public Data data;
    }

    @Keep
    public static class Data {
        public String title;
        @SerializedName("ad_class_id")
        public String adClassId;
        @SerializedName("link_taxomony")
        public String linkTaxomony;
        public String link;
        /**
         * Left null when the reply has no image_url_arr object.
         */
        @SerializedName("image_url_arr")
        public ImageData imageUrlArr;
    }

    /**
     * Maps only the image_url_img_0 key of image_url_arr; Gson skips any other keys in that
     * object.
     */
    @Keep
    public static class ImageData {
        @SerializedName("image_url_img_0")
        public String imageUrlImg;
    }
}
