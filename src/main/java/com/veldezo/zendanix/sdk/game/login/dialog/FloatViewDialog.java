/*
 * Shows a phone-entry step (CertificationPhoneView) in a transparent wrap-content container. Once
 * a phone is submitted, it swaps in a PhoneBindView for that phone, and that view's back click
 * swaps the first view back in. The container holds one of the two views at a time. Both views
 * report finishing through this dialog as their FinishListener, which dismisses it.
 */
package com.veldezo.zendanix.sdk.game.login.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.veldezo.zendanix.sdk.base.dialog.BaseDialog;
import com.veldezo.zendanix.sdk.base.listener.FinishListener;
import com.veldezo.zendanix.sdk.game.floatview.center.view.CertificationPhoneView;
import com.veldezo.zendanix.sdk.game.floatview.center.view.PhoneBindView;

public class FloatViewDialog extends BaseDialog implements FinishListener {

    private LinearLayout container;
    private Context context;
    /**
     * centerView is created once and re-added when going back. detailView is replaced by a new
     * PhoneBindView on each submission.
     */
    private CertificationPhoneView centerView;
    private PhoneBindView detailView;

    public FloatViewDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void initView() {

        container = new LinearLayout(context);
        container.setBackgroundColor(Color.TRANSPARENT);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setGravity(Gravity.CENTER);
        container.setLayoutParams(layoutParams);

        setContentView(container);

        centerView = new CertificationPhoneView(context);
        centerView.setFinishListener(this);
        centerView.setCertificationPhoneListener(new CertificationPhoneView.CertificationPhoneListener() {
            @Override
            public void onPhoneSubmitted(String phone, int phoneValue) {

                // 切换到详情视图，返回时切回
                detailView = new PhoneBindView(context, phone, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // removeAllViews detaches the current child first. Adding a view that
                        // still has a parent throws, so re-adding centerView relies on this order.
                        container.removeAllViews();
                        container.addView(centerView);
                    }
                });

                detailView.setFinishListener(FloatViewDialog.this);

                // Same swap in the other direction: the entry view is removed before the detail
                // view is added.
                container.removeAllViews();
                container.addView(detailView);
            }
        });
        container.addView(centerView);

    }

    /**
     * Called by either view through FinishListener; it only dismisses.
     */
    @Override
    public void onFinish() {
        dismiss();
    }
}
