package com.bytedance.applog;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

/** Stand-in for the Toutiao (Bytedance) AppLog ad-attribution SDK: logs what it is handed. */
public class AppLog {
    static final String TAG = "stub.AppLog";
    private static ILogger logger;

    static void log(String msg) {
        Log.d(TAG, msg);
        if (logger != null) {
            logger.log(msg, null);
        }
    }

    public static void init(Context context, InitConfig config) {
        logger = config.logger;
        log("init " + config);
    }

    public static void setUserUniqueID(String id) { log("setUserUniqueID " + id); }

    public static void onEventV3(String event, JSONObject params) { log("onEventV3 " + event + " " + params); }

    public static void onResume(Context context) { log("onResume " + context); }

    public static void onPause(Context context) { log("onPause " + context); }
}
