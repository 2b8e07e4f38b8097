/*
 * Shows a second-step confirmation when the user declines the agreement: a full-screen transparent
 * layer holds a white rounded card with a warning line, a filled "返回" button and a plain "确认"
 * text. The return button logs a click event and closes only this dialog. The confirm text runs
 * the listener supplied by the caller, which decides what rejecting does. Showing the dialog logs
 * its own event, and the back key is swallowed, so the user has to pick one of the two options.
 */
package com.veldezo.zendanix.sdk.game.splash;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.base.dialog.BaseDialog;
import com.veldezo.zendanix.sdk.base.share.SdkThemeColors;
import com.veldezo.zendanix.sdk.base.share.TjUtils;
import com.veldezo.zendanix.sdk.base.util.ViewUtils;

/**
 * 确认拒绝协议弹框提示
 *
 */
public class ConfirmRejectDialog extends BaseDialog {

    /**
     * Used for every view built in initView and passed to the event logger in the click handler.
     */
    private Context context;
    /**
     * Attached unchanged to the "确认" text. Nothing on that path dismisses this dialog, so the
     * listener must close it if that is wanted. A null listener leaves the text doing nothing when
     * tapped.
     */
    private View.OnClickListener confirmListener;

    public ConfirmRejectDialog(Context context, View.OnClickListener confirmListener) {
        super(context);
        this.context = context;
        this.confirmListener = confirmListener;
    }

    @Override
    protected void initView() {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundColor(Color.TRANSPARENT);

        // An empty listener makes the outer layer consume taps, so touches on the transparent area
        // around the card do nothing.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        setContentView(layout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        LinearLayout contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);

        Drawable bgDrawable = ViewUtils.createRoundBackground(context, Color.WHITE, 10);
        contentLayout.setBackground(bgDrawable);

        contentLayout.setPadding(ViewUtils.getDip(context, 30), ViewUtils.getDip(context, 20),
                ViewUtils.getDip(context, 30), ViewUtils.getDip(context, 20));

        // The card is fixed at 320 by 220 dp. After 20 dp top and bottom padding, 180 dp is left
        // for the title, the 40 dp button with its 20 dp bottom margin, and the confirm text.
        layout.addView(contentLayout, new LinearLayout.LayoutParams(ViewUtils.getDip(context, 320), ViewUtils.getDip(context, 220)));

        TextView titleView = new TextView(context);
        titleView.setText("是否拒绝协议？拒绝后将无法继续游戏");
        titleView.setTextSize(18);
        titleView.setTextColor(Color.BLACK);
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(ViewUtils.getDip(context, 10), 0, ViewUtils.getDip(context, 10), 0);
        // Height 0 with weight 1 gives the title whatever height is left after the button, its
        // margin and the confirm text. For example, 180 - 40 - 20 minus the text height, with the
        // message centred in that space.
        contentLayout.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        TextView confirmView = new TextView(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewUtils.getDip(context, 40));
        lp.setMargins(0, 0, 0, ViewUtils.getDip(context, 20));
        Drawable selector = ViewUtils.createRoundBackground(context, SdkThemeColors.getViewBgColor(), 6);
        confirmView.setBackground(selector);
        confirmView.setPadding(0, 0, 0, 0);
        confirmView.setLayoutParams(lp);
        confirmView.setGravity(Gravity.CENTER);
        confirmView.setText("返回");
        confirmView.setTextSize(16);
        confirmView.setTextColor(Color.WHITE);
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Event 109 is logged before dismiss, while the dialog is still attached.
                TjUtils.clickEvent(context, "privacy_policy_cfm_page", 109);
                dismiss();
            }
        });
        contentLayout.addView(confirmView);

        TextView refuseView = new TextView(context);
        LinearLayout.LayoutParams txParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        refuseView.setLayoutParams(txParams);
        refuseView.setGravity(Gravity.CENTER);
        refuseView.setText("确认");
        refuseView.setTextSize(14);
        refuseView.setTextColor(Color.DKGRAY);
        // The caller's listener is used directly, so the confirm path logs no event here.
        refuseView.setOnClickListener(confirmListener);
        contentLayout.addView(refuseView);
    }

    /**
     * Empty and without a call to super, so the back key neither cancels nor dismisses the dialog.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void show() {
        super.show();
        // Event 108 is logged after super.show returns, once per call to show.
        TjUtils.clickEvent(context, "privacy_policy_cfm_page", 108);
    }
}
