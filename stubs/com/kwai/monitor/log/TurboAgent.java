package com.kwai.monitor.log;

import android.util.Log;

/** Stand-in for the Kuaishou ad-attribution SDK: logs what it is handed. */
public class TurboAgent {
    private static final String TAG = "stub.TurboAgent";
    private static TurboConfig config;

    public static void init(TurboConfig turboConfig) {
        config = turboConfig;
        Log.d(TAG, "init " + turboConfig);
    }

    public static void onAppActive() {
        Log.d(TAG, "appActive oaid=" + (config != null && config.oaidProxy != null ? config.oaidProxy.getOAID() : null));
    }

    public static void onRegister() { Log.d(TAG, "register"); }

    public static void onPay(double amount) { Log.d(TAG, "pay " + amount); }

    public static void onNextDayStay() { Log.d(TAG, "nextDayStay"); }

    public static void onWeekStay() { Log.d(TAG, "weekStay"); }
}
