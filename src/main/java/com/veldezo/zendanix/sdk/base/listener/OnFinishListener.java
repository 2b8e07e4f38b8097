package com.veldezo.zendanix.sdk.base.listener;

/**
 * 界面结束回调
 */
public interface OnFinishListener {
    void onFinish();
}
