/*
 * Popup window holding the float ball's menu bar, opened beside a FloatBoxView and opened and
 * closed with slide animations run by FloatMenu. showAround moves the state from CLOSE to
 * STATE_OPENING, and the show callback then sets SHOW. close moves SHOW or STATE_OPENING to
 * STATE_CLOSING, and the hide callback then sets CLOSE and dismisses the popup. dismiss is
 * overridden so a visible menu slides out first, and only a window already in CLOSE is really
 * removed. Menu clicks are forwarded to the listener given to setListener.
 */
package com.veldezo.zendanix.sdk.game.floatview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.veldezo.zendanix.sdk.base.util.DebugLog;
import com.veldezo.zendanix.sdk.game.floatview.listener.FloatListener;

import java.util.ArrayList;
import java.util.List;

public class FloatWindow extends PopupWindow implements FloatListener {
    // Menu states
    private static final int CLOSE = 4;
    private static final int SHOW = 3;
    private static final int STATE_CLOSING = 2;
    private static final int STATE_OPENING = 1;
    /**
     * Set by showLeft and showRight so that close slides out on the same side the menu opened
     * from.
     */
    private boolean anchorRight = true;
    /**
     * Sets CLOSE before calling dismiss so the overridden dismiss takes the super.dismiss branch
     * instead of starting close again.
     */
    private FloatMenu.MenuAnimationListener hideCallback = new FloatMenu.MenuAnimationListener() {
        @Override
        public void onAnimationDone() {
            menuView.setVisibility(View.GONE);
            setState(CLOSE);
            dismiss();
        }
    };
    private FloatListener listener = null;
    private FloatMenu menuController = null;
    private MenuBarLayout menuView = null;
    private FloatMenu.MenuAnimationListener showCallback = new FloatMenu.MenuAnimationListener() {
        @Override
        public void onAnimationDone() {
            setState(SHOW);
        }
    };
    private int state = CLOSE;
    /**
     * Updated by every setState call and read through getStateChangeTime.
     */
    private long stateChangeTime = System.currentTimeMillis();

    public FloatWindow(Context context) {
        super(context);
        initView(context);
    }

    /**
     * This constructor skips initView, so menuController and menuView stay null. Only
     * highlightItem and unhighlightItem check for that.
     */
    public FloatWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void showLeft(View v, int x, int y) {
        anchorRight = false;

        showAtLocation(v, Gravity.NO_GRAVITY, x, y);
        menuController.slideInFromRight(menuView.getItemWidth());
        menuView.showRightBar();
    }

    private void showRight(View v, int x, int y) {
        anchorRight = true;

        showAtLocation(v, Gravity.NO_GRAVITY, x, y);
        menuController.slideInFromLeft(menuView.getItemWidth());
        menuView.showLeftBar();
    }

    private void initView(Context context) {
        List<String> data = new ArrayList<String>();

        // With no menu items, menuController and menuView stay null, which the null checks in
        // highlightItem and unhighlightItem allow for.
        if (FloatBoxManager.getParam(context).menuItems == null) {
            DebugLog.toLog("FloatBox.getSdkFloatBoxParam(context).menuItems == null");
            return;
        }

        for (MenuItem menuItem : FloatBoxManager.getParam(context).menuItems) {
            data.add(menuItem.getKey());
        }

        menuController = new FloatMenu(context, data);
        menuController.setItemClickListener(this);
        menuView = new MenuBarLayout(context, menuController.getItems());
        setContentView(menuView);

        setWidth(LayoutParams.WRAP_CONTENT);
        setHeight(LayoutParams.WRAP_CONTENT);
        setFocusable(false);
        setAnimationStyle(android.R.anim.fade_in);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);

        // Lets the popup extend past the screen bounds, for example when showLeft places it at a
        // negative x offset.
        setClippingEnabled(false);
    }

    public void setListener(FloatListener listener) {
        this.listener = listener;
    }

    public void showAround(FloatBoxView anchor) {
        // Only a closed menu can be opened; calls while it is opening, shown or closing are
        // ignored.
        if (state != CLOSE) {
            return;
        }
        menuView.setVisibility(View.VISIBLE);
        menuController.setShowCallback(showCallback);

        if (anchor.getMode() == 1) {
            // The y offset centres one menu item on the anchor: an anchor 100 high with items 60
            // high gives y = (100 - 60) / 2 = 20.
            showRight(anchor, anchor.getWidth(), (anchor.getHeight() - menuView.getItemHeight()) / 2);
        } else if (anchor.getMode() == 2) {
            showLeft(anchor, -menuView.getMenuWidth(), (anchor.getHeight() - menuView.getItemHeight()) / 2);
        } else if (anchor.getMode() == 7 || anchor.getMode() == 8) {
            // Open towards the side of the screen with more room
            if (anchor.getDownX() < anchor.getScreenWidth() / 2) {
                showRight(anchor, anchor.getWidth(), (anchor.getHeight() - menuView.getItemHeight()) / 2);
            } else {
                showLeft(anchor, -menuView.getMenuWidth(), (anchor.getHeight() - menuView.getItemHeight()) / 2);
            }
        }
        setState(STATE_OPENING);
    }

    public long getStateChangeTime() {
        return stateChangeTime;
    }

    public void close() {
        // Calls while the menu is closing or already closed do nothing.
        if (state != SHOW && state != STATE_OPENING) {
            return;
        }

        menuController.setHideCallback(hideCallback);

        // A menu opened with showRight slid in from the left, so it is removed with
        // slideOutFromRight, the mirror of that slide-in.
        if (anchorRight) {
            menuView.hideLeftBar();
            menuController.slideOutFromRight(menuView.getItemWidth());
        } else {
            menuView.hideRightBar();
            menuController.slideOutFromLeft(menuView.getItemWidth());
        }
        setState(STATE_CLOSING);
    }

    @Override
    public void dismiss() {
        // In STATE_CLOSING nothing happens here. The popup is removed only when the hide callback
        // has set CLOSE and calls dismiss again.
        if (state == SHOW || state == STATE_OPENING) {
            close();
        } else if (state == CLOSE) {
            super.dismiss();
        }
    }

    public int getState() {
        return state;
    }

    @Override
    public void onMenuItemClicked(String key) {
        if (listener != null) {
            listener.onMenuItemClicked(key);
        }
    }

    public boolean isShow() {
        // STATE_CLOSING counts as showing because the popup stays on screen until the hide
        // animation ends.
        if (state == STATE_CLOSING || state == SHOW || state == STATE_OPENING) {
            return true;
        } else {
            return false;
        }
    }

    public void highlightItem(String key) {
        if (menuController != null) {
            menuController.highlightItem(key);
        }
    }

    public void unhighlightItem(String key) {
        if (menuController != null) {
            menuController.unhighlightItem(key);
        }
    }

    public void onPause() {
        // Forcing CLOSE first makes dismiss remove the popup at once, with no slide-out animation.
        setState(CLOSE);
        dismiss();
    }

    public void setState(int state) {
        this.state = state;
        stateChangeTime = System.currentTimeMillis();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
    }
}
