package com.veldezo.zendanix.sdk.game.login.dialog2;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.veldezo.zendanix.sdk.base.share.UserInfoManager;
import com.veldezo.zendanix.sdk.base.share.ViewCloseCallback;
import com.veldezo.zendanix.sdk.base.util.CommonUtils;
import com.veldezo.zendanix.sdk.base.util.ToastUtils;
import com.veldezo.zendanix.sdk.base.view.DialogCommonLayout;
import com.veldezo.zendanix.sdk.game.login.dialog.input.CountdownButton;

/**
 * 绑定手机第一步：输入手机号并发送验证码，发送成功后交给 SwitchListener（切到 VerifyCodeView2）。
 * cancelable 为 false 时没有关闭按钮。
 */
public class AccountInputView extends DialogCommonLayout {

    public interface SwitchListener {
        /** @param level 当前用户的等级 */
        void onSwitch(String account, int level);
    }

    private ViewCloseCallback viewCloseCallback;
    private SwitchListener switchListener;
    private EditText phoneInput;
    private CountdownButton sendButton;

    public AccountInputView(Context context, boolean cancelable) {
        super(context);
        setTitle("绑定手机");
        setBackIconVisible(false);
        titleBar.setCloseIconVisible(cancelable);
        setOnCloseClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewCloseCallback != null) {
                    viewCloseCallback.onClose();
                }
            }
        });
    }

    public void setViewCloseCallback(ViewCloseCallback viewCloseCallback) {
        this.viewCloseCallback = viewCloseCallback;
    }

    public void setSwitchListener(SwitchListener switchListener) {
        this.switchListener = switchListener;
    }

    @Override
    protected View initContent() {
        LinearLayout layout = FormViews.column(context);
        FormViews.text(context, layout, "为保障账号安全，请绑定手机");
        phoneInput = FormViews.input(context, layout, "请输入手机号", InputType.TYPE_CLASS_PHONE);
        sendButton = new CountdownButton(context, "获取验证码");
        FormViews.button(context, layout, sendButton, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String phone = phoneInput.getText().toString().trim();
                if (CountdownButton.counting) {
                    return;
                }
                if (!CommonUtils.isPhoneNumber(phone)) {
                    ToastUtils.showToast(context, "请输入正确的手机号");
                    return;
                }
                if (sendButton.repeatedTap()) {
                    return;
                }
                sendButton.requestSms(0, phone, "", new Runnable() {
                    @Override
                    public void run() {
                        if (switchListener != null) {
                            switchListener.onSwitch(phone, UserInfoManager.getUserInfo(context).getLevel());
                        }
                    }
                });
            }
        });
        return layout;
    }
}
