package com.veldezo.zendanix.sdk.game.floatview.center.view;

import android.content.Context;
import android.view.View;

import com.veldezo.zendanix.sdk.base.bean.UserInfo;
import com.veldezo.zendanix.sdk.base.listener.FinishListener;
import com.veldezo.zendanix.sdk.base.share.UserInfoManager;
import com.veldezo.zendanix.sdk.game.login.dialog.input.CountdownButton;

/**
 * 解绑手机第一步：显示当前账号和已绑定的手机，向该手机发送验证码，发送成功后交给监听者
 * （显示 PhoneVerifyView 输入验证码并解绑）。同 UnbindPhoneView2 的前半部分。
 */
public class UnbindPhoneView extends CardPanel {

    public interface UnbindPhoneListener {
        /** @param countdown 重新发送前剩余的秒数 */
        void onUnbindRequested(int countdown);
    }

    private FinishListener finishListener;
    private UnbindPhoneListener listener;
    private CountdownButton sendButton;

    public UnbindPhoneView(Context context) {
        super(context);
        title = "解绑手机";
        init(context);
    }

    public void setFinishListener(FinishListener finishListener) {
        this.finishListener = finishListener;
    }

    public void setUnbindPhoneListener(UnbindPhoneListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCloseClick() {
        finishListener.onFinish();
    }

    @Override
    protected void bindViews(Context context) {
        UserInfo userInfo = UserInfoManager.getUserInfo(context);
        addText(context, "当前账号：" + userInfo.getLoginAccount());
        addText(context, "已绑定手机：" + userInfo.getMobile());
        addText(context, "解绑需要验证已绑定手机收到的验证码");

        sendButton = new CountdownButton(context, "获取验证码");
        addButton(context, sendButton, sendButton.getText().toString());
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CountdownButton.counting) {
                    return;
                }
                if (sendButton.repeatedTap()) {
                    return;
                }
                sendButton.requestSms(1, "", "", new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onUnbindRequested(CountdownButton.time);
                        }
                    }
                });
            }
        });
    }
}
