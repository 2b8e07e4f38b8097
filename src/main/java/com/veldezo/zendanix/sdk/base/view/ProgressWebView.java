package com.veldezo.zendanix.sdk.base.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.veldezo.zendanix.sdk.base.util.ViewUtils;

/**
 * 顶部带加载进度条的 WebView。Its chrome client also answers file choosers from the page: it opens
 * the system picker from the activity, and the activity hands the result back through
 * getMyWebChromeClient().handleActivityResult.
 */
public class ProgressWebView extends WebView {

    /** request code of the file picker */
    public static final int FILE_CHOOSER_REQUEST_CODE = 10101;

    private final ProgressBar progressBar;
    private final MyWebChromeClient myWebChromeClient;
    private Activity activity;

    public ProgressWebView(Context context) {
        super(context);
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                ViewUtils.getDip(context, 3), 0, 0));
        progressBar.setMax(100);
        addView(progressBar);
        myWebChromeClient = new MyWebChromeClient();
        setWebChromeClient(myWebChromeClient);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public MyWebChromeClient getMyWebChromeClient() {
        return myWebChromeClient;
    }

    public class MyWebChromeClient extends WebChromeClient {
        private ValueCallback<Uri[]> filePathCallback;

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            progressBar.setProgress(newProgress);
            progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback,
                                         FileChooserParams fileChooserParams) {
            if (activity == null) {
                return false;
            }
            // Only one chooser at a time; an unanswered earlier one is cancelled.
            if (filePathCallback != null) {
                filePathCallback.onReceiveValue(null);
            }
            filePathCallback = callback;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
            try {
                activity.startActivityForResult(Intent.createChooser(intent, null), FILE_CHOOSER_REQUEST_CODE);
            } catch (Exception e) {
                filePathCallback = null;
                return false;
            }
            return true;
        }

        /**
         * Results for other request codes are ignored.
         */
        public void handleActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode != FILE_CHOOSER_REQUEST_CODE || filePathCallback == null) {
                return;
            }
            Uri[] result = null;
            if (Build.VERSION.SDK_INT >= 21) {
                result = FileChooserParams.parseResult(resultCode, data);
            }
            filePathCallback.onReceiveValue(result);
            filePathCallback = null;
        }
    }
}
