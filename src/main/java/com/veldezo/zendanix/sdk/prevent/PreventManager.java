/*
 * Exposes static entry points for the anti-addiction flow and forwards timing, upload and polling
 * work to the CountDownUtils singleton. The host sets preventParams first, because the dialogs
 * read its texts, switches and action callbacks. showRealNameDialog checks the user's verification
 * status and either opens CertificationDialog or, for login-triggered calls, goes straight to
 * starting the upload and closing. checkAgeWarningTips fetches an age notice from the server and
 * shows it as a toast.
 */
package com.veldezo.zendanix.sdk.prevent;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.veldezo.zendanix.sdk.base.cmd.CommonParams;
import com.veldezo.zendanix.sdk.base.constant.Constants2;
import com.veldezo.zendanix.sdk.base.net.ResponseCallback;
import com.veldezo.zendanix.sdk.base.share.LocalStorageMain;
import com.veldezo.zendanix.sdk.base.share.UserInfoManager;
import com.veldezo.zendanix.sdk.base.util.CommonUtils;
import com.veldezo.zendanix.sdk.base.util.DebugLog;
import com.veldezo.zendanix.sdk.base.view.ToastView;
import com.veldezo.zendanix.sdk.prevent.cmd.CmdCheckAgeWarningTips;
import com.veldezo.zendanix.sdk.prevent.dialog.CertificationDialog;
import com.veldezo.zendanix.sdk.prevent.dialog.CertificationDialog.DialogCallback;

public class PreventManager {
    /**
     * Shared by the dialogs and dereferenced without null checks, so it must be set before
     * showRealNameDialog or any dialog runs.
     */
    public static PreventParams preventParams;

    /**
     * Starts true and is only set false in this class, through hideNavigation.
     */
    public static boolean navigationShow = true;

    public static void setPreventParams(PreventParams preventParams) {
        PreventManager.preventParams = preventParams;
    }

    public static class PreventParams {
        public VisibilityListener visibilityListener;
        public CustomerServiceAction customerServiceAction;
        public TipsDisplayer tipsDisplayer;
        public SuccessAction successAction;

        public String verifyTips;
        public String verifiedTips;
        public String skipTips;
        public String notice;

        public String realName;
        public int realNameCertifyingStatus;
        public boolean isLandscape;  //横竖屏  true：横屏  false竖屏
        public String customerService;

        public String skipRealName;

        // 付费限额、游客提示、未成年提示开关（"1" 为开）与上报时长用的主体
        public String limitEnabled;
        public String guestPromptEnabled;
        public String underAgePromptEnabled;
        public String companyId;

        public ConfirmCallback confirmCallback;
    }

    //登录弹出
    public static final int LOGIN_SHOW_TYPE = 1;
    //浮标点击
    public static final int FLOATBOX_SHOW_TYPE = 2;
    //提示
    public static final int PREVENT_SHOW_TYPE = 3;
    //登陆后弹出延迟播放
    public static final int LOGIN_DELAY_SHOW_TYPE = 4;

    //防沉迷提示
    public static boolean checkPaymentLimitForShowTips(Context context, int type, boolean isInit) {
        // isInit and type are passed through unchanged; the decision and its boolean result come
        // from CountDownUtils.
        return CountDownUtils.getInstance().checkPaymentLimitForShowTips(context, type, isInit);
    }

    public static void start(Activity activity) {
        CountDownUtils.getInstance().implementUpLoad(activity);
    }

    public static void stop(Context context) {
        CountDownUtils.getInstance().stop(context);
    }

    public static void reStart(Context context) {
        CountDownUtils.getInstance().reStart(context);
    }


    /**
     * Clears the countdown state and the polling timer, then puts CountDownUtils back into guest
     * mode for the next session.
     */
    public static void destroy(Context context) {
        CountDownUtils.getInstance().clear(context);
        CountDownUtils.getInstance().clearPollingTimer();
        CountDownUtils.guestMode = true;
    }

    public static void startRealNameStatusCheck(Activity activity, int pollTime) {
        CountDownUtils.getInstance().realNameStatusCheck(activity, pollTime);
    }

