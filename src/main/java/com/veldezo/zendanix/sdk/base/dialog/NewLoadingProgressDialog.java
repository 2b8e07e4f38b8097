/*
 * Modal loading spinner shown through a single static instance. getInstance creates it lazily;
 * callers set the message, the AsyncTask and whether cancelling is allowed, then call show. show
 * starts the rotating image through controlHandler. When cancelling is allowed, it also starts a
 * one-second tick on handler that reveals the cancel button after several ticks. close stops the
 * animation, marks the dialog dismissed and calls doDismiss, which dismisses only while the host
 * Activity is still alive and then clears the static instance, so the next getInstance builds a
 * fresh dialog. The hasDismiss flag stops the tick and makes close run only once per show.
 */
package com.veldezo.zendanix.sdk.base.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.base.constant.Constants2;
import com.veldezo.zendanix.sdk.base.share.SdkThemeColors;
import com.veldezo.zendanix.sdk.base.util.BitmapUtils;
import com.veldezo.zendanix.sdk.base.util.ViewUtils;
import com.veldezo.zendanix.sdk.base.view.ProgressView;

/**
 * 新的loading提示框
 */
public class NewLoadingProgressDialog extends BaseDialog implements ProgressView {

    private AsyncTask request;
    private boolean showCancel;
    private ImageView imageView;
    private TextView textView;
    private String content;
    private Button cancelBtn;

    private static volatile NewLoadingProgressDialog instance = null;

    /**
     * Double-checked locking on the volatile field; the context from the first call after each
     * reset is the one kept.
     */
    public static NewLoadingProgressDialog getInstance(Context context) {
        if (instance == null) {
            synchronized (NewLoadingProgressDialog.class) {
                if (instance == null) {
                    instance = new NewLoadingProgressDialog(context);
                }
            }
        }
        return instance;
    }

    /**
     * 关闭动画
     */
    private void onCloseAnimation() {
        if (imageView != null) {
            imageView.clearAnimation();
        }

    }


    /**
     * 开启动画
     */
    private void onShowAnimation() {

        if (imageView != null) {
            BitmapUtils.setImage(imageView, ViewUtils.loadBitmap("zendanix_login_loading_new.png"));

            // Rotates about the view's centre, one full turn per second, repeating without end
            // (count -1) at constant speed.
            Animation rotate = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotate.setRepeatCount(-1);
            rotate.setDuration(1000);
            rotate.setInterpolator(new LinearInterpolator());
            imageView.setAnimation(rotate);

        }
    }

