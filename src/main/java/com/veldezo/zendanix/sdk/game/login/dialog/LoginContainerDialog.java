/*
 * Hosts a two-step login flow in a 300 by 250 dp white rounded card: first an AccountInputView,
 * then a VerifyCodeView2 for the account that view hands over. The switch listener hides the
 * account view and shows the verify view. It creates the verify view on the first switch and
 * reuses it after that. The verify view's back control and the system back key both return to the
 * account view. A successful verification or the account view's close callback dismisses the
 * dialog. The cancelable flag is passed to AccountInputView and also decides whether back from the
 * account view may dismiss.
 */
package com.veldezo.zendanix.sdk.game.login.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.veldezo.zendanix.sdk.base.dialog.BaseDialog;
import com.veldezo.zendanix.sdk.base.share.ViewCloseCallback;
import com.veldezo.zendanix.sdk.base.util.ViewUtils;
import com.veldezo.zendanix.sdk.game.login.dialog2.AccountInputView;
import com.veldezo.zendanix.sdk.game.login.dialog2.VerifyCodeView2;

/**  
 * 标题：LoginContainerDialog.java
 */
public class LoginContainerDialog extends BaseDialog {
    /**
     * When false, a back press on the account view does nothing, so only the views' own callbacks
     * can close the dialog.
     */
    private boolean cancelable = true;
    private Context context;

    private RelativeLayout relativeLayoutMain;

    public LoginContainerDialog(Context context, boolean cancelable) {
        super(context);
        this.context = context;
        this.cancelable = cancelable;
    }

    @Override
    protected void initView() {
        LinearLayout linearLayoutAll = new LinearLayout(getContext());

        linearLayoutAll.setBackgroundColor(Color.TRANSPARENT);
        android.widget.LinearLayout.LayoutParams linearLayoutParamsAll = new android.widget.LinearLayout.LayoutParams(
                ViewUtils.getDip(getContext(), 300),
                ViewUtils.getDip(getContext(), 250));
        linearLayoutAll.setOrientation(LinearLayout.HORIZONTAL);
        linearLayoutAll.setGravity(Gravity.CENTER);
        linearLayoutAll.setLayoutParams(linearLayoutParamsAll);
        setContentView(linearLayoutAll);

        relativeLayoutMain = new RelativeLayout(context);
        relativeLayoutMain.setBackground(
                ViewUtils.createRoundBackground(context, Color.WHITE, 10));
        ViewGroup.LayoutParams relativeLayoutParamsMain = new ViewGroup.LayoutParams(
            ViewUtils.getDip(context, 300), ViewUtils.getDip(context, 250));
        relativeLayoutMain.setGravity(Gravity.CENTER);
        relativeLayoutMain.setLayoutParams(relativeLayoutParamsMain);
        linearLayoutAll.addView(relativeLayoutMain);

        loginView = new AccountInputView(context, cancelable);

        RelativeLayout.LayoutParams relativeLayoutParamsChangeLogin = new RelativeLayout.LayoutParams(
                ViewUtils.getDip(context, 300), ViewUtils.getDip(context, 250));

        // This callback dismisses unconditionally; cancelable is not checked here.
        loginView.setViewCloseCallback(new ViewCloseCallback() {
            public void onClose() {
                LoginContainerDialog.this.dismiss();
            }
        });

        // Hide the account input and show the verification code view for the given account
        loginView.setSwitchListener(new AccountInputView.SwitchListener() {
            public void onSwitch(String account, int level) {
                LoginContainerDialog.this.loginView.setVisibility(View.GONE);
                // The account is set on every switch, so a reused view targets the latest account.
                if (verifyView == null) {
                    verifyView = new VerifyCodeView2(context, false);
                    verifyView.setAccount(account);

                    verifyView.setOnBackClickListener(new View.OnClickListener() {

                        public void onClick(View v) {
                            verifyView.setVisibility(View.GONE);
                            loginView.setVisibility(View.VISIBLE);
                        }
                    });
                    RelativeLayout.LayoutParams verifyLayout = new RelativeLayout.LayoutParams(
                            ViewUtils.getDip(context, 300),
                            ViewUtils.getDip(context, 250));
                    verifyView
                            .setVerifySuccessListener(new VerifyCodeView2.VerifySuccessListener() {
                                public void onSuccess() {
                                    LoginContainerDialog.this.dismiss();
                                }
                            });
                    // Added after loginView, so it lies above it in the card; the two never show
                    // together because every switch and back step hides one and shows the other.
                    relativeLayoutMain.addView(verifyView,
                            verifyLayout);
                } else {
                    verifyView.setAccount(account);
                    // Clears any code typed for the previous account before the view is shown
                    // again.
                    verifyView.getCodeInput().setText("");
                    verifyView.setVisibility(View.VISIBLE);
                }
            }
        });

        relativeLayoutMain.addView(loginView, relativeLayoutParamsChangeLogin);
    }

    private AccountInputView loginView;
    private VerifyCodeView2 verifyView;

    @Override
    public void onBackPressed() {
        // Back first steps from the verify view to the account view; only when the verify view is
        // absent or hidden does cancelable decide whether the dialog closes.
        if (verifyView != null && verifyView.getVisibility() == View.VISIBLE) {
            verifyView.setVisibility(View.GONE);
            loginView.setVisibility(View.VISIBLE);
        } else {
            if (cancelable) {
                dismiss();
            }
        }
    }
}
