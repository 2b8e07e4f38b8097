/*
 * Draws the menu background behind a horizontal row of menu items: a left and a right bar, each as
 * wide as the row, sit under it with one visible at a time. The two-argument constructor builds
 * the row and bars once and fixes the item and menu sizes that callers read through the getters.
 * The show and hide methods scale a bar in or out horizontally from its own edge, hiding it once
 * the scale-out ends.
 */
package com.veldezo.zendanix.sdk.game.floatview;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.veldezo.zendanix.sdk.base.util.ViewUtils;

import java.util.List;

/**
 * 菜单背景布局类
 */

public class MenuBarLayout extends RelativeLayout {

    private LinearLayout rightBar;
    private LinearLayout leftBar;
    private LinearLayout itemRow;

    private int itemSizeDp = 45;
    private int itemWidthPx, itemHeightPx;
    private int itemHeightDp = 45;
    private int mWidth = 0;
    /**
     * Field initialisers run after the super constructor, so getContext() already returns the
     * context here; the value pads both ends of the row.
     */
    private int paddingPx = ViewUtils.getDip(getContext(), 10);

    /**
     * Background alpha out of 255, leaving both bars partly transparent.
     */
    private int barAlpha = 200;

    public MenuBarLayout(Context context) {
        super(context);
    }

    public MenuBarLayout(Context context, List<FloatMenuItemView> items) {
        super(context);
        itemWidthPx = ViewUtils.getDip(context, itemSizeDp);
        itemHeightPx = ViewUtils.getDip(context, itemHeightDp);
        buildViews(items);
    }

    private void buildViews(List<FloatMenuItemView> items) {
        itemRow = new LinearLayout(getContext());
        itemRow.setOrientation(LinearLayout.HORIZONTAL);
        itemRow.setPadding(paddingPx, 0, paddingPx, 0);
        LayoutParams menuParams = new LayoutParams(
                itemWidthPx, itemHeightPx);
        for (FloatMenuItemView item : items) {
            itemRow.addView(item, menuParams);
        }

        // Bar width is items times item width plus padding on both ends, e.g. 4 items of 90 px
        // with 20 px padding give 4 * 90 + 2 * 20 = 400.
        mWidth = items.size() * itemWidthPx + paddingPx * 2;

        LinearLayout.LayoutParams paramsLeft = new LinearLayout.LayoutParams(mWidth, itemHeightPx);
        leftBar = new LinearLayout(getContext());
        leftBar.setBackgroundDrawable(ViewUtils.getDrawable(getContext(), FloatBoxManager.getParam(getContext()).leftMenuBarBg));
        leftBar.getBackground().setAlpha(barAlpha);
        addView(leftBar, paramsLeft);

        LinearLayout.LayoutParams paramsRight = new LinearLayout.LayoutParams(mWidth, itemHeightPx);
        rightBar = new LinearLayout(getContext());
        rightBar.setBackgroundDrawable(ViewUtils.getDrawable(getContext(), FloatBoxManager.getParam(getContext()).rightMenuBarBg));
        rightBar.getBackground().setAlpha(barAlpha);
        addView(rightBar, paramsRight);
        // The right bar starts GONE, so the left bar shows by default; itemRow is added last so it
        // draws above whichever bar is visible.
        rightBar.setVisibility(View.GONE);

        addView(itemRow, paramsLeft);
    }

    public void showLeftBar() {

        leftBar.setVisibility(View.VISIBLE);
        rightBar.setVisibility(View.GONE);
        // The default pivot is the left edge, so the bar grows rightward from it; showRightBar
        // pivots at x 1.0 of itself and grows leftward from the right edge.
        ScaleAnimation animationLeft = new ScaleAnimation(0, 1, 1, 1);
        animationLeft.setDuration(500);
        leftBar.startAnimation(animationLeft);
    }

    public void showRightBar() {


        rightBar.setVisibility(View.VISIBLE);
        leftBar.setVisibility(View.GONE);
        ScaleAnimation animationRight = new ScaleAnimation(0, 1, 1, 1, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f);
        animationRight.setDuration(500);
        rightBar.startAnimation(animationRight);
    }

    public int computeRadius(int a, int b) {

        // Integer part of sqrt(a*a - b*b), e.g. a = 5, b = 3 gives 4; when b is larger than a the
        // root is NaN, which casts to 0.
        return (int) Math.sqrt(a * a - b * b);

    }

    public void hideLeftBar() {
        ScaleAnimation animationLeft = new ScaleAnimation(1, 0, 1, 1);
        animationLeft.setDuration(500);
        animationLeft.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation arg0) {

            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {

                // Without fill-after the bar would snap back to full width when the scale ends, so
                // it is hidden here instead.
                leftBar.setVisibility(View.GONE);
            }
        });

        leftBar.startAnimation(animationLeft);

    }

    public void hideRightBar() {
        ScaleAnimation animRight = new ScaleAnimation(1, 0, 1, 1, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f);
        animRight.setDuration(500);
        animRight.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {

            }

            @Override
            public void onAnimationEnd(Animation arg0) {

                rightBar.setVisibility(View.GONE);
            }
        });
        rightBar.startAnimation(animRight);

    }


    public int getMenuWidth() {
        // Stays 0 when the one-argument constructor was used, since buildViews never ran.
        return mWidth;

    }

    public int getItemWidth() {
        return itemWidthPx;
    }

    public int getItemHeight() {
        return itemHeightPx;
    }

}
