/*
 * Shows a marquee text banner as a separate floating window through the WindowManager, with an
 * optional radio icon on the left and a close button on the right. Each constructor stores its
 * options and calls init, which fetches the WindowManager, sizes the screen for the chosen
 * orientation and builds the child views. The window layout parameters are built lazily on the
 * first show. show and close add and remove this view and keep isShow in step, and close also
 * resets the marquee. The static navigationIsShow and userClose flags are shared by every
 * instance: the first decides how the screen size is read, the second makes show do nothing.
 */
package com.veldezo.zendanix.sdk.base.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.veldezo.zendanix.sdk.base.constant.Constants2;
import com.veldezo.zendanix.sdk.base.share.LocalStorageMain;
import com.veldezo.zendanix.sdk.base.share.SdkThemeColors;
import com.veldezo.zendanix.sdk.base.util.DebugLog;
import com.veldezo.zendanix.sdk.base.util.NotchPhoneUtils;
import com.veldezo.zendanix.sdk.base.util.ViewUtils;

public class FloatAdvertisementView extends LinearLayout {
    /**
     * Shared by all instances; when true the screen size comes from Display.getWidth/getHeight,
     * when false from the real or plain DisplayMetrics.
     */
    private static boolean navigationIsShow = true;
    private Context context;
    /**
     * Last rotation count reported by the MarqueeView callback.
     */
    private int rotationCount;
    private MarqueeView marqueeText;
    private MarqueeView.MarqueeRotationListener marqueeRotationListener;
    private ImageView closeView;
    private boolean showRadio = true;
    /**
     * Selects the marquee style: a translucent background, the close_4 icon and an extra downward
     * window offset.
     */
    private boolean marqueeable = false;
    WindowManager mWindowManager;
    WindowManager.LayoutParams mWindowParams;
    /**
     * Orientation-corrected screen size; resetScreenSize keeps width the larger side in landscape
     * and the smaller side in portrait.
     */
    int screen_width;
    int screen_height;
    /**
     * True only after addView succeeded and until removeView succeeds; guards show and close
     * against double add or remove.
     */
    private boolean isShow = false;
    private boolean isLandscape;
    private View.OnClickListener closeOnClickListener;
    private String content;
    /**
     * Zero means no colour was given, and the theme colour is used instead.
     */
    private int contentColor;
    /**
     * startIndex, endIndex, signColor and needSign are passed unchanged to MarqueeView.setContent
     * to mark part of the content.
     */
    private int startIndex;
    private int endIndex;
    private int signColor;
    private boolean needSign;

    /**
     * Public and static: while true, show on any instance returns at once.
     */
    public static boolean userClose = false;

    /**
     * Leaves content empty and contentColor 0, so no text is set and the theme colour applies
     * until setContent is called.
     */
    public FloatAdvertisementView(Context context, boolean isLandscape) {
        super(context);
        this.context = context;
        this.isLandscape = isLandscape;
        init(context);
    }

    /**
     * A non-null closeOnClickListener replaces the default close behaviour of the close button.
     */
    public FloatAdvertisementView(Context context,boolean isLandscape, boolean showRadio, View.OnClickListener closeOnClickListener) {
        super(context);
        this.context = context;
        this.showRadio = showRadio;
        this.isLandscape = isLandscape;
        this.closeOnClickListener = closeOnClickListener;
        init(context);
    }

    /**
     * Full form: content is set during init only when it is not empty.
     */
    public FloatAdvertisementView(Context context,boolean isLandscape, boolean showRadio, boolean marqueeable, String content, int contentColor, boolean needSign, int startIndex, int endIndex, int signColor, View.OnClickListener closeOnClickListener) {
        super(context);
        this.context = context;
        this.isLandscape = isLandscape;
        this.showRadio = showRadio;
        this.marqueeable = marqueeable;
        this.content = content;
        this.contentColor = contentColor;
        this.needSign = needSign;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.signColor = signColor;
        this.closeOnClickListener = closeOnClickListener;
        init(context);
    }

    private void init(Context context) {
        DebugLog.logDebugInfo("init FloatAdvertisementView= ");
        // initData must run first because initView sizes the banner from screen_width.
        initData(context);
        initView(context);
    }

    private void initData(Context context) {
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        resetScreenSize();
    }

