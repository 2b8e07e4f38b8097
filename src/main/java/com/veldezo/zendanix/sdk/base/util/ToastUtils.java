package com.veldezo.zendanix.sdk.base.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Toasts, shown on the main thread from any thread. An empty message shows nothing.
 */
public class ToastUtils {

    public static void showToast(final Context context, final String msg, final int yOffset) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        TaskExecutor.getInstance().post(new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
                if (yOffset > 0) {
                    toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, yOffset);
                }
                toast.show();
            }
        });
    }

    public static void showToast(Context context, String msg) {
        showToast(context, msg, 0);
    }

    public static void show(Context context, String msg) {
        showToast(context, msg, 0);
    }

    public static void showMessage(Context context, String msg) {
        showToast(context, msg, 0);
    }
}
