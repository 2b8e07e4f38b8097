package com.veldezo.zendanix.sdk.base.cmd;

import com.veldezo.zendanix.sdk.base.net.ResponseCallback;

/**
 * 一个服务器命令：发送参数 P，把回复文本解析成 R。
 */
public interface RequestCommand<P, R> {

    void send(P params, ResponseCallback<R> callback);

    /** 解析失败返回 null */
    R parseResponse(String response);
}
