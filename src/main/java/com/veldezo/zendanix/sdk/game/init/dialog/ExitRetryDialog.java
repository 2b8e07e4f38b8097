/*
 * Shows a retry-or-exit prompt whose two buttons run click listeners supplied by the caller.
 * initView reads the listeners once, when it attaches them, so setRetryOnClickListener and
 * setExitOnClickListener must be called before the views are built; a later call does not reach
 * the buttons. Neither button dismisses the dialog or reports a result through this code, which
 * leaves both tasks to the supplied listeners. The stored login dialog type and
 * SdkThemeColors.typeThemeColors pick the title view and the button colours.
 */
package com.veldezo.zendanix.sdk.game.init.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.base.constant.Constants2.DialogStrings;
import com.veldezo.zendanix.sdk.base.constant.Constants2.PrefKeys;
import com.veldezo.zendanix.sdk.base.dialog.BaseDialog;
import com.veldezo.zendanix.sdk.base.share.LocalStorageMain;
import com.veldezo.zendanix.sdk.base.share.SdkThemeColors;
import com.veldezo.zendanix.sdk.base.util.ViewUtils;

public class ExitRetryDialog extends BaseDialog {
    private Context context;
    /**
     * Null until set. A button given a null listener does nothing when clicked.
     */
    private View.OnClickListener reTryOnClickListener;

    public void setExitOnClickListener(View.OnClickListener exitOnClickListener) {
        this.exitOnClickListener = exitOnClickListener;
    }

    private View.OnClickListener exitOnClickListener;

    public ExitRetryDialog(Context context) {
        super(context);
        this.context = context;
    }

    public void setRetryOnClickListener(View.OnClickListener reTryOnClickListener) {
        this.reTryOnClickListener = reTryOnClickListener;
    }

    @Override
    protected void initView() {
        // The transparent outer layout and the white mainLL are both 300x250 dp, so the visible
        // panel is mainLL.
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setBackgroundColor(Color.TRANSPARENT);
        LayoutParams viewParams = new LayoutParams(ViewUtils.getDip(getContext(), 300),
                ViewUtils.getDip(getContext(), 250));
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER);
        linearLayout.setLayoutParams(viewParams);
        setContentView(linearLayout);

        LinearLayout mainLL = new LinearLayout(context);
        mainLL.setBackground(ViewUtils.createBackground(context, Color.WHITE, 10));
        LayoutParams params = new LayoutParams(ViewUtils.getDip(context, 300), ViewUtils.getDip(context, 250));
        mainLL.setOrientation(LinearLayout.VERTICAL);
        mainLL.setGravity(Gravity.CENTER_HORIZONTAL);
        mainLL.setLayoutParams(params);
        linearLayout.addView(mainLL);
        View topView;
        LayoutParams topParams;
        // title: logo image, or a text title for login UI type 2 and theme colors 1 and 2
        int loginType = LocalStorageMain.getInstance(context).getInt(PrefKeys.login_dialog_type, 1);
        // loginType falls back to 1 when nothing is stored. For example, loginType 1 with theme 3
        // shows the logo, while loginType 2, or theme 1 or 2, shows the text title. loginType
        // alone also decides whether both buttons below use the green 0XFF339933.
        if (loginType != 2 
                && SdkThemeColors.typeThemeColors != 1 
                && SdkThemeColors.typeThemeColors != 2) {
            ImageView logo = new ImageView(context);
            topView = logo;
            logo.setImageDrawable(ViewUtils.loadDrawable("logo_login_201606.png"));
            topParams = new LayoutParams(ViewUtils.getDip(context, 236), ViewUtils.getDip(context, 44));
            logo.setPadding(ViewUtils.getDip(context, 8), ViewUtils.getDip(context, 8), ViewUtils.getDip(context, 8), ViewUtils.getDip(context, 8));
        } else {
            TextView text = new TextView(context);
            topView = text;
            topParams = new LayoutParams(ViewUtils.getDip(context, 236), ViewUtils.getDip(context, 44));
            text.setGravity(Gravity.CENTER);
            text.setText("提示");
            text.setTextSize(20);
            text.setTextColor(SdkThemeColors.getTextColor());
        }
        mainLL.addView(topView, topParams);

        TextView textView = new TextView(context);
        // A height of 0 with weight 1 lets the message fill whatever height is left after the 44dp
        // title and the two 32dp buttons with their margins.
        LayoutParams textLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f);

        textView.setText(DialogStrings.DEFAULT_EXITRETRY_TEXT);
        textView.setTextSize(16);

        textView.setTextColor(0XFF333333);
        textView.setGravity(Gravity.CENTER);
        mainLL.addView(textView, textLayoutParams);

        Button reTrybtn = new Button(context);
        reTrybtn.setPadding(0, 0, 0, 0);
        // loginType 2 gives a solid green retry button, and other types use the theme background
        // colour.
        reTrybtn.setBackground(loginType == 2 ? ViewUtils.createBackground(getContext(), 0XFF339933, 4)
                : ViewUtils.createBackground(getContext(), SdkThemeColors.getViewBgColor(), 4));
        reTrybtn.setTextColor(Color.WHITE);
        LayoutParams btnParams = new LayoutParams(LayoutParams.MATCH_PARENT, ViewUtils.getDip(context, 32));
        btnParams.setMargins(ViewUtils.getDip(context, 20), 0, ViewUtils.getDip(context, 20), 0);


        reTrybtn.setText(DialogStrings.DEFAULT_RETRY_BTN_TEXT);
        reTrybtn.getPaint().setFakeBoldText(false);
        // This attaches whatever reTryOnClickListener holds at this moment.
        reTrybtn.setOnClickListener(reTryOnClickListener);


        mainLL.addView(reTrybtn, btnParams);

        Button cancelBtn = new Button(context);
        cancelBtn.setPadding(0, 0, 0, 0);
        // The exit button is the outlined counterpart of the retry button, using the same colour
        // for its border and its text.
        if (loginType == 2) {
            cancelBtn.setBackground(
                    ViewUtils.createBackground(getContext(), Color.WHITE, 4, 0XFF339933, 1));
            cancelBtn.setTextColor(0XFF339933);
        } else {
            cancelBtn.setBackground(
                    ViewUtils.createBackground(getContext(), Color.WHITE, 4, SdkThemeColors.getViewBgColor(), 1));
            cancelBtn.setTextColor(SdkThemeColors.getViewBgColor());
        }

        LayoutParams cancelParams = new LayoutParams(LayoutParams.MATCH_PARENT, ViewUtils.getDip(context, 32)
                );
        // The 14dp top margin separates the exit button from the retry button, and the 20dp bottom
        // margin keeps it off the panel edge.
        cancelParams.setMargins(ViewUtils.getDip(context, 20), ViewUtils.getDip(context, 14), ViewUtils.getDip(context, 20), ViewUtils.getDip(context, 20));
        cancelBtn.setText(DialogStrings.DEFAULT_EXIT_BTN_TEXT);
        cancelBtn.setTextSize(16);
        // This captures exitOnClickListener as it is now, so it must already be set.
        cancelBtn.setOnClickListener(exitOnClickListener);
        mainLL.addView(cancelBtn, cancelParams);

    }

}
