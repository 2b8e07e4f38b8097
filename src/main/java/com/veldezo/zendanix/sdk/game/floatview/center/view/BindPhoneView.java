/*
 * Builds the floating-center screen that binds a phone number to the logged-in account. The screen
 * has a phone field with a send-code button, a code field and a submit button. Every click goes to
 * onClick. The send button goes through requestSmsCode, which may open an image-captcha dialog and
 * then call itself again with the captcha text. The submit button sends a CmdBindingPhone request;
 * on success it stores a masked number in UserInfoManager and finishes the host activity. The
 * phoneNumber field is shared by the click handler and both response callbacks.
 */
package com.veldezo.zendanix.sdk.game.floatview.center.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.base.bean.UserInfo;
import com.veldezo.zendanix.sdk.base.cmd.BaseRequest;
import com.veldezo.zendanix.sdk.base.cmd.CmdSmsResult;
import com.veldezo.zendanix.sdk.base.cmd.CommonParams;
import com.veldezo.zendanix.sdk.base.constant.lang.SdkStrings;
import com.veldezo.zendanix.sdk.base.net.ResponseCallback;
import com.veldezo.zendanix.sdk.base.share.SdkThemeColors;
import com.veldezo.zendanix.sdk.base.share.UserInfoManager;
import com.veldezo.zendanix.sdk.base.util.ChannelUtils;
import com.veldezo.zendanix.sdk.base.util.CommonUtils;
import com.veldezo.zendanix.sdk.base.util.ToastUtils;
import com.veldezo.zendanix.sdk.base.util.ViewUtils;
import com.veldezo.zendanix.sdk.base.view.ImageVerifyCodeDialog;
import com.veldezo.zendanix.sdk.game.login.cmd.CmdBindingPhone;
import com.veldezo.zendanix.sdk.game.login.dialog.input.CountdownButton;

/**
 * Views are built in code rather than inflated, and all three buttons share this class as their
 * click listener.
 */
public class BindPhoneView extends BaseCenterView {

    /**
     * Static, so it holds the activity from the most recently constructed instance. The
     * constructor assigns it before calling init, because init and every callback read it.
     */
    private static Activity activity;
    private CodeInputRow phoneInput;
    private CodeInputRow codeInput;
    /**
     * Filled from the phone field on each send or submit tap, so the callbacks send or store the
     * number that was current at that tap. After a successful bind it holds the masked form.
     */
    private String phoneNumber = "";
    private Button submitButton;
    private UserInfo userInfo;
    private CountdownButton sendCodeButton;
    /**
     * Time in milliseconds of the last SMS request actually sent. It starts at 0, so the first
     * valid tap always passes the three-second check.
     */
    private long lastTime = 0;

    public BindPhoneView(Activity activity) {
        super(activity);
        BindPhoneView.activity = activity;
        init(activity);
    }

    public void init(Context context) {
        // The hidden state keeps the keyboard closed when the view opens. Adjust-resize shrinks
        // the window when the keyboard appears, so the ScrollView can still reach the fields and
        // submit button.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Read once here only to show the account label. The request code fetches fresh UserInfo
        // at each call instead of using this copy.
        userInfo = UserInfoManager.getUserInfo(context);
        setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        setGravity(Gravity.CENTER);
        initView();
    }

