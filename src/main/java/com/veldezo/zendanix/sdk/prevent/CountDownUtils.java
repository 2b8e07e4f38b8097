/*
 * Runs the client side of a play-time limit and real-name check. implementUpLoad reports the
 * elapsed time saved for the current core user. The reply handled in uploadTime sets shared static
 * state (guest mode, order limits, server time, duration cue) and may start a countdown. That
 * countdown re-reports elapsed time once more than ten minutes have passed, which restarts it from
 * the server's new remaining time; it shows a floating notice near the end, and when it finishes
 * it shows a blocking dialog and reports the full duration without restarting. Separately,
 * realNameStatusCheck polls verification status through a one-shot timer, and
 * checkPaymentLimitForShowTips uses the stored limits to block orders.
 */
package com.veldezo.zendanix.sdk.prevent;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.veldezo.zendanix.sdk.base.bean.UserInfo;
import com.veldezo.zendanix.sdk.base.cmd.CommonParams;
import com.veldezo.zendanix.sdk.base.constant.Constants2;
import com.veldezo.zendanix.sdk.base.net.ResponseCallback;
import com.veldezo.zendanix.sdk.base.share.LocalStorageMain;
import com.veldezo.zendanix.sdk.base.share.TjUtils;
import com.veldezo.zendanix.sdk.base.share.UserInfoManager;
import com.veldezo.zendanix.sdk.base.util.CacheHelper;
import com.veldezo.zendanix.sdk.base.util.CommonUtils;
import com.veldezo.zendanix.sdk.base.util.DebugLog;
import com.veldezo.zendanix.sdk.base.view.FloatAdvertisementView;
import com.veldezo.zendanix.sdk.prevent.dialog.CertificationDialog;
import com.veldezo.zendanix.sdk.prevent.dialog.ContentDialog;
import com.veldezo.zendanix.sdk.prevent.dialog.RealNameFailDialog;
import com.veldezo.zendanix.sdk.prevent.cmd.CmdCheckUserInfo;
import com.veldezo.zendanix.sdk.prevent.cmd.CmdUpLoadOnlineTime;

public class CountDownUtils {

    /**
     * Starts true and is overwritten by each successful upload reply (isRealName != 1) or set
     * false in implementUpLoad; it chooses guest or under-age behaviour in the countdown, the tips
     * and the payment check.
     */
    public static boolean guestMode = true;
    private static String durationCue;
    private static volatile CountDownUtils instance;
    /**
     * Static, so all callers share one play-time countdown; null means none exists, while stop
     * leaves it set so reStart can resume it.
     */
    private static CountDownTimer preventTimer;
    private static CountDownTimer certifyingTimer;
    /**
     * Server time from the last successful upload reply, sent with later uploads and cached with
     * the progress.
     */
    private static String serverTime;
    /**
     * Milliseconds elapsed in the current countdown, updated on each tick and cached by
     * saveCountDownInfo.
     */
    private static long differTime;
    /**
     * -1 means no single-order limit is known yet, so the payment check skips this comparison
     * until an upload reply sets it.
     */
    private static int singleOrder = -1;
    /**
     * -1 means no monthly remaining amount is known yet; set from each successful upload reply.
     */
    private static int surplusOrder = -1;
    /**
     * Copied from the upload reply; 1 lets the payment check show its dialog even when the caller
     * does not ask for precedence.
     */
    private static int orderStatus;
    private static CountDownTimer realNameStatusPollingTimer;
    private FloatAdvertisementView floatAdvertisementView;
    private ContentDialog preventAddictionTipsDialog;
    /**
     * Keep each floating notice to one showing per countdown; countDownStart resets both.
     */
    private boolean show10;
    private boolean show30;
    /**
     * Counts failed uploads since the last implementUpLoad; retries stop once it reaches 3, and a
     * success does not reset it.
     */
    private int reUploadTime;
    /**
     * Seconds before the next status check; realNameStatusCheck replaces it with its argument,
     * turning 0 into 60.
     */
    private int realNameStatusPollTime = 60;
    /**
     * Seconds between polling ticks, replaced by the server's interval while verification is in
     * progress.
     */
    private int realNameStatusInterval = 3;

