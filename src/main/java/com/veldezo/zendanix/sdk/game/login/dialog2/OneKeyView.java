package com.veldezo.zendanix.sdk.game.login.dialog2;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.veldezo.zendanix.sdk.base.view.DialogCommonLayout;

/**
 * 一键登录页：用本设备直接登录，返回回到账号登录。
 */
public class OneKeyView extends DialogCommonLayout {

    public interface OneKeyListener {
        void onOneKeyLogin();
    }

    private OneKeyListener listener;

    public OneKeyView(Activity activity) {
        super(activity);
        setTitle("一键登录");
        setBackIconVisible(true);
        titleBar.setCloseIconVisible(false);
    }

    public void setListener(OneKeyListener listener) {
        this.listener = listener;
    }

    @Override
    protected View initContent() {
        LinearLayout layout = FormViews.column(context);
        FormViews.text(context, layout, "无需注册，使用本设备直接登录游戏");
        FormViews.button(context, layout, null, "一键登录", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onOneKeyLogin();
                }
            }
        });
        return layout;
    }
}
