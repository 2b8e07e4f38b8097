// Stands in for the aggregator SDK's LogUtil: logs through android.util.Log.
package com.jsgame.master.utils;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "JSMaster";

    public static void d(String msg) { Log.d(TAG, msg); }

    public static void i(String msg) { Log.i(TAG, msg); }
}
