package com.veldezo.zendanix.sdk.base.callback;

/**
 * 界面结束回调
 */
public interface FinishListener {
    void onFinish();
}
