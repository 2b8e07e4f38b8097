/*
 * Shows a small confirmation card with two lines of message text and two buttons, all built in
 * code by initView. A transparent root holds a white rounded card 220 by 120 dp, and the two
 * messages, the confirm button and the SMS login button are added to it top to bottom. The confirm
 * button passes the click to the listener given to the constructor and then closes the dialog. The
 * SMS login button only reports a click event and closes the dialog, without calling that
 * listener.
 */
package com.veldezo.zendanix.sdk.game.login.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.base.constant.Constants2;
import com.veldezo.zendanix.sdk.base.dialog.BaseDialog;
import com.veldezo.zendanix.sdk.base.share.SdkThemeColors;
import com.veldezo.zendanix.sdk.base.share.TjUtils;
import com.veldezo.zendanix.sdk.base.util.ViewUtils;

public class ConfirmDialog extends BaseDialog {

    /**
     * Both buttons are created in initView, so they stay null until it has run.
     */
    private Button smsLoginButton;
    private Button confirmButton;
    /**
     * Kept exactly as the caller passed it and used for most views and for the click event, while
     * the root view uses the dialog's getContext().
     */
    private Context context;
    /**
     * May be null; then the confirm button ignores clicks and the dialog stays open.
     */
    private View.OnClickListener listener;

    public ConfirmDialog(Context context, View.OnClickListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected void initView() {
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setBackgroundColor(Color.TRANSPARENT);
        LinearLayout.LayoutParams linearLayoutLP = new LinearLayout.LayoutParams(ViewUtils.getDip(getContext(),
                220), ViewUtils.getDip(getContext(),
                120));
        linearLayout.setGravity(Gravity.CENTER);
        linearLayout.setLayoutParams(linearLayoutLP);
        setContentView(linearLayout);

        LinearLayout linearLayout2 = new LinearLayout(context);
        linearLayout2.setBackground(ViewUtils.getRoundRectDrawable(context, Color.WHITE, 10));
        ViewGroup.LayoutParams linearLayoutLP2 = new ViewGroup.LayoutParams(ViewUtils.getDip(getContext(),
                220), ViewUtils.getDip(getContext(),
                120));
        linearLayout2.setOrientation(LinearLayout.VERTICAL);
        linearLayout2.setGravity(Gravity.CENTER);
        linearLayout2.setLayoutParams(linearLayoutLP2);
        linearLayout.addView(linearLayout2);

        TextView ninjSecretTextView = new TextView(context);
        ninjSecretTextView.setGravity(Gravity.CENTER_HORIZONTAL);
        LinearLayout.LayoutParams ph1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // A 10 dp top margin on the first line and a 10 dp bottom margin on the second keep the
        // two lines together as one block, with space above and below.
        ph1.setMargins(0, ViewUtils.getDip(getContext(),
                10), 0, 0);
        ninjSecretTextView.setText(Constants2.DialogStrings.CONFIRM_MESSAGE_FIRST);
        ninjSecretTextView.setTextSize(10);
        ninjSecretTextView.setTextColor(0xFF353535);
        linearLayout2.addView(ninjSecretTextView, ph1);

        TextView ninjSecretTextView2 = new TextView(context);
        ninjSecretTextView2.setGravity(Gravity.CENTER_HORIZONTAL);
        LinearLayout.LayoutParams ph2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        ph2.setMargins(0, 0, 0, ViewUtils.getDip(getContext(),
                10));
        ninjSecretTextView2.setText(Constants2.DialogStrings.CONFIRM_MESSAGE_SECOND);
        ninjSecretTextView2.setTextSize(10);
        ninjSecretTextView2.setTextColor(0xFF353535);
        linearLayout2.addView(ninjSecretTextView2, ph2);

        // Both buttons are 160 by 26 dp with a 10 dp bottom margin, which also keeps the confirm
        // button apart from the SMS button under it.
        confirmButton = new Button(context);
        LinearLayout.LayoutParams confirmButtonLLP = new LinearLayout.LayoutParams(ViewUtils.getDip(getContext(),
                160), ViewUtils.getDip(context,
                26));
        confirmButtonLLP.setMargins(0, 0, 0, ViewUtils.getDip(getContext(),
                10));
        confirmButton.setText(Constants2.DialogStrings.CONFIRM_BUTTON);
        confirmButton.setTextSize(12);
        confirmButton.setTextColor(Color.WHITE);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // dismiss sits inside the null check, so without a listener the click does
                // nothing; with one, the listener runs on the clicked view before the dialog
                // closes.
                if (listener != null) {
                    listener.onClick(view);
                    dismiss();
                }
            }
        });
        // Padding is cleared so the 12 sp label gets the full 26 dp height.
        confirmButton.setPadding(0, 0, 0, 0);
        confirmButton.setBackground(ViewUtils.getRoundRectDrawable(getContext(), SdkThemeColors.getViewBgColor(), 4));

        linearLayout2.addView(confirmButton, confirmButtonLLP);

        //短信登录
        smsLoginButton = new Button(context);
        LinearLayout.LayoutParams smsLoginButtonLLP = new LinearLayout.LayoutParams(ViewUtils.getDip(getContext(),
                160), ViewUtils.getDip(context,
                26));
        smsLoginButtonLLP.setMargins(0, 0, 0, ViewUtils.getDip(getContext(),
                10));
        smsLoginButton.setText(Constants2.DialogStrings.SMS_LOGIN_BUTTON);
        smsLoginButton.setTextSize(12);
        smsLoginButton.setTextColor(Color.argb(255, 143, 143, 143));
        smsLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the click under the label sms_login_page with the number 44, then closes
                // the dialog.
                TjUtils.clickEvent(context, "sms_login_page", 44);
                dismiss();
            }
        });
        smsLoginButton.setBackground(ViewUtils.getStrokedRoundRectDrawable(context,Color.WHITE,4,0xFF999898,1));
        linearLayout2.addView(smsLoginButton, smsLoginButtonLLP);

    }
}