    /**
     * The dialog is only considered when realName is "1" or "2". It opens for unverified or failed
     * users, and for users still being verified only when realNameCertifyingStatus is 1. For
     * example, with realName "2", a verifying user, status 0 and LOGIN_SHOW_TYPE, no dialog opens:
     * polling starts with the user's poll time, then start, then onClose. For float-box or prompt
     * types, a user who needs no dialog gets no action.
     */
    public static void showRealNameDialog(final Activity activity, DialogCallback callback, int dialogType) {
        DebugLog.toLog("showRealNameDialog preventParams = " + preventParams);
        if ("1".equals(preventParams.realName) || "2".equals(preventParams.realName)) {
            if (Constants2.VerifyStatus.UNVERIFIED.equals(UserInfoManager.getUserInfo(activity).getIsVerified()) ||
                    Constants2.VerifyStatus.VERIFY_FAILED.equals(UserInfoManager.getUserInfo(activity).getIsVerified()) ||
                    (preventParams.realNameCertifyingStatus == 1 && Constants2.VerifyStatus.VERIFYING.equals(UserInfoManager.getUserInfo(activity).getIsVerified()))) {
                CertificationDialog certificationDialog = new CertificationDialog(activity, dialogType);
                certificationDialog.setCallback(callback);
                certificationDialog.show();
            } else {
                if (dialogType == LOGIN_SHOW_TYPE || dialogType == LOGIN_DELAY_SHOW_TYPE) {
                    if (Constants2.VerifyStatus.VERIFYING.equals(UserInfoManager.getUserInfo(activity).getIsVerified())) {
                        PreventManager.startRealNameStatusCheck(activity, UserInfoManager.getUserInfo(activity).getPollTime());
                    }
                    PreventManager.start(activity);
                    if (callback != null) {
                        callback.onClose();
                    }
                }
            }
        } else {
            if (dialogType == LOGIN_SHOW_TYPE || dialogType == LOGIN_DELAY_SHOW_TYPE) {
                PreventManager.start(activity);
                if (callback != null) {
                    callback.onClose();
                }
            }
        }
    }

    /**
     * The four action interfaces below are held in PreventParams and called by the dialogs when
     * the user acts.
     */
    public interface TipsDisplayer {
        public void show(String title, String tips);
    }

    public interface SuccessAction {
        public void show();
    }

    public interface CustomerServiceAction {
        public void show();
    }

    public interface ConfirmCallback {
        public void onConfirm();
    }

    public interface VisibilityListener {
        public void onShow();

        public void onHide();
    }

    /**
     * A failed request is ignored. A success shows anything only when the code is "0", data is
     * present and content is non-empty; it then shows a 5000 ms toast and stores 1 under
     * AGE_WARNING_TIPS_SHOWN.
     */
    public static void checkAgeWarningTips(final Activity activity) {

        CmdCheckAgeWarningTips.Params params = new CmdCheckAgeWarningTips.Params();
        CommonUtils.copyFields(CommonParams.create(activity), params);

        new CmdCheckAgeWarningTips().execute(activity, params, new ResponseCallback<CmdCheckAgeWarningTips.Results>() {
            @Override
            public void onSuccess(CmdCheckAgeWarningTips.Results results, String apiName) {
                handleSuccess(results, apiName);
            }

            @Override
            public void onFailure(int code, String message, String apiName) {

            }

            void handleSuccess(CmdCheckAgeWarningTips.Results results, String apiName) {
                if (!"0".equals(results.code)) {
                    return;
                }
                if (results.data == null) {
                    return;
                }
                if (TextUtils.isEmpty(results.data.content)) {
                    return;
                }
                ToastView tipView = new ToastView(activity, results.data.content);
                tipView.setDuration(5000);
                tipView.show();
                LocalStorageMain.getInstance(activity).putInt(Constants2.StorageKeys.AGE_WARNING_TIPS_SHOWN, 1);
            }
        });
    }

    public static void hideNavigation() {
        navigationShow = false;
    }
}
