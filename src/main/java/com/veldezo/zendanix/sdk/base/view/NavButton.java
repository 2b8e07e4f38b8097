package com.veldezo.zendanix.sdk.base.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.base.constant.SdkResources;
import com.veldezo.zendanix.sdk.base.share.SdkThemeColors;
import com.veldezo.zendanix.sdk.base.util.ViewUtils;

/**
 * 标签栏上的一个标签。选中与未选中各用一张底线九宫图，选中时文字为主题色。
 */
public class NavButton extends TextView {

    public NavButton(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int padding = ViewUtils.getDip(context, 6);
        setPadding(0, padding, 0, padding);
        setClickable(true);
        setNavSelected(false);
    }

    public void setNavSelected(boolean selected) {
        setSelected(selected);
        setTextColor(selected ? SdkThemeColors.getViewBgColor() : Color.GRAY);
        setBackground(ViewUtils.getNinePatchDrawable(getContext(),
                selected ? SdkResources.NinePatchDrawables.navLine1 : SdkResources.NinePatchDrawables.navLine2));
    }
}
