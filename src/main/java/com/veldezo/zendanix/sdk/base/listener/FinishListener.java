package com.veldezo.zendanix.sdk.base.listener;

/**
 * 界面结束回调。Extends the other two finish callbacks, so one implementation can be handed to
 * views that take either of them.
 */
public interface FinishListener extends com.veldezo.zendanix.sdk.base.callback.FinishListener, OnFinishListener {
    @Override
    void onFinish();
}
