/*
 * Sends login, role-creation and payment events to the HIO SDK. The last user id and server id are
 * kept in static fields so later events can carry them. App id and token come either from the
 * caller or, through initFromStored, from the values MetaDataUtils returns for HIO_APP_ID and
 * HIO_SDK_TOKEN. The expected order is init, onLogin (records userId), onCreateRole (records
 * serverId), then onPay; calling onCreateRole or onPay earlier sends null for any id not yet set.
 * setOaid checks enabled and the stored values, not initialized, and it has no exception handler.
 */
package mobi.zendanix.tj.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.hio.sdk.HIOSDK;
import com.hio.sdk.common.modle.OaidSupport;

import java.util.HashMap;

import mobi.zendanix.tj.core.net.EventReporter;
import mobi.zendanix.tj.util.DebugLog;
import mobi.zendanix.tj.util.MetaDataUtils;

/**
 * HIO SDK统计接口
 */
public class HioStats {
    public static boolean enabled = EventReporter.useChannelVersion;
    public static boolean initialized = false;
    /**
     * Written by onLogin and reused by onCreateRole and onPay; null until onLogin runs with both
     * flags set.
     */
    private static String userId; // 用户ID
    /**
     * Written by onCreateRole and reused by onPay; null until then.
     */
    private static String serverId; // 区服ID

    /**
     * SDK是否已经配置hio
     */
    public static boolean isConfigured(Context context) {
        String appId = MetaDataUtils.getMetaData(context, "HIO_APP_ID", "");
        String sdkToken = MetaDataUtils.getMetaData(context, "HIO_SDK_TOKEN", "");
        // Configured only when both values are non-empty.
        return !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(sdkToken);
    }

    /**
     * 读取配置的HIO参数，来初始化HIO SDK
     */
    public static void initFromStored(Context context) {
        String appId = MetaDataUtils.getMetaData(context, "HIO_APP_ID", "");
        String sdkToken = MetaDataUtils.getMetaData(context, "HIO_SDK_TOKEN", "");
        // If either value is empty, init is skipped entirely and initialized stays false.
        if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(sdkToken))
            init(context, appId, sdkToken);
    }

    /**
     * HIO SDK初始化
     *
     * @param context
     * @param appId   HIO Appid
     * @param token   HIO SDK Token
     */
    public static void init(Context context, String appId, String token) {
        try {
            if (enabled) {
                DebugLog.toLog("HIO初始化，调用开始");
                // Toasts and SDK logging are switched on only in debug; otherwise they are left at
                // the SDK's own settings.
                if (DebugLog.debugEnabled) {
                    HIOSDK.getInstance().setShowToast(DebugLog.debugEnabled);
                    HIOSDK.getInstance().setLogEnable(DebugLog.debugEnabled);
                }
                // The OaidSupport callback asks EventReporter again on each invocation whether
                // device ids have been obtained, so its answer can change after init.
                HIOSDK.getInstance().init(context, appId, token, new OaidSupport() {
                    @Override
                    public boolean isSupport() {
                        return EventReporter.requireInstance().isDeviceIdsObtained();
                    }
                });
                // init never checks initialized, so each call runs the SDK init again.
                initialized = true;
                DebugLog.toLog("HIO初始化，调用结束");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 回传OAID给HIO SDK
     *
     * @param oaid
     */
    public static void setOaid(Context context, String oaid) {
        // This is gated on the stored values rather than on initialized. If init was called with
        // caller-supplied values and nothing is stored, the OAID is not passed on. Any exception
        // here propagates to the caller.
        if (enabled && isConfigured(context)) {
            HIOSDK.getInstance().setOAID(context, oaid);
            DebugLog.toLog("获取到OAID，主动回传给HIO SDK");
        }
    }

    /**
     * 登录
     *
     * @param userId 用户ID
     */
    public static void onLogin(String userId) {
        try {
            if (enabled && initialized) {
                // Stored before the event is sent, so the id is kept even if onEvent throws.
                HioStats.userId = userId;
                HashMap<String, Object> map = new HashMap<>();
                map.put("user_id", userId);
                HIOSDK.getInstance().onEvent("USER_LOGIN", map);
                DebugLog.toLog("HIO登录，userId=" + HioStats.userId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 创建角色
     *
     * @param serverId
     */
    public static void onCreateRole(String serverId) {
        try {
            if (enabled && initialized) {
                // Stored before sending, so onPay can use it even if this event fails.
                HioStats.serverId = serverId;
                HashMap<String, Object> map = new HashMap<>();
                map.put("user_id", HioStats.userId);
                map.put("server_id", serverId);
                HIOSDK.getInstance().onEvent("CREATE_ROLE", map);
                DebugLog.toLog("HIO创角，userId=" + HioStats.userId + "，区服id=" + HioStats.serverId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 支付
     *
     * @param displayMoney 支付金额，元
     */
    public static void onPay(double displayMoney, String subject) {
        try {
            if (enabled && initialized) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("user_id", HioStats.userId);
                map.put("server_id", HioStats.serverId);
                // The amount is passed in yuan as a double, without conversion.
                map.put("pay_amount", displayMoney);
                String timeStamp = String.valueOf(System.currentTimeMillis());
                // The order number is the current time in milliseconds, so two payments reported
                // in the same millisecond share one order_no.
                map.put("order_no", timeStamp);
                HIOSDK.getInstance().onEvent("USER_PAY", map);
                DebugLog.toLog("HIO付费，userId=" + HioStats.userId + "，区服id=" + HioStats.serverId + "，金额=" + displayMoney + "，订单号=" + timeStamp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
