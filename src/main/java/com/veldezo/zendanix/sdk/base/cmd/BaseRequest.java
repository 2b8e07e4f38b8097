/*
 * Sends one JSON request over HttpTask and, when the primary host fails or returns an unparsable
 * body, retries once against a mapped backup host. send serializes the params, picks the URL
 * through resolveUrl(false), and on failure calls requestWithCache, which always targets the
 * mapped host. A success from the backup stamps the current time under a storage key chosen by
 * host. resolveUrl, isCacheValid and recordCacheTime all read or write that stamp. While the stamp
 * is under five minutes old, later sends go straight to the backup. Subclasses supply the URL, and
 * through the typed R argument they also decide how the response is parsed.
 */
package com.veldezo.zendanix.sdk.base.cmd;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.Network;
import android.os.Environment;

import com.google.gson.Gson;
import com.veldezo.zendanix.sdk.base.constant.Constants2;
import com.veldezo.zendanix.sdk.base.dialog.NewLoadingProgressDialog;
import com.veldezo.zendanix.sdk.base.net.HttpTask;
import com.veldezo.zendanix.sdk.base.net.ResponseCallback;
import com.veldezo.zendanix.sdk.base.share.LocalStorageMain;
import com.veldezo.zendanix.sdk.base.util.DeviceUtils;

import java.io.File;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 基础请求
 */

public abstract class BaseRequest<P, R> implements RequestCommand<P, R> {

    /**
     * Assigned only by execute. The network check, local storage, the loading dialog and the debug
     * check all use it, so send needs execute to have run first.
     */
    private Context context;
    /**
     * Zero or a negative value means the 10,000 ms default applies; see getTimeoutMs.
     */
    private long timeoutMs;
    /**
     * Handed to every HttpTask. It is also the tag reported when send fails early because no
     * network is available.
     */
    private String tag;
    private static final long DEFAULT_TIMEOUT_MS = 10 * 1000;
    private String loadingMessage;
    private boolean showLoading;
    /**
     * Set through setNetwork and passed to both the first request and the backup request. It stays
     * null unless a caller sets it.
     */
    private Network network;

    /**
     * Evaluated once, at class load. It is true only when a plain file named debug exists at the
     * root of external storage.
     */
    private static boolean DEBUG_MODE = new File(Environment.getExternalStorageDirectory() + "/debug").isFile();

