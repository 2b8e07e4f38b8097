package com.veldezo.zendanix.sdk.base.util;

import android.os.Build;

import org.json.JSONObject;

public class SdkUtil {

    /** The device facts every command carries: system version, brand and model. */
    public static JSONObject getCommonParam() {
        JSONObject json = new JSONObject();
        try {
            json.put("os", "android");
            json.put("os_version", Build.VERSION.RELEASE);
            json.put("sdk_int", Build.VERSION.SDK_INT);
            json.put("brand", Build.BRAND);
            json.put("model", Build.MODEL);
        } catch (Exception e) {
            DebugLog.logError(e);
        }
        return json;
    }
}
