package com.veldezo.zendanix.sdk.base.listener;

/**
 * A view reports an event by name, e.g. "CERTIFICATION_DETAIL_VIEW".
 */
public interface EventListener {
    void onEvent(String name);
}