    private void initView() {
        setTitle(((SdkStrings) null).bindPhoneTitle);
        int dip5 = ViewUtils.getDip(getContext(), 5);
        int dip3 = ViewUtils.getDip(getContext(), 3);

        // The back button has no text or click branch of its own. onClick matches none of its
        // cases, so only super.onClick acts on it.
        Button backButton = new Button(getContext());
        backButton.setBackgroundColor(Color.TRANSPARENT);

        RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        backParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        backParams.addRule(RelativeLayout.CENTER_VERTICAL);
        backParams.setMargins(dip5*2, 0, 0, 0);

        backButton.setLayoutParams(backParams);
        backButton.setOnClickListener(this);

        backButton.setPadding(dip5, dip5, dip5, dip5);

        titleBar.addView(backButton);

        ScrollView scrollview = new ScrollView(getContext());
        RelativeLayout.LayoutParams scrollParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        scrollview.setPadding(dip5*2, dip5*2, dip5*2, dip5*2);
        scrollview.setLayoutParams(scrollParams);
        contentLayout.addView(scrollview);

        LinearLayout vLayout = new LinearLayout(getContext());
        LinearLayout.LayoutParams vParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        vLayout.setLayoutParams(vParams);
        vLayout.setOrientation(LinearLayout.VERTICAL);

        scrollview.addView(vLayout);

        // Shows the current label string followed by the account from the UserInfo loaded in init.
        TextView tip = new TextView(getContext());
        tip.setText(((SdkStrings) null).currentAccountLabel + userInfo.getLoginAccount());
        tip.setTextColor(Color.BLACK);
        tip.setTextSize(16);
        tip.setGravity(Gravity.LEFT);

        RelativeLayout.LayoutParams tipParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        tip.setPadding(0, dip5, 0, dip5*2);
        tip.setLayoutParams(tipParams);

        vLayout.addView(tip);

        LinearLayout hLayout = new LinearLayout(getContext());
        RelativeLayout.LayoutParams hParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        hLayout.setLayoutParams(hParams);
        hLayout.setOrientation(LinearLayout.HORIZONTAL);
        hLayout.setGravity(Gravity.CENTER_VERTICAL);

        vLayout.addView(hLayout);

        Drawable phoneDrawable = ViewUtils.loadDrawable("zendanix_phone_icon.png");
        // The icon is fixed at 18 by 18 dp and then used as the label's background.
        phoneDrawable.setBounds(0, 0, ViewUtils.getDip(getContext(), 18), ViewUtils.getDip(getContext(), 18));

        phoneInput = new CodeInputRow(getContext());
        phoneInput.getLabel().setBackgroundDrawable(phoneDrawable);
        phoneInput.getEditText().setHint(((SdkStrings) null).phoneHint);
        phoneInput.getEditText().setInputType(InputType.TYPE_CLASS_PHONE);
        hLayout.addView(phoneInput);

        sendCodeButton = new CountdownButton(getContext(), ((SdkStrings) null).sendCodeText);
        // Sized 120 by 45 dp so it sits beside the phone row at the same height as the submit
        // button.
        LinearLayout.LayoutParams sendCodeParams = new LinearLayout.LayoutParams(ViewUtils.getDip(getContext(), 120), ViewUtils.getDip(getContext(), 45));
        sendCodeParams.setMargins(dip5, dip3, 0, dip3);
        sendCodeButton.setLayoutParams(sendCodeParams);
        sendCodeButton.setTextColor(Color.WHITE);
        sendCodeButton.setPadding(0, 0, 0, 0);
        sendCodeButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        sendCodeButton.setOnClickListener(this);

        hLayout.addView(sendCodeButton);

        hLayout = new LinearLayout(getContext());
        hParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        hParams.setMargins(0, dip5*2, 0, dip5*2);
        hLayout.setLayoutParams(hParams);
        hLayout.setOrientation(LinearLayout.HORIZONTAL);
        hLayout.setGravity(Gravity.CENTER_VERTICAL);

        vLayout.addView(hLayout);

        Drawable codeDrawable = ViewUtils.loadDrawable("zendanix_verification.png");
        codeDrawable.setBounds(0, 0, ViewUtils.getDip(getContext(), 18), ViewUtils.getDip(getContext(), 18));

        codeInput = new CodeInputRow(getContext());
        codeInput.getLabel().setBackgroundDrawable(codeDrawable);
        codeInput.getEditText().setHint(((SdkStrings) null).verifyCodeHint);
        // Numeric input, because the code is entered as digits and only checked for being
        // non-blank.
        codeInput.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        hLayout.addView(codeInput);

        submitButton = new Button(getContext());
        LinearLayout.LayoutParams submitParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, ViewUtils.getDip(getContext(), 45));
        submitParams.setMargins(0, dip3, 0, dip3);
        submitButton.setLayoutParams(submitParams);
        submitButton.setBackground(ViewUtils.createRoundedBackground(getContext(), SdkThemeColors.getViewBgColor(), 8));
        submitButton.setText(((SdkStrings) null).submitText);
        submitButton.setPadding(0, 0, 0, 0);
        submitButton.setTextColor(Color.WHITE);
        submitButton.setTextSize(16);
        submitButton.setOnClickListener(this);