    /**
     * Both handlers use the no-argument constructor, so they post to the Looper of the thread that
     * creates the dialog, and that thread needs a Looper.
     */
    private Handler controlHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SHOW) {
                onShowAnimation();
            } else if (msg.what == CLEAR) {
                onCloseAnimation();
            }
        }
    };

    private NewLoadingProgressDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * 关闭dialog
     */
    @Override
    public void close() {
        // hasDismiss starts true and is cleared only by a successful show. So close before any
        // show, or a second close, returns here without touching cancelBtn.
        if (hasDismiss) {
            return;
        }
        controlHandler.sendEmptyMessage(CLEAR);
        cancelBtn.setVisibility(View.INVISIBLE);
        hasDismiss = true;
        doDismiss();

    }

    public void doDismiss() {
        try {
            // Reads the static field rather than this, so it acts on whichever instance is
            // current. The dialog's context wraps the context that was passed in, and
            // getBaseContext recovers it so the Activity can be checked.
            if (instance != null) {
                if (instance.isShowing()) {
                    Context context = ((ContextWrapper) instance.getContext()).getBaseContext();
                    if (context instanceof Activity) {
                        // isDestroyed exists only from API 17, so older versions check only
                        // isFinishing.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            if (!((Activity) context).isFinishing()
                                    && !((Activity) context).isDestroyed()) {
                                instance.dismiss();
                            }
                        } else {
                            if (!((Activity) context).isFinishing()) {
                                instance.dismiss();
                            }
                        }
                    } else {
                        instance.dismiss();
                    }
                }
                // Cleared even when the dialog was not showing or the Activity was finishing, so
                // the next getInstance creates a new dialog.
                instance = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initView() {
        LinearLayout contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT));
        contentLayout.setGravity(Gravity.CENTER);
        contentLayout.setMinimumWidth(ViewUtils.getDip(context, 200));
        contentLayout.setMinimumHeight(ViewUtils.getDip(context, 200));
        contentLayout.setBackgroundDrawable(ViewUtils
                .loadNinePatch(context, "zendanix_login_progress_bg_new.9.png"));

        setContentView(contentLayout);

        LayoutParams imageParams = new LayoutParams(ViewUtils.getDip(context, 80),
                ViewUtils.getDip(context, 80));
        imageParams.bottomMargin = ViewUtils.getDip(context, 10);

        imageView = new ImageView(context);
        imageView.setLayoutParams(imageParams);


        contentLayout.addView(imageView);

        textView = new TextView(context);
        LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textView.setTextColor(0xFFF5F5F5);
        textView.setTextSize(14);
        textView.setText(content);
        contentLayout.addView(textView, textViewParams);


        cancelBtn = new Button(context);
        cancelBtn.setPadding(0, 0, 0, 0);
        cancelBtn.setBackground(ViewUtils.getRoundDrawable(getContext(), SdkThemeColors.getViewBgColor(), 4));
        LinearLayout.LayoutParams cancelBtnParams = new LinearLayout.LayoutParams(
                ViewUtils.getDip(context, 80), ViewUtils.getDip(context, 26));
        cancelBtnParams.setMargins(0, ViewUtils.getDip(getContext(), 10), 0, 0);

        cancelBtn.setText(Constants2.DialogStrings.LOADING_CANCEL_TEXT);
        cancelBtn.setTextSize(12);
        cancelBtn.setTextColor(Color.WHITE);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a running task that is not yet cancelled gets cancelled; with no task, or a
                // finished one, the click does nothing. cancel(true) allows the task's thread to
                // be interrupted before the dialog closes.
                if (request != null && !request.isCancelled()
                        && request.getStatus() == AsyncTask.Status.RUNNING) {
                    request.cancel(true);
                    request = null;
                    close();
                }
            }
        });

        // Stays hidden until the tick in handler reveals it.
        cancelBtn.setVisibility(View.INVISIBLE);
        contentLayout.addView(cancelBtn, cancelBtnParams);

    }

    @Override
    public void onBackPressed() {
        // 防止按后退键隐藏loading框
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setRequest(AsyncTask request) {
        this.request = request;
    }

    public void setShowCancel(boolean showCancel) {
        this.showCancel = showCancel;
    }

    @Override
    public void show() {
        if (!isShowing()) {
            // Reads this dialog's own context. It shows only when the base context is an
            // Activity that is not finishing; otherwise the call does nothing.
            Context context = ((ContextWrapper) getContext()).getBaseContext();
            // 仅在未结束的Activity上显示
            if (context instanceof Activity && !((Activity) context).isFinishing()) {
                super.show();
                hasDismiss = false;
                controlHandler.sendEmptyMessage(SHOW);
                // Set again here because setContent may be called after initView has already read
                // the content.
                textView.setText(content);
                if (showCancel) {
                    handler.sendEmptyMessage(WHAT);
                }
            }
        }
    }


    /**
     * SHOW and CLEAR are offsets from WHAT, and the two handlers tell messages apart only by these
     * codes.
     */
    private final int WHAT = 20180419;
    private final int SHOW = WHAT + 1;
    private final int CLEAR = WHAT + 2;

    private int time = 0;
    private boolean hasDismiss = true;
    private Context context;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == WHAT) {
                if (hasDismiss) {
                    time = 0;
                    return;
                }
                // Tick trace: show sends the first message at once (time 1), then one follows each
                // second. time reaches 5 about four seconds after show, and the button appears.
                // time goes back to 0 only when a tick finds the dialog dismissed.
                time++;
                if (time >= 5) {
                    cancelBtn.setVisibility(View.VISIBLE);
                } else {
                    handler.sendEmptyMessageDelayed(WHAT, 1000);
                }

            }
        }
    };


}
