package com.veldezo.zendanix.sdk.base.util;

import android.util.Log;

/**
 * SDK 的日志输出
 */
public class DebugLog {

    public static final String TAG = "zendanix_debug";

    public static void toLog(String str) {
        // The concatenation turns a null argument into the text "null".
        Log.d(TAG, "" + str);
    }

    public static void logDebugInfo(String str) {
        toLog(str);
    }

    public static void logVerbose(String str) {
        Log.v(TAG, "" + str);
    }

    public static void e(String str) {
        Log.e(TAG, "" + str);
    }

    public static void logError(Throwable e) {
        Log.e(TAG, "" + e, e);
    }
}
