package com.veldezo.zendanix.sdk.base.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.base.util.ViewUtils;

/**
 * 走马灯文字。With marqueeable the text scrolls from the right edge out past the left edge, over
 * and over; after each pass the listener gets the number of passes since the text was set or the
 * view was reset. Without it the text stands still, cut off with an ellipsis.
 */
public class MarqueeView extends LinearLayout {

    /**
     * count: passes played since the content was set or reset() was called
     */
    public interface MarqueeRotationListener {
        void onRotationFinish(int count);
    }

    /** scroll speed in dp per second */
    private static final int SPEED_DP = 50;

    private final boolean marqueeable;
    private final MarqueeRotationListener rotationListener;
    private final TextView contentView;
    private int rotationCount;
    /** set while a scroll waits for the view to get its width */
    private boolean scrollPending;

    public MarqueeView(Context context, boolean marqueeable, MarqueeRotationListener listener) {
        super(context);
        this.marqueeable = marqueeable;
        this.rotationListener = listener;
        setOrientation(LinearLayout.HORIZONTAL);
        setClipChildren(true);

        contentView = new TextView(context);
        contentView.setSingleLine();
        contentView.setGravity(Gravity.CENTER_VERTICAL);
        if (!marqueeable) {
            contentView.setEllipsize(TextUtils.TruncateAt.END);
        }
        addView(contentView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public TextView getContentView() {
        return contentView;
    }

    /**
     * With needSign the characters from startIndex up to endIndex are drawn in signColor.
     */
    public void setContent(String content, boolean needSign, int startIndex, int endIndex, int signColor) {
        if (content == null) {
            content = "";
        }
        if (needSign && startIndex >= 0 && startIndex < endIndex && endIndex <= content.length()) {
            SpannableString text = new SpannableString(content);
            text.setSpan(new ForegroundColorSpan(signColor), startIndex, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            contentView.setText(text);
        } else {
            contentView.setText(content);
        }
        reset();
        if (marqueeable) {
            // The width is known only after layout; onSizeChanged starts it then.
            scrollPending = true;
            if (getWidth() > 0) {
                postScroll();
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (scrollPending && w > 0) {
            postScroll();
        }
    }

    private void postScroll() {
        post(new Runnable() {
            @Override
            public void run() {
                if (scrollPending) {
                    startScroll();
                }
            }
        });
    }

    /**
     * 停止滚动并把次数清零
     */
    public void reset() {
        contentView.clearAnimation();
        scrollPending = false;
        rotationCount = 0;
    }

    private void startScroll() {
        int viewWidth = getWidth();
        int textWidth = (int) contentView.getPaint().measureText(contentView.getText().toString());
        scrollPending = false;
        // The text view gets the full text width so nothing is cut off while it moves.
        LayoutParams params = (LayoutParams) contentView.getLayoutParams();
        if (params.width != textWidth) {
            params.width = textWidth;
            contentView.setLayoutParams(params);
        }
        int distance = viewWidth + textWidth;
        TranslateAnimation animation = new TranslateAnimation(viewWidth, -textWidth, 0, 0);
        animation.setDuration(distance * 1000L / ViewUtils.getDip(getContext(), SPEED_DP));
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatCount(Animation.INFINITE);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                rotationCount++;
                if (rotationListener != null) {
                    rotationListener.onRotationFinish(rotationCount);
                }
            }
        });
        contentView.startAnimation(animation);
    }
}
