package mobi.zendanix.tj.http;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 统计上报用的 HTTP 连接。
 */
public class HttpUtils {
    private static final int TIMEOUT_MS = 15000;

    public static HttpURLConnection openConnection(String url, String method) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(TIMEOUT_MS);
        conn.setReadTimeout(TIMEOUT_MS);
        conn.setUseCaches(false);
        conn.setRequestMethod(method);
        conn.setRequestProperty("Charset", "utf-8");
        conn.setRequestProperty("Content-Type", "text/plain; charset=utf-8");
        return conn;
    }
}
