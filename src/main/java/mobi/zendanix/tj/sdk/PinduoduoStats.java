/*
 * Reports registration and payment events to the Pinduoduo PAP SDK after init, which passes the
 * debug flag straight to the SDK. Both reporting methods require enabled and initialized, and they
 * swallow exceptions after printing them.
 */
package mobi.zendanix.tj.sdk;

import android.content.Context;

import com.xunmeng.pap.action.PAPAction;
import com.xunmeng.pap.action.PAPActionHelper;

import mobi.zendanix.tj.core.net.EventReporter;
import mobi.zendanix.tj.util.DebugLog;

/**
 * 拼多多SDK统计接口
 */
public class PinduoduoStats {
    public static boolean enabled = EventReporter.useChannelVersion;
    public static boolean initialized = false;

    /**
     * 拼多多SDK初始化
     *
     * @param context
     * @param appId   拼多多SDK提供的Appid
     * @param token   拼多多SDK提供的token
     */
    public static void init(Context context, String appId, String token) {
        try {
            if (enabled) {
                PAPAction.init(context, appId, token, DebugLog.debugEnabled);
                // init never checks initialized, so repeated calls re-run PAPAction.init.
                initialized = true;

                DebugLog.toLog("PinDuoDuo 初始化");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onRegister() {
        try {
            if (enabled && initialized) {
                // Every registration is reported with this fixed channel type and success flag
                // true.
                int channelType = 3;
                PAPActionHelper.onEventRegister(channelType, true);
                DebugLog.toLog("PinDuoDuo 注册统计");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onPay(long displayMoney) {
        // displayMoney 单位为元
        try {
            if (enabled && initialized) {
                int wayType = 2;
                // Converts yuan to fen in long arithmetic, e.g. 30 yuan becomes 3000; wayType and
                // the success flag are fixed.
                PAPActionHelper.onEventOrderWay(wayType, 100 * displayMoney, true);
                DebugLog.toLog("PinDuoDuo 付费统计,金额:" + displayMoney);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
