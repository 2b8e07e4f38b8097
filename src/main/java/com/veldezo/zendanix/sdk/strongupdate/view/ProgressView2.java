package com.veldezo.zendanix.sdk.strongupdate.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.base.share.SdkThemeColors;
import com.veldezo.zendanix.sdk.base.util.ViewUtils;

/**
 * 下载进度：进度条（背景为 ClipDrawable，level 0~10000）、百分比、暂停/安装按钮，
 * 以及暂停后显示的“重试”“退出”按钮行。
 */
public class ProgressView2 extends LinearLayout {

    private final ImageView progressBar;
    private final TextView percentView;
    private final Button actionButton;
    private final LinearLayout bottomLayout;
    private final Button retryButton;
    private final Button cancelButton;

    public ProgressView2(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);

        FrameLayout track = new FrameLayout(context);
        track.setBackground(ViewUtils.createBackground(context, Color.LTGRAY, 4));
        progressBar = new ImageView(context);
        progressBar.setBackground(new ClipDrawable(
                ViewUtils.createBackground(context, SdkThemeColors.getViewBgColor(), 4),
                Gravity.LEFT, ClipDrawable.HORIZONTAL));
        track.addView(progressBar, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        addView(track, new LayoutParams(LayoutParams.MATCH_PARENT, ViewUtils.getDip(context, 8)));

        percentView = new TextView(context);
        percentView.setText("0%");
        percentView.setTextColor(Color.DKGRAY);
        percentView.setGravity(Gravity.CENTER);
        LayoutParams percentLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        percentLp.topMargin = ViewUtils.getDip(context, 10);
        addView(percentView, percentLp);

        LayoutParams actionLp = new LayoutParams(ViewUtils.getDip(context, 160), ViewUtils.getDip(context, 40));
        actionLp.topMargin = ViewUtils.getDip(context, 20);
        actionButton = PromptView.makeButton(context, "暂停", SdkThemeColors.getViewBgColor());
        addView(actionButton, actionLp);

        bottomLayout = new LinearLayout(context);
        bottomLayout.setOrientation(HORIZONTAL);
        cancelButton = PromptView.makeButton(context, "退出", Color.GRAY);
        retryButton = PromptView.makeButton(context, "重试", SdkThemeColors.getViewBgColor());
        bottomLayout.addView(cancelButton, PromptView.buttonParams(context));
        bottomLayout.addView(retryButton, PromptView.buttonParams(context));
        LayoutParams bottomLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        bottomLp.topMargin = ViewUtils.getDip(context, 20);
        addView(bottomLayout, bottomLp);
    }

    public ImageView getProgressBar() {
        return progressBar;
    }

    public TextView getPercentView() {
        return percentView;
    }

    public Button getActionButton() {
        return actionButton;
    }

    public LinearLayout getBottomLayout() {
        return bottomLayout;
    }

    public Button getRetryButton() {
        return retryButton;
    }

    public Button getCancelButton() {
        return cancelButton;
    }
}
