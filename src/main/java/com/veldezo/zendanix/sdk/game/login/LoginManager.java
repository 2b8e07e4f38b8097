/*
 * Runs the SDK's game login flow. login() chooses one of three routes: a carrier one-tap login, an
 * automatic login with saved credentials, or opening the login or register screen. The network
 * commands report back through RequestLoginCallback or RegisterCallback. After a successful login,
 * onLoginSuccess shows a toast and starts a chain of dialogs: announcement, login picture,
 * activation code, phone binding, contact binding and real-name check, where each step usually
 * starts the next from its dismiss or result handler. The real-name step tells the game listener,
 * records the account in history and starts the marquee and VIP gift checks. The steps share state
 * through the singleton's fields and the static loginParam and gameSDKLoginListener, so login()
 * must run first to set the activity they use.
 */
package com.veldezo.zendanix.sdk.game.login;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.veldezo.zendanix.sdk.base.bean.UserInfo;
import com.veldezo.zendanix.sdk.base.cmd.CommonParams;
import com.veldezo.zendanix.sdk.base.constant.Constants2;
import com.veldezo.zendanix.sdk.base.constant.Constants2.DialogStrings;
import com.veldezo.zendanix.sdk.base.constant.Constants2.IntentExtras;
import com.veldezo.zendanix.sdk.base.constant.Constants2.PrefKeys;
import com.veldezo.zendanix.sdk.base.constant.Constants2.StorageKeys;
import com.veldezo.zendanix.sdk.base.constant.Constants2.VerifyStatus;
import com.veldezo.zendanix.sdk.base.crypto.CryptoUtil;
import com.veldezo.zendanix.sdk.base.net.BitmapLoadTask;
import com.veldezo.zendanix.sdk.base.net.ResponseCallback;
import com.veldezo.zendanix.sdk.base.share.LocalStorageMain;
import com.veldezo.zendanix.sdk.base.share.TjUtils;
import com.veldezo.zendanix.sdk.base.share.UserInfoManager;
import com.veldezo.zendanix.sdk.base.util.AccountStore;
import com.veldezo.zendanix.sdk.base.util.CacheHelper;
import com.veldezo.zendanix.sdk.base.util.ChannelUtils;
import com.veldezo.zendanix.sdk.base.util.CommonUtils;
import com.veldezo.zendanix.sdk.base.util.DebugLog;
import com.veldezo.zendanix.sdk.base.util.DeviceUtils;
import com.veldezo.zendanix.sdk.base.util.LoginCache;
import com.veldezo.zendanix.sdk.base.util.TaskExecutor;
import com.veldezo.zendanix.sdk.base.util.ToastUtils;
import com.veldezo.zendanix.sdk.base.util.ViewUtils;
import com.veldezo.zendanix.sdk.base.view.FloatAdvertisementView;
import com.veldezo.zendanix.sdk.game.login.activity.LoginActivity;
import com.veldezo.zendanix.sdk.game.login.activity.RegisterActivity;
import com.veldezo.zendanix.sdk.game.login.callback.LoginResultCallback;
import com.veldezo.zendanix.sdk.game.login.callback.RegisterResultCallback;
import com.veldezo.zendanix.sdk.game.login.cmd.CmdCheckVipGift;
import com.veldezo.zendanix.sdk.game.login.cmd.CmdLampMsg;
import com.veldezo.zendanix.sdk.game.login.cmd.CmdLogin;
import com.veldezo.zendanix.sdk.game.login.cmd.CmdLoginMobile;
import com.veldezo.zendanix.sdk.game.login.cmd.CmdLoginPop;
import com.veldezo.zendanix.sdk.game.login.cmd.CmdMobileGatewayNoSessionAuth;
import com.veldezo.zendanix.sdk.game.login.cmd.CmdRegisterFast;
import com.veldezo.zendanix.sdk.game.login.cmd.CmdRegisterSigned;
import com.veldezo.zendanix.sdk.game.login.cmd.CmdSendMsg;
import com.veldezo.zendanix.sdk.game.login.cmd.UserInfoResult;
import com.veldezo.zendanix.sdk.game.login.dialog.ActivationCodeDialog;
import com.veldezo.zendanix.sdk.game.login.dialog.AdDialog;
import com.veldezo.zendanix.sdk.game.login.dialog.FloatViewDialog;
import com.veldezo.zendanix.sdk.game.login.dialog.LoginContainerDialog;
import com.veldezo.zendanix.sdk.game.login.dialog.LoginFailDialog;
import com.veldezo.zendanix.sdk.game.login.dialog.LoginPromptDialog;
import com.veldezo.zendanix.sdk.game.login.dialog.ResultDialog;
import com.veldezo.zendanix.sdk.game.login.dialog.TipDialog;
import com.veldezo.zendanix.sdk.game.login.dialog.WebContentDialog;
import com.veldezo.zendanix.sdk.game.login.LoginManager2.LoginListener;
import com.veldezo.zendanix.sdk.game.login.util.CountdownManager;
import com.veldezo.zendanix.sdk.game.login.util.LoginCredentialStore;
import com.veldezo.zendanix.sdk.game.login.util.MarqueeAdManager;
import com.veldezo.zendanix.sdk.game.login.util.bean.MarqueeInfo;
import com.veldezo.zendanix.sdk.prevent.PausableCountDownTimer;
import com.veldezo.zendanix.sdk.prevent.PreventManager;
import com.veldezo.zendanix.sdk.prevent.dialog.CertificationDialog;
import com.veldezo.zendanix.sdk.wjy.WjyGuideManager;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

import mobi.zendanix.sdk.util.RandomGenerator;
import mobi.zendanix.sdk.util.StringUtil;

/**
 * Only one instance exists per process, created by getInstance. Its instance fields carry the
 * state of the current login attempt from one chained callback to the next.
 */
public class LoginManager {
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile LoginManager instance;
    /**
     * Set by saveLoginParam on every login() call. Readers go through getLoginParam so that a null
     * here still gives default values.
     */
    public static SDKLoginParam loginParam;
    /**
     * Assigned only when the login switch is "1". notifyLoginSuccess, notifyLoginCancelled and the
     * real-name and activation callbacks each check it for null before use.
     */
    public static LoginListener gameSDKLoginListener;
    public static boolean loginEnabled = true;
    /**
     * Passed to the floating gift view and the marquee so they can lay out with the navigation bar
     * shown or hidden.
     */
    public static boolean navigationShow = true;
    /**
     * The context from the first getInstance call. Later calls never replace it, and it is used
     * wherever a dialog host is not needed.
     */
    private Context context;
    private TipDialog contactDialog;
    private LoginContainerDialog phoneBindDialog;

    /**
     * Captured in login() as a "yyyy-MM-dd HH:mm:ss" string. It is compared with the stored
     * last-login time for the seven-day check, and onLoginSuccess later saves it as the new
     * last-login time.
     */
    private String currentTime;

    /**
     * The account most recently passed to quickRegister, passwordLogin or mobileLogin. The success
     * toast shows it when the returned user has no mobile number.
     */
    private String username;

    private ActivationCodeDialog activateDialog;

    /**
     * Host for every dialog and activity launch. Only login() sets it, so the dialog chain depends
     * on login() having run.
     */
    private Activity activity;

    /**
     * Holds the delayed real-name countdown from showRealNameCheck. clear, resumeTimer and
     * stopTimer act on it, and it is null when no countdown is pending.
     */
    private PausableCountDownTimer countDownTimer;

    /**
     * Kept as a field so dismissDialogs and the view's own click handlers can close the gift
     * banner.
     */
    public FloatAdvertisementView floatAdvertisementView;

    private LoginManager(Context context) {
        this.context = context;
    }

