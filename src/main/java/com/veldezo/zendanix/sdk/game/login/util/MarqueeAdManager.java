/*
 * Shows a floating scrolling advertisement, counts how often each user closes it per day, and
 * shows it again after a wait. show builds a FloatAdvertisementView. The view's constructor
 * listener removes it, increments a per-day, per-user, per-ad counter, and schedules the next
 * showing through startCountdown unless the daily cap is reached. The rotation listener tallies
 * finished scroll rotations; it either schedules another showing, or, while paused by stop, saves
 * the remaining rotations to storage. reStart resumes from that state. clear resets the timer, the
 * view and the rotation bookkeeping. The view, timer and current info are static fields shared by
 * all instances, while the flags are per instance.
 */
package com.veldezo.zendanix.sdk.game.login.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.veldezo.zendanix.sdk.base.constant.Constants2.PrefKeys;
import com.veldezo.zendanix.sdk.base.share.LocalStorageMain;
import com.veldezo.zendanix.sdk.base.share.UserInfoManager;
import com.veldezo.zendanix.sdk.base.util.ChannelUtils;
import com.veldezo.zendanix.sdk.base.view.FloatAdvertisementView;
import com.veldezo.zendanix.sdk.base.view.MarqueeView;
import com.veldezo.zendanix.sdk.game.login.util.bean.MarqueeInfo;
import com.veldezo.zendanix.sdk.prevent.CountDownTimer;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class MarqueeAdManager {

    private static volatile MarqueeAdManager          instance;
    private static MarqueeInfo               marqueeInfo;
    /**
     * Passed as the timer's tick interval; the wait before reshowing is info.marqueeInterval.
     */
    public static final int defaultDelay = 5000;

    private static FloatAdvertisementView    floatAdvertisementView;
    private static CountDownTimer            countDownTimer;
    private        boolean isLandscapeMode;
    private        boolean showRadio;
    private        boolean navigationShow;
    /**
     * The date prefix for per-day counter keys, which take the form <date>_<uid>_<adId>.
     */
    private        SimpleDateFormat dateFormat     = new SimpleDateFormat("yyyy_MM_dd");
    /**
     * Cleared by stop and set again by reStart and clear; the rotation listener reads it to decide
     * between saving and rescheduling.
     */
    private        boolean          isRunning      = true;
    /**
     * True while a remaining-rotation count is stored under MARQUEE_REMAINING_ROTATIONS.
     */
    private        boolean                          hasSavedRotation = false;
    //剩余轮播次数
    private        int                              remainingRotations = 0;

    public static MarqueeAdManager getInstance() {
        if (instance == null) {
            synchronized (MarqueeAdManager.class) {
                if (instance == null) {
                    instance = new MarqueeAdManager();
                }
            }
        }
        return instance;
    }

    public MarqueeAdManager() {
    }

    public int getShowCount(Context context,
                            String uid,
                            String adId) {

        // Keyed on today's date, so the count returns to 0 each new calendar day.
        String key = dateFormat.format(Calendar.getInstance().getTime());
        LocalStorageMain localStorage = LocalStorageMain.getInstance(context);
        return localStorage.getInt(key + "_" + uid + "_" + adId, 0);
    }

    public void startCountdown(final long time,
                               final int interval,
                               final MarqueeFinishListener marqueeFinishListener) {

        // Cancels any pending countdown so only one reshow is ever scheduled.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        countDownTimer = new CountDownTimer(time, interval) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // Nulls the shared timer before the listener runs; reStart treats a null timer as
                // meaning no showing is pending.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
                if (marqueeFinishListener != null) {
                    marqueeFinishListener.finish();
                }
            }
        }.start();
    }

    public void saveShowCount(Context context,
                              String uid,
                              String adId,
                              int count) {
        String key = dateFormat.format(Calendar.getInstance().getTime());
        LocalStorageMain localStorage = LocalStorageMain.getInstance(context);
        // Writes today's count, then removes only yesterday's key for the same user and ad.
        localStorage.putInt(key + "_" + uid + "_" + adId, count);

        Calendar startTime = Calendar.getInstance();
        startTime.add (Calendar.DATE, -1);
        String yesterdayKey = dateFormat.format(startTime.getTime());
        localStorage.clear(yesterdayKey + "_" + uid + "_" + adId);
    }

    public void show(final Context context,
                     final boolean isLandscapeMode,
                     final boolean showRadio,
                     final boolean navigationShow,
                     final MarqueeInfo info) {

        // Kept so reStart can call show again with the same arguments.
        this.isLandscapeMode = isLandscapeMode;
        this.showRadio = showRadio;
        this.navigationShow = navigationShow;
        marqueeInfo = info;
        floatAdvertisementView = new FloatAdvertisementView(
                context, isLandscapeMode, showRadio, true, info
                .content, -1, false, 0, 0, 0, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The constructor's listener first removes the view, then adds one to today's
                // count.
                destroy();
                // 保存显示的次数
                int showCount = getShowCount(
                        context, UserInfoManager.getUserInfo(context).getCoreUser(), info.id)
                        + 1;
                saveShowCount(context, UserInfoManager.getUserInfo(context).getCoreUser(), info.id, showCount);

                // 判断次数是否大于设定的最大值
                if (showCount >= info.colseCountInToday) {
                    // Example: with colseCountInToday 3, the third call stores 3, and 3 >= 3 stops
                    // further showings today.
                    return;
                }

                    // 启动倒计时
                    startCountdown(
                            info.marqueeInterval,
                            defaultDelay,
                            new MarqueeFinishListener() {

                                @Override
                                public void finish() {
                                    show(context,
                                            isLandscapeMode,
                                            showRadio,
                                            navigationShow,
                                            info);
                                }
                            });
            }
        });

        floatAdvertisementView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 打开链接
                if (!TextUtils.isEmpty(info.url)) {
                    // Opens the link only when one is configured.
                    ChannelUtils.openUrl(context, info.url);
                }
            }
        });
        floatAdvertisementView.setMarqueeRotationListener(new MarqueeView.MarqueeRotationListener() {
            @Override
            public void onRotationFinish(int count) {
                if (info == null) {
                    return;
                }

                //用完一轮后,如果有之前保存的轮播次数,用这里的,不然用配置中的
                if (hasSavedRotation) {//有保存的轮询次数
                    // A saved value of 0 or below (-1 when absent) falls back to
                    // info.rotationCount.
                    int rotationsOfSaved =
                            LocalStorageMain.getInstance(context).getInt(PrefKeys.MARQUEE_REMAINING_ROTATIONS, -1);
                    remainingRotations = rotationsOfSaved > 0 ? rotationsOfSaved : info.rotationCount;
                    // Example: saved 3 and count 1 give 2 remaining.
                    remainingRotations -= count;
                } else {
                    // Example: rotationCount 5 and count 2 give 3 remaining.
                    remainingRotations = info.rotationCount - count;
                }
                //轮询完一轮后,看是否还有剩余次数
                if (remainingRotations <= 0) {
                    //没有剩余时,清除标记,重新轮询
                    hasSavedRotation = false;
                    // -1 marks nothing saved, so the next read falls back to the configured count.
                    LocalStorageMain.getInstance(context).putInt(PrefKeys.MARQUEE_REMAINING_ROTATIONS, -1);
                }
                // While paused, positive remaining rotations are saved for reStart and no new
                // showing is scheduled.
                if (!isRunning) {
                    //如果该轮播暂停,没有轮播完,则记录剩余次数
                    if (remainingRotations > 0) {
                        hasSavedRotation = true;
                        LocalStorageMain.getInstance(context).putInt(PrefKeys.MARQUEE_REMAINING_ROTATIONS,
                                remainingRotations);
                    }
                    return;
                }
                // When rotations are used up, the view is removed and a reshow is scheduled; with
                // rotations left, the view keeps running.
                if (remainingRotations <= 0) {
                    destroy();
                    // 启动倒计时
                    startCountdown(
                            info.marqueeInterval,
                            defaultDelay,
                            new MarqueeFinishListener() {

                                @Override
                                public void finish() {
                                    // 重新赋值轮播次数
                                    remainingRotations = info.rotationCount;
                                    show(context,
                                            isLandscapeMode,
                                            showRadio,
                                            navigationShow,
                                            info);
                                }
                            });
                }
            }
        });
        // The view is made clickable, told whether the navigation bar shows, then displayed.
        floatAdvertisementView.setOnClickable(true);
        floatAdvertisementView.setNavigationIsShow(navigationShow);
        floatAdvertisementView.show();
    }

    /**
     * 清楚所有暂存数据
     */
    public void clear(Context context) {
        //停止计时器
        if (countDownTimer != null) {
            // Unlike stop, this discards the timer instead of pausing it.
            countDownTimer.cancel();
            countDownTimer = null;
        }
        //销毁广播控件
        destroy();

        // With no info, reStart returns early.
        marqueeInfo=null;

        //重启
        isRunning=true;
        //清除剩余轮询
        hasSavedRotation = false;
        remainingRotations = 0;
    }

    /**
     * 销毁广播控件
     */
    public void destroy() {
        // Nulling the field makes a second call do nothing.
        if (floatAdvertisementView != null) {
            floatAdvertisementView.close();
            floatAdvertisementView = null;
        }
    }

    public interface MarqueeFinishListener {
        void finish();
    }

    /**
     * 重启
     */
    public void reStart(Context context) {
        // Resumes a timer paused by stop, if one exists.
        isRunning=true;
        if (countDownTimer!=null){
            countDownTimer.resume();
        }
        //没有轮播,直接返回
        if (marqueeInfo==null){
            return;
        }
        //有剩余轮询直接显示
        if (remainingRotations>0&&hasSavedRotation){
            show(context,isLandscapeMode,showRadio,navigationShow,marqueeInfo);
        }else {//轮询已经完成,没有计时器时判断次数,未超过则重新倒计时
            // Schedules a new showing only when no timer is pending, so a timer just resumed is
            // not doubled.
            if (countDownTimer==null){
                // 判断次数是否大于设定的最大值
                int showCount =
                        getShowCount(context, UserInfoManager.getUserInfo(context).getCoreUser(), marqueeInfo.id);

                // Checks the daily cap without incrementing the counter.
                if (showCount >= marqueeInfo.colseCountInToday) {
                    return;
                }
                startCountdown(marqueeInfo.marqueeInterval, defaultDelay,
                        new MarqueeFinishListener() {
                            @Override
                            public void finish() {

                                // Refills the rotation count before the new showing.
                                remainingRotations = marqueeInfo.rotationCount;
                                show(context, isLandscapeMode, showRadio, navigationShow, marqueeInfo);


                            }
                        });
            }
        }
    }

    public void stop(Context context) {
        // isRunning false makes the rotation listener save remaining rotations instead of
        // rescheduling.
        isRunning = false;
        if (countDownTimer!=null){
            countDownTimer.stop();
        }
        // The view is removed; reStart recreates it through show or a new countdown.
        destroy();

    }


}
