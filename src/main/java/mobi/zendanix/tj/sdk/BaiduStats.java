/*
 * Forwards app events to the Baidu action-tracking SDK: registration, login, purchase, a
 * permission result and privacy consent. Two static flags gate every call. enabled is copied from
 * EventReporter.useChannelVersion when the class loads, and initialized is set only when init gets
 * through its SDK calls without throwing. Each reporting method checks both flags, so calls made
 * before init, or after an init that threw, are silently dropped. Every method catches any
 * Exception and only prints its stack trace, so an SDK failure never reaches the caller.
 */
package mobi.zendanix.tj.sdk;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.baidu.mobads.action.BaiduAction;

import mobi.zendanix.tj.core.net.EventReporter;
import mobi.zendanix.tj.util.DebugLog;

import org.json.JSONObject;

/**
 * 百度SDK统计接口
 */
public class BaiduStats {
    /**
     * Read once at class load, so later changes to EventReporter.useChannelVersion are not seen
     * here; being public, it can still be reassigned before init.
     */
    public static boolean enabled = EventReporter.useChannelVersion;
    public static boolean initialized = false;
    /**
     * JSON key under which onLogin sends the user id; it is public and mutable, so changing it
     * affects every later login report.
     */
    public static String userIdKey = "zendanix_core_user";

    /**
     * SDK初始化
     *
     * @param context
     * @param baiduAppId  百度APPID
     * @param baiduToken  百度Token
     */
    public static void init(Context context, long baiduAppId, String baiduToken) {
        try {
            if (enabled) {
                BaiduAction.setPrintLog(DebugLog.debugEnabled);
                // 初始化百度的SDK
                BaiduAction.init(context, baiduAppId, baiduToken);
                BaiduAction.setActivateInterval(context, 30);
                // Reached only if all three SDK calls above return normally; if one throws, this
                // stays false and every reporting method does nothing.
                initialized = true;
                DebugLog.toLog("百度 初始化");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onRegister() {
        try {
            if (enabled && initialized) {
                BaiduAction.logAction("REGISTER");
                DebugLog.toLog("百度 注册统计");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onLogin(String userId) {
        try {
            if (enabled && initialized) {
                JSONObject jsonObject = new JSONObject();
                // The login report carries just one field, the user id under userIdKey.
                jsonObject.put(userIdKey, userId);
                // 上报登陆的日志
                BaiduAction.logAction("LOGIN", jsonObject);
                DebugLog.toLog("百度 登录统计");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onPurchase(int displayMoney) {
        // displayMoney 元
        try {
            if (enabled && initialized) {
                JSONObject jsonObject = new JSONObject();
                // Converts yuan to fen in int arithmetic, e.g. 12 yuan becomes 1200; amounts above
                // Integer.MAX_VALUE / 100 yuan wrap around.
                jsonObject.put("purchase_money", displayMoney * 100);
                BaiduAction.logAction("PURCHASE", jsonObject);
                // The log shows the yuan amount, not the converted value sent to the SDK.
                DebugLog.toLog("百度 付费统计,金额元:" + displayMoney);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 回调权限处理结果
     */
    public static void onPermissionResult(Context context) {
        try {
            if (enabled && initialized) {
                // Hands the SDK a permission result as if a request with code 1 had just returned;
                // the grant array holds the current checkSelfPermission result for
                // READ_PHONE_STATE, at the same index as the permission name.
                BaiduAction.onRequestPermissionsResult(1,
                        new java.lang.String[]{"android.permission.READ_PHONE_STATE"},
                        new int[]{ContextCompat.checkSelfPermission(context, "android.permission.READ_PHONE_STATE")});
                DebugLog.toLog("百度 权限回调统计");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 用户同意隐私协议调用
     */
    public static void onPrivacyAgree() {
        try {
            if (enabled && initialized) {
                // Status 1 is sent only here, and no other method in this class sends a privacy
                // status.
                BaiduAction.setPrivacyStatus(1);
                DebugLog.toLog("百度 用户同意隐私协议");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
