/*
 * Draws the floating icon as a Button whose backgrounds come from the image paths in
 * FloatBoxManager's parameters. It can blink between a normal and a red-dot background and then
 * stays on the red dot. Its slide methods move it by three quarters of its width or height to tuck
 * it into an edge or bring it back out. Slide-out animations keep their end position through
 * fillAfter while the layout stays put. Slide-in methods zero the matching margin first, then
 * animate from the offset back to zero. Every layout change casts to LinearLayout.LayoutParams, so
 * the button must sit inside a LinearLayout.
 */
package com.veldezo.zendanix.sdk.game.floatview;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;

import com.veldezo.zendanix.sdk.base.util.BitmapUtils;
import com.veldezo.zendanix.sdk.base.util.DebugLog;
import com.veldezo.zendanix.sdk.base.util.ViewUtils;

/**
 * 悬浮框图标按钮
 */
public class FloatIconButton extends Button {

    /**
     * Duration in milliseconds shared by every slide animation.
     */
    long animDuration = 250;

    public FloatIconButton(Context context) {
        super(context);
        init();
    }

    public FloatIconButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FloatIconButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Backgrounds are read from the parameters once, at construction. Later setParam calls change
     * nothing until a background method runs again.
     */
    private void init() {
        applyNormalBackground();
    }

    public interface AnimationEndListener {
        void onAnimationFinished();
    }

