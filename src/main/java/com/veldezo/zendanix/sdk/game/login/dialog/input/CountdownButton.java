/*
 * Provides a button that shows a countdown after an SMS verification code has been sent. The
 * remaining seconds live in static fields, so every instance in the process shares one count, and
 * a button created while a count is running resumes showing it in init. Two loops cooperate: a
 * Runnable lowers time once per second, and a Handler message loop redraws the label every 500 ms.
 * When time reaches zero, the message loop restores the name and the enabled background.
 * requestSms sends the code, retries through an image-code dialog when the server asks for one,
 * and calls start on success.
 */
package com.veldezo.zendanix.sdk.game.login.dialog.input;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;

import com.veldezo.zendanix.sdk.base.cmd.CmdSmsResult;
import com.veldezo.zendanix.sdk.base.net.ResponseCallback;
import com.veldezo.zendanix.sdk.base.share.SdkThemeColors;
import com.veldezo.zendanix.sdk.base.share.UserInfoManager;
import com.veldezo.zendanix.sdk.base.util.ChannelUtils;
import com.veldezo.zendanix.sdk.base.util.ToastUtils;
import com.veldezo.zendanix.sdk.base.util.ViewUtils;
import com.veldezo.zendanix.sdk.base.view.ImageVerifyCodeDialog;

public class CountdownButton extends Button {

    private String name;
    /**
     * Shared by all instances. time holds the seconds left, and counting records whether the
     * redraw loop last saw time above zero.
     */
    public static boolean counting;
    public static int time;
    /**
     * Message code of the redraw loop; the handler ignores messages with any other code.
     */
    private int tickWhat = 10011;
    /**
     * 0 means start uses the default of 90 seconds.
     */
    private int duration = 0;
    private long lastTapTime = 0;

    /**
     * Only reads time and redraws, twice per second, so the label trails the decrement by at most
     * half a second; the loop ends on the first tick that finds time at zero.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == tickWhat) {
                if (time > 0) {
                    counting = true;
                    setText(time + "s");
                    handler.sendEmptyMessageDelayed(tickWhat, 500);

                } else {
                    counting = false;
                    setText(name);
                    updateBackground(true);
                }
            }
        }
    };

    /**
     * Lowers time and reschedules itself every 1000 ms while time stays above zero. For example,
     * starting from 2 it runs at 0 s (to 1), reposts, runs at 1 s (to 0) and stops.
     */
    private Runnable runnable = new Runnable() {
        Handler timerHandler = new Handler();
        public void run() {
            time--;
            if (time > 0) {
                // Removing the pending copy before reposting leaves a single decrement chain, so
                // calling start again mid-count does not make time fall twice per second.
                timerHandler.removeCallbacks(runnable);
                timerHandler.postDelayed(runnable, 1000);
            }
        }
    };

    /**
     * Leaves name null and skips init, so nothing is drawn or resumed by this constructor.
     */
    public CountdownButton(Context context) {
        super(context);
    }

    public CountdownButton(Context context, String name) {
        super(context);

        this.name = name;
        init();
    }
    public CountdownButton(Context context,String name,int duration){
        super(context);
        this.duration = duration;
        this.name = name;
        init();
    }

    private void init() {

        // A countdown already running from another instance continues here: the seconds are shown
        // at once and this button's redraw loop starts.
        if (time > 0) {
            setText(time + "s");
            handler.sendEmptyMessage(tickWhat);
            updateBackground(false);
        } else {
            setText(name);
            updateBackground(true);
        }

        setPadding(0, 0, 0, 0);
    }
    public void updateBackground(boolean isEnabled){
        if(isEnabled){
            this.setBackground(ViewUtils.createRoundBackground(getContext(),SdkThemeColors.getViewBgColor(),4));
        }else{
            this.setBackground(ViewUtils.createRoundBackground(getContext(),Color.LTGRAY,4));
        }
    }
    public void start() {
        // defaults to 90 seconds when no duration was given
        time = (duration==0?90:duration);
        updateBackground(false);
        // The Runnable is posted before the first redraw message, so the decrement runs first and
        // a 90 second start shows 89s immediately.
        handler.post(runnable);
        handler.sendEmptyMessage(tickWhat);
    }

    /** Whether this tap comes within 3 s of the last one let through (a repeated tap sends nothing). */
    public boolean repeatedTap() {
        long now = System.currentTimeMillis();
        // For example, a tap at 0 ms is accepted, one at 2000 ms is refused, and one at 3500 ms is
        // accepted, because the window counts from the last accepted tap only.
        if (now - lastTapTime < 3000) {
            return true;
        }
        lastTapTime = now;
        return false;
    }

    /**
     * Sends an SMS code for the current user (service 0 binds phone, 1 unbinds it). When the
     * server asks for an image code, a dialog takes it and the request is sent again with it. On
     * success the countdown starts and onSent, if any, runs.
     */
    public void requestSms(final int service, final String phone, String imageCode, final Runnable onSent) {
        final Context context = getContext();
        // The login account, core user and session id come from the stored user info on every
        // call, so the request always reflects the user currently saved.
        ChannelUtils.sendSmsCode(context, 0, service,
                UserInfoManager.getUserInfo(context).getLoginAccount(),
                UserInfoManager.getUserInfo(context).getCoreUser(),
                UserInfoManager.getUserInfo(context).getSessionId(), phone, imageCode,
                new ResponseCallback() {
                    @Override
                    public void onSuccess(Object data, String tag) {
                        CmdSmsResult.Results results = (CmdSmsResult.Results) data;
                        // Code "0" is success. Any other code whose data.service echoes the
                        // requested service is taken as a demand for an image code; all other
                        // results only show the server message.
                        if ("0".equals(results.code)) {
                            ToastUtils.showToast(context, results.message);
                            start();
                            if (onSent != null) {
                                onSent.run();
                            }
                        } else if (results.data != null && String.valueOf(service).equals(results.data.service)) {
                            final ImageVerifyCodeDialog dialog = new ImageVerifyCodeDialog(context, phone, String.valueOf(service));
                            dialog.setVerifyImageCodeListener(new ImageVerifyCodeDialog.VerifyImageCodeListener() {
                                @Override
                                public void verify(String code) {
                                    dialog.dismiss();
                                    // The retry reuses the same service, phone and onSent, so the
                                    // countdown still starts once the image code passes; a further
                                    // image-code demand opens a new dialog.
                                    requestSms(service, phone, code, onSent);
                                }
                            });
                            dialog.show();
                        } else {
                            ToastUtils.showToast(context, results.message);
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg, String tag) {
                        // A transport-level failure only shows a toast; the countdown is not
                        // started.
                        ToastUtils.showToast(context, msg);
                    }
                }, "");
    }
}
