/*
 * Builds ZendaNixTjEventInfo records for lifecycle, account, payment, role and user-action events
 * and passes them to ZendaNixTjSdk. Almost every method catches and prints exceptions so a
 * reporting failure does not reach the caller. TjUtils also keeps a user-action sequence counter.
 * tjInit resets it in memory and under "sdk_tj_count", then starts a Handler that saves it every
 * 10 seconds. getTjCount increments it, and destroy stops the saving loop. Without tjInit,
 * counting still works but the counter is never saved.
 */
package com.veldezo.zendanix.sdk.base.share;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.veldezo.zendanix.sdk.base.crypto.CryptoUtil;
import com.veldezo.zendanix.sdk.base.bean.DeviceInfo;
import com.veldezo.zendanix.sdk.base.constant.Constants2;
import com.veldezo.zendanix.sdk.base.permission.PermissionUtil;
import com.veldezo.zendanix.sdk.base.util.ChannelUtils;
import com.veldezo.zendanix.sdk.base.util.DeviceUtils;

import mobi.zendanix.sdk.util.MetaDataUtil;
import mobi.zendanix.tj.ZendaNixTjEventInfo;
import mobi.zendanix.tj.ZendaNixTjSdk;

import org.json.JSONObject;

/**
 * Des: 数据采集
 */

public class TjUtils {

    /**
     * A message code that only identifies the periodic save message, for both sending and removal.
     */
    private static final int TJ_COUNT_WHAT = 20190816;
    /**
     * The reset value. It also serves as the marker that count has not yet been loaded from
     * storage.
     */
    private static final int COUNT = 0;

    /**
     * Shared by getTjCount and the save handler, which writes its current value to storage.
     */
    private static int count;
    private static Handler handler;


