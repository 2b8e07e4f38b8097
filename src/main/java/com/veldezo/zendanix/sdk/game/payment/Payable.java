package com.veldezo.zendanix.sdk.game.payment;

import android.app.Activity;

/**
 * 支付插件接口（插件类型 2），由 PluginLoader 按类名加载。
 */
public interface Payable {

    /**
     * 发起支付，结果经 callback 回传（见 PayCallback.PayResultCodes）
     */
    void pay(Activity activity, PayParams params, PayCallback callback);

    /**
     * 插件版本号，用于检查更新
     */
    String getVersion();
}
