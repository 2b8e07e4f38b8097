/*
 * Serializable holder of one marquee message: id, text content, link url, delay and interval as
 * long values, a rotation count and colseCountInToday. toString prints every field and wraps the
 * string fields in single quotes.
 */
package com.veldezo.zendanix.sdk.game.login.util.bean;

import java.io.Serializable;

/**
 * <p>跑马灯基本参数</p>
 *
 */
public class MarqueeInfo implements Serializable {
    public String id;
    public String content;
    public long delayTime;
    public long marqueeInterval;
    public String url;
    public int rotationCount;
    public int colseCountInToday;

    @Override
    public String toString() {
        return "MarqueeInfo{" +
                "id='" + id + '\'' +
                ", content='" + content + '\'' +
                ", delayTime=" + delayTime +
                ", marqueeInterval=" + marqueeInterval +
                ", url='" + url + '\'' +
                ", rotationCount=" + rotationCount +
                ", colseCountInToday=" + colseCountInToday +
                '}';
    }
}