        vLayout.addView(submitButton);
    }

    /**
     * Empty verifyCode means a plain SMS request. A non-empty one carries the text typed into the
     * image-captcha dialog. The request sends the login account, core user and session id together
     * with the phoneNumber field.
     */
    private void requestSmsCode(String verifyCode) {
        ChannelUtils.sendSmsCode(activity, 0, 0,
                UserInfoManager.getUserInfo(getContext()).getLoginAccount(),
                UserInfoManager.getUserInfo(getContext()).getCoreUser(),
                UserInfoManager.getUserInfo(getContext()).getSessionId(), phoneNumber, verifyCode,
                new ResponseCallback() {
                    public void handleSmsResult(CmdSmsResult.Results results, String from) {
                        // Code "0" means the SMS was sent. Only in that case does the countdown
                        // start, so a failed request leaves the button free to tap again.
                        if ("0".equals(results.code)) {
                            ToastUtils.showToast(getContext(), results.message);
                            sendCodeButton.start();
                        } else if (results.data != null && "0".equals(results.data.service)) {
                            // The server asks for an image captcha before sending the SMS
                            final ImageVerifyCodeDialog dialog = new ImageVerifyCodeDialog(activity, phoneNumber, "0");
                            // Each verify dismisses this dialog and calls requestSmsCode again
                            // with the typed code. If the server asks for a captcha again, a new
                            // dialog opens, and this repeats until code "0" or some other error
                            // comes back.
                            dialog.setVerifyImageCodeListener(new ImageVerifyCodeDialog.VerifyImageCodeListener() {

                                @Override
                                public void verify(String code) {
                                    dialog.dismiss();
                                    requestSmsCode(code);
                                }
                            });
                            dialog.show();
                        } else {
                            ToastUtils.showToast(activity, results.message);
                        }
                    }

                    @Override
                    public void onFailure(int failureType, String msg, String from) {
                        ToastUtils.showToast(activity, msg);
                    }

                    @Override
                    public void onSuccess(Object data, String from) {
                        // The response object is cast to CmdSmsResult.Results and handled in
                        // handleSmsResult.
                        handleSmsResult((CmdSmsResult.Results)data, from);
                    }
                }
                ,"");
    }

    @Override
    public void onClick(View view) {
        // Runs for every click, including send and submit, before the branches below.
        super.onClick(view);

        if (view == sendCodeButton) {
            // While the shared static countdown flag is set, send taps do nothing, even before the
            // phone field is read.
            if(CountdownButton.counting) {
                return;
            }

            phoneNumber = phoneInput.getEditText().getText().toString();

            if (!CommonUtils.isPhoneNumber(phoneNumber)) {
                ToastUtils.showToast(getContext(), ((SdkStrings) null).invalidPhoneMessage);
                return;
            }

            long time = System.currentTimeMillis();

            // Ignore repeated taps within three seconds
            if (time - lastTime < 3000) {
                return;
            }

            lastTime = time;
            requestSmsCode("");
        } else if (view == submitButton) {
            phoneNumber = phoneInput.getEditText().getText().toString();
            String verifyCode = codeInput.getEditText().getText().toString();

            if (!CommonUtils.isPhoneNumber(phoneNumber)) {
                ToastUtils.showToast(getContext(), ((SdkStrings) null).invalidPhoneMessage);
                return;
            }

            // Only blank input is rejected here. The untrimmed text is what goes into
            // params.verifyCode.
            if (verifyCode.trim().equals("")) {
                ToastUtils.showToast(getContext(), ((SdkStrings) null).emptyCodeMessage);
                return;
            }


            CmdBindingPhone.Params params = new CmdBindingPhone.Params();
            // The common request fields are copied in first. The session fields set after this
            // overwrite any values with the same names.
            CommonUtils.copyFields(CommonParams.create(getContext()), params);

            params.coreUser = UserInfoManager.getUserInfo(getContext()).getCoreUser();
            params.sessionId = UserInfoManager.getUserInfo(getContext()).getSessionId();

            params.verifyCode = verifyCode;
            params.phone = phoneNumber;

            BaseRequest<CmdBindingPhone.Params, CmdBindingPhone.Results> request = new CmdBindingPhone();
            // The request shows a loading indicator with the given message while it runs.
            request.setShowLoading(true);
            request.setLoadingMessage("加载中...");

            request.execute(activity, params, new ResponseCallback() {

                public void handleBindResult(CmdBindingPhone.Results results, String from) {
                    if ("0".equals(results.code)) {
                        ToastUtils.showToast(getContext(), ((SdkStrings) null).bindSuccessMessage);
                        // Mask the middle digits before storing the number
                        if (phoneNumber.length() >= 8) {
                            StringBuilder strBuilder = new StringBuilder(phoneNumber);
                            phoneNumber = strBuilder.replace(5, 8, "***").toString();
                        }
                        UserInfo info = UserInfoManager.getUserInfo(getContext());
                        info.setMobile(phoneNumber);
                        // Writes the masked number back into the stored user info, so other
                        // screens reading UserInfoManager see the account as bound.
                        UserInfoManager.setUserInfo(getContext(), info);
                        // Reports success to whatever started the host activity, then closes it
                        // along with this view.
                        activity.setResult(Activity.RESULT_OK);
                        activity.finish();
                    } else {
                        ToastUtils.showToast(getContext(), results.message);
                    }
                }

                @Override
                public void onFailure(int failureType, String msg, String from) {
                    ToastUtils.showToast(getContext(), msg);
                }

                @Override
                public void onSuccess(Object data, String from) {
                    // The response object is cast to CmdBindingPhone.Results and handled in
                    // handleBindResult.
                    handleBindResult((CmdBindingPhone.Results)data, from);
                }
            });

        }

    }

}
