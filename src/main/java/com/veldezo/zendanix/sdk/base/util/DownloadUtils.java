package com.veldezo.zendanix.sdk.base.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.veldezo.zendanix.sdk.base.cmd.CmdDownloadResult;
import com.veldezo.zendanix.sdk.base.net.ResponseCallback;
import com.veldezo.zendanix.sdk.base.service.DownloadService;

public class DownloadUtils {

    /** Downloads url with the system download manager (DownloadService), which installs the apk. */
    public static void startDownloadService(Context context, String url) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra("url", url);
        context.startService(intent);
    }

    /** Asks the server for the current download address, then downloads it. */
    public static void requestDownload(final Context context) {
        new CmdDownloadResult().execute(context, null, new ResponseCallback<CmdDownloadResult.Results>() {
            @Override
            public void onSuccess(CmdDownloadResult.Results results, String tag) {
                if (results.data != null && !TextUtils.isEmpty(results.data.downLoadUrl)) {
                    startDownloadService(context, results.data.downLoadUrl);
                } else {
                    ToastUtils.show(context, results.message);
                }
            }

            @Override
            public void onFailure(int code, String msg, String tag) {
                ToastUtils.show(context, msg);
            }
        });
    }
}
