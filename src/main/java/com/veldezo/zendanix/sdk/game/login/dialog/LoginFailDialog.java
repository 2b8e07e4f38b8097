/*
 * Shows the login failure notice in one of two layouts, chosen by the UI style saved in local
 * storage. Both layouts have an exit button that closes the dialog, finishes the hosting activity
 * and calls onClose on the login listener. Both also show a customer service link when the login
 * parameters' customerService value is "1" or "3". Only the default layout adds a second button,
 * which runs startLogin: if WjyLauncher reports its target installed, it sends an encrypted copy
 * of the current user's session to Constants2.LAUNCH_PACKAGE; otherwise it opens
 * ProhibitionLoginLoadActivity in this app.
 */
package com.veldezo.zendanix.sdk.game.login.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.base.constant.Constants2;
import com.veldezo.zendanix.sdk.base.crypto.CryptoUtil;
import com.veldezo.zendanix.sdk.base.dialog.BaseDialog;
import com.veldezo.zendanix.sdk.base.share.LocalStorageMain;
import com.veldezo.zendanix.sdk.base.share.SdkThemeColors;
import com.veldezo.zendanix.sdk.base.share.UserInfoManager;
import com.veldezo.zendanix.sdk.base.util.ChannelUtils;
import com.veldezo.zendanix.sdk.base.util.ViewUtils;
import com.veldezo.zendanix.sdk.game.login.LoginManager;
import com.veldezo.zendanix.sdk.game.login.activity.ProhibitionLoginLoadActivity;
import com.veldezo.zendanix.sdk.wjy.WjyLauncher;

import org.json.JSONObject;

public class LoginFailDialog extends BaseDialog {

    /**
     * The exit buttons cast this to Activity and finish it, so the dialog must be created with an
     * Activity.
     */
    private Context context;
    /**
     * These hold the buttons built by the last initView; secondaryButton is created only in the
     * default layout and stays null when the UI style is 2.
     */
    private Button primaryButton;
    private Button secondaryButton;

    public LoginFailDialog(Context context) {
        super(context);
        this.context = context;
    }


