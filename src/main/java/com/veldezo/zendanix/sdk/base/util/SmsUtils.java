package com.veldezo.zendanix.sdk.base.util;

import android.content.Context;

import com.veldezo.zendanix.sdk.base.net.ResponseCallback;

public class SmsUtils {

    public static void requestSmsCode(Context context, int showLoading, int service, String account, String coreUser,
                                      String sessionId, String phone, String imageCode, ResponseCallback callback, String tag) {
        ChannelUtils.sendSmsCode(context, showLoading, service, account, coreUser, sessionId, phone, imageCode, callback, tag);
    }
}
