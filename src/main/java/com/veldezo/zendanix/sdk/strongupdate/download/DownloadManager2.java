package com.veldezo.zendanix.sdk.strongupdate.download;

import android.content.Context;
import android.os.Handler;

import com.veldezo.zendanix.sdk.strongupdate.install.ApkInstaller;

import java.io.Closeable;
import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

/**
 * 更新包下载：一次一个任务，可续传。进度经 Handler 发出，what：1 完成，2 下载中，3 服务器错误，
 * 4 已暂停，5 连接超时，6 下载异常，1001/1002 网络恢复（Wi-Fi/移动网络）；obj 为 DownloadInfo。
 */
public class DownloadManager2 {

    private static final DownloadManager2 INSTANCE = new DownloadManager2();

    private String currentUrl;
    private int taskId; // 每次添加或取消任务加一，旧任务据此停止
    private Handler handler;
    private long totalSize;
    private long downloadedSize;

    public static DownloadManager2 getInstance() {
        return INSTANCE;
    }

    public synchronized boolean isIdle() {
        return currentUrl == null;
    }

    public synchronized void addTask(final Context context, final String url, Handler handler) {
        this.handler = handler;
        if (url == null || url.equals(currentUrl)) {
            return;
        }
        currentUrl = url;
        final int id = ++taskId;
        new Thread(new Runnable() {
            @Override
            public void run() {
                download(context.getApplicationContext(), url, id);
            }
        }).start();
    }

    public synchronized void cancelTask(String url) {
        if (url != null && url.equals(currentUrl)) {
            currentUrl = null;
            taskId++;
        }
    }

    /**
     * 网络变化时由 NetworkBroadcastReceiver 调用
     */
    void notifyNetwork(boolean wifi) {
        send(wifi ? 1001 : 1002);
    }

    private synchronized boolean isRunning(int id) {
        return id == taskId;
    }

    private synchronized void send(int what) {
        if (handler != null) {
            handler.obtainMessage(what, new DownloadInfo(totalSize, downloadedSize)).sendToTarget();
        }
    }

    private void download(Context context, String url, int id) {
        File file = new File(DownloadConfig.getFilePath(context, url));
        if (DownloadConfig.updateForced) {
            file.delete();
            DownloadConfig.updateForced = false;
        }
        long start = file.length();
        int code;
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            if (start > 0) {
                conn.setRequestProperty("Range", "bytes=" + start + "-");
            }
            int status = conn.getResponseCode();
            if (status == 416) { // 文件已完整
                totalSize = downloadedSize = start;
                finish(context, id, 1);
                return;
            }
            if (status >= 400) {
                finish(context, id, 3);
                return;
            }
            if (status != HttpURLConnection.HTTP_PARTIAL) {
                start = 0; // 服务器不支持续传，从头下载
            }
            downloadedSize = start;
            int contentLength = conn.getContentLength();
            // An unknown length is sent as 0, which the progress screen shows as 0%.
            totalSize = contentLength >= 0 ? start + contentLength : 0;
            RandomAccessFile out = null;
            InputStream in = null;
            boolean cancelled = false;
            try {
                out = new RandomAccessFile(file, "rw");
                out.setLength(start);
                out.seek(start);
                in = conn.getInputStream();
                byte[] buffer = new byte[8192];
                int len;
                long lastSent = 0;
                while ((len = in.read(buffer)) != -1) {
                    if (!isRunning(id)) {
                        cancelled = true;
                        break;
                    }
                    out.write(buffer, 0, len);
                    downloadedSize += len;
                    long now = System.currentTimeMillis();
                    if (now - lastSent > 200) {
                        lastSent = now;
                        send(2);
                    }
                }
            } finally {
                closeQuietly(in);
                closeQuietly(out);
                conn.disconnect();
            }
            code = cancelled ? 4 : 1;
        } catch (SocketTimeoutException e) {
            code = 5;
        } catch (Exception e) {
            e.printStackTrace();
            code = 6;
        }
        finish(context, id, code);
    }

    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (Exception ignored) {
            }
        }
    }

    private void finish(Context context, int id, int code) {
        if (code == 1) {
            ApkInstaller.saveDownloadCode(context, 1);
        }
        send(code);
        synchronized (this) {
            if (id == taskId) {
                currentUrl = null;
            }
        }
    }
}
