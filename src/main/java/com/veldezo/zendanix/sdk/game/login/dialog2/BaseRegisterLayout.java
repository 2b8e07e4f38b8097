/*
 * Holds the shared register-submit flow for the dialog register pages. Subclasses supply the field
 * values, the image verify code and a captcha callback, and submitRegister checks them before
 * handing them to a RegisterListener. A stored update URL takes priority and opens
 * GameUpdateActivity instead. Otherwise a one-second click throttle runs, the current page is
 * saved, and the account and password are checked in a fixed order. Each failed check logs a
 * TjUtils click-result event, shows a toast and stops; register is called only when every check
 * passes and a listener is set.
 */
package com.veldezo.zendanix.sdk.game.login.dialog2;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.veldezo.zendanix.sdk.base.constant.Constants;
import com.veldezo.zendanix.sdk.base.share.LocalStorageMain;
import com.veldezo.zendanix.sdk.base.share.TjUtils;
import com.veldezo.zendanix.sdk.base.util.CommonUtils;
import com.veldezo.zendanix.sdk.base.util.ToastUtils;
import com.veldezo.zendanix.sdk.base.view.DialogCommonLayout;
import com.veldezo.zendanix.sdk.game.login.LoginManager;
import com.veldezo.zendanix.sdk.strongupdate.activity.GameUpdateActivity;

public abstract class  BaseRegisterLayout extends DialogCommonLayout {

    /**
     * Set through setListener. While it is null, submitRegister still throttles, validates and
     * reports errors, but the length and character checks from the password length onward, and the
     * register call itself, are skipped.
     */
    protected RegisterListener listener;
    /**
     * Time in milliseconds of the last click that got past the throttle; the initial 0 lets the
     * first click through.
     */
    private long lastClickTime = 0;

    public BaseRegisterLayout(Context context) {
        super(context);
    }

    abstract public String getLoginAccount();

    abstract public String getPassword();

    abstract public void setLoginAccount(String account);

    abstract public void setPassword(String password);

    abstract protected String getImageVerifyCode();

    abstract protected CaptchaCallback createCaptchaCallback();

    public void setListener(RegisterListener listener) {
        this.listener = listener;
    }

    /**
     * Hook that lets a subclass block registration from this page; returning false makes
     * submitRegister stop silently after the update check.
     */
    protected boolean canSubmit() {
        return true;
    }

    protected void submitRegister() {
        // 游戏更新
        String url = LocalStorageMain.getInstance(context).getString(Constants.StorageKeys.UPDATE_URL, "");
        // Any non-empty stored update URL wins: the update screen is launched with the stored type
        // and orientation, and no input is validated. FLAG_ACTIVITY_NEW_TASK lets startActivity
        // work even when context is not an Activity.
        if (!TextUtils.isEmpty(url)) {
            GameUpdateActivity.setSdkInitInfo(
                    LoginManager.getInstance(context).getLoginParam(context).sdkInitInfo);
            Intent intent =
                    new Intent(context, GameUpdateActivity.class);
            intent.putExtra(Constants.IntentExtras.URL, url);
            String type = LocalStorageMain.getInstance(context).getString(Constants.StorageKeys.UPDATE_TYPE, "");
            intent.putExtra(Constants.IntentExtras.TYPE, type);
            intent.putExtra(Constants.IntentExtras.LANDSCAPE, LoginManager.getInstance(context).getLoginParam(context).isLandscapeMode);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return;
        }

        if(!canSubmit()){ // 如果不可在此界面注册，直接返回。
            return;
        }

        // Example: a click at 10,000 ms passes and is stored. A click at 10,600 ms gives 600 <
        // 1000, so a toast is shown and the stored time stays at 10,000. A click at 11,000 ms
        // passes again.
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 1000) {
            ToastUtils.showToast(context, Constants.DialogStrings.CLICK_TOO_FAST);
            return;
        }

        // The time is stored before any validation, so a rejected attempt still restarts the
        // one-second window. The same time value is also reused in every event logged below and in
        // the log info passed to register.
        lastClickTime = time;
        // 保存页面流水
        LocalStorageMain.getInstance(context).putString(Constants.StorageKeys.CURRENT_PAGE, "reg_page");

        String account = getLoginAccount();
        String password = getPassword();


        // Checks run in this order, and the first failure ends the method: account empty, password
        // empty, account length, first letter, password characters, then password length and
        // content.
        if (TextUtils.isEmpty(account)) {
            // 注册帐号限制
            TjUtils.clickEventAndResult(context, "reg_page",
                    2, String.valueOf(time),
                    TjUtils.getTjCount(context),
                    false, Constants.DialogStrings.ACCOUNT_EMPTY);
            ToastUtils.showToast(getContext(), Constants.DialogStrings.ACCOUNT_EMPTY);
            return;
        }

