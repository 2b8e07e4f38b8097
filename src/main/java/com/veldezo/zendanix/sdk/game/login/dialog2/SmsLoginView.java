package com.veldezo.zendanix.sdk.game.login.dialog2;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.base.share.SdkThemeColors;

/**
 * 主题 1、2 的手机号登录页：即 PhoneLoginDialog，底部一行（id 18）加上注册入口，返回交给 SmsLoginListener。
 */
public class SmsLoginView extends PhoneLoginDialog {

    public interface SmsLoginListener {
        void onRegisterClick();

        void onBackClick();
    }

    public SmsLoginView(Context context, Activity activity, final SmsLoginListener listener) {
        super(activity);
        setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onBackClick();
            }
        });
        TextView register = new TextView(context);
        register.setText("没有账号？立即注册");
        register.setTextSize(12);
        register.setTextColor(SdkThemeColors.getViewBgColor());
        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onRegisterClick();
            }
        });
        ((RelativeLayout) findViewById(18)).addView(register);
    }
}
