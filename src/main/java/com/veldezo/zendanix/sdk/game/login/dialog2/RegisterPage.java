/*
 * Builds the concrete register page: account field, password field, a hidden image-code row and a
 * submit button, stacked vertically with flexible spacers between them. A click on the button goes
 * to the inherited submitRegister, which reads the fields back through the getters here. The input
 * views exist only once initContent has run; before that, getLoginAccount and getPassword return
 * an empty string. The image-code row stays GONE until a captcha callback from a register request
 * is told to refresh.
 */
package com.veldezo.zendanix.sdk.game.login.dialog2;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.veldezo.zendanix.sdk.base.share.SdkThemeColors;
import com.veldezo.zendanix.sdk.base.share.TjUtils;
import com.veldezo.zendanix.sdk.base.util.ViewUtils;
import com.veldezo.zendanix.sdk.base.view.ImageVerifyCodeBaseView;
import com.veldezo.zendanix.sdk.base.view.ImageVerifyCodeEntryView;
import com.veldezo.zendanix.sdk.game.login.dialog.input.AccountInputView;
import com.veldezo.zendanix.sdk.game.login.dialog.input.PasswordInputView;

public class RegisterPage extends BaseRegisterLayout implements View.OnClickListener {

    private ImageVerifyCodeBaseView imageVerifyCodeLayout;
    private AccountInputView accountView;
    private PasswordInputView passwordView;

    private Button okButton;
    private LinearLayout contentLayout;

    public RegisterPage(Context context) {
        super(context);

        // The back icon is hidden, and the back description text is set instead.
        setTitle("注册");
        setTitleSize(20);
        setBackIconVisible(false);

        setBackDesc("<登录");
    }

    /**
     * The row is created GONE, so until a captcha refresh it takes no space in the vertical
     * layout.
     */
    private void addVerifyCodeRow(Context context, LinearLayout layout) {
        // 图片验证码
        imageVerifyCodeLayout = new ImageVerifyCodeEntryView(context,
                ViewUtils.getAssetDrawable(context, "edit_text.9.png"));
        imageVerifyCodeLayout.setGravity(Gravity.CENTER_VERTICAL);
        imageVerifyCodeLayout.setVisibility(View.GONE);
        LinearLayout.LayoutParams lp_imageVerifyCodeLayout = new LinearLayout.LayoutParams(
                ViewUtils.getDip(context, 280), ViewUtils.getDip(context, 40));
        lp_imageVerifyCodeLayout.setMargins(0, ViewUtils.getDip(context, 10), 0, 0);
        layout.addView(imageVerifyCodeLayout, lp_imageVerifyCodeLayout);
    }

    private void addOkButton(Context context, LinearLayout layout) {
        //  确定按钮
        okButton = new Button(context);
        okButton.setContentDescription("btn-register");
        // Background is a theme-colored drawable with a corner value of 4; the button is 280 by 50
        // dip with extra bottom margin.
        okButton.setBackgroundDrawable(ViewUtils.createBackground(getContext(), SdkThemeColors.getViewBgColor(), 4));

        LinearLayout.LayoutParams lp_ok_btn = new LinearLayout.LayoutParams(
                ViewUtils.getDip(context, 280), ViewUtils.getDip(context, 50));
        lp_ok_btn.setMargins(0, ViewUtils.getDip(context, 5), 0, ViewUtils.getDip(context, 20));

        okButton.setText("进入游戏");
        okButton.setTextSize(18);
        okButton.setPadding(0, 0, 0, 0);
        okButton.setTextColor(Color.WHITE);
        okButton.setOnClickListener(this);

        layout.addView(okButton, lp_ok_btn);
    }

    private void addAccountRow(Context context, LinearLayout layout) {

        //  用户名
        accountView = new AccountInputView(context,
                ViewUtils.getAssetDrawable(context, "edit_text.9.png"));
        accountView.setGravity(Gravity.FILL_HORIZONTAL | Gravity.CLIP_HORIZONTAL);
        accountView.setClearIconSize(ViewUtils.getDip(context, 35));
        // Clearing the account also empties the password field and logs a click event for the
        // register page.
        accountView.setClearListener(new AccountInputView.ClearListener() {
            @Override
            public void onClear() {
                // passwordView is assigned in addPasswordRow, which initContent calls right after
                // this row, so it exists by the time the user can clear the field.
                passwordView.setPassword("");
                TjUtils.clickEvent(context, "reg_page", 1);
            }
        });
        LinearLayout.LayoutParams lp_accountView = new LinearLayout.LayoutParams(
                ViewUtils.getDip(context, 280), ViewUtils.getDip(context, 40));
        lp_accountView.setMargins(0, ViewUtils.getDip(context, 5), 0, 0);
        layout.addView(accountView, lp_accountView);
    }