    /**
     * Sends the IMEI and MAC both raw and as MD5 hashes. The IMEI falls back to fifteen zeros. A
     * real MAC loses its colons and is uppercased, so "aa:bb:cc:dd:ee:ff" becomes "AABBCCDDEEFF".
     * An empty MAC is replaced by a constant that keeps its colons, because normalization runs
     * only on a real value.
     */
    public static void activate(Context context, DeviceInfo deviceInfo) {
        try {
            ZendaNixTjEventInfo info = new ZendaNixTjEventInfo();
            info.setEventKey("activate");
            info.getExtInfo().setKey("today_head");

            JSONObject jsonObject = new JSONObject();
            String mac = DeviceUtils.getMac();
            String imei = "000000000000000";
            if (deviceInfo != null && !TextUtils.isEmpty(deviceInfo.getImei())) {
                imei = deviceInfo.getImei();
            }

            mac = TextUtils.isEmpty(mac) ? "02:00:00:00:00:00" : mac.replaceAll(":", "").trim().toUpperCase();
            // Since muid hashes the IMEI, every device using the fallback IMEI reports the same
            // muid.
            jsonObject.put("muid", CryptoUtil.md5(imei));
            jsonObject.put("mac_md5", CryptoUtil.md5(mac));
            jsonObject.put(Constants2.DeviceKeys.imeiKey, imei);
            jsonObject.put(Constants2.DeviceKeys.macKey, mac);
            info.getExtInfo().setExtInfo(jsonObject.toString());
            ZendaNixTjSdk.tjEvent(context, info);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void clickEvent(Context context, String key, int eventId) {
        // Start and end times are both the current time. The event is reported as a success with
        // an empty reason and consumes the next sequence number.
        clickEventAndResult(context, key, eventId, String.valueOf(System.currentTimeMillis()), getTjCount(context), true, "");
    }

    /**
     * success is sent as the result code 1 and failure as 0. num is sent as a string.
     */
    public static void clickEventAndResult(Context context, String key, int eventId, String eventStartTime, int num, boolean success, String reason) {
        try {
            ZendaNixTjEventInfo info = new ZendaNixTjEventInfo();
            info.setEventKey("smsdk_user_action");
            info.getExtInfo().setKey(key);
            info.getExtInfo().setUserActionEventStartTime(eventStartTime);
            info.getExtInfo().setUserActionEventEndTime(String.valueOf(System.currentTimeMillis()));
            info.getExtInfo().setUserActionEventNumber(String.valueOf(num));
            info.getExtInfo().setUserActionEventID(eventId);
            if (success) {
                info.getExtInfo().setUserActionResult(1);
            } else {
                info.getExtInfo().setUserActionResult(0);
            }
            info.getExtInfo().setUserActionReason(reason);
            ZendaNixTjSdk.tjEvent(context, info);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Produces "beginTime,sequence". For example, beginTime 1000 with count 4 gives "1000,5", and
     * that sequence number is consumed.
     */
    public static String combinationString(Context context, long beginTime) {
        StringBuilder sb = new StringBuilder();
        sb.append(beginTime).append(",").append(getTjCount(context));
        return sb.toString();
    }

    public static void dayStay(Context context, String packageName, String version, String openId) {
        try {
            ZendaNixTjSdk.onNextDayStay(context, packageName, version, openId);
            ZendaNixTjSdk.onWeekStay(context, packageName, version, openId);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The event is sent first. Pending save messages are then removed, which ends the loop, so up
     * to 10 seconds of counting since the last save is not stored.
     */
    public static void destroy(Context context) {
        try {
            ZendaNixTjEventInfo info = new ZendaNixTjEventInfo();
            info.setEventKey("destroy_online");
            ZendaNixTjSdk.tjEvent(context, info);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (handler != null) {
            handler.removeMessages(TJ_COUNT_WHAT);
        }
    }

    public static void exit(Context context) {
        try {
            ZendaNixTjSdk.onExitApp();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * When count is 0 (a fresh process or just after a reset), it is loaded from storage before
     * the increment. For example, a stored value of 7 returns 8, and right after tjInit it returns
     * 1.
     */
    public static int getTjCount(Context context) {
        if (count == COUNT) {
            count = LocalStorageMain.getInstance(context).getInt("sdk_tj_count", COUNT);
        }
        count++;
        return count;
    }

    /**
     * The no-argument Handler binds to the calling thread's Looper, so this must run on a thread
     * that has one. Each save message schedules the next, forming a 10-second loop.
     */
    public static void initTjCount(final Context context) {
        LocalStorageMain.getInstance(context).putInt("sdk_tj_count", COUNT);
        count = COUNT;
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == TJ_COUNT_WHAT) {
                    LocalStorageMain.getInstance(context).putInt("sdk_tj_count", count);
                    sendEmptyMessageDelayed(TJ_COUNT_WHAT, 10000);
                }
            }
        };
        handler.sendEmptyMessageDelayed(TJ_COUNT_WHAT, 10000);
    }

    /**
     * The openId argument becomes the login account and cpLoginAccount becomes the open id.
     * sysType is passed to setEmulator.
     */
    public static void login(Context context, String openId, String userId, String cpLoginAccount, int sysType) {
        try {
            ZendaNixTjEventInfo info = new ZendaNixTjEventInfo();
            info.setEventKey("login");
            info.setLoginAccount(openId);
            info.setCoreUser(userId);
            info.setOpenId(cpLoginAccount);
            info.setEmulator(sysType);
            ZendaNixTjSdk.tjEvent(context, info);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void logout(Context context, String openId, String userId) {
        try {
            ZendaNixTjEventInfo info = new ZendaNixTjEventInfo();
            info.setEventKey("logout");
            info.setLoginAccount(openId);
            info.setCoreUser(userId);
            ZendaNixTjSdk.tjEvent(context, info);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same argument-to-field mapping as login, without the sysType value.
     */
    public static void register(Context context, String openId, String userId, String cpLoginAccount) {
        try {
            ZendaNixTjEventInfo info = new ZendaNixTjEventInfo();
            info.setEventKey("register");
            info.setLoginAccount(openId);
            info.setCoreUser(userId);
            info.setOpenId(cpLoginAccount);
            ZendaNixTjSdk.tjEvent(context, info);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static void reportThirdData(Context context) {
        // Unlike the other methods, this call has no try/catch, so its exceptions propagate to the
        // caller.
        ZendaNixTjSdk.reportThirdData(context, 1);
    }
    public static void startOnline(Context context, String packageName, String openId, String userId) {
        try {
            ZendaNixTjEventInfo info = new ZendaNixTjEventInfo();
            info.setEventKey("online_v2");
            // The packageName argument is stored as the device code.
            info.setDeviceCode(packageName);
            info.setLoginAccount(openId);
            info.setCoreUser(userId);
            ZendaNixTjSdk.tjEvent(context, info);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static void stopOnline(Context context) {
        try {
            ZendaNixTjEventInfo info = new ZendaNixTjEventInfo();
            info.setEventKey("stop_online");
            ZendaNixTjSdk.tjEvent(context, info);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void thirdLogin(Context context, String openId, String userId) {
        try {
            ZendaNixTjEventInfo info = new ZendaNixTjEventInfo();
            info.setEventKey("third_login");
            // userId goes to the ext account and openId to the core user, unlike login, where
            // userId is the core user.
            info.getExtInfo().setAccout(userId);
            info.setCoreUser(openId);
            ZendaNixTjSdk.tjEvent(context, info);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void thirdPayment(Context context, int amount) {
        try {
            ZendaNixTjEventInfo info = new ZendaNixTjEventInfo();
            info.setEventKey("third_pay");
            info.getExtInfo().setMoney(amount);
            ZendaNixTjSdk.tjEvent(context, info);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void thirdRegister(Context context, String openId, String userId) {
        try {
            ZendaNixTjEventInfo info = new ZendaNixTjEventInfo();
            info.setEventKey("third_register");
            info.getExtInfo().setAccout(userId);
            info.setCoreUser(openId);
            ZendaNixTjSdk.tjEvent(context, info);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The game id comes from manifest meta-data, defaulting to 1. The package id is resolved with
     * true only when WRITE_EXTERNAL_STORAGE is granted. Debug is switched off before the SDK is
     * created.
     */
    public static void tjCreate(Context context, String channelId, String channelVersion, String sdkId, int sdkBranch, String sdkVersion, String channelLabel) {
        try {
            ZendaNixTjEventInfo info = new ZendaNixTjEventInfo();
            info.setChannelVersion(channelVersion);
            info.setChannelId(channelId);
            info.setChannelLabel(channelLabel);
            info.setSdkVersion(sdkVersion);
            info.setSdkId(sdkId);
            info.setSdkBranch(sdkBranch);
            info.setGameId(MetaDataUtil.getInt(context, Constants2.TjKeys.gameIdKey, 1));
            if (PermissionUtil.hasPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, context)) {
                info.setPackageId(ChannelUtils.resolvePackageId(context, true));
            } else {
                info.setPackageId(ChannelUtils.resolvePackageId(context, false));
            }
            ZendaNixTjSdk.setDebug(false);
            ZendaNixTjSdk.create(context, info);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void tjInit(Context context) {
        // The counter is reset before initTj, so the save loop starts even if initTj throws.
        initTjCount(context);
        try {
            ZendaNixTjSdk.initTj(context, new ZendaNixTjEventInfo());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The event key comes from the caller, so one builder serves several role events. castleRank
     * is set only when it is non-empty.
     */
    public static void tjRoleInfo(Context context, String openId, String userId, String roleId, String roleName, String vipLevel, String level, String serverId, String serverName, long totalFee, long coreUserCanUse,
                                  long totalMoneyforRole, String conaliation, String castleRank, String key) {
        try {
            ZendaNixTjEventInfo info = new ZendaNixTjEventInfo();
            info.setEventKey(key);

            info.getExtInfo().setVip(vipLevel);
            info.getExtInfo().setLevel(level);
            info.getExtInfo().setRoleName(roleName);
            info.getExtInfo().setRoleId(roleId);
            info.getExtInfo().setServerName(serverName);
            info.getExtInfo().setServerId(serverId);
            info.getExtInfo().setTotalCoin(totalMoneyforRole);
            info.getExtInfo().setSociaty(conaliation);

            info.setRoleLoginOpenId(openId);
            info.setRoleLoginCoreUser(userId);
            if (!TextUtils.isEmpty(castleRank)) {
                info.getExtInfo().setCastleRank(castleRank);
            }
            ZendaNixTjSdk.tjEvent(context, info);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void upLoad(Context context) {
        try {
            ZendaNixTjEventInfo info = new ZendaNixTjEventInfo();
            info.setEventKey("smsdk_user_action_upload_now");
            ZendaNixTjSdk.tjEvent(context, info);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
