package com.veldezo.zendanix.sdk.base.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.veldezo.zendanix.sdk.base.constant.Constants2;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 网络检查：先看本机连接，再在后台线程探测 SDK 服务器是否可达。
 */
public class NetworkChecker {

    public interface Callback {
        /** 在探测线程上回调 */
        void onResult(boolean available);
    }

    /** 本机是否有已连接的网络（DeviceUtils.isNetworkAvailable 也用它） */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** 服务器给出任何 HTTP 应答即算可达 */
    public static void checkNetwork(final Callback callback) {
        new Thread() {
            @Override
            public void run() {
                boolean ok;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(Constants2.SERVER).openConnection();
                    conn.setConnectTimeout(5000);
                    conn.setReadTimeout(5000);
                    ok = conn.getResponseCode() > 0;
                    conn.disconnect();
                } catch (Exception e) {
                    ok = false;
                }
                callback.onResult(ok);
            }
        }.start();
    }
}
