/*
 * Shows a fixed-size modal prompt asking the user to grant network access, with a skip button and
 * a reload button whose click handlers the caller supplies. One instance is kept in a static
 * field; getInstance creates it lazily, and destroyInstance or destroyDialog clears it. Call
 * setParams before the dialog is first shown, because initView, run from onCreate, builds the
 * child views with the stored context and attaches the stored listeners. Listeners set after that
 * are not picked up. The back key is ignored, and BaseDialog's default keeps outside touches from
 * closing the prompt.
 */
package com.veldezo.zendanix.sdk.base.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.base.constant.Constants2;
import com.veldezo.zendanix.sdk.base.share.SdkThemeColors;
import com.veldezo.zendanix.sdk.base.util.ViewUtils;

/**
 * 用于提示用户重新连接网络
 */
public class NetWorkUnAvailableTipsDialog extends BaseDialog {

    private Context context;
    private View.OnClickListener reTryOnClickListener;
    private View.OnClickListener skipOnClickListener;

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance
     * to other threads.
     */
    private static volatile NetWorkUnAvailableTipsDialog instance = null;

    public static void destroyInstance() {
        instance = null;
    }

    /**
     * Only the first call's context is used. Later calls return the existing dialog, whatever
     * context they pass, until the field is cleared.
     */
    public static NetWorkUnAvailableTipsDialog getInstance(Context context) {
        if (instance == null) {
            synchronized (NetWorkUnAvailableTipsDialog.class) {
                if (instance == null) {
                    instance = new NetWorkUnAvailableTipsDialog(context);
                }
            }
        }
        return instance;
    }

    private NetWorkUnAvailableTipsDialog(Context context) {
        super(context);
    }

    /**
     * Dismisses the dialog and clears the static field, so the next getInstance builds a new one.
     */
    public void destroyDialog() {
        this.dismiss();
        instance = null;
    }

    /**
     * Empty override, so the back key cannot close the prompt.
     */
    @Override
    public void onBackPressed() {
    }

    public void setParams(Context context, View.OnClickListener reTry, View.OnClickListener skipOnClickListener) {
        this.context = context;
        this.reTryOnClickListener = reTry;
        this.skipOnClickListener = skipOnClickListener;
    }

    @Override
    protected void initView() {
        LinearLayout rootLayout = new LinearLayout(getContext());
        rootLayout.setBackgroundColor(Color.TRANSPARENT);
        LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams(ViewUtils.getDip(getContext(), 300),
                ViewUtils.getDip(getContext(), 250));
        rootLayout.setOrientation(LinearLayout.HORIZONTAL);
        rootLayout.setGravity(Gravity.CENTER);
        rootLayout.setLayoutParams(rootParams);
        // The root is transparent, and the white rounded content panel inside it carries the
        // visible background; both are 300 by 250 dp.
        setContentView(rootLayout);

        // 内容控件
        LinearLayout contentLayout = new LinearLayout(context);
        contentLayout.setBackground(ViewUtils.getRoundDrawable(context, Color.WHITE, 10));
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(ViewUtils.getDip(context, 300),
                ViewUtils.getDip(context, 250));
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        contentLayout.setLayoutParams(contentParams);
        rootLayout.addView(contentLayout);

        // 标题
        TextView textView = new TextView(context);
        LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(ViewUtils.getDip(context, 236),
                ViewUtils.getDip(context, 44));
        textView.setGravity(Gravity.CENTER);
        textView.setText("提示");
        textView.setTextSize(20);
        textView.setTextColor(SdkThemeColors.getTextColor());
        contentLayout.addView(textView, textViewParams);

        // 提示
        TextView tips = new TextView(context);
        tips.setPadding(ViewUtils.getDip(context, 20), 0, ViewUtils.getDip(context, 20), 0);
        // Zero height with weight 1 lets the tip text take all the vertical space left over after
        // the title and the two 32 dp buttons.
        LinearLayout.LayoutParams tipsParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0, 1);
        SpannableString spTips = new SpannableString(
                "1、您未授权网络，请点击“授权网络”，前往联网控制中启用网络。\n\n2、授权后，请点击“重新加载”进入游戏。");
        // Bolds the characters at indexes 26 to 29 (the end index is exclusive). The indexes are
        // tied to this exact text, so editing the text shifts what is bold.
        spTips.setSpan(new StyleSpan(Typeface.BOLD), 26, 30, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
        tips.setHighlightColor(Color.TRANSPARENT);
        // LinkMovementMethod with a transparent highlight colour lets the text handle touches
        // without a coloured press highlight.
        tips.setMovementMethod(LinkMovementMethod.getInstance());
        tips.setText(spTips);
        tips.setTextSize(16);
        tips.setTextColor(Color.parseColor("#333333"));
        tips.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        contentLayout.addView(tips, tipsParams);

        // 跳过按钮
        Button skipBtn = new Button(context);
        skipBtn.setPadding(0, 0, 0, 0);
        skipBtn.setBackground(ViewUtils.getRoundDrawable(getContext(), SdkThemeColors.getViewBgColor(), 4));
        skipBtn.setTextColor(Color.WHITE);
        LinearLayout.LayoutParams okBtnParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, ViewUtils.getDip(context, 32));
        okBtnParams.setMargins(ViewUtils.getDip(context, 20), ViewUtils.getDip(context, 10), ViewUtils.getDip(context, 20),
                ViewUtils.getDip(context, 12));
        skipBtn.setText(Constants2.DialogStrings.SKIP_TEXT);
        skipBtn.setTextSize(14);
        // Attached as stored by setParams; a null listener leaves the button with no click action.
        skipBtn.setOnClickListener(skipOnClickListener);
        contentLayout.addView(skipBtn, okBtnParams);

        // 重新加载按钮
        Button btn = new Button(context);
        btn.setPadding(0, 0, 0, 0);
        btn.setBackground(ViewUtils.getBorderDrawable(getContext(), Color.WHITE, 4,
                SdkThemeColors.getViewBgColor(), 1));
        btn.setTextColor(SdkThemeColors.getTextColor());
        LinearLayout.LayoutParams branBtnParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, ViewUtils.getDip(context, 32));
        branBtnParams.setMargins(ViewUtils.getDip(context, 20), 0, ViewUtils.getDip(context, 20),
                ViewUtils.getDip(context, 12));
        btn.setText(Constants2.DialogStrings.RETRY_TEXT);
        btn.setTextSize(14);
        btn.getPaint().setFakeBoldText(false);
        btn.setOnClickListener(reTryOnClickListener);
        contentLayout.addView(btn, branBtnParams);
    }


}
