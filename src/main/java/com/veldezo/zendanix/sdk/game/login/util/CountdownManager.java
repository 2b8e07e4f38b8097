/*
 * Persists a countdown's remaining time, a count and a set of optional text fields to local
 * key-value storage, and runs one shared countdown timer. Static helpers read and write the stored
 * values. On the singleton, startCountdown replaces any running timer, and onTick copies the
 * remaining milliseconds into a static field. stop pauses the timer and clear discards it; when a
 * timer exists, both write that remaining figure back through saveTime. reStart only resumes a
 * timer that still exists, so after clear or a finished countdown it does nothing.
 */
package com.veldezo.zendanix.sdk.game.login.util;

import android.content.Context;
import android.text.TextUtils;

import com.veldezo.zendanix.sdk.base.constant.Constants2;
import com.veldezo.zendanix.sdk.base.constant.Constants2.StorageKeys;
import com.veldezo.zendanix.sdk.base.share.LocalStorageMain;
import com.veldezo.zendanix.sdk.prevent.CountDownTimer;

public class CountdownManager {

    public interface CountdownFinishListener {

        void finish();
    }

    /**
     * Created lazily with double-checked locking; volatile lets other threads see a fully built
     * instance. The constructor is also public, but every instance shares the static timer and
     * remaining-time fields.
     */
    private static volatile CountdownManager instance;

    /**
     * Null when no countdown exists: never started, discarded by clear, or finished.
     */
    private static CountDownTimer countDownTimer;

    /**
     * Updated only on each tick, so the value saved by stop or clear can be up to one interval
     * old. For example, with a 1000 ms interval and 60000 ms total, stopping 2500 ms in saves
     * 58000 ms, not 57500. Reset to 0 on finish.
     */
    private static long remainingMillis;

    public static void saveTime(Context context, long milliseconds) {
        LocalStorageMain localStorageMain =
                LocalStorageMain.getInstance(context);
        localStorageMain.putLong(Constants2.StorageKeys.SAVED_TIME,
                milliseconds);
    }

    /**
     * Returns 0 when nothing has been saved.
     */
    public static long getSavedTime(Context context) {
        LocalStorageMain localStorageMain =
                LocalStorageMain.getInstance(context);
        return localStorageMain.getLong(Constants2.StorageKeys
                .SAVED_TIME, 0);
    }

    public static void saveInfo(Context context,
                                String content,
                                String subtitle,
                                String link,
                                String title,
                                String extra) {
        // Each field is written only when non-empty, so a null or "" argument leaves the
        // previously stored value in place rather than clearing it.
        if (!TextUtils.isEmpty(content)) {
            LocalStorageMain.getInstance(context).putString(StorageKeys
                    .CONTENT, content);
        }

        if (!TextUtils.isEmpty(subtitle)) {
            LocalStorageMain.getInstance(context).putString(StorageKeys
                    .SUBTITLE, subtitle);
        }
        if (!TextUtils.isEmpty(link)) {
            LocalStorageMain.getInstance(context).putString(StorageKeys
                    .LINK, link);
        }

        if (!TextUtils.isEmpty(title)) {
            LocalStorageMain.getInstance(context).putString(StorageKeys
                    .TITLE, title);
        }


        if (!TextUtils.isEmpty(extra)) {
            LocalStorageMain.getInstance(context).putString(StorageKeys
                    .EXTRA, extra);
        }
    }

    public static void saveCount(Context context, int count) {
        LocalStorageMain.getInstance(context).putInt(StorageKeys
                .COUNT, count);
    }

    /**
     * Returns 0 when no count has been saved.
     */
    public static int getCount(Context context) {
        return LocalStorageMain.getInstance(context).getInt(StorageKeys
                .COUNT, 0);
    }


    public static String getContent(Context context) {
        return LocalStorageMain.getInstance(context).getString(StorageKeys
                .CONTENT);
    }


    public static String getTitle(Context context) {
        return LocalStorageMain.getInstance(context).getString(StorageKeys
                .TITLE);
    }

    public static String getSubtitle(Context context) {
        return LocalStorageMain.getInstance(context).getString(StorageKeys
                .SUBTITLE);
    }

    public static String getLink(Context context) {
        return LocalStorageMain.getInstance(context).getString(StorageKeys
                .LINK);
    }


    public static String getExtra(Context context) {
        return LocalStorageMain.getInstance(context).getString(StorageKeys
                .EXTRA);
    }


    public static CountdownManager getInstance() {
        if (instance == null) {
            synchronized (CountdownManager.class) {
                if (instance == null) {
                    instance = new CountdownManager();
                }
            }
        }
        return instance;
    }

    public CountdownManager() {
    }

    public void startCountdown(final long time,
                               final int interval,
                               final CountdownFinishListener countdownFinishListener) {

        // Cancels any earlier timer so two timers never both update remainingMillis or fire
        // listeners.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        countDownTimer = new CountDownTimer(time, interval) {
            @Override
            public void onTick(long millisUntilFinished) {
                CountdownManager.remainingMillis = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                // Zeroed before the listener runs, so the finished countdown reports no remaining
                // time.
                CountdownManager.remainingMillis = 0;
                if (countdownFinishListener != null) {
                    countdownFinishListener.finish();
                }
                // Clears the shared reference, so a later clear, stop or reStart finds no timer
                // and does nothing.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
            }
        }.start();
    }

    /**
     * 清除所有暂存数据
     */
    public void clear(Context context) {
        //停止计时器
        if (countDownTimer != null) {
            // Remaining time is saved only when a timer was active; with no timer, nothing is
            // written.
            countDownTimer.cancel();
            countDownTimer = null;
            saveTime(context, remainingMillis);
        }
    }

    /**
     * 重启
     */
    public void reStart(Context context) {
        if (countDownTimer != null) {
            // Only a timer left in place by stop can be resumed here.
            countDownTimer.resume();
        }
    }

    /**
     * 停止计时器
     */
    public void stop(Context context) {
        if (countDownTimer != null) {
            // Keeps the timer reference, unlike clear, so reStart can resume this same timer.
            countDownTimer.stop();
            saveTime(context, remainingMillis);

        }
    }
}
