/*
 * A floating panel that lets the signed-in user set a new password by proving control of the
 * account's mobile number with an SMS code. The constructor calls init, which builds a centred
 * card sized for landscape or portrait and then runs buildContent (title bar), setupLayout and
 * bindViews (form rows and submit button) in that order. The send button asks the server for an
 * SMS code; if the reply's data carries the SMS service value, a hidden image-captcha row is shown
 * so that the next send includes its code. Text watchers on the code and password fields keep two
 * flags that restyle the submit button. A submit click validates the input, sends
 * CmdChangePasswordFromPhone, and on success shows a tips view over the card and stores the new
 * credentials.
 */
package com.veldezo.zendanix.sdk.game.floatview.center.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.base.cmd.BaseRequest;
import com.veldezo.zendanix.sdk.base.cmd.CmdSmsResult;
import com.veldezo.zendanix.sdk.base.cmd.CommonParams;
import com.veldezo.zendanix.sdk.base.constant.Constants2;
import com.veldezo.zendanix.sdk.base.listener.FinishListener;
import com.veldezo.zendanix.sdk.base.net.ResponseCallback;
import com.veldezo.zendanix.sdk.base.share.SdkThemeColors;
import com.veldezo.zendanix.sdk.base.share.TjUtils;
import com.veldezo.zendanix.sdk.base.share.UserInfoManager;
import com.veldezo.zendanix.sdk.base.util.ChannelUtils;
import com.veldezo.zendanix.sdk.base.util.CommonUtils;
import com.veldezo.zendanix.sdk.base.util.LoginCache;
import com.veldezo.zendanix.sdk.base.util.ToastUtils;
import com.veldezo.zendanix.sdk.base.util.ViewUtils;
import com.veldezo.zendanix.sdk.base.view.BigTipsView;
import com.veldezo.zendanix.sdk.base.view.ImageVerifyCodeBaseView;
import com.veldezo.zendanix.sdk.base.view.ImageVerifyCodeEntryView;
import com.veldezo.zendanix.sdk.game.floatview.FloatBoxManager;
import com.veldezo.zendanix.sdk.game.floatview.cmd.CmdChangePasswordFromPhone;
import com.veldezo.zendanix.sdk.game.floatview.panel.FloatPanel;
import com.veldezo.zendanix.sdk.game.login.dialog.input.CountdownButton;
import com.veldezo.zendanix.sdk.game.login.util.LoginCredentialStore;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Both buttons share this class as their click listener, and onClick tells them apart by comparing
 * the view. Each button has its own 3-second click throttle.
 */
public class ResetPasswordByPhoneView extends FloatPanel implements View.OnClickListener {
    /**
     * Sent as the service of the SMS request and compared, as a string, with res.data.service to
     * detect that an image captcha is required. The submit request also sends "8" literally, so
     * these values must change together.
     */
    private static final int SMS_SERVICE = 8;  // 获取验证码接口使用的service
    private RelativeLayout contentPanel;
    private ImageVerifyCodeBaseView imageVerifyCodeLayout;  // 图形校验码
    private EditText phoneInput;  // 手机号
    private EditText codeInput;  // 验证码
    /**
     * Overwritten from codeInput on every submit click before it is validated.
     */
    private String verifyCode = "";  // 验证码
    private Button submitButton;
    private EditText passwordInput;  // 新密码
    /**
     * Overwritten from passwordInput on every submit click; the callback uses a final copy, not
     * this field.
     */
    private String newPassword = "";  // 新密码
    /**
     * Assigned first in init, so the builders and the network callbacks that read it all see the
     * constructor's context.
     */
    private Context context;
    private CountdownButton sendCodeButton;
    /**
     * The close button, the back button and the success dialog's OK button call onFinish on this
     * directly, so it must be set through setFinishListener before the user can click any of them.
     */
    private FinishListener finishListener;

    // 记录最后点击发送/提交按钮的时间
    private long lastSendTime = 0;
    /**
     * Same throttle for the submit button; the time is stored before validation, so a submit
     * rejected by validation still starts a new 3-second window.
     */
    private long lastSubmitTime = 0;

