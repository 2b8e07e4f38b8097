/*
 * Draws a draggable floating icon in its own application window and keeps it docked to a screen
 * edge. A touch listener on the inner FloatIconButton drives the mode state machine. A drag past
 * 100 px switches to MOVE and the icon follows the finger. On release it snaps to the left or
 * right edge in portrait, or to the top or bottom edge in landscape. A short swipe toward the
 * docked edge runs a slide-out animation, and the next touch slides the icon back in. Every mode
 * change goes through setMode, which stamps lastChangeTime and notifies the mode listener. show()
 * measures the screen, builds the window params, restores the per-account position and docks the
 * icon, while close() saves the position and removes the window.
 */
package com.veldezo.zendanix.sdk.game.floatview;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.veldezo.zendanix.sdk.base.constant.Constants2.StorageKeys;
import com.veldezo.zendanix.sdk.base.share.LocalStorageMain;
import com.veldezo.zendanix.sdk.base.util.DebugLog;
import com.veldezo.zendanix.sdk.base.util.NotchPhoneUtils;
import com.veldezo.zendanix.sdk.base.util.ToastUtils;
import com.veldezo.zendanix.sdk.base.util.ViewUtils;

public class FloatBoxView extends LinearLayout {

    /**
     * Docked states are the four ALIGN_* values and MOVE is the state while dragging. FADING
     * covers a running slide animation, during which touches are ignored. HIDING_* is entered when
     * a slide-out animation ends.
     */
    public static final int ALIGN_LEFT = 1;
    public static final int ALIGN_RIGHT = 2;
    public static final int MOVE = 3;
    public static final int NONE = 0;
    public static final int HIDING_RIGHT = 4; // 临时的状态
    public static final int HIDING_LEFT = 5; // 临时的状态
    public static final int FADING = 6;
    public static final int ALIGN_TOP = 7;
    public static final int ALIGN_BOTTOM = 8;
    public static final int HIDING_TOP = 9; // 临时的状态
    public static final int HIDING_BOTTOM = 10; // 临时的状态
    /**
     * Static, so shared by every instance: while true, the next restoreLocation ignores stored
     * coordinates and uses the default position, then clears it.
     */
    private static boolean isInit = true;
    /**
     * Static; selects which display query resetScreenSize uses and is only ever cleared, by
     * markNavigationHidden.
     */
    private static boolean navigationIsShow = true;
    WindowManager mWindowManager;
    WindowManager.LayoutParams mWindowParams;
    private OnDragFinishedListener actionListener;
    private OnModeChangedListener modeListener;
    /**
     * Raw screen coordinates of the last touch. In MOVE they are refreshed on every move event, so
     * at ACTION_UP they hold the last move point rather than the press point.
     */
    private float downX = 0;
    private float downY = 0;
    private FloatIconButton floatImage;
    /**
     * Usable screen size, oriented to the landscape or portrait setting and reduced by a stored
     * notch size on some devices; bounds for updatePosition and both snap methods.
     */
    private int screen_height;
    private int screen_width;
    /**
     * Icon size in dp, converted to pixels with ViewUtils.getDip in initView.
     */
    private int width = 50;
    private int height = 50;
    private int mode = ALIGN_LEFT;
    private boolean isShow = false;
    /**
     * Wall-clock millis of the last setMode call, exposed through getLastChangeTime.
     */
    private long lastChangeTime = System.currentTimeMillis();

    private View.OnTouchListener touchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            // Transitional modes take the touch before gesture handling: a hidden icon slides back
            // in and nothing else in the gesture is processed, and FADING ignores touches so a
            // running animation is not restarted.
            switch (mode) {
                case HIDING_LEFT:
                    dockToLeft();
                    return false;

                case HIDING_RIGHT:
                    dockToRight();
                    return false;

                case HIDING_TOP:
                    dockToTop();
                    return false;

                case HIDING_BOTTOM:
                    dockToBottom();
                    return false;

                case FADING:
                    return false;
            }

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // A slide-out sets the background alpha to 90, so a press restores full
                    // opacity.
                    v.getBackground().setAlpha(255);
                    downX = event.getRawX();
                    downY = event.getRawY();
                    break;

                case MotionEvent.ACTION_MOVE:

