package com.veldezo.zendanix.sdk.app;

import android.app.Application;

import com.veldezo.zendanix.sdk.base.constant.Constants2;
import com.veldezo.zendanix.sdk.base.share.LocalStorageMain;
import com.veldezo.zendanix.sdk.base.share.TjUtils;

import mobi.zendanix.tj.ZendaNixTjEventInfo;
import mobi.zendanix.tj.ZendaNixTjSdk;
import mobi.zendanix.tj.data.BuilderDataReader;

import org.json.JSONObject;

/**
 * SDK 的 Application：启动时保存 SDK 配置、创建数据统计并上报启动。渠道标识与融合 SDK 版本号由子类给出。
 */
public class GameApplication extends Application {

    /** SDK 版本号 */
    public static final String SDK_VERSION = "3.6.8";

    public static Application mApplication;

    @Override
    public void onCreate() {
        super.onCreate();
        mApplication = this;
        // SDK 配置（assets/sdk_config.json）存入 SDK_CONFIG，读取它的各处都在此之后
        JSONObject sdkConfig = new JSONObject();
        try {
            String config = BuilderDataReader.readFile(this, "sdk_config.json");
            sdkConfig = new JSONObject(config);
            LocalStorageMain.getInstance(this).putString(Constants2.PrefKeys.SDK_CONFIG, config);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 统计：SDK 标识与渠道号取自 SDK 配置，渠道版本为融合 SDK 版本号，分支 1（线上）
        TjUtils.tjCreate(this, sdkConfig.optString("CHANNEL_ID"), getRhSdkVersion(), sdkConfig.optString("SDK_IDENTIFY"), 1, SDK_VERSION, getChannelLabel());
        // 启动事件，每次安装只上报一次（EventReporter.reportAppStart）
        ZendaNixTjEventInfo startApp = new ZendaNixTjEventInfo();
        startApp.setEventKey("start_app");
        ZendaNixTjSdk.tjEvent(this, startApp);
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
