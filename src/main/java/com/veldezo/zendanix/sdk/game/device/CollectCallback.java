package com.veldezo.zendanix.sdk.game.device;

import android.app.Activity;

public interface CollectCallback {
    void onCallback(int code, Activity activity);
}
