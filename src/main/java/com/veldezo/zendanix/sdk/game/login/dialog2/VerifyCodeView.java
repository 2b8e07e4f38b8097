package com.veldezo.zendanix.sdk.game.login.dialog2;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.base.share.TjUtils;
import com.veldezo.zendanix.sdk.base.view.DialogCommonLayout;

/**
 * 找回密码第二步（主题 1、2）：输入收到的验证码和新密码后提交。
 */
public class VerifyCodeView extends DialogCommonLayout {

    /** 提交验证码和新密码时 onSubmit 的 type */
    private static final int TYPE_RESET_PASSWORD = 2;

    public interface VerifyCodeListener {
        /** @param trackInfo "开始时间,统计次数" */
        void onSubmit(int type, String verifyCode, String newPassword, String trackInfo);
    }

    private VerifyCodeListener listener;
    private TextView hintText;
    private EditText codeInput;
    private EditText passwordInput;

    public VerifyCodeView(Context context) {
        super(context);
        setTitle("重置密码");
        setBackIconVisible(true);
        titleBar.setCloseIconVisible(false);
    }

    public void setListener(VerifyCodeListener listener) {
        this.listener = listener;
    }

    public void setAccount(String account) {
        hintText.setText("验证码已发送，账号：" + account);
    }

    /** 清空已输入的验证码和新密码 */
    public void reset() {
        codeInput.setText("");
        passwordInput.setText("");
    }

    @Override
    protected View initContent() {
        LinearLayout layout = FormViews.column(context);
        hintText = FormViews.text(context, layout, "");
        codeInput = FormViews.input(context, layout, "请输入验证码", InputType.TYPE_CLASS_NUMBER);
        passwordInput = FormViews.input(context, layout, "请输入新密码",
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        FormViews.button(context, layout, null, "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSubmit(TYPE_RESET_PASSWORD, codeInput.getText().toString(),
                            passwordInput.getText().toString(),
                            TjUtils.combinationString(context, System.currentTimeMillis()));
                }
            }
        });
        return layout;
    }
}
