package com.veldezo.zendanix.sdk.base.net;

/**
 * 请求结果回调；tag 是发起请求时设置的标记。
 */
public interface ResponseCallback<T> {

    void onSuccess(T data, String tag);

    void onFailure(int code, String msg, String tag);
}
