package com.veldezo.zendanix.sdk.prevent;

/**
 * 可暂停的倒计时，即 CountDownTimer；start() 返回本类型。
 */
public abstract class PausableCountDownTimer extends CountDownTimer {

    public PausableCountDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    @Override
    public synchronized PausableCountDownTimer start() {
        super.start();
        return this;
    }
}
