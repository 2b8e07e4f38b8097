package com.veldezo.zendanix.sdk.strongupdate.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.veldezo.zendanix.sdk.base.util.DeviceUtils;

/**
 * 网络连接恢复时通知下载界面（1001 Wi-Fi，1002 移动网络）。
 */
public class NetworkBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        int type = DeviceUtils.getNetworkType(context);
        if (type != 0) {
            DownloadManager2.getInstance().notifyNetwork(type == 1);
        }
    }
}
