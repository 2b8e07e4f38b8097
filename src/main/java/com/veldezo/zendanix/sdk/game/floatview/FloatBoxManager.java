/*
 * Runs a floating icon overlay for the host app. A lazily created singleton builds a FloatBoxView
 * icon, plus a FloatWindow menu with account and help entries when the parameter mode is 1, and
 * shows or hides them as host screens resume and pause. Settings live in the static boxParam and
 * are read through getParam, which returns a new default object on each call until setParam stores
 * one. A daemon Timer polls every three seconds and, after fifteen idle seconds, posts
 * MSG_HALF_HIDE to a Handler, which tucks the icon against its edge. Tapping the icon either opens
 * the menu or launches the first enabled feature page.
 */
package com.veldezo.zendanix.sdk.game.floatview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.veldezo.zendanix.sdk.base.constant.Constants2;
import com.veldezo.zendanix.sdk.base.share.SdkThemeColors;
import com.veldezo.zendanix.sdk.base.share.TjUtils;
import com.veldezo.zendanix.sdk.base.share.UserInfoManager;
import com.veldezo.zendanix.sdk.base.util.ChannelUtils;
import com.veldezo.zendanix.sdk.base.util.DebugLog;
import com.veldezo.zendanix.sdk.base.util.ToastUtils;
import com.veldezo.zendanix.sdk.game.floatview.listener.FloatListener;
import com.veldezo.zendanix.sdk.game.floatview.center.OtherActivity;
import com.veldezo.zendanix.sdk.game.floatview.center.PersonCenterActivity;
import com.veldezo.zendanix.sdk.game.floatview.center.UserActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class FloatBoxManager implements FloatListener, FloatBoxView.OnDragFinishedListener, FloatBoxView.OnModeChangedListener {
    /**
     * Message code the idle timer posts so the half-hide runs on the handler's thread rather than
     * on the timer thread.
     */
    public static final int MSG_HALF_HIDE = 1;

    //设置15秒时间，无点击，或者拖动动作
    public static final int IDLE_TIMEOUT_MS = 15 * 1000;
    //检查定时器时间间隔
    public static final int CHECK_INTERVAL_MS = 3 * 1000;

    /**
     * Volatile so the double-checked locking in getInstance never hands out a reference to a
     * manager that is only partly built.
     */
    private static volatile FloatBoxManager instance;

    //悬浮框是否可见，主要由外部控制，
    //- 只有外部设置为可见后，才有可能看到浮标框

    private boolean visible = true;
    /**
     * Shared by every caller, including FloatIconButton. It stays null until setParam runs, so a
     * field written through getParam before then lands on a temporary default and is lost.
     */
    public static SDKFloatBoxParam boxParam;
    /**
     * Replaced by showFloatBox whenever a different context arrives. The timer task, the listeners
     * and setVisible all use the latest one.
     */
    private Context context;
    //是否有显示浮标框
    private boolean isShow = false;
    private FloatBoxView floatBox;
    private FloatWindow floatMenu;
    /**
     * Starts at construction time and is refreshed only by onMenuItemClicked. The idle check
     * compares against it.
     */
    private long lastTouchTime = System.currentTimeMillis();

    public static Bitmap floatIcon;

    /**
     * 定时器
     */
    private Timer timer;
    private TimerTask timerTask;

    /**
     * The Handler binds to the Looper of the thread that constructs the manager, and
     * hideToCurrentEdge runs there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_HALF_HIDE:
                    if (floatBox != null) {
                        floatBox.hideToCurrentEdge();
                    }
                    break;

            }

        }
    };

    private FloatBoxManager(Context context) {
        this.context = context;
    }

    /**
     * The context is ignored. While boxParam is null, each call returns a distinct default object.
     */
    public static SDKFloatBoxParam getParam(Context context) {
        return boxParam != null ? boxParam : new SDKFloatBoxParam();
    }

    /**
     * Only the first call's context is stored. Later calls return the same manager whatever
     * context they pass, until destroy clears it.
     */
    public static FloatBoxManager getInstance(Context context) {
        if (instance == null) {
            synchronized (FloatBoxManager.class) {
                if (instance == null) {
                    instance = new FloatBoxManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * 打开悬浮框功能页
     *
     * @param index 要打开的功能项在已启用功能列表中的下标
     */
    public static void openMenuItem(Context context, int index) {
        // The index refers to a list of enabled pages built in a fixed key order. For example,
        // showUser "1", giftPackage "0" and messages "1" give [user, msgs], so index 1 opens msgs.
        String account = UserInfoManager.getUserInfo(context).getCoreUser();
        if (!TextUtils.isEmpty(account)) {
            String[] keys = {"user", "gift", "msgs", "articles", "service", "forum", "welfare", "community"};
            ArrayList<String> mKeyList = new ArrayList<>();
            if ("1".equals(getParam(context).showUser)) {
                mKeyList.add(keys[0]);
            }
            if ("1".equals(getParam(context).giftPackage)) {
                mKeyList.add(keys[1]);
            }
            if ("1".equals(getParam(context).messages)) {
                mKeyList.add(keys[2]);
            }
            if ("1".equals(getParam(context).articlesAndGames)) {
                mKeyList.add(keys[3]);
            }
            // Customer service is the one page enabled by either of two values, "1" or "3".
            if ("1".equals(getParam(context).customerService) || "3".equals(getParam(context).customerService)) {
                mKeyList.add(keys[4]);
            }
            if ("1".equals(getParam(context).forum)) {
                mKeyList.add(keys[5]);
            }
            if ("1".equals(getParam(context).welfare)) {
                mKeyList.add(keys[6]);
            }
            if ("1".equals(getParam(context).community)) {
                mKeyList.add(keys[7]);
            }
            if (mKeyList.isEmpty()) {
                return;
            }
            Intent intent = new Intent(context, OtherActivity.class);
            // Throws IndexOutOfBoundsException when index is past the enabled pages. When no page
            // is enabled nothing is opened.
            intent.putExtra(Constants2.IntentExtras.CURRENT_KEY, mKeyList.get(index));
            intent.putStringArrayListExtra(Constants2.IntentExtras.KEY_LIST, mKeyList);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("type", "floatbox_detail");
            ChannelUtils.startActivitySafely(context, intent);
        } else {
            // Shown when UserInfoManager reports no logged-in account. No page is opened.
            ToastUtils.showToast(context, "您还未登录示例帐号,请先登录.");
        }
    }

    /**
     * A null param is replaced with defaults, so boxParam is never null after this call.
     */
    public static void setParam(Context context, SDKFloatBoxParam param) {
        boxParam = param != null ? param : new SDKFloatBoxParam();
    }

    /**
     * Clearing account makes onPause and onResume return early until an account is set again.
     */
    public static void destroy(Context context) {
        if (getParam(context) != null) {
            getParam(context).account = "";
        }
        floatIcon = null;
        if (instance != null) {
            if (instance.floatBox != null) {
                instance.floatBox.close();
            }
            if (instance.floatMenu != null) {
                instance.floatMenu.onPause();
            }
            // The timer is stopped before the reference is dropped, so the old task stops polling
            // views that are already closed.
            instance.stopTimer();
            // The next getInstance builds a new manager with no views. showFloatBox creates them.
            instance = null;
        }
    }

    /**
     * 进入初始化
     */
    private void setup(Context context) {
        // The views are built before the timer starts. startTimer returns at once if a timer is
        // already running.
        createFloatBox(context);
        initMenu(context);
        startTimer();
    }

    /**
     * 初始化浮标
     */
    private void createFloatBox(Context context) {
        floatBox = new FloatBoxView(context);
        floatBox.setActionListener(this);
        floatBox.setModeListener(this);
    }

    /**
     * 初始化菜单浮层
     */
    private void initMenu(Context context) {
        // The menu is built only in mode 1. Each MenuItem holds [label, drawable name], and its
        // key must match a branch in onMenuItemClicked.
        if (getParam(context).mode == 1) {
            List<MenuItem> menuItems = new ArrayList<>();
            MenuItem account = new MenuItem();
            account.setKey("account");
            List<String> texts = new ArrayList<>();
            texts.add("账号");
            texts.add(SdkThemeColors.getViewDrawable("floatuser"));
            account.setValues(texts);
            menuItems.add(account);
            MenuItem help = new MenuItem();
            help.setKey("help");
            texts = new ArrayList<>();
            texts.add("帮助");
            texts.add(SdkThemeColors.getViewDrawable("floathelp"));
            help.setValues(texts);
            menuItems.add(help);
            getParam(context).menuItems = menuItems;
            floatMenu = new FloatWindow(context);
            floatMenu.setListener(this);
        }
    }

    private void showFloatBox(Context newContext) {
        // Identity check: a different context (e.g. a new Activity) rebuilds the icon and menu
        // against it. The same context reuses them, once built.
        if (this.context != newContext || floatBox == null) {
            this.context = newContext;
            setup(newContext);
        }
        // When visible is false, a resume still rebuilds the views for a new context but leaves
        // them unshown.
        if (visible) {
            if (!isShow) {
                showBox();
                isShow = true;
            }
        }
    }

    private void hideFloatBox(Context context) {
        // 关闭浮标
        if (isShow) {
            hideViews();
            isShow = false;
        }
    }

    /**
     * Does nothing until an account is set or before getInstance has created the manager.
     */
    public static void onPause(Context context) {
        if (getParam(context) == null) {
            return;
        }
        if ("".equals(getParam(context).account)) {
            return;
        }
        if (instance != null) {
            instance.hideFloatBox(context);
        }
    }

    /**
     * This is the only path that shows the icon after a screen returns. It still needs getInstance
     * to have run and a non-empty account.
     */
    public static void onResume(Context context) {
        if (getParam(context) == null) {
            return;
        }
        if ("".equals(getParam(context).account)) {
            return;
        }
        if (instance != null) {
            instance.showFloatBox(context);
        }
    }

    /**
     * 开启定时器检查是否闲置待机
     */
    private void startTimer() {
        // Skips the call when a timer already exists, so onModeChanged and setup can both call it
        // safely.
        if (timer != null && timerTask != null) {
            return;
        }
        // A daemon timer thread does not keep the process alive.
        timer = new Timer(true);
        timerTask = new TimerTask() {

            @Override
            public void run() {
                // Runs on the timer thread, so it only reads state and leaves the view change to
                // the handler. In mode 1 the menu must also be closed and idle.
                if (getParam(context).mode == 1) {
                    if (floatMenu != null && floatBox != null) {
                        if (floatBox.isShow() && !floatMenu.isShow()) {
                            long now = System.currentTimeMillis();
                            DebugLog.toLog((now - floatBox.getLastChangeTime()) + "--" + (now - floatMenu.getStateChangeTime()));
                            // For example, with the last touch 16 s ago, the icon changed 20 s ago
                            // and the menu changed 17 s ago, all exceed 15000 ms and the icon
                            // half-hides. A menu change 10 s ago would block it.
                            if (now - lastTouchTime > IDLE_TIMEOUT_MS) {
                                if (now - floatBox.getLastChangeTime() > IDLE_TIMEOUT_MS) {
                                    if (now - floatMenu.getStateChangeTime() > IDLE_TIMEOUT_MS) {
                                        DebugLog.toLog("自动进入半隐藏");
                                        handler.sendEmptyMessage(MSG_HALF_HIDE);
                                    }
                                }
                            }
                        }
                    }
                } else {
                    if (floatBox != null && floatBox.isShow()) {
                        long now = System.currentTimeMillis();
                        if (now - lastTouchTime > IDLE_TIMEOUT_MS) {
                            if (now - floatBox.getLastChangeTime() > IDLE_TIMEOUT_MS) {
                                DebugLog.toLog("自动进入半隐藏");
                                handler.sendEmptyMessage(MSG_HALF_HIDE);
                            }
                        }
                    }
                }
            }
        };
        DebugLog.toLog("floatbox--timer--schedule");
        // The first check runs at once, then once every 3000 ms.
        timer.schedule(timerTask, 0, CHECK_INTERVAL_MS);
    }

    /**
     * A cancelled Timer cannot be rescheduled, so both fields are nulled to let startTimer build
     * new ones.
     */
    private void stopTimer() {
        if (timer != null && timerTask != null) {
            timerTask.cancel();
            timer.cancel();
            timer.purge();
            timerTask = null;
            timer = null;
        }
    }

    /**
     * 隐藏所有的视图
     */
    public void hideViews() {
        // The menu is closed only in mode 1. The icon is closed in every mode.
        if (getParam(context).mode == 1) {
            if (floatMenu != null) {
                floatMenu.onPause();
            }
        }
        if (floatBox != null) {
            floatBox.close();
        }
    }

    /**
     * Only mode 2 shows the certification hint.
     */
    public void collapse() {
        if (getParam(context).mode == 2) {
            if (floatBox != null) {
                floatBox.showCertificationHint();
            }
        }
    }

    /**
     * When notCertifition is set, the hint is left as it is.
     */
    public void expand() {
        if (getParam(context).notCertifition) {
            return;
        }
        if (getParam(context).mode == 2) {
            if (floatBox != null) {
                floatBox.hideCertificationHint();
            }
        }
    }

    /**
     * Despite its name, this is the icon's action callback. It logs click event 18, then shows the
     * menu around the icon in mode 1 or opens a page in any other mode.
     */
    @Override
    public void onDragFinished() {
        TjUtils.clickEvent(context, "gateway_page", 18);
        if (getParam(context).mode == 1) {
            if (floatMenu != null) {
                floatMenu.showAround(floatBox);
            }
        } else {
            // Opens the first enabled page. If the user is logged in but no page is enabled,
            // nothing is opened.
            openMenuItem(context, 0);
        }
    }

    @Override
    public void onMenuItemClicked(String key) {
        // A menu click counts as activity, so the idle countdown starts over.
        lastTouchTime = System.currentTimeMillis();
        Intent intent;
        if (key.equals("account")) {
            TjUtils.clickEvent(context, "gateway_page", 19);
            // The account entry needs boxParam's account to be non-empty. Otherwise it only shows
            // a toast.
            if (!TextUtils.isEmpty(getParam(context).account)) {
                intent = new Intent(context, PersonCenterActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("intent_type", Constants2.IntentTypes.USERCENTER);
                intent.putExtra("intent_tittle", "用户中心");
            } else {
                ToastUtils.showToast(context, "您还未登录示例帐号,请先登录.");
                return;
            }
        } else if (key.equals("help")) {
            TjUtils.clickEvent(context, "gateway_page", 22);
            intent = new Intent(context, UserActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("type_tag", 7);
            intent.putExtra("visible", false);
        } else {
            return;
        }
        ChannelUtils.startActivitySafely(context, intent);
    }

    @Override
    public void onModeChanged(int nowStatus, int previousStatus) {
        // 进入状态 5、4、9、10 时开启定时器，离开这些状态时停止
        if (nowStatus == 5 || nowStatus == 4 ||
                nowStatus == 9 || nowStatus == 10) {
            startTimer();
        } else if (previousStatus == 5 || previousStatus == 4 ||
                previousStatus == 9 || previousStatus == 10) {
            stopTimer();
        }
    }

    /**
     * 更新SDK的参数信息，外部调用
     *
     * @param param 参数模式
     */
    public void updateParam(Context context, SDKFloatBoxParam param) {
        // boxParam is static, so this replaces the parameters for every caller and not only for
        // this instance.
        setParam(context, param);
    }

    /**
     * Uses the stored context, so the views are rebuilt only if floatBox does not exist yet.
     */
    public void setVisible(boolean visible) {
        this.visible = visible;

        if (visible) {
            showFloatBox(context);
        } else {
            hideFloatBox(context);
        }
    }

    /**
     * 显示小浮标，内部调用
     */
    public void showBox() {
        // Does nothing before createFloatBox has run.
        if (floatBox != null) {
            floatBox.show();
        }
    }
}
