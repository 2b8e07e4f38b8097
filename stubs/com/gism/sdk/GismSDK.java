package com.gism.sdk;

import android.util.Log;

import java.util.Map;

/** Stand-in for the UC (Gism) ad-attribution SDK: logs what it is handed. */
public class GismSDK {
    private static final String TAG = "stub.GismSDK";

    public static void debug() { Log.d(TAG, "debug"); }

    public static void init(GismConfig config) { Log.d(TAG, "init " + config); }

    public static void onEvent(Map<String, Object> event) { Log.d(TAG, "event " + event); }

    public static void onExitApp() { Log.d(TAG, "exitApp"); }

    public static void onLaunchApp() { Log.d(TAG, "launchApp"); }
}
