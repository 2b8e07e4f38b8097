/*
 * Runs a pausable countdown on a Handler. start sets a deadline on the elapsed-realtime clock and
 * posts a tick. Each tick recomputes the time left from that clock, calls onTick, and reposts
 * itself until the time runs out, when it calls onFinish. stop drops pending ticks and keeps the
 * last remaining time, and resume rebases the deadline on it. The public methods and the handler
 * all lock on the timer instance, so flag changes and ticks never interleave.
 */
package com.veldezo.zendanix.sdk.prevent;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

public abstract class CountDownTimer {

    private static final int MSG_TICK = 1;

    /**
     * Set only by cancel and cleared only by start; while true, any tick already queued returns
     * without calling back.
     */
    private boolean cancelled = false;

    private final long millisInFuture;

    private final long countDownInterval;

    /**
     * Refreshed on every tick, so after stop it holds the time left as of the last tick, not the
     * moment stop was called.
     */
    private long millisRemaining;

    /**
     * Absolute deadline in SystemClock.elapsedRealtime() terms, which keeps counting during deep
     * sleep.
     */
    private long endTime;

    private boolean paused = false;

    public CountDownTimer(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    /**
     * Unlike stop, cancel is not undone by resume: only a fresh start clears the flag.
     */
    public final synchronized void cancel() {
        cancelled = true;
        mHandler.removeMessages(MSG_TICK);
    }

    public synchronized final void stop() {
        paused = true;
        mHandler.removeMessages(MSG_TICK);
    }

    /**
     * Calling resume without a prior stop returns at once, so it cannot post a duplicate tick
     * chain.
     */
    public synchronized final CountDownTimer resume() {
        if (!paused) {
            return this;
        }
        paused = false;
        // If the last tick already saw no time left, resume reports completion straight away
        // instead of scheduling.
        if (millisRemaining <= 0) {
            onFinish();
        } else {
            // The deadline is rebased on the current clock, so time spent paused is not counted
            // against the countdown.
            endTime = SystemClock.elapsedRealtime() + millisRemaining;
            mHandler.sendMessage(mHandler.obtainMessage(MSG_TICK));

        }
        return this;
    }

    public boolean isPaused() {
        return paused;
    }

    /**
     * Resets both flags and the remaining time, so start also restarts a cancelled, paused or
     * finished timer.
     */
    public synchronized CountDownTimer start() {
        cancelled = false;
        paused = false;
        millisRemaining = millisInFuture;
        // A zero or negative duration finishes synchronously, inside start, with no onTick call.
        if (millisInFuture <= 0) {
            onFinish();
            return this;
        }
        endTime = SystemClock.elapsedRealtime() + millisInFuture;
        mHandler.sendMessage(mHandler.obtainMessage(MSG_TICK));
        return this;
    }

    public abstract void onFinish();

    public abstract void onTick(long millisUntilFinished);

    /**
     * Created with the no-argument Handler constructor, so ticks run on the Looper of the thread
     * that constructs the timer.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            synchronized (CountDownTimer.this) {

                if (cancelled) {
                    return;
                }
                if (paused) {
                    return;
                }

                // Time left comes from the clock, not from counting ticks, so a late message does
                // not make the countdown drift.
                final long millisLeft = endTime - SystemClock.elapsedRealtime();
                millisRemaining = millisLeft;
                if (millisLeft <= 0) {
                    onFinish();
                } else {
                    long lastTickStart = SystemClock.elapsedRealtime();
                    onTick(millisLeft);

                    // time spent inside onTick
                    long lastTickDuration = SystemClock.elapsedRealtime() - lastTickStart;

                    long delay;
                    // Near the end, the next tick waits for the exact time left so onFinish lands
                    // on the deadline. For example, with 400 ms left and 50 ms spent in onTick,
                    // the delay is 350 ms, and it is floored at 0.
                    if (millisLeft < countDownInterval) {
                        delay = millisLeft - lastTickDuration;
                        if (delay < 0)
                            delay = 0;
                    } else {
                        // Subtracting onTick's own run time keeps ticks on the interval grid. With
                        // a 1000 ms interval and 300 ms in onTick, the delay is 700 ms. If onTick
                        // took 2300 ms, -1300 becomes -300 and then 700, so missed ticks are
                        // skipped rather than fired in a burst.
                        delay = countDownInterval - lastTickDuration;

                        while (delay < 0)
                            delay += countDownInterval;
                    }

                    sendMessageDelayed(obtainMessage(MSG_TICK), delay);
                }
            }
        }
    };
}