    private void addPasswordRow(Context context, LinearLayout layout) {
        passwordView = new PasswordInputView(context,
                ViewUtils.getAssetDrawable(context, "edit_text.9.png"));
        passwordView.setGravity(Gravity.FILL_HORIZONTAL | Gravity.CLIP_HORIZONTAL);
        passwordView.setBackgroundDrawable(ViewUtils.getAssetDrawable(context,
                "edit_text.9.png"));
        LinearLayout.LayoutParams lp_passwordView = new LinearLayout.LayoutParams(
                ViewUtils.getDip(context, 280), ViewUtils.getDip(context, 40));
        lp_passwordView.setMargins(0, ViewUtils.getDip(context, 10), 0, 0);
        layout.addView(passwordView, lp_passwordView);
    }

    @Override
    protected CaptchaCallback createCaptchaCallback() {
        // Each refresh makes the image-code row visible if it was hidden, then resets its code, so
        // later submissions include whatever the user types there.
        return new CaptchaCallback() {

            @Override
            public void onImageCodeRefresh(String imageCode) {
                if (imageVerifyCodeLayout.getVisibility() != View.VISIBLE) {
                    imageVerifyCodeLayout.setVisibility(View.VISIBLE);
                }

                imageVerifyCodeLayout.resetImageVerifyCode(null, "6");

            }
        };
    }

    @Override
    public String getLoginAccount() {
        // Falls back to an empty string before initContent builds the view, which submitRegister
        // then reports as an empty account.
        if (accountView != null) {
            return accountView.getAccount();
        }
        return "";
    }

    @Override
    public String getPassword() {
        if (passwordView != null) {
            return passwordView.getPassword();
        }
        return "";
    }

    @Override
    protected String getImageVerifyCode() {
        // Reads the row's code even while the row is GONE, so the value is sent with every
        // register request.
        return imageVerifyCodeLayout.getCode();
    }

    @Override
    protected View initContent() {

        RelativeLayout fatherLayout = new RelativeLayout(context);

        contentLayout = new LinearLayout(context);
        // The content block is 320 by 220 dip on a white background, placed above the sibling with
        // id 70 inside the outer RelativeLayout.
        RelativeLayout.LayoutParams lp_contentLayout = new RelativeLayout.LayoutParams(
                ViewUtils.getDip(context, 320), ViewUtils.getDip(context, 220));


        lp_contentLayout.addRule(RelativeLayout.ABOVE, 70);


        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        contentLayout.setBackgroundColor(Color.WHITE);
        fatherLayout.addView(contentLayout, lp_contentLayout);

        // Rows are added as account, spacer, password, spacer, verify row, spacer, button. The
        // order fixes the on-screen order and must stay, because the clear listener relies on the
        // password row existing.
        addAccountRow(context,contentLayout);

        // Height 0 with weight 1 makes the three spacers share the leftover height equally. When
        // the verify row is GONE, its space goes to them. The same params object is reused for all
        // three spacers.
        LinearLayout.LayoutParams lp_layoutH = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0,1.0f);


        View view_h = new View(context);
        contentLayout.addView(view_h,lp_layoutH);

        addPasswordRow(context,contentLayout);

        View view_h2 = new View(context);
        contentLayout.addView(view_h2,lp_layoutH);

        addVerifyCodeRow(context,contentLayout);

        View view_h3 = new View(context);
        contentLayout.addView(view_h3,lp_layoutH);

        addOkButton(context,contentLayout);

        return fatherLayout;
    }

    @Override
    public void onClick(View view) {
        // Only the submit button is registered with this listener, so every other view is ignored
        // here.
        if (view == okButton) {
            submitRegister();
        }
    }

    @Override
    public void setLoginAccount(String account) {
        accountView.setAccount(account);
    }

    @Override
    public void setPassword(String password) {
        passwordView.setPassword(password);
    }
}
