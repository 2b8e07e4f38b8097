package com.veldezo.zendanix.sdk.base.view;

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
import com.veldezo.zendanix.sdk.base.share.ViewCloseCallback;
import com.veldezo.zendanix.sdk.base.util.ViewUtils;

/**
 * 大号提示：居中的提示文字和一个确定按钮，盖在所在面板之上（白色不透明背景）。
 * The close icon in the top right corner is hidden until showCloseView().
 */
public class BigTipsView extends RelativeLayout {

    /**
     * 确定按钮点击
     */
    public interface OnButtonClickListener {
        void onOkButtonClicked();
    }

    private ImageView closeView;
    private OnButtonClickListener onButtonClickListener;
    private ViewCloseCallback viewCloseCallback;

    public BigTipsView(Context context, String message, String buttonText) {
        this(context, message, buttonText, false);
    }

    /**
     * @param roundCorner true when the view stands alone as a card: the white background then
     *                    gets rounded corners.
     */
    public BigTipsView(Context context, String message, String buttonText, boolean roundCorner) {
        super(context);
        if (roundCorner) {
            setBackground(ViewUtils.getRoundRectDrawable(context, Color.WHITE, 8));
        } else {
            setBackgroundColor(Color.WHITE);
        }
        // Swallows touches so the form underneath cannot be used while the tip shows.
        setClickable(true);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = ViewUtils.getDip(context, 15);
        content.setPadding(padding, padding, padding, padding);
        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        contentParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(content, contentParams);

        TextView messageView = new TextView(context);
        messageView.setText(message);
        messageView.setTextSize(16);
        messageView.setTextColor(Color.BLACK);
        messageView.getPaint().setFakeBoldText(true);
        messageView.setGravity(Gravity.CENTER);
        content.addView(messageView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        Button okButton = new Button(context);
        okButton.setText(buttonText);
        okButton.setTextSize(14);
        okButton.setTextColor(Color.WHITE);
        okButton.setPadding(0, 0, 0, 0);
        okButton.setGravity(Gravity.CENTER);
        okButton.setBackground(ViewUtils.getRoundRectDrawable(context, SdkThemeColors.getViewBgColor(), 4));
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
                ViewUtils.getDip(context, 140), ViewUtils.getDip(context, 36));
        buttonParams.topMargin = ViewUtils.getDip(context, 15);
        okButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onButtonClickListener != null) {
                    onButtonClickListener.onOkButtonClicked();
                }
            }
        });
        content.addView(okButton, buttonParams);

        int iconPadding = ViewUtils.getDip(context, 8);
        closeView = new ImageView(context);
        closeView.setImageDrawable(ViewUtils.getAssetDrawable("close_4.png"));
        closeView.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(
                ViewUtils.getDip(context, 30), ViewUtils.getDip(context, 30));
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewCloseCallback != null) {
                    viewCloseCallback.onClose();
                }
            }
        });
        closeView.setVisibility(View.GONE);
        addView(closeView, closeParams);
    }

    public void showCloseView() {
        closeView.setVisibility(View.VISIBLE);
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.onButtonClickListener = listener;
    }

    public void setViewCloseCallback(ViewCloseCallback callback) {
        this.viewCloseCallback = callback;
    }
}
