/*
 * Wraps the ByteDance AppLog SDK. init configures and starts it under channel toutiao, and the
 * other methods report registration, purchase, role creation, login, level-ups, custom events and
 * the user id, and forward activity resume and pause. Every report requires enabled and
 * initialized. Any exception, including a malformed JSON string passed to onEvent, is caught and
 * printed, so the caller never sees it. In debug builds the SDK's log output goes to Logcat under
 * the tag toutiao_debug.
 */
package mobi.zendanix.tj.sdk;

import android.content.Context;
import android.util.Log;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;
import com.bytedance.applog.InitConfig;

import mobi.zendanix.tj.core.net.EventReporter;
import mobi.zendanix.tj.util.DebugLog;

import org.json.JSONObject;

/**
 * 头条SDK统计接口
 */
public class ToutiaoStats {
    public final static String channel = "toutiao";
    /**
     * Evaluates to toutiao_debug, the Logcat tag used by logDebug.
     */
    private static final String debugTag = channel + "_debug";
    public static boolean enabled = EventReporter.useChannelVersion;
    public static boolean initialized = false;

    /**
     * 初始化头条SDK
     */
    public static void init(Context context, String toutiaoAppId) {
        try {
            if (enabled) {
                InitConfig config = new InitConfig(toutiaoAppId, channel);
                config.setUriConfig(0);
                if (DebugLog.debugEnabled) {
                    // The logger is installed only in debug; it forwards each SDK message and its
                    // throwable to logDebug.
                    config.setLogger((s, e) -> logDebug(s, e));
                }
                config.setEnablePlay(true);
                config.setAutoStart(true);
                AppLog.init(context, config);
                // Set only after AppLog.init returns; a throw in the config steps above leaves it
                // false.
                initialized = true;
                DebugLog.toLog("头条激活统计");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void logDebug(String s, Throwable e) {
        // The throwable may be null, in which case only the message is logged.
        Log.d(debugTag, s, e);
    }

    /**
     * 注册成功事件
     *
     * @param method  注册方式
     * @param success 是否注册成功
     */
    public static void onRegister(String method, boolean success) {
        try {
            if (enabled && initialized) {
                GameReportHelper.onEventRegister(method, success);
                DebugLog.toLog("头条注册统计");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 成功支付的事件
     */
    public static void onPurchase(String type, String name, String id, int number, String payChannel, String currency, boolean isSuccess, int amount) {
        try {
            if (enabled && initialized) {
                // All arguments are forwarded unchanged; the unit of amount is whatever the caller
                // supplies.
                GameReportHelper.onEventPurchase(type, name, id, number, payChannel, currency, isSuccess, amount);
                DebugLog.toLog("头条支付统计:" + amount);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 创建角色时的头条统计
     */
    public static void onCreateRole(String gameRoleName) {
        try {
            if (enabled && initialized) {
                GameReportHelper.onEventCreateGameRole(gameRoleName);
                DebugLog.toLog("头条创建角色统计:" + gameRoleName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 登录事件
     */
    public static void onLogin() {
        try {
            if (enabled && initialized) {
                // Every login is sent with the literal method string be_null and success true.
                GameReportHelper.onEventLogin("be_null", true);
                DebugLog.toLog("头条登录统计");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新等级的事件
     */
    public static void onUpdateLevel(int level) {
        try {
            if (enabled && initialized) {
                GameReportHelper.onEventUpdateLevel(level);
                DebugLog.toLog("头条角色升级统计");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setUserId(String userId) {
        try {
            if (enabled && initialized) {
                // Sets the SDK's unique user id; like the other methods, it has no effect before
                // init.
                AppLog.setUserUniqueID(userId);
                DebugLog.toLog("头条setUserUniqueID:" + userId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onEvent(String eventName, String eventInfo) {
        try {
            if (enabled && initialized) {
                // eventInfo must be a JSON object string; for example "{\"level\":3}" becomes a
                // one-field object. Unparsable text throws, the exception is caught below, and the
                // event is dropped.
                JSONObject jsonObject = new JSONObject(eventInfo);
                AppLog.onEventV3(eventName, jsonObject);
                DebugLog.toLog("头条自定义事件统计：" + eventName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onResume(Context context) {
        try {
            if (enabled && initialized) {
                // Forwards resume; the caller pairs it with onPause, and both are skipped before
                // init.
                AppLog.onResume(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onPause(Context context) {
        try {
            if (enabled && initialized) {
                // Counterpart of onResume; skipped before init, like it.
                AppLog.onPause(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
