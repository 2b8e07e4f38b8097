/*
 * Shows a confirmation dialog for switching accounts inside the floating-box center, built
 * entirely in code with no layout XML. initView picks one of two layouts from
 * SdkThemeColors.typeThemeColors. Themes 0, 3 and 5 get a BigTipsView with its own close icon and
 * OK button. Every other value gets a hand-built white card with a title, the message and two
 * side-by-side buttons. On confirm, both paths refresh the account switch listener held in the
 * FloatBoxManager param for this activity, dismiss the dialog and finish the host activity, while
 * closing or cancelling only dismisses the dialog.
 */
package com.veldezo.zendanix.sdk.game.floatview.center.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.base.constant.Constants2;
import com.veldezo.zendanix.sdk.base.dialog.BaseDialog;
import com.veldezo.zendanix.sdk.base.share.SdkThemeColors;
import com.veldezo.zendanix.sdk.base.share.ViewCloseCallback;
import com.veldezo.zendanix.sdk.base.util.ViewUtils;
import com.veldezo.zendanix.sdk.base.view.BigTipsView;
import com.veldezo.zendanix.sdk.game.floatview.FloatBoxManager;

/**
 * 账号切换对话框
 */
public class AccountSwitchDialog extends BaseDialog {
    /**
     * The host Activity is kept apart from the dialog context because the confirm handlers call
     * finish() on it and pass it to FloatBoxManager.getParam.
     */
    private Activity activity;

