package com.baidu.mobads.action;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;

import org.json.JSONObject;

/** Stand-in for the Baidu ad-attribution SDK: logs what it is handed. */
public class BaiduAction {
    private static final String TAG = "stub.BaiduAction";

    public static void setPrintLog(boolean print) { Log.d(TAG, "printLog " + print); }

    public static void init(Context context, long appId, String secretKey) { Log.d(TAG, "init " + appId); }

    public static void setActivateInterval(Context context, int days) { Log.d(TAG, "activateInterval " + days); }

    public static void logAction(String action) { Log.d(TAG, action); }

    public static void logAction(String action, JSONObject params) { Log.d(TAG, action + " " + params); }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] results) {
        Log.d(TAG, "permissions " + requestCode + " " + Arrays.toString(permissions) + " " + Arrays.toString(results));
    }

    public static void setPrivacyStatus(int status) { Log.d(TAG, "privacy " + status); }
}
