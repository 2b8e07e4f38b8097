package com.veldezo.zendanix.sdk.base.view;

import android.content.Context;
import android.widget.Button;

import com.veldezo.zendanix.sdk.base.util.ViewUtils;

/**
 * 关闭按钮：以关闭图标为背景、没有文字的按钮。
 */
public class CloseButton extends Button {

    public CloseButton(Context context) {
        super(context);
        setBackground(ViewUtils.getAssetDrawable("close_4.png"));
        setPadding(0, 0, 0, 0);
    }
}
