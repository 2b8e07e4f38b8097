/*
 * Downloads one image on a background thread and hands it to a callback on the UI thread.
 * onPreExecute shows the optional progress view and doInBackground calls loadBitmap, which sets an
 * error code and message whenever it returns null. onPostExecute closes the view and calls
 * onSuccess with the bitmap or onFailure with those fields. The tag from setTag is passed back
 * unchanged either way, so it must be set before execute.
 */
package com.veldezo.zendanix.sdk.base.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.veldezo.zendanix.sdk.base.util.DebugLog;
import com.veldezo.zendanix.sdk.base.view.ProgressView;

public class BitmapLoadTask extends AsyncTask<String, Object, Bitmap> {
    private int errorCode;
    private String errorMessage;
    private ResponseCallback<Bitmap> callback;
    private ProgressView progressView;
    private String tag;

    public BitmapLoadTask(Context context, ProgressView progressView, ResponseCallback<Bitmap> callback) {
        this.progressView = progressView;
        this.callback = callback;
    }

    /**
     * Only params[0] is read as the URL. Code 301 means no argument was given; 302 covers both a
     * null bitmap from HttpClient and any exception.
     */
    protected Bitmap loadBitmap(String... params) {
        if (params.length == 0) {
            errorCode = 301;
            errorMessage = "参数错误！";
            return null;
        }

        try {
            String url = params[0];
            DebugLog.logDebugInfo("图片 url = " + url);
            Bitmap bitmap = HttpClient.getBitmap(url);
            if (bitmap != null) {
                return bitmap;
            }
            DebugLog.toLog("图片404");
            errorCode = 302;
            errorMessage = "请求失败";
        } catch (Exception e) {
            e.printStackTrace();
            errorCode = 302;
            errorMessage = "网络错误，网络不给力";
        }
        return null;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        return loadBitmap(params);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        DebugLog.toLog("onCancelled");
        if (progressView != null) {
            progressView.close();
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (progressView != null) {
            progressView.close();
        }
        if (bitmap != null) {
            // callback is used without a null check, unlike progressView, so it must be non-null.
            callback.onSuccess(bitmap, tag);
        } else {
            callback.onFailure(errorCode, errorMessage, tag);
        }
    }

    @Override
    protected void onPreExecute() {
        if (progressView != null) {
            progressView.show();
        }
    }
}
