/*
 * Shows the SMS-code step of binding the stored user's phone inside the shared dialog frame. It
 * displays a masked copy of the stored mobile, a six-digit numeric code field with a countdown
 * resend button, and a submit button. The countdown starts while the content is built, because the
 * hint tells the user a code has already been sent. A resend click goes through requestSmsCode,
 * which may open an image-code dialog and then call itself again with the entered code. A submit
 * click sends a CmdBindingPhone request built from the common params plus the user's session. Both
 * the close icon and a successful bind report through the optional ViewCloseCallback.
 */
package com.veldezo.zendanix.sdk.game.login.dialog2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.base.bean.UserInfo;
import com.veldezo.zendanix.sdk.base.cmd.BaseRequest;
import com.veldezo.zendanix.sdk.base.cmd.CmdSmsResult;
import com.veldezo.zendanix.sdk.base.cmd.CommonParams;
import com.veldezo.zendanix.sdk.base.constant.DialogStrings;
import com.veldezo.zendanix.sdk.base.net.ResponseCallback;
import com.veldezo.zendanix.sdk.base.share.SdkThemeColors;
import com.veldezo.zendanix.sdk.base.share.UserInfoManager;
import com.veldezo.zendanix.sdk.base.share.ViewCloseCallback;
import com.veldezo.zendanix.sdk.base.util.CommonUtils;
import com.veldezo.zendanix.sdk.base.util.SmsUtils;
import com.veldezo.zendanix.sdk.base.util.ToastUtils;
import com.veldezo.zendanix.sdk.base.util.ViewUtils;
import com.veldezo.zendanix.sdk.base.view.DialogCommonLayout;
import com.veldezo.zendanix.sdk.base.view.ImageVerifyCodeDialog;
import com.veldezo.zendanix.sdk.game.login.cmd.CmdBindingPhone;
import com.veldezo.zendanix.sdk.game.login.dialog.input.CountdownButton;

/**
 * 绑定手机界面
 */
