package com.veldezo.zendanix.sdk.base.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Downloads one file over HTTP in THREADS byte ranges at once (one range when the server doesn't
 * give the length). The listener is called on the download threads; a failure of any part, or of
 * the first request, ends in onFailure instead of onComplete.
 */
public class MultiThreadDownloader {

    private static final int THREADS = 3;

    public interface DownloadListener2 {
        void onStart(int total);

        void onProgress(int now, int total);

        void onComplete(int total);

        void onFailure();
    }

    public void startDownload(final String dir, final String fileName, final String url, final DownloadListener2 listener) {
        ExecutorHolder.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    download(dir, fileName, url, listener);
                } catch (Exception e) {
                    DebugLog.logError(e);
                    listener.onFailure();
                }
            }
        });
    }

    private void download(String dir, String fileName, final String url, final DownloadListener2 listener) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(30000);
        final int total = conn.getContentLength();
        boolean ranges = total > 0 && "bytes".equals(conn.getHeaderField("Accept-Ranges"));
        conn.disconnect();
        new File(dir).mkdirs();
        final File file = new File(dir, fileName);
        RandomAccessFile raf = new RandomAccessFile(file, "rw");
        if (total > 0) {
            raf.setLength(total);
        }
        raf.close();
        listener.onStart(total);
        final int parts = ranges ? THREADS : 1;
        final AtomicInteger done = new AtomicInteger();
        final AtomicInteger finished = new AtomicInteger();
        final AtomicInteger failed = new AtomicInteger();
        final long block = ranges ? (total + parts - 1) / parts : 0;
        for (int i = 0; i < parts; i++) {
            final long start = i * block;
            final long end = ranges ? Math.min(total, start + block) - 1 : -1;
            ExecutorHolder.getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        downloadPart(url, file, start, end, done, total, listener);
                    } catch (Exception e) {
                        failed.incrementAndGet();
                        DebugLog.logError(e);
                    }
                    if (finished.incrementAndGet() == parts) {
                        if (failed.get() == 0) {
                            listener.onComplete(done.get());
                        } else {
                            listener.onFailure();
                        }
                    }
                }
            });
        }
    }

    /** Writes bytes start..end (end -1: to the end of the body) of url into file at start. */
    private void downloadPart(String url, File file, long start, long end, AtomicInteger done, int total,
                              DownloadListener2 listener) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(30000);
        if (end >= 0) {
            conn.setRequestProperty("Range", "bytes=" + start + "-" + end);
        }
        InputStream in = null;
        RandomAccessFile raf = null;
        try {
            if (end >= 0 && conn.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
                throw new IOException("range not served: " + conn.getResponseCode());
            }
            in = conn.getInputStream();
            raf = new RandomAccessFile(file, "rw");
            raf.seek(start);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                raf.write(buffer, 0, len);
                listener.onProgress(done.addAndGet(len), total);
            }
        } finally {
            if (raf != null) {
                raf.close();
            }
            if (in != null) {
                in.close();
            }
            conn.disconnect();
        }
    }
}