    public AccountSwitchDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected void initView() {
        // The root is transparent and wraps its content, so only the card or tips view inside it
        // gives the dialog its visible size and shape.
        LinearLayout linearLayout1 = new LinearLayout(getContext());
        linearLayout1.setBackgroundColor(Color.TRANSPARENT);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayout1.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout1.setGravity(Gravity.CENTER);
        linearLayout1.setLayoutParams(layoutParams2);
        setContentView(linearLayout1);

        // themes 0, 3 and 5 use the shared tips view, the others a custom layout
        if (SdkThemeColors.typeThemeColors == 0 || SdkThemeColors
                .typeThemeColors == 3 || SdkThemeColors
                .typeThemeColors == 5) {
            BigTipsView bigTipsView = new BigTipsView(activity, Constants2.DialogStrings.SWITCH_ACCOUNT_MESSAGE,
                    Constants2.DialogStrings.CONFIRM, true);
            bigTipsView.showCloseView();
            // The tips view's close icon only dismisses the dialog; no listener is refreshed and
            // the activity stays open.
            bigTipsView.setViewCloseCallback(new ViewCloseCallback() {
                @Override
                public void onClose() {
                    dismiss();
                }
            });
            bigTipsView.setOnButtonClickListener(new BigTipsView.OnButtonClickListener() {
                @Override
                public void onOkButtonClicked() {
                    // Order matters here: the switch listener runs first, then the dialog is
                    // dismissed, and only then is the host activity finished. Dismissing before
                    // finish keeps the dialog window from outliving its activity.
                    // onAccountSwitchListener must be set on the float box param by this point, or
                    // this line throws NullPointerException.
                    FloatBoxManager.getParam(AccountSwitchDialog.this.activity).onAccountSwitchListener.refresh();
                    dismiss();
                    AccountSwitchDialog.this.activity.finish();
                }
            });
            // The tips view is fixed at 230 by 130 dp whatever the length of the message.
            linearLayout1.addView(bigTipsView, new LinearLayout.LayoutParams
                    (ViewUtils.getDip(activity, 230), ViewUtils.getDip(activity, 130)));

        } else {
            // The outer container is 330 by 280 dp with a rounded white background, and the 320 by
            // 270 dp inner panel sits centered in it. About 5 dp of the rounded background shows
            // on each side, which gives the card its rounded edge.
            LinearLayout linearLayout2 = new LinearLayout(getContext());
            LinearLayout.LayoutParams lpContainer = new LinearLayout.LayoutParams(
                    ViewUtils.getDip(getContext(), 330),
                    ViewUtils.getDip(getContext(), 280));
            linearLayout2.setLayoutParams(lpContainer);
            linearLayout2.setBackgroundDrawable(
                    ViewUtils.createRoundedBackground(getContext(), Color.WHITE, 8));
            linearLayout2.setGravity(Gravity.CENTER);
            linearLayout1.addView(linearLayout2);

            LinearLayout linearLayout = new LinearLayout(getContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewUtils.getDip(getContext(), 320),
                    ViewUtils.getDip(getContext(), 270));
            linearLayout.setBackgroundColor(Color.WHITE);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            int padding = ViewUtils.getDip(getContext(), 15);
            // Horizontal padding is twice the vertical one, here 15 dp top and bottom and 30 dp
            // left and right, leaving roughly 260 dp of the 320 dp panel for content.
            linearLayout.setPadding(2 * padding, padding, 2 * padding, padding);
            linearLayout.setLayoutParams(layoutParams);
            linearLayout2.addView(linearLayout);

            RelativeLayout rlTitle = new RelativeLayout(getContext());
            LinearLayout.LayoutParams layoutParams7 = new LinearLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            rlTitle.setLayoutParams(layoutParams7);
            linearLayout.addView(rlTitle);

            TextView tvTitle = new TextView(getContext());
            tvTitle.setText(Constants2.DialogStrings.SWITCH_ACCOUNT_TITLE);
            tvTitle.setTextColor(Color.BLACK);
            tvTitle.getPaint().setFakeBoldText(true);
            tvTitle.setTextSize(24);
            RelativeLayout.LayoutParams layoutParams5 = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams5.addRule(RelativeLayout.CENTER_IN_PARENT);
            tvTitle.setLayoutParams(layoutParams5);
            tvTitle.setGravity(Gravity.CENTER);
            rlTitle.addView(tvTitle);

            // The message sits in a fixed 140 dp tall area, so the button row below stays at the
            // same height for any message that fits in that space.
            RelativeLayout rlContent = new RelativeLayout(getContext());
            RelativeLayout.LayoutParams lrparamsContent = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    ViewUtils.getDip(getContext(), 140));
            lrparamsContent.addRule(RelativeLayout.CENTER_IN_PARENT);
            rlContent.setLayoutParams(lrparamsContent);
            linearLayout.addView(rlContent);

            TextView tvContent = new TextView(getContext());
            RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams4.addRule(RelativeLayout.CENTER_IN_PARENT);
            tvContent.setText(Constants2.DialogStrings.SWITCH_ACCOUNT_MESSAGE);
            tvContent.setTextSize(21);
            tvContent.setTextColor(Color.BLACK);
            rlContent.addView(tvContent, layoutParams4);

            LinearLayout buttonGroup = new LinearLayout(getContext());
            LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            buttonGroup.setOrientation(LinearLayout.HORIZONTAL);
            buttonGroup.setGravity(Gravity.CENTER_VERTICAL);
            buttonGroup.setLayoutParams(layoutParams3);
            linearLayout.addView(buttonGroup);

            // The left button carries the CANCEL label and, when clicked, only dismisses the
            // dialog without touching the activity or the listener.
            Button btnConfirm = new Button(activity);
            btnConfirm.setBackgroundDrawable(
                    ViewUtils.createBorderedBackground(getContext(),
                            Color.WHITE, 4, SdkThemeColors.getViewBgColor(), 1));
            // Both buttons use MATCH_PARENT width with weight 1, so they split the row into two
            // equal halves; the 5 dp right margin here and the 5 dp left margin on the other
            // button leave a 10 dp gap.
            LinearLayout.LayoutParams lrtParamsBtnConfirm = new LinearLayout.LayoutParams
                    (ViewGroup.LayoutParams.MATCH_PARENT, ViewUtils.getDip(getContext(), 45), 1);
            lrtParamsBtnConfirm.setMargins(0, 0, ViewUtils.getDip(activity, 5), 0);
            btnConfirm.setLayoutParams(lrtParamsBtnConfirm);
            btnConfirm.setText(Constants2.DialogStrings.CANCEL);
            btnConfirm.setTextSize(18);
            btnConfirm.setPadding(0, 0, 0, 0);
            btnConfirm.setGravity(Gravity.CENTER);
            btnConfirm.setTextColor(SdkThemeColors.getTextColor());
            btnConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            buttonGroup.addView(btnConfirm);
            // The right button carries the CONFIRM label, is filled with the theme background
            // color with white text, and performs the account switch.
            Button btnCancel = new Button(activity);
            btnCancel.setBackgroundDrawable(ViewUtils.createRoundedBackground(getContext(), SdkThemeColors.getViewBgColor(), 4));
            LinearLayout.LayoutParams lrtParamsBtnCancel = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewUtils.getDip(getContext(), 45), 1);
            lrtParamsBtnCancel.setMargins(ViewUtils.getDip(activity, 5), 0, 0, 0);
            btnCancel.setLayoutParams(lrtParamsBtnCancel);
            btnCancel.setText(Constants2.DialogStrings.CONFIRM);
            btnCancel.setTextSize(18);
            btnCancel.setPadding(0, 0, 0, 0);
            btnCancel.setGravity(Gravity.CENTER);
            btnCancel.setTextColor(Color.WHITE);
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same sequence as the tips-view OK handler above, so the listener requirement
                    // and the dismiss-before-finish order apply here as well.
                    FloatBoxManager.getParam(AccountSwitchDialog.this.activity).onAccountSwitchListener.refresh();
                    dismiss();
                    AccountSwitchDialog.this.activity.finish();
                }
            });
            buttonGroup.addView(btnCancel);
        }
    }
}
