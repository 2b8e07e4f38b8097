/*
 * Embeds a WebView that loads one page, after clearing its cache and history and turning on
 * JavaScript and DOM storage. init chooses how the page is loaded: a GET with extra headers, a
 * plain GET, or a POST. Downloads started by the page go to DownloadUtils. On Wi-Fi they start at
 * once; otherwise they start only after the user confirms a NoticeDialog. The static
 * getNetworkType helper classifies the active connection, and the download listener uses it to
 * make that choice.
 */
package com.veldezo.zendanix.sdk.base.view;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.veldezo.zendanix.sdk.base.constant.Constants2;
import com.veldezo.zendanix.sdk.base.dialog.NoticeDialog;
import com.veldezo.zendanix.sdk.base.util.DebugLog;
import com.veldezo.zendanix.sdk.base.util.DownloadUtils;

import java.util.Map;

import mobi.zendanix.sdk.util.StringUtil;

import org.apache.http.util.EncodingUtils;

public class SdkNormalWebView extends WebView{
    private String url;
    private String postData;
    private Map<String, String> map;
    private Context context;

    public SdkNormalWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public SdkNormalWebView(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Returns 1 for Wi-Fi, 2 for mobile data, 3 for any other connected type, and 0 when there is
     * no active network or it is not connected.
     */
    public static int getNetworkType(Context context) {
        ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
        if (mNetworkInfo != null && mNetworkInfo.isConnected()) {
            if (mNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return 1;
            } else if (mNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                return 2;
            } else {
                return 3;
            }
        } else {
            return 0;
        }
    }

    /**
     * Both init overloads call this after setting the fields. Every setting below is applied
     * before the load call at the end, so the first page already runs with them.
     */
    private void initView() {
        this.setWebViewClient(new WebViewClient());
        this.clearCache(true);
        this.clearHistory();
        // 启用javascript
        getSettings().setJavaScriptEnabled(true);
        // 设置为true表示支持使用js打开新的窗口
        this.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        this.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        this.getSettings().setDomStorageEnabled(true);
        this.getSettings().setDatabaseEnabled(false);
        this.getSettings().setAppCacheEnabled(false);
        this.setDownloadListener(new MyWebViewDownLoadListener());

        // Headers take precedence: a non-null map sends a GET with those headers and ignores
        // postData. A map left by an earlier init(url, map) call still wins here.
        if (map != null) {
            loadUrl(url, map);
        } else {
            // A null or empty postData falls back to a plain GET; anything else is sent as the
            // POST body to the same url.
            if (StringUtil.isEmpty(postData)) {
                loadUrl(url);
            } else {
                String base64 = "BASE64";
                postUrl(url, EncodingUtils.getBytes(postData, base64));
            }
        }
    }

    public void init(String url, String postData) {
        this.url = url;
        this.postData = postData;
        this.initView();
    }

    public void init(String url, Map<String, String> map) {
        this.url = url;
        this.map = map;
        this.initView();
    }

    private class MyWebViewDownLoadListener implements DownloadListener {
        @Override
        public void onDownloadStart(final String url, String userAgent,
                                    String contentDisposition, String mimetype, long contentLength) {
            DebugLog.toLog("onDownloadStart url " + url);
            // Only a Wi-Fi result (1) starts the download directly; mobile, other and no
            // connection all go through the confirmation dialog.
            if (getNetworkType(context) == 1) {
                DownloadUtils.startDownloadService(getContext(), url);
            } else {
                final NoticeDialog noticeDialog = new NoticeDialog(context,
                        Constants2.DialogStrings.noticeTitle, Constants2.DialogStrings.noticeContent);
                noticeDialog.show();
                // The listener is attached after show(), and in this code the download starts only
                // from this sure-button tap.
                noticeDialog.getSureButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        noticeDialog.dismiss();
                        DownloadUtils.startDownloadService(getContext(), url);
                    }
                });
            }
        }
    }
}
