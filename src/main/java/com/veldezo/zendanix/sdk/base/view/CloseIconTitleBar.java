package com.veldezo.zendanix.sdk.base.view;

import android.content.Context;

/**
 * 只有居中标题和右侧关闭图标的标题栏，没有返回。
 */
public class CloseIconTitleBar extends DialogTitleBar {

    public CloseIconTitleBar(Context context) {
        super(context);
        setBackIconVisible(false);
    }
}
