/*
 * Presents a screen for unbinding the phone number from the logged-in account. It shows the
 * account and its bound number, lets the user request an SMS code, and submits that code. The
 * constructor keeps the hosting Activity and a snapshot of the user info, then builds the views
 * into titleBar and contentLayout, which come from the parent class. Both the send-code button and
 * the confirm button route their clicks through onClick, which first passes every click to the
 * parent. A successful unbind clears the phone number from the stored user info and from the local
 * login caches, then finishes the Activity with RESULT_OK.
 */
package com.veldezo.zendanix.sdk.game.floatview.center.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.base.bean.UserInfo;
import com.veldezo.zendanix.sdk.base.cmd.BaseRequest;
import com.veldezo.zendanix.sdk.base.cmd.CmdSmsResult;
import com.veldezo.zendanix.sdk.base.cmd.CommonParams;
import com.veldezo.zendanix.sdk.base.constant.Constants2.DialogStrings;
import com.veldezo.zendanix.sdk.base.constant.Constants2.PrefKeys;
import com.veldezo.zendanix.sdk.base.constant.Constants2.StorageKeys;
import com.veldezo.zendanix.sdk.base.net.ResponseCallback;
import com.veldezo.zendanix.sdk.base.share.SdkThemeColors;
import com.veldezo.zendanix.sdk.base.share.UserInfoManager;
import com.veldezo.zendanix.sdk.base.util.CommonUtils;
import com.veldezo.zendanix.sdk.base.util.LoginCache;
import com.veldezo.zendanix.sdk.base.util.ParamUtils;
import com.veldezo.zendanix.sdk.base.util.ToastUtils;
import com.veldezo.zendanix.sdk.base.util.ViewUtils;
import com.veldezo.zendanix.sdk.base.view.ImageVerifyCodeDialog;
import com.veldezo.zendanix.sdk.game.floatview.FloatBoxManager;
import com.veldezo.zendanix.sdk.game.floatview.cmd.CmdUnbundingPhone;
import com.veldezo.zendanix.sdk.game.login.dialog.input.CountdownButton;

public class UnbindPhoneView2 extends BaseCenterView {

	private Activity activity;
    private Button closeButton2;
    private CodeInputRow inputRow;
    private CountdownButton sendCodeButton;
    private Button confirmButton;
    private UserInfo userInfo;
    /**
     * Time in ms of the last accepted send-code click. Starting at 0 lets the first click through,
     * since the current time is far above 3000.
     */
    private long lastTime = 0;

    public UnbindPhoneView2(Activity context) {
        super(context);
        this.activity = context;
        // Read once and used only for the account and phone text built in initView.
        userInfo = UserInfoManager.getUserInfo(context);

        initView();
    }

