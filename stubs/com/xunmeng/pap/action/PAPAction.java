package com.xunmeng.pap.action;

import android.content.Context;
import android.util.Log;

/** Stand-in for the Pinduoduo (PAP) ad-attribution SDK: logs what it is handed. */
public class PAPAction {
    static final String TAG = "stub.PAPAction";

    public static void init(Context context, String appId, String token, boolean debug) {
        Log.d(TAG, "init " + appId + " debug=" + debug);
    }
}
