package com.veldezo.zendanix.sdk.base.callback;

/**
 * A view reports that it was closed, by its name.
 */
public interface ViewActionListener {
    void onViewClose(String viewName);
}