    // UI中有两处判定：1，验证码输入框中已有数字；2，新密码已经输入，则点亮提交按钮。在此用两个变量分别记录。
    private boolean codeFilled = false;
    /**
     * Recomputed by the two text watchers; refreshSubmitButton enables submit only while both
     * flags are true.
     */
    private boolean passwordFilled = false;

    public ResetPasswordByPhoneView(Context context) {
        super(context);
        // The form is built here, after the superclass constructor has returned, so every field
        // above is set once the constructor finishes.
        init(context);
    }

    /**
     * Requests an SMS code for the current core user and session, passing the image captcha code
     * (empty if the row was never used). The tag is derived from the same click time that was
     * recorded for the throttle. The reply is handled in three ways: success, captcha required, or
     * any other error message shown as a toast.
     */
    private void sendSmsCode(final String imgCode, long time) {
        ChannelUtils.requestSmsCode(context, 0, SMS_SERVICE, "", UserInfoManager.getUserInfo(context).getCoreUser(), UserInfoManager
                .getUserInfo(context).getSessionId(), "", imgCode, new ResponseCallback<CmdSmsResult
                .Results>() {
            public void handleSmsResult(CmdSmsResult.Results res, String originalData) {
                // Code "0" means the SMS was sent; only then does the countdown start on the send
                // button, so failed requests leave the button ready for another try.
                if ("0".equals(res.code)) {// 获取验证码成功
                    sendCodeButton.start();
                    ToastUtils.show(getContext(), res.message);
                } else if (res.data != null && String.valueOf(SMS_SERVICE).equals(res.data.service)) {// 图形校验码
                    if (imageVerifyCodeLayout.getVisibility() != VISIBLE) {
                        imageVerifyCodeLayout.setVisibility(VISIBLE);
                    }
                    // The user and session are set again here in case they changed after the row
                    // was built in buildCaptchaRow.
                    imageVerifyCodeLayout.setCoreUser(UserInfoManager.getUserInfo(context)
                            .getCoreUser());
                    imageVerifyCodeLayout.setSessionId(UserInfoManager.getUserInfo
                            (context).getSessionId());
                    imageVerifyCodeLayout.resetImageVerifyCode("", res.data.service);
                    ToastUtils.show(getContext(), res.message);
                } else {
                    ToastUtils.show(context, res.message);
                }
            }

            @Override
            public void onFailure(int i, String s, String s1) {
                // Transport-level failures only show the message argument as a toast; the
                // countdown is not started, so the user can retry after the throttle window.
                ToastUtils.show(context, s);
            }

            @Override
            public void onSuccess(CmdSmsResult.Results results, String s) {
                // Every server reply, success or business error, goes through handleSmsResult,
                // which checks res.code itself.
                handleSmsResult(results, s);
            }
        }, TjUtils.combinationString(context, time));
    }

    /**
     * Adds a 30dp, weight-1 row with a phone icon, a read-only phone field and a 1dp divider to
     * the vertical content column.
     */
    private void buildPhoneRow(final Context context, LinearLayout contentPanel) {
        {// 手机号
            RelativeLayout rel_phone = new RelativeLayout(context);
            LinearLayout.LayoutParams rel_phone_params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, ViewUtils
                    .getDip(context, 30));
            rel_phone_params.weight = 1;
            rel_phone.setGravity(Gravity.CENTER_VERTICAL);
            contentPanel.addView(rel_phone, rel_phone_params);// 外框

            TextView phoneIcon = new TextView(context);
            RelativeLayout.LayoutParams phoneIconParams =  new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.MATCH_PARENT);
            phoneIconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            phoneIcon.setPadding(ViewUtils.getDip(context, 10), 0, 0, 0);
            phoneIcon.setGravity(Gravity.CENTER_VERTICAL);
            Drawable phoneDraw = ViewUtils.getAssetDrawable("zendanix_phone.png");
            // The asset drawable needs explicit bounds (18x18dp) because setCompoundDrawables,
            // unlike the intrinsic-bounds variant, draws with whatever bounds are already set.
            phoneDraw.setBounds(0, 0, ViewUtils.getDip(getContext(), 18), ViewUtils.getDip(getContext(), 18));
            phoneIcon.setCompoundDrawables(phoneDraw, null, null, null);
            rel_phone.addView(phoneIcon, phoneIconParams);// 图标

