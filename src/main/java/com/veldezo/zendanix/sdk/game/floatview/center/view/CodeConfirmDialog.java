/*
 * Builds a modal confirmation card that sits over a full-screen transparent layer and reports the
 * user's choice through two separate callbacks. The two-argument constructor stores the cancel
 * callback and then runs init. Init calls buildContent, setupLayout and bindViews in that order,
 * and only bindViews adds any views. Tapping OK calls the FinishListener given through
 * setListener. The cancel button instead calls the View.OnClickListener passed to the constructor
 * directly. Neither path hides the dialog here.
 */
package com.veldezo.zendanix.sdk.game.floatview.center.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.base.constant.Constants2.DialogStrings;
import com.veldezo.zendanix.sdk.base.listener.FinishListener;
import com.veldezo.zendanix.sdk.base.share.SdkThemeColors;
import com.veldezo.zendanix.sdk.base.util.ViewUtils;
import com.veldezo.zendanix.sdk.game.floatview.panel.FloatPanel;

public class CodeConfirmDialog extends FloatPanel implements View.OnClickListener{

    private Button okButton;

    private Button cancelButton;

    /**
     * 点击确定时回调
     */
    private FinishListener listener;

    /**
     * Attached unchanged to the cancel button in bindViews, so it receives the cancel button
     * itself as the clicked View.
     */
    private View.OnClickListener cancelListener;

    public CodeConfirmDialog(Context context) {
        super(context);
    }
    public CodeConfirmDialog(Context context, View.OnClickListener cancelListener) {
        super(context);
        // Assigned before init so that bindViews can hand it to the cancel button; swapping these
        // two lines would give the cancel button a null listener.
        this.cancelListener = cancelListener;
        init(context);
    }

    /**
     * Must be set before the user taps OK, because onClick invokes this listener without checking
     * it for null.
     */
    public void setListener(FinishListener listener) {
        this.listener = listener;
    }

    @Override
    protected void init(Context context) {
        buildContent(context);
        setupLayout(context);
        bindViews(context);
    }

    @Override
    protected void buildContent(Context context) {

    }

    @Override
    protected void setupLayout(Context context) {
    }

    @Override
    protected void bindViews(Context context) {
        // Full-screen transparent backdrop. Giving it a click listener makes it clickable, so taps
        // outside the card are consumed here and never reach views underneath.
        LinearLayout layout = new LinearLayout(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
        layout.setBackgroundColor(Color.TRANSPARENT);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        addView(layout,params);

        // The visible card is 230 by 130 dip, centered, with a white rounded background and 20 dip
        // padding on every side; the buttons and texts sit inside that padding.
        RelativeLayout child = new RelativeLayout(context);
        RelativeLayout.LayoutParams cp = new RelativeLayout.LayoutParams(ViewUtils.getDip(context, 230),ViewUtils.getDip(context, 130));
        cp.addRule(RelativeLayout.CENTER_IN_PARENT);
        child.setBackground(ViewUtils.createRoundedBackground(context,Color.WHITE,10));
       child.setPadding(ViewUtils.getDip(context,20),ViewUtils.getDip(context,20),ViewUtils.getDip(context,20),
               ViewUtils.getDip(context,20));
        addView(child,cp);

        okButton = new Button(context);
        RelativeLayout.LayoutParams btnp = new RelativeLayout.LayoutParams(ViewUtils.getDip(context, 90),ViewUtils.getDip(context, 26));
        okButton.setPadding(0,0,0,0);
        okButton.setBackground(ViewUtils.createRoundedBackground(getContext(), SdkThemeColors.getViewBgColor(),4));
        // With only the bottom rule, OK sits in the bottom-left corner of the padded card. The
        // cancel button adds ALIGN_PARENT_RIGHT to take the bottom-right corner instead.
        btnp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
        okButton.setText(DialogStrings.confirmDialogOkText);
        okButton.setTextSize(12);
        okButton.setTextColor(Color.WHITE);
        // Routes to this class's onClick, which compares the clicked view against okButton.
        okButton.setOnClickListener(this);
        child.addView(okButton,btnp);

        cancelButton = new Button(context);
        RelativeLayout.LayoutParams btnp2 = new RelativeLayout.LayoutParams(ViewUtils.getDip(context, 90),ViewUtils.getDip(context, 26));
        btnp2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
        btnp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);
        cancelButton.setText(DialogStrings.confirmDialogCancelText);
        cancelButton.setTextSize(12);
        cancelButton.setTextColor(Color.WHITE);
        // Cancel bypasses onClick and goes straight to the constructor's listener.
        cancelButton.setOnClickListener(cancelListener);
        cancelButton.setPadding(0,0,0,0);
        cancelButton.setBackground(ViewUtils.createRoundedBackground(getContext(), SdkThemeColors.getViewBgColor(),4));
        child.addView(cancelButton,btnp2);

        TextView textView =new TextView(context);
        RelativeLayout.LayoutParams tp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        tp.setMargins(0,0,0,0);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(15);
        textView.setTextColor(0xff343434);
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        textView.setText(DialogStrings.confirmDialogTitle);
        child.addView(textView,tp);

        TextView textView2 =new TextView(context);
        RelativeLayout.LayoutParams tp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The title and message are both pinned to the card's top with no relative rule between
        // them, so this 32 dip top margin is what places the message below the title.
        tp2.setMargins(0,ViewUtils.getDip(context,32),0,0);
        textView2.setGravity(Gravity.CENTER);
        textView2.setTextSize(12);
        textView2.setTextColor(0xff343434);
        textView2.setText(DialogStrings.confirmDialogMessage);
        child.addView(textView2,tp2);
    }

    @Override
    public void onClick(View v) {
        // Only the OK button is routed through this method; a click from any other view does
        // nothing here.
        if (v == okButton) {//确定
            listener.onFinish();
        }
    }
}