                    // Drag threshold of 100 px on either axis: for a press at (10,500), a move to
                    // (80,560) stays docked, while a move to (130,500) gives a delta of 120 and
                    // enters MOVE.
                    if (mode != MOVE) {

                        // 移动一定距离，即设置为移动模式
                        if (Math.abs(event.getRawX() - downX) > 100
                                || Math.abs(event.getRawY() - downY) > 100) {

                            setMode(MOVE);
                        }
                    }

                    // Refreshing downX/downY on each move lets updatePosition centre the icon on
                    // the current finger position.
                    if (mode == MOVE) {
                        downX = event.getRawX();
                        downY = event.getRawY();
                        updatePosition();
                    }
                    break;

                case MotionEvent.ACTION_UP:

                    // 如果移动距离超过10，开始隐藏进入边缘的动画；停靠状态下未滑动则视为点击
                    boolean isTap = false;
                    switch (mode) {

                        case ALIGN_LEFT:
                            if (downX - event.getRawX() > 10) {
                                hideToLeft();
                            } else {
                                isTap = true;
                            }
                            break;

                        case ALIGN_RIGHT:
                            if (event.getRawX() - downX > 10) {
                                hideToRight();
                            } else {
                                isTap = true;
                            }
                            break;
                        // Ending a drag snaps to the nearer of the two edges used by the current
                        // orientation setting.
                        case MOVE:
                            if (FloatBoxManager.getParam(getContext()).isLandscapeMode) {
                                snapToVerticalEdge();
                            } else {
                                snapToHorizontalEdge();
                            }
                            break;
                        case ALIGN_BOTTOM:
                            if (event.getRawY() - downY > 10) {
                                hideToBottom();
                            } else {
                                isTap = true;
                            }
                            break;
                        case ALIGN_TOP:
                            if (downY - event.getRawY() > 10) {
                                hideToTop();
                            } else {
                                isTap = true;
                            }
                            break;
                    }

