package com.veldezo.zendanix.sdk.game.device;

import android.app.Activity;

import org.json.JSONObject;

/**
 * 设备信息采集插件接口（插件类型 3），由 PluginLoader 按类名加载。
 */
public interface Collectable {

    /**
     * 补充并上报设备信息，结果码经 callback 回传（0 为成功）
     */
    void collect(Activity activity, JSONObject deviceInfo, CollectCallback callback);

    /**
     * 插件版本号，用于检查更新
     */
    String getVersion();
}
