package com.veldezo.zendanix.sdk.base.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.base.constant.Constants2;
import com.veldezo.zendanix.sdk.base.share.SdkThemeColors;
import com.veldezo.zendanix.sdk.base.share.ViewCloseCallback;
import com.veldezo.zendanix.sdk.base.util.ToastUtils;
import com.veldezo.zendanix.sdk.base.util.ViewUtils;

/**
 * 图形验证码卡片：标题、关闭图标、验证码输入与图片（ImageVerifyCodeEntryView）和提交按钮。
 * The button hands the typed code to the listener; an empty code only shows a toast.
 */
public class ImageVerifyCodeLayout extends RelativeLayout {
    private final String phone;
    private final String service;
    private final ImageVerifyCodeEntryView entryView;
    private ViewCloseCallback viewCloseCallback;
    private ImageVerifyCodeDialog.VerifyImageCodeListener verifyImageCodeListener;

    public ImageVerifyCodeLayout(Context context, String phone, String service, String btnString) {
        super(context);
        this.phone = phone;
        this.service = service;

        TextView titleView = new TextView(context);
        titleView.setId(0x31);
        titleView.setText(Constants2.DialogStrings.IMAGE_CODE_TITLE);
        titleView.setTextSize(16);
        titleView.setTextColor(Color.BLACK);
        titleView.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, ViewUtils.getDip(context, 36));
        titleParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        addView(titleView, titleParams);

        int padding = ViewUtils.getDip(context, 8);
        ImageView closeView = new ImageView(context);
        closeView.setImageDrawable(ViewUtils.getAssetDrawable("close_4.png"));
        closeView.setPadding(padding, padding, padding, padding);
        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(
                ViewUtils.getDip(context, 30), ViewUtils.getDip(context, 30));
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        closeParams.setMargins(0, ViewUtils.getDip(context, 3), ViewUtils.getDip(context, 3), 0);
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewCloseCallback != null) {
                    viewCloseCallback.onClose();
                }
            }
        });
        addView(closeView, closeParams);

        int margin = ViewUtils.getDip(context, 15);
        entryView = new ImageVerifyCodeEntryView(context, null);
        entryView.setId(0x32);
        RelativeLayout.LayoutParams entryParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, ViewUtils.getDip(context, 40));
        entryParams.addRule(RelativeLayout.BELOW, 0x31);
        entryParams.setMargins(margin, 0, margin, 0);
        addView(entryView, entryParams);

        Button submitButton = new Button(context);
        submitButton.setText(btnString);
        submitButton.setTextSize(14);
        submitButton.setTextColor(Color.WHITE);
        submitButton.setPadding(0, 0, 0, 0);
        submitButton.setBackground(ViewUtils.getRoundRectDrawable(context, SdkThemeColors.getViewBgColor(), 4));
        RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, ViewUtils.getDip(context, 36));
        buttonParams.addRule(RelativeLayout.BELOW, 0x32);
        buttonParams.setMargins(margin, ViewUtils.getDip(context, 12), margin, 0);
        submitButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = entryView.getCode();
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showToast(getContext(), Constants2.DialogStrings.IMAGE_CODE_HINT);
                    return;
                }
                if (verifyImageCodeListener != null) {
                    verifyImageCodeListener.verify(code);
                }
            }
        });
        addView(submitButton, buttonParams);
    }

    public void setViewCloseCallback(ViewCloseCallback callback) {
        this.viewCloseCallback = callback;
    }

    public void setVerifyImageCodeListener(ImageVerifyCodeDialog.VerifyImageCodeListener listener) {
        this.verifyImageCodeListener = listener;
    }

    /**
     * 重新获取验证码图片
     */
    public void resetImageVerifyCode() {
        entryView.resetImageVerifyCode(phone, service);
    }
}
