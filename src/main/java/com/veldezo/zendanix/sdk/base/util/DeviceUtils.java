package com.veldezo.zendanix.sdk.base.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.veldezo.zendanix.sdk.base.constant.Constants2;
import com.veldezo.zendanix.sdk.base.net.NetworkChecker;

import java.net.NetworkInterface;
import java.util.Collections;

public class DeviceUtils {

    /** Keeps the server's doubtable id in the shared cache unless one is stored already. */
    public static void cacheDataIfAbsent(Context context, String doubtableId) {
        if (!TextUtils.isEmpty(doubtableId)
                && TextUtils.isEmpty(CacheHelper.getShareCacheData(context, Constants2.PrefKeys.doubtableIdKey))) {
            CacheHelper.putShareCacheData(context, Constants2.PrefKeys.doubtableIdKey, doubtableId);
        }
    }

    /** The Wi-Fi interface's hardware address as aa:bb:cc:dd:ee:ff, or "" when hidden. */
    public static String getMac() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = nif.getHardwareAddress();
                if (!"wlan0".equalsIgnoreCase(nif.getName()) || mac == null) {
                    continue;
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    sb.append(sb.length() > 0 ? ":" : "").append(String.format("%02x", b));
                }
                return sb.toString();
            }
        } catch (Exception e) {
            DebugLog.logError(e);
        }
        return "";
    }

    /** 0 no network, 1 Wi-Fi, 2 any other (mobile) network. */
    public static int getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
    }

    public static boolean isNetworkAvailable(Context context) {
        return NetworkChecker.isNetworkAvailable(context);
    }

    /** The whole display's width when landscape, else its height, in pixels (bars included). */
    public static int getScreenDimension(Activity activity, boolean landscape) {
        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getRealSize(size);
        return landscape ? size.x : size.y;
    }
}
