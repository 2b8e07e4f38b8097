package com.veldezo.zendanix.sdk.game.login.dialog2;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.veldezo.zendanix.sdk.base.share.ViewCloseCallback;
import com.veldezo.zendanix.sdk.base.view.DialogCommonLayout;

/**
 * 注册成功后询问是否把账号密码保存为图片（需要储存权限）。关闭按钮走 ViewCloseCallback。
 */
public class StoragePermissionView extends DialogCommonLayout {

    public interface PermissionClickListener {
        void onClick();
    }

    private ViewCloseCallback viewCloseCallback;
    private PermissionClickListener permissionClickListener;

    public StoragePermissionView(Activity activity) {
        super(activity);
        setTitle("保存账号");
        setBackIconVisible(false);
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

    public void setPermissionClickListener(PermissionClickListener listener) {
        this.permissionClickListener = listener;
    }

    @Override
    protected View initContent() {
        LinearLayout layout = FormViews.column(context);
        FormViews.text(context, layout, "为防止遗忘，可将账号和密码保存为图片到相册，需要授权储存权限。");
        FormViews.button(context, layout, null, "保存到相册", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (permissionClickListener != null) {
                    permissionClickListener.onClick();
                }
            }
        });
        return layout;
    }
}
