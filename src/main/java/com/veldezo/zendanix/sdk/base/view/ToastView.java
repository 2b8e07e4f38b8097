/*
 * Shows a short text message, or a view supplied by the caller, as a small window added through
 * WindowManager near the top of the screen, and removes it after a delay. The constructor builds a
 * rounded TextView holding the content, and setView can swap that for another view before show.
 * show builds the window parameters lazily, adds the view and schedules a HIDE message; the
 * Handler answers that message by calling close. The isShow flag guards both show and close, so a
 * repeated call does nothing. Screen size is recomputed on show and on configuration changes.
 */
package com.veldezo.zendanix.sdk.base.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.base.util.DebugLog;
import com.veldezo.zendanix.sdk.base.util.ViewUtils;

public class ToastView extends LinearLayout {

    /**
     * Serves two roles: the Handler message code that closes the toast, and the duration value
     * meaning stay until close is called.
     */
    public static final int HIDE = -1;
    public static final int SHOW_ONLY = -1;
    /**
     * Display time in milliseconds, used when duration is zero or a negative value other than
     * HIDE.
     */
    public static final int DEFAULT_SHOW_TIME = 2000;
    WindowManager mWindowManager;
    WindowManager.LayoutParams mWindowParams;
    private Context context;
    private TextView textView;
    /**
     * True only between a successful addView in show and a successful removeView in close.
     */
    private boolean isShow = false;
    private Handler handler;
    private String content;
    private int duration;
    private int screen_width, screen_height;

    public ToastView(Context context, String content) {
        super(context);
        this.context = context;
        this.content = content;
        // The Handler is bound to the looper of the thread running the constructor, so the view
        // must be built on a thread with a Looper, normally the main thread. close then runs on
        // that thread.
        handler = new Handler() {
            @Override
            public void handleMessage(@NonNull Message msg) {
                if (msg.what == -1) {
                    close();
                }
            }
        };
        init();
    }

    /**
     * 计算字体的长度
     *
     * @param view   目标view
     * @param target 需要计算的字符串
     * @return 计算结果
     */
    public static float getTextViewLength(TextView view, String target) {
        // Width in pixels of the string drawn as one line with the view's current paint, so the
        // text size must be set before calling this.
        TextPaint paint = view.getPaint();
        return paint.measureText(target);
    }

    private void init() {
        initData();
        initView();
    }

    private void initData() {
        mWindowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        resetScreenSize();
    }