public class PhoneVerifyCodeLayout extends DialogCommonLayout implements
        OnClickListener {

    private TextView hintText;
    private EditText codeInput;
    private ViewCloseCallback viewCloseCallback; // 关闭窗口回调
    private Button submitButton;
    private CountdownButton countdownButton;
    /**
     * Time of the last accepted resend click. It starts at 0, so the first click always passes the
     * 3-second throttle in onClick.
     */
    private long lastTime = 0l;// 上次点击 获取验证码时间戳

    public PhoneVerifyCodeLayout(Context context) {
        super(context);
        // Sets the title, the back icon and the close handler on the shared dialog frame.
        initTitle();
    }

    @Override
    protected View initContent() {
        RelativeLayout layout = new RelativeLayout(context);
        // 30dp padding on the sides and 8dp on top; the bottom padding is zero because the spacer
        // below supplies that gap.
        layout.setPadding(ViewUtils.getDip(context, 30f), ViewUtils.getDip(context, 8f), ViewUtils.getDip(context, 30f), 0);
        RelativeLayout.LayoutParams mainParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(mainParams);

        RelativeLayout mainLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rl.addRule(RelativeLayout.ABOVE, 85);
        layout.addView(mainLayout, rl);

        addBottomSpacer(context, layout);

        addInputViews(context, layout);
        return layout;
    }

    private void addBottomSpacer(Context context, RelativeLayout layout) {
        RelativeLayout spacer = new RelativeLayout(context);
        // The input block in addInputViews anchors above this id, so it must match the ABOVE 49
        // rule there.
        spacer.setId(49);
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ViewUtils.getDip(context, 30f));
        spacer.setPadding(0, ViewUtils.getDip(context, 8f), 0, ViewUtils.getDip(context, 8f));
        p.setMargins(ViewUtils.getDip(context, 30f), 0, ViewUtils.getDip(context, 30f), 0);
        // -1 is RelativeLayout.TRUE, so this pins the spacer to the bottom of the parent.
        p.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
        layout.addView(spacer, p);
    }

    private void addInputViews(Context context, RelativeLayout layout) {
        RelativeLayout inputLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams ilParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        ilParams.addRule(RelativeLayout.BELOW, 48);
        // This keeps the input block above the 30dp bottom spacer.
        ilParams.addRule(RelativeLayout.ABOVE, 49);
        inputLayout.setGravity(Gravity.CENTER_VERTICAL);
        layout.addView(inputLayout, ilParams);

        submitButton = new Button(context);
        submitButton.setId(50);
        RelativeLayout.LayoutParams submitParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ViewUtils.getDip(context, 26f));
        submitButton.setPadding(0, 0, 0, 0);
        submitButton.setBackground(ViewUtils.createRoundDrawable(getContext(), SdkThemeColors.getViewBgColor(), 4));
        submitButton.setTextSize(12);
        // The submit button sits at the bottom of the input block, and the hint and code row stack
        // from its top.
        submitParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
        submitButton.setText("验证并进入游戏");
        submitButton.setTextColor(Color.WHITE);
        submitButton.setOnClickListener(this);
        inputLayout.addView(submitButton, submitParams);

        hintText = new TextView(context);
        // The code row is placed below this id, so the two values must stay the same.
        hintText.setId(119);
        RelativeLayout.LayoutParams htParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        htParams.setMargins(0, ViewUtils.getDip(context, 30f), 0, 0);
        hintText.setGravity(Gravity.CENTER);
        String userMobile = UserInfoManager.getUserInfo(context).getMobile();
        StringBuilder mobileBuilder = new StringBuilder(userMobile);
        // This replaces characters 3 to 7 with five asterisks, so "12345678901" becomes
        // "123*****901". A mobile shorter than 3 characters makes replace throw, and a null mobile
        // fails in the StringBuilder constructor.
        mobileBuilder.replace(3, 8, "*****");
        String mobile = mobileBuilder.toString();
        String hintNotice = "短信验证码已发送至" + mobile;

        hintText.setText(hintNotice);
        // Themes 1, 2 and 5 use the theme colour for the hint; every other theme uses a fixed
        // orange.
        if (SdkThemeColors.typeThemeColors == 1 || SdkThemeColors.typeThemeColors == 2 || SdkThemeColors.typeThemeColors == 5) {
            hintText.setTextColor(SdkThemeColors.getViewBgColor());
        } else {
            hintText.setTextColor(0xffed741e);
        }
        hintText.setTextSize(12);
        inputLayout.addView(hintText, htParams);

        RelativeLayout codeLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams clParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ViewUtils.getDip(context, 30f));
        clParams.addRule(RelativeLayout.BELOW, 119);
        clParams.setMargins(0, ViewUtils.getDip(context, 30f), 0, 0);
        // 内容垂直居中
        codeLayout.setGravity(Gravity.CENTER_VERTICAL);
        inputLayout.addView(codeLayout, clParams);

        TextView codeIconView = new TextView(context);
        RelativeLayout.LayoutParams codeIconParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        codeIconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        codeIconView.setPadding(ViewUtils.getDip(context, 10f), 0, 0, 0);
        codeIconView.setGravity(Gravity.CENTER_VERTICAL);
        String iconImg = "zendanix_password.png";
        // Only themes 1 and 2 swap in their own icon asset.
        if (SdkThemeColors.typeThemeColors == 1 || SdkThemeColors.typeThemeColors == 2) {
            iconImg = "skin_verify.png";
        }
        Drawable icon = ViewUtils.getAssetDrawable(iconImg);
        // setCompoundDrawables draws using the drawable's bounds, so without an 18dp-square bound
        // the icon would not show at a set size.
        icon.setBounds(0, 0, ViewUtils.getDip(getContext(), 18f), ViewUtils.getDip(getContext(), 18f));
        codeIconView.setCompoundDrawables(icon, null, null, null);
        codeLayout.addView(codeIconView, codeIconParams);

        codeInput = new EditText(context);
        RelativeLayout.LayoutParams inputParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ViewUtils.getDip(context, 30f));
        inputParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        inputParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // The 40dp left padding keeps the typed text clear of the icon, and the 46dp right padding
        // matches the countdown button's width so text does not run under it.
        codeInput.setPadding(ViewUtils.getDip(context, 40f), 0,
                ViewUtils.getDip(context, 46f), 0);
        codeInput.setBackgroundColor(0x00000000);
        codeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        codeInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        codeInput.setHint(DialogStrings.verifyCodeHint);
        // Together with the number input type, this limits the field to at most six digits.
        codeInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        codeInput.setHintTextColor(0xffBFBFBF);
        codeInput.setTextColor(0xff646464);
        codeInput.setTextSize(12);
        codeInput.setSingleLine();
        codeLayout.addView(codeInput, inputParams);

        countdownButton = new CountdownButton(getContext(), "发送", 60);
        RelativeLayout.LayoutParams codeBtnParams = new RelativeLayout.LayoutParams(
                ViewUtils.getDip(context, 46f),
                ViewUtils.getDip(context, 20f));
        codeBtnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        codeBtnParams.addRule(RelativeLayout.CENTER_VERTICAL);
        countdownButton.setGravity(Gravity.CENTER);
        countdownButton.setTextColor(Color.WHITE);
        countdownButton.setTextSize(10f);
        countdownButton.setOnClickListener(this);
        // The countdown starts right away, so an immediate resend is blocked while it runs.
        countdownButton.start();
        codeLayout.addView(countdownButton, codeBtnParams);

        TextView bottomLine = new TextView(context);
        RelativeLayout.LayoutParams blParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ViewUtils.getDip(context, 1f));
        // A 1dp grey line along the bottom of the code row serves as the field's underline.
        blParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
        bottomLine.setBackgroundColor(0xffc1c1c1);
        codeLayout.addView(bottomLine, blParams);

    }

    private void initTitle() {
        setTitle("输入验证码");
        setBackIconVisible(true);
        setOnCloseClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The callback is optional, so a close is ignored until setViewCloseCallback has
                // been called.
                if (viewCloseCallback != null) {
                    viewCloseCallback.onClose();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == countdownButton) {
            // CountdownButton.counting is read as a class-wide flag, not from this button
            // instance, and resends are ignored while it is set.
            if (CountdownButton.counting) {
                return;
            }
            long nowTime = System.currentTimeMillis();
            // The throttle counts only accepted clicks. For example, a click at 10000 ms passes,
            // one at 11500 ms is dropped (a gap of 1500), and one at 13100 ms passes (a gap of
            // 3100 from the last accepted click).
            if (nowTime - lastTime < 3000) {
                // 限制点击速度
                return;
            }
            lastTime = nowTime;
            // The first request sends an empty image code; a real code is sent only when the
            // server asks for the image check.
            requestSmsCode("");
        } else if (v == submitButton) {
            String verifyCode = codeInput.getText().toString();
            // Only an empty field is rejected here; a code shorter than six digits is still sent.
            if (TextUtils.isEmpty(verifyCode)) {
                ToastUtils.showToast(context, DialogStrings.verifyCodeEmptyTip);
                return;
            }
            CmdBindingPhone.Params params = new CmdBindingPhone.Params();
            // The shared fields are copied first, and the user and session fields are set after,
            // so they are the ones in the request.
            CommonUtils.copyFields(CommonParams.create(getContext()), params);
            params.coreUser = UserInfoManager.getUserInfo(context).getCoreUser();
            params.sessionId = UserInfoManager.getUserInfo(context).getSessionId();
            params.verifyCode = verifyCode;

            BaseRequest<CmdBindingPhone.Params, CmdBindingPhone.Results> request =
                    new CmdBindingPhone();
            // A loading indicator with this message is shown while the request runs.
            request.setShowLoading(true);
            request.setLoadingMessage("验证中...");
            request.execute(context, params,
                    new ResponseCallback() {

                        public void onResult(
                                CmdBindingPhone.Results result,
                                String msg) {
                            // A result code of "0" means success; any other code shows the
                            // server's message and leaves the dialog open.
                            if ("0".equals(result.code)) {
                                InputMethodManager imm = (InputMethodManager) context
                                        .getSystemService(Context.INPUT_METHOD_SERVICE);

                                // This hides the keyboard opened for the code field, using this
                                // view's window token.
                                imm.hideSoftInputFromWindow(
                                        getWindowToken(), 0);

                                // The stored user info is read and saved back through
                                // UserInfoManager before the success toast.
                                UserInfo userInfo = UserInfoManager.getUserInfo(context);
                                userInfo.setMobile(UserInfoManager.getUserInfo(context).getMobile());
                                UserInfoManager.setUserInfo(context, userInfo);
                                ToastUtils.showToast(context, "验证成功");
                                // A successful bind closes the dialog through the same optional
                                // callback as the close icon.
                                if (viewCloseCallback != null) {
                                    viewCloseCallback.onClose();
                                }
                            } else {
                                ToastUtils.showToast(context,
                                        result.message);
                            }
                        }

                        @Override
                        public void onFailure(
                                int code, String msg,
                                String eventType) {
                            ToastUtils.showToast(getContext(), msg);
                        }

                        @Override
                        public void onSuccess(Object result,
                                              String eventType) {
                            // This casts the raw result and passes it to onResult; eventType lands
                            // in the msg parameter, which onResult does not use.
                            onResult(
                                    (CmdBindingPhone.Results) result,
                                    eventType);
                        }
                    });

        }
    }

    /**
     * Null is accepted, and both close paths check for it before calling.
     */
    public void setViewCloseCallback(
            ViewCloseCallback viewCloseCallback) {
        this.viewCloseCallback = viewCloseCallback;
    }

    /**
     * 请求短信验证码
     */
    private void requestSmsCode(String verifyCode) {
        // The request uses the stored login account, core user and session; verifyCode is empty on
        // a plain resend and holds the image code on a retry.
        SmsUtils.requestSmsCode(context, 0,
                0, UserInfoManager.getUserInfo(context)
                        .getLoginAccount(), UserInfoManager.getUserInfo(context)
                        .getCoreUser(), UserInfoManager.getUserInfo(context)
                        .getSessionId(), "", verifyCode,
                new ResponseCallback() {

                    public void onResult(CmdSmsResult.Results result,
                                         String msg) {
                        if ("0".equals(result.code)) {
                            // 求短信验证码成功
                            countdownButton.start();
                            ToastUtils.showToast(context, result.message);
                        } else {
                            // 需要先通过图片验证码校验
                            if (result.data != null && "0".equals(result.data.service)) {
                                final ImageVerifyCodeDialog imageDialog = new ImageVerifyCodeDialog(context, "","0");
                                imageDialog.setVerifyImageCodeListener(new ImageVerifyCodeDialog.VerifyImageCodeListener() {
                                    @Override
                                    public void verify(String code) {
                                        imageDialog.dismiss();
                                        // Each verified image code triggers a fresh SMS request.
                                        // If the server asks again, a new dialog opens, so this
                                        // repeats until the request succeeds or fails another way.
                                        requestSmsCode(code);
                                    }
                                });
                                imageDialog.show();
                                return;
                            }
                            // Shown for failures that do not need an image check.
                            ToastUtils.showToast(context,
                                    result.message);
                        }
                    }

                    @Override
                    public void onSuccess(
                            Object result, String eventType) {
                        onResult((CmdSmsResult.Results) result, eventType);
                    }

                    @Override
                    public void onFailure(int code, String msg,
                                          String eventType) {
                        // A transport-level failure only shows its message; the countdown is not
                        // started.
                        ToastUtils.showToast(context, msg);

                    }
                }, "");
    }

    /**
     * Exposes the code field so the owner can read or prefill the entered code.
     */
    public EditText getCodeInput() {
        return codeInput;
    }


}
