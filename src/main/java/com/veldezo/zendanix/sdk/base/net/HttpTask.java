/*
 * Runs one HTTP request on a background thread, encrypting the request body and decrypting the
 * reply, and reports the outcome to a ResponseCallback on the UI thread. Setters configure method,
 * encryption mode, timeout, progress view, tag and an optional Network before execute.
 * doInBackground calls doRequest, which leaves errorCode and errorMessage set whenever it returns
 * null, and onPostExecute hands the result to deliverResult. With a positive timeout, startTimeout
 * runs a looper thread whose delayed message cancels the task; deliverResult removes that message
 * when the request finishes first.
 */
package com.veldezo.zendanix.sdk.base.net;

import android.app.Activity;
import android.content.Context;
import android.net.Network;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.veldezo.zendanix.sdk.base.crypto.CryptoUtil;
import com.veldezo.zendanix.sdk.base.util.DebugLog;
import com.veldezo.zendanix.sdk.base.util.DeviceUtils;
import com.veldezo.zendanix.sdk.base.view.ProgressView;

public class HttpTask extends AsyncTask<String, Object, String> {
    private ProgressView progressView;
    private int errorCode;
    private String errorMessage;
    private String tag;
    private boolean encryptRequest;
    /**
     * decryptResponse and usePost both default to true, so an unconfigured task POSTs and decrypts
     * the reply.
     */
    private boolean decryptResponse = true;
    private boolean usePost = true;
    /**
     * Delay in milliseconds for the timer message, also cast to int for HttpClient.setTimeout;
     * zero or less starts no timer thread.
     */
    private long timeout;
    private Context context;
    private ResponseCallback<String> callback;
    /**
     * Created on the timer thread by startTimeout and null until then.
     */
    private Handler handler;
    private Network network;

    public HttpTask(Context context, ResponseCallback<String> callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * The new thread needs Looper.prepare before creating a Handler and Looper.loop to deliver the
     * delayed message. Example: with timeout 15000, message 10000 arrives after 15 s. If the task
     * has not FINISHED, it is cancelled with interruption. Only when context is an Activity are
     * the progress view closed and onFailure called with 302 on the UI thread.
     */
    private void startTimeout() {
        if (timeout <= 0) {
            return;
        }

        new Thread() {
            @Override
            public void run() {
                Looper.prepare();
                handler = new Handler() {
                    @Override
                    public void handleMessage(@NonNull Message msg) {
                        super.handleMessage(msg);
                        if (msg.what == 10000 && getStatus() != Status.FINISHED) {
                            cancel(true);
                            if (context != null && context instanceof Activity) {
                                ((Activity) context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (progressView != null) {
                                            progressView.close();
                                        }
                                        errorCode = 302;
                                        errorMessage = "链接超时，请稍后再试";
                                        if (callback != null) {
                                            callback.onFailure(errorCode, errorMessage, tag);
                                        }
                                        progressView = null;
                                    }
                                });
                            }
                        }
                        // Quitting after any message ends Looper.loop, so the thread exits once
                        // the timer has fired.
                        getLooper().quit();
                    }
                };
                handler.sendEmptyMessageDelayed(10000, timeout);
                Looper.loop();
            }
        }.start();
    }

    public long getTimeout() {
        return timeout;
    }

    protected String doRequest(String... params) {
        // 前提校验
        if (isCancelled()) {
            return null;
        }

        String result = null;
        if (params.length == 0) {
            errorCode = 301;
            errorMessage = "参数错误！";
        } else if (!DeviceUtils.isNetworkAvailable(context)) {
            errorCode = 302;
            errorMessage = "网络不给力，请检查您的网络设置";
        } else {
            String url = params[0];
            String postData = null;

            // The body is read only when exactly two arguments are given.
            if (params.length == 2) {
                postData = params[1];
            }

            DebugLog.logDebugInfo("Http Request Url = " + url);
            // The timer starts only after the argument and network checks pass, so those two
            // failures are reported without it.
            startTimeout();

            HttpClient.setTimeout((int) timeout);

            if (usePost) {
                DebugLog.logDebugInfo("Http Request Post Data = " + postData);
                if (postData != null) {
                    // The same flag later chooses decrypt or decryptAlt, so the reply is decoded
                    // with the counterpart of the scheme used for the body.
                    if (encryptRequest) {
                        postData = CryptoUtil.encrypt(postData);
                    } else {
                        postData = CryptoUtil.encryptAlt(postData);
                    }
                    DebugLog.logDebugInfo("Http Request Post Data Encrypted = " + postData);
                }

                result = HttpClient.doPost(url, postData);
            } else {
                if (network != null) {
                    result = HttpClient.doGetWithNetwork(url, network);
                } else {
                    result = HttpClient.doGet(url);
                }
            }

            DebugLog.logDebugInfo("Http Response Data = " + result);

            // An empty reply, or a null result from decryption, falls through to code 302.
            if (!TextUtils.isEmpty(result)) {
                if (decryptResponse) {
                    if (encryptRequest) {
                        result = CryptoUtil.decrypt(result);
                    } else {
                        result = CryptoUtil.decryptAlt(result);
                    }

                    DebugLog.logDebugInfo("Http Response Data Decrypted = " + result);
                }

                if (result != null) {
                    return result;
                }
            }

            errorCode = 302;
            errorMessage = "服务器繁忙，请稍后再试";
        }

        return null;
    }

    public void setNetwork(Network network) {
        this.network = network;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    public void setProgressView(ProgressView progressView) {
        this.progressView = progressView;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setDecryptResponse(boolean decryptResponse) {
        this.decryptResponse = decryptResponse;
    }


    public void setUsePost(boolean usePost) {
        this.usePost = usePost;
    }

    /**
     * Removing message 10000 and quitting its looper stops the timeout from firing after a result
     * has arrived. A cancelled task gets no callback here; the timer path reports its own failure.
     */
    protected void deliverResult(String result) {
        if (handler != null) {
            handler.removeMessages(10000);
            handler.getLooper().quit();
        }

        if (isCancelled()) {
            return;
        }

        if (progressView != null) {
            progressView.close();
        }
        if (result != null) {
            callback.onSuccess(result, tag);
        } else {
            callback.onFailure(errorCode, errorMessage, tag);
        }
    }

    public void setEncryptRequest(boolean encryptRequest) {
        this.encryptRequest = encryptRequest;
    }

    @Override
    protected String doInBackground(String... params) {
        return doRequest(params);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();

        if (progressView != null) {
            progressView.close();
        }
    }

    @Override
    protected void onPostExecute(String s) {
        deliverResult(s);
    }

    @Override
    protected void onPreExecute() {
        if (progressView != null) {
            progressView.show();
        }
    }
}