    /**
     * Runs only while mWindowParams is null, so the offsets and token are fixed at the first show
     * and later calls keep them.
     */
    private void initManager(Context context) {
        if (mWindowParams == null) {
            mWindowParams = new WindowManager.LayoutParams();
            mWindowParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
            mWindowParams.format = PixelFormat.RGBA_8888;
            // Not focusable and not touch modal, so keys and touches outside the banner still
            // reach the window underneath.
            mWindowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
            mWindowParams.gravity = Gravity.TOP;
            mWindowParams.width = LayoutParams.WRAP_CONTENT;
            mWindowParams.height = LayoutParams.WRAP_CONTENT;
            // Stored notch offset, 0 when none was saved; only a positive value is applied.
            int offSet = LocalStorageMain.getInstance(context).getInt(Constants2.StorageKeys.NOTCH_OFFSET, 0);
            // For one device brand the banner is pushed down by the stored offset in portrait
            // only; in landscape y stays 0.
            if ("OPPO".equals(NotchPhoneUtils.getDeviceBrand()) && offSet > 0) {
                if (!isLandscape) {
                    mWindowParams.y = offSet;
                }
            } else if (("HUAWEI".equals(NotchPhoneUtils.getDeviceBrand()) || "HONOR".equals(NotchPhoneUtils.getDeviceBrand())) && offSet >0) {
                // no offset is applied for these brands
            }

            // The marquee style adds ViewUtils.getDip(context, 60) on top of any notch offset
            // already in y.
            if (marqueeable) {
                mWindowParams.y += ViewUtils.getDip(context, 60);
            }

            mWindowParams.token = getWindowToken();

        }
    }

    /**
     * Rebuilds all children from the stored options: the radio icon, the marquee text and the
     * close button inside one coloured horizontal bar.
     */
    private void initView(Context context) {
        removeAllViews();
        setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);

        LinearLayout mainView = new LinearLayout(context);
        LinearLayout.LayoutParams mainParam;
        // In landscape the bar is narrower than the screen by getDip(160); in portrait it spans
        // the whole screen width.
        if (isLandscape) {
            mainParam = new LayoutParams(screen_width - ViewUtils.getDip(context, 160), ViewUtils.getDip(context, 30));
        } else {
            mainParam = new LayoutParams(screen_width, ViewUtils.getDip(context, 30));
        }
        mainView.setOrientation(LinearLayout.HORIZONTAL);
        mainView.setGravity(Gravity.CENTER);

        mainView.setBackgroundColor(marqueeable ? 0x44232323: Color.WHITE);
        addView(mainView,mainParam);

        ImageView headerView = new ImageView(context);
        headerView.setImageDrawable(ViewUtils.getAssetDrawable("radio_big.png"));

        LayoutParams headerParam = new LayoutParams(ViewUtils.getDip(context, 26), ViewUtils.getDip(context, 26));
        headerParam.setMargins(ViewUtils.getDip(context, 6), 0, ViewUtils.getDip(context, 6), 0);
        headerView.setPadding(ViewUtils.getDip(context, 2), ViewUtils.getDip(context, 2), ViewUtils.getDip(context, 2), ViewUtils.getDip(context, 2));
        mainView.addView(headerView,headerParam);
        // INVISIBLE rather than GONE keeps the icon's space, so the text sits in the same place
        // with or without the radio.
        if (showRadio) {
            headerView.setVisibility(VISIBLE);
        } else {
            headerView.setVisibility(INVISIBLE);
        }
        // Records each finished rotation count and forwards it to the listener set through
        // setMarqueeRotationListener, if any.
        marqueeText = new MarqueeView(getContext(), marqueeable, new MarqueeView.MarqueeRotationListener() {
            @Override
            public void onRotationFinish(int count) {
                rotationCount = count;
                if (marqueeRotationListener != null) {
                    marqueeRotationListener.onRotationFinish(count);
                }
            }
        });

        // Zero width with weight 1 makes the text take whatever space the two icons leave.
        LinearLayout.LayoutParams contentParam = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        marqueeText.setGravity(Gravity.CENTER_VERTICAL);
        marqueeText.setLayoutParams(contentParam);
        marqueeText.getContentView().setTextSize(10);
        // Because 0 means unset, a fully transparent colour cannot be chosen here.
        if (contentColor != 0) {
            marqueeText.getContentView().setTextColor(contentColor);
        } else {
            marqueeText.getContentView().setTextColor(SdkThemeColors.getViewBgColor());
        }
        if (!TextUtils.isEmpty(content)) {
            marqueeText.setContent(content, needSign, startIndex, endIndex, signColor);
        }
        mainView.addView(marqueeText);

