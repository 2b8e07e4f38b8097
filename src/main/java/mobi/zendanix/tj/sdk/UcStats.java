/*
 * Initializes the UC Gism SDK under the fixed channel UCTT and reports registration, payment,
 * launch and exit. Initialization succeeds only when init is given an Application. With any other
 * Context it logs a message and leaves initialized false, so every later report is skipped.
 * Reports require enabled and initialized, and exceptions are caught and printed.
 */
package mobi.zendanix.tj.sdk;

import android.app.Application;
import android.content.Context;

import com.gism.sdk.GismConfig;
import com.gism.sdk.GismEventBuilder;
import com.gism.sdk.GismSDK;

import mobi.zendanix.tj.core.net.EventReporter;
import mobi.zendanix.tj.util.DebugLog;

/**
 * UC SDK统计接口
 */
public class UcStats {
    public final static String channel = "UCTT";
    public static boolean enabled = EventReporter.useChannelVersion;
    public static boolean initialized = false;

    /**
     * 初始化UCSDK
     */
    public static void init(Context context, String appId, String appName) {
        try {
            if (enabled) {
                if (DebugLog.debugEnabled) {
                    // SDK debug mode is switched on before init, and only when the debug flag is
                    // set.
                    GismSDK.debug();
                }
                // 仅支持Application对象
                if (context instanceof Application) {
                    GismSDK.init(
                            GismConfig.newBuilder((Application) context)
                                    .appID(appId)
                                    .appName(appName)
                                    .appChannel(channel)
                                    .build());
                    // Set only when GismSDK.init returns; a non-Application context or a throw
                    // leaves it false.
                    initialized = true;
                    DebugLog.toLog("UC 初始化");
                } else {
                    DebugLog.toLog("UC 初始化失败，context should be instanceof Application");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 用户注册时调用，注册成功时调用
     */
    public static void onRegister() {
        try {
            if (enabled && initialized) {
                // Every registration is reported as successful with type other; the caller must
                // call this only after a successful registration.
                GismSDK.onEvent(GismEventBuilder.onRegisterEvent()
                        .isRegisterSuccess(true)
                        .registerType("other")
                        .build());

                DebugLog.toLog("UC 注册统计");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 用户充值时调用，充值成功时调用
     */
    public static void onPay(float payAmount) {
        try {
            if (enabled && initialized) {
                // The amount is forwarded as a float with success true; there is no unit
                // conversion.
                GismSDK.onEvent(GismEventBuilder.onPayEvent()
                        .isPaySuccess(true)
                        .payAmount(payAmount)
                        .build());

                DebugLog.toLog("UC 付费统计,金额:" + payAmount);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 用户退出游戏时调用
     */
    public static void onExitApp() {
        try {
            if (enabled && initialized) {
                // Reports app exit; skipped silently if init failed.
                GismSDK.onExitApp();

                DebugLog.toLog("UC 退出统计");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 游戏启动的时候 调用
     */
    public static void onLaunch() {
        try {
            if (enabled && initialized) {
                // Reports app launch; it must come after a successful init, or it is dropped.
                GismSDK.onLaunchApp();
                DebugLog.toLog("UC 启动统计");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
