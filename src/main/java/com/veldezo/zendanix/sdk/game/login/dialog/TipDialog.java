/*
 * Shows a fixed 300x250 dp tip card built in code. From top to bottom it has a themed title bar
 * with a close icon, an attention icon, the tip text and a single confirm button. The caller
 * supplies title, tips, button text and the confirm listener through the constructor, and initView
 * only reads those fields, so later changes to them are not shown once the view is built. The
 * dialog itself reacts only to the close icon, which dismisses it. The confirm button runs the
 * caller's listener as is, and nothing here dismisses on confirm, so that listener decides whether
 * the dialog closes.
 */
package com.veldezo.zendanix.sdk.game.login.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.base.dialog.BaseDialog;
import com.veldezo.zendanix.sdk.base.share.SdkThemeColors;
import com.veldezo.zendanix.sdk.base.util.ViewUtils;

public class TipDialog extends BaseDialog implements View.OnClickListener {

    private String title;

    private ImageView ivClose;
    private String tips;
    private String buttonText;
    private Context context;
    /**
     * Attached unchanged to the confirm button; onClick never forwards to it.
     */
    private View.OnClickListener clickListener;
    /**
     * Kept as a field although it is only used inside initView.
     */
    private Button confirmButton;

    public TipDialog(Context context, String title, String tips, String buttonText, View.OnClickListener buttonListener) {
        super(context);
        this.context = context;
        this.title = title;
        this.tips = tips;
        this.buttonText = buttonText;
        this.clickListener = buttonListener;
    }

    @Override
    protected void initView() {


        LinearLayout parentLayout = new LinearLayout(getContext());
        parentLayout.setBackgroundColor(Color.TRANSPARENT);
        LayoutParams parentLayoutParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        parentLayout.setOrientation(LinearLayout.HORIZONTAL);
        parentLayout.setGravity(Gravity.CENTER);
        parentLayout.setLayoutParams(parentLayoutParams);
        setContentView(parentLayout);

        LinearLayout mainLayout = new LinearLayout(context);
        mainLayout.setBackground(ViewUtils.createRoundBackground(context, Color.WHITE, 12, 12, 10, 10));
        LayoutParams rootLayoutParams = new LayoutParams(
                ViewUtils.getDip(context, 300f),
                ViewUtils.getDip(context, 250f));
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        mainLayout.setGravity(Gravity.CENTER);
        parentLayout.addView(mainLayout, rootLayoutParams);

        LinearLayout toolBarLayout = new LinearLayout(context);
        // The 38 dp toolbar and the confirm button both take SdkThemeColors.getViewBgColor(), so
        // the two follow the same theme colour.
        toolBarLayout.setBackground(ViewUtils.createRoundBackground(context, SdkThemeColors.getViewBgColor(), 10, 10, 0, 0));
        LayoutParams toolbarLayoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                ViewUtils.getDip(context, 38));
        toolBarLayout.setOrientation(LinearLayout.HORIZONTAL);
        toolBarLayout.setGravity(Gravity.CENTER_VERTICAL);
        mainLayout.addView(toolBarLayout, toolbarLayoutParams);

        TextView titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(18);
        titleView.setTextColor(Color.WHITE);
        titleView.setText(title);
        // The title takes all leftover width (width 0, weight 1). Its 40 dp left margin equals the
        // close icon's 30 dp box plus its 10 dp right margin (30 + 10 = 40), so the text sits
        // centred across the whole bar.
        LayoutParams titleParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        titleParams.setMargins(ViewUtils.getDip(context, 40), 0, 0, 0);
        toolBarLayout.addView(titleView, titleParams);

        ivClose = new ImageView(context);
        ivClose.setImageDrawable(ViewUtils.loadDrawable("close_4.png"));
        // A 6 dp padding on every side of the 30 dp box leaves 18 dp (30 - 12) for the close
        // drawable.
        ivClose.setPadding(ViewUtils.getDip(context, 6), ViewUtils.getDip(context, 6), ViewUtils.getDip(context, 6), ViewUtils.getDip(context, 6));
        ivClose.setOnClickListener(this);
        LayoutParams closeParams = new LayoutParams(ViewUtils.getDip(context, 30), ViewUtils.getDip(context, 30));
        closeParams.setMargins(0, 0, ViewUtils.getDip(context, 10), 0);
        toolBarLayout.addView(ivClose, closeParams);

        ImageView ivAttention = new ImageView(context);
        ivAttention.setImageDrawable(ViewUtils.loadDrawable("attention.png"));
        LayoutParams attentionParams = new LayoutParams(ViewUtils.getDip(context, 34), ViewUtils.getDip(context, 34));
        attentionParams.setMargins(0, ViewUtils.getDip(context, 30), 0, 0);
        // The 30 dp top margin spaces the attention icon below the toolbar; the parent's CENTER
        // gravity keeps it horizontally centred.
        mainLayout.addView(ivAttention, attentionParams);

        TextView tvTips = new TextView(context);
        tvTips.setTextColor(Color.parseColor("#353535"));
        tvTips.setText(tips);
        tvTips.setTextSize(15);
        // Height 0 with weight 1 gives the tip text whatever height the 250 dp card has left after
        // the toolbar, icon, margins and button. Longer text therefore cannot grow the card.
        LayoutParams tipsParams = new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1);

        tipsParams.setMargins(ViewUtils.getDip(context, 30), ViewUtils.getDip(context, 14), ViewUtils.getDip(context, 30), 0);

        mainLayout.addView(tvTips, tipsParams);

        confirmButton = new Button(context);
        confirmButton.setBackground(ViewUtils.createRoundBackground(getContext(), SdkThemeColors.getViewBgColor(), 4));
        confirmButton.setPadding(0, 0, 0, 0);
        confirmButton.setTextSize(16);
        confirmButton.setText(buttonText);
        confirmButton.setTextColor(Color.WHITE);
        confirmButton.setGravity(Gravity.CENTER);
        // Whatever the constructor received is set here, so a null listener leaves the button with
        // no click action.
        confirmButton.setOnClickListener(clickListener);
        LayoutParams confirmParams = new LayoutParams(LayoutParams.MATCH_PARENT, ViewUtils.getDip(context, 36));
        confirmParams.setMargins(ViewUtils.getDip(context, 30), ViewUtils.getDip(context, 16), ViewUtils.getDip(context, 30), ViewUtils.getDip(context, 16));

        // The button spans the card width minus 30 dp on each side, at 36 dp high with 16 dp above
        // and below.
        mainLayout.addView(confirmButton, confirmParams);
    }


    @Override
    public void onClick(View v) {
        // The only view wired to this listener is the close icon; other views fall through with no
        // action.
        if (v == ivClose) {
            dismiss();
        }
    }
}
