/*
 * Sends SDK data to a server over HttpURLConnection. uploadZipFile streams the compressed file as
 * lowercase hex text in a POST and deletes both the raw and compressed files on HTTP 200. postData
 * sends a string body over a connection from HttpUtils.openConnection. Both report the outcome
 * through UploadCallback, but only when a response code arrives; on an exception neither callback
 * runs. uploadZipFile returns "success" or null, and postData returns "upload success" or "upload
 * fail".
 */
package mobi.zendanix.tj.util;

import android.content.Context;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import mobi.zendanix.tj.http.HttpUtils;

/**
 * SDK上传工具
 */
public class UploadUtils {
    private static final String CHARSET = "utf-8";
    private static final int CONNECT_TIMEOUT_MS = 15000;
    private static final int READ_TIMEOUT_MS = 15000;

    public static String uploadZipFile(Context context, File unZipFile,
                                File zipFile, String url, UploadCallback callback) {
        String data = null;
        HttpURLConnection conn = null;
        DataOutputStream outStream = null;
        FileInputStream fis = null;
        try {
            DebugLog.toLog(url);
            URL wurl = new URL(url);
            conn = (HttpURLConnection) wurl.openConnection();
            conn.setReadTimeout(READ_TIMEOUT_MS);
            conn.setConnectTimeout(CONNECT_TIMEOUT_MS);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Charset", CHARSET);
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Content-Disposition",
                    "form-data; name=\"zipfile\"; filename=\""
                            + zipFile.getName() + "\"");
            conn.setRequestProperty("Content-Type", "application/zip,application/octet-stream");
            if (zipFile != null) {
                outStream = new DataOutputStream(conn.getOutputStream());
                fis = new FileInputStream(zipFile);
                int bytes = 0;
                // Each read of up to 1024 bytes is sent as 2 hex characters per byte. A 3000-byte
                // file reads as 1024, 1024 and 952 bytes and becomes 6000 characters.
                byte[] buffer = new byte[1024];
                while ((bytes = fis.read(buffer)) != -1) {
                    // The byte count limits conversion, because the last read fills the buffer
                    // only partly and the leftover bytes from the previous chunk must not be sent.
                    String hexstr = toHexStringLimited(buffer, bytes);
                    byte[] hexBytes = hexstr.getBytes();
                    outStream.write(hexBytes, 0, hexBytes.length);
                }
                outStream.flush();
                // Reading the response code completes the request and waits for the server,
                // bounded by the 15-second read timeout.
                int code = conn.getResponseCode();
                DebugLog.toLog("upload response code:" + code);
                if (code == HttpURLConnection.HTTP_OK) {
                    // 上传成功后删除原文件和压缩文件
                    unZipFile.delete();
                    zipFile.delete();
                    if (callback != null) {
                        callback.onSuccess();
                    }
                    data = "success";
                } else {
                    if (callback != null) {
                        callback.onFailure();
                    }
                }
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
                if (outStream != null) {
                    outStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        return data;
    }

    /**
     * 以 POST 方式上传数据
     *
     * @param postData
     * @param url
     * @param callback
     * @return
     */
    public static String postData(String postData, String url, UploadCallback callback) {
        // Stays "upload fail" when an exception occurs, and no callback is invoked in that case.
        String data =  "upload fail";
        OutputStream out = null;
        HttpURLConnection conn = null;
        try {
            DebugLog.toLog(url);
            byte[] entitydata = postData.getBytes();
            conn = HttpUtils.openConnection(url, "POST");
            conn.setDoOutput(true);
            // The body length is declared up front from the encoded byte count.
            conn.setRequestProperty("Content-Length", String.valueOf(entitydata.length));
            out = conn.getOutputStream();
            out.write(entitydata);
            int code = conn.getResponseCode();
            DebugLog.toLog("upload response code:" + code);
            if (code == HttpURLConnection.HTTP_OK) {
                if (callback != null) {
                    callback.onSuccess();
                }
                data = "upload success";
            } else {
                if (callback != null) {
                    callback.onFailure();
                }
                data = "upload fail";
            }

        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        return data;
    }

    /**
     * 字节数组转十六进制字符串
     * @param b
     * @return
     */
    public static String toHexString(byte[] b) {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < b.length; ++i) {
            // Masking with 0xFF maps a negative byte to 0..255, so -1 becomes "ff"; values below
            // 16 get a leading zero, so 10 becomes "0a".
            String s = Integer.toHexString(b[i] & 0xFF);
            if (s.length() < 2) {
                buffer.append(0);
            }
            buffer.append(s);
        }
        return buffer.toString();
    }

    /**
     * @param bytes
     * @param limitLen 只转换前 limitLen 个字节
     * @return
     */
    public static String toHexStringLimited(byte[] bytes, int limitLen) {
        StringBuffer buffer = new StringBuffer();
        // Stops at the shorter of the array length and limitLen, so a limit of 0 or less gives "".
        for (int i = 0; i < bytes.length && i < limitLen; ++i) {
            String s = Integer.toHexString(bytes[i] & 0xFF);
            if (s.length() < 2) {
                buffer.append(0);
            }
            buffer.append(s);
        }
        return buffer.toString();
    }

    // 上传回调
    public interface UploadCallback {

        /**
         * Called only on an HTTP 200 response; onFailure covers other response codes, and
         * exceptions trigger neither.
         */
        public void onSuccess();

        public void onFailure();
    }
}
