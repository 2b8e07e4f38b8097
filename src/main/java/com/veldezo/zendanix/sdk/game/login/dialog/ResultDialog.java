/*
 * Wraps a RegisterView in a transparent wrap-content container and turns its outcomes into
 * ResultListener codes. A completed registration dismisses and reports SUCCESS. The view's finish
 * signal dismisses and reports CLOSE. The registered account is not passed on.
 */
package com.veldezo.zendanix.sdk.game.login.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.veldezo.zendanix.sdk.base.dialog.BaseDialog;
import com.veldezo.zendanix.sdk.base.listener.FinishListener;
import com.veldezo.zendanix.sdk.game.floatview.center.view.RegisterView;

public class ResultDialog extends BaseDialog implements FinishListener {

    private ResultListener listener;
    public static final int CLOSE = 0;//关闭对话框
    public static final int SUCCESS = 1;//注册成功
    private Context context;

    /**
     * The listener is called without a null check in both outcomes, so it must be non-null.
     */
    public ResultDialog(Context context, ResultListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected void initView() {
        LinearLayout container = new LinearLayout(context);
        container.setBackgroundColor(Color.TRANSPARENT);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setGravity(Gravity.CENTER);
        container.setLayoutParams(layoutParams);
        setContentView(container);

        // RegisterView reports registration through RegisterListener and closing through this
        // dialog as its FinishListener.
        RegisterView registerView = new RegisterView(context);
        registerView.setRegisterListener(new RegisterView.RegisterListener() {
            @Override
            public void onAccountRegistered(String account) {
                dismiss();
                listener.onResult(SUCCESS);
            }
        });
        registerView.setFinishListener(this);
        container.addView(registerView);
    }

    /**
     * Dismisses before reporting CLOSE, the same order as the success path.
     */
    @Override
    public void onFinish() {
        dismiss();
        listener.onResult(CLOSE);
    }

    /**
     * Receives CLOSE or SUCCESS.
     */
    public interface ResultListener {
        void onResult(int resultCode);
    }
}
