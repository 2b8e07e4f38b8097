package com.veldezo.zendanix.sdk.base.listener;

import com.veldezo.zendanix.sdk.base.callback.ViewActionListener;

/**
 * Switches the shown view by name. An event or a closed view both name the view to show next.
 */
public interface OnViewSwitchListener extends EventListener, ViewActionListener {
    void onSwitchView(String viewName);

    @Override
    default void onEvent(String name) {
        onSwitchView(name);
    }

    @Override
    default void onViewClose(String viewName) {
        onSwitchView(viewName);
    }
}
