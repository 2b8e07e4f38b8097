package com.veldezo.zendanix.sdk.base.share;

/**
 * 关闭窗口回调
 */
public interface ViewCloseCallback {
    void onClose();
}
