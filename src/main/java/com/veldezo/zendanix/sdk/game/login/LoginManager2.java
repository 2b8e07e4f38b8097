/*
 * Static entry points for the host game that pass calls to the LoginManager singleton and to the
 * CountdownManager and MarqueeAdManager singletons. The host activity must call resume() from its
 * onResume() and pause() from its onPause(), so that the countdown, the marquee and the login
 * timer start and stop together, and must call destroy() when the game exits. login() sends an
 * SDKLoginParam and a LoginListener straight through to LoginManager. showLogin() itself only
 * calls LoginManager.dismissDialogs().
 */
package com.veldezo.zendanix.sdk.game.login;

import android.app.Activity;
import android.content.Context;

import com.veldezo.zendanix.sdk.base.bean.UserInfo;
import com.veldezo.zendanix.sdk.game.login.util.CountdownManager;
import com.veldezo.zendanix.sdk.game.login.util.MarqueeAdManager;
import com.veldezo.zendanix.sdk.prevent.dialog.CertificationDialog;

public class LoginManager2 {

    /**
     * 显示登录界面
     *
     * @param context
     */
    public static void showLogin(Context context) {
        LoginManager.getInstance(context).dismissDialogs();
    }


    /**
     * 登录
     *
     * @param activity      Activity
     * @param param         SDKLoginParam
     * @param loginListener LoginListener
     */
    public static void login(Activity activity, SDKLoginParam param,
                             LoginListener loginListener) {
        LoginManager.getInstance(activity).login(activity, param, loginListener);
    }


    /**
     * 销毁！退出游戏时调用！
     */
    public static void destroy(Context context) {
        //销毁倒计时Handler消息。
        CountdownManager.getInstance().clear(context);
        //销毁公告轮播。
        MarqueeAdManager.getInstance().clear(context);
        // The countdown and marquee helpers are cleared before LoginManager, which is the same
        // order pause() uses to stop them.
        LoginManager.getInstance(context).clear();
    }


    public static String getTagName() {
        // Returns the simple name of the CertificationDialog class, which is
        // "CertificationDialog", whatever class calls it.
        return CertificationDialog.class.getSimpleName();
    }

    /**
     * 隐藏导航栏
     */
    public static void hideNavigation() {
        // Only clears the static LoginManager.navigationShow flag; nothing in this class sets it
        // back to true.
        LoginManager.navigationShow = false;
    }

    /**
     * 回复（生命周期中回调该 Activity onResume(),在 onResume()方法中掉此方法即可！）
     */
    public static void resume(Activity activity) {
        // The countdown, marquee and login timer restart in the same order that pause() stops
        // them.
        CountdownManager.getInstance().reStart(activity);
        MarqueeAdManager.getInstance().reStart(activity);
        LoginManager.getInstance(activity).resumeTimer(activity);
    }


    public static void pause(Activity activity) {
        CountdownManager.getInstance().stop(activity);
        MarqueeAdManager.getInstance().stop(activity);
        LoginManager.getInstance(activity).stopTimer(activity);
    }


    /**
     * Callbacks that LoginManager.login reports to; onLoginResult also passes a flag named first
     * alongside the UserInfo.
     */
    public interface LoginListener {
        /**
         * 登录成功
         *
         * @param userInfo
         */
        void onLoginResult(UserInfo userInfo, boolean first);

        //登录取消
        void onCancel();

        //登录重置
        void onReset();

        //登录异常
        void onError();

        //关闭登录界面
        void onClose();
    }


    /**
     * 登录结果回调接口
     */
    public interface LoginResultListener {
        /**
         * 登录成功，返回用户信息
         *
         * @param userInfo
         */
        void onUserInfo(UserInfo userInfo);

        /**
         * 登录结果code回调
         *
         * @param code
         */
        void onResultCode(int code);

    }
}
