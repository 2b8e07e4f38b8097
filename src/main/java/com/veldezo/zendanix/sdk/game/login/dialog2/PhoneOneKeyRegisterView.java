/*
 * Shows the phone one-key registration prompt: a title bar with a close icon, an authorize button
 * with explanatory text above it, and a "not now" text row at the bottom. The authorize button
 * forwards to the OneKeyAuthCallback set through setCallback. Both the close icon and the refuse
 * text end in ViewCloseCallback.onClose, and the refuse text logs a tracking event first. Both
 * callbacks stay null until their setters are called, and until then the matching clicks do
 * nothing. initContent builds the layout from nested RelativeLayouts linked by ids 57 and 64.
 */
package com.veldezo.zendanix.sdk.game.login.dialog2;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.base.constant.Constants2;
import com.veldezo.zendanix.sdk.base.share.SdkThemeColors;
import com.veldezo.zendanix.sdk.base.share.TjUtils;
import com.veldezo.zendanix.sdk.base.share.ViewCloseCallback;
import com.veldezo.zendanix.sdk.base.util.ViewUtils;
import com.veldezo.zendanix.sdk.base.view.CloseIconTitleBar;
import com.veldezo.zendanix.sdk.base.view.DialogCommonLayout;
import com.veldezo.zendanix.sdk.base.view.TitleBar;

public class PhoneOneKeyRegisterView extends DialogCommonLayout implements View.OnClickListener{
    /**
     * Kept as a field only so that onClick can recognise it by identity.
     */
    private TextView authRefuseText;
    private OneKeyAuthCallback callback;
    private ViewCloseCallback viewCloseCallback;

    /**
     * Implemented by the caller to act on the authorize button; the view does nothing else on that
     * click.
     */
    public interface OneKeyAuthCallback {
        void onAuthorizeClick();
    }

    public void setCallback(OneKeyAuthCallback callback) {
        this.callback = callback;
    }

