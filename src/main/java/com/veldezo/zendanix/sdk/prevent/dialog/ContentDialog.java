/*
 * Shows a centered prompt with a message and up to two buttons, built from a TipDialogLayout. An
 * optional tips line with its own click handler can appear below them. The constructors only store
 * their values, and the layout is assembled in createContentView.
 */
package com.veldezo.zendanix.sdk.prevent.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.veldezo.zendanix.sdk.base.util.ViewUtils;
import com.veldezo.zendanix.sdk.prevent.dialog2.TipDialogLayout;

public class ContentDialog extends CenteredDialog {

    private String content;

    private String tips;

    private String firstText;

    private String secondText;

    private boolean firstVisible;

    private boolean secondVisible;

    private Context context;

    private View.OnClickListener confirmClickListener;

    private View.OnClickListener cancelClickListener;

    private View.OnClickListener tipsClickListener;

    /**
     * firstVisible and secondVisible decide which buttons show, and firstText and secondText label
     * them; the tips pair adds a clickable customer-service line.
     */
    public ContentDialog(Context context, String content, String tips, View.OnClickListener tipsClickListener, boolean firstVisible, String firstText, boolean secondVisible, String secondText, View.OnClickListener confirmClickListener, View.OnClickListener cancelClickListener) {
        super(context);
        this.context = context;
        this.content = content;
        this.firstVisible = firstVisible;
        this.firstText = firstText;
        this.secondVisible = secondVisible;
        this.secondText = secondText;
        this.tipsClickListener = tipsClickListener;
        this.confirmClickListener = confirmClickListener;
        this.cancelClickListener = cancelClickListener;
        this.tips = tips;
    }

    /**
     * Leaves tips and tipsClickListener null, so dialogs built this way never show the
     * customer-service line.
     */
    public ContentDialog(Context context, String content, boolean firstVisible, String firstText, boolean secondVisible, String secondText, View.OnClickListener confirmClickListener, View.OnClickListener cancelClickListener) {
        super(context);
        this.context = context;
        this.content = content;
        this.firstVisible = firstVisible;
        this.firstText = firstText;
        this.secondVisible = secondVisible;
        this.secondText = secondText;
        this.confirmClickListener = confirmClickListener;
        this.cancelClickListener = cancelClickListener;
    }

    /**
     * Runs from CenteredDialog.initView, which centers the returned view at the theme's fixed
     * size.
     */
    @Override
    protected View createContentView() {
        TipDialogLayout tipDialogLayout = new TipDialogLayout(context);
        tipDialogLayout.setBackground(ViewUtils.getRoundDrawable(context, Color.WHITE, 10));
        tipDialogLayout.setContent(content, firstVisible, firstText, secondVisible, secondText);
        // Null listeners are not passed on, so the layout is never handed a null listener.
        if (confirmClickListener != null) {
            tipDialogLayout.setConfirmListener(confirmClickListener);
        }
        if (cancelClickListener != null) {
            tipDialogLayout.setCancelListener(cancelClickListener);
        }
        // The tips line needs both a listener and non-empty text; either one alone shows nothing.
        if (tipsClickListener != null && !TextUtils.isEmpty(tips)) {
            tipDialogLayout.showCustomerService(tips, tipsClickListener);
        }
        return tipDialogLayout;
    }
}
