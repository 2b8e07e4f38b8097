package com.veldezo.zendanix.sdk.strongupdate.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.base.share.SdkThemeColors;
import com.veldezo.zendanix.sdk.base.util.ViewUtils;

/**
 * 更新提示：说明文字与“立即更新”“退出”两个按钮。
 */
public class PromptView extends LinearLayout {

    private final Button confirmButton;
    private final Button cancelButton;

    public PromptView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);

        TextView message = new TextView(context);
        message.setText("发现新版本，需要更新后才能继续游戏。");
        message.setTextColor(Color.DKGRAY);
        message.setTextSize(16);
        message.setGravity(Gravity.CENTER);
        addView(message, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(HORIZONTAL);
        LayoutParams buttonsLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        buttonsLp.topMargin = ViewUtils.getDip(context, 30);
        addView(buttons, buttonsLp);

        cancelButton = makeButton(context, "退出", Color.GRAY);
        confirmButton = makeButton(context, "立即更新", SdkThemeColors.getViewBgColor());
        buttons.addView(cancelButton, buttonParams(context));
        buttons.addView(confirmButton, buttonParams(context));
    }

    static Button makeButton(Context context, String text, int color) {
        Button button = new Button(context);
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setBackground(ViewUtils.createBackground(context, color, 5));
        return button;
    }

    static LayoutParams buttonParams(Context context) {
        LayoutParams lp = new LayoutParams(0, ViewUtils.getDip(context, 40), 1);
        int m = ViewUtils.getDip(context, 8);
        lp.setMargins(m, 0, m, 0);
        return lp;
    }

    public Button getConfirmButton() {
        return confirmButton;
    }

    public Button getCancelButton() {
        return cancelButton;
    }
}