    private void initTitleAndClose() {
        setTitle("手机一键注册");
        setTitleSize(18f);
        setBackIconVisible(false);
        // The close click only notifies, and leaves hiding or dismissing the view to whoever set
        // viewCloseCallback.
        setOnCloseClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (viewCloseCallback != null) {
                    viewCloseCallback.onClose();
                }
            }
        });
    }

    public PhoneOneKeyRegisterView(Context context) {
        super(context);
        initTitleAndClose();
    }

    @Override
    protected View initContent() {
        // 窗口所有控件
        RelativeLayout content = new RelativeLayout(context);
        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        content.setGravity(Gravity.CENTER);
        content.setLayoutParams(contentParams);

        // 窗口内容控件
        RelativeLayout layoutCenter = new RelativeLayout(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        content.addView(layoutCenter, layoutParams);

        // addRefuseRow creates id 57, which the authorize section's ABOVE rule refers to.
        addRefuseRow(context, layoutCenter);

        addAuthorizeSection(context, layoutCenter);

        return content;
    }

    @Override
    protected TitleBar initTitleBar() {
        return new CloseIconTitleBar(context);
    }

    private void addAuthorizeSection(Context context, RelativeLayout layout) {
        RelativeLayout authLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams authLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        authLayoutParams.addRule(RelativeLayout.BELOW, 56);
        // The ABOVE rule on 57 keeps the section clear of the refuse row at the bottom, and the
        // section stretches over the space above it.
        authLayoutParams.addRule(RelativeLayout.ABOVE, 57);
        authLayoutParams.setMargins(ViewUtils.getDip(context, 30), 0, ViewUtils.getDip(context, 30), 0);
        authLayout.setGravity(Gravity.CENTER);
        layout.addView(authLayout, authLayoutParams);

        Button authorizeButton = new Button(context);
        // Id 64 is the anchor for the info block's ABOVE rule below.
        authorizeButton.setId(64);
        RelativeLayout.LayoutParams authorizeButtonParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ViewUtils.getDip(context, 26));
        authorizeButton.setPadding(0, 0, 0, 0);
        authorizeButton.setBackground(ViewUtils.createBackground(getContext(), SdkThemeColors.getViewBgColor(), 4));
        authorizeButton.setTextSize(12f);
        // Pinned to the bottom of the section, so the button sits directly over the refuse row and
        // the info text fills the space above it.
        authorizeButtonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        authorizeButton.setText("授权");
        authorizeButton.setTextColor(0xFFFFFFFF);
        authorizeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    callback.onAuthorizeClick();
                }
            }
        });
        authorizeButton.setContentDescription("phone-register-btn-authorization");
        authLayout.addView(authorizeButton, authorizeButtonParams);

        RelativeLayout authLayoutInfo = new RelativeLayout(context);
        RelativeLayout.LayoutParams authLayoutInfoParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // Placed above the authorize button (id 64) with a 10dp gap.
        authLayoutInfoParams.addRule(RelativeLayout.ABOVE, 64);
        authLayoutInfoParams.setMargins(0, 0, 0, ViewUtils.getDip(context, 10));
        authLayoutInfo.setGravity(Gravity.CENTER);
        authLayout.addView(authLayoutInfo, authLayoutInfoParams);

        TextView authInfoText = new TextView(context);
        RelativeLayout.LayoutParams authInfoParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        authInfoParams.setMargins(0, ViewUtils.getDip(context, 8), 0, 0);
        authInfoText.setGravity(Gravity.CENTER_HORIZONTAL);
        authInfoText.setText(Constants2.DialogStrings.AUTH_INFO_TEXT);
        authInfoText.setTextSize(12f);
        authInfoText.setTextColor(0xFF696969);
        authLayoutInfo.addView(authInfoText, authInfoParams);

    }

    private void addRefuseRow(Context context, RelativeLayout layout){
        RelativeLayout authRefuseRow = new RelativeLayout(context);
        authRefuseRow.setId(57);
        RelativeLayout.LayoutParams authRefuseRowParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ViewUtils.getDip(context, 40));
        authRefuseRow.setPadding(0, ViewUtils.getDip(context, 8), 0, ViewUtils.getDip(context, 8));
        authRefuseRowParams.setMargins(ViewUtils.getDip(context, 30), 0, ViewUtils.getDip(context, 30), 0);
        // MATCH_PARENT equals RelativeLayout.TRUE (-1), so this pins the row to the bottom. At
        // 40dp tall with 8dp top and bottom padding, 24dp is left for the text.
        authRefuseRowParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.LayoutParams.MATCH_PARENT);
        layout.addView(authRefuseRow, authRefuseRowParams);

        authRefuseText = new TextView(context);
        RelativeLayout.LayoutParams authRefuseTextParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        authRefuseTextParams.setMargins(0, 0, 0, ViewUtils.getDip(context, 8));
        authRefuseText.setGravity(Gravity.CENTER_HORIZONTAL);
        authRefuseText.setText(Constants2.DialogStrings.AUTH_REFUSE_TEXT);
        authRefuseText.setTextSize(10);
        authRefuseText.setTextColor(0xFF696969);
        authRefuseText.setOnClickListener(this);
        authRefuseRow.addView(authRefuseText, authRefuseTextParams);
    }

    @Override
    public void onClick(View view) {
        if (view == authRefuseText) {
            // Logs click event 63 on "other_login_page" with the current time in milliseconds, the
            // running tracking count, result false and the refuse label. It then closes the same
            // way the close icon does.
            TjUtils.clickEventAndResult(context, "other_login_page", 63,
                    String.valueOf(System.currentTimeMillis()),
                    TjUtils.getTjCount(context), false, "暂不授权");

            if (viewCloseCallback != null) {
                viewCloseCallback.onClose();
            }
        }
    }

    /**
     * Shared by the close icon and the refuse text; while it is unset, neither of them closes
     * anything.
     */
    public void setViewCloseCallback(ViewCloseCallback viewCloseCallback) {
        this.viewCloseCallback = viewCloseCallback;
    }
}
