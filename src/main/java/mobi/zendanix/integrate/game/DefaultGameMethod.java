/*
 * Gives a do-nothing base for GameMethodInterface that a channel subclass overrides. Lifecycle,
 * login, pay, logout, exit and reporting hooks only log a line through logDebug, query methods
 * return fixed values, and the listener setters only store references. Access goes through a
 * static singleton that this class never assigns, so other code must set instance before
 * getInstance is called. checkPreventAddiction is the only method here that calls a listener.
 * setScreentOrient is static and writes the shared Constants.SCREENT_ORIENT.
 */
package mobi.zendanix.integrate.game;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import mobi.zendanix.integrate.util.LogUtil;

import org.json.JSONObject;

public class DefaultGameMethod implements GameMethodInterface {

    /**
     * Read by both getInstance overloads; it stays null until something assigns it, because the
     * constructor below does not.
     */
    protected static DefaultGameMethod instance;

    protected GameSDKInitListener initListener;

    protected GameSDKLoginListener loginListener;

    protected GameSDKPaymentListener paymentListener;

    protected GameSDKLogoutListener logoutListener;

    protected GameSDKExitListener exitListener;

    protected GameSDKPreventAddictionListener preventAddictionListener;

    protected JSONObject jsonConfig;

    /**
     * Empty: it ignores the context and does not store itself in instance.
     */
    protected DefaultGameMethod(Context context) {

    }

    /**
     * Throws IllegalArgumentException instead of returning null, so a call made too early fails
     * here with a message rather than with a NullPointerException somewhere later.
     */
    public static DefaultGameMethod getInstance() {
        if (instance == null) {
            throw new IllegalArgumentException("You should use applicationInit(Context context) " + "to initialize sdk.");
        }

        return instance;
    }

    /**
     * The context is ignored, so this overload behaves exactly like getInstance().
     */
    public static DefaultGameMethod getInstance(Context context) {
        return getInstance();
    }

    /**
     * Each setter only stores the reference: null clears it and a later call replaces the earlier
     * listener.
     */
    public void setGameSDKInitListener(GameSDKInitListener listener) {
        this.initListener = listener;
    }

    public void setGameSDKLoginListener(GameSDKLoginListener listener) {
        this.loginListener = listener;

    }

    public void setGameSDKLogoutListener(GameSDKLogoutListener listener) {
        this.logoutListener = listener;
    }

    public void setGameSDKPaymentListener(GameSDKPaymentListener listener) {
        this.paymentListener = listener;
    }

    public void setGameSDKExitListener(GameSDKExitListener listener) {
        this.exitListener = listener;
    }

    public void setGameSDKPreventAddictionListener(GameSDKPreventAddictionListener preventAddictionListener) {
        this.preventAddictionListener = preventAddictionListener;
    }

    @Override
    public void applicationInit(Context context) {
        logDebug("super applicationInit");
    }

    @Override
    public void onCreate(Activity activity) {
        logDebug("super onCreate");
    }

    @Override
    public void onStop(Activity activity) {
        logDebug("super onStop");
    }

    @Override
    public void onDestroy(Activity activity) {
        logDebug("super onDestroy");
    }

    @Override
    public void onResume(Activity activity) {
        logDebug("super onResume");
    }

    @Override
    public void onPause(Activity activity) {
        logDebug("super onPause");
    }

    @Override
    public void onStart(Activity activity) {
        logDebug("super onStart");
    }

    @Override
    public void onRestart(Activity activity) {
        logDebug("super onRestart");
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        logDebug("super onConfigurationChanged");
    }

    /**
     * Unlike the other lifecycle hooks, this one logs nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        logDebug("super onActivityResult");
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        logDebug("super onNewIntent");
    }

    @Override
    public void login(Activity activity) {
        logDebug("super login");
    }

    @Override
    public void pay(Activity activity, PayInfo payInfo) {
        logDebug("super pay");
    }

    @Override
    public void logout(Activity activity) {
        logDebug("super logout");
    }

    @Override
    public void exit(Activity activity) {
        logDebug("super exit");
    }

    @Override
    public void showFloatButton(Activity activity, boolean visible) {
        logDebug("super showFloatButton " + visible);
    }

    @Override
    public void showCustomerService(Activity activity) {
    }

    /**
     * Returns false without logging, whatever the flag says.
     */
    @Override
    public boolean checkCustomerService(Activity activity, boolean initCustomerService) {
        return false;
    }
    
    @Override
    public void saveRoleInfo(Activity activity, RoleInfo roleInfo) {
        logDebug("super saveRoleInfo");
    }

    @Override
    public void gainGameCoin(Activity activity, GameCoinInfo gameCoinInfo) {
        logDebug("super gainGameCoin");
    }

    @Override
    public void consumeGameCoin(Activity activity, GameCoinInfo gameCoinInfo) {
        logDebug("super consumeGameCoin");
    }

    @Override
    public boolean checkGameCommunity(Activity activity, boolean initGameCommunity) {
        logDebug("checkGameCommunity called, return false");
        return false;
    }

    @Override
    public void getGameCommunity(Activity activity) {
        logDebug("getGameCommunity called");
    }

    /**
     * need_callback is ignored: a set listener always receives false, and with no listener the
     * call does nothing.
     */
    @Override
    public void checkPreventAddiction(Activity activity, boolean need_callback) {
        // 默认回调 false，由渠道子类覆写
        if (preventAddictionListener != null) preventAddictionListener.onResult(false);
    }

    @Override
    public String getZendanixVersion() {
        return "2.1.1";
    }

    @Override
    public String getZendanixBranchVersion() {
        return "";
    }

    @Override
    public String getVersion() {
        return "0";
    }

    @Override
    public String getChannelLabel() {
        return "0";
    }

    /**
     * The switch filters the input so only 1, 2 or 4 reach Constants.SCREENT_ORIENT. For example,
     * 3 or 0 is logged and then dropped, and the previous value stays.
     */
    public static void setScreentOrient(int screentOrient) {
        LogUtil.debug("super setScreentOrient " + screentOrient);
        switch (screentOrient) {
            case Constants.PORTRAIT:
            case Constants.LANDSCAPE:
            case Constants.AUTO_SCREENT:
                Constants.SCREENT_ORIENT = screentOrient;
                break;
            default:
                break;
        }
    }

    /**
     * Empty, so the flag has no effect in this class.
     */
    public static void setDebug(boolean debug) {

    }

    /**
     * Joining with "" turns a null msg into the text "null", so Log.v never receives a null
     * message.
     */
    protected void logDebug(String msg) {
        Log.v("zendanix_debug", "" + msg);
    }

    /**
     * Goes through LogUtil.toLog rather than android.util.Log, unlike logDebug.
     */
    protected void logMessage(String message) {
        LogUtil.toLog(message);
    }
    
    /**
     * A fixed label that is separate from getChannelLabel, which returns "0".
     */
    public String getInnerChannelLabel() {
        return "白包";
    }
    
    public void setGameName(String gameName) {
    }
}
