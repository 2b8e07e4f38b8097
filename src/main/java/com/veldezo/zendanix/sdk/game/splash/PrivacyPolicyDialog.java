/*
 * Shows the agreement prompt: a title, a scrolling body, a sentence whose two document names open
 * web pages, an agree button and a decline text. One shared instance comes from getInstance and
 * must be filled by setData before its views are built, because initView reads every field set
 * there. Agreeing closes the dialog and then calls onAgree. Declining opens a ConfirmRejectDialog,
 * and only that dialog's confirm path closes both dialogs and calls onRefuse. Each show and each
 * button tap logs an event through TjUtils, and the back key is ignored.
 */
package com.veldezo.zendanix.sdk.game.splash;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.base.dialog.BaseDialog;
import com.veldezo.zendanix.sdk.base.share.SdkThemeColors;
import com.veldezo.zendanix.sdk.base.share.TjUtils;
import com.veldezo.zendanix.sdk.base.util.ViewUtils;

/**
 * 同意服务协议/用户协议/隐私政策弹框
 *
 */
public class PrivacyPolicyDialog extends BaseDialog {

    /**
     * The shared dialog. It is volatile so that the double-checked locking in getInstance hands
     * other threads a fully constructed object.
     */
    private static volatile PrivacyPolicyDialog instance;
    /**
     * Null until setData runs; the constructor does not store its context here.
     */
    private Context context;
    private String title;
    private String content;
    private String agreementText;
    private String agreementUrl;
    private String policyText;
    private String policyUrl;
    /**
     * Called after this dialog is dismissed: onAgree from the agree button, onRefuse from the
     * reject dialog's confirm path.
     */
    private AgreementListener policyListener;
    /**
     * Created on the first decline tap and reused by later taps on this same instance.
     */
    private ConfirmRejectDialog rejectDialog;


    private PrivacyPolicyDialog(Context context) {
        super(context);
    }

    /**
     * The context is used only when no instance exists yet. Later calls return the existing dialog
     * whatever context they pass, until destroyInstance clears it. The second null check inside
     * the lock stops two threads from each creating a dialog.
     */
    public static PrivacyPolicyDialog getInstance(Context context) {
        if (instance == null) {
            synchronized (PrivacyPolicyDialog.class) {
                if (instance == null) {
                    instance = new PrivacyPolicyDialog(context);
                }
            }
        }
        return instance;
    }

    /**
     * Only drops the reference so the next getInstance builds a new dialog. A dialog that is
     * currently showing is not dismissed by this.
     */
    public static void destroyInstance() {
        instance = null;
    }

    /**
     * Overwrites all fields, including the context, that initView and the click handlers read. It
     * has to run before the views are built, or the texts and listener are null.
     */
    public void setData(Context context, String title, String content,
                        String agreementText, String agreementUrl,
                        String policyText, String policyUrl,
                        AgreementListener policyListener) {
        this.context = context;
        this.title = title;
        this.content = content;
        this.agreementText = agreementText;
        this.agreementUrl = agreementUrl;
        this.policyText = policyText;
        this.policyUrl = policyUrl;
        this.policyListener = policyListener;
    }

    @Override
    protected void initView() {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);

        Drawable bgDrawable = ViewUtils.createRoundBackground(context, 0xffeeeeee, 10);
        layout.setBackground(bgDrawable);

        layout.setPadding(ViewUtils.getDip(context, 18), ViewUtils.getDip(context, 16),
                ViewUtils.getDip(context, 18), ViewUtils.getDip(context, 16));

        int width = ViewUtils.getDip(context, 320);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The card is 320 dp wide and as tall as its children, with 18 dp side and 16 dp vertical
        // padding.
        setContentView(layout, layoutParams);

