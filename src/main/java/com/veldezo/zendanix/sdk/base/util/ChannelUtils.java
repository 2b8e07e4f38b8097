package com.veldezo.zendanix.sdk.base.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.veldezo.zendanix.sdk.base.bean.DeviceInfo;
import com.veldezo.zendanix.sdk.base.cmd.CmdSmsResult;
import com.veldezo.zendanix.sdk.base.cmd.CommonParams;
import com.veldezo.zendanix.sdk.base.constant.Constants2;
import com.veldezo.zendanix.sdk.base.net.ResponseCallback;
import com.veldezo.zendanix.sdk.base.share.LocalStorageMain;

import org.json.JSONObject;

import java.util.Arrays;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Channel settings, device facts, links and the SMS-code request.
 */
public class ChannelUtils {

    /** Meta-data name of the package (packet) id in the game's manifest. */
    public static final String PACKET_ID_META = "ZENDANIX_PACKET_ID";
    /** Key of the channel config (CHANNEL_INFO) that lists the switched functions, e.g. "2,3". */
    public static final String FUNCTION_KEY = "FUNCTION";
    /** An empty entry META-INF/channel_NAME in the apk names the promotion channel NAME. */
    public static final String CHANNEL_ENTRY = "META-INF/channel_";
    private static final String SHARED_PACKET_ID = "packet_id";
    /** The SDK's page activity (game layer), named here so the base layer builds without it. */
    private static final String WEB_ACTIVITY = "com.veldezo.zendanix.sdk.game.floatview.center.OtherActivity";

    /**
     * Sends the SMS-code command. The reply carries the caller's tag ("start time,statistics count").
     * update ("1" for a strong update) has no field in CmdSmsResult.Params, so it is not sent.
     */
    public static void sendSmsCode(Context context, int showLoading, int service, String account, String coreUser,
                                   String sessionId, String phone, String imageCode, String update,
                                   ResponseCallback<CmdSmsResult.Results> callback, String tag) {
        CmdSmsResult.Params params = new CmdSmsResult.Params();
        CommonUtils.copyFields(CommonParams.create(context), params);
        params.service = String.valueOf(service);
        params.loginAccount = account;
        params.coreUser = coreUser;
        params.sessionId = sessionId;
        params.phone = phone;
        params.verifyImageCode = imageCode;
        CmdSmsResult cmd = new CmdSmsResult();
        cmd.setShowLoading(showLoading != 0);
        cmd.setTag(tag);
        cmd.execute(context, params, callback);
    }

    public static void sendSmsCode(Context context, int showLoading, int service, String account, String coreUser,
                                   String sessionId, String phone, String imageCode, ResponseCallback callback, String tag) {
        sendSmsCode(context, showLoading, service, account, coreUser, sessionId, phone, imageCode, "", callback, tag);
    }

    public static void sendSmsRequest(Context context, int showLoading, int service, String account, String coreUser,
                                      String sessionId, String phone, String imageCode, ResponseCallback callback, String tag) {
        sendSmsCode(context, showLoading, service, account, coreUser, sessionId, phone, imageCode, "", callback, tag);
    }

    public static void requestSmsCode(Context context, int showLoading, int service, String account, String coreUser,
                                      String sessionId, String phone, String imageCode, ResponseCallback callback, String tag) {
        sendSmsCode(context, showLoading, service, account, coreUser, sessionId, phone, imageCode, "", callback, tag);
    }

    /** Starts the intent; a non-activity context starts it in a new task. False when nothing handles it. */
    public static boolean startActivitySafely(Context context, Intent intent) {
        try {
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            DebugLog.logError(e);
            return false;
        }
    }

    public static boolean openUrl(Context context, String url) {
        return !TextUtils.isEmpty(url) && startActivitySafely(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /** Opens the link in a browser; without one, copies it and says so. */
    public static void openUrlOrCopy(Context context, String url) {
        if (openUrl(context, url) || TextUtils.isEmpty(url)) {
            return;
        }
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("url", url));
        ToastUtils.showToast(context, "链接已复制，请在浏览器中打开");
    }

    /** Opens url in the SDK's own web page (OtherActivity, type inside_webview), with any extra intent values. */
    public static void openWebPage(Context context, String title, String url, Bundle extras, boolean refreshEnabled) {
        Intent intent = new Intent().setClassName(context, WEB_ACTIVITY);
        if (extras != null) {
            intent.putExtras(extras);
        }
        intent.putExtra("type", "inside_webview");
        intent.putExtra(Constants2.IntentExtras.URL, url);
        intent.putExtra(Constants2.IntentExtras.TITLE, title);
        intent.putExtra(Constants2.IntentExtras.WEBVIEW_FLAG, refreshEnabled);
        startActivitySafely(context, intent);
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Whether the channel config (CHANNEL_INFO) lists the function code, e.g. "2" or "3". */
    public static boolean isFunctionEnabled(Context context, String code) {
        try {
            JSONObject json = new JSONObject(LocalStorageMain.getInstance(context).getString(Constants2.PrefKeys.CHANNEL_INFO));
            return Arrays.asList(json.optString(FUNCTION_KEY).split(",")).contains(code);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The package id from the manifest meta-data. With useSharedCache, a found id is kept in the
     * shared cache and a missing one is read back from it.
     */
    public static int resolvePackageId(Context context, boolean useSharedCache) {
        int id = 0;
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                id = CommonUtils.parseInt(String.valueOf(info.metaData.get(PACKET_ID_META)));
            }
        } catch (Exception e) {
            DebugLog.logError(e);
        }
        if (useSharedCache) {
            if (id > 0) {
                CacheHelper.putShareCacheData(context, SHARED_PACKET_ID, String.valueOf(id));
            } else {
                id = CommonUtils.parseInt(CacheHelper.getShareCacheData(context, SHARED_PACKET_ID));
            }
        }
        return Math.max(id, 0);
    }

    /** The promotion channel named by the apk's META-INF/channel_NAME entry, or "". */
    public static String getChannel(Context context) {
        try (ZipFile apk = new ZipFile(context.getApplicationInfo().sourceDir)) {
            Enumeration<? extends ZipEntry> entries = apk.entries();
            while (entries.hasMoreElements()) {
                String name = entries.nextElement().getName();
                if (name.startsWith(CHANNEL_ENTRY)) {
                    return name.substring(CHANNEL_ENTRY.length());
                }
            }
        } catch (Exception e) {
            DebugLog.logError(e);
        }
        return "";
    }

    /** The device ids the system lets the app read; the others stay empty. */
    public static DeviceInfo collectDeviceInfo(Context context) {
        DeviceInfo info = new DeviceInfo();
        String imei = "", imsi = "", serial = "";
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            imei = tm.getDeviceId();
            imsi = tm.getSubscriberId();
        } catch (Exception e) {
            DebugLog.toLog("no phone ids: " + e);
        }
        try {
            serial = Build.SERIAL;
        } catch (Exception e) {
            DebugLog.toLog("no serial: " + e);
        }
        info.setImei(imei == null ? "" : imei);
        info.setImsi(imsi == null ? "" : imsi);
        info.setSerialNumber(serial == null ? "" : serial);
        info.setMac(DeviceUtils.getMac());
        info.setAndroidId(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        return info;
    }
}
