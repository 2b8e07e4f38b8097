package com.veldezo.zendanix.sdk.base.net;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Network;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * HttpURLConnection 的同步请求，在后台线程调用。只有 HTTP 200 算成功，其余情况与异常返回 null。
 */
public class HttpClient {
    private static int timeout = 10 * 1000;

    /** 连接与读取超时，毫秒；0 或负数保留原值 */
    public static void setTimeout(int timeoutMs) {
        if (timeoutMs > 0) {
            timeout = timeoutMs;
        }
    }

    public static String doPost(String url, String data) {
        try {
            return read(open(new URL(url).openConnection()), data);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String doGet(String url) {
        return doPost(url, null);
    }

    /** 经指定网络发 GET */
    public static String doGetWithNetwork(String url, Network network) {
        try {
            return read(open(network.openConnection(new URL(url))), null);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Bitmap getBitmap(String url) throws Exception {
        HttpURLConnection conn = open(new URL(url).openConnection());
        try {
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            return BitmapFactory.decodeStream(conn.getInputStream());
        } finally {
            conn.disconnect();
        }
    }

    private static HttpURLConnection open(java.net.URLConnection connection) {
        HttpURLConnection conn = (HttpURLConnection) connection;
        conn.setConnectTimeout(timeout);
        conn.setReadTimeout(timeout);
        conn.setUseCaches(false);
        return conn;
    }

    /** body 为 null 时发 GET，否则以 UTF-8 文本 POST */
    private static String read(HttpURLConnection conn, String body) throws Exception {
        try {
            if (body != null) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "text/plain; charset=UTF-8");
                OutputStream out = conn.getOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
            }
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                bytes.write(buf, 0, n);
            }
            in.close();
            return bytes.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }
}