    private void initView() {
        setTitle(DialogStrings.unbindPhoneTitle);

        // Transparent, text-less button at the left of the title bar. Its clicks go to onClick,
        // which leaves them entirely to the parent's onClick.
        closeButton2 = new Button(getContext());
        closeButton2.setBackgroundColor(Color.TRANSPARENT);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        int padding = ViewUtils.getDip(getContext(), 5);
        layoutParams.setMargins(padding * 2, 0, 0, 0);
        closeButton2.setLayoutParams(layoutParams);
        closeButton2.setOnClickListener(this);
        closeButton2.setPadding(padding, padding, padding, padding);
        titleBar.addView(closeButton2);

        padding = ViewUtils.getDip(getContext(), 5);
        int margin = ViewUtils.getDip(getContext(), 3);

        // Wraps the form in a ScrollView so that content taller than the content area can still be
        // scrolled.
        ScrollView scrollView = new ScrollView(getContext());
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        scrollView.setPadding(padding * 2, padding * 2, padding * 2, padding * 2);
        scrollView.setLayoutParams(layoutParams2);
        contentLayout.addView(scrollView);

        LinearLayout scrollContent = new LinearLayout(getContext());
        scrollContent.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        scrollContent.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(scrollContent);

        // 当前账号
        TextView accountHintTextView = new TextView(getContext());
        accountHintTextView.setText(DialogStrings.currentAccountPrefix + userInfo.getLoginAccount());
        accountHintTextView.setTextColor(0xff333333);
        accountHintTextView.setTextSize(16);
        accountHintTextView.setGravity(Gravity.LEFT);
        layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        accountHintTextView.setPadding(0,padding * 2, 0, padding);
        accountHintTextView.setLayoutParams(layoutParams);
        scrollContent.addView(accountHintTextView);

        // 提示1
        String hint = "<font color=\"#333333\" weight=\"bold\"  >" + DialogStrings.boundPhoneLabel + "：";
        if (SdkThemeColors.typeThemeColors == 0) {
            hint += "</font> <font color=\"#EE751A\">" + userInfo.getMobile() + "</font><br>";
        }else if (SdkThemeColors.typeThemeColors == 1) {
            hint += "</font> <font color=\"#5AA6E4\">" + userInfo.getMobile() + "</font><br>";
        }else if (SdkThemeColors.typeThemeColors == 2) {
            hint += "</font> <font color=\"#66CDCC\">" + userInfo.getMobile() + "</font><br>";
        }else if (SdkThemeColors.typeThemeColors == 5) {
            hint += "</font> <font color=\"#339933\">" + userInfo.getMobile() + "</font><br>";
        }
        hint += "<br><font color=\"#333333\" >" + DialogStrings.unbindPhoneTip +"</font>";
        TextView hintTextView = new TextView(getContext());
        // Html.fromHtml turns the font tags into colored spans in the displayed text.
        hintTextView.setText(Html.fromHtml(hint));
        hintTextView.setTextColor(0xff666666);
        hintTextView.setTextSize(16);
        hintTextView.setGravity(Gravity.LEFT);
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        hintTextView.setPadding(0,0,0,padding);
        hintTextView.setLayoutParams(linearParams);
        scrollContent.addView(hintTextView);

        // 手机验证码
        LinearLayout verifyLayout = new LinearLayout(getContext());
        layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(padding, padding * 2, padding, padding * 2);
        verifyLayout.setLayoutParams(layoutParams);
        verifyLayout.setOrientation(LinearLayout.HORIZONTAL);
        verifyLayout.setGravity(Gravity.CENTER_VERTICAL);
        scrollContent.addView(verifyLayout);

        // The input row sits in a horizontal layout beside the 120 dip send button, and its weight
        // of 1 lets it take the remaining width.
        inputRow = new CodeInputRow(getContext());
        Drawable draw2 = ViewUtils.loadAssetDrawable("zendanix_verification.png");
        draw2.setBounds(0, 0,ViewUtils.getDip(getContext(), 18),ViewUtils.getDip(getContext(), 18));
        inputRow.getLabel().setBackgroundDrawable(draw2);
        inputRow.getEditText().setHint(DialogStrings.verifyCodeHint);
        verifyLayout.addView(inputRow);

        sendCodeButton = new CountdownButton(getContext(), DialogStrings.getVerifyCodeText);
        // time is a static field of CountdownButton, so this reset affects every instance, not
        // just this button.
        CountdownButton.time = 0;
        sendCodeButton.updateBackground(true);
        linearParams = new LinearLayout.LayoutParams(ViewUtils.getDip(getContext(), 120),
                ViewUtils.getDip(getContext(), 45));
        linearParams.setMargins(margin, margin, 0, margin);
        sendCodeButton.setLayoutParams(linearParams);
        sendCodeButton.setTextColor(Color.WHITE);
        sendCodeButton.setPadding(0, 0, 0, 0);
        sendCodeButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        sendCodeButton.setOnClickListener(this);
        verifyLayout.addView(sendCodeButton);

        // 确定按钮
        confirmButton = new Button(getContext());
        linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                ViewUtils.getDip(getContext(), 45));
        linearParams.setMargins(0, margin, 0, margin);
        confirmButton.setLayoutParams(linearParams);
        confirmButton.setText(DialogStrings.confirmUnbindText);
        confirmButton.setPadding(0, 0, 0, 0);
        confirmButton.setBackgroundDrawable(ViewUtils.createRoundedBackground(getContext(), SdkThemeColors.getViewBgColor(),5));
        confirmButton.setTextColor(Color.WHITE);
        confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        confirmButton.setOnClickListener(this);
        scrollContent.addView(confirmButton);
    }

    /**
     * Sends the SMS request for the current account. It reads the login account, core user and
     * session id fresh from UserInfoManager rather than from the userInfo field. The first attempt
     * passes an empty imgVerify, and retries pass the entered image code.
     */
    private void requestSmsCode(final String imgVerify) {
        CommonUtils.sendSmsCode(activity, 0, 1, UserInfoManager.getUserInfo(getContext()).getLoginAccount(),
                UserInfoManager.getUserInfo(getContext()).getCoreUser(),
                UserInfoManager.getUserInfo(getContext()).getSessionId(), "", imgVerify,
                new ResponseCallback() {
                    public void handleResult(CmdSmsResult.Results mesResults, String failed) {
                        if ("0".equals(mesResults.code)) {
                            // 发送短信成功
                            ToastUtils.show(getContext(), mesResults.message);
                            // Only a successful send starts the countdown on the button.
                            sendCodeButton.start();
                        } else if (mesResults.data != null && "1".equals(mesResults.data.service)) {
                            final ImageVerifyCodeDialog dialog = new ImageVerifyCodeDialog(activity, "", "1");
                            dialog.setVerifyImageCodeListener(new ImageVerifyCodeDialog.VerifyImageCodeListener() {
                                @Override
                                public void verify(String randNum) {
                                    dialog.dismiss();
                                    requestSmsCode(randNum);
                                }
                            });
                            dialog.show();
                        } else {
                            ToastUtils.show(activity, mesResults.message);
                        }
                    }

                    @Override
                    public void onFailure(int resultCode, String failed, String errorMsg) {
                        ToastUtils.show(activity, failed);
                    }

                    @Override
                    public void onSuccess(Object resultObj, String customMsg) {
                        // Only casts and delegates; handleResult then chooses between the success
                        // path, the image check and an error toast, based on code and
                        // data.service.
                        handleResult((CmdSmsResult.Results) resultObj, customMsg);
                    }
                }, "");
    }

    @Override
    public void onClick(View v) {
        // Called first for every click, so the parent's handling runs before the checks below.
        super.onClick(v);

        if (v == sendCodeButton) {
            // counting is static on CountdownButton, so any running countdown blocks a new
            // request.
            if (CountdownButton.counting) {
                return;
            }
            long time = System.currentTimeMillis();
            // Throttle example: with lastTime at 10000, a click at 12500 gives 2500 and is ignored
            // without updating lastTime. A click at 13000 passes and becomes the new lastTime.
            if (time - lastTime < 3000) {
                return;
            }
            lastTime = time;
            requestSmsCode("");
        } else if (v == confirmButton) {
            String verifyCode = inputRow.getEditText().getText().toString();
            // Only the emptiness check trims the text. A field holding only spaces is rejected,
            // while " 1234 " is sent exactly as typed.
            if (verifyCode.trim().equals("")) {
                ToastUtils.show(getContext(), DialogStrings.verifyCodeEmptyTip);
            } else {
                CmdUnbundingPhone.Params params = new CmdUnbundingPhone.Params();
                // Common request fields are copied in first, and then the session fields and the
                // code are set on top of them.
                ParamUtils.copy(CommonParams.create(getContext()), params);
                params.coreUser = UserInfoManager.getUserInfo(getContext())
                        .getCoreUser();
                params.sessionId = UserInfoManager.getUserInfo(getContext())
                        .getSessionId();
                params.verifyCode = verifyCode;

                BaseRequest<CmdUnbundingPhone.Params, CmdUnbundingPhone.Results> request = new CmdUnbundingPhone();
                request.setShowLoading(true);
                request.setLoadingMessage("加载中...");
                request.execute(activity, params,
                        new ResponseCallback() {

                            public void handleResult(CmdUnbundingPhone.Results results,
                                          String failed) {
                                if ("0".equals(results.code)) {
                                    ToastUtils.show(getContext(), DialogStrings.unbindSuccessTip);
                                    // 解除成功
                                    UserInfo userInfo = UserInfoManager
                                            .getUserInfo(activity);
                                    // This local userInfo shadows the field. The number is cleared
                                    // and written back, so later reads from UserInfoManager see no
                                    // bound phone.
                                    userInfo.setMobile("");
                                    UserInfoManager
                                            .setUserInfo(activity, userInfo);

                                    // 旧的本地缓存
                                    String phone = LoginCache.loadLoginInfo(activity).get("phone");
                                    if (!TextUtils.isEmpty(phone)) {
                                        LoginCache.saveLoginInfo(activity, phone, "");
                                    }
                                    // 按设备储存的账号
                                    String savePhone = LoginCache.findAccount(activity, FloatBoxManager.getParam(activity).deviceId).get(PrefKeys.PHONE);
                                    String savePwd = LoginCache.findAccount(activity, FloatBoxManager.getParam(activity).deviceId).get(PrefKeys.KEY);
                                    if (!TextUtils.isEmpty(savePhone) && !"none".equals(savePhone)) {
                                        LoginCache.saveAccount(activity, FloatBoxManager.getParam(activity).deviceId, savePhone, "false", savePwd);
                                    }
                                    // RESULT_OK and finish close the hosting Activity, so nothing
                                    // further updates this view.
                                    activity.setResult(Activity.RESULT_OK);
                                    activity.finish();

                                } else {
                                    ToastUtils.show(activity, results.message);
                                }
                            }

                            @Override
                            public void onFailure(int resultCode, String failed, String errorMsg) {
                                // Transport failures show the failed text, while server responses
                                // with a non-zero code show results.message instead.
                                ToastUtils.show(getContext(), failed);
                            }

                            @Override
                            public void onSuccess(Object resultObj, String customMsg) {
                                handleResult((CmdUnbundingPhone.Results) resultObj, customMsg);
                            }

                        });
            }
        }
    }
}