    /**
     * Double-checked locking; the volatile field makes a fully built instance visible to other
     * threads.
     */
    public static CountDownUtils getInstance() {
        if (instance == null) {
            synchronized (CountDownUtils.class) {
                if (instance == null) {
                    instance = new CountDownUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Caches elapsed milliseconds and server time under the core user id plus "_CountDownInfoNew",
     * which implementUpLoad reads back; nothing is saved when there is no core user.
     */
    private void saveCountDownInfo(Context context) {
        CountDownInfo countDownInfo = new CountDownInfo();
        countDownInfo.serverTime = serverTime;
        countDownInfo.differTime = differTime;
        if (UserInfoManager.getUserInfo(context).getCoreUser() != null) {
            CacheHelper.putCacheObject(context, UserInfoManager.getUserInfo(context).getCoreUser() + "_CountDownInfoNew", countDownInfo);
        }
    }

    /**
     * Uses the timer only as a delay: onTick does nothing, so the interval only spaces idle ticks
     * and the next check runs pollTime seconds after start. Any earlier polling timer is cancelled
     * first, and no timer starts without a core user.
     */
    private void startRealNameStatusPolling(final Context context, int pollTime, int realNameStatusInterval) {
        clearPollingTimer();
        if (TextUtils.isEmpty(UserInfoManager.getUserInfo(context).getCoreUser())) return;
        realNameStatusPollingTimer = new CountDownTimer(pollTime * 1000, realNameStatusInterval * 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // Passes the stored poll time so the next round keeps the same delay.
                realNameStatusCheck(context, realNameStatusPollTime);
                clearPollingTimer();
            }
        }.start();
    }

    /**
     * 付款限额弹窗提示
     *
     * @param amount       付款金额
     * @param isPrecedence 是否优先调用显示弹窗
     * @return 是否显示弹窗
     */
    public boolean checkPaymentLimitForShowTips(final Context context, int amount, boolean isPrecedence) {
        // Returns true only when a blocking dialog was shown: in guest mode any order is blocked,
        // otherwise only a minor's order that exceeds a limit. This service-center listener is
        // shared by every dialog here.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // KF_STYLE 2 selects the themed service URL; any other value, or nothing stored
                // (default 1), uses the plain one.
                String url = LocalStorageMain.getInstance(context).getInt(Constants2.PrefKeys.KF_STYLE, 1) == 2 ? Constants2.UrlKeys.serviceUrlTheme5 : Constants2.UrlKeys.serviceUrl;
                PreventManager.preventParams.tipsDisplayer.show(Constants2.DialogStrings.SERVICE_CENTER, url);
            }
        };
        if (guestMode) {  // 游客模式
            // Needs orderStatus 1 or isPrecedence true; otherwise the method falls through and
            // returns false.
            if (orderStatus == 1 || isPrecedence) {
                preventAddictionTipsDialog = new ContentDialog(context, "根据国家相关规定，未实名认证的用户，无法创建订单。", "联系客服", onClickListener, true, "实名认证", true, "返回游戏", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TjUtils.clickEvent(context, "payment_page", 89);
                        // The cast requires context to be an Activity.
                        PreventManager.showRealNameDialog((Activity) context, new CertificationDialog.DialogCallback() {
                            @Override
                            public void onSkip() {
                            }

                            @Override
                            public void onClose() {
                                PreventManager.preventParams.visibilityListener.onShow();
                            }

                            @Override
                            public void onSuccess() {
                                // Successful verification dismisses the blocking dialog and
                                // notifies the visibility listener.
                                preventAddictionTipsDialog.dismiss();
                                PreventManager.preventParams.visibilityListener.onHide();
                            }
                        }, 3);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        preventAddictionTipsDialog.dismiss();
                    }
                });
                preventAddictionTipsDialog.show();
                // Records which prompt was shown, then logs the display event.
                LocalStorageMain.getInstance(context).putString(Constants2.StorageKeys.CLICK_POP_TAG, "payment_page");
                TjUtils.clickEvent(context, "payment_page", 88);
                return true;
            }
        } else if ("1".equals(PreventManager.preventParams.limitEnabled) && LocalStorageMain.getInstance(context).getInt(UserInfoManager.getUserInfo(context).getCoreUser() + "_IsAdult", 0) == 0) { //非成人账号
            // Reached only when limitEnabled is "1" and this user's stored _IsAdult flag is 0,
            // which is also the default when nothing was stored.
            if (orderStatus == 1 || isPrecedence) {
                // 单笔 充值限额
                if (singleOrder > -1 && amount > singleOrder) {
                    // The single-order limit is checked first: with singleOrder 50, amount 100
                    // shows this dialog; with singleOrder 200 and surplusOrder 80, amount 100
                    // passes here and hits the monthly check.
                    preventAddictionTipsDialog = new ContentDialog(context, "根据国家相关规定，您的单笔订单金额已超过最高限额，无法创建订单。\n\n当前单笔订单额度：" + singleOrder + "元。", "联系客服", onClickListener, true, "返回游戏", false, "", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            preventAddictionTipsDialog.dismiss();
                        }
                    }, null);
                    preventAddictionTipsDialog.show();
                    return true;
                } else if (surplusOrder > -1 && amount > surplusOrder) {
                    // 每月 充值限额
                    preventAddictionTipsDialog = new ContentDialog(context, "根据国家相关规定，您当月的订单金额已超过最高限额，无法创建订单。\n\n当前单笔订单额度：" + singleOrder + "元，当月剩余充值额度：" + surplusOrder + "元。", "联系客服", onClickListener, true, "返回游戏", false, "", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            preventAddictionTipsDialog.dismiss();
                        }
                    }, null);
                    preventAddictionTipsDialog.show();
                    return true;
                }
            }
        }
        // Also reached while both limits are still -1.
        return false;
    }

    /**
     * Cancels and drops the countdown, saving its progress only if one existed, then closes the
     * floating notice; the polling timer is left alone.
     */
    public void clear(Context context) {
        if (preventTimer != null) {
            preventTimer.cancel();
            preventTimer = null;
            saveCountDownInfo(context);
        }
        if (floatAdvertisementView != null) {
            floatAdvertisementView.close();
        }
    }

    public void clearPollingTimer() {
        if (realNameStatusPollingTimer != null) {
            realNameStatusPollingTimer.cancel();
            realNameStatusPollingTimer = null;
        }
    }

    /**
     * Starts a fresh countdown of durationMs with ticks every intervalMs, replacing any running
     * one and re-arming both notices.
     */
    public void countDownStart(final Activity activity, final long durationMs, final int intervalMs) {
        show30 = false;
        show10 = false;
        if (preventTimer != null) {
            preventTimer.cancel();
            preventTimer = null;
        }

        preventTimer = new CountDownTimer(durationMs, intervalMs) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Elapsed milliseconds, saved by stop and clear and used for the ten-minute check
                // below.
                differTime = durationMs - millisUntilFinished;
                // Once more than ten minutes have elapsed, the countdown stops and reports elapsed
                // seconds: with 5000 ms ticks the first such tick is at 605000 ms, reporting 605.
                // That upload's reply then starts a new countdown from the server's remaining
                // time.
                if (differTime > 600000) {
                    preventTimer.cancel();
                    uploadTime(activity, (durationMs - millisUntilFinished) / 1000, serverTime);
                    return;
                }

                if (guestMode) {    // 游客模式
                    // Fires on the first tick at or under ten minutes left, and only for
                    // countdowns longer than ten minutes: durationMs 1200000 shows it at
                    // millisUntilFinished 600000.
                    if (durationMs > 600000L && millisUntilFinished <= 600000L) {
                        if (!show10) {
                            show10 = true;
                            // The floating view is created once and reused by later countdowns.
                            if (floatAdvertisementView == null) {
                                floatAdvertisementView = new FloatAdvertisementView(activity, PreventManager.preventParams.isLandscape);
                            }
                            floatAdvertisementView.setContent("根据国家相关规定，请您进行实名认证，否则将在十分钟后退出游戏", true, 13, 17, Color.RED);

                            floatAdvertisementView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    TjUtils.clickEvent(activity, "real_name_prompt(10min)", 79);
                                    PreventManager.showRealNameDialog(activity, new CertificationDialog.DialogCallback() {
                                        @Override
                                        public void onSkip() {
                                        }

                                        @Override
                                        public void onClose() {
                                            PreventManager.preventParams.visibilityListener.onShow();
                                        }

                                        @Override
                                        public void onSuccess() {
                                            floatAdvertisementView.close();
                                            PreventManager.preventParams.visibilityListener.onHide();
                                        }
                                    }, 3);
                                }
                            });

                            floatAdvertisementView.setOnClickable(true);
                            floatAdvertisementView.setNavigationIsShow(PreventManager.navigationShow);
                            floatAdvertisementView.show();
                            LocalStorageMain.getInstance(activity).putString(Constants2.StorageKeys.CLICK_POP_TAG, "real_name_prompt(10min)");
                            TjUtils.clickEvent(activity, "real_name_prompt(10min)", 78);
                        }
                    }
                } else {

                    // Under-age players get a non-clickable notice at thirty minutes left, for
                    // countdowns longer than thirty minutes.
                    if (durationMs > 1800000L && millisUntilFinished <= 1800000L) {
                        if (!show30) {
                            show30 = true;
                            if (floatAdvertisementView == null) {
                                floatAdvertisementView = new FloatAdvertisementView(activity, PreventManager.preventParams.isLandscape);
                            }
                            floatAdvertisementView.setContent("根据防沉迷相关规定，您今天剩余游戏时间为30分钟", false, 0, 0, 0);
                            floatAdvertisementView.setOnClickable(false);
                            floatAdvertisementView.setNavigationIsShow(PreventManager.navigationShow);
                            floatAdvertisementView.show();
                        }
                    }
                }
            }

            @Override
            public void onFinish() {
                // Exceptions from the tips are caught so the final upload below still runs.
                try {
                    if (guestMode) {
                        showGuestTips(activity);
                    } else {
                        showUnderAgeTips(activity);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                /**
                 * 上报本次在线时长，不再重新开始倒计时
                 */
                uploadTime(activity, durationMs / 1000, serverTime, true);

                // Once nulled, later clear or stop calls skip saving progress for this finished
                // countdown.
                if (preventTimer != null) {
                    preventTimer.cancel();
                    preventTimer = null;
                }
            }
        }.start();
    }

    /**
     * Resets the retry count, and when any prevention setting is on, clears the running countdown
     * (saving its progress) and uploads this user's cached elapsed seconds and server time.
     */
    public void implementUpLoad(Activity activity) {
        DebugLog.toLog("implementUpLoad");
        reUploadTime = 0;

        boolean isAnc;
        // && binds before ||: the guest prompt setting counts only in guest mode, the under-age
        // one only outside it, and limitEnabled always.
        isAnc = "1".equals(PreventManager.preventParams.guestPromptEnabled) && guestMode ||
                "1".equals(PreventManager.preventParams.underAgePromptEnabled) && !guestMode ||
                "1".equals(PreventManager.preventParams.limitEnabled);

        if (isAnc) {    // 防沉迷
            clear(activity);
            DebugLog.toLog("_IsAdult = " + LocalStorageMain.getInstance(activity).getInt(UserInfoManager.getUserInfo(activity).getCoreUser() + "_IsAdult", 0));

            // A stored adult flag skips the upload entirely.
            if (LocalStorageMain.getInstance(activity).getInt(UserInfoManager.getUserInfo(activity).getCoreUser() + "_IsAdult", 0) == 1) {
                guestMode = false;
                return;
            }

            long surplusDuration = 0;
            String serviceTime = "";
            // With no cached object, 0 seconds and an empty server time are sent; a cached 605000
            // ms is sent as 605.
            Object object = CacheHelper.getCacheObject(activity, UserInfoManager.getUserInfo(activity).getCoreUser() + "_CountDownInfoNew");
            if (object != null) {
                CountDownInfo countDownInfo = (CountDownInfo) object;
                if (countDownInfo.differTime != 0) {
                    surplusDuration = countDownInfo.differTime / 1000;
                }
                if (!TextUtils.isEmpty(countDownInfo.serverTime)) {
                    serviceTime = countDownInfo.serverTime;
                }
            }
            uploadTime(activity, surplusDuration, serviceTime);

        } else {
            // With every prevention setting off, the player is treated as a non-guest.
            guestMode = false;
        }
    }

    /**
     * Resumes timers that stop left in place; timers that were cleared are null and are skipped.
     */
    public void reStart(Context context) {
        if (preventTimer != null) {
            preventTimer.resume();
        }
        if (realNameStatusPollingTimer != null) {
            realNameStatusPollingTimer.resume();
        }
    }

    public void realNameStatusCheck(final Context context, int realNameStatusPollTime) {
        DebugLog.logDebugInfo("------realNameStatusCheck----");
        // A skipRealName of "1" turns off status checks.
        if ("1".equals(PreventManager.preventParams.skipRealName)) {
            return;
        }
        if (TextUtils.isEmpty(UserInfoManager.getUserInfo(context).getCoreUser())) return;

        // 0 falls back to 60 seconds; the value is stored so later polling rounds reuse it.
        this.realNameStatusPollTime = realNameStatusPollTime == 0 ? 60 : realNameStatusPollTime;
        CmdCheckUserInfo.Params params = new CmdCheckUserInfo.Params();
        // Common request fields are copied first, then the user id and session are set.
        CommonUtils.copyFields(CommonParams.create(context), params);
        params.coreUser = UserInfoManager.getUserInfo(context).getCoreUser();
        params.sessionId = UserInfoManager.getUserInfo(context).getSessionId();
        new CmdCheckUserInfo().execute(context, params, new ResponseCallback() {
            @Override
            public void onSuccess(Object results, String message) {
                handleResults((CmdCheckUserInfo.Results) results, message);
            }

            private void handleResults(CmdCheckUserInfo.Results results, String message) {
                if ("0".equals(results.code) && results.data != null) {
                    UserInfo userInfo = UserInfoManager.getUserInfo(context);
                    // Ignores the reply if no core user is present by the time it arrives.
                    if (TextUtils.isEmpty(userInfo.getCoreUser())) return;
                    DebugLog.logDebugInfo("result.data.isVerified = " + results.data.isVerified);
                    userInfo.setIsVerified(results.data.isVerified);
                    UserInfoManager.setUserInfo(context, userInfo);

                    // While verifying, polling continues at the interval the server sent. A failed
                    // status shows the failure dialog and stops polling. Verified stops polling.
                    if (Constants2.VerifyStatus.VERIFYING.equals(results.data.isVerified)) {
                        // The server's interval replaces the stored one for this and later rounds.
                        realNameStatusInterval = results.data.interval;
                        startRealNameStatusPolling(context, CountDownUtils.this.realNameStatusPollTime, realNameStatusInterval);
                        return;
                    }
                    if (Constants2.VerifyStatus.VERIFY_FAILED.equals(results.data.isVerified)) {
                        boolean closeBtn = UserInfoManager.getUserInfo(context).getAuthImTips();
                        // Polling is not restarted here, so a failed status ends polling; the
                        // dialog's close button follows the user's auth tips flag.
                        new RealNameFailDialog(context, closeBtn, null, 3).show();
                        return;
                    }
                    if (Constants2.VerifyStatus.VERIFIED.equals(results.data.isVerified)) {
                        clearPollingTimer();
                        return;
                    }
                }

                // 请求失败或状态未知时继续轮询
                startRealNameStatusPolling(context, CountDownUtils.this.realNameStatusPollTime, realNameStatusInterval);
            }

            @Override
            public void onFailure(int code, String msg, String tag) {
                // Network failures keep polling with the last poll time and interval.
                startRealNameStatusPolling(context, CountDownUtils.this.realNameStatusPollTime, realNameStatusInterval);
            }
        });
    }

    /**
     * Shows the blocking guest dialog: one button opens real-name verification, the other calls
     * confirmCallback; the click handler's cast requires an Activity context.
     */
    public void showGuestTips(final Context context) {
        preventAddictionTipsDialog = new ContentDialog(context, "根据国家相关规定，玩家需实名认证，如未完成实名认证，无法正常登录游戏。", true, "实名认证", true, "退出游戏", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TjUtils.clickEvent(context, "real_name_prompt(0min)", 84);
                PreventManager.showRealNameDialog((Activity) context, new CertificationDialog.DialogCallback() {
                    @Override
                    public void onSkip() {
                    }

                    @Override
                    public void onClose() {
                        PreventManager.preventParams.visibilityListener.onShow();
                    }

                    @Override
                    public void onSuccess() {
                        preventAddictionTipsDialog.dismiss();
                        PreventManager.preventParams.visibilityListener.onHide();
                    }
                }, 3);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreventManager.preventParams.confirmCallback.onConfirm();
            }
        });
        preventAddictionTipsDialog.show();
        LocalStorageMain.getInstance(context).putString(Constants2.StorageKeys.CLICK_POP_TAG, "real_name_prompt(0min)");
        TjUtils.clickEvent(context, "real_name_prompt(0min)", 83);
    }

    public void showUnderAgeTips(final Context context) {
        // Appends the server's durationCue when the last upload reply supplied one.
        preventAddictionTipsDialog = new ContentDialog(context, "根据国家相关规定，您当前无法登录游戏。" + (durationCue == null ? "" : durationCue), true, "退出游戏", false, "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreventManager.preventParams.confirmCallback.onConfirm();
            }
        }, null);
        preventAddictionTipsDialog.show();
    }

    /**
     * Unlike clear, keeps both timers so reStart can resume them; progress is saved only when a
     * countdown exists.
     */
    public void stop(Context context) {
        if (preventTimer != null) {
            preventTimer.stop();
            saveCountDownInfo(context);
        }

        if (realNameStatusPollingTimer != null) {
            realNameStatusPollingTimer.stop();
        }
    }

    /**
     * Leaves the countdown free to restart from the reply.
     */
    public void uploadTime(final Activity activity, final long onlineDuration, final String serviceTime) {
        uploadTime(activity, onlineDuration, serviceTime, false);
    }

    /**
     * Sends elapsed seconds and the last server time; every retry resends the same arguments.
     */
    public void uploadTime(final Activity activity, final long onlineDuration, final String serviceTimeValue, final boolean skipCountDown) {
        final String serviceTime = serviceTimeValue;
        CmdUpLoadOnlineTime.Params params = new CmdUpLoadOnlineTime.Params();
        CommonUtils.copyFields(CommonParams.create(activity), params);
        params.coreUser = UserInfoManager.getUserInfo(activity).getCoreUser();
        params.sessionId = UserInfoManager.getUserInfo(activity).getSessionId();
        params.onlineDuration = onlineDuration;
        params.companyId = PreventManager.preventParams.companyId;
        params.serverTime = serviceTime;

        new CmdUpLoadOnlineTime().execute(activity, params, new ResponseCallback() {
            @Override
            public void onSuccess(Object results, String message) {
                handleResults((CmdUpLoadOnlineTime.Results) results, message);
            }

            private void handleResults(CmdUpLoadOnlineTime.Results result, String message) {
                // A non-zero code or missing data counts as a failure: the shared counter goes up,
                // and below 3 a new thread sleeps 5 seconds and resends.
                if (!"0".equals(result.code) || result.data == null) {
                    reUploadTime++;
                    if (reUploadTime >= 3) {
                        return;
                    }
                    new Thread() {
                        @Override
                        public void run() {
                            try {
                                sleep(5 * 1000);
                                uploadTime(activity, onlineDuration, serviceTime, skipCountDown);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }.start();
                    return;
                }
                // Reply fields update the shared state before the prompt check, so order limits
                // and guest mode change even when no prompt setting is on.
                serverTime = result.data.serviceTime;
                durationCue = result.data.durationCue;
                singleOrder = result.data.singleOrder;
                surplusOrder = result.data.surplusOrder;
                orderStatus = result.data.orderStatus;//订单状态   0：关闭  1：开启
                guestMode = result.data.isRealName != 1;

                boolean limitY = false;
                // Unlike implementUpLoad, limitEnabled alone never leads to a countdown or tips
                // here.
                limitY = "1".equals(PreventManager.preventParams.guestPromptEnabled) && guestMode;
                limitY = limitY || "1".equals(PreventManager.preventParams.underAgePromptEnabled) && !guestMode;

                if (limitY) {
                    // Stores the adult flag read by implementUpLoad and the payment check.
                    LocalStorageMain.getInstance(activity).putInt(UserInfoManager.getUserInfo(activity).getCoreUser() + "_IsAdult", result.data.isAdult);
                    if (result.data.isAdult == 1) {
                        clear(activity);
                        return;
                    }

                    // Set by a finishing countdown so its own report does not start another.
                    if (skipCountDown) {
                        return;
                    }

                    // isOpen 1 turns limiting on; surplusDuration is in seconds, so 1800 starts a
                    // 1800000 ms countdown with 5-second ticks, and 0 shows the blocking dialog at
                    // once.
                    if (result.data.isOpen == 1) {
                        if (result.data.surplusDuration > 0) {
                            countDownStart(activity, result.data.surplusDuration * 1000, 5 * 1000);
                        } else if (guestMode) {
                            showGuestTips(activity);
                        } else {
                            showUnderAgeTips(activity);
                        }
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg, String tag) {
                // Same retry rule as a failed reply, sharing the same counter.
                reUploadTime++;
                if (reUploadTime >= 3) {
                    return;
                }
                new Thread() {
                    @Override
                    public void run() {
                        try {
                            sleep(5 * 1000);
                            uploadTime(activity, onlineDuration, serviceTime, skipCountDown);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }.start();
            }
        });
    }
}
