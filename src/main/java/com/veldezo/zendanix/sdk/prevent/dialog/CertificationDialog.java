/*
 * Shows the real-name verification dialog. While building its view it asks the server, with a
 * loading indicator, whether an ID-verification gift exists, and adds the RealNameView only after
 * that request succeeds or fails. RealNameView's callbacks turn each user outcome into a
 * DialogCallback call, a PreventManager.start call for login flows, a follow-up
 * RealNameFailDialog, or a dismiss. onSwitchView swaps the verify and detail views inside the same
 * container and reuses each once built.
 */
package com.veldezo.zendanix.sdk.prevent.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.veldezo.zendanix.sdk.base.cmd.BaseRequest;
import com.veldezo.zendanix.sdk.base.cmd.CommonParams;
import com.veldezo.zendanix.sdk.base.dialog.BaseDialog;
import com.veldezo.zendanix.sdk.base.listener.OnViewSwitchListener;
import com.veldezo.zendanix.sdk.base.net.ResponseCallback;
import com.veldezo.zendanix.sdk.base.share.UserInfoManager;
import com.veldezo.zendanix.sdk.base.util.CommonUtils;
import com.veldezo.zendanix.sdk.base.util.ViewUtils;
import com.veldezo.zendanix.sdk.prevent.PreventManager;
import com.veldezo.zendanix.sdk.prevent.cmd.CmdCheckIdGift;
import com.veldezo.zendanix.sdk.prevent.dialog2.CertificationVerifyLayout;
import com.veldezo.zendanix.sdk.prevent.dialog2.RealNameView;

public class CertificationDialog extends BaseDialog implements OnViewSwitchListener {

    private LinearLayout container;

    private RealNameView verifyView;

    private CertificationVerifyLayout detailView;

    private Context context;

    private int dialogType;

    /**
     * Built in initView and reused for every child view, so each fills the fixed 310×290 dp
     * container.
     */
    private ViewGroup.LayoutParams childLayoutParams = null;

    private DialogCallback callback;

    /**
     * Stays false unless the server returns idGift > 0. It must be settled before addVerifyView,
     * because RealNameView takes it at construction and a later change does not reach it.
     */
    private boolean hasIdGift;

    public CertificationDialog(Context context, int dialogType) {
        super(context);
        this.context = context;
        this.dialogType = dialogType;
    }

    @Override
    protected void initView() {

        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackground(ViewUtils.getRoundDrawable(context, Color.WHITE, 10));
        container.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewUtils.getDip(context, 310), ViewUtils.getDip(context, 290));

        Window window = getWindow();
        // Turns on hardware acceleration for this dialog's window only.
        window.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        setContentView(container, params);

        childLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // Common request fields are copied first, then the user's coreUser and sessionId are added
        // from the stored user info.
        CmdCheckIdGift.Params params2 = new CmdCheckIdGift.Params();
        CommonUtils.copyFields(CommonParams.create(context), params2);
        params2.coreUser = UserInfoManager.getUserInfo(context).getCoreUser();
        params2.sessionId = UserInfoManager.getUserInfo(context).getSessionId();

        BaseRequest<CmdCheckIdGift.Params, CmdCheckIdGift.Results> checkIdGiftCmd = new CmdCheckIdGift();
        checkIdGiftCmd.setShowLoading(true);
        checkIdGiftCmd.setLoadingMessage("加载中...");
        checkIdGiftCmd.execute(context, params2, new ResponseCallback<CmdCheckIdGift.Results>() {
            @Override
            public void onSuccess(CmdCheckIdGift.Results results, String apiName) {
                handleSuccess(results, apiName);
            }

            void handleSuccess(CmdCheckIdGift.Results results, String apiName) {
                if (results.data != null) {
                    hasIdGift = results.data.idGift > 0;
                }
                // The view is added only once the gift check has answered, so the container stays
                // empty while loading.
                addVerifyView(container);
            }

            @Override
            public void onFailure(int code, String message, String apiName) {
                // A failed check still shows the verify view, with hasIdGift left false.
                addVerifyView(container);
            }
        });
    }

    /**
     * Replaces the verifyView field, so onSwitchView later reuses this instance.
     */
    private void addVerifyView(LinearLayout container) {
        verifyView = new RealNameView(context, dialogType, hasIdGift, verifyListener);
        verifyView.setEventListener(this);
        container.addView(verifyView, childLayoutParams);
    }

    public void setCallback(DialogCallback callback) {
        this.callback = callback;
    }


    private RealNameView.RealNameCallback verifyListener = new RealNameView.RealNameCallback() {
        // Only LOGIN_SHOW_TYPE reports onSkip; for other types, back only closes the dialog.
        @Override
        public void onBackClick() {
            dismiss();
            if (dialogType == PreventManager.LOGIN_SHOW_TYPE) {
                if (callback != null) {
                    callback.onSkip();
                }
            }
        }

        @Override
        public void onRealNameDone() {

            if (callback != null) {
                callback.onSuccess();
            }
            if (hasIdGift) {
                PreventManager.preventParams.successAction.show();
            }
            PreventManager.start((Activity) context);

            dismiss();
        }

        @Override
        public void onRealNameReview() {
            // Hands off to RealNameFailDialog with the same callback and dialog type, so a retry
            // from there reopens this flow unchanged.
            dismiss();
            RealNameFailDialog failDialog = new RealNameFailDialog(context, UserInfoManager.getUserInfo(context).getAuthImTips(), callback, dialogType);
            failDialog.show();
        }

        @Override
        public void onSkip() {
            if (callback != null) {
                callback.onClose();
            }
            if (dialogType == PreventManager.LOGIN_SHOW_TYPE || dialogType == PreventManager.LOGIN_DELAY_SHOW_TYPE) {
                PreventManager.start((Activity) context);
            }
            dismiss();
        }

        @Override
        public void onCustomerServiceClick() {
            // Needs customerServiceAction set in preventParams; the dialog stays open.
            PreventManager.preventParams.customerServiceAction.show();
        }

        @Override
        public void onClose() {
            dismiss();
        }
    };

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onSwitchView(String viewName) {
        if (viewName.equals("CERTIFICATION_DETAIL_VIEW")) {
            if (detailView == null) {
                detailView = new CertificationVerifyLayout(context, PreventManager.preventParams.isLandscape, false);
                detailView.setVerifyListener(this);
            }
            container.removeAllViews();
            container.addView(detailView, childLayoutParams);
        }

        if (viewName.equals("CERTIFICATION_VERIFY_VIEW")) {
            if (verifyView == null) {
                verifyView = new RealNameView(context, dialogType, hasIdGift, verifyListener);
                verifyView.setEventListener(this);
            }
            container.removeAllViews();
            container.addView(verifyView, childLayoutParams);
        }
    }

    /**
     * Reported to the caller of showRealNameDialog: onSuccess after verification, onClose when
     * skipped or closed, and onSkip only from the back action of a login dialog.
     */
    public interface DialogCallback {

        public void onSuccess();

        public void onClose();

        void onSkip();
    }

}
