/*
 * Builds a retry prompt: a title, a message, and two stacked buttons, a filled retry button and an
 * outlined cancel button. One shared instance comes from getInstance. setParams supplies the
 * context and both listeners, which initView reads while it builds the views, so setParams has to
 * come first. The message and button labels are read from DialogStrings fields. Neither button
 * closes the dialog by itself; that is left to the listeners, and the back key is ignored.
 */
package com.veldezo.zendanix.sdk.game.splash;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.base.constant.DialogStrings;
import com.veldezo.zendanix.sdk.base.dialog.BaseDialog;
import com.veldezo.zendanix.sdk.base.share.SdkThemeColors;
import com.veldezo.zendanix.sdk.base.util.ViewUtils;

/**
 * 重试提示弹框
 *
 */
public class RetryDialog extends BaseDialog {

    /**
     * Set by setParams and used for the inner card and its children. The outermost layout uses
     * getContext() instead.
     */
    private Context context;
    /**
     * The shared dialog. It is volatile so the double-checked locking in getInstance publishes a
     * fully built object.
     */
    private static volatile RetryDialog instance;
    private View.OnClickListener reTryOnClickListener;
    private View.OnClickListener cancelListener;

    private RetryDialog(Context context) {
        super(context);
    }

    /**
     * Only the first call's context reaches the constructor. Later calls return the same dialog
     * until destroyInstance clears the reference.
     */
    public static RetryDialog getInstance(Context context) {
        if (instance == null) {
            synchronized (RetryDialog.class) {
                if (instance == null) {
                    instance = new RetryDialog(context);
                }
            }
        }
        return instance;
    }

    /**
     * Only drops the reference, so the next getInstance creates a fresh dialog. A visible dialog
     * is left as it is.
     */
    public static void destroyInstance() {
        instance = null;
    }

    @Override
    protected void initView() {
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setBackgroundColor(Color.TRANSPARENT);
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(
                ViewUtils.getDip(getContext(), 300),
                ViewUtils.getDip(getContext(), 250));
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER);
        linearLayout.setLayoutParams(layoutParams1);
        setContentView(linearLayout);

        LinearLayout ll = new LinearLayout(context);
        Drawable bgDrawable = ViewUtils.createRoundBackground(context, 0xffffffff, 10);
        ll.setBackground(bgDrawable);
        // The card is fixed at 300 by 250 dp, with children stacked and centred horizontally.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewUtils.getDip(context, 300), ViewUtils.getDip(context, 250));
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setGravity(Gravity.CENTER_HORIZONTAL);
        ll.setLayoutParams(layoutParams);
        linearLayout.addView(ll);

        TextView tv_title = new TextView(context);
        LinearLayout.LayoutParams layoutParams_tvTitle = new LinearLayout.LayoutParams(
                ViewUtils.getDip(context, 236), ViewUtils.getDip(context, 44));
        tv_title.setGravity(Gravity.CENTER);
        tv_title.setText("提示");
        tv_title.setTextSize(20);
        tv_title.setTextColor(SdkThemeColors.getTextColor());
        ll.addView(tv_title, layoutParams_tvTitle);

        TextView tv_message = new TextView(context);
        // Height 0 with weight 1 gives the message the space left over. For example, 250 - 44 for
        // the title - 32 - 32 for the buttons - 14 - 20 for the cancel margins = 108 dp.
        LinearLayout.LayoutParams layoutParams_tvMessage = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 1);
        tv_message.setText(((DialogStrings) null).message);
        tv_message.setTextSize(16);
        tv_message.setTextColor(0xff333333);
        tv_message.setGravity(Gravity.CENTER);
        ll.addView(tv_message, layoutParams_tvMessage);

        Button btn_retry = new Button(context);
        btn_retry.setPadding(0, 0, 0, 0);
        Drawable stateListDrawable = ViewUtils.createRoundBackground(getContext(),
                SdkThemeColors.getViewBgColor(), 4);
        btn_retry.setBackground(stateListDrawable);
        btn_retry.setTextColor(0xffffffff);
        LinearLayout.LayoutParams layoutParams_btnRetry = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewUtils.getDip(context, 32));
        // A 20 dp side inset on both buttons leaves them 260 dp wide inside the 300 dp card.
        layoutParams_btnRetry.setMargins(ViewUtils.getDip(context, 20), 0, ViewUtils.getDip(context, 20), 0);
        btn_retry.setText(((DialogStrings) null).retryText);
        TextPaint tp = btn_retry.getPaint();
        // Turns off synthetic bold on the retry button's own paint, leaving its text at normal
        // weight.
        tp.setFakeBoldText(false);
        // The listener reference is copied into the button here, so calling setParams after the
        // views exist does not change what the buttons do.
        btn_retry.setOnClickListener(reTryOnClickListener);
        ll.addView(btn_retry, layoutParams_btnRetry);

        Button btn_cancel = new Button(context);
        btn_cancel.setPadding(0, 0, 0, 0);
        Drawable stateListDrawable2 = ViewUtils.createRoundBackground(getContext(),
                Color.WHITE, 4, SdkThemeColors.getViewBgColor(), 1);
        btn_cancel.setBackground(stateListDrawable2);
        btn_cancel.setTextColor(SdkThemeColors.getTextColor());
        LinearLayout.LayoutParams layoutParams_btnCancel = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewUtils.getDip(context, 32));
        // The 14 dp top margin separates cancel from retry, and the 20 dp bottom margin keeps it
        // off the card's lower edge.
        layoutParams_btnCancel.setMargins(ViewUtils.getDip(context, 20), ViewUtils.getDip(context, 14),
                ViewUtils.getDip(context, 20), ViewUtils.getDip(context, 20));
        btn_cancel.setText(((DialogStrings) null).cancelText);
        btn_cancel.setTextSize(16);
        btn_cancel.setOnClickListener(cancelListener);
        ll.addView(btn_cancel, layoutParams_btnCancel);
    }

    /**
     * Empty and without a call to super, so the back key does nothing and the dialog closes only
     * through the listeners.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Must run before initView builds the views. Passing a null listener leaves that button doing
     * nothing when tapped.
     */
    public void setParams(Context context,View.OnClickListener reTryOnClickListener, View.OnClickListener cancelListener){
        this.context=context;
        this.reTryOnClickListener=reTryOnClickListener;
        this.cancelListener=cancelListener;
    }
}