                    // Only a tap in a docked mode reaches the listener; drag releases and hide
                    // swipes do not.
                    if (isTap) {
                        notifyDragFinished();
                    }
                    break;
            }
            // Returning false leaves the event unconsumed, so the icon's own touch handling still
            // receives it.
            return false;
        }
    };

    public FloatBoxView(Context context) {
        super(context);
        init(context);
    }

    /**
     * 设置标记表示虚拟导航栏已经隐藏
     */
    public static void markNavigationHidden() {
        // Takes effect at the next resetScreenSize call of any instance.
        navigationIsShow = false;
    }

    private void notifyDragFinished() {
        if (actionListener != null) {
            actionListener.onDragFinished();
        }
    }

    /**
     * Expands the menu through FloatBoxManager, then after 50 ms requests red points with the
     * application context. Each step catches its own exceptions, so a failure in either never
     * propagates out of the call.
     */
    private void refreshAfterShow() {
        try {
            FloatBoxManager.getInstance(getContext()).expand();
        } catch (Exception e) {
            DebugLog.logError(e);
        }

        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    new RedPointChecker()
                            .requestRedPoints(getContext().getApplicationContext());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 50);
    }

    /**
     * Dims the background, sets FADING so touches are ignored during the animation, and enters
     * HIDING_LEFT when the slide ends; the next touch then calls dockToLeft.
     */
    private void hideToLeft() {

        floatImage.getBackground().setAlpha(90);
        setMode(FADING);
        floatImage.slideLeft(new FloatIconButton.AnimationEndListener() {
            @Override
            public void onAnimationFinished() {
                setMode(HIDING_LEFT);
            }
        });
    }

    /**
     * Same sequence as hideToLeft toward the right edge, ending in HIDING_RIGHT.
     */
    private void hideToRight() {
        floatImage.getBackground().setAlpha(90);
        setMode(FADING);

        floatImage.slideRight(new FloatIconButton.AnimationEndListener() {
            @Override
            public void onAnimationFinished() {
                setMode(HIDING_RIGHT);
            }
        });
    }

    /**
     * Same sequence as hideToLeft toward the top edge, ending in HIDING_TOP.
     */
    private void hideToTop() {
        floatImage.getBackground().setAlpha(90);
        setMode(FADING);

        floatImage.slideUp(new FloatIconButton.AnimationEndListener() {
            @Override
            public void onAnimationFinished() {
                setMode(HIDING_TOP);
            }
        });
    }

    /**
     * Same sequence as hideToLeft toward the bottom edge, ending in HIDING_BOTTOM.
     */
    private void hideToBottom() {
        floatImage.getBackground().setAlpha(90);
        setMode(FADING);

        floatImage.slideDown(new FloatIconButton.AnimationEndListener() {
            @Override
            public void onAnimationFinished() {
                setMode(HIDING_BOTTOM);
            }
        });
    }

    /**
     * Reverse of hideToLeft: full opacity, FADING while sliding in, ALIGN_LEFT at the end. show()
     * also calls it for both HIDING_LEFT and ALIGN_LEFT.
     */
    private void dockToLeft() {
        floatImage.getBackground().setAlpha(255);
        setMode(FADING);

        floatImage.slideInFromLeft(new FloatIconButton.AnimationEndListener() {
            @Override
            public void onAnimationFinished() {
                setMode(ALIGN_LEFT);
            }
        });
    }

    /**
     * Mirror of dockToLeft for the right edge, ending in ALIGN_RIGHT.
     */
    private void dockToRight() {
        floatImage.getBackground().setAlpha(255);
        setMode(FADING);

        floatImage.slideInFromRight(new FloatIconButton.AnimationEndListener() {
            @Override
            public void onAnimationFinished() {
                setMode(ALIGN_RIGHT);
            }
        });
    }

    /**
     * Mirror of dockToLeft for the top edge, ending in ALIGN_TOP.
     */
    private void dockToTop() {
        floatImage.getBackground().setAlpha(255);
        setMode(FADING);

        floatImage.slideInFromTop(new FloatIconButton.AnimationEndListener() {
            @Override
            public void onAnimationFinished() {
                setMode(ALIGN_TOP);
            }
        });
    }

    /**
     * Mirror of dockToLeft for the bottom edge, ending in ALIGN_BOTTOM.
     */
    private void dockToBottom() {
        floatImage.getBackground().setAlpha(255);
        setMode(FADING);

        floatImage.slideInFromBottom(new FloatIconButton.AnimationEndListener() {
            @Override
            public void onAnimationFinished() {
                setMode(ALIGN_BOTTOM);
            }
        });
    }

    /**
     * Centres the icon on the last touch and clamps it inside the screen. Example: width 1080,
     * measured icon 150, downX 1050 gives x = 975, clamped to 930. The measured size comes from
     * the measure call in initView.
     */
    private void updatePosition() {

        int y = (int) downY - floatImage.getMeasuredHeight() / 2;

        if (y < 0)
            y = 0;
        if (y > screen_height - floatImage.getMeasuredHeight()) {
            y = screen_height - floatImage.getMeasuredHeight();
        }

        mWindowParams.y = y;

        int x = (int) downX - floatImage.getMeasuredWidth() / 2;

        if (x < 0)
            x = 0;
        if (x > screen_width - floatImage.getMeasuredWidth()) {
            x = screen_width - floatImage.getMeasuredWidth();
        }

        mWindowParams.x = x;
        mWindowManager.updateViewLayout(FloatBoxView.this, mWindowParams);
    }

    /**
     * If the icon already touches the left or right screen edge, only the mode is set and the
     * window is not moved. Otherwise the side follows the last touch: downX 700 on a 1080 screen
     * gives 0.648 > 0.5, so x = 1080 − 150 = 930 and ALIGN_RIGHT. From onConfigurationChanged,
     * downX is whatever the last touch left.
     */
    private void snapToHorizontalEdge() {
        double xRatio = downX / screen_width;

        int[] imageLocation = new int[2];
        floatImage.getLocationOnScreen(imageLocation);
        if (imageLocation[0] == 0) {
            setMode(ALIGN_LEFT);
            return;
        }

        if (imageLocation[0] + floatImage.getWidth() + 0 >= screen_width) {
            setMode(ALIGN_RIGHT);
            return;
        }

        if (xRatio > 0.5) {
            mWindowParams.x = screen_width - 0 - floatImage.getMeasuredWidth();
            setMode(ALIGN_RIGHT);

        } else {
            mWindowParams.x = 0;
            setMode(ALIGN_LEFT);
        }

        mWindowManager.updateViewLayout(this, mWindowParams);
    }

    /**
     * Vertical counterpart of snapToHorizontalEdge, using y, screen_height and
     * ALIGN_TOP/ALIGN_BOTTOM.
     */
    private void snapToVerticalEdge() {
        double yRatio = downY / screen_height;

        int[] imageLocation = new int[2];
        floatImage.getLocationOnScreen(imageLocation);
        if (imageLocation[1] == 0) {
            setMode(ALIGN_TOP);
            return;
        }

        if (imageLocation[1] + floatImage.getHeight() + 0 >= screen_height) {
            setMode(ALIGN_BOTTOM);
            return;
        }

        if (yRatio > 0.5) {
            mWindowParams.y = screen_height - 0 - floatImage.getMeasuredHeight();
            setMode(ALIGN_BOTTOM);

        } else {
            mWindowParams.y = 0;
            setMode(ALIGN_TOP);

        }

        mWindowManager.updateViewLayout(this, mWindowParams);
    }

    /**
     * Without an account it shows a toast and returns, leaving x/y and mode untouched. Otherwise
     * it reads coordinates stored under per-account keys, defaulting to x 0 and y at half the
     * screen height. It then chooses a docked mode, which show() uses to pick the dock animation.
     */
    private void restoreLocation(Context context, WindowManager.LayoutParams mWindowParams) {
        if (TextUtils.isEmpty(FloatBoxManager.getParam(context).account)) {
            ToastUtils.showToast(getContext(), "请先登录");
            return;
        }

        String xKeyForAccount = "floatbox_location_x_"
                + FloatBoxManager.getParam(context).account;
        String yKeyForAccount = "floatbox_location_y_"
                + FloatBoxManager.getParam(context).account;
        mWindowParams.x = LocalStorageMain.getInstance(getContext()).getInt(xKeyForAccount, 0);
        mWindowParams.y = LocalStorageMain.getInstance(getContext()).getInt(yKeyForAccount, screen_height / 2);
        // First load uses a fixed position 80 dp in from the corner: along the top edge in
        // landscape, along the left edge in portrait.
        if (isInit) {
            // 第一次加载的时候使用默认位置
            if (FloatBoxManager.getParam(context).isLandscapeMode) {
                mWindowParams.x = ViewUtils.getDip(context, 80);
                mWindowParams.y = 0;
                setMode(ALIGN_TOP);
            } else {
                mWindowParams.x = 0;
                mWindowParams.y = ViewUtils.getDip(context, 80);
                setMode(ALIGN_LEFT);
            }
            isInit = false;
        } else {// 需要获取账号的数据
            DebugLog.toLog("获取" + FloatBoxManager.getParam(context).account + "的悬浮图标坐标： x->"
                    + mWindowParams.x + "  y->" + mWindowParams.y);

            // Mode comes from the half of the screen the stored coordinate falls in: in portrait
            // with width 1080, a stored x of 930 > 540 gives ALIGN_RIGHT.
            if (FloatBoxManager.getParam(context).isLandscapeMode) {
                if (mWindowParams.y > screen_height / 2) {
                    setMode(ALIGN_BOTTOM);
                } else {
                    setMode(ALIGN_TOP);
                }
            } else {
                if (mWindowParams.x > screen_width / 2) {
                    setMode(ALIGN_RIGHT);

                } else {
                    setMode(ALIGN_LEFT);
                }
            }
        }

        if (!"".equals(FloatBoxManager.getParam(context).account)) {
            refreshAfterShow();

            // This runs after refreshAfterShow's expand, so the collapse here decides the final
            // state.
            if (FloatBoxManager.getParam(context).notCertifition) {
                //如果没有认证,或者绑定，收起
                FloatBoxManager.getInstance(getContext()).collapse();
            } else {
                FloatBoxManager.getInstance(getContext()).expand();
            }

        }

    }

    /**
     * Writes window x/y under the same account-specific keys restoreLocation reads; close() calls
     * it before removing the window.
     */
    private void saveLocation(WindowManager.LayoutParams mWindowParams) {
        DebugLog.toLog("存储" + FloatBoxManager.getParam(getContext()).account + "的悬浮图标坐标： x->"
                + mWindowParams.x + "  y->" + mWindowParams.y);
        String xKeyForAccount = "floatbox_location_x_"
                + FloatBoxManager.getParam(getContext()).account;
        String yKeyForAccount = "floatbox_location_y_"
                + FloatBoxManager.getParam(getContext()).account;
        LocalStorageMain.getInstance(getContext()).putInt(xKeyForAccount, mWindowParams.x);
        LocalStorageMain.getInstance(getContext()).putInt(yKeyForAccount, mWindowParams.y);
    }

    /**
     * Static; re-arms or clears default placement for the next restoreLocation of any instance.
     */
    public static void setFirstInit(boolean b) {
        isInit = b;
    }

    /**
     * The window manager is fetched first because resetScreenSize and later window calls use it.
     */
    private void init(Context context) {
        DebugLog.toLog("初始化浮标");
        initData(context);
        initView(context);

    }

    private void initData(Context context) {
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        resetScreenSize();

    }

    /**
     * Params are created once and reused by later show() calls, but restoreLocation overwrites x/y
     * on every call. NOT_FOCUSABLE keeps key input in the app's main window, and NOT_TOUCH_MODAL
     * passes touches outside the icon to windows behind it.
     */
    private void initManager(Context context) {
        if (mWindowParams == null) {
            mWindowParams = new WindowManager.LayoutParams();
            mWindowParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
            mWindowParams.format = PixelFormat.RGBA_8888;
            mWindowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE // 不能抢占聚焦点
                    | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                    | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS // 排版不受限制
                    | WindowManager.LayoutParams.FLAG_FULLSCREEN
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;

            // LEFT|TOP gravity makes x/y plain offsets from the top-left corner, which is what
            // updatePosition and the snap methods compute.
            mWindowParams.gravity = Gravity.LEFT | Gravity.TOP; // 调整悬浮窗口至左上角
            mWindowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            mWindowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            mWindowParams.token = getWindowToken();
        }

        restoreLocation(context, mWindowParams);
    }

    /**
     * Replaces any existing children with a single FloatIconButton sized width by height dp.
     */
    private void initView(Context context) {

        this.removeAllViews();

        this.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        this.setOrientation(LinearLayout.VERTICAL);

        floatImage = new FloatIconButton(getContext());

        // 图片
        LayoutParams params = new LayoutParams(ViewUtils.getDip(context, width),
                ViewUtils.getDip(context, height));
        floatImage.setLayoutParams(params);
        floatImage.setContentDescription("float-image-hover");
        addView(floatImage);

        // 计算View的尺寸，不然getMeasuredHeight()/getMeasuredWidth()将得到0
        this.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));

        // 背景
        floatImage.getBackground().setAlpha(255);

        // The listener sits on the icon, not on this layout, so v in onTouch is the icon.
        floatImage.setOnTouchListener(touchListener);
    }

    /**
     * Recomputes screen_width/screen_height. When the navigation bar is marked shown, the result
     * is the app display size; otherwise it is the real display metrics on API 17+.
     */
    private void resetScreenSize() {
        Display display = mWindowManager.getDefaultDisplay();
        DebugLog.toLog("navigationIsShow = " + navigationIsShow);
        Point screenSize = new Point();
        if (Build.VERSION.SDK_INT >= 17) {
            display.getRealSize(screenSize);
        } else {
            display.getSize(screenSize);
        }

        if (navigationIsShow) {
            display.getSize(screenSize);
            screen_width = screenSize.x;
            screen_height = screenSize.y;
        } else {
            DisplayMetrics dm = new DisplayMetrics();
            if (Build.VERSION.SDK_INT >= 17) {
                display.getRealMetrics(dm);
            } else {
                display.getMetrics(dm);
            }
            screen_width = dm.widthPixels;
            screen_height = dm.heightPixels;
        }
        // Notch size read from local storage; 0 when never stored, in which case no branch below
        // changes the size.
        int notchHeight = LocalStorageMain.getInstance(getContext())
                .getInt(StorageKeys.KEY_NOTCH_SCREEN_HEIGHT, 0);
        // 横竖屏显示,不同品牌手机不同尺寸打洞手机适配
        if (FloatBoxManager.getParam(getContext()).isLandscapeMode) {
            if (screen_width < screen_height) {
                int temp = screen_width;

                screen_width = screen_height;
                screen_height = temp;
            }
            // Brands are matched by exact, case-sensitive strings. In landscape, this branch can
            // only reset width to screenSize.x, and only once width plus notch reaches it; the
            // later brand branches subtract the notch from the width.
            if ("OPPO".equals(NotchPhoneUtils.getDeviceBrand())) {
                if (notchHeight > 0) {
                    DebugLog.toLog("navigationIsShow notchHeight = " + notchHeight);
                    // 横屏模式，oppo手机，屏幕宽度计算只排除水滴屏尺寸
                    if (screen_width + notchHeight >= screenSize.x) {
                        screen_width = screenSize.x;
                    }
                }

            } else if ("Xiaomi".equals(NotchPhoneUtils.getDeviceBrand())
                    || "Redmi".equals(NotchPhoneUtils.getDeviceBrand())) {
                if (notchHeight > 0) {
                    DebugLog.toLog("navigationIsShow notchHeight = " + notchHeight);
                    // 横屏模式，小米手机，屏幕宽度计算只排除刘海尺寸
                    screen_width = screen_width - notchHeight;
                }
            } else if ("vivo".equals(NotchPhoneUtils.getDeviceBrand())) {
                if (notchHeight > 0) {
                    DebugLog.toLog("navigationIsShow notchHeight = " + notchHeight);
                    screen_width = screen_width - notchHeight;
                }
            } else if ("vivo".equals(NotchPhoneUtils.getDeviceBrand())) {
                if (notchHeight > 0) {
                    DebugLog.toLog("navigationIsShow notchHeight = " + notchHeight);
                    screen_width = screen_width - notchHeight;
                }
            } else if ("samsung".equals(NotchPhoneUtils.getDeviceBrand())) {
                if (notchHeight > 0) {
                    DebugLog.toLog("navigationIsShow notchHeight = " + notchHeight);
                    screen_width = screen_width - notchHeight;
                }
            } else if ("HUAWEI".equals(NotchPhoneUtils.getDeviceBrand())
                    || "HONOR".equals(NotchPhoneUtils.getDeviceBrand())) {
                if (notchHeight > 0) {
                    DebugLog.toLog("navigationIsShow notchHeight = " + notchHeight);
                    screen_width = screen_width - notchHeight;
                }
            }
        } else {
            if (screen_width > screen_height) {
                int temp = screen_width;
                screen_width = screen_height;
                screen_height = temp;
            }

            // In portrait, each listed brand with a stored notch loses it from the height: 2340
            // with a notch of 80 becomes 2260.
            if ("OPPO".equals(NotchPhoneUtils.getDeviceBrand())) {
                if (notchHeight > 0) {
                    // 竖屏模式，oppo手机，屏幕高度计算只排除水滴屏尺寸
                    screen_height = screen_height - notchHeight;
                }
            } else if ("Xiaomi".equals(NotchPhoneUtils.getDeviceBrand())
                    || "Redmi".equals(NotchPhoneUtils.getDeviceBrand())) {
                if (notchHeight > 0) {
                    DebugLog.toLog("navigationIsShow notchHeight = " + notchHeight);
                    // 竖屏模式，小米手机，屏幕高度计算只排除刘海尺寸
                    screen_height = screen_height - notchHeight;
                }
            } else if ("vivo".equals(NotchPhoneUtils.getDeviceBrand())) {
                if (notchHeight > 0) {
                    DebugLog.toLog("navigationIsShow notchHeight = " + notchHeight);
                    screen_height = screen_height - notchHeight;
                }
            } else if ("samsung".equals(NotchPhoneUtils.getDeviceBrand())) {
                if (notchHeight > 0) {
                    DebugLog.toLog("navigationIsShow notchHeight = " + notchHeight);
                    screen_height = screen_height - notchHeight;
                }
            } else if ("HUAWEI".equals(NotchPhoneUtils.getDeviceBrand())) {
                if (notchHeight > 0) {
                    DebugLog.toLog("navigationIsShow notchHeight = " + notchHeight);
                    screen_height = screen_height - notchHeight;
                }
            }
        }

        // 其他品牌，暂时按无水滴屏、无刘海屏处理
        DebugLog.toLog("screen_width = " + screen_width);
        DebugLog.toLog("screen_height = " + screen_height);
    }

    /**
     * 显示需要认证提示（闪烁）
     */
    public void showCertificationHint() {
        try {
            floatImage.resetBlink();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 取消显示需要认证提示（取消闪烁）
     */
    public void hideCertificationHint() {
        try {
            floatImage.applyNormalBackground();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 向当前停靠的边缘隐藏浮标
     */
    public void hideToCurrentEdge() {

        if (mode == ALIGN_LEFT) {
            this.hideToLeft();
        } else if (mode == ALIGN_RIGHT) {
            this.hideToRight();
        } else if (mode == ALIGN_TOP) {
            this.hideToTop();
        } else if (mode == ALIGN_BOTTOM) {
            this.hideToBottom();
        }
    }

    public float getDownX() {
        return downX;
    }

    public FloatIconButton getFloatImage() {
        return floatImage;
    }

    public void setActionListener(OnDragFinishedListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setModeListener(OnModeChangedListener l) {
        modeListener = l;
    }

    public long getLastChangeTime() {
        return lastChangeTime;
    }

    /**
     * No-op when not shown. If removeView throws, isShow stays true, so a later close() tries
     * again.
     */
    public void close() {
        if (!isShow) {
            return;
        }
        try {
            saveLocation(mWindowParams);// 存储悬浮图标位置

            mWindowManager.removeView(this);

            isShow = false;

        } catch (Exception ex) {
            ex.printStackTrace();
            DebugLog.toLog("关闭浮标异常");
        }
    }

    /**
     * Notifies even when the mode is unchanged; the listener runs synchronously after mode is
     * updated, so getMode() inside it returns newmode.
     */
    public void setMode(int newmode) {
        int oldMode = mode;
        mode = newmode;
        lastChangeTime = System.currentTimeMillis();

        if (modeListener != null) {
            modeListener.onModeChanged(oldMode, mode);
        }
    }

    public int getScreenWidth() {
        return screen_width;
    }

    public int getMode() {
        return mode;
    }

    public WindowManager.LayoutParams getWindowParams() {
        return mWindowParams;
    }

    public boolean isShow() {
        return isShow;
    }

    public boolean isDocked() {
        return mode == ALIGN_LEFT || mode == ALIGN_RIGHT || mode == ALIGN_TOP
                || mode == ALIGN_BOTTOM;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        //更新屏幕高宽
        resetScreenSize();

        // Only a docked icon is re-snapped; during a drag or animation the window keeps its
        // position.
        if (isDocked()) {
            if (FloatBoxManager.getParam(getContext()).isLandscapeMode) {
                // 横屏模式
                snapToVerticalEdge();
            } else {
                // 竖屏模式
                snapToHorizontalEdge();
            }
        }
    }

    /**
     * Screen size is computed before initManager because restoreLocation uses it for the default y
     * and the mode choice. isShow is set only after addView succeeds, so a failed show can be
     * retried.
     */
    public void show() {
        if (isShow) {
            return;
        }
        resetScreenSize();

        initManager(getContext());

        try {
            mWindowParams.token = this.getWindowToken();
            mWindowManager.addView(this, mWindowParams);
            mWindowManager.updateViewLayout(this, mWindowParams);

            // Docks with the animation for the restored edge; MOVE, FADING and NONE start no
            // animation.
            if (mode == HIDING_LEFT || mode == ALIGN_LEFT) {
                dockToLeft();

            } else if (mode == HIDING_RIGHT || mode == ALIGN_RIGHT) {
                dockToRight();

            } else if (mode == HIDING_TOP || mode == ALIGN_TOP) {
                dockToTop();

            } else if (mode == HIDING_BOTTOM || mode == ALIGN_BOTTOM) {
                dockToBottom();
            }
            isShow = true;

        } catch (Exception ex) {
            ex.printStackTrace();
            DebugLog.toLog("显示浮标异常");
        }
    }

    /**
     * Called from setMode with the previous and new mode constants.
     */
    public interface OnModeChangedListener {
        void onModeChanged(int oldMode, int newMode);
    }

    /**
     * Called only for a tap on a docked icon.
     */
    public interface OnDragFinishedListener {
        void onDragFinished();
    }
}
