package com.veldezo.zendanix.sdk.game.floatview.center.view;

import android.app.Activity;

/**
 * 悬浮窗全屏页的基类，布局（标题栏 + 内容区）与 BaseCenterView 相同。
 */
public class BaseFloatView extends BaseCenterView {

    public BaseFloatView(Activity context) {
        super(context);
    }
}
