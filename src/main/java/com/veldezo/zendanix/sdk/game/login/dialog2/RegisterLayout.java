/*
 * Builds the account registration form: account and password rows, a hidden image-code row, a
 * submit button and an agreement row with a checkbox and two tappable titles. The button calls
 * submitRegister from the base class, and canSubmit blocks submission until the checkbox has been
 * ticked, showing a toast otherwise. The base class reads the form through the getter overrides
 * and reports image-code refreshes through the CaptchaCallback made here, which reveals the code
 * row. Theme type 5 swaps the agreement wording and link colours.
 */
package com.veldezo.zendanix.sdk.game.login.dialog2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.base.share.SdkThemeColors;
import com.veldezo.zendanix.sdk.base.share.TjUtils;
import com.veldezo.zendanix.sdk.base.util.ToastUtils;
import com.veldezo.zendanix.sdk.base.util.ViewUtils;
import com.veldezo.zendanix.sdk.base.view.ImageVerifyCodeBaseView;
import com.veldezo.zendanix.sdk.base.view.ImageVerifyCodeEntryView;
import com.veldezo.zendanix.sdk.game.login.dialog.input.AccountInputView;
import com.veldezo.zendanix.sdk.game.login.dialog.input.PasswordInputView;

public class RegisterLayout extends BaseRegisterLayout implements View.OnClickListener {
    // account info
    private AccountInputView accountInput;
    private PasswordInputView passwordInput;

    private ImageVerifyCodeBaseView imageVerifyCodeLayout;

    private Button okButton;

    /**
     * Its image is the only sign of the agreement state the user sees; it is swapped in step with
     * agreed.
     */
    private ImageView agreeCheckBox;

    private TextView agreementText;
    /**
     * Starts false, so a fresh form cannot be submitted until the checkbox is tapped once.
     */
    private boolean agreed;

    public RegisterLayout(Context context) {
        super(context);
        initTitle();
    }

    private void initTitle() {
        setTitle("注册账号");
        setBackDesc("登录");
    }

