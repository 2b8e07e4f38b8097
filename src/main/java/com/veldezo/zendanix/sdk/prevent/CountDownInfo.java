package com.veldezo.zendanix.sdk.prevent;

import java.io.Serializable;

/**
 * 防沉迷倒计时进度，按用户缓存，下次启动时上报。
 */
public class CountDownInfo implements Serializable {
    public String serverTime;
    public long differTime;
}
