/*
 * Asks the user to grant SD card storage permission on a small 220 by 120 dp card, with one
 * message and one button built in code by initView. The button closes the dialog and opens the
 * system's application details settings page for this app, and the back key is ignored. An
 * Activity is needed rather than a plain Context, because the click handler reads the package name
 * from it and starts the settings page through it.
 */
package com.veldezo.zendanix.sdk.game.login.dialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.base.dialog.BaseDialog;
import com.veldezo.zendanix.sdk.base.share.SdkThemeColors;
import com.veldezo.zendanix.sdk.base.util.ViewUtils;

public class StoragePermissionDialog extends BaseDialog {

    /**
     * Used to build the views and, in the click handler, for getPackageName and startActivity.
     */
    private Activity activity;
    private Button settingsButton;

    public StoragePermissionDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected void initView() {
        LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setBackgroundColor(Color.TRANSPARENT);
        LinearLayout.LayoutParams linearLayoutLP = new LinearLayout.LayoutParams(ViewUtils.getDip(activity,
                220), ViewUtils.getDip(activity,
                120));
        linearLayout.setGravity(Gravity.CENTER);
        linearLayout.setLayoutParams(linearLayoutLP);
        setContentView(linearLayout);

        LinearLayout linearLayout2 = new LinearLayout(activity);
        linearLayout2.setBackground(ViewUtils.getRoundRectDrawable(activity, Color.WHITE, 10));
        ViewGroup.LayoutParams linearLayoutLP2 = new ViewGroup.LayoutParams(ViewUtils.getDip(activity,
                220), ViewUtils.getDip(activity,
                120));
        linearLayout2.setOrientation(LinearLayout.VERTICAL);
        linearLayout2.setGravity(Gravity.CENTER);
        // 20 dp of padding on every side of the 120 dp tall card leaves 80 dp of height for the
        // message and the button.
        linearLayout2.setPadding(ViewUtils.getDip(activity, 20), ViewUtils.getDip(activity, 20),
                ViewUtils.getDip(activity, 20), ViewUtils.getDip(activity, 20));
        linearLayout2.setLayoutParams(linearLayoutLP2);
        linearLayout.addView(linearLayout2);

        TextView ninjSecretTextView = new TextView(activity);
        ninjSecretTextView.setGravity(Gravity.CENTER_HORIZONTAL);
        // Height 0 with weight 1 gives the message whatever height the button leaves: 80 dp minus
        // 26 dp, so 54 dp for the two lines of 10 sp text.
        LinearLayout.LayoutParams ph1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                0, 1);
        // The text asks for storage permission and names the system settings path where the user
        // can grant it by hand.
        ninjSecretTextView.setText("请您先授权SD卡储存权限。\n您也可以在“系统设置-应用管理-本游戏名称-权限-SD卡权限”中授权。");
        ninjSecretTextView.setTextSize(10);
        ninjSecretTextView.setTextColor(SdkThemeColors.getTextColor());
        ninjSecretTextView.setGravity(Gravity.CENTER_HORIZONTAL);
        linearLayout2.addView(ninjSecretTextView, ph1);

        // 打开应用详情设置页
        settingsButton = new Button(activity);
        // MATCH_PARENT makes the button as wide as the card's inside, 220 minus 40 dp of padding,
        // so 180 dp.
        LinearLayout.LayoutParams confirmButtonLLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewUtils.getDip(activity,
                26));
        settingsButton.setText("去授权");
        settingsButton.setTextSize(12);
        settingsButton.setTextColor(Color.WHITE);
        settingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed first, so it is already gone when the user comes back
                // from settings.
                dismiss();
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // The package: URI with this app's own package name opens the details page for
                // this app.
                intent.setData(Uri.parse("package:" + activity.getPackageName()));
                activity.startActivity(intent);
            }
        });
        settingsButton.setPadding(0, 0, 0, 0);

        settingsButton.setBackground(ViewUtils.getRoundRectDrawable(getContext(), SdkThemeColors.getViewBgColor(), 4));

        linearLayout2.addView(settingsButton, confirmButtonLLP);

    }

    // 不允许通过返回键关闭
    @Override
    public void onBackPressed() {}
}
