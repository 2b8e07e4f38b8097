package com.qq.gdt.action;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

/** Stand-in for the Tencent GDT (Guangdiantong) ad-attribution SDK: logs what it is handed. */
public class GDTAction {
    private static final String TAG = "stub.GDTAction";

    public static void init(Context context, String userActionSetId, String secretKey) {
        Log.d(TAG, "init " + userActionSetId);
    }

    public static void logAction(String action) { Log.d(TAG, action); }

    public static void logAction(String action, JSONObject params) { Log.d(TAG, action + " " + params); }
}
