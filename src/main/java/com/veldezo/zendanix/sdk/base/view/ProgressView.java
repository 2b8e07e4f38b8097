package com.veldezo.zendanix.sdk.base.view;

/**
 * 请求过程中显示的进度提示
 */
public interface ProgressView {
    void show();

    void close();
}
