package com.veldezo.zendanix.sdk.base.util;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {

    public static boolean copyFile(File from, File to) {
        try {
            return copy(new FileInputStream(from), to);
        } catch (Exception e) {
            DebugLog.logError(e);
            return false;
        }
    }

    /** Deletes the file, or the folder with everything in it. */
    public static boolean deleteFile(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }

    /** Copies asset assetDir/name (just name when assetDir is empty) to destDir/name; null on failure. */
    public static File extractAsset(Context context, String assetDir, String name, String destDir) {
        File dest = new File(destDir, name);
        try {
            dest.getParentFile().mkdirs();
            InputStream in = context.getAssets().open(TextUtils.isEmpty(assetDir) ? name : assetDir + "/" + name);
            return copy(in, dest) ? dest : null;
        } catch (Exception e) {
            DebugLog.logError(e);
            return null;
        }
    }

    private static boolean copy(InputStream in, File to) throws Exception {
        OutputStream out = null;
        try {
            out = new FileOutputStream(to);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return true;
        } finally {
            if (out != null) {
                out.close();
            }
            in.close();
        }
    }
}