        closeView = new ImageView(context);
        closeView.setImageDrawable(marqueeable ? ViewUtils.getAssetDrawable("close_4.png") : ViewUtils.getAssetDrawable("close_3.png"));
        LayoutParams closeViewParam = new LayoutParams(ViewUtils.getDip(context, 26), ViewUtils.getDip(context, 26));
        closeViewParam.setMargins(ViewUtils.getDip(context, 6), 0, ViewUtils.getDip(context, 10), 0);
        closeView.setPadding(ViewUtils.getDip(context, 6), ViewUtils.getDip(context, 6), ViewUtils.getDip(context, 6), ViewUtils.getDip(context, 6));
        // With a custom listener the default close is not attached, so the window stays until that
        // listener or some other code calls close.
        if (closeOnClickListener != null) {
            closeView.setOnClickListener(closeOnClickListener);
        } else {
            closeView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    FloatAdvertisementView.this.close();
                }
            });
        }
        mainView.addView(closeView, closeViewParam);
        // Measures with unspecified specs so the view has a measured size before it is attached to
        // any window.
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
    }


    /**
     * Example: a portrait banner on a display reporting 2340 by 1080 swaps to width 1080 and
     * height 2340; sizes already matching the orientation return unchanged.
     */
    private void resetScreenSize() {
        Display display = mWindowManager.getDefaultDisplay();
        if (navigationIsShow) {
            screen_width = display.getWidth();
            screen_height = display.getHeight();
        } else {
            DisplayMetrics dm = new DisplayMetrics();
            /**
             * 获取包括屏幕装饰 (例如状态栏) 区域在内的屏幕实际尺寸。
             */
            if (Build.VERSION.SDK_INT >= 17) {
                display.getRealMetrics(dm);
            } else {
                display.getMetrics(dm);
            }
            screen_width = dm.widthPixels;
            screen_height = dm.heightPixels;
        }

        if (isLandscape) {
            if (screen_width >= screen_height) {
                return;
            } else {
                int tmp = screen_width;
                screen_width = screen_height;
                screen_height = tmp;
            }
        } else {
            if (screen_width <= screen_height) {
                return;
            } else {
                int tmp = screen_width;
                screen_width = screen_height;
                screen_height = tmp;
            }
        }
    }

    /**
     * Changes every instance, taking effect at its next resetScreenSize call, that is on show or
     * on a configuration change.
     */
    public static void setNavigationIsShow(boolean isShow) {
        navigationIsShow = isShow;
    }

    /**
     * Does nothing unless showing; if removeView throws, isShow stays true, but the marquee is
     * reset either way.
     */
    public void close() {
        if (!isShow) {
            return;
        }
        try {
            mWindowManager.removeView(this);
            isShow = false;
        } catch (Exception e) {
            e.printStackTrace();
            DebugLog.toLog("关闭走马灯文字浮框异常");
        }
        if (marqueeText != null) {
            marqueeText.reset();
        }
    }

    /**
     * Null until the first show has run initManager.
     */
    public WindowManager.LayoutParams getWindowParams() {
        return mWindowParams;
    }

    /**
     * 当前 浮窗显示 状态
     *
     * @return true 是显示
     */
    public boolean isShow() {
        return isShow;
    }

    /**
     * Only refreshes the stored screen size; the existing child views and window parameters are
     * not rebuilt.
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        resetScreenSize();
    }

    /**
     * 设置窗口展示内容
     *
     * @param content 内容文字
     */
    public void setContent(String content, int textColor,boolean needSign, int startIndex, int endIndex, int signColor) {
        if (this.marqueeText != null) {
            this.marqueeText.setContent(content, needSign, startIndex, endIndex, signColor);
            if (textColor != 0) {
                this.marqueeText.getContentView().setTextColor(textColor);
            }
        }
    }

    public void setContent(String content,boolean needSign, int startIndex, int endIndex, int signColor) {
        if (this.marqueeText != null) this.marqueeText.setContent(content, needSign, startIndex, endIndex, signColor);
    }

    public void setMarqueeRotationListener(MarqueeView.MarqueeRotationListener marqueeRotationListener) {
        this.marqueeRotationListener = marqueeRotationListener;
    }

    /**
     * Sends clicks to the marquee's content view, not to this layout, so only taps on the text
     * trigger the listener.
     */
    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        if (this.marqueeText != null) {
            this.marqueeText.getContentView().setOnClickListener(onClickListener);
        }
    }

    public void setOnClickable(boolean clickable) {
        if (this.marqueeText != null) {
            this.marqueeText.getContentView().setClickable(clickable);
        }
    }

    /**
     * 显示浮动窗口
     */
    public void show() {
        // Returns without doing anything while the shared userClose flag is set or this view is
        // already showing.
        if (userClose) {
            return;
        }

        if (isShow) {
            return;
        }

        // The screen size is refreshed first, then the window parameters are created if this is
        // the first show.
        resetScreenSize();
        initManager(getContext());

        try {
            // The view is added with the parameters built once in initManager and then laid out
            // again with the same parameters.
            mWindowManager.addView(this, mWindowParams);
            mWindowManager.updateViewLayout(this, mWindowParams);
            isShow = true;
        } catch (Exception e) {
            e.printStackTrace();
            DebugLog.toLog("显示走马灯浮框异常");
        }
    }
}
