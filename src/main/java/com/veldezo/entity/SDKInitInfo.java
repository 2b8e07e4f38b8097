package com.veldezo.entity;

import android.content.Context;

import com.veldezo.listener.OnSDKListener;

/**
 * 初始化参数：上下文（须为 Activity）、结果回调、是否横屏。
 */
public class SDKInitInfo {

    private Context context;
    private OnSDKListener sdkListener;
    private boolean islandspace;
    private String appid;
    private String extStr;

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public OnSDKListener getSdkListener() {
        return sdkListener;
    }

    public void setSdkListener(OnSDKListener sdkListener) {
        this.sdkListener = sdkListener;
    }

    public boolean islandspace() {
        return islandspace;
    }

    public void setIslandspace(boolean islandspace) {
        this.islandspace = islandspace;
    }

    public String getAppid() {
        return appid;
    }

    public String getExtStr() {
        return extStr;
    }
}
