package com.bytedance.applog;

/** Stand-in for the Toutiao (Bytedance) AppLog SDK's game events: logs what it is handed. */
public class GameReportHelper {

    public static void onEventRegister(String method, boolean success) {
        AppLog.log("register " + method + " " + success);
    }

    public static void onEventPurchase(String type, String name, String id, int number, String payChannel,
                                       String currency, boolean success, int amount) {
        AppLog.log("purchase " + type + " " + name + " " + id + " x" + number + " " + payChannel + " "
                + amount + currency + " " + success);
    }

    public static void onEventCreateGameRole(String role) { AppLog.log("createGameRole " + role); }

    public static void onEventLogin(String method, boolean success) { AppLog.log("login " + method + " " + success); }

    public static void onEventUpdateLevel(int level) { AppLog.log("updateLevel " + level); }
}
