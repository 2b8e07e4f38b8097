/*
 * Launches the system installer for a downloaded APK and keeps an integer download code in two
 * stores. installApk maps the URL to a local file and checks that the file parses as a package
 * archive. It deletes the file if it does not parse, otherwise opens it with an ACTION_VIEW
 * intent, and reports the outcome through InstallCallback. saveDownloadCode writes the code to
 * LocalStorageMain and to a channel file. getDownloadCode reads LocalStorageMain first, falls back
 * to the channel file, and copies a found value into the other store. forceUpdate sets the shared
 * static DownloadConfig.updateForced flag and resets the code to -1.
 */
package com.veldezo.zendanix.sdk.strongupdate.install;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.veldezo.zendanix.sdk.base.share.LocalStorageMain;
import com.veldezo.zendanix.sdk.base.util.CommonUtils;
import com.veldezo.zendanix.sdk.base.util.FileUtil;
import com.veldezo.zendanix.sdk.base.util.ToastUtils;
import com.veldezo.zendanix.sdk.strongupdate.download.ChannelFileUtils;
import com.veldezo.zendanix.sdk.strongupdate.download.DownloadConfig;

import java.io.File;

public class ApkInstaller {

    public static final int RESULT_OK = 1;

    /**
     * Passed to InstallCallback.onError when the file exists but the package manager cannot parse
     * it.
     */
    public static final int ERROR_INVALID_PACKAGE = 2;

    /**
     * Passed to InstallCallback.onError when no file exists at the path derived from the URL.
     */
    public static final int ERROR_PACKAGE_MISSING = 3;
    public static final String VERSION_CODE_KEY = "sm_update_app_version_code";
    public static final String DOWNLOAD_URL_KEY = "sm_update_app_download_url";
    public static final String DOWNLOAD_CODE_KEY = "sm_update_app_download_code";

    public static void forceUpdate(Context context) {
        DownloadConfig.updateForced = true;
        // -1 is the value getDownloadCode treats as absent, so a later read of the local store
        // falls through to the channel file.
        saveDownloadCode(context, -1);
    }

    /**
     * Null for an empty path; otherwise the package manager's parse result, which is null when the
     * file is not a readable APK.
     */
    private static PackageInfo getApkPackageInfo(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        return context.getPackageManager().getPackageArchiveInfo(url,
                PackageManager.GET_ACTIVITIES);
    }

    public static void installApk(Context context, String uniqueUrl,
                                  InstallCallback callback) {

        if (context == null) {
            return;
        }
        if (TextUtils.isEmpty(uniqueUrl)) {
            ToastUtils.showToast(context, "installApk download url is null");
            return;
        }
        // The path is derived from the URL, so the same URL always resolves to the same local
        // file.
        String apkFilePath = DownloadConfig.getApkFilePath(context, uniqueUrl);
        File file = new File(apkFilePath);
        if (file.exists()) {
            String apkInfo = "apk文件:" + file.getAbsolutePath();

            PackageInfo info = getApkPackageInfo(context, apkFilePath);
            // An unparseable file is deleted so that a retry downloads it again instead of reusing
            // the broken copy.
            if (info == null) {
                File tempFile = new File(apkFilePath);
                FileUtil.deleteFile(tempFile);
                if (callback != null) {
                    callback.onError(ERROR_INVALID_PACKAGE, "安装包错误，是否重新下载？");
                }
                return;
            }

            Intent intent = new Intent(Intent.ACTION_VIEW);

            Uri uri;
            // Needed because the context may not be an Activity, and starting an activity from a
            // non-Activity context requires a new task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(context, context.getPackageName() + ".zendanix.fileprovider", file);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(file);
            }

            intent.setDataAndType(uri, "application/vnd.android.package-archive");

            context.startActivity(intent);

            if (callback != null) {
                // Success means the installer screen was started, not that installation finished.
                callback.onSuccess();
            }
        } else {
            if (callback != null) {
                callback.onError(ERROR_PACKAGE_MISSING, "安装包已被删除，是否重新下载？");
            }
        }

    }

    public static void saveDownloadCode(Context context, int code) {
        LocalStorageMain.getInstance(context).putInt(DOWNLOAD_CODE_KEY, code);
        ChannelFileUtils.writeZendanixInfo(context,
                Integer.toString(code), DOWNLOAD_CODE_KEY);
    }

    /**
     * Starts at -1, so an exception before any read, or no stored value in either place, yields
     * -1.
     */
    public static int getDownloadCode(Context context) {
        int downloadcode = -1;
        try {

            downloadcode = LocalStorageMain.getInstance(context).getInt(
                    DOWNLOAD_CODE_KEY, -1);
            // The local store is empty, so the channel file is tried. A value found there is
            // copied back into the local store.
            if (downloadcode == -1) {
                downloadcode = CommonUtils.parseInt(ChannelFileUtils
                        .getZendanixInfo(context, DOWNLOAD_CODE_KEY));
                if (downloadcode != -1) {
                    LocalStorageMain.getInstance(context).putInt(
                            DOWNLOAD_CODE_KEY, downloadcode);
                }

            } else {
                // A local value exists, so it is mirrored to the channel file to keep both stores
                // in step.
                ChannelFileUtils.writeZendanixInfo(context,
                        Integer.toString(downloadcode), DOWNLOAD_CODE_KEY);
            }
        } catch (Exception e) {
            e.printStackTrace();

        } catch (Throwable ignored) {
        }

        return downloadcode;
    }

    /**
     * 安装回掉接口
     */
    public interface InstallCallback {
        void onError(int key, String message);

        void onSuccess();
    }

}