    /**
     * Runs fully only on the first show; later shows reuse the same parameters, including the
     * window token read here.
     */
    private void initManager() {
        if (mWindowParams == null) {
            mWindowParams = new WindowManager.LayoutParams();
            mWindowParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
            mWindowParams.format = 1;
            mWindowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                    | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                    | WindowManager.LayoutParams.FLAG_FULLSCREEN
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
            // With TOP gravity neither fill check below matches, so no weights are set. The y
            // offset places the toast 40 dip below the top edge.
            mWindowParams.gravity = Gravity.TOP;
            if ((mWindowParams.gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.FILL_HORIZONTAL) {
                mWindowParams.horizontalWeight = 1.0f;
            }
            if ((mWindowParams.gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.FILL_VERTICAL) {
                mWindowParams.verticalWeight = 1.0f;
            }
            mWindowParams.y = ViewUtils.getDip(context, 40);

            mWindowParams.width = LayoutParams.WRAP_CONTENT;
            mWindowParams.height = LayoutParams.WRAP_CONTENT;

            // Token of the window this view is attached to at this moment; it is null while the
            // view is not attached to any window.
            mWindowParams.token = getWindowToken();
        }
    }

    private void initView() {
        removeAllViews();
        this.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);

        textView = new TextView(context);
        textView.setBackgroundDrawable(ViewUtils.createRoundRectDrawable(context, Color.WHITE, 25));
        textView.setTextColor(context.getResources().getColor(android.R.color.black));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        textView.setGravity(Gravity.CENTER);
        textView.setMaxLines(2);
        textView.setPadding(ViewUtils.getDip(context, 20), 0, ViewUtils.getDip(context, 20), 0);
        textView.setText(content);

        // Measured after the text size is set. Example: a message measuring 300 px gets a width of
        // 150 plus twice getDip(context, 30), at a fixed height of 50 dip. Longer text therefore
        // wraps onto the second of its two allowed lines.
        float length = getTextViewLength(textView, content);
        LayoutParams params = new LayoutParams(
                ((int) (length / 2) + ViewUtils.getDip(context, 30) * 2),
                ViewUtils.getDip(context, 50));

        addView(textView, params);
    }

    /**
     * 重置屏幕宽高<br>
     * 如果宽高与当前方向不符，将宽高互换
     */
    private void resetScreenSize() {
        // On API 17 and above getRealMetrics includes system bar areas; older versions fall back
        // to getMetrics.
        final Display defaultDisplay = mWindowManager.getDefaultDisplay();
        final DisplayMetrics dm = new DisplayMetrics();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            defaultDisplay.getRealMetrics(dm);
        } else {
            defaultDisplay.getMetrics(dm);
        }

        screen_width = dm.widthPixels;
        screen_height = dm.heightPixels;

        int mTempWidth;
        Configuration con = getResources().getConfiguration();
        // Example: a display reporting 1080 by 2340 while the configuration says landscape is
        // swapped to width 2340, height 1080. Values that already match the orientation are left
        // as they are.
        if (con.orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏
            if (screen_width < screen_height) {
                mTempWidth = screen_width;
                screen_width = screen_height;
                screen_height = mTempWidth;
            }
        } else {//竖屏
            if (screen_width > screen_height) {
                mTempWidth = screen_width;
                screen_width = screen_height;
                screen_height = mTempWidth;
            }
        }
    }

    public void close() {
        if (!isShow) {
            return;
        }
        try {
            // isShow is reset only when removal succeeds; on an exception the error is logged and
            // the flag stays true.
            mWindowManager.removeView(ToastView.this);
            isShow = false;
        } catch (Exception e) {
            e.printStackTrace();
            DebugLog.toLog("关闭吐司界面异常");
        }
    }

    public WindowManager.LayoutParams getWindowParams() {
        return mWindowParams;
    }

    public boolean isShow() {
        return isShow;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        resetScreenSize();
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * Replaces the default text content, dropping the TextView built by the constructor. Measuring
     * with UNSPECIFIED specs lets the view report its natural size before the window is added.
     */
    public void setView(View toastView) {
        removeAllViews();
        this.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);
        addView(toastView);

        measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    }

    /**
     * 展示吐司
     */
    public void show() {
        DebugLog.toLog("isShow   = " + isShow);
        if (isShow) {
            return;
        }
        resetScreenSize();
        initManager();
        try {
            // updateViewLayout right after addView reapplies the same parameters; isShow becomes
            // true only if both calls succeed.
            mWindowManager.addView(this, mWindowParams);
            mWindowManager.updateViewLayout(this, mWindowParams);
            isShow = true;
        } catch (Exception e) {
            e.printStackTrace();
            DebugLog.toLog("显示吐司界面异常");
        }

        // Cancels any close still pending from an earlier show before scheduling a new one. This
        // block runs even when adding the view failed; close then returns early because isShow is
        // still false.
        handler.removeMessages(HIDE);
        // Example: a duration of 0 closes after 2000 ms, 3500 closes after 3500 ms, and HIDE
        // schedules nothing.
        if (duration != HIDE) {
            if (duration > 0) {
                handler.sendEmptyMessageDelayed(HIDE, duration);
            } else {
                handler.sendEmptyMessageDelayed(HIDE, DEFAULT_SHOW_TIME);
            }
        }
    }
}
