package com.veldezo.zendanix.sdk.game.floatview.center.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.base.share.SdkThemeColors;
import com.veldezo.zendanix.sdk.base.util.ViewUtils;
import com.veldezo.zendanix.sdk.game.floatview.FloatBoxManager;
import com.veldezo.zendanix.sdk.game.floatview.panel.FloatPanel;
import com.veldezo.zendanix.sdk.game.login.dialog.input.CountdownButton;

/**
 * 用户中心小面板的外壳：半透明底、居中卡片（横屏 490x270dp，竖屏 320x470dp）、
 * 38dp 标题栏（返回、标题、关闭），子类在 bindViews 中向 body 添加内容。
 */
abstract class CardPanel extends FloatPanel {
    protected String title;
    protected LinearLayout body;

    CardPanel(Context context) {
        super(context);
    }

    /** 关闭按钮 */
    protected abstract void onCloseClick();

    /** 返回按钮，默认同关闭 */
    protected void onBackClick() {
        onCloseClick();
    }

    @Override
    protected void init(Context context) {
        setBackgroundColor(0x22000000);
        RelativeLayout card = new RelativeLayout(context);
        RelativeLayout.LayoutParams lp = FloatBoxManager.getParam(context).isLandscapeMode
                ? new RelativeLayout.LayoutParams(ViewUtils.getDip(context, 490), ViewUtils.getDip(context, 270))
                : new RelativeLayout.LayoutParams(ViewUtils.getDip(context, 320), ViewUtils.getDip(context, 470));
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        card.setBackground(ViewUtils.createRoundedBackground(context, Color.WHITE, 10));
        addView(card, lp);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackground(ViewUtils.createRoundedDrawable(context, SdkThemeColors.getViewBgColor(), 10, 10, 0, 0));
        card.addView(bar, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, ViewUtils.getDip(context, 38)));
        bar.addView(barIcon(context, "go_back2.png", false));
        TextView titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setText(title);
        titleView.setTextSize(18);
        titleView.setTextColor(Color.WHITE);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        bar.addView(barIcon(context, "close_4.png", true));

        body = new LinearLayout(context);
        body.setOrientation(LinearLayout.VERTICAL);
        body.setGravity(Gravity.CENTER_HORIZONTAL);
        RelativeLayout.LayoutParams bodyParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        bodyParams.setMargins(0, ViewUtils.getDip(context, 38), 0, 0);
        card.addView(body, bodyParams);

        buildContent(context);
        setupLayout(context);
        bindViews(context);
    }

    private ImageView barIcon(Context context, String image, final boolean close) {
        ImageView icon = new ImageView(context);
        icon.setImageDrawable(ViewUtils.loadDrawable(image));
        int pad = ViewUtils.getDip(context, 12);
        icon.setPadding(pad, pad, pad, pad);
        icon.setLayoutParams(new LinearLayout.LayoutParams(ViewUtils.getDip(context, 38), ViewUtils.getDip(context, 38)));
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (close) {
                    onCloseClick();
                } else {
                    onBackClick();
                }
            }
        });
        return icon;
    }

    /** 在 body 中加一行文字 */
    protected TextView addText(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(14);
        view.setTextColor(0xff333333);
        int pad = ViewUtils.getDip(context, 20);
        view.setPadding(pad, pad / 2, pad, 0);
        body.addView(view, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return view;
    }

    /** 240x30dp 的主题色按钮 */
    protected void addButton(Context context, Button button, String text) {
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setTextSize(14);
        button.setPadding(0, 0, 0, 0);
        if (!(button instanceof CountdownButton)) {
            button.setBackground(ViewUtils.createRoundedBackground(context, SdkThemeColors.getViewBgColor(), 4));
        }
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewUtils.getDip(context, 240), ViewUtils.getDip(context, 30));
        lp.setMargins(0, ViewUtils.getDip(context, 20), 0, 0);
        body.addView(button, lp);
    }

    @Override
    protected void buildContent(Context context) {
    }

    @Override
    protected void setupLayout(Context context) {
    }
}
