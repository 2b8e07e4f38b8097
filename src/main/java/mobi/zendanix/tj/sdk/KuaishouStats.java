/*
 * Initializes the Kuaishou TurboAgent SDK under the fixed channel KSSP and reports activation,
 * registration, payment, and next-day and seven-day retention. init builds the config, marks the
 * class initialized and immediately reports app activation, so every successful init counts one
 * activation. The other methods pass through only when enabled and initialized are both true.
 * Every exception is caught and printed.
 */
package mobi.zendanix.tj.sdk;

import android.content.Context;

import com.kwai.monitor.log.OAIDProxy;
import com.kwai.monitor.log.TurboAgent;
import com.kwai.monitor.log.TurboConfig;

import mobi.zendanix.tj.core.net.EventReporter;
import mobi.zendanix.tj.util.DebugLog;

/**
 * 快手SDK统计接口
 */
public class KuaishouStats {
    public final static String channel = "KSSP";
    public static boolean enabled = EventReporter.useChannelVersion;
    public static boolean initialized = false;

    /**
     * 初始化快手SDK
     *
     * @param appId 快手分配的APP ID
     */
    public static void init(Context context, String appId, String appName) {
        try {
            if (enabled) {
                // init never checks initialized, so repeated calls rebuild the config and report
                // activation again.
                TurboAgent.init(
                        TurboConfig.TurboConfigBuilder.create(context)
                                .setAppId(appId)
                                .setAppName(appName)
                                .setAppChannel(channel)
                                .setEnableDebug(DebugLog.debugEnabled)
                                .setOAIDProxy(new OAIDProxy() {
                                    @Override
                                    public String getOAID() {
                                        // The OAID is fetched from EventReporter each time the SDK
                                        // asks, not captured at init.
                                        return EventReporter.requireInstance().getMsaOAID();
                                    }
                                })
                                .build());
                // Set before onAppActive, so if that call throws the class still counts as
                // initialized and later reports are sent.
                initialized = true;
                // 激活
                TurboAgent.onAppActive();
                DebugLog.toLog("快手激活统计");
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
                TurboAgent.onRegister();
                DebugLog.toLog("快手注册统计");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 用户充值时调用，充值成功时调用
     */
    public static void onPay(double payAmount) {
        try {
            if (enabled && initialized) {
                // The amount is forwarded unchanged as a double, unlike the fen conversion in the
                // Baidu and GDT trackers.
                TurboAgent.onPay(payAmount);
                DebugLog.toLog("快手付费统计,金额:" + payAmount);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 用户次日留存调用
     */
    public static void onNextDayRetain() {
        try {
            if (enabled && initialized) {
                // This class keeps no dates; the caller decides when the next-day condition is
                // met.
                TurboAgent.onNextDayStay();
                DebugLog.toLog("快手次日留存");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 账户七日是否留存调用
     */
    public static void onWeekRetain() {
        try {
            if (enabled && initialized) {
                // As with next-day retention, the caller decides when seven days have passed.
                TurboAgent.onWeekStay();
                DebugLog.toLog("快手七日留存");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
