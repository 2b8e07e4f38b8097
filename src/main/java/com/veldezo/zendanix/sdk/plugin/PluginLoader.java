/*
 * Loads a plugin object of type P for one of two plugin types. loadPlugin stores the activity,
 * context and the plugin's name and class, then on a new thread promotes any downloaded temporary
 * file to the plugin file and tries to instantiate the plugin class from it. If that fails, it
 * falls back to a copy extracted from the app's assets and hands the result, possibly null, to the
 * callback. checkAndDownload reads the same fields, so it must run after loadPlugin; it asks the
 * server for a newer plugin, downloads it to the temporary file and checks its length and hash,
 * leaving it for the next loadPlugin.
 */
package com.veldezo.zendanix.sdk.plugin;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.veldezo.zendanix.sdk.base.crypto.FileHasher;
import com.veldezo.zendanix.sdk.base.cmd.JsonCommand;
import com.veldezo.zendanix.sdk.base.constant.Constants2;
import com.veldezo.zendanix.sdk.base.net.ResponseCallback;
import com.veldezo.zendanix.sdk.base.share.LocalStorageMain;
import com.veldezo.zendanix.sdk.base.util.DebugLog;
import com.veldezo.zendanix.sdk.base.util.ExecutorHolder;
import com.veldezo.zendanix.sdk.base.util.FileDownloader;
import com.veldezo.zendanix.sdk.base.util.FileUtil;

import java.io.File;

public class PluginLoader<P> {

    private Activity activity;
    private Context context;

    private String pluginName;
    private String pluginClassName;

