package com.hio.sdk;

import android.content.Context;
import android.util.Log;

import com.hio.sdk.common.modle.OaidSupport;

import java.util.Map;

/** Stand-in for the HIO ad-attribution SDK: logs what it is handed. */
public class HIOSDK {
    private static final String TAG = "stub.HIOSDK";
    private static final HIOSDK instance = new HIOSDK();

    public static HIOSDK getInstance() { return instance; }

    public void setShowToast(boolean show) { Log.d(TAG, "showToast " + show); }

    public void setLogEnable(boolean enable) { Log.d(TAG, "logEnable " + enable); }

    public void init(Context context, String appId, String token, OaidSupport oaidSupport) {
        Log.d(TAG, "init " + appId + " oaidSupport=" + oaidSupport.isSupport());
    }

    public void setOAID(Context context, String oaid) { Log.d(TAG, "oaid " + oaid); }

    public void onEvent(String event, Map<String, Object> params) { Log.d(TAG, event + " " + params); }
}
