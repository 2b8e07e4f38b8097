package com.veldezo.zendanix.sdk.game.login.dialog2;

import android.content.Context;
import android.graphics.Paint;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.base.share.SdkThemeColors;
import com.veldezo.zendanix.sdk.base.util.ViewUtils;
import com.veldezo.zendanix.sdk.base.view.DialogCommonLayout;

/**
 * 找回密码（主题 1、2）：输入账号后向绑定的手机发验证码，或联系在线客服。
 */
public class ServiceCenterView extends DialogCommonLayout {

    /** 请求短信验证码时 onCodeRequest 的 type */
    private static final int TYPE_SMS_CODE = 5;

    public interface ServiceCenterListener {
        void onOnlineServiceClick();

        void onCodeRequest(int type, String account);
    }

    private ServiceCenterListener listener;
    private EditText accountInput;

    public ServiceCenterView(Context context) {
        super(context);
        setTitle("找回密码");
        setBackIconVisible(true);
        titleBar.setCloseIconVisible(false);
    }

    public void setListener(ServiceCenterListener listener) {
        this.listener = listener;
    }

    public void setAccount(String account) {
        accountInput.setText(account);
    }

    @Override
    protected View initContent() {
        LinearLayout layout = FormViews.column(context);
        FormViews.text(context, layout, "验证码将发送到账号绑定的手机");
        accountInput = FormViews.input(context, layout, "请输入账号", InputType.TYPE_CLASS_TEXT);
        FormViews.button(context, layout, null, "获取验证码", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCodeRequest(TYPE_SMS_CODE, accountInput.getText().toString().trim());
                }
            }
        });
        TextView online = FormViews.text(context, layout, "未绑定手机？联系在线客服");
        online.setTextColor(SdkThemeColors.getViewBgColor());
        online.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        online.setPadding(0, ViewUtils.getDip(context, 15), 0, 0);
        online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onOnlineServiceClick();
                }
            }
        });
        return layout;
    }
}
