/*
 * Reports app start, retention, registration, login and purchase events to the GDT action SDK.
 * Unlike the other trackers, enabled defaults to true. init runs the SDK setup at most once: once
 * initialized is true, later calls are ignored. initWithChannel replaces channelName, which only
 * prefixes debug log lines, and then delegates to init. Reporting methods do nothing until init
 * has succeeded, and any SDK exception is caught and printed.
 */
package mobi.zendanix.tj.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.qq.gdt.action.GDTAction;

import mobi.zendanix.tj.util.DebugLog;

import org.json.JSONObject;

/**
 * 广点通统计接口
 */
public class GdtStats {
    public static boolean enabled = true;
    public static boolean initialized = false;
    /**
     * Used only in log messages; replaced by initWithChannel before the first successful init.
     */
    private static String channelName = "gdt";
    public final static String loginEvent = "LOGIN_EVENT_SM";

    public static void initWithChannel(Context context, String loadUrl, String token, String channel) {
        // The name is replaced whenever not yet initialized; if init then returns early on a
        // missing parameter, the new name stays while initialized remains false.
        if (enabled && !initialized) {
            channelName = channel;
            init(context, loadUrl, token);
        }
    }

    public static void init(Context context, String loadUrl, String token) {
        try {
            if (enabled && !initialized) {
                // A null or empty url or token returns without touching the SDK, so a later call
                // with proper values can still initialize.
                if (TextUtils.isEmpty(loadUrl) || TextUtils.isEmpty(token)) {
                    DebugLog.toLog(channelName + "初始化,缺少参数");
                    return;
                }
                DebugLog.toLog(channelName + "初始化");
                GDTAction.init(context, loadUrl, token);
                // Set only after GDTAction.init returns; if it throws, initialized stays false and
                // a later init call may retry.
                initialized = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onStart(Context context) {
        try {
            if (enabled && initialized) {
                GDTAction.logAction("START_APP");
                DebugLog.toLog(channelName + "启动");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Deprecated
    public static void retain(Context context) {
        try {
            if (enabled && initialized) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("length_of_stay", 1);
                // Retention is reported as START_APP with length_of_stay 1, not as a separate
                // action.
                GDTAction.logAction("START_APP", jsonObject);
                DebugLog.toLog(channelName + "留存");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onRegister(Context context) {
        try {
            if (enabled && initialized) {
                DebugLog.toLog(channelName + "注册");
                GDTAction.logAction("REGISTER");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onLogin() {
        try {
            if (enabled && initialized) {
                DebugLog.toLog(channelName + "登录");
                // Login uses the custom event name in loginEvent rather than a built-in action.
                GDTAction.logAction(loginEvent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onPay(Context context) {
        try {
            if (enabled && initialized) {
                DebugLog.toLog(channelName + "付费");
                // Sends PURCHASE without an amount; onPurchase sends the same action with a value.
                GDTAction.logAction("PURCHASE");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onPurchase(Context context, int displayMoney) {
        try {
            if (enabled && initialized) {
                DebugLog.toLog(channelName + "付费金额:" + displayMoney);
                JSONObject object = new JSONObject();
                // Converts yuan to fen under key value, e.g. 6 yuan becomes 600.
                object.put("value", 100 * displayMoney);
                GDTAction.logAction("PURCHASE", object);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
