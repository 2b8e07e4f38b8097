package com.veldezo.zendanix.sdk.game.login.dialog2;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.base.bean.UserInfo;
import com.veldezo.zendanix.sdk.base.cmd.CommonParams;
import com.veldezo.zendanix.sdk.base.net.ResponseCallback;
import com.veldezo.zendanix.sdk.base.share.UserInfoManager;
import com.veldezo.zendanix.sdk.base.util.CommonUtils;
import com.veldezo.zendanix.sdk.base.util.ToastUtils;
import com.veldezo.zendanix.sdk.base.view.DialogCommonLayout;
import com.veldezo.zendanix.sdk.game.login.cmd.CmdBindingPhone;
import com.veldezo.zendanix.sdk.game.login.dialog.input.CountdownButton;

/**
 * 绑定手机第二步：输入发到 account（手机号）的验证码并绑定，可倒计时后重发。
 * 与 PhoneVerifyCodeLayout 同样的验证码输入、CmdBindingPhone 和倒计时，但绑定的是传入的手机号。
 */
public class VerifyCodeView2 extends DialogCommonLayout {

    public interface VerifySuccessListener {
        void onSuccess();
    }

    private VerifySuccessListener verifySuccessListener;
    private String account;
    private TextView hintText;
    private EditText codeInput;
    private CountdownButton resendButton;

    /**
     * @param startCountdown true：验证码随本页打开而发出，倒计时现在开始（同 PhoneVerifyCodeLayout）；
     *                       false：上一步已发出，沿用它的倒计时
     */
    public VerifyCodeView2(Context context, boolean startCountdown) {
        super(context);
        setTitle("输入验证码");
        setBackIconVisible(true);
        titleBar.setCloseIconVisible(false);
        if (startCountdown) {
            resendButton.start();
        }
    }

    public void setAccount(String account) {
        this.account = account;
        hintText.setText("短信验证码已发送至" + account);
    }

    public void setVerifySuccessListener(VerifySuccessListener listener) {
        this.verifySuccessListener = listener;
    }

    public EditText getCodeInput() {
        return codeInput;
    }

    @Override
    protected View initContent() {
        LinearLayout layout = FormViews.column(context);
        hintText = FormViews.text(context, layout, "");
        codeInput = FormViews.input(context, layout, "请输入验证码", InputType.TYPE_CLASS_NUMBER);
        codeInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        resendButton = new CountdownButton(context, "重新发送");
        FormViews.button(context, layout, resendButton, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CountdownButton.counting) {
                    resendButton.requestSms(0, account, "", null);
                }
            }
        });
        FormViews.button(context, layout, null, "验证并绑定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bind(codeInput.getText().toString());
            }
        });
        return layout;
    }

    private void bind(String verifyCode) {
        if (TextUtils.isEmpty(verifyCode)) {
            ToastUtils.showToast(context, "请输入验证码");
            return;
        }
        CmdBindingPhone.Params params = new CmdBindingPhone.Params();
        CommonUtils.copyFields(CommonParams.create(context), params);
        params.coreUser = UserInfoManager.getUserInfo(context).getCoreUser();
        params.sessionId = UserInfoManager.getUserInfo(context).getSessionId();
        params.verifyCode = verifyCode;
        params.phone = account;
        CmdBindingPhone request = new CmdBindingPhone();
        request.setShowLoading(true);
        request.setLoadingMessage("验证中...");
        request.execute(context, params, new ResponseCallback() {
            @Override
            public void onSuccess(Object data, String tag) {
                CmdBindingPhone.Results result = (CmdBindingPhone.Results) data;
                if (!"0".equals(result.code)) {
                    ToastUtils.showToast(context, result.message);
                    return;
                }
                ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(getWindowToken(), 0);
                UserInfo userInfo = UserInfoManager.getUserInfo(context);
                // 保存时隐去中间三位，如 13812345678 存为 13812***678
                userInfo.setMobile(account.length() >= 8
                        ? new StringBuilder(account).replace(5, 8, "***").toString() : account);
                UserInfoManager.setUserInfo(context, userInfo);
                ToastUtils.showToast(context, "绑定成功");
                if (verifySuccessListener != null) {
                    verifySuccessListener.onSuccess();
                }
            }

            @Override
            public void onFailure(int code, String msg, String tag) {
                ToastUtils.showToast(context, msg);
            }
        });
    }
}