    /**
     * Both conditions are needed: the debug file must exist and the app must be built debuggable.
     * When true, the request URLs are downgraded from https to http.
     */
    private boolean isDebugHttpEnabled() {
        return DEBUG_MODE && context != null
                && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    // The mapped backup host is used while its last success is at most five minutes old
    private String resolveUrl(boolean cacheEnabled) {
        // The backup path always rewrites the active URL to its mapped host, whatever stamp is
        // stored.
        if (cacheEnabled) {
            return switchHost(getActiveUrl());
        } else {
            // With no stamp stored for this host, the primary URL is used.
            if (isCacheValid()) {
                String url = getActiveUrl();
                long cacheStartTime;
                if (url.contains(Constants2.UrlKeys.hostOne)) {
                    cacheStartTime = LocalStorageMain.getInstance(context).getLong(Constants2.StorageKeys.lastOne, 0);
                    long currentTime = System.currentTimeMillis();
                    // Example: a stamp of 1,000,000 and a current time of 1,200,000 give a
                    // difference of 200,000, which is not over 300,000, so the mapped host is
                    // used. At 1,400,000 the difference is 400,000, so the primary host is used
                    // again.
                    if (currentTime - cacheStartTime > 300000L) {
                        // Clearing the stamp makes isCacheValid false afterwards. If this primary
                        // request then fails, send's callback falls back to requestWithCache
                        // again.
                        LocalStorageMain.getInstance(context).putLong(Constants2.StorageKeys.lastOne, 0);
                        return url;
                    } else {
                        return switchHost(url);
                    }
                } else if (url.contains(Constants2.UrlKeys.hostTwo)) {
                    cacheStartTime = LocalStorageMain.getInstance(context).getLong(Constants2.StorageKeys.lastTwo, 0);
                    long currentTime = System.currentTimeMillis();
                    if (currentTime - cacheStartTime > 300000L) {
                        LocalStorageMain.getInstance(context).putLong(Constants2.StorageKeys.lastTwo, 0);
                        return url;
                    } else {
                        return switchHost(url);
                    }
                } else if (url.contains(Constants2.UrlKeys.hostThree)) {
                    cacheStartTime = LocalStorageMain.getInstance(context).getLong(Constants2.StorageKeys.lastThree, 0);
                    long currentTime = System.currentTimeMillis();
                    if (currentTime - cacheStartTime > 300000L) {
                        LocalStorageMain.getInstance(context).putLong(Constants2.StorageKeys.lastThree, 0);
                        return url;
                    } else {
                        return switchHost(url);
                    }
                } else if (url.contains(Constants2.UrlKeys.hostFour)) {
                    cacheStartTime = LocalStorageMain.getInstance(context).getLong(Constants2.StorageKeys.lastFour, 0);
                    long currentTime = System.currentTimeMillis();
                    if (currentTime - cacheStartTime > 300000L) {
                        LocalStorageMain.getInstance(context).putLong(Constants2.StorageKeys.lastFour, 0);
                        return url;
                    } else {
                        return switchHost(url);
                    }
                } else if (url.contains(Constants2.UrlKeys.hostFive)) {
                    cacheStartTime = LocalStorageMain.getInstance(context).getLong(Constants2.StorageKeys.lastFive, 0);
                    long currentTime = System.currentTimeMillis();
                    if (currentTime - cacheStartTime > 300000L) {
                        LocalStorageMain.getInstance(context).putLong(Constants2.StorageKeys.lastFive, 0);
                        return url;
                    } else {
                        return switchHost(url);
                    }
                } else if (url.contains(Constants2.UrlKeys.hostSix)) {
                    cacheStartTime = LocalStorageMain.getInstance(context).getLong(Constants2.StorageKeys.lastSix, 0);
                    long currentTime = System.currentTimeMillis();
                    if (currentTime - cacheStartTime > 300000L) {
                        LocalStorageMain.getInstance(context).putLong(Constants2.StorageKeys.lastSix, 0);
                        return url;
                    } else {
                        return switchHost(url);
                    }
                } else {
                    // A URL that holds none of the six hosts is returned unchanged, with no
                    // switch.
                    return url;
                }
            } else {
                return getActiveUrl();
            }
        }
    }

    /**
     * This is the second and final attempt, made from send's callbacks. Its failure is passed
     * straight to the caller with no further fallback.
     */
    private void requestWithCache(final ResponseCallback<R> callback, String json, String tag) {
        HttpTask httpTask = new HttpTask(context, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String responseString, String tag) {
                // The stamp is written before parsing, so a backup response that then fails to
                // parse still marks the backup as recently good.
                recordCacheTime();
                R resultObj = parseResponse(responseString);
                if (resultObj != null) {
                    callback.onSuccess(resultObj, tag);
                } else {
                    callback.onFailure(302, "数据解析失败", tag);
                }
            }

            @Override
            public void onFailure(int code, String message, String tag) {
                callback.onFailure(code, message, tag);
            }
        });
        httpTask.setNetwork(network);
        if (showLoading) {
            NewLoadingProgressDialog showDialog = NewLoadingProgressDialog
                    .getInstance(context);
            showDialog.setContent(loadingMessage);
            showDialog.setShowCancel(false);
            httpTask.setProgressView(showDialog);
        }
        httpTask.setTag(tag);
        httpTask.setTimeout(getTimeoutMs());
        // Whatever isRetryEnabled returns is what selects POST for this task.
        httpTask.setUsePost(isRetryEnabled());
        // The request-encryption flag comes from isCacheEnabled, and the response-decryption flag
        // comes from isCancelable.
        httpTask.setEncryptRequest(isCacheEnabled());
        httpTask.setDecryptResponse(isCancelable());
        String url = resolveUrl(true);
        if (isDebugHttpEnabled()) {
            // Only the scheme changes; the host and path stay as resolved.
            url = url.replace("https://", "http://");
        }
        httpTask.executeOnExecutor(HttpTask.THREAD_POOL_EXECUTOR, url, json);
    }

    /**
     * Returns true when a positive stamp is stored under the key of the first host that matches
     * the active URL. It returns false for a URL that matches none of the six hosts.
     */
    private boolean isCacheValid() {
        boolean flag = false;
        String url = getActiveUrl();
        long cacheStartTime;
        if (url.contains(Constants2.UrlKeys.hostOne)) {
            cacheStartTime = LocalStorageMain
                    .getInstance(context)
                    .getLong(
                            Constants2.StorageKeys.lastOne, 0);
            if (cacheStartTime > 0) {
                flag = true;
            }
        } else if (url.contains(Constants2.UrlKeys.hostTwo)) {
            cacheStartTime = LocalStorageMain
                    .getInstance(context)
                    .getLong(
                            Constants2.StorageKeys.lastTwo, 0);
            if (cacheStartTime > 0) {
                flag = true;
            }
        } else if (url.contains(Constants2.UrlKeys.hostThree)) {
            cacheStartTime = LocalStorageMain
                    .getInstance(context)
                    .getLong(
                            Constants2.StorageKeys.lastThree, 0);
            if (cacheStartTime > 0) {
                flag = true;
            }
        } else if (url.contains(Constants2.UrlKeys.hostFour)) {
            cacheStartTime = LocalStorageMain
                    .getInstance(context)
                    .getLong(
                            Constants2.StorageKeys.lastFour, 0);
            if (cacheStartTime > 0) {
                flag = true;
            }
        } else if (url.contains(Constants2.UrlKeys.hostFive)) {
            cacheStartTime = LocalStorageMain
                    .getInstance(context)
                    .getLong(
                            Constants2.StorageKeys.lastFive, 0);
            if (cacheStartTime > 0) {
                flag = true;
            }
        } else if (url.contains(Constants2.UrlKeys.hostSix)) {
            cacheStartTime = LocalStorageMain
                    .getInstance(context)
                    .getLong(
                            Constants2.StorageKeys.lastSix, 0);
            if (cacheStartTime > 0) {
                flag = true;
            }
        }
        return flag;
    }

    private String getActiveUrl() {
        String url = getUrl();
        // The model flag defaults to 1. Only the value 2 triggers the rewrite below.
        int sdkModel = LocalStorageMain
                .getInstance(context)
                .getInt(Constants2.PrefKeys.sdkModelKey, 1);
        // Only the first host found is replaced. In model 2, hosts one, two and three become four,
        // five and six, so the stamps are then kept under keys four to six.
        if (sdkModel == 2) {
            if (url.contains(Constants2.UrlKeys.hostOne)) {
                url = url.replace(Constants2.UrlKeys.hostOne,
                        Constants2.UrlKeys.hostFour);
            } else if (url.contains(Constants2.UrlKeys.hostTwo)) {
                url = url.replace(Constants2.UrlKeys.hostTwo,
                        Constants2.UrlKeys.hostFive);
            } else if (url.contains(Constants2.UrlKeys.hostThree)) {
                url = url.replace(Constants2.UrlKeys.hostThree,
                        Constants2.UrlKeys.hostSix);
            } else if (url.contains(Constants2.UrlKeys.hostSeven)) {
                url = url.replace(Constants2.UrlKeys.hostSeven,
                        Constants2.UrlKeys.mappedSeven);
            }
        }
        return url;
    }

    /**
     * The key comes from the active URL before any backup mapping, so each stamp belongs to the
     * primary host whose backup succeeded. getActiveUrl is recomputed for every branch.
     */
    private void recordCacheTime() {
        long currentTime = System.currentTimeMillis();
        if (getActiveUrl().contains(Constants2.UrlKeys.hostOne)) {
            LocalStorageMain.getInstance(context).putLong(Constants2.StorageKeys.lastOne, currentTime);
        } else if (getActiveUrl().contains(Constants2.UrlKeys.hostTwo)) {
            LocalStorageMain.getInstance(context).putLong(Constants2.StorageKeys.lastTwo, currentTime);
        } else if (getActiveUrl().contains(Constants2.UrlKeys.hostThree)) {
            LocalStorageMain.getInstance(context).putLong(Constants2.StorageKeys.lastThree, currentTime);
        } else if (getActiveUrl().contains(Constants2.UrlKeys.hostFour)) {
            LocalStorageMain.getInstance(context).putLong(Constants2.StorageKeys.lastFour, currentTime);
        } else if (getActiveUrl().contains(Constants2.UrlKeys.hostFive)) {
            LocalStorageMain.getInstance(context).putLong(Constants2.StorageKeys.lastFive, currentTime);
        } else if (getActiveUrl().contains(Constants2.UrlKeys.hostSix)) {
            LocalStorageMain.getInstance(context).putLong(Constants2.StorageKeys.lastSix, currentTime);
        }
    }

    /**
     * Returns an empty string when the URL holds none of the six hosts.
     */
    private String switchHost(String url) {
        String newUrl = "";
        if (url.contains(Constants2.UrlKeys.hostOne)) {
            newUrl = url.replace(Constants2.UrlKeys.hostOne,
                    Constants2.UrlKeys.mappedOne);
        } else if (url.contains(Constants2.UrlKeys.hostTwo)) {
            newUrl = url.replace(Constants2.UrlKeys.hostTwo,
                    Constants2.UrlKeys.mappedTwo);
        } else if (url.contains(Constants2.UrlKeys.hostThree)) {
            newUrl = url.replace(Constants2.UrlKeys.hostThree,
                    Constants2.UrlKeys.mappedThree);
        } else if (url.contains(Constants2.UrlKeys.hostFour)) {
            newUrl = url.replace(Constants2.UrlKeys.hostFour,
                    Constants2.UrlKeys.mappedFour);
        } else if (url.contains(Constants2.UrlKeys.hostFive)) {
            newUrl = url.replace(Constants2.UrlKeys.hostFive,
                    Constants2.UrlKeys.mappedFive);
        } else if (url.contains(Constants2.UrlKeys.hostSix)) {
            newUrl = url.replace(Constants2.UrlKeys.hostSix,
                    Constants2.UrlKeys.mappedSix);
        }
        return newUrl;
    }

    /**
     * Example: a timeout of 0 or -5 gives 10,000, and a timeout of 3,000 gives 3,000.
     */
    protected long getTimeoutMs() {
        if (this.timeoutMs <= 0) {
            return DEFAULT_TIMEOUT_MS;
        }
        return this.timeoutMs;
    }

    protected abstract String getUrl();

    @Override
    @SuppressWarnings("unchecked")
    public R parseResponse(String response) {
        if (response == null) {
            return null;
        }
        try {
            // Reads the type arguments from the runtime class's direct generic superclass, so the
            // concrete class must extend BaseRequest directly with concrete types. A deeper
            // subclass, or a parameterized R, throws a ClassCastException here or at the cast
            // below; it is caught and yields null.
            ParameterizedType type = (ParameterizedType) getClass().getGenericSuperclass();
            // Index 1 is R, the second type parameter of BaseRequest.
            Type resultType = type.getActualTypeArguments()[1];

            Class<R> clazz = (Class<R>) resultType;

            // When R is String, the raw body is returned as is, so any non-null response counts as
            // a parse success.
            if (resultType.toString().endsWith("java.lang.String")) {
                return clazz.cast(response);
            }
            Gson gson = new Gson();
            // Gson builds R from the JSON. A malformed body throws, is caught, and the method
            // returns null, which send treats as a failure.
            return gson.fromJson(response, clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Default true. The value is passed to HttpTask.setUsePost in both send and requestWithCache.
     */
    protected boolean isRetryEnabled() {
        return true;
    }

    /**
     * A common base for result types: Gson fills code and message from the response fields with
     * the same names.
     */
    public static class BaseResponse {
        public String code;
        public String message;//错误信息
    }

    public void setTimeoutMs(long timeoutMs) {
        this.timeoutMs = timeoutMs;
    }

    /**
     * Default false. The value is passed to HttpTask.setEncryptRequest.
     */
    protected boolean isCacheEnabled() {
        return false;
    }

    /**
     * The context must be stored before send, because send uses it at once for the network check.
     */
    public void execute(Context context, P params, ResponseCallback<R> callback) {
        this.context = context;
        send(params, callback);
    }

    public void setNetwork(Network network){
        this.network = network;
    }

    @Override
    public void send(final P params, final ResponseCallback<R> callback) {
        // When no network is available, the request fails at once with code 302 and the field tag,
        // and no HttpTask is created.
        if (!DeviceUtils.isNetworkAvailable(context)) {
            callback.onFailure(302, "网络不给力，请检查您的网络设置", tag);
            return;
        }
        String string;
        // A String param is sent as is; any other param, including null, goes through Gson.toJson.
        // The same json is reused by the backup request.
        if (params instanceof String)
            string = params.toString();
        else
            string = new Gson().toJson(params);
        final String json = string;
        HttpTask httpTask = new HttpTask(context, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String responseString, String tag) {
                // A null result means a parse failure. It is retried on the backup only when no
                // stamp is stored; with a stamp, the caller gets code 302.
                R result = parseResponse(responseString);
                if (result != null) {
                    callback.onSuccess(result, tag);
                } else if (isCacheValid()) {
                    callback.onFailure(302, "数据解析失败", tag);
                } else {
                    requestWithCache(callback, json, tag);
                }
            }

            @Override
            public void onFailure(int code, String message, String tag) {
                // An HTTP failure is retried on the backup only when no stamp is stored for the
                // host. resolveUrl may have just cleared that stamp.
                if (isCacheValid()) {
                    callback.onFailure(code, message, tag);
                } else {
                    requestWithCache(callback, json, tag);
                }
            }
        });
        httpTask.setNetwork(network);
        if (showLoading) {
            NewLoadingProgressDialog showDialog = NewLoadingProgressDialog
                    .getInstance(context);
            showDialog.setContent(loadingMessage);
            showDialog.setShowCancel(false);
            httpTask.setProgressView(showDialog);
        }
        httpTask.setTimeout(getTimeoutMs());
        httpTask.setTag(tag);
        httpTask.setUsePost(isRetryEnabled());
        httpTask.setEncryptRequest(isCacheEnabled());
        httpTask.setDecryptResponse(isCancelable());
        // Passing false applies the stamp and five-minute rule instead of always switching hosts.
        String url = resolveUrl(false);
        if (isDebugHttpEnabled()) {
            url = url.replace("https://", "http://");
        }
        httpTask.executeOnExecutor(HttpTask.THREAD_POOL_EXECUTOR, url, json);
    }

    public void setShowLoading(boolean showLoading) {
        this.showLoading = showLoading;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Default true. The value is passed to HttpTask.setDecryptResponse.
     */
    protected boolean isCancelable() {
        return true;
    }

    public String getLoadingMessage() {
        return loadingMessage;
    }

    public void setLoadingMessage(String loadingMessage) {
        this.loadingMessage = loadingMessage;
    }

    public String getTag() {
        return tag;
    }

    public boolean isShowLoading() {
        return showLoading;
    }

    public Context getContext() {
        return context;
    }

    public Network getNetwork() {
        return network;
    }

}
