package com.xunmeng.pap.action;

import android.util.Log;

/** Stand-in for the Pinduoduo (PAP) ad-attribution SDK's events: logs what it is handed. */
public class PAPActionHelper {

    public static void onEventRegister(int channelType, boolean success) {
        Log.d(PAPAction.TAG, "register " + channelType + " " + success);
    }

    public static void onEventOrderWay(int wayType, long amountCents, boolean success) {
        Log.d(PAPAction.TAG, "order " + wayType + " " + amountCents + " " + success);
    }
}