    /**
     * Moves from 0 to -offset on X. fillAfter keeps the moved position after the animation ends,
     * although the layout bounds do not move. The listener may be null.
     */
    private Animation createSlideLeft(int offset, long duration, final AnimationEndListener listener) {
        TranslateAnimation trans = new TranslateAnimation(0, -offset, 0, 0);
        trans.setDuration(duration);
        trans.setFillBefore(false);
        trans.setFillAfter(true);
        trans.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (listener != null) {
                    listener.onAnimationFinished();
                }
            }
        });

        return trans;
    }

    /**
     * Mirror of createSlideLeft: it moves to +offset on X and also keeps its end position.
     */
    private Animation createSlideRight(int offset, long duration, final AnimationEndListener listener) {
        TranslateAnimation trans = new TranslateAnimation(0, offset, 0, 0);
        trans.setDuration(duration);
        trans.setFillBefore(false);
        trans.setFillAfter(true);
        trans.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (listener != null) {
                    listener.onAnimationFinished();
                }
            }
        });

        return trans;
    }

    /**
     * Same as createSlideLeft but on the Y axis, moving upward by offset.
     */
    private Animation createSlideUp(int offset, long duration, final AnimationEndListener listener) {
        TranslateAnimation animation = new TranslateAnimation(0, 0, 0, -offset);
        animation.setDuration(duration);
        animation.setFillBefore(false);
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (listener != null) {
                    listener.onAnimationFinished();
                }
            }
        });

        return animation;
    }

    /**
     * Same as createSlideUp but moving downward by offset.
     */
    private Animation createSlideDown(int offset, long duration, final AnimationEndListener listener) {
        TranslateAnimation animation = new TranslateAnimation(0, 0, 0, offset);
        animation.setDuration(duration);
        animation.setFillBefore(false);
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (listener != null) {
                    listener.onAnimationFinished();
                }
            }
        });

        return animation;
    }

    /**
     * Starts offset pixels to the right and ends at the layout position. It needs no fillAfter
     * because it finishes where the view already sits.
     */
    private Animation createSlideInFromRight(int offset, long duration, final AnimationEndListener listener) {
        TranslateAnimation animation = new TranslateAnimation(offset, 0, 0, 0);
        animation.setDuration(duration);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (listener != null) {
                    listener.onAnimationFinished();
                }
            }
        });

        return animation;
    }

    /**
     * Entry from the left: starts at -offset on X and ends at 0.
     */
    private Animation createSlideInFromLeft(int offset, long duration, final AnimationEndListener listener) {
        TranslateAnimation animation = new TranslateAnimation(-offset, 0, 0, 0);
        animation.setDuration(duration);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (listener != null) {
                    listener.onAnimationFinished();
                }
            }
        });

        return animation;
    }

    /**
     * Entry from below: starts at +offset on Y and ends at 0.
     */
    private Animation createSlideInFromBottom(int offset, long duration, final AnimationEndListener listener) {
        TranslateAnimation animation = new TranslateAnimation(0, 0, offset, 0);
        animation.setDuration(duration);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (listener != null) {
                    listener.onAnimationFinished();
                }
            }
        });

        return animation;
    }

    /**
     * Entry from above: starts at -offset on Y and ends at 0.
     */
    private Animation createSlideInFromTop(int offset, long duration, final AnimationEndListener listener) {
        TranslateAnimation animation = new TranslateAnimation(0, 0, -offset, 0);
        animation.setDuration(duration);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (listener != null) {
                    listener.onAnimationFinished();
                }
            }
        });

        return animation;
    }


    /**
     * Number of background toggles before the icon settles on the red dot.
     */
    private int maxBlinks = 4;
    /**
     * Counted down once per runnable tick and reset by startBlink.
     */
    private int remainingBlinks = maxBlinks;
    /**
     * Chooses the background for the next tick. It flips after each toggle.
     */
    private boolean blinkOn = false;

    /**
     * Restarts the blink cycle from the beginning.
     */
    public void resetBlink() {
        startBlink();
    }

    /**
     * Passes the hover image for both state drawables, so the icon looks the same in every state.
     */
    public void applyNormalBackground() {
        BitmapUtils.setStateBackground(this,
                ViewUtils.loadDrawable(FloatBoxManager.getParam(getContext()).appiconHoverBg),
                ViewUtils.loadDrawable(FloatBoxManager.getParam(getContext()).appiconHoverBg));

    }

    /**
     * A negative left margin of three quarters of the width leaves one quarter on screen. For
     * width 80 that is -(80/4)*3 = -60. Before layout the width is 0, so the margin stays 0.
     */
    public void hideLeft() {
        DebugLog.toLog("设置左隐藏状态");
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) getLayoutParams();
        lp.leftMargin = -(getWidth() / 4) * 3;
        setLayoutParams(lp);
    }

    /**
     * Posts to the Looper of the thread that created the view.
     */
    Handler blinkHandler = new Handler();
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Trace after startBlink: the ticks show normal, red, normal, red as the count falls
            // from 4 to 0, then the fifth tick sets red again and posts nothing more, so the icon
            // ends on the red dot.
            if (remainingBlinks > 0) {
                if (blinkOn) {
                    applyRedPointBackground();
                } else {
                    applyNormalBackground();
                }
                blinkOn = !blinkOn;
                blinkHandler.postDelayed(this, 250);
            } else {
                applyRedPointBackground();
            }
            remainingBlinks--;
        }
    };

    /**
     * Removing pending callbacks first keeps repeated calls from running several blink chains at
     * once. The first tick comes after 1000 ms.
     */
    public void startBlink() {
        remainingBlinks = maxBlinks;
        blinkOn = false;
        blinkHandler.removeCallbacks(runnable);
        blinkHandler.postDelayed(runnable, 1000);
    }

    /**
     * The first drawable is the red-dot image and the second is the plain hover image.
     */
    public void applyRedPointBackground() {
        BitmapUtils.setStateBackground(this,
                ViewUtils.loadDrawable(FloatBoxManager.getParam(getContext()).appiconHoverRedPointBg),
                ViewUtils.loadDrawable(FloatBoxManager.getParam(getContext()).appiconHoverBg));

    }

    public void slideLeft(final AnimationEndListener listener) {
        // Integer division comes before the multiply, so width 82 gives 20*3 = 60 pixels, not 61.
        startAnimation(createSlideLeft(getWidth() / 4 * 3, animDuration, listener));
    }

    public void slideRight(final AnimationEndListener listener) {
        startAnimation(createSlideRight(getWidth() / 4 * 3, animDuration, listener));
    }

    public void slideUp(final AnimationEndListener listener) {
        startAnimation(createSlideUp(getHeight() / 4 * 3, animDuration, listener));
    }

    public void slideDown(final AnimationEndListener listener) {
        startAnimation(createSlideDown(getHeight() / 4 * 3, animDuration, listener));
    }

    public void slideInFromRight(final AnimationEndListener listener) {
        // The right margin is reset before animating, so the view comes to rest in its normal
        // place.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) getLayoutParams();
        lp.rightMargin = 0;
        setLayoutParams(lp);

        startAnimation(createSlideInFromRight(getWidth() / 4 * 3, animDuration, listener));
    }

    public void slideInFromLeft(final AnimationEndListener listener) {
        // Undoes the negative margin that hideLeft sets, then animates in from three quarters of
        // the width to the left.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) getLayoutParams();
        lp.leftMargin = 0;
        setLayoutParams(lp);

        startAnimation(createSlideInFromLeft(getWidth() / 4 * 3, animDuration, listener));
    }

    public void slideInFromBottom(final AnimationEndListener listener) {
        // Resets the bottom margin, then animates in from three quarters of the height below.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) getLayoutParams();
        lp.bottomMargin = 0;
        setLayoutParams(lp);

        startAnimation(createSlideInFromBottom(getHeight() / 4 * 3, animDuration, listener));
    }

    public void slideInFromTop(final AnimationEndListener listener) {
        // Resets the top margin, then animates in from three quarters of the height above.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) getLayoutParams();
        lp.topMargin = 0;
        setLayoutParams(lp);

        startAnimation(createSlideInFromTop(getHeight() / 4 * 3, animDuration, listener));
    }

    @Override
    public void setOnTouchListener(OnTouchListener l) {
        super.setOnTouchListener(l);
    }

}
