package com.veldezo.zendanix.sdk.app;

import android.app.Application;

import com.veldezo.zendanix.sdk.base.share.TjUtils;

/**
 * SDK 的 Application：启动时创建数据统计。渠道标识与融合 SDK 版本号由子类给出。
 */
public class GameApplication extends Application {

    /** SDK 版本号 */
    public static final String SDK_VERSION = "3.6.8";

    public static Application mApplication;

    @Override
    public void onCreate() {
        super.onCreate();
        mApplication = this;
        // 统计：渠道版本为融合 SDK 版本号，分支 1（线上）
        TjUtils.tjCreate(this, "", getRhSdkVersion(), "", 1, SDK_VERSION, getChannelLabel());
    }

    /**
     * 渠道标识
     */
    public String getChannelLabel() {
        return "";
    }

    /**
     * 融合 SDK 版本号
     */
    public String getRhSdkVersion() {
        return "";
    }
}
