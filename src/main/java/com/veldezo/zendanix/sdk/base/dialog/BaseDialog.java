/*
 * Base for the SDK's dialogs. onCreate first sets up a transparent, untitled, centred window, then
 * lets the subclass build its views in initView, then applies immersive full-screen flags and the
 * outside-touch rule. Each started dialog registers with DialogManager under its simple class name
 * and is removed again on stop. The immersive flags are reapplied whenever the window regains
 * focus. Subclasses may override getY to move the window up or down from centre, and
 * setDismissOutside to allow closing by a touch outside.
 */
package com.veldezo.zendanix.sdk.base.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.veldezo.zendanix.sdk.base.constant.Constants2;
import com.veldezo.zendanix.sdk.base.share.LocalStorageMain;

/**
 * Dialog 基类，定义Dialog的基本属性
 */
public abstract class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
    }

    /**
     * Must run before initView, because requestFeature is only accepted before setContentView is
     * called.
     */
    private void initDialog() {
        Window window = getWindow();
        if (null == window) return;
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        // The flag is assigned rather than ORed in, so any flags already in the attributes are
        // replaced.
        lp.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        lp.x = 0;
        // With CENTER gravity, y is an offset from the centre, and a negative value moves the
        // window up.
        lp.y = getY();
        window.setAttributes(lp);
    }

    /**
     * Dialog 展示坐标系
     */
    protected int getY() {
        boolean hasHide = LocalStorageMain.getInstance(getContext()).getBoolean(Constants2.StorageKeys.HIDDEN_KEY, false);
        int keyboardHeight = LocalStorageMain.getInstance(getContext()).getInt(Constants2.StorageKeys.HEIGHT_KEY, 0);
        // Example: a stored height of 600 px with the hidden flag false gives -300, which lifts
        // the dialog by half the keyboard. A missing or zero height gives 0.
        if (!hasHide && keyboardHeight > 0) {
            return -(keyboardHeight / 2);
        } else {
            return 0;
        }
    }

    /**
     * 初始子类视图
     */
    protected abstract void initView();

    /**
     * Dialog 属性
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initDialog();
        initView();
        setFullScreen(true);
        setCanceledOnTouchOutside(setDismissOutside());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Keyed by simple class name, and onStop removes the dialog with the same key.
        DialogManager.getInstance().putDialog(getClass().getSimpleName(), this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        DialogManager.getInstance().removeDialog(getClass().getSimpleName());
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Losing focus passes false, which leaves the flags unchanged; regaining focus reapplies
        // them.
        setFullScreen(hasFocus);
    }

    /**
     * 是否能在Dialog之外取消,采用点击Dialog以外的区域不收起Dialog
     */
    protected boolean setDismissOutside() {
        return false;
    }

    /**
     * 设置全屏沉浸模式
     */
    @SuppressLint("InlinedApi")
    protected void setFullScreen(boolean isFullscreen) {
        if (isFullscreen) {
            if (Build.VERSION.SDK_INT >= 19) {
                int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                        | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                Window window = getWindow();
                View decorView = window.getDecorView();
                decorView.setSystemUiVisibility(uiOptions);
            }
        }
    }

}