            phoneInput = new EditText(context);
            // The divider is positioned with BELOW 21, so this id and that rule must stay in step;
            // 22, 32 and 20 are used the same way for the other rows.
            phoneInput.setId(21);
            RelativeLayout.LayoutParams phoneInputParams =
                    new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ViewUtils.getDip(context,30));
            phoneInputParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            phoneInputParams.addRule(RelativeLayout.CENTER_VERTICAL);

            // The 40dp left padding leaves room for the icon drawn at the left of the same
            // RelativeLayout, since the field spans the full width.
            phoneInput.setPadding(ViewUtils.getDip(context, 40), 0, 0, 0);
            phoneInput.setBackgroundColor(Color.TRANSPARENT);
            phoneInput.setInputType(InputType.TYPE_CLASS_TEXT);
            phoneInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
            phoneInput.setHint("输入手机号");
            InputFilter[] filters = {new InputFilter.LengthFilter(20)};
            phoneInput.setFilters(filters);
            phoneInput.setHintTextColor(0xffbfbfbf);
            phoneInput.setTextColor(0xff646464);
            phoneInput.setTextSize(12);
            phoneInput.setSingleLine();
            if (!TextUtils.isEmpty(LoginCache.loadLoginInfo(context).get("phone"))) {
                phoneInput.setText(LoginCache.loadLoginInfo(context).get("phone"));
            }
            // The account's mobile number is what the field ends up showing; it is then made
            // non-clickable and non-focusable, so the number is display only.
            phoneInput.setText(UserInfoManager.getUserInfo(context).getMobile());
            phoneInput.setClickable(false);
            phoneInput.setFocusable(false);
            rel_phone.addView(phoneInput, phoneInputParams);//输入框

            TextView phoneDivider = new TextView(context);
            RelativeLayout.LayoutParams phoneDividerParams = new RelativeLayout.LayoutParams(RelativeLayout
                    .LayoutParams.MATCH_PARENT, ViewUtils.getDip(context, 1));
            phoneDividerParams.addRule(RelativeLayout.BELOW, 21);
            phoneDivider.setBackgroundColor(0xffc1c1c1);
            rel_phone.addView(phoneDivider, phoneDividerParams);// 分割线
        }
    }

    /**
     * Builds the image-captcha row hidden (GONE), so it takes no space in the column until
     * sendSmsCode makes it VISIBLE after the server asks for a captcha.
     */
    private void buildCaptchaRow(Context context, LinearLayout contentPanel) {
        {// 验证码
            imageVerifyCodeLayout = new ImageVerifyCodeEntryView(context,(Drawable)null);
            imageVerifyCodeLayout.setGravity(Gravity.CENTER_VERTICAL);
            // onClick requires a captcha code only while this row is VISIBLE, so this starting
            // state means the first send goes out without one.
            imageVerifyCodeLayout.setVisibility(View.GONE);
            imageVerifyCodeLayout.setCoreUser(UserInfoManager.getUserInfo(context)
                    .getCoreUser());
            imageVerifyCodeLayout.setSessionId(UserInfoManager.getUserInfo(context)
                    .getSessionId());
            LinearLayout.LayoutParams verifyCodeParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    ViewUtils.getDip(context, 30));
            verifyCodeParams.weight = 1;
            contentPanel.addView(imageVerifyCodeLayout, verifyCodeParams);// 外框
        }
    }

    public void setFinishListener(FinishListener listener) {
        this.finishListener = listener;
    }

    /**
     * Builds the 38dp title bar at the top of contentPanel, with the title text, a close button on
     * the right and a back button on the left. Both buttons end the panel through finishListener
     * in the same way.
     */
    @Override
    protected void buildContent(Context context) {
        RelativeLayout contentTitle = new RelativeLayout(context);
        RelativeLayout.LayoutParams contentTitleParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                ViewUtils.getDip(context, 38));
        contentTitle.setGravity(Gravity.CENTER_VERTICAL);
        // Only the top corners are given a radius here, so the bar joins the white card below it
        // without a gap.
        contentTitle.setBackground(ViewUtils.createCornerDrawable(context,SdkThemeColors.getViewBgColor(), 10, 10, 0, 0));
        contentPanel.addView(contentTitle, contentTitleParams);// 标题外框

        LinearLayout titleLayout = new LinearLayout(context);
        titleLayout.setOrientation(LinearLayout.HORIZONTAL);
        titleLayout.setGravity(Gravity.BOTTOM);
        RelativeLayout.LayoutParams titleLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);// 标题内框
        titleLayoutParams.setMargins(ViewUtils.getDip(context, 24), ViewUtils.getDip(context, 2), 0, 0);
        contentTitle.addView(titleLayout, titleLayoutParams);

        TextView title = new TextView(context);
        LinearLayout.LayoutParams titleParams =
                new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The 34dp right margin offsets the 24dp left margin of titleLayout, so the centred title
        // sits roughly in the middle between the back and close buttons.
        titleParams.setMargins(0, 0, ViewUtils.getDip(context, 34), 0);
        title.setGravity(Gravity.CENTER);
        title.setText(Constants2.Strings.changePasswordTitle);
        title.setTextSize(18);
        title.setTextColor(0xffffffff);
        titleLayout.addView(title, titleParams);// 标题

        ImageView closeImage = new ImageView(context);
        closeImage.setImageDrawable(ViewUtils.getAssetDrawable("close_4.png"));
        RelativeLayout.LayoutParams closeParams =
                new RelativeLayout.LayoutParams(ViewUtils.getDip(context, 30), ViewUtils.getDip(context, 30));
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        closeParams.setMargins(0, 0, ViewUtils.getDip(context, 10), 0);
        closeImage.setPadding(ViewUtils.getDip(context, 8), ViewUtils.getDip(context, 8), ViewUtils.getDip
                (context, 8), ViewUtils.getDip(context, 8));
        closeImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finishListener.onFinish();
            }
        });
        contentTitle.addView(closeImage, closeParams);// 标题右侧关闭按钮

        ImageView goBackImage = new ImageView(context);
        goBackImage.setImageDrawable(ViewUtils.getAssetDrawable("go_back2.png"));
        RelativeLayout.LayoutParams backParams =
                new RelativeLayout.LayoutParams(ViewUtils.getDip(context, 30), ViewUtils.getDip(context, 30));
        backParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        backParams.setMargins(ViewUtils.getDip(context, 6), 0, 0, 0);
        goBackImage.setPadding(ViewUtils.getDip(context, 8), ViewUtils.getDip(context, 8), ViewUtils.getDip
                (context, 8), ViewUtils.getDip(context, 8));
        goBackImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finishListener.onFinish();
            }
        });
        contentTitle.addView(goBackImage, backParams);// 标题左侧返回按钮
    }

    /**
     * Adds the SMS-code row: a digits-only field limited to 4 characters, a send button with a
     * countdown at the right edge, and a divider. The row's watcher drives codeFilled.
     */
    private void buildCodeRow(final Context context, LinearLayout contentPanel) {
        {// 验证码
            RelativeLayout rel_code = new RelativeLayout(context);
            LinearLayout.LayoutParams rel_code_params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, ViewUtils
                    .getDip(context, 30));
            rel_code_params.weight = 1;
            rel_code.setGravity(Gravity.CENTER_VERTICAL);
            contentPanel.addView(rel_code, rel_code_params);// 外框

            TextView codeIcon = new TextView(context);
            codeIcon.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.MATCH_PARENT));
            codeIcon.setPadding(ViewUtils.getDip(context, 10), 0, 0, 0);
            codeIcon.setGravity(Gravity.CENTER_VERTICAL);
            Drawable codeDraw = ViewUtils.getAssetDrawable("yzm.png");
            codeDraw.setBounds(0, 0, ViewUtils.getDip(getContext(), 18), ViewUtils.getDip(getContext(), 18));
            codeIcon.setCompoundDrawables(codeDraw, null, null, null);
            rel_code.addView(codeIcon);// 图标

            codeInput = new EditText(context);
            codeInput.setId(22);
            RelativeLayout.LayoutParams codeInputParams =
                    new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ViewUtils.getDip(context,
                            30));
            codeInputParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            codeInputParams.addRule(RelativeLayout.CENTER_VERTICAL);

            // The 50dp right padding equals the send button's width, so typed digits never run
            // underneath the button.
            codeInput.setPadding(ViewUtils.getDip(context, 40), 0, ViewUtils.getDip(context, 50), 0);
            codeInput.setBackgroundColor(Color.TRANSPARENT);
            codeInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
            codeInput.setHint(Constants2.Strings.verifyCodeHint);
            InputFilter[] filters = {new InputFilter.LengthFilter(4)};
            codeInput.setFilters(filters);
            // A DigitsKeyListener also sets a numeric input type, so the soft keyboard shows
            // digits and letters are rejected.
            codeInput.setKeyListener(DigitsKeyListener.getInstance("0123456789"));// 验证码只能输入数字
            codeInput.setTextSize(12);
            codeInput.setSingleLine();
            codeInput.setHintTextColor(0xffbfbfbf);
            codeInput.setTextColor(0xff646464);
            codeInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable et) {
                    String content = et.toString();
                    // Example: "123" gives false and "1234" gives true; the length filter above
                    // keeps the text from going past 4.
                    codeFilled = content.length() == 4;
                    refreshSubmitButton(context);
                }
            });

            rel_code.addView(codeInput, codeInputParams);// 输入框

            sendCodeButton = new CountdownButton(getContext(),"发送",60);
            RelativeLayout.LayoutParams sendParams =
                    new RelativeLayout.LayoutParams(ViewUtils.getDip(context, 50), ViewUtils.getDip(context, 20));
            sendParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            sendParams.addRule(RelativeLayout.CENTER_VERTICAL);
            sendCodeButton.setGravity(Gravity.CENTER);
            sendCodeButton.setTextColor(0xffffffff);
            sendCodeButton.setTextSize(10);
            // Routed to onClick, where the send branch checks the countdown flag and the throttle
            // before requesting a code.
            sendCodeButton.setOnClickListener(this);
            rel_code.addView(sendCodeButton, sendParams);// 发送验证码按钮

            TextView codeDivider = new TextView(context);
            RelativeLayout.LayoutParams codeDividerParams = new RelativeLayout.LayoutParams(RelativeLayout
                    .LayoutParams.MATCH_PARENT, ViewUtils.getDip(context, 1));
            codeDividerParams.addRule(RelativeLayout.BELOW, 22);
            codeDivider.setBackgroundColor(0xffc1c1c1);
            rel_code.addView(codeDivider, codeDividerParams);// 分割线
        }
    }

    /**
     * Adds the new-password row. The 20-character filter matches the upper bound enforced in
     * onClick, so only the lower bound of 6 can fail that check on submit.
     */
    private void buildPasswordRow(final Context context, LinearLayout contentPanel) {
        {// 密码
            RelativeLayout rel_password = new RelativeLayout(context);
            LinearLayout.LayoutParams rel_password_params = new LinearLayout.LayoutParams(LayoutParams
                    .MATCH_PARENT, ViewUtils
                    .getDip(context, 30));
            rel_password_params.weight = 1;
            rel_password.setGravity(Gravity.CENTER_VERTICAL);
            contentPanel.addView(rel_password, rel_password_params);// 外框

            TextView passwordIcon = new TextView(context);
            RelativeLayout.LayoutParams passwordIconParams =  new RelativeLayout.LayoutParams(LayoutParams
                    .WRAP_CONTENT,
                    LayoutParams.MATCH_PARENT);
            passwordIconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            passwordIcon.setPadding(ViewUtils.getDip(context, 10), 0, 0, 0);
            passwordIcon.setGravity(Gravity.CENTER_VERTICAL);
            Drawable passwordDraw = ViewUtils.getAssetDrawable("zendanix_password.png");
            passwordDraw.setBounds(0, 0, ViewUtils.getDip(getContext(), 18), ViewUtils.getDip(getContext(), 18));
            passwordIcon.setCompoundDrawables(passwordDraw, null, null, null);
            rel_password.addView(passwordIcon, passwordIconParams);// 图标

            passwordInput = new EditText(context);
            passwordInput.setId(32);
            RelativeLayout.LayoutParams passwordInputParams =
                    new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ViewUtils.getDip
                            (context, 30));
            passwordInputParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            passwordInputParams.addRule(RelativeLayout.CENTER_VERTICAL);

            passwordInput.setPadding(ViewUtils.getDip(context, 40), 0, 0, 0);
            passwordInput.setBackgroundColor(Color.TRANSPARENT);
            passwordInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
            passwordInput.setHint(Constants2.Strings.newPasswordHint);
            InputFilter[] filters = {new InputFilter.LengthFilter(20)};
            passwordInput.setFilters(filters);
            passwordInput.setHintTextColor(0xffbfbfbf);
            passwordInput.setTextColor(0xff646464);
            passwordInput.setTextSize(12);
            passwordInput.setSingleLine();
            passwordInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable et) {
                    String content = et.toString();
                    // Any non-empty text sets the flag; length and allowed characters are checked
                    // only when submit is clicked.
                    passwordFilled = !TextUtils.isEmpty(content);
                    refreshSubmitButton(context);
                }
            });

            rel_password.addView(passwordInput, passwordInputParams);// 输入框

            TextView passwordDivider = new TextView(context);
            RelativeLayout.LayoutParams passwordDividerParams = new RelativeLayout.LayoutParams(RelativeLayout
                    .LayoutParams.MATCH_PARENT, ViewUtils.getDip(context, 1));
            passwordDividerParams.addRule(RelativeLayout.BELOW, 32);
            passwordDivider.setBackgroundColor(0xffc1c1c1);
            rel_password.addView(passwordDivider, passwordDividerParams);// 分割线
        }
    }

    /**
     * Adds a 240x232dp vertical column below the 38dp title bar (top margin 38). It holds the
     * phone, captcha, SMS-code and password rows, in that order, then the submit button.
     */
    @Override
    protected void bindViews(final Context context) {
        {// 主体框和按钮
            LinearLayout content = new LinearLayout(context);
            content.setOrientation(LinearLayout.VERTICAL);
            content.setPadding(0, ViewUtils.getDip(getContext(), 10), 0, ViewUtils.getDip(getContext(), 24));
            RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(ViewUtils.getDip(getContext(),
                    240), ViewUtils.getDip(getContext(), 232));
            contentParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            contentParams.setMargins(0, ViewUtils.getDip(context, 38), 0, 0);
            contentPanel.addView(content, contentParams);// 主体框

            // 手机号
            buildPhoneRow(context, content);
            // 验证码
            buildCaptchaRow(context, content);

            // 手机验证码
            buildCodeRow(context, content);
            // 新密码
            buildPasswordRow(context, content);

            // The button starts with the translucent, inactive look, but setOnClickListener makes
            // it clickable. Until a watcher calls refreshSubmitButton, it can be clicked, and the
            // empty-field checks in onClick handle that case.
            submitButton = new Button(context);
            submitButton.setId(20);
            RelativeLayout.LayoutParams submitParams =
                    new RelativeLayout.LayoutParams(ViewUtils.getDip(getContext(), 240), ViewUtils.getDip(context,
                            26));
            submitParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            submitParams.setMargins(0, ViewUtils.getDip(getContext(), 12), 0, 0);
            submitButton.setText(Constants2.Strings.submitText);
            submitButton.setTextSize(12);
            submitButton.setTextColor(0xffffffff);
            submitButton.setOnClickListener(this);
            submitButton.setPadding(0, 0, 0, 0);
            submitButton.setBackground(ViewUtils.createRoundDrawable(getContext(),SdkThemeColors.getViewTranslucentBgColor(), 4));
            content.addView(submitButton, submitParams);// 提交按钮
        }
    }

    @Override
    protected void init(Context context) {
        this.context = context;
        LinearLayout layout = new LinearLayout(context);
        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layout.setBackgroundColor(Color.TRANSPARENT);
        addView(layout, layoutParams);

        contentPanel = new RelativeLayout(context);
        RelativeLayout.LayoutParams contentPanelParams;
        // Landscape uses a wide 490x270dp card and portrait a tall 320x470dp one; both are centred
        // in the panel.
        if (FloatBoxManager.getParam(context).isLandscapeMode) {
            contentPanelParams = new RelativeLayout.LayoutParams(ViewUtils.getDip(context, 490), ViewUtils
                    .getDip(context, 270));
        } else {
            contentPanelParams = new RelativeLayout.LayoutParams(ViewUtils.getDip(context, 320), ViewUtils
                    .getDip(context, 470));
        }
        contentPanelParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        contentPanel.setGravity(Gravity.CENTER_HORIZONTAL);
        addView(contentPanel, contentPanelParams);

        LinearLayout contentBackground = new LinearLayout(context);
        RelativeLayout.LayoutParams contentBackgroundParams =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // The white rounded background starts 20dp down, so the upper half of the 38dp title bar
        // rises above the card's top edge.
        contentBackgroundParams.setMargins(0, ViewUtils.getDip(context, 20), 0, 0);
        contentBackground.setBackground(ViewUtils.createRoundDrawable(context,0xffffffff, 10));
        contentPanel.addView(contentBackground, contentBackgroundParams);

        // Title first, then the (empty) setupLayout, then the form; bindViews relies on
        // submitButton being created here before any watcher can call refreshSubmitButton.
        buildContent(context);
        setupLayout(context);
        bindViews(context);
    }

    /**
     * 刷新提交按钮样式。
     */
    private void refreshSubmitButton(Context context) {
        if (!codeFilled || !passwordFilled) {
            submitButton.setClickable(false);
            submitButton.setBackground(ViewUtils.createRoundDrawable(getContext(),SdkThemeColors.getViewTranslucentBgColor(), 4));
        } else {
            submitButton.setClickable(true);
            submitButton.setBackground(ViewUtils.createRoundDrawable(getContext(),SdkThemeColors.getViewBgColor(), 4));
        }
    }

    /**
     * Called from init between buildContent and bindViews; this panel adds nothing at this step.
     */
    @Override
    protected void setupLayout(Context context) {

    }

    /**
     * Handles the submit and send buttons; clicks from any other view fall through both branches
     * and do nothing.
     */
    @Override
    public void onClick(View v) {
        if (v == submitButton) {
            final long now = System.currentTimeMillis();
            // Example: an accepted click at 10000 ms followed by one at 12000 ms gives 2000 <
            // 3000, so a toast is shown and the method returns. lastSubmitTime stays 10000, so a
            // click at 13000 ms is accepted.
            if (now - lastSubmitTime < 3000) {
                ToastUtils.show(context,Constants2.Strings.clickTooFastTip);
                return;
            }
            lastSubmitTime = now;

            verifyCode = codeInput.getText().toString();
            newPassword = passwordInput.getText().toString();
            // Checks run in this order and stop at the first failure: empty code, empty password,
            // length outside 6..20, then the character set.
            if (TextUtils.isEmpty(verifyCode)) {
                ToastUtils.show(context, Constants2.Strings.verifyCodeEmptyTip);
                return;
            } else if (TextUtils.isEmpty(newPassword)) {
                ToastUtils.show(context, Constants2.Strings.passwordEmptyTip);
                return;
            } else if (newPassword.length() < 6 || newPassword.length() > 20) {
                ToastUtils.show(context, Constants2.Strings.passwordLengthTip);
                return;
            }

            // matches() requires the whole password to be letters, digits or one of ` ~ ! @ # $ %
            // ^ & * ( ) _ - + = { } | [ ] \ :. Example: "pass;word" fails because ';' is not
            // listed, and "abc 123" fails on the space.
            Pattern pattern = Pattern.compile("[A-Za-z0-9`~!@#$%^&*()_\\-+={}|\\[\\]\\\\:]+");
            Matcher matcher = pattern.matcher(newPassword);
            if (!matcher.matches()) {
                ToastUtils.show(context, Constants2.Strings.passwordFormatTip);
                return;
            }

            CmdChangePasswordFromPhone.Params params = new CmdChangePasswordFromPhone.Params();
            // The common request fields are copied first, so the assignments below set the
            // change-specific fields on top of them.
            CommonUtils.copyFields(CommonParams.create(context), params);
            params.password = newPassword;
            // A final copy is kept for the async callback, because a later click reassigns the
            // newPassword field.
            final String sentPassword = newPassword;
            params.verifyCode = verifyCode;
            params.coreUser = UserInfoManager.getUserInfo(context).getCoreUser();
            params.sessionId = UserInfoManager.getUserInfo(context).getSessionId();
            // Must match SMS_SERVICE, the service used when the code was requested.
            params.service = "8";

            BaseRequest<CmdChangePasswordFromPhone.Params, BaseRequest.BaseResponse> cmd = new
                    CmdChangePasswordFromPhone();
            cmd.setShowLoading(true);
            cmd.setLoadingMessage("加载中...");
            // The tag comes from the same click time used by the throttle, following the same
            // pattern as the SMS request.
            cmd.setTag(TjUtils.combinationString(context, now));
            cmd.execute(context, params, new ResponseCallback<BaseRequest.BaseResponse>() {
                public void handleChangeResult(BaseRequest.BaseResponse res, String originalData) {
                    // On code "0", the tips view covers the whole card and the new password is
                    // saved for the current login account. Closing the panel is left to the tips
                    // view's OK button.
                    if ("0".equals(res.code)) {
                        BigTipsView bigTipsView = new BigTipsView(context, Constants2.Strings.successTipsTitle,
                                Constants2.Strings.successTipsContent);
                        bigTipsView.setOnButtonClickListener(new BigTipsView.OnButtonClickListener() {
                            @Override
                            public void onOkButtonClicked() {
                                // 提交回调
                                finishListener.onFinish();
                            }
                        });
                        RelativeLayout.LayoutParams bigTipsViewParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                                LayoutParams.MATCH_PARENT);
                        contentPanel.addView(bigTipsView, bigTipsViewParams);
                        // The password sent to the server, not the current field text, is stored,
                        // so edits made while the request was pending do not affect what is saved.
                        LoginCredentialStore.saveAccount(context, UserInfoManager.getUserInfo(context).getLoginAccount
                                (), sentPassword);
                    } else {
                        ToastUtils.show(context, res.message);
                    }
                }

                @Override
                public void onFailure(int code, String message, String originalData) {
                    // Transport failures only show a toast; the fields keep their values, so the
                    // user can resubmit after the 3-second window.
                    ToastUtils.show(context, message);
                }

                @Override
                public void onSuccess(BaseRequest.BaseResponse t, String originalData) {
                    handleChangeResult(t, originalData);
                }
            });
        } else if (v == sendCodeButton) {
            // A class-level flag is read here rather than per-button state; while it is set, send
            // clicks return without a toast and without touching lastSendTime.
            if (CountdownButton.counting) {
                return;
            }
            long now = System.currentTimeMillis();
            if (now - lastSendTime < 3000) {
                ToastUtils.show(context,Constants2.Strings.clickTooFastTip);
                return;
            }
            lastSendTime = now;
            // The code is read even while the row is hidden; it is required only when the row is
            // VISIBLE, and otherwise whatever the row returns is passed along.
            String imgCode = imageVerifyCodeLayout.getCode();
            if (imageVerifyCodeLayout.getVisibility() == View.VISIBLE && TextUtils.isEmpty(imgCode)) {
                ToastUtils.show(context, Constants2.Strings.imageCodeEmptyTip);
                return;
            }

            // The accepted click time is passed on so that the request tag lines up with the
            // throttle timestamp.
            sendSmsCode(imgCode, now);
        }
    }
}
