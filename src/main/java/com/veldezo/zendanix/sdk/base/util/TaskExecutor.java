package com.veldezo.zendanix.sdk.base.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread: the work builds dialogs and toasts.
 */
public class TaskExecutor {

    private static final TaskExecutor INSTANCE = new TaskExecutor();

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }

    public void postDelayed(Runnable task, long delayMs) {
        new Handler(Looper.getMainLooper()).postDelayed(task, delayMs);
    }

    public void post(Runnable task) {
        postDelayed(task, 0);
    }

    public void post(Runnable task, long delayMs) {
        postDelayed(task, delayMs);
    }

    public void execute(Runnable task) {
        postDelayed(task, 0);
    }

    public void executeDelayed(Runnable task, long delayMs) {
        postDelayed(task, delayMs);
    }
}
