package com.veldezo.zendanix.sdk.strongupdate.download;

import android.content.Context;

import java.io.File;

/**
 * 更新包的下载位置与状态。
 */
public class DownloadConfig {
    /** 安装失败或需重新下载时置为 true，下载从头开始 */
    public static boolean updateForced;
    public static boolean hasNewVersion;
    /** 相对应用外部文件目录（无外部存储时为内部文件目录）的下载目录 */
    public static String downloadDir = "zendanix/apk";

    /**
     * 同一下载地址总是对应同一个文件
     */
    public static String getFilePath(Context context, String url) {
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getFilesDir();
        }
        File dir = new File(root, downloadDir);
        dir.mkdirs();
        return new File(dir, Integer.toHexString(String.valueOf(url).hashCode()) + ".apk").getAbsolutePath();
    }

    public static String getApkFilePath(Context context, String url) {
        return getFilePath(context, url);
    }
}