    /**
     * Either sends the launch intent to the installed target or falls back to the in-app activity;
     * in neither case is the dialog dismissed.
     */
    private void startLogin(Context context) {
        if (WjyLauncher.isWjyInstalled(context)) {
            Intent intent = new Intent(Constants2.LAUNCH_ACTION);

            try {
                JSONObject dataJson = new JSONObject();

                // The payload carries the core user, the session id and the user id as a string,
                // so user id 12345 becomes "12345". A user id of 0 gives null, and JSONObject.put
                // with null removes the key, so the payload then has no user id at all.
                dataJson.put(Constants2.LaunchKeys.CORE_USER, UserInfoManager.getUserInfo(context).getCoreUser());
                dataJson.put(Constants2.LaunchKeys.SESSION_ID, UserInfoManager.getUserInfo(context).getSessionId());
                dataJson.put(Constants2.LaunchKeys.USER_ID, UserInfoManager.getUserInfo(context).getUserId() == 0 ? null : ""
                        + UserInfoManager.getUserInfo(context).getUserId());
                String dataStr = dataJson.toString();

                // The JSON text is encrypted with the launch key and attached as one string extra.
                // If anything in the try block throws, the stack trace is printed and the intent
                // still goes out, without that extra.
                String data = CryptoUtil.encrypt(Constants2.LAUNCH_KEY, dataStr);

                intent.putExtra(Constants2.LaunchKeys.DATA, data);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Setting the package limits delivery to a matching activity in that one app.
            intent.setPackage(Constants2.LAUNCH_PACKAGE);
            ChannelUtils.startActivitySafely(context, intent);
        } else {
            // When the target is not installed, the fallback activity is opened by class inside
            // this app and no user data is attached.
            Intent intent = new Intent();
            intent.setClass(context, ProhibitionLoginLoadActivity.class);
            ChannelUtils.startActivitySafely(context, intent);
        }
    }

    private void showCustomerService() {
        // Theme type 5 gets its own service-center URL; every other theme type gets the default
        // one.
        String url = (SdkThemeColors.typeThemeColors == 5)?Constants2.UrlKeys.SERVICE_CENTER_URL_THEME5:Constants2.UrlKeys.SERVICE_CENTER_URL;
        // Showing the page is left to the callback in the login parameters; this method only
        // supplies the title and the URL.
        LoginManager.getInstance(context).getLoginParam(context).onShowOnlineServiceCenter.show(Constants2.DialogStrings.SERVICE_CENTER, url);
    }


    @Override
    protected void initView() {
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setBackgroundColor(Color.TRANSPARENT);
        // The root wraps its content, so the card added below sets the dialog's size: 300 by 200
        // dp for style 2, 330 by 280 dp otherwise.
        LinearLayout.LayoutParams linearLayoutLP = new LinearLayout.LayoutParams
                (ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setLayoutParams(linearLayoutLP);
        setContentView(linearLayout);
        // the stored UI style picks the layout
        int newUI = LocalStorageMain.getInstance(context).getInt(Constants2.PrefKeys.UI_STYLE, 1);
        if(newUI==2){
            LinearLayout linearLayoutNewUI = new LinearLayout(getContext());
            LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(ViewUtils.getDip(getContext(),
                    300), ViewUtils.getDip(getContext(),
                    200));
            linearLayoutNewUI.setLayoutParams(linearLayoutParams);
            linearLayoutNewUI.setBackground(ViewUtils.getRoundRectDrawable(getContext(), Color.WHITE, 10));
            linearLayoutNewUI.setGravity(Gravity.CENTER);
            linearLayoutNewUI.setOrientation(LinearLayout.VERTICAL);
            linearLayout.addView(linearLayoutNewUI);

            TextView textView = new TextView(getContext());
            textView.setText(Constants2.DialogStrings.LOGIN_FAIL_TITLE);
            textView.setTextColor(Color.BLACK);
            textView.getPaint().setFakeBoldText(true);
            textView.setTextSize(18);
            // With height 0, weights 1 and 2 split the card's leftover height one to two between
            // title and message. For example, 90 dp left after the button, the link and the
            // margins gives the title 30 dp and the message 60 dp.
            LinearLayout.LayoutParams linearLayoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
                    , 0,1.0f);
            linearLayoutParams1.setMargins(0,ViewUtils.getDip(getContext(),
                    16),0,0);
            textView.setLayoutParams(linearLayoutParams1);
            textView.setGravity(Gravity.CENTER);
            linearLayoutNewUI.addView(textView);

            TextView textView1 = new TextView(getContext());
            LinearLayout.LayoutParams linearLayoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
                    , 0,2.0f);
            textView1.setText(Constants2.DialogStrings.LOGIN_FAIL_MESSAGE_COMPACT);
            textView1.setTextSize(18);
            textView1.setTextColor(Color.BLACK);
            textView1.setGravity(Gravity.CENTER);
            linearLayoutNewUI.addView(textView1,linearLayoutParams2);

            primaryButton = new Button(context);
            primaryButton.setBackground(ViewUtils.getRoundRectDrawable(getContext(), SdkThemeColors.getViewBgColor(), 4));
            LinearLayout.LayoutParams primaryButtonLLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewUtils.getDip(getContext(),
                    36));
            // Side margins of 80 dp on the 300 dp card, which has no padding, leave the exit
            // button 140 dp wide.
            primaryButtonLLP.setMargins(ViewUtils.getDip(context,
                    80), 0, ViewUtils.getDip(context,
                    80), ViewUtils.getDip(context,
                    10));
            primaryButton.setLayoutParams(primaryButtonLLP);
            primaryButton.setText(Constants2.DialogStrings.EXIT_BUTTON);
            primaryButton.setTextColor(Color.WHITE);
            primaryButton.setTextSize(16);
            primaryButton.setGravity(Gravity.CENTER);
            primaryButton.setPadding(0, 0, 0, 0);
            primaryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog is dismissed before the activity is finished, and onClose is sent
                    // only when a listener is registered on LoginManager.
                    dismiss();
                    ((Activity) context).finish();
                    if (LoginManager.getInstance(context).gameSDKLoginListener != null) {
                        LoginManager.getInstance(context).gameSDKLoginListener.onClose();
                    }
                }
            });

            linearLayoutNewUI.addView(primaryButton);


            //如果没有客服配置，则保存以前的处理
            if (!"1".equals(LoginManager.getInstance(context).getLoginParam(context).customerService) && !"3".equals(LoginManager.getInstance(context).getLoginParam(context).customerService)) {
                // This branch is also taken for a null customerService, because equals is called
                // on the literals. With no link below it, the button's bottom margin grows from 10
                // to 30 dp. setLayoutParams is called again so that the button, already added, is
                // laid out with the changed params.
                primaryButtonLLP.setMargins(ViewUtils.getDip(context,
                        80), 0, ViewUtils.getDip(context,
                        80), ViewUtils.getDip(context,
                        30));
                primaryButton.setLayoutParams(primaryButtonLLP);
            } else {
                // Added after the exit button, the link sits at the bottom of the card with 20 dp
                // of margin below it.
                TextView seviceTextView = new TextView(getContext());
                LinearLayout.LayoutParams linearLayoutParams3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                        , ViewGroup.LayoutParams.WRAP_CONTENT);
                linearLayoutParams3.setMargins(0, 0, 0, ViewUtils.getDip(context, 20));
                seviceTextView.setLayoutParams(linearLayoutParams3);
                seviceTextView.setGravity(Gravity.CENTER);
                seviceTextView.setText(Constants2.DialogStrings.CONTACT_SERVICE);
                seviceTextView.setTextColor(SdkThemeColors.getViewBgColor());
                seviceTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                linearLayoutNewUI.addView(seviceTextView);

                seviceTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showCustomerService();
                    }
                });
            }
        }else {
            // The default layout is a 330 by 280 dp rounded white card holding a 320 by 270 dp
            // white panel; the card's center gravity leaves a 5 dp rim around the panel.
            LinearLayout linearLayout2 = new LinearLayout(getContext());
            linearLayout2.setLayoutParams(new LinearLayout.LayoutParams(ViewUtils.getDip(getContext(),
                    330), ViewUtils.getDip(getContext(),
                    280)));
            linearLayout2.setBackground(ViewUtils.getRoundRectDrawable(getContext(), Color.WHITE, 10));
            linearLayout2.setGravity(Gravity.CENTER);
            linearLayout.addView(linearLayout2);


            LinearLayout linearLayout3 = new LinearLayout(getContext());
            LinearLayout.LayoutParams linearLayoutLP2 = new LinearLayout.LayoutParams(ViewUtils.getDip(getContext(),
                    320), ViewUtils.getDip(getContext(),
                    270));
            linearLayout3.setBackgroundColor(Color.WHITE);
            linearLayout3.setOrientation(LinearLayout.VERTICAL);
            int pd = ViewUtils.getDip(getContext(), 15);
            // pd is 15 dp, so the panel has 30 dp of padding left and right and 15 dp top and
            // bottom, leaving 260 dp of width for content.
            linearLayout3.setPadding(pd * 2, pd, pd * 2, pd);
            linearLayout3.setLayoutParams(linearLayoutLP2);
            linearLayout2.addView(linearLayout3);
            int pd2 = ViewUtils.getDip(getContext(), 5);

            // The title is centered in a full-width RelativeLayout, and the message below gets a
            // 130 dp tall RelativeLayout of its own.
            RelativeLayout rlAge = new RelativeLayout(getContext());
            rlAge.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            linearLayout3.addView(rlAge);

            TextView textView = new TextView(getContext());
            textView.setText(Constants2.DialogStrings.LOGIN_FAIL_TITLE);
            textView.setTextColor(Color.BLACK);
            textView.getPaint().setFakeBoldText(true);
            textView.setTextSize(22);
            RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
                    , ViewGroup.LayoutParams.WRAP_CONTENT);
            rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
            textView.setLayoutParams(rlp);
            textView.setGravity(Gravity.CENTER);
            rlAge.addView(textView);

            RelativeLayout rlWarn = new RelativeLayout(getContext());
            RelativeLayout.LayoutParams rlpWarn = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT
                    , ViewUtils.getDip(getContext(), 130));
            rlpWarn.addRule(RelativeLayout.CENTER_IN_PARENT);
            rlWarn.setLayoutParams(rlpWarn);
            linearLayout3.addView(rlWarn);

            TextView textView1 = new TextView(getContext());
            RelativeLayout.LayoutParams rlp2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
                    , ViewGroup.LayoutParams.WRAP_CONTENT);
            rlp2.addRule(RelativeLayout.CENTER_IN_PARENT);
            textView1.setText(Constants2.DialogStrings.LOGIN_FAIL_MESSAGE);
            textView1.setTextSize(18);
            textView1.setTextColor(Color.BLACK);
            rlWarn.addView(textView1, rlp2);


            // Both buttons in this row have width MATCH_PARENT and weight 1, so they split the row
            // equally: 260 dp minus the two 5 dp inner margins gives 125 dp each.
            LinearLayout llBtn = new LinearLayout(getContext());
            LinearLayout.LayoutParams llpTvContain = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                    , ViewGroup.LayoutParams.WRAP_CONTENT);
            llBtn.setOrientation(LinearLayout.HORIZONTAL);
            llBtn.setGravity(Gravity.CENTER_VERTICAL);
            llBtn.setLayoutParams(llpTvContain);
            linearLayout3.addView(llBtn);

            primaryButton = new Button(context);
            // The exit button is outlined in the theme color with theme-colored text, while the
            // second button is filled with that color and has white text.
            primaryButton.setBackground(ViewUtils.getStrokedRoundRectDrawable(getContext(), Color.WHITE, 4, SdkThemeColors.getViewBgColor(), 1));
            LinearLayout.LayoutParams primaryButtonLLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewUtils.getDip(getContext(),
                    44), 1);
            primaryButtonLLP.setMargins(0, 0, ViewUtils.getDip(context,
                    5), 0);
            primaryButton.setLayoutParams(primaryButtonLLP);
            primaryButton.setText(Constants2.DialogStrings.EXIT_BUTTON);
            primaryButton.setTextColor(SdkThemeColors.getViewBgColor());
            primaryButton.setTextSize(16);
            primaryButton.setGravity(Gravity.CENTER);
            primaryButton.setPadding(0, 0, 0, 0);
            primaryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                    ((Activity) context).finish();
                    if (LoginManager.getInstance(context).gameSDKLoginListener != null) {
                        LoginManager.getInstance(context).gameSDKLoginListener.onClose();
                    }
                }
            });

            llBtn.addView(primaryButton);

            secondaryButton = new Button(context);
            secondaryButton.setBackground(ViewUtils.getRoundRectDrawable(getContext(), SdkThemeColors.getViewBgColor(), 4));
            LinearLayout.LayoutParams secondaryButtonLLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewUtils.getDip(getContext(),
                    44), 1);
            secondaryButtonLLP.setMargins(ViewUtils.getDip(context,
                    5), 0, 0, 0);
            secondaryButton.setLayoutParams(secondaryButtonLLP);
            secondaryButton.setText(Constants2.DialogStrings.PROHIBITION_LOGIN_BUTTON);
            secondaryButton.setTextSize(16);
            secondaryButton.setGravity(Gravity.CENTER);
            secondaryButton.setPadding(0, 0, 0, 0);
            secondaryButton.setTextColor(Color.WHITE);
            // Unlike exit, this click leaves the dialog open and only calls startLogin.
            secondaryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startLogin(context);
                }
            });
            llBtn.addView(secondaryButton);

            // 有客服配置时显示客服入口
            if ("1".equals(LoginManager.getInstance(context).getLoginParam(context).customerService) || "3".equals(LoginManager.getInstance(context).getLoginParam(context).customerService)) {

                // pd2 is 5 dp, so the link gets 10 dp above and 5 dp below, and it is added to the
                // panel under the button row.
                TextView seviceTextView = new TextView(getContext());
                LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
                        , ViewGroup.LayoutParams.WRAP_CONTENT);
                seviceTextView.setGravity(Gravity.CENTER_VERTICAL);
                linearLayoutParams.setMargins(0, pd2 * 2, 0, pd2);
                seviceTextView.setLayoutParams(linearLayoutParams);
                seviceTextView.setText(Constants2.DialogStrings.CONTACT_SERVICE);
                seviceTextView.setTextColor(SdkThemeColors.getViewBgColor());
                seviceTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                linearLayout3.addView(seviceTextView);

                seviceTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showCustomerService();
                    }
                });
            }

        }

    }

}