        if (TextUtils.isEmpty(password)) {
            // 注册密码限制
            TjUtils.clickEventAndResult(context, "reg_page",
                    2, String.valueOf(time),
                    TjUtils.getTjCount(context), false,
                    Constants.DialogStrings.PASSWORD_EMPTY);
            ToastUtils.showToast(getContext(), Constants.DialogStrings.PASSWORD_EMPTY);
            return;
        }

        // Account length must be 6 to 20 inclusive; for example, 5 characters are rejected and 20
        // are accepted.
        if (!(account.length() >= 6 && account.length() <= 20)) {
            // 注册帐号限制
            TjUtils.clickEventAndResult(context, "reg_page",
                    2, String.valueOf(time),
                    TjUtils.getTjCount(context), false,
                    "\u8bf7\u8f93\u51656-20\u4f4d\u7531\u5b57\u6bcd\u6216\u6570\u5b57\u7ec4\u6210\u7684\u8d26\u53f7");
            ToastUtils.showToast(getContext(), Constants.DialogStrings.ACCOUNT_LENGTH_INVALID);
            return;
        }
        if (!CommonUtils.startsWithLetter(account)) {
            // 账号首位必须是字母
            TjUtils.clickEventAndResult(context, "reg_page",
                    2, String.valueOf(time),
                    TjUtils.getTjCount(context), false,
                    "\u8d26\u53f7\u9996\u4f4d\u5fc5\u987b\u4e3a\u5b57\u6bcd");
            ToastUtils.showToast(getContext(), Constants.DialogStrings.ACCOUNT_FIRST_LETTER);
            return;
        }
        // The whole password must consist of letters, digits and the listed symbols. Any other
        // character, including whitespace, fails the match.
        if (!password.matches("[A-Za-z0-9`~!@#$%^&*()_\\-+={}|\\[\\]\\\\:]+")) {
            // 注册密码限制
            TjUtils.clickEventAndResult(context, "reg_page",
                    2, String.valueOf(time),
                    TjUtils.getTjCount(context), false,
                    Constants.DialogStrings.PASSWORD_INVALID_CHARS);
            ToastUtils.showToast(getContext(), Constants.DialogStrings.PASSWORD_INVALID_CHARS);
            return;
        }

        if (listener != null) {
            boolean correct = true;
            // Password length must be 6 to 20 inclusive (greater than 5 and less than 21); a
            // 21-character password falls to the else branch.
            if (password.length() > 5 && password.length() < 21) {
                // Even with a valid length, the account must be alphanumeric, and neither the
                // account nor the password may contain Chinese characters.
                if (!CommonUtils.isAlphanumeric(account) || !CommonUtils.isNonChinese(account)
                        || !CommonUtils.isNonChinese(password)) {
                    correct = false;
                    // 注册密码限制
                    TjUtils.clickEventAndResult(context, "reg_page",
                            2, String.valueOf(time),
                            TjUtils.getTjCount(context), false,
                            "\u7528\u6237\u540d\u6216\u5bc6\u7801\u4e0d\u80fd\u5305\u542b\u4e2d\u6587\u6216\u975e\u6cd5\u5b57\u7b26");
                    ToastUtils.showToast(getContext(),
                            "\u7528\u6237\u540d\u6216\u5bc6\u7801\u4e0d\u80fd\u5305\u542b\u4e2d\u6587\u6216\u975e\u6cd5\u5b57\u7b26");
                }
            } else {
                correct = false;
                // 注册密码限制
                TjUtils.clickEventAndResult(context, "reg_page",
                        2, String.valueOf(time),
                        TjUtils.getTjCount(context), false,
                        "\u8bf7\u8f93\u51656-20\u4f4d\u7684\u5bc6\u7801");
                ToastUtils.showToast(getContext(), "\u8bf7\u8f93\u51656-20\u4f4d\u7684\u5bc6\u7801");
            }

            if (correct) {
                // A new captcha callback is created for each request, so the subclass can react
                // when the server asks for an image code.
                listener.register(account, password, getImageVerifyCode(),
                        TjUtils.combinationString(context, time),
                        createCaptchaCallback());
            }
        }
    }

    /**
     * Lets a register request tell the page that an image verify code is needed.
     */
    public interface CaptchaCallback {
        public void onImageCodeRefresh(String image);
    }

    /**
     * Only register is called from this class; onBackToLogin and onCancel are left for other
     * callers.
     */
    public interface RegisterListener {
        public void register(String account, String password, String imageVerifyCode, String logInfo,
                CaptchaCallback listener);

        public void onBackToLogin();

        public void onCancel();
    }
}
