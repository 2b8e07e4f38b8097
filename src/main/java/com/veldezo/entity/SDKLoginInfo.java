package com.veldezo.entity;

import android.app.Activity;

public class SDKLoginInfo {

    private Activity activity;

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }
}