        TextView titleView = new TextView(context);
        titleView.setTextSize(18);
        titleView.setText(title);
        titleView.setTextColor(Color.BLACK);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setGravity(Gravity.CENTER);
        layout.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));


        ScrollView scrollView = new ScrollView(context);
        scrollView.setVerticalScrollBarEnabled(false);
        // The body is capped at 100 dp high. Longer content scrolls inside it, with the scrollbar
        // hidden.
        LinearLayout.LayoutParams sLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewUtils.getDip(context, 100));
        sLayoutParams.setMargins(0, ViewUtils.getDip(context, 22), 0, 0);
        layout.addView(scrollView, sLayoutParams);

        final TextView contentView = new TextView(context);
        contentView.setText(content);
        contentView.setTextSize(13);
        contentView.setTextColor(Color.BLACK);
        scrollView.addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        TextView clickView = new TextView(context);

        // The span offsets below depend on this layout: the prefix is exactly 6 characters and the
        // joining "和" is 1. With a 4-character agreement name, for example, the agreement span
        // covers 6 to 10, "和" sits at 10, and the policy span starts at 4 + 7 = 11. Changing the
        // prefix or joiner means changing every offset.
        SpannableString string = new SpannableString("已阅读并同意" + agreementText + "和" + policyText);
        string.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Passes the card's measured height at tap time along with the link. This link
                // passes 1, and the policy link passes 2.
                new WebPageDialog(context, 1, layout.getMeasuredHeight(), agreementUrl).show();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Overrides without calling super, so no link colour or underline is applied. The
                // colour comes only from the ForegroundColorSpan set on the same range.
                ds.setUnderlineText(false);
            }
        }, 6, 6 + agreementText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE); //设置点击事件
        string.setSpan(new ForegroundColorSpan(SdkThemeColors.getTextColor()), 6, 6 + agreementText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);//设置颜色
        string.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                new WebPageDialog(context, 2, layout.getMeasuredHeight(), policyUrl).show();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, agreementText.length() + 7, agreementText.length() + 7 + policyText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        string.setSpan(new ForegroundColorSpan(SdkThemeColors.getTextColor()), agreementText.length() + 7, agreementText.length() + 7 + policyText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the ClickableSpans would never receive taps.
        clickView.setMovementMethod(LinkMovementMethod.getInstance());
        clickView.setText(string);
        clickView.setTextSize(13);
        clickView.setTextColor(Color.BLACK);
        // Stops the tapped span from flashing a highlight background.
        clickView.setHighlightColor(Color.TRANSPARENT); //设置点击后的颜色为透明
        LinearLayout.LayoutParams cLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cLayoutParams.setMargins(0, ViewUtils.getDip(context, 16), 0, ViewUtils.getDip(context, 20));
        layout.addView(clickView, cLayoutParams);

        TextView confirmView = new TextView(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewUtils.getDip(context, 40));
        lp.setMargins(0, 0, 0, ViewUtils.getDip(context, 16));
        Drawable selector = ViewUtils.createRoundBackground(context, SdkThemeColors.getViewBgColor(), 6);
        confirmView.setBackground(selector);
        confirmView.setPadding(0, 0, 0, 0);
        confirmView.setLayoutParams(lp);
        confirmView.setGravity(Gravity.CENTER);
        confirmView.setText("同意");
        confirmView.setTextSize(16);
        confirmView.setTextColor(Color.WHITE);
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TjUtils.clickEvent(context, "privacy_policy_page", 106);
                // The dialog is dismissed before onAgree runs, so the listener starts with this
                // dialog already closed.
                PrivacyPolicyDialog.this.dismiss();
                policyListener.onAgree();
            }
        });
        layout.addView(confirmView);

        TextView refuseView = new TextView(context);
        LinearLayout.LayoutParams txParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        refuseView.setLayoutParams(txParams);
        refuseView.setGravity(Gravity.CENTER);
        refuseView.setText("不同意");
        refuseView.setTextSize(14);
        refuseView.setTextColor(Color.DKGRAY);
        refuseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TjUtils.clickEvent(context, "privacy_policy_page", 107);
                // The reject dialog is built lazily, once per instance, and its listener closes
                // over this dialog.
                if (rejectDialog == null) {
                    rejectDialog = new ConfirmRejectDialog(context, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The order is: log 110, close the reject dialog, close this dialog,
                            // then call onRefuse with both dialogs gone.
                            TjUtils.clickEvent(context, "privacy_policy_cfm_page", 110);
                            rejectDialog.dismiss();
                            dismiss();
                            policyListener.onRefuse();
                        }
                    });
                }
                // The isShowing check keeps repeated taps from calling show on a dialog that is
                // already visible.
                if (!rejectDialog.isShowing()) {
                    rejectDialog.show();
                }
            }
        });
        layout.addView(refuseView);
    }


    /**
     * Empty and without a call to super, so the back key cannot bypass the agree and decline
     * choices.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void show() {
        super.show();
        // Event 105 is logged after super.show, once per call to show.
        TjUtils.clickEvent(context, "privacy_policy_page", 105);
    }
}
