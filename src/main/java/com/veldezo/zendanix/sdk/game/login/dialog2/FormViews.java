package com.veldezo.zendanix.sdk.game.login.dialog2;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.base.share.SdkThemeColors;
import com.veldezo.zendanix.sdk.base.util.ViewUtils;

/**
 * 登录相关小页面共用的表单控件：竖排容器、提示文字、输入框、主题色按钮。
 */
final class FormViews {

    private FormViews() {
    }

    /** 左右留 30dp 的竖排容器，子控件居中 */
    static LinearLayout column(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        int pad = ViewUtils.getDip(context, 30);
        layout.setPadding(pad, 0, pad, 0);
        return layout;
    }

    static TextView text(Context context, LinearLayout parent, String text) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(12);
        view.setTextColor(0xff646464);
        view.setText(text);
        parent.addView(view);
        return view;
    }

    static EditText input(Context context, LinearLayout parent, String hint, int inputType) {
        EditText input = new EditText(context);
        input.setHint(hint);
        input.setInputType(inputType);
        input.setSingleLine();
        input.setTextSize(12);
        input.setHintTextColor(0xffbfbfbf);
        input.setTextColor(0xff646464);
        parent.addView(input, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewUtils.getDip(context, 40)));
        return input;
    }

    /** 主题色按钮；CountdownButton 自己管背景，传入时只设文字和尺寸 */
    static Button button(Context context, LinearLayout parent, Button button, String text, View.OnClickListener listener) {
        if (button == null) {
            button = new Button(context);
            button.setText(text);
            button.setBackground(ViewUtils.createRoundedBackground(context, SdkThemeColors.getViewBgColor(), 4));
        }
        button.setTextSize(12);
        button.setTextColor(Color.WHITE);
        button.setPadding(0, 0, 0, 0);
        button.setOnClickListener(listener);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewUtils.getDip(context, 26));
        lp.setMargins(0, ViewUtils.getDip(context, 15), 0, 0);
        parent.addView(button, lp);
        return button;
    }
}
