package com.veldezo.zendanix.sdk.game.floatview;

import java.util.List;

/**
 * 浮标菜单项：key 是点击时回调的标识，values 依次为显示文字和图标名。
 */
public class MenuItem {
    private String key;
    private List<String> values;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public List<String> getValues() {
        return values;
    }

    public void setValues(List<String> values) {
        this.values = values;
    }
}
