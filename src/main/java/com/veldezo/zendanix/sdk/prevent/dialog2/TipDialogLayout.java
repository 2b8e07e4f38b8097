/*
 * Builds a tip dialog body on the shared dialog layout: a fixed title, a message that takes the
 * free height, an optional customer-service link, and optional confirm and cancel buttons.
 * initContent creates the views and initTitleBar supplies the title bar; setContent,
 * showCustomerService and the listener setters then fill them in. Every setter checks its view for
 * null, so a call made before initContent has built the views is dropped without error.
 */
package com.veldezo.zendanix.sdk.prevent.dialog2;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.base.share.SdkThemeColors;
import com.veldezo.zendanix.sdk.base.util.ViewUtils;
import com.veldezo.zendanix.sdk.base.view.DialogCommonLayout;
import com.veldezo.zendanix.sdk.base.view.DialogTitleBar;
import com.veldezo.zendanix.sdk.base.view.TitleBar;
import com.veldezo.zendanix.sdk.prevent.PreventManager;

public class TipDialogLayout extends DialogCommonLayout {

    private TextView contentView;
    private TextView customerServiceView;
    private Button confirmButton;
    private Button cancelButton;

    public TipDialogLayout(Context context) {
        super(context);
        setupDefaults();
    }

    /**
     * Runs after super(context), so the title text, the title size and the hidden back icon are
     * applied on top of whatever the base layout set.
     */
    private void setupDefaults() {
        setTitle("提示");
        setTitleSize(18);
        setBackIconVisible(false);
    }

    public void showCustomerService(String content, View.OnClickListener listener){
        if(customerServiceView != null){
            // The link shows only when PreventManager.preventParams.customerService is "1" or "3";
            // any other value, including null, hides it. Calling equals on the literal keeps a
            // null setting from throwing.
            if ("1".equals(PreventManager.preventParams.customerService) || "3".equals(PreventManager.preventParams.customerService)) {
                // underline and grey out the first four characters
                SpannableString spannableContent = new SpannableString(content);
                // The spans cover indices 0 to 4, so the content needs at least four characters or
                // setSpan throws; for example, a six-character text gets its first four styled and
                // its last two left plain.
                spannableContent.setSpan(new UnderlineSpan(), 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableContent.setSpan(new ForegroundColorSpan(Color.argb(255, 143, 143, 143)), 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                customerServiceView.setText(spannableContent);
                customerServiceView.setVisibility(View.VISIBLE);
                // The listener is attached only in the visible branch; the hidden branch leaves
                // any earlier listener on the view.
                customerServiceView.setOnClickListener(listener);
            }else {
                customerServiceView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Button labels are replaced on every call whatever the visibility flags say; for example,
     * setContent(msg, true, "OK", false, null) shows only the confirm button, labelled OK.
     */
    public void setContent(String text, boolean confirmVisibility, String confirmText, boolean cancelVisibility, String cancelText) {
        if (contentView != null) {
            contentView.setText(text);
        }

        if (confirmButton != null) {
            if (confirmVisibility) {
                confirmButton.setVisibility(View.VISIBLE);
            } else {
                confirmButton.setVisibility(View.GONE);
            }
            confirmButton.setText(confirmText);
        }

        if (cancelButton != null) {
            if (cancelVisibility) {
                cancelButton.setVisibility(View.VISIBLE);
            } else {
                cancelButton.setVisibility(View.GONE);
            }
            cancelButton.setText(cancelText);
        }

    }

    public void setConfirmListener(View.OnClickListener listener) {
        if (confirmButton != null) {
            confirmButton.setOnClickListener(listener);
        }
    }

    public void setCancelListener(View.OnClickListener listener) {
        if (cancelButton != null) {
            cancelButton.setOnClickListener(listener);
        }
    }

    @Override
    protected View initContent() {
        LinearLayout ll = new LinearLayout(context);
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setGravity(Gravity.CENTER_HORIZONTAL);
        ll.setPadding(ViewUtils.getDip(context, 20), 0, ViewUtils.getDip(context, 20), ViewUtils.getDip(context, 20));
        ll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        LinearLayout.LayoutParams layoutParams;

        contentView = new TextView(context);
        contentView.setTextColor(SdkThemeColors.getViewBgColor());
        contentView.setTextSize(14);
        contentView.setGravity(Gravity.CENTER);
        // Height 0 with weight 1 gives the message all the vertical space the other views leave,
        // which pushes the link and the buttons to the bottom.
        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1);
        contentView.setLayoutParams(layoutParams);
        ll.addView(contentView);

        customerServiceView = new TextView(context);
        customerServiceView.setTextColor(SdkThemeColors.getViewBgColor());
        customerServiceView.setTextSize(14);
        // Starts hidden; only showCustomerService with a matching setting makes it visible.
        customerServiceView.setVisibility(View.GONE);
        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0,0,0,ViewUtils.getDip(context, 12));
        customerServiceView.setLayoutParams(layoutParams);
        ll.addView(customerServiceView);

        confirmButton = new Button(context);
        confirmButton.setBackgroundDrawable(ViewUtils.getRoundRectDrawable(getContext(), SdkThemeColors.getViewBgColor(), 4));
        confirmButton.setPadding(0, 0, 0, 0);
        confirmButton.setTextSize(16);
        confirmButton.setTextColor(Color.WHITE);
        confirmButton.setGravity(Gravity.CENTER);
        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewUtils.getDip(context, 40));
        confirmButton.setLayoutParams(layoutParams);
        // Both buttons start hidden and stay that way until setContent asks for them.
        confirmButton.setVisibility(View.GONE);
        ll.addView(confirmButton);

        cancelButton = new Button(context);
        cancelButton.setPadding(0, 0, 0, 0);
        cancelButton.setBackgroundDrawable(ViewUtils.getStrokeRoundRectDrawable(getContext(), Color.WHITE, 4, SdkThemeColors.getViewBgColor(), 1));
        cancelButton.setPadding(0, 0, 0, 0);
        cancelButton.setTextSize(16);
        cancelButton.setTextColor(Color.BLACK);
        cancelButton.setGravity(Gravity.CENTER);
        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewUtils.getDip(context, 40));
        // The 10 dip top margin separates the cancel button from the confirm button above it, or
        // from the link when confirm is gone.
        layoutParams.setMargins(0, ViewUtils.getDip(context, 10), 0, 0);
        cancelButton.setLayoutParams(layoutParams);
        cancelButton.setVisibility(View.GONE);
        ll.addView(cancelButton);
        return ll;
    }

    @Override
    protected TitleBar initTitleBar() {
        return new DialogTitleBar(context);
    }
}