    /**
     * Returns null for a null file, or when the class cannot be loaded or instantiated, since
     * every Throwable is caught. The PluginDirs.install result is only logged: Class.forName is
     * tried either way, resolving through the loader that loaded PluginLoader, and the cast to P
     * is unchecked.
     */
    private P createPluginInstance(File pluginFile) {
        P plugin = null;

        if (pluginFile != null) {
            Class<?> clazz = null;

            boolean install = PluginDirs.install(activity, pluginFile);
            DebugLog.logDebugInfo("loadPayPlugin install = " + install);
            DebugLog.logDebugInfo("loadPayPlugin pluginClassName = " + pluginClassName);
            try {
                clazz = Class.forName(pluginClassName);
                DebugLog.logDebugInfo("loadPayPlugin clazz = " + clazz);

                plugin = (P) clazz.newInstance();

                DebugLog.logDebugInfo("loadPayPlugin newInstance = " + plugin);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        return plugin;
    }

    /**
     * Devices at KITKAT (level 19) or below use the legacy suffix; for example level 19 gives
     * pluginName plus PLUGIN_SUFFIX_LEGACY, while level 21 gives pluginName plus PLUGIN_SUFFIX.
     */
    private String pluginFileName(String pluginName) {
        String fileName = pluginName + Constants2.PLUGIN_SUFFIX;
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            fileName = pluginName + Constants2.PLUGIN_SUFFIX_LEGACY;
        }
        return fileName;
    }

    public void loadPlugin(Activity activity, int pluginType, LoadCallback<P> callback) {
        // Returns silently, without calling back, when either argument is null.
        if (activity == null || callback == null) { return; }

        this.activity = activity;
        context = activity.getApplicationContext();

        // Only types 2 and 3 set the name and class; any other value leaves them as an earlier
        // call set them, or null on a first call.
        switch (pluginType) {
            case 2:
                pluginName = Constants2.PLUGIN_NAME_2;
                pluginClassName = Constants2.PLUGIN_CLASS_2;
                break;
            case 3:
                pluginName = Constants2.PLUGIN_NAME_3;
                pluginClassName = Constants2.PLUGIN_CLASS_3;
                break;
        }

        // All file work runs on a fresh thread, so callback.onLoaded is invoked off the caller's
        // thread.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                P pluginInstance;

                String pluginDir = PluginDirs.getPluginDir(context).getAbsolutePath();

                String fileName = pluginFileName(pluginName);
                String newFileName = pluginName + Constants2.TMP_SUFFIX;

                // The temporary file is where checkAndDownload stores downloads; pluginFile is the
                // name loaded from, and its suffix depends on SDK level.
                File tmpFile = new File(pluginDir, newFileName);
                File pluginFile = new File(pluginDir, fileName);
                //如果已下载了新的插件，先替换旧版本的插件
                boolean downExist = PluginDirs.fileExists(tmpFile);

                if (2 == pluginType) {
                    // When the stored marker for this type differs from 17, the marker is set to
                    // 17 and the existing plugin file is deleted, so the file is replaced once by
                    // a downloaded or asset copy; later runs read 17 and keep the file.
                    long installedPlugin_2 = LocalStorageMain.getInstance(context).getLong(Constants2.StorageKeys.PLUGIN_2_INSTALLED, 0);
                    if (installedPlugin_2 != 17L) {
                        LocalStorageMain.getInstance(context).putLong(Constants2.StorageKeys.PLUGIN_2_INSTALLED, 17L);
                        pluginFile.delete();
                        DebugLog.logDebugInfo("");
                    }
                } else if (3 == pluginType) {
                    long installedPlugin_3 = LocalStorageMain.getInstance(context).getLong(Constants2.StorageKeys.PLUGIN_3_INSTALLED, 0);
                    if (installedPlugin_3 != 17L) {
                        LocalStorageMain.getInstance(context).putLong(Constants2.StorageKeys.PLUGIN_3_INSTALLED, 17L);
                        pluginFile.delete();
                        DebugLog.logDebugInfo("");
                    }
                }

                // downExist was checked before the deletion above, so a pending download is still
                // promoted: the old file is removed, the temporary file is copied over it, and the
                // temporary file is then deleted.
                if (downExist) {
                    // 判断下载的是否为模拟器插件
                    if (3 == pluginType) {
                        LocalStorageMain.getInstance(context).putBoolean(Constants2.PrefKeys.SIMULATOR_PLUGIN_DOWNLOADED, true); //有模拟器插件的下载
                        DebugLog.logDebugInfo("存在下载的模拟器插件[" + pluginName + "");
                    }
                    pluginFile.delete(); // delete the original file
                    FileUtil.copyFile(tmpFile, pluginFile);
                    pluginFile = new File(pluginDir, fileName);

                    tmpFile.delete();
                    DebugLog.logDebugInfo("rename download plugin " + pluginName + ".tmp to " + pluginFileName(pluginName));
                }
                // If no plugin file exists or instantiation fails, pluginInstance ends up null and
                // the asset copy is tried.
                if (PluginDirs.fileExists(pluginFile)) {
                    pluginInstance = createPluginInstance(pluginFile);
                    DebugLog.logDebugInfo("load server plugin[" + pluginName + "]: " + pluginInstance);
                } else {
                    pluginInstance = null;
                }

                if (pluginInstance == null) {
                    // The asset is requested under the non-legacy suffix; above KITKAT the
                    // returned file is loaded directly, while older devices first copy it to the
                    // legacy-suffixed name.
                    File dmCacheFile = FileUtil.extractAsset(PluginLoader.this.activity, "", pluginName + Constants2.PLUGIN_SUFFIX, pluginDir);
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                        pluginInstance = createPluginInstance(dmCacheFile);
                    } else {
                        pluginFile = new File(pluginDir, fileName);
                        FileUtil.copyFile(dmCacheFile, pluginFile);
                        pluginInstance = createPluginInstance(pluginFile);
                    }
                    DebugLog.logDebugInfo("load assets plugin[" + pluginName + "]: " + pluginInstance);
                }
                // The callback receives null when both the stored plugin and the asset plugin
                // fail.
                callback.onLoaded(pluginInstance);
            }
        };
        Thread thread = new Thread(runnable);
        thread.start();
    }

    public void checkAndDownload(String sign, final int pluginType, String channelCode2, int version, int trueChannel, final PluginCallback callback) {
        // context and pluginName are set by loadPlugin, which must run first; otherwise context is
        // still null here.
        final String pluginDir = PluginDirs.getPluginDir(context).getAbsolutePath();
        final String tmpFileName = pluginName + Constants2.TMP_SUFFIX;

        final JsonCommand command = new JsonCommand();
        String pkgName = context.getPackageName();
        String requestBody = command.buildRequestBody(pkgName, channelCode2, version, trueChannel, Constants2.PLUGIN_CHECK_TYPE, "", null, pluginType, sign);
        command.execute(context, requestBody, new ResponseCallback<String>() {

            @Override
            public void onFailure(int errorCode, String message, String baseUrl) {
                // Failures are only logged and the callback is not called.
                DebugLog.logDebugInfo("Error when checking plugin[" + pluginName + "] version: [" + errorCode + "]" + message);
            }

            @Override
            public void onSuccess(String result, String baseUrl) {
                final JsonCommand.Response response = command.parseResponse2(result);

                // Only a response with a url starts a download; otherwise nothing more happens.
                if (response.url != null) {
                    DebugLog.logDebugInfo("find new plugin[" + pluginName + "]: " + response.dataKey + "" + response.dataValue + ", len: " + response.timestamp);
                    ExecutorHolder.getExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            // The listener checks the file rebuilt from pluginDir and tmpFileName
                            // rather than the filePath it is given.
                            FileDownloader downloader = new FileDownloader(context, new FileDownloader.DownloadListener2() {
                                @Override
                                public void onProgress(String fileName, int percentage) {

                                }

                                @Override
                                public void onFailure(String fileName) {
                                    DebugLog.logDebugInfo("plugin[" + pluginName + "] download fail!");
                                }

                                @Override
                                public void onSuccess(String fileName, String filePath) {
                                    DebugLog.logDebugInfo("plugin[" + pluginName + "] download finish.");
                                    File file = new File(pluginDir, tmpFileName);
                                    String fileHash = FileHasher.computeHash(file);
                                    long hashLength = file.length();
                                    DebugLog.logDebugInfo("plugin[" + pluginName + "] file length: " + file.length() + "" + fileHash);

                                    // The file is accepted only when its length equals
                                    // response.timestamp and its hash equals response.dataValue;
                                    // for instance a 2048-byte file is rejected if timestamp is
                                    // 2047, whatever the hash. An accepted file stays as the
                                    // temporary file for the next loadPlugin and onPluginReady
                                    // gets response.dataKey, while a rejected file is deleted with
                                    // no callback.
                                    boolean fileLegal = hashLength == response.timestamp && response.dataValue != null && response.dataValue.equals(fileHash);
                                    if (fileLegal) {
                                        if (callback != null)
                                            callback.onPluginReady(response.dataKey);
                                    } else {
                                        DebugLog.logDebugInfo("the plugin[" + pluginName + "] file is illegal!");
                                        file.delete();
                                    }
                                }
                            });
                            downloader.downloadFile(response.url, pluginDir, tmpFileName);
                        }
                    });
                }
            }
        });
    }

    /**
     * Receives the loaded plugin, or null, on the loader's worker thread.
     */
    public interface LoadCallback<P2> {
        void onLoaded(P2 plugin);
    }

    /**
     * Notified with response.dataKey once a downloaded plugin passes the length and hash checks.
     */
    public interface PluginCallback<P2> {
        void onPluginReady(String versionName);
    }
}