    /**
     * 图形验证码输入行, 默认隐藏
     *
     * @param context
     * @param rootView
     */
    private void addVerifyCodeView(Context context, LinearLayout rootView) {
        // Starts GONE, so it takes no space and its weight is ignored until onImageCodeRefresh
        // makes it visible.
        imageVerifyCodeLayout = new ImageVerifyCodeEntryView(context, (Drawable) null);
        imageVerifyCodeLayout.setGravity(Gravity.CENTER_VERTICAL);
        imageVerifyCodeLayout.setVisibility(View.GONE);
        LinearLayout.LayoutParams lp0 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                ViewUtils.getDip(context, 30));
        // The three 30dp input rows share any spare height equally through weight 1; the button
        // and agreement row get none.
        lp0.weight = 1;
        rootView.addView(imageVerifyCodeLayout, lp0);
    }

    private void addOkButton(Context context, LinearLayout rootView) {
        // ok button area
        okButton = new Button(context);
        okButton.setBackground(ViewUtils.getRoundRectDrawable(getContext(),
                SdkThemeColors.getViewBgColor(), 8));
        okButton.setTextColor(Color.WHITE);
        // Id 70 is also the id that PrivacyPolicyLayout and UserAgreementLayout name in their
        // ABOVE rules.
        okButton.setId(70);
        okButton.setPadding(0, 0, 0, 0);
        okButton.setText("进入游戏");
        okButton.setOnClickListener(this);
        okButton.setContentDescription("btn-register");
        LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                ViewUtils.getDip(context, 40));
        lp3.setMargins(0, ViewUtils.getDip(context, 10), 0, 0);
        rootView.addView(okButton, lp3);
    }

    /**
     * 账号输入行
     *
     * @param context
     * @param rootView
     */
    private void addAccountInput(Context context, LinearLayout rootView) {
        accountInput = new AccountInputView(context, (Drawable) null);
        accountInput.setId(68);
        accountInput.setGravity(Gravity.CENTER_VERTICAL);
        accountInput.setClearListener(new AccountInputView.ClearListener() {
            @Override
            public void onClear() {
                // passwordInput is created after this listener is set, but the listener only runs
                // when the user clears the account, by which time both rows exist. Clearing the
                // account also empties the password and records a click event for "reg_page".
                passwordInput.setPassword("");
                TjUtils.clickEvent(context, "reg_page", 1);
            }
        });
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                ViewUtils.getDip(context, 30));
        lp.weight = 1;
        rootView.addView(accountInput, lp);
    }

    /**
     * 添加密码输入行
     *
     * @param context
     * @param rootView
     */
    private void addPasswordInput(Context context, LinearLayout rootView) {
        passwordInput = new PasswordInputView(context, (Drawable) null);
        passwordInput.setId(69);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                ViewUtils.getDip(context, 30));
        lp.weight = 1;
        passwordInput.setGravity(Gravity.CENTER_VERTICAL);
        rootView.addView(passwordInput, lp);
    }

    @Override
    protected CaptchaCallback createCaptchaCallback() {
        return new CaptchaCallback() {

            @Override
            public void onImageCodeRefresh(String url) {
                if (imageVerifyCodeLayout.getVisibility() != View.VISIBLE) {
                    imageVerifyCodeLayout.setVisibility(View.VISIBLE);
                }
                // The row is made visible the first time a refresh arrives and stays visible
                // afterwards; each refresh then resets it with a null first argument and "6".
                imageVerifyCodeLayout.resetImageVerifyCode(null, "6");
            }
        };

    }

    @Override
    public String getLoginAccount() {

        // Returns an empty string, not null, if the row has not been built yet.
        return accountInput != null ? accountInput.getAccount() : "";
    }

    @Override
    public String getPassword() {
        return passwordInput != null ? passwordInput.getPassword() : "";
    }

    /**
     * Reads the text typed into the image-code row and needs initContent to have run first.
     */
    @Override
    protected String getImageVerifyCode() {
        return imageVerifyCodeLayout.getCode();
    }

    @Override
    protected View initContent() {

        LinearLayout rootView = new LinearLayout(context);
        rootView.setOrientation(LinearLayout.VERTICAL);
        rootView.setPadding(ViewUtils.getDip(context, 30), ViewUtils.getDip(context, 8),
                ViewUtils.getDip(context, 30), ViewUtils.getDip(context, 10));
        rootView.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));


        // Rows are stacked top to bottom in the order of these calls; the button handler and
        // getters rely on the fields each call assigns.
        addAccountInput(context, rootView);

        addPasswordInput(context, rootView);

        addVerifyCodeView(context, rootView);

        addOkButton(context, rootView);

        addAgreementRow(context, rootView);

        return rootView;
    }

    protected void addAgreementRow(Context context, LinearLayout rootView) {
        LinearLayout agreementLayout = new LinearLayout(context);
        agreementLayout.setOrientation(LinearLayout.HORIZONTAL);
        RelativeLayout.LayoutParams agreementParams = new RelativeLayout.LayoutParams
                (RelativeLayout.LayoutParams.MATCH_PARENT, ViewUtils.getDip(context, 30));
        agreementParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        agreementLayout.setGravity(Gravity.CENTER_VERTICAL);
        rootView.addView(agreementLayout, agreementParams);
        agreeCheckBox = new ImageView(context);
        agreeCheckBox.setImageDrawable(ViewUtils.getAssetDrawable("un_selected.png"));

        LinearLayout.LayoutParams agreeCheckBoxLayoutParams = new LinearLayout.LayoutParams
                (ViewUtils.getDip(context, 22), ViewUtils.getDip(context, 22));
        // Taps land in onClick, which flips agreed and swaps this image.
        agreeCheckBox.setOnClickListener(this);
        agreeCheckBox.setContentDescription("register-agreement-checkbox");

        agreeCheckBox.setPadding(ViewUtils.getDip(context, 4), ViewUtils.getDip(context, 4),
                ViewUtils.getDip(context, 4), ViewUtils.getDip(context, 4));
        agreementLayout.addView(agreeCheckBox, agreeCheckBoxLayoutParams);

        agreementText = new TextView(context);
        LinearLayout.LayoutParams agreementTextParams = new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        agreementText.setTextColor(Color.argb(0xff, 0x8f, 0x8f, 0x8f));
        agreementText.setTextSize(10);
        agreementLayout.addView(agreementText, agreementTextParams);
        // 主题类型 5 使用不带品牌名的文案和主题文字颜色
        SpannableString spStr;
        // Span offsets below are computed from the string length. For the plain text the length is
        // 19: the user-agreement title covers 6 to 12 (length minus 7) and the privacy title
        // covers 13 to 19 (length minus 6). The branded text has length 21, giving 6 to 14 and 15
        // to 21, so both variants work.
        if (SdkThemeColors.typeThemeColors == 5) {
            spStr = new SpannableString("已阅读并同意《用户协议》和《隐私政策》");
        } else {
            spStr = new SpannableString("已阅读并同意《星游用户协议》和《隐私政策》");
        }
        // Tapping the user-agreement title calls listener.onBackToLogin; nothing happens if no
        // listener is set.
        spStr.setSpan(new ClickableSpan() {
            public void onClick(View text) {
                if (listener != null) {
                    listener.onBackToLogin();
                }
            }

            // This override does not call super, so neither the default underline nor the link
            // colour is applied; the colour comes from the ForegroundColorSpan set further down.
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }

        }, 6, spStr.length() - 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Tapping the privacy title calls listener.onCancel; nothing happens if no listener is
        // set.
        spStr.setSpan(new ClickableSpan() {
            public void onClick(View text) {
                if (listener != null) {
                    listener.onCancel();
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }

        }, spStr.length() - 6, spStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Theme 5 colours both titles with the theme text colour; any other theme uses a fixed
        // opaque ARGB colour. The ranges match the clickable spans.
        if (SdkThemeColors.typeThemeColors == 5) {
            spStr.setSpan(new ForegroundColorSpan(SdkThemeColors.getTextColor()), 6, spStr.length() - 7,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spStr.setSpan(new ForegroundColorSpan(SdkThemeColors.getTextColor()), spStr.length() - 6,
                    spStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            spStr.setSpan(new ForegroundColorSpan(0xffed741e), 6, spStr.length() - 7,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spStr.setSpan(new ForegroundColorSpan(0xffed741e), spStr.length() - 6,
                    spStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpans.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        agreementText.setText(spStr);
    }

    /**
     * Returns the checkbox state. When it is false, a toast is shown whose wording follows the
     * same theme-5 choice as the agreement row.
     */
    @Override
    protected boolean canSubmit() {
        if (!agreed) {
            String warn = "请先阅读并勾选同意《星游用户协议》和《隐私政策》";
            if (SdkThemeColors.typeThemeColors == 5) {
                warn = "请先阅读并勾选同意《用户协议》和《隐私政策》";
            }
            ToastUtils.showToast(context, warn);
            return agreed;
        }
        return agreed;
    }

    /**
     * For example, if agreed is false, the image becomes "selected.png" and then agreed flips to
     * true; tapping again reverses both. The image is chosen from the old value, so the order of
     * these two lines matters.
     */
    @Override
    public void onClick(View v) {
        if (v == okButton) {
            submitRegister();
        } else if (v == agreeCheckBox && agreeCheckBox != null) {
            agreeCheckBox.setImageDrawable(ViewUtils.getAssetDrawable(agreed ? "un_selected.png" : "selected.png"));
            agreed = !agreed;
        }
    }


    /**
     * Has no null check and must only be called after initContent has created the account row; the
     * same holds for setPassword and the password row.
     */
    @Override
    public void setLoginAccount(String account) {
        accountInput.setAccount(account);
    }

    @Override
    public void setPassword(String password) {

        passwordInput.setPassword(password);
    }
}
