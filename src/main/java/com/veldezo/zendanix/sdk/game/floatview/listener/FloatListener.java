package com.veldezo.zendanix.sdk.game.floatview.listener;

/**
 * 浮标菜单项点击回调
 */
public interface FloatListener {
    void onMenuItemClicked(String key);
}
