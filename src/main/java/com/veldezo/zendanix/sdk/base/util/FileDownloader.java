/*
 * Downloads a URL with a blocking HTTP GET, writes the body to a file, and reports the outcome
 * through DownloadListener2. The copy runs on the calling thread; only the callbacks are deferred,
 * posted through TaskExecutor with a 500 ms delay. A null listener means the download still runs
 * but nobody is told the result.
 */
package com.veldezo.zendanix.sdk.base.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载文件到本地，结果通过回调延迟通知
 */
public class FileDownloader {

    private Context context;
    private DownloadListener2 listener;

    public FileDownloader(Context context, DownloadListener2 listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * The target directory must already exist, because FileOutputStream does not create it; an
     * existing file of the same name is truncated and overwritten.
     */
    public void downloadFile(final String url, String filePath, final String fileName) {
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            final File file = new File(filePath, fileName);
            URL url_ = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) url_.openConnection();
            // Each timeout is 30 s: one for connecting and one for each blocking read, not for the
            // whole transfer.
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            // getInputStream throws for HTTP error statuses such as 404, which sends the call to
            // the catch block and onFailure.
            conn.setRequestMethod("GET");
            is = conn.getInputStream();
            fos = new FileOutputStream(file);
            // Copies in 4 KB chunks until read returns -1 at end of stream.
            byte[] buffer = new byte[1024 * 4];
            int len = 0;
            while ((len = is.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
            }
            // onSuccess is posted only after the whole body has been written, with the file's
            // absolute path.
            if(listener != null){
                TaskExecutor.getInstance().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSuccess(url, file.getAbsolutePath());
                    }
                } , 500L);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                TaskExecutor.getInstance().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFailure(url);
                    }
                }, 500L);
            }
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public interface DownloadListener2 {

        /**
         * 下载进度回调
         *
         * @param url
         * @param progress
         */
        public void onProgress(String url, int progress);

        /**
         * 下载失败
         *
         * @param url
         */
        public void onFailure(String url);

        /**
         * 下载成功
         *
         * @param url
         * @param filePath 下载后的文件路径
         */
        public void onSuccess(String url, String filePath);

    }

}
