package com.veldezo.zendanix.sdk.game.floatview.center.view;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.veldezo.zendanix.sdk.base.listener.FinishListener;
import com.veldezo.zendanix.sdk.base.util.CommonUtils;
import com.veldezo.zendanix.sdk.base.util.ToastUtils;
import com.veldezo.zendanix.sdk.base.util.ViewUtils;
import com.veldezo.zendanix.sdk.game.login.dialog.input.CountdownButton;

/**
 * 绑定手机第一步：输入手机号并发送验证码，发送成功后交给监听者（显示 PhoneBindView 输入验证码）。
 */
public class CertificationPhoneView extends CardPanel {

    public interface CertificationPhoneListener {
        /** @param countdown 重新发送前剩余的秒数 */
        void onPhoneSubmitted(String phone, int countdown);
    }

    private FinishListener finishListener;
    private CertificationPhoneListener listener;
    private EditText phoneInput;
    private CountdownButton sendButton;

    public CertificationPhoneView(Context context) {
        super(context);
        title = "绑定手机";
        init(context);
    }

    public void setFinishListener(FinishListener finishListener) {
        this.finishListener = finishListener;
    }

    public void setCertificationPhoneListener(CertificationPhoneListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCloseClick() {
        finishListener.onFinish();
    }

    @Override
    protected void bindViews(Context context) {
        addText(context, "绑定手机后可用手机号登录和找回密码");
        phoneInput = new EditText(context);
        phoneInput.setInputType(InputType.TYPE_CLASS_PHONE);
        phoneInput.setHint("请输入手机号");
        phoneInput.setTextSize(14);
        phoneInput.setSingleLine();
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewUtils.getDip(context, 240), LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, ViewUtils.getDip(context, 20), 0, 0);
        body.addView(phoneInput, lp);

        sendButton = new CountdownButton(context, "获取验证码");
        addButton(context, sendButton, sendButton.getText().toString());
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String phone = phoneInput.getText().toString().trim();
                if (CountdownButton.counting) {
                    return;
                }
                if (!CommonUtils.isPhoneNumber(phone)) {
                    ToastUtils.showToast(getContext(), "请输入正确的手机号");
                    return;
                }
                if (sendButton.repeatedTap()) {
                    return;
                }
                sendButton.requestSms(0, phone, "", new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onPhoneSubmitted(phone, CountdownButton.time);
                        }
                    }
                });
            }
        });
    }
}
