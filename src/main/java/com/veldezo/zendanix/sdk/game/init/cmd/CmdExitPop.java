/*
 * Describes the exit-pop request: getUrl supplies the endpoint from Constants2.URLS, and the
 * nested @Keep classes give the shape Gson maps the reply onto, with Results holding a Data whose
 * image URL sits one level deeper in ImageData.
 */
package com.veldezo.zendanix.sdk.game.init.cmd;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.veldezo.zendanix.sdk.base.cmd.BaseRequest;
import com.veldezo.zendanix.sdk.base.cmd.CommonParams;
import com.veldezo.zendanix.sdk.base.constant.Constants2;

public class CmdExitPop extends BaseRequest<CommonParams,CmdExitPop.Results> {
    @Override
    protected String getUrl() {
        return Constants2.URLS.exitPopUrl;
    }
    @Keep
    public static class Results extends BaseRequest.BaseResponse{
        public  Data data;
    }

    @Keep
    public static class Data{
        /**
         * The JSON keys differ from the field names, so renaming a field is harmless but changing
         * an annotation string breaks the mapping.
         */
        @SerializedName("image_url_arr")
        public  ImageData imageUrlArr;
        public  String link;
        public  String title;
        @SerializedName("ad_class_id")
        public  String adClassId;
        @SerializedName("link_taxomony")
        public  String linkTaxomony;
    }
    @Keep
    public  static  class ImageData{
        @SerializedName("image_url_img_0")
        public  String imageUrlImg;
    }
}