    private void checkVipGift(final Context context) {
        // The last check time is stored per core user: the key is the coreUser string followed by
        // a fixed suffix. Zero means never checked, which always passes the window test.
        long checkTime = LocalStorageMain.getInstance(context).getLong(UserInfoManager.getUserInfo(context).getCoreUser() + StorageKeys.VIP_GIFT_CHECK_TIME, 0L);
        long currentTime = System.currentTimeMillis();

        // 15天有效期
        if (currentTime - checkTime > 1296000000L) {
            CmdCheckVipGift.Params params = new CmdCheckVipGift.Params();
            CommonUtils.copyFields(CommonParams.create(context), params);
            params.flag = "if_have_new_gifts";
            params.coreUser = UserInfoManager.getUserInfo(context).getCoreUser();

            new CmdCheckVipGift().execute(context, params, new ResponseCallback<CmdCheckVipGift.Results>() {
                @Override
                public void onSuccess(CmdCheckVipGift.Results results, String data) {
                    // The banner appears only for code "0" with data and a positive gift count.
                    // Every other reply, and every failure, does nothing.
                    if ("0".equals(results.code) && results.data != null) {
                        if (results.data.count > 0) {
                            boolean isLandscape = getLoginParam(context).isLandscapeMode;
                            // The close button only closes the banner and logs a click event. It
                            // does not notify onSkipToFloatViewListener.
                            View.OnClickListener onClickListener = new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    floatAdvertisementView.close();
                                    TjUtils.clickEventAndResult(context, "floating_window_page", 69, String.valueOf(System.currentTimeMillis()), TjUtils.getTjCount(context), true, "");
                                }
                            };
                            floatAdvertisementView = new FloatAdvertisementView(context, isLandscape, false, onClickListener);
                            floatAdvertisementView.setContent("我们为您准备了专属礼包哦，立即领取", 0xff646464, true, 13, 17, 0xff0000ff);
                            // A tap on the banner body reports result code 1 to
                            // onSkipToFloatViewListener, when one is set, before closing.
                            floatAdvertisementView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (getLoginParam(context).onSkipToFloatViewListener != null) {
                                        getLoginParam(context).onSkipToFloatViewListener.onResultCode(1);
                                    }
                                    floatAdvertisementView.close();
                                    TjUtils.clickEventAndResult(context, "floating_window_page", 68, String.valueOf(System.currentTimeMillis()), TjUtils.getTjCount(context), true, "");
                                }
                            });
                            floatAdvertisementView.setOnClickable(true);
                            FloatAdvertisementView.setNavigationIsShow(navigationShow);
                            floatAdvertisementView.show();
                            TjUtils.clickEventAndResult(context, "floating_window_page", 67, String.valueOf(System.currentTimeMillis()), TjUtils.getTjCount(context), true, "");
                        }
                    }
                }

                @Override
                public void onFailure(int code, String message, String data) {

                }
            });

            // The timestamp is written as soon as the request is sent, not when it answers. A
            // failed or empty reply therefore still waits the full 15 days before the next check.
            LocalStorageMain.getInstance(context).putLong(UserInfoManager.getUserInfo(context).getCoreUser() + StorageKeys.VIP_GIFT_CHECK_TIME, currentTime);
        }
    }

    /**
     * Returns 0 for null, non-numeric or out-of-range text. For example "12" gives 12 and "abc"
     * gives 0, which the marquee settings treat as "off".
     */
    private int parseIntSafe(String text) {
        try {
            return Integer.valueOf(text);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * Builds a UserInfo from a server reply. Code and message are always copied. With data
     * present, code "0" copies the full profile and "U_014" copies only the service and
     * verify-expiry fields. Any other code leaves the profile empty.
     */
    private static UserInfo toUserInfo(UserInfoResult result) {
        UserInfo userInfo = new UserInfo();
        userInfo.setCode(result.code);
        userInfo.setMessage(result.message);
        UserInfoResult.Data d = result.data;
        if (d != null) {
            if ("0".equals(userInfo.getCode())) {
                userInfo.setPhone(d.phone);
                userInfo.setQq(d.qq);
                userInfo.setEmail(d.email);
                userInfo.setBbsId(d.bbsId);
                userInfo.setNickname(d.nickname);
                userInfo.setState(d.state);
                userInfo.setExp(d.exp);
                try {
                    // Sex and level share one try block, so a non-numeric sex also leaves level
                    // unset. An empty string maps to 0 instead of failing.
                    userInfo.setSex(TextUtils.isEmpty(d.sex) ? 0 : Integer.valueOf(d.sex));
                    userInfo.setLevel(TextUtils.isEmpty(d.level) ? 0 : Integer.valueOf(d.level));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                userInfo.setCoreUser(d.coreUser);
                userInfo.setSessionId(d.sessionId);
                userInfo.setDeviceCode(d.deviceCode);
                userInfo.setOpenId(d.openId);
                userInfo.setWybDollars(d.coin);
                userInfo.setLoginAuth(d.loginAuth);
                userInfo.setNeedContact(d.needContact);
                userInfo.setCoinPassword(d.coinPwd);
                userInfo.setRealName(d.userRealName);
                userInfo.setIdentificationCard(d.idNum);
                userInfo.setScore(d.score);
                userInfo.setMobile(d.mobile);
                userInfo.setForceRelationPhoneNumber(d.forceRelationPhoneNumber);
                userInfo.setShowBindDialog(d.showBindDialog);
                userInfo.setLoginAccount(d.loginAccount);
                userInfo.setHeadIcon(d.icon);
                userInfo.setShowUser(d.showUser);
                userInfo.setIsRegister(d.isRegister);
                userInfo.setDoubtableId(d.doubtableId);
                userInfo.setDoubtable(d.doubtable);
                userInfo.setIsVerified(d.isVerified);
                userInfo.setPollTime(d.pollTime);
                userInfo.setAuthImTips(d.authImTips);
            } else if ("U_014".equals(userInfo.getCode())) {
                userInfo.setService(d.service);
                userInfo.setVerifyExpire(d.verifyExpire);
            }
        }
        return userInfo;
    }

    /**
     * Double-checked locking. Only the first caller's context is stored, and later calls return
     * the same instance whatever context they pass.
     */
    public static LoginManager getInstance(Context context) {
        if (instance == null) {
            synchronized (LoginManager.class) {
                if (instance == null) {
                    instance = new LoginManager(context);
                }
            }
        }
        return instance;
    }

    private void startCountdown(long timeInMillis, final MarqueeAdManager.MarqueeFinishListener listener) {
        // Cancels any running countdown first, so at most one delayed real-name timer is active at
        // a time.
        clear();

        // The timer ticks every 1000 ms but onTick does nothing. Only onFinish matters: it runs
        // the listener and then drops the timer reference.
        countDownTimer = new PausableCountDownTimer(timeInMillis, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                MarqueeAdManager.MarqueeFinishListener listener3 = listener;
                if (listener3 != null) {
                    listener3.finish();
                }

                clear();
            }
        }.start();
    }

    /**
     * A null parameter is replaced with a default SDKLoginParam, so getLoginParam never sees null
     * after a login() call. The agreement and policy URLs are copied into LoginUrls for the
     * screens that show them.
     */
    private void saveLoginParam(Context context, SDKLoginParam loginParam) {
        if (loginParam == null) {
            loginParam = new SDKLoginParam();
        }
        LoginManager.loginParam = loginParam;
        LoginUrls.userAgreementUrl = loginParam.userAgreementUrl;
        LoginUrls.policyUrl = loginParam.policyUrl;
    }

    private void showLoginPopup(final UserInfo userInfo, final Context context) {
        // loginPicWindow "1" goes through the login-picture dialog. Every outcome of that dialog
        // also ends in showActivateCode, so both branches reach the activation step.
        if ("1".equals(getLoginParam(context).loginPicWindow)) {
            showLoginPop(userInfo); // 如果有登录图
        } else {
            showActivateCode(userInfo); // 如果没有登录图
        }

    }

    /**
     * The four remark values are passed as extras to LoginActivity, which is started from the
     * stored activity.
     */
    private void startLoginActivity(SDKLoginParam loginParam) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra(IntentExtras.REMARK_MSG_URL, loginParam.remarkMsgResultUrl);
        intent.putExtra(IntentExtras.REMARK_MSG_TEXT, loginParam.remarkMsgResultText);
        intent.putExtra(IntentExtras.REMARK_MSG_RTOP, loginParam.remarkMsgResultRtop);
        intent.putExtra(IntentExtras.REMARK_MSG_RBOM, loginParam.remarkMsgResultRbom);
        ChannelUtils.startActivitySafely(activity, intent);
    }

    /**
     * Shows a saved announcement after delayTime ms, using CountdownManager with a 5000 ms step.
     * When the countdown ends, the stored schedule is cleared first. The dialog then appears only
     * if the stored getLink value still parses to a time later than now and the title and content
     * are non-empty.
     */
    private void scheduleDialog(final String title, final String content, long delayTime, final UserInfo userInfo) {
        CountdownManager.getInstance().startCountdown(delayTime, 5000, new CountdownManager.CountdownFinishListener() {
            @Override
            public void finish() {
                CountdownManager.getInstance().clear(activity);
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = null;
                try {
                    date = format.parse(CountdownManager.getLink(activity));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (date != null && date.getTime() > System.currentTimeMillis() && !TextUtils.isEmpty(title) && !TextUtils.isEmpty(content)) {
                    // isReleased is true, so dismissing this delayed dialog does not restart the
                    // login-popup chain, which has already moved on.
                    showAccountDialog(title, content, userInfo, true);
                }
            }
        });
    }

    /**
     * With isReleased false, dismissing the dialog continues the chain at showLoginPopup. With
     * true, dismissing only records the login account. A finishing activity means the dialog is
     * never shown, so its dismiss handler never runs.
     */
    private void showAccountDialog(final String title, final String content, final UserInfo userInfo, final boolean isReleased) {
        WebContentDialog dialog = new WebContentDialog(activity, title, content);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                WjyGuideManager.getInstance().setLoginAccount(userInfo.getLoginAccount());
                if (!isReleased) {
                    showLoginPopup(userInfo, activity);
                }
            }
        });
        if (!activity.isFinishing()) {
            dialog.show();
        }

    }

    /**
     * Re-checks an announcement saved by an earlier login. It returns true only when it has just
     * shown a dialog whose dismiss will continue the chain; the caller must then stop. A missing
     * or unparsable stored time leaves date null, which blocks the mode "2" dialog.
     */
    private boolean checkDialogSchedule(UserInfo userInfo) {
        String link = CountdownManager.getLink(activity);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = format.parse(link);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String title = CountdownManager.getTitle(activity);
        String content = CountdownManager.getExtra(activity);
        // In mode "2" the stored count acts as a login counter. It starts at 1 when a new
        // announcement id arrives, and the value 0 means counting has stopped. For example 1
        // becomes 2 on the next login and 3 on the one after, which shows the dialog. Later logins
        // reach 4 or more and never match.
        if ("2".equals(CountdownManager.getSubtitle(activity))) {
            int count = CountdownManager.getCount(activity);
            if (count != 0) {
                count++;
                CountdownManager.saveCount(activity, count);
            }
            if (count == 3 && date != null && date.getTime() > System.currentTimeMillis() && !TextUtils.isEmpty(title) && !TextUtils.isEmpty(content)) {
                showAccountDialog(title, content, userInfo, false);
                return true;
            }
        } else if ("3".equals(CountdownManager.getSubtitle(activity))) {
            if (CountdownManager.getSavedTime(activity) > 0) {
                scheduleDialog(title, content, CountdownManager.getSavedTime(activity), userInfo);
            }
        }

        return false;
    }

    /**
     * Starts online tracking with the stored user, saves the account to history, then calls the
     * game listener. isRequest is true from the immediate real-name callbacks and false from the
     * delayed real-name path.
     */
    private void notifyLoginSuccess(final UserInfo userInfo, boolean isRequest) {
        TjUtils.startOnline(context, getLoginParam(context).deviceId, UserInfoManager.getUserInfo(context).getLoginAccount(), UserInfoManager.getUserInfo(context).getCoreUser());

        DebugLog.toLog("登录回调成功");
        saveUserToHistory(userInfo);
        if (gameSDKLoginListener != null) {
            gameSDKLoginListener.onLoginResult(userInfo, isRequest);
        } else {
            DebugLog.toLog("gameSDKLoginListener is null !!!!");
        }
    }

    private void showBindPopup(final UserInfo userInfo) {
        // The binding prompt needs the bindPopup switch set to "1" and the server's showBindDialog
        // flag. Otherwise the flow goes straight to the real-name check.
        if ("1".equals(getLoginParam(activity).bindPopup) && userInfo.isShowBindDialog()) {
            // 根据账号是否需要联系方式状态显示弹窗
            if (userInfo.getNeedContact()) {
                // For accounts that need contact details, the button opens a ResultDialog. Result
                // code 1 closes this tip, and closing it leads on to the real-name check.
                contactDialog = new TipDialog(activity,
                        String.format(DialogStrings.BIND_TITLE_FORMAT, DialogStrings.BIND_TITLE_CONTACT),
                        String.format(DialogStrings.BIND_MESSAGE_FORMAT, DialogStrings.BIND_MESSAGE_CONTACT),
                        DialogStrings.BIND_BUTTON,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                new ResultDialog(activity, new ResultDialog.ResultListener() {
                                    @Override
                                    public void onResult(int code) {
                                        if (code == 1) {
                                            contactDialog.dismiss();
                                        }
                                    }
                                }).show();
                            }
                        });
                contactDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        showRealNameCheck(userInfo);
                    }
                });
                contactDialog.show();
            } else {
                // Without a mobile number, the button opens FloatViewDialog. The tip closes only
                // if userInfo has a mobile number once that dialog is dismissed, so the user may
                // be sent back to the tip.
                if (TextUtils.isEmpty(userInfo.getMobile())) {
                    contactDialog = new TipDialog(activity, String.format(DialogStrings.BIND_TITLE_FORMAT, DialogStrings.BIND_TITLE_PHONE), String.format(DialogStrings.BIND_MESSAGE_FORMAT, DialogStrings.BIND_MESSAGE_PHONE), DialogStrings.BIND_BUTTON, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            FloatViewDialog floatViewDialog = new FloatViewDialog(activity);
                            floatViewDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    if (!TextUtils.isEmpty(userInfo.getMobile())) {
                                        contactDialog.dismiss();
                                    }
                                }
                            });
                            floatViewDialog.show();
                        }
                    });
                    contactDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            showRealNameCheck(userInfo);
                        }
                    });
                    contactDialog.show();
                    // Returns here because the tip's dismiss listener already calls
                    // showRealNameCheck. Falling through would start the real-name check twice.
                    return;
                }
                showRealNameCheck(userInfo);
            }
        } else {
            showRealNameCheck(userInfo);
        }

    }

    /**
     * Callbacks for the immediate real-name dialog. Success and close both run the VIP gift check,
     * notify the game with isRequest true and start the marquee. They differ only in hiding or
     * showing the red dot. Skip forces manual login next time and reopens the login screen without
     * notifying the game.
     */
    private CertificationDialog.DialogCallback realNameListener = new CertificationDialog.DialogCallback() {

        @Override
        public void onSuccess() {
            checkVipGift(activity);
            if (getLoginParam(context).onCertifitionRedPoitListener != null) {
                getLoginParam(context).onCertifitionRedPoitListener.onHide();
            }
            // 当实名认证成功之后，进入公告流程
            notifyLoginSuccess(UserInfoManager.getUserInfo(activity), true);
            showMarquee();
        }

        @Override
        public void onSkip() {
            // 跳过实名认证后重新打开登录页
            LocalStorageMain.getInstance(context).putString(StorageKeys.FORCE_MANUAL_LOGIN, "true");
            startLoginActivity(getLoginParam(context));
        }

        @Override
        public void onClose() {
            checkVipGift(activity);
            if (getLoginParam(context).onCertifitionRedPoitListener != null) {
                getLoginParam(context).onCertifitionRedPoitListener.onShow();
            }
            // 当实名认证关闭时，进入公告流程
            notifyLoginSuccess(UserInfoManager.getUserInfo(activity), true);
            showMarquee();
        }
    };

    private void showRealNameCheck(final UserInfo userInfo) {
        // The delayed path applies when the realName switch is "1" or "2", a positive delay is set
        // and the user is not yet verified. Any other combination shows the real-name dialog at
        // once.
        if (("1".equals(getLoginParam(context).realName) || "2".equals(getLoginParam(context).realName))
                && getLoginParam(context).realNamePopDelay > 0
                && !VerifyStatus.VERIFIED.equals(userInfo.getIsVerified())) {
            // 延迟弹出实名认证
            notifyLoginSuccess(userInfo, false);
            showMarquee();

            // The delay is configured in seconds. For example 30 becomes 30 × 1000 = 30,000 ms
            // before the dialog appears.
            startCountdown(getLoginParam(context).realNamePopDelay * 1000L, new MarqueeAdManager.MarqueeFinishListener() {
                @Override
                public void finish() {
                    // Set before the dialog opens, so if verification never completes, the next
                    // login() skips auto-login. Success and close reset it to "false", while skip
                    // leaves it "true" and reports onError to the game.
                    LocalStorageMain.getInstance(context).putString(StorageKeys.FORCE_MANUAL_LOGIN, "true");
                    // 倒计时结束，显示实名认证
                    PreventManager.showRealNameDialog(activity, new CertificationDialog.DialogCallback() {
                        @Override
                        public void onSuccess() {
                            checkVipGift(activity);
                            if (getLoginParam(context).onSkipToFloatViewListener != null) {
                                getLoginParam(context).onSkipToFloatViewListener.onUserInfo(userInfo);
                            }

                            LocalStorageMain.getInstance(context).putString(StorageKeys.FORCE_MANUAL_LOGIN, "false");
                        }

                        @Override
                        public void onSkip() {
                            if (gameSDKLoginListener != null) {
                                gameSDKLoginListener.onError();
                            }
                        }

                        @Override
                        public void onClose() {
                            checkVipGift(activity);
                            if (getLoginParam(context).onCertifitionRedPoitListener != null) {
                                getLoginParam(context).onCertifitionRedPoitListener.onShow();
                            }
                            if (getLoginParam(context).onSkipToFloatViewListener != null) {
                                getLoginParam(context).onSkipToFloatViewListener.onUserInfo(userInfo);
                            }
                            LocalStorageMain.getInstance(context).putString(StorageKeys.FORCE_MANUAL_LOGIN, "false");
                        }

                    }, 4);
                }
            });
        } else {
            PreventManager.showRealNameDialog(activity, realNameListener, 1);
        }
    }

    private void showActivateCode(final UserInfo userInfo) {
        // The activation dialog appears only when the activateCode switch is "1" and no earlier
        // activation on this device has been recorded. Otherwise the flow moves straight to phone
        // binding.
        if ("1".equals(getLoginParam(context).activateCode) && !LocalStorageMain.getInstance(activity).getBoolean(PrefKeys.ACTIVATE_CODE_DONE, false)) {
            activateDialog = new ActivationCodeDialog(activity, new ActivationCodeDialog.ActivationListener() {
                @Override
                public void onResult(int code) {
                    // Code 1 records success and continues with phone binding. Code -1 forces
                    // manual login and asks the game to reset. Any other code leaves the flow
                    // where it is.
                    if (code == 1) {
                        LocalStorageMain.getInstance(activity).putBoolean(PrefKeys.ACTIVATE_CODE_DONE, true);
                        showPhoneBind(userInfo);
                    } else if (code == -1) {
                        LocalStorageMain.getInstance(context).putString(StorageKeys.FORCE_MANUAL_LOGIN, "true");
                        if (gameSDKLoginListener != null) {
                            gameSDKLoginListener.onReset();
                        }
                    }

                }
            });
            activateDialog.show();
        } else {
            showPhoneBind(userInfo);
        }
    }

    /**
     * Keeps the account history most-recent-first. If the openId is already present, the entry at
     * the last matching index is removed and the new one is put in front. For example [A, B, C]
     * with B logging in becomes [B, A, C].
     */
    private void saveUserToHistory(UserInfo loginInfo) {
        try {
            // 保存用户信息到历史账号列表
            String datas = CacheHelper.getShareCacheData(context, PrefKeys.USER_HISTORY);
            ArrayList<UserInfo> userInfos;
            if (!TextUtils.isEmpty(datas)) {
                userInfos = UserInfoManager.srting2List(datas);
            } else {
                userInfos = new ArrayList<UserInfo>();
            }
            int num = -1;
            for (int i = 0; i < userInfos.size(); i++) {
                // An exception anywhere, such as a stored entry whose openId is null, is caught
                // and leaves the saved history unchanged.
                if (userInfos.get(i).getOpenId().equals(loginInfo.getOpenId())) {
                    num = i;
                }
            }
            if (num != -1) {
                userInfos.remove(num);
            }
            userInfos.add(0, loginInfo);
            datas = UserInfoManager.list2String(userInfos);
            // Writes back only when serialization gives a non-empty string, so an empty result
            // never overwrites the existing history.
            if (!TextUtils.isEmpty(datas)) {
                CacheHelper.putShareCacheData(context, PrefKeys.USER_HISTORY, datas);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showPhoneBind(final UserInfo userInfo) {
        // The simulator flag value 1 is one of five conditions for the forced phone-binding
        // dialog. It is read from local storage here, not from the server reply.
        int relation = LocalStorageMain.getInstance(context).getInt(PrefKeys.SIMULATOR_FLAG, 0);
        Activity a = activity;
        // All five conditions must hold: the stored user requires a phone, the simulator flag is
        // 1, the simulatorLimit switch is "1", the stored user has no mobile number and an
        // activity is available. Note that the stored UserInfoManager user is checked, not the
        // userInfo parameter.
        if (UserInfoManager.getUserInfo(context).getForceRelationPhoneNumber() && relation == 1 && "1".equals(getLoginParam(context).simulatorLimit) && TextUtils.isEmpty(UserInfoManager.getUserInfo(context).getMobile())
                && a != null) {
            phoneBindDialog = new LoginContainerDialog(a, false);

            phoneBindDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // The bind-popup step always follows the phone-binding dialog when it is
                    // dismissed, bound or not.
                    LoginManager.this.showBindPopup(userInfo);
                }
            });
            phoneBindDialog.show();
        } else {
            showBindPopup(userInfo);
        }
    }

    /**
     * Passed to AdDialog as its layout style when the login picture is shown.
     */
    public int popupStyle = 2;

    public static final int STATE_0 = 0;

    public static final int STATE_1 = 1;

    public static final int STATE_2 = 2;

    public static final int STATE_3 = 3;

    public static final int STATE_4 = 4;

    public static final int STATE_5 = 5;

    public static final int STATE_6 = 6;

    /**
     * The context parameter is not read. When no parameters have been saved, a fresh default
     * object comes back on every call, so changes made to it are not kept.
     */
    public SDKLoginParam getLoginParam(Context context) {
        if (loginParam != null) {
            return loginParam;
        } else {
            return new SDKLoginParam();
        }
    }

    public void handleLoginError(int flag, int maintainCode, String message, String data) {
        // data is expected as "value,count". The first part becomes the event value and the second
        // is parsed as an int. For example "login,3" gives "login" and 3.
        String[] datas = null;
        if (!TextUtils.isEmpty(data)) {
            datas = data.split(",");
        }
        // The flag names the screen that failed. 0 reopens the login screen, 1, 2, 5 and 6 show
        // the message, and 3 and 4 are one-tap registration failures.
        if (flag == 0) {
            Intent intent = new Intent(context, LoginActivity.class);
            ChannelUtils.startActivitySafely(activity, intent);
        } else if (flag == 1) {
            TjUtils.clickEventAndResult(context, "login_page", 5, datas[0], Integer.parseInt(datas[1]), false, message);
            ToastUtils.show(context, message);
        } else if (flag == 2) {
            ToastUtils.show(context, message);
        } else if (flag == 3) {
            ToastUtils.show(context, "手机一键注册失败");
            if ("签名错误".equals(message)) {
                // On a signature error the cached one-tap account is reset to phone "none", not
                // logged in, with an empty key. login()'s quick-register route requires a phone
                // other than "none", so the next login skips it.
                LoginCache.saveAccount(context, getLoginParam(context).deviceId, "none", "false", "");
            }
        } else if (flag == 4) {
            ToastUtils.show(context, "手机一键注册失败");
            if ("签名错误".equals(message)) {
                LoginCache.saveAccount(context, getLoginParam(context).deviceId, "none", "false", "");
            }
        } else if (flag == 5) {
            TjUtils.clickEventAndResult(context, "sms_login_page", 27, datas[0], Integer.parseInt(datas[1]), false, message);
            ToastUtils.show(context, message);
        } else if (flag == 6) {
            // The message is expected as "text-detail". The toast shows only the text, while the
            // event records both parts joined. For example "Wrong code-E12" shows "Wrong code".
            String[] messages = message.split("-");
            TjUtils.clickEventAndResult(context, "retrieve_password_page", 13, datas[0], Integer.parseInt(datas[1]), false, messages[0] + messages[1]);
            ToastUtils.show(context, messages[0]);
        }

    }

    public void onLoginSuccess(int flag, final UserInfo userInfo, String msg) {
        // For one-tap flows 3 and 4, the cached carrier entry is marked as logged in and keeps its
        // phone and key. This is what lets the next login() take the quick-register route.
        if (flag == 3 || flag == 4) {
            Map<String, String> preMap = LoginCache.findAccount(context, getLoginParam(context).deviceId);
            LoginCache.saveAccount(context, getLoginParam(context).deviceId, preMap.get(PrefKeys.PHONE), "true", preMap.get(PrefKeys.KEY));
        }
        // Clears the forced-manual flag, stores the time captured in login() as the last login
        // time and marks the first login as done. Together these decide whether the next login()
        // may auto-login.
        LocalStorageMain.getInstance(context).putString(StorageKeys.FORCE_MANUAL_LOGIN, "false");
        LocalStorageMain.getInstance(context).putString(StorageKeys.LAST_LOGIN_TIME, currentTime);
        LocalStorageMain.getInstance(context).putString(StorageKeys.FIRST_LOGIN, "false");
        // 登录成功后显示提示
        Toast toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.TOP, 0, 0);
        TextView tv = new TextView(context);
        tv.setBackground(ViewUtils.getDrawable("zendanix_login_progress_bg.png"));
        if (StringUtil.isEmpty(userInfo.getMobile())) {
            tv.setText(username + DialogStrings.LOGIN_SUCCESS_SUFFIX);
        } else {
            tv.setText(userInfo.getMobile() + DialogStrings.LOGIN_SUCCESS_SUFFIX);
        }
        tv.setTextColor(context.getResources().getColor(android.R.color.white));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        tv.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
        tv.setHeight(ViewUtils.getDip(context, 60));
        tv.setWidth(ViewUtils.getDip(context, 300));

        toast.setView(tv);
        toast.show();

        // Third-party login reporting and the whole post-login dialog chain are handed to
        // TaskExecutor, so this method returns before any of them run.
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                TjUtils.thirdLogin(context, userInfo.getCoreUser(), userInfo.getLoginAccount());
                LoginManager.this.showLoginMessage(userInfo);
            }
        });
    }

    public void login(Activity activity, SDKLoginParam loginParam, LoginListener loginListener) {
        // The activity and parameters are stored before the login switch is checked, so even a
        // disabled login leaves them in place for later dialogs.
        this.activity = activity;
        saveLoginParam(activity, loginParam);

        // Switch "1" runs the login flow and "2" shows the disabled-login dialog. Any other value
        // does nothing, and the listener is not stored.
        if ("1".equals(getLoginParam(activity).login)) {
            gameSDKLoginListener = loginListener;

            currentTime = CommonUtils.getCurrentTime();
            Map<String, String> tempMap = LoginCache.findAccount(context, getLoginParam(context).deviceId);
            // Quick path: a cached carrier entry for this device marked as logged in with a real
            // phone is registered or logged in again without user input.
            if (tempMap != null && "true".equals(tempMap.get(PrefKeys.LOGGED_IN)) && !"none".equals(tempMap.get(PrefKeys.PHONE))) {
                LocalStorageMain.getInstance(context).putString(StorageKeys.TJ_PAGE, "login_page");
                quickRegister(context, tempMap.get(PrefKeys.PHONE), new LoginResultCallback() {
                    @Override
                    public void onSuccess(UserInfo userInfo, String data) {
                        onLoginSuccess(0, userInfo, data);
                    }

                    @Override
                    public void onFailure(int code, String message, String data) {
                        handleLoginError(0, code, message, data);
                    }
                }, TjUtils.combinationString(context, System.currentTimeMillis()));
            } else {
                String username = LoginCredentialStore.getSavedUsername(context);
                Map<String, String> info = AccountStore.getInstance().getAccountInfo(context, username);
                final String accountCopy;
                final String passwordCopy;
                // LOGIN_TYPE 0 takes the account name and password from AccountStore for the saved
                // username. Any other value takes the phone number and login token saved by
                // LoginCache. A missing record leaves both empty, which rules out auto-login.
                if (LocalStorageMain.getInstance(context).getInt(StorageKeys.LOGIN_TYPE, 0) == 0) {
                    // 普通登录
                    if (info != null) {
                        accountCopy = info.get(PrefKeys.NAME);
                        passwordCopy = info.get(PrefKeys.PASSWORD);
                    } else {
                        // 当前账号信息为空则继续正常流程
                        accountCopy = "";
                        passwordCopy = "";
                    }
                } else {
                    // 手机号登录
                    DebugLog.toLog("手机号自动登录");
                    final Map<String, String> loginInfo = LoginCache.loadLoginInfo(context);
                    if (loginInfo != null) {
                        accountCopy = loginInfo.get("phone");
                        passwordCopy = loginInfo.get("loginAuth");
                    } else {
                        // 当前账号信息为空则继续正常流程
                        accountCopy = "";
                        passwordCopy = "";
                    }

                    DebugLog.toLog("username = " + accountCopy);
                    // Only whether a token exists is logged, as a fixed mask, never the token
                    // itself.
                    DebugLog.toLog("savedPassword = " + (TextUtils.isEmpty(passwordCopy) ? "" : "******"));
                }

                // isSubtitle holds the first-login flag and isAddress the forced-manual flag. Both
                // must be "false" before auto-login is allowed.
                String isSubtitle = LocalStorageMain.getInstance(context).getString(StorageKeys.FIRST_LOGIN, "true");
                String isAddress = LocalStorageMain.getInstance(context).getString(StorageKeys.FORCE_MANUAL_LOGIN, "false");
                // 距上次登录超过七天
                boolean isCotanct = false;
                // With no stored time, a fixed old timestamp is used, so a device that has never
                // logged in normally exceeds the seven-day window.
                String lastTime = LocalStorageMain.getInstance(context).getString(StorageKeys.LAST_LOGIN_TIME, "2016-11-03 24:00:00");
                try {
                    DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date lastDate = format.parse(lastTime);
                    long diff = format.parse(currentTime).getTime() - lastDate.getTime();
                    // Seven days is 7 × 24 × 3600 × 1000 = 604,800,000 ms, which fits in an int.
                    // If either time fails to parse, isCotanct stays false and auto-login is not
                    // blocked.
                    if (diff > 7 * 24 * 3600 * 1000) {
                        isCotanct = true;
                    }
                } catch (ParseException e) {
                    DebugLog.toLog("时间转换异常");
                    e.printStackTrace();
                }
                // Auto-login needs both credentials, a completed first login, no forced-manual
                // flag and a previous login within seven days. Failing any one of these opens the
                // manual screens.
                if(!TextUtils.isEmpty(accountCopy) && !TextUtils.isEmpty(passwordCopy)&& "false".equals(isSubtitle) && "false".equals(isAddress) && isCotanct == false ) {
                    LocalStorageMain.getInstance(context).putString(StorageKeys.TJ_PAGE, "login_page");
                    passwordLogin(activity, accountCopy, passwordCopy, new LoginResultCallback() {
                        @Override
                        public void onSuccess(UserInfo userInfo, String data) {
                            if (LocalStorageMain.getInstance(context).getInt(StorageKeys.LOGIN_TYPE, 0) == 0) {
                                // Only password accounts, type 0, are saved again after success.
                                // Phone-token logins rely on LoginCache.
                                LoginCredentialStore.saveAccount(context, accountCopy, passwordCopy);
                            }
                            onLoginSuccess(0, userInfo, data);
                        }

                        @Override
                        public void onFailure(int code, String message, String data) {
                            handleLoginError(0, code, message, data);
                        }
                    }, "");
                } else {
                    DebugLog.toLog("正常登陆－－＞");
                    if (info == null) {
                        // 暂无本地用户记录，尝试读取旧的登录信息
                        info = AccountStore.getInstance().getFirstAccount(context);
                    }

                    // With no usable account name, registration is opened when the register switch
                    // is "1". Otherwise the stored login type is switched to phone (1) and the
                    // login screen opens.
                    if (info == null || TextUtils.isEmpty(info.get(PrefKeys.NAME))) {
                        if (("1".equals(getLoginParam(context).register))) {
                            Intent intent = new Intent(context, RegisterActivity.class);
                            ChannelUtils.startActivitySafely(activity, intent);
                            return;
                        } else {
                            // 注册功能已关闭，切换为手机号登录方式
                            DebugLog.toLog("注册功能已被关闭");
                            LocalStorageMain.getInstance(context).putInt(StorageKeys.LOGIN_TYPE, 1);
                        }
                    }
                    startLoginActivity(loginParam);
                }
            }
        } else if ("2".equals(getLoginParam(context).login)) {
            // 登录被禁用时的提示弹窗
            try {
                new LoginFailDialog(activity).show();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    public void requestCertification(final Context context, final ResponseCallback<String> callback, int resouce, final String tag) {
        DebugLog.toLog("requestTianYi  resouce = " + resouce);
        // Device-info authentication switched to "2" disables the gateway request. The user sees
        // the failure toast and the callback is never called.
        if ("2".equals(getLoginParam(context).authGetDeviceInfo)) {
            ToastUtils.show(context, DialogStrings.GATEWAY_AUTH_FAILED);
            return;
        }
        final String key;
        // The cached key for this device is reused when present. Otherwise a new 10-character
        // random key is made, and it is cached only after the gateway answers successfully.
        if (TextUtils.isEmpty(LoginCache.findAccount(context, getLoginParam(context).deviceId).get(PrefKeys.KEY))) {
            key = RandomGenerator.getRandomString(10);
        } else {
            key = LoginCache.findAccount(context, getLoginParam(context).deviceId).get(PrefKeys.KEY);
        }
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        CmdMobileGatewayNoSessionAuth.Params params = new CmdMobileGatewayNoSessionAuth.Params();
        CommonUtils.copyFields(CommonParams.create(this.context), params);
        params.time = time;
        params.key = key;
        // The signature is built from deviceId, then the time in seconds, then the SDK key,
        // concatenated in that order before encryption. The time sent must match the one in the
        // signature.
        params.sign = CryptoUtil.encrypt(getLoginParam(context).deviceId + time + Constants2.SIGN_KEY);

        CmdMobileGatewayNoSessionAuth cmd = new CmdMobileGatewayNoSessionAuth();
        // A loading indicator is shown only when a caller waits for the result. Background calls
        // with a null callback run silently.
        if (callback != null) {
            cmd.setShowLoading(true);
            cmd.setLoadingMessage("加载中...");
        }
        cmd.setTag(tag);
        cmd.execute(context, params, new ResponseCallback<CmdMobileGatewayNoSessionAuth.Results>() {
            @Override
            public void onSuccess(CmdMobileGatewayNoSessionAuth.Results results, String data) {
                DebugLog.toLog("初始化  MOBILE_GATEWAY_NO_SESSION_AUTH_MEM  onCertifucationSuccess object = " + results);
                if ("0".equals(results.code)) {
                    // The phone is cached with logged-in "false" together with the key used for
                    // this request. quickRegister signs with this same key, and login()'s quick
                    // route stays closed until onLoginSuccess with flag 3 or 4 marks it true.
                    LoginCache.saveAccount(context, getLoginParam(context).deviceId, results.phone, "false", key);
                    if (callback != null) {
                        callback.onSuccess(results.phone, data);
                    }
                } else {
                    DebugLog.toLog(results.message);
                    if (callback != null) {
                        // Every failure, from the server code or the transport, is reported as -1
                        // with the same gateway-failure message, and the original message is only
                        // logged.
                        callback.onFailure(-1, DialogStrings.GATEWAY_AUTH_FAILED, data);
                    }
                }
            }

            @Override
            public void onFailure(int code, String message, String data) {
                DebugLog.toLog(message);
                if (callback != null) {
                    callback.onFailure(-1, DialogStrings.GATEWAY_AUTH_FAILED, data);
                }
            }
        });

    }

    public void quickRegister(final Context context, final String username, LoginResultCallback callback, final String tag) {
        try {
            // Stored before the request so the success toast can fall back to this phone number.
            this.username = username;

            String time = String.valueOf(System.currentTimeMillis() / 1000);
            CmdRegisterFast.Params params = new CmdRegisterFast.Params();
            CommonUtils.copyFields(CommonParams.create(context), params);
            params.time = time;
            params.phone = username;
            // The signature is built from deviceId + phone + time in seconds + the key cached by
            // requestCertification. Without a cached key the string is built from a null value.
            params.sign = CryptoUtil.encrypt(getLoginParam(context).deviceId + username + time + LoginCache.findAccount(context, getLoginParam(context).deviceId).get(PrefKeys.KEY));
            params.inputField = "qq,email,birth,phone,coin,id_num,user_real_name,is_verified,coin_pwd,mobile";

            CmdRegisterFast cmd = new CmdRegisterFast();
            cmd.setShowLoading(true);
            cmd.setLoadingMessage("登录中...");
            cmd.setTag(tag);
            cmd.execute(context, params, new RequestLoginCallback(context, callback, username));
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show(context, "登录失败，请稍后再试！");
        }
    }

    public void passwordLogin(final Context context, final String username, final String loginAuth, LoginResultCallback callback, final String tag) {
        try {
            this.username = username;

            CmdLogin.Params params = new CmdLogin.Params();
            CommonUtils.copyFields(CommonParams.create(context), params);
            params.loginAccount = username;
            params.inputField = "qq,email,birth,phone,coin,id_num,user_real_name,is_verified,coin_pwd,mobile,password";
            params.emulatorFlag = LocalStorageMain.getInstance(context).getString(StorageKeys.EMULATOR_FLAG, "");

            // The same argument is sent as loginAuth when the stored login type is 1, and as
            // password otherwise. The caller must pass the kind of secret that matches the stored
            // type.
            if (LocalStorageMain.getInstance(context).getInt(StorageKeys.LOGIN_TYPE, 0) == 1) {
                params.loginAuth = loginAuth;
            } else {
                params.password = loginAuth;
            }

            CmdLogin cmd = new CmdLogin();
            cmd.setShowLoading(true);
            cmd.setLoadingMessage("登录中...");
            cmd.setTag(tag);
            cmd.execute(context, params, new RequestLoginCallback(context, callback, username));
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show(context, "登录失败，请稍后再试！");
        }
    }

    public void registerAccount(final Context context, String username, String password, String time, RegisterResultCallback callback, final String tag) {
        try {
            // An empty time is normalized to null before the signed parameters are built.
            if (TextUtils.isEmpty(time)) {
                time = null;
            }
            CmdRegisterSigned cmd = new CmdRegisterSigned();
            cmd.setShowLoading(true);
            cmd.setLoadingMessage("注册中...");
            cmd.setTag(tag);
            // The result goes to RegisterCallback, which converts the reply and stores the user
            // before calling back.
            cmd.execute(context, cmd.buildSignedParams(context, "1", "1", null, null, username, "qq,email,birth,phone", password, time),
                    new RegisterCallback(context, callback, username));
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show(context, "注册失败，请稍后再试！");
        }
    }

    /**
     * 通知登录取消
     */
    public void notifyLoginCancelled() {
        if (gameSDKLoginListener != null) {
            gameSDKLoginListener.onCancel();
        }
    }

    // 关闭登录相关弹窗
    public void dismissDialogs() {
        // Closes the gift banner and the phone-binding dialog if they were created. A dismiss
        // failure is caught so the second close still runs.
        if (floatAdvertisementView != null) {
            floatAdvertisementView.close();
        }
        if (phoneBindDialog != null) {
            try {
                phoneBindDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 进行跑马灯广告展示
     */
    public void showMarquee() {
        // Takes the core user and session from the stored user, so it must run after a login has
        // stored them.
        final UserInfo userInfo = UserInfoManager.getUserInfo(context);
        CmdLampMsg.Params params = new CmdLampMsg.Params();
        CommonUtils.copyFields(CommonParams.create(context), params);
        params.coreUser = userInfo.getCoreUser();
        params.sessionId = userInfo.getSessionId();
        params.postType = "3";

        new CmdLampMsg().execute(context, params, new ResponseCallback<CmdLampMsg.Results>() {
            @Override
            public void onSuccess(CmdLampMsg.Results results, String data) {
                // At least four values are needed, in this order: delay in minutes, rotation
                // count, interval in minutes and a daily cap. Shorter replies show nothing.
                if ("0".equals(results.code) && results.data != null && results.data.values != null && results.data.values.size() >= 4) {
                    final MarqueeInfo marqueeInfo = new MarqueeInfo();
                    String content = "";
                    try {
                        // HTML is reduced to plain text. A failure leaves the content empty
                        // instead of stopping the marquee.
                        content = Html.fromHtml(results.data.content).toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    marqueeInfo.id = results.data.id;
                    marqueeInfo.content = content;
                    marqueeInfo.url = results.data.url;
                    int delayTime = parseIntSafe(results.data.values.get(0));
                    // Minutes become milliseconds, and zero or invalid values become 0 ms. For
                    // example values "2", "3", "10", "5" give a 120,000 ms delay, 3 rotations, a
                    // 600,000 ms interval and a cap of 5.
                    marqueeInfo.delayTime = delayTime > 0 ? delayTime * 60 * 1000 : 0L;
                    marqueeInfo.rotationCount = parseIntSafe(results.data.values.get(1));
                    int interval = parseIntSafe(results.data.values.get(2));
                    marqueeInfo.marqueeInterval = interval > 0 ? interval * 60 * 1000 : 0L;
                    marqueeInfo.colseCountInToday = parseIntSafe(results.data.values.get(3));

                    // 当判断今天的显示次数已经超过既定次数时
                    int count = MarqueeAdManager.getInstance().getShowCount(context, userInfo.getCoreUser(), marqueeInfo.id);
                    // The cap is per user and per marquee id for the current day. A cap of 0,
                    // including an unparsable one, means the marquee never shows.
                    if (count >= marqueeInfo.colseCountInToday) {
                        return;
                    }
                    DebugLog.logDebugInfo("marqueeInfo = " + marqueeInfo.toString());
                    MarqueeAdManager.getInstance().startCountdown(marqueeInfo.delayTime, 5000, new MarqueeAdManager.MarqueeFinishListener() {
                        @Override
                        public void finish() {
                            // After the delay, the marquee is shown on the stored login activity
                            // using the current orientation and navigation settings.
                            MarqueeAdManager.getInstance().show(activity, getLoginParam(activity).isLandscapeMode, false, navigationShow, marqueeInfo);
                        }
                    });
                }
            }

            @Override
            public void onFailure(int arg0, String arg1, String arg2) {
            }

        });
    }

    public void mobileLogin(final Context context, final String username, final String verifyCode, LoginResultCallback callback, final String tag) {
        try {
            this.username = username;

            CmdLoginMobile.Params params = new CmdLoginMobile.Params();
            CommonUtils.copyFields(CommonParams.create(context), params);
            params.phone = username;
            params.inputField = "qq,email,birth,phone,coin,id_num,user_real_name,is_verified,coin_pwd,mobile";
            params.emulatorFlag = LocalStorageMain.getInstance(context).getString(StorageKeys.EMULATOR_FLAG, "");
            params.verifyCode = verifyCode;

            CmdLoginMobile cmd = new CmdLoginMobile();
            cmd.setShowLoading(true);
            cmd.setLoadingMessage("登录中...");
            cmd.setTag(tag);
            cmd.execute(context, params, new RequestLoginCallback(context, callback, username));
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show(context, "登录失败，请稍后再试！");
        }
    }

    /**
     * Static, so it keeps no link to the manager. It sets the same login-state flags as
     * onLoginSuccess, but with a fresh time, and then passes the result to the caller.
     */
    private static class RegisterCallback implements ResponseCallback<UserInfoResult> {
        private Context context;
        private RegisterResultCallback callback;
        private String loginAccount;

        private RegisterCallback(Context context, RegisterResultCallback callback, String loginAccount) {
            this.context = context;
            this.callback = callback;
            this.loginAccount = loginAccount;
        }

        @Override
        public void onSuccess(UserInfoResult registerInfo, String data) {
            if ("0".equals(registerInfo.code) && registerInfo.data != null) {
                // 注册接口没有返回loginAccount时，使用请求账号替代
                if (TextUtils.isEmpty(registerInfo.data.loginAccount)) {
                    registerInfo.data.loginAccount = loginAccount;
                }
                UserInfo info = toUserInfo(registerInfo);
                UserInfoManager.setUserInfo(context, info);
                TjUtils.register(context, registerInfo.data.loginAccount, registerInfo.data.coreUser, registerInfo.data.openId);
                int relation = LocalStorageMain.getInstance(context).getInt(PrefKeys.SIMULATOR_FLAG, 0);
                TjUtils.login(context, registerInfo.data.loginAccount, registerInfo.data.coreUser, registerInfo.data.openId, relation);
                LocalStorageMain.getInstance(context).putString(StorageKeys.FORCE_MANUAL_LOGIN, "false");
                LocalStorageMain.getInstance(context).putString(StorageKeys.LAST_LOGIN_TIME, CommonUtils.getCurrentTime());
                LocalStorageMain.getInstance(context).putString(StorageKeys.FIRST_LOGIN, "false");
                callback.onSuccess(info, data);
                DeviceUtils.cacheDataIfAbsent(context, registerInfo.data.doubtableId);
            } else {
                // "U_014" is reported as -2 and every other failure code as -1. The account is
                // added to the message in both cases.
                int code = "U_014".equals(registerInfo.code) ? -2 : -1;
                callback.onFailure(code, registerInfo.message + "-(loginAccount = " + loginAccount + ")", data);
            }
        }

        @Override
        public void onFailure(int code, String message, String data) {
            callback.onFailure(code, message + "-(loginAccount = " + loginAccount + ")", data);
        }
    }

    /**
     * Not static because the "U_052" branch reopens the login screen through the outer manager.
     */
    private class RequestLoginCallback implements ResponseCallback<UserInfoResult> {
        private Context context;
        private LoginResultCallback callback;
        private String loginAccount;

        private RequestLoginCallback(Context context, LoginResultCallback callback, String loginAccount) {
            this.context = context;
            this.callback = callback;
            this.loginAccount = loginAccount;
        }

        @Override
        public void onSuccess(UserInfoResult loginInfo, String data) {
            if ("0".equals(loginInfo.code) && loginInfo.data != null) {
                // 补充loginAccount
                // 当登录接口没有返回loginAccount时，使用请求账号替代
                if (TextUtils.isEmpty(loginInfo.data.loginAccount)) {
                    loginInfo.data.loginAccount = loginAccount;
                }
                UserInfo info = toUserInfo(loginInfo);
                UserInfoManager.setUserInfo(context, info);
                // Registration tracking runs only when the server marks this login as a new
                // registration.
                if ("true".equals(loginInfo.data.isRegister)) {
                    TjUtils.register(context, loginInfo.data.loginAccount, loginInfo.data.coreUser, loginInfo.data.openId);
                    TjUtils.thirdRegister(context, info.getCoreUser(), loginInfo.data.loginAccount);
                }
                int relation = LocalStorageMain.getInstance(context).getInt(PrefKeys.SIMULATOR_FLAG, 0);
                TjUtils.login(context, loginInfo.data.loginAccount, loginInfo.data.coreUser, loginInfo.data.openId, relation);
                TjUtils.dayStay(context, loginInfo.data.coreUser, loginInfo.data.registerTime, loginInfo.data.lastLoginTime);
                callback.onSuccess(info, data);
                DeviceUtils.cacheDataIfAbsent(context, loginInfo.data.doubtableId);
            } else if ("U_024".equals(loginInfo.code)) {
                // "U_024" maps to a fixed wrong-account-or-password message instead of the
                // server's text.
                callback.onFailure(-1, "账号/密码错误", data);
            }
            else if("U_052".equals(loginInfo.code)){
                // For "U_052" the caller's callback is never called. Instead, closing the prompt
                // opens the login screen once: the flag is set to "true" as it opens, so another
                // prompt with the flag already set does not reopen it.
                LoginPromptDialog dialog = new LoginPromptDialog(context);
                dialog.show();
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if ("false".equals(LocalStorageMain.getInstance(context).getString(StorageKeys.FORCE_MANUAL_LOGIN, "false"))) {
                            LocalStorageMain.getInstance(context).putString(StorageKeys.FORCE_MANUAL_LOGIN, "true");
                            startLoginActivity(getLoginParam(context));
                        }
                    }
                });
            }
            else {
                callback.onFailure(-1, loginInfo.message, data);
            }
        }

        @Override
        public void onFailure(int code, String message, String data) {
            callback.onFailure(code, message, data);
        }
    }

    public void showLoginMessage(UserInfo userInfo) {
        try {
            // loginMsgWindow "1" runs the announcement step first. Otherwise the flow goes
            // straight to the login popup. An exception ends the chain with only a stack trace.
            if ("1".equals(getLoginParam(context).loginMsgWindow)) {
                showAnnouncement(userInfo);
            } else {
                showLoginPopup(userInfo, context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void showAnnouncement(final UserInfo userInfo) {
        CmdSendMsg.Params params = new CmdSendMsg.Params();
        CommonUtils.copyFields(CommonParams.create(context), params);
        params.coreUser = UserInfoManager.getUserInfo(context).getCoreUser();
        params.sessionId = UserInfoManager.getUserInfo(context).getSessionId();
        params.postType = "2";
        // Lets the server know whether this login created the account.
        params.isRegister = "true".equals(userInfo.getIsRegister());

        new CmdSendMsg().execute(context, params, new ResponseCallback<CmdSendMsg.Results>() {
            @Override
            public void onSuccess(CmdSendMsg.Results results, String data) {
                if ("0".equals(results.code) && results.data != null && results.data.content != null) {
                    // 如果是当时弹出，那么立即显示弹窗
                    if ("1".equals(results.data.content.popUpmode) || "4".equals(results.data.content.popUpmode)) {
                        showAccountDialog(results.data.content.title, results.data.content.content, userInfo, false);
                        return;
                    } else if ("2".equals(results.data.content.popUpmode)) {
                        // Mode "2" with a new id resets the counter to 1, stores the announcement
                        // and continues to the login popup. With an id seen before, the stored
                        // counter may show it on the third login.
                        if (!results.data.id.equals(CountdownManager.getContent(activity))) {
                            // 重置计数
                            CountdownManager.saveCount(activity, 1);
                            // 存入新的信息
                            CountdownManager.saveInfo(activity, results.data.id, results.data.content.popUpmode, results.data.content.overtime, results.data.content.title,
                                    results.data.content.content);
                        } else {
                            if (checkDialogSchedule(userInfo)) {
                                return;
                            }
                        }
                    } else if ("3".equals(results.data.content.popUpmode)) {
                        if (!results.data.id.equals(CountdownManager.getContent(activity))) {
                            // The delay comes in minutes; 0 or less falls back to 1,200,000 ms,
                            // which is 20 minutes. For example 5 gives 5 × 60 × 1000 = 300,000 ms.
                            long delayTime = results.data.content.delayTime > 0 ? results.data.content.delayTime * 60 * 1000 : 1200000;
                            CountdownManager.saveTime(activity, delayTime);
                            // 存入新的信息
                            CountdownManager.saveInfo(activity, results.data.id, results.data.content.popUpmode, results.data.content.overtime, results.data.content.title,
                                    results.data.content.content);
                            // The countdown runs on its own while the method falls through to
                            // showLoginPopup, so the rest of the chain is not held up.
                            scheduleDialog(results.data.content.title, results.data.content.content, delayTime, userInfo);
                        } else {
                            if (checkDialogSchedule(userInfo)) {
                                return;
                            }
                        }
                    } else {
                        // Unknown modes are treated as immediate dialogs.
                        showAccountDialog(results.data.content.title, results.data.content.content, userInfo, false);
                        return;
                    }
                } else {
                    // With no announcement in the reply, a schedule saved by an earlier login may
                    // still fire.
                    if (checkDialogSchedule(userInfo)) {
                        return;
                    }
                }

                showLoginPopup(userInfo, activity);
            }

            @Override
            public void onFailure(int code, String message, String data) {
                DebugLog.toLog("公告-登录结束onFailure：" + code + "-" + message);

                if (checkDialogSchedule(userInfo)) {
                    return;
                }

                showLoginPopup(userInfo, activity);
            }
        });
    }

    /**
     * Cancels the delayed real-name timer and drops it. After this, resumeTimer and stopTimer do
     * nothing until a new countdown starts.
     */
    public void clear() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * 登陆图弹窗
     */
    public void showLoginPop(final UserInfo userInfo) {
        CmdLoginPop cmd = new CmdLoginPop();
        // Every outcome moves on to the activation step whenever userInfo is non-null: server
        // failure, a reply with no image, image load failure, a null bitmap or a finishing
        // activity.
        cmd.execute(context, CommonParams.create(context), new ResponseCallback<CmdLoginPop.Results>() {
            @Override
            public void onSuccess(final CmdLoginPop.Results results, String data) {
                if ("0".equals(results.code) && results.data != null && results.data.imageUrlArr != null) {
                    new BitmapLoadTask(context, null, new ResponseCallback<Bitmap>() {
                        @Override
                        public void onSuccess(Bitmap bitmap, String data) {
                            if (bitmap != null) {
                                // linkTaxomony is parsed with Integer.parseInt, which throws on
                                // non-numeric text. Clicking the ad closes it and continues to
                                // activation.
                                final AdDialog adDialog = new AdDialog(activity, Integer.parseInt(results.data.linkTaxomony), popupStyle, results.data.link, bitmap, results.data.title);
                                adDialog.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        adDialog.dismiss();
                                        if (userInfo != null) {
                                            showActivateCode(userInfo);
                                        }
                                    }
                                });
                                if (!activity.isFinishing()) {
                                    adDialog.show();
                                } else {
                                    showActivateCode(userInfo);
                                }
                            } else if (userInfo != null) {
                                showActivateCode(userInfo);
                            }
                        }

                        @Override
                        public void onFailure(int code, String message, String data) {
                            DebugLog.toLog(message);
                            if (userInfo != null) {
                                showActivateCode(userInfo);
                            }
                        }
                    }).execute(results.data.imageUrlArr.imageUrlImg);
                } else {
                    if (userInfo != null) {
                        showActivateCode(userInfo);
                    }
                }
            }

            @Override
            public void onFailure(int code, String message, String data) {
                if (userInfo != null) {
                    showActivateCode(userInfo);
                }
            }
        });
    }

    /**
     * Forwards to the delayed real-name timer if one exists. Both resumeTimer and stopTimer do
     * nothing when no countdown is pending.
     */
    public void resumeTimer(Activity activity) {
        if (countDownTimer != null) {
            countDownTimer.resume();
        }
    }

    public void stopTimer(Activity activity) {
        if (countDownTimer != null) {
            countDownTimer.stop();
        }
    }

}
