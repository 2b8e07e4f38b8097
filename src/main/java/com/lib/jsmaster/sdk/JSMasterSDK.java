/*
 * Adapts the JSMaster channel interface to the GameMethod platform SDK, which runs both login and
 * payment. initGameActivity registers the platform's init, login, logout, payment and exit
 * listeners. Each listener later reports back through a callback stored by login, logout,
 * doPayBySDK, quit or setFloatViewSwitchAccountListener. A platform login success is checked
 * through onGotUserInfo, and the result is kept in mUserInfo; doPayBySDK then uses its token to
 * fetch an order before calling the platform's pay. The inited flag, loginAccount, orderid and
 * isfloatlogout are shared between these calls and the listener callbacks, and the lifecycle
 * overrides forward each event to GameMethod with mActivity.
 */
package com.lib.jsmaster.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.jsgame.master.api.JSMasterBaseSDK;
import com.jsgame.master.callback.JSMasterCallBack;
import com.jsgame.master.callback.JSMasterQuitCallBack;
import com.jsgame.master.contacts.JSMasterGameAction;
import com.jsgame.master.entity.JSMasterConfig;
import com.jsgame.master.entity.JSMasterErrorInfo;
import com.jsgame.master.entity.pay.JSMasterCpPayInfo;
import com.jsgame.master.entity.pay.JSMasterGotPayInfo;
import com.jsgame.master.entity.user.JSMasterGotUserInfo;
import com.jsgame.master.entity.user.JSMasterPlatformSubUserInfo;
import com.jsgame.master.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

import mobi.zendanix.integrate.game.GameSDKExitListener;
import mobi.zendanix.integrate.game.GameSDKInitListener;
import mobi.zendanix.integrate.game.GameSDKLoginListener;
import mobi.zendanix.integrate.game.GameSDKLogoutListener;
import mobi.zendanix.integrate.game.GameSDKPaymentListener;
import mobi.zendanix.integrate.game.PayInfo;
import mobi.zendanix.integrate.game.RoleInfo;
import mobi.zendanix.integrate.game.UserInfo;
import mobi.zendanix.integrate.game.method.GameMethod;

/**
 * 登录和支付都走sdk平台的
 */

public class JSMasterSDK extends JSMasterBaseSDK {

    /**
     * Set by quit() and read by the exit listener, so quit must run before the platform reports
     * exit or cancel.
     */
    private JSMasterQuitCallBack mQuitCallBack;
    /**
     * Result of onGotUserInfo after a platform login; doPayBySDK reads its token, so payment
     * depends on an earlier successful login.
     */
    private JSMasterGotUserInfo mUserInfo;
    /**
     * volatile so the double-checked locking in getInstance sees a fully built instance.
     */
    private static volatile JSMasterSDK masterSDk;
    /**
     * Becomes true only in onInitSuccess; login checks it to choose between opening the platform
     * login and re-running the setup.
     */
    private boolean inited;
    /**
     * Platform account from the last login success, reused as the open id in every role report.
     */
    private String loginAccount;

    public JSMasterConfig getMasterConfig() {
        return masterConfig;
    }
    /**
     * Returned by getChannelName and sent with both the user-info request and the order request.
     */
    private final String CHANNEL_NAME = "zendanix";


    public JSMasterSDK() {
    }

    public static JSMasterSDK getInstance() {
        // The first check skips the lock once the instance exists; the second check, inside the
        // lock, stops two threads that both saw null from each creating one.
        if (masterSDk == null) {
            synchronized (JSMasterSDK.class) {
                if (masterSDk == null) {
                    masterSDk = new JSMasterSDK();
                }
            }
        }
        return masterSDk;
    }


    @Override
    public void initGameActivity(Activity activity) {
        super.initGameActivity(activity);
        // 1为竖屏，2为横屏
        boolean isLandscape = JSMasterSDK.getInstance().getMasterConfig().isLandscape();
        if(isLandscape){
            GameMethod.setScreentOrient(2);
        }else {
            GameMethod.setScreentOrient(1);
        }

        GameMethod.setDebug(false);

        // The cast expects the channel config's appName entry to be a String; if the entry is
        // absent, get returns null and null is passed to setGameName.
        String appName = (String) configInfo.getSdkConfigMap().get("appName");
        GameMethod.getInstance().setGameName(appName);
        // The listeners are registered before any login, pay or exit call, because those calls get
        // their results back only through these listeners.
        GameMethod.getInstance().setGameSDKInitListener(new GameSDKInitListener() {
            @Override
            public void onInitSuccess() {
                // Only success sets the flag; after a failure inited stays false, so the next
                // login() re-runs this whole setup instead of logging in.
                inited = true;
            }

            @Override
            public void onInitFailed(int r, String s) {
                LogUtil.d("init fail:"+s);

            }
        });

        GameMethod.getInstance().setGameSDKLoginListener(new GameSDKLoginListener() {
            @Override
            public void onLoginFailed(int r, String s) {
                LogUtil.d("login fail:" + r + "--s:" + s);
                // The platform's failure code and message are only logged; the game always
                // receives -100103.
                loginCallBack.onFailed(new JSMasterErrorInfo(-100103, "登录失败"));
            }

            @Override
            public void onLoginSuccess(UserInfo userInfo) {
                // Kept in a field because submitSDKUserInfo later sends it as the role's open id.
                loginAccount = userInfo.getLoginAccount();
                String session_id = userInfo.getSessionId();
                // The account and session id go to onGotUserInfo under the keys login_account and
                // session_id, and the game's login callback fires only after that check returns,
                // not on the platform's own success.
                Map<String, String> map = new HashMap<>();
                map.put("login_account", loginAccount);
                map.put("session_id", session_id);
                onGotUserInfo(mActivity, getChannelName(), map, new JSMasterCallBack<JSMasterGotUserInfo>() {
                    @Override
                    public void onSuccess(JSMasterGotUserInfo Info) {
                        // Stored before the game is notified, so a payment started from the
                        // success callback already finds the token.
                        mUserInfo =Info;
                        loginCallBack.onSuccess(Info);
                    }

                    @Override
                    public void onFailed(JSMasterErrorInfo masterErrorInfo) {
                        loginCallBack.onFailed(masterErrorInfo);
                    }
                });

            }

            @Override
            public void onLoginCancel() {
                loginCallBack.onFailed(new JSMasterErrorInfo(-100101, "登陆取消"));
            }
        });

        GameMethod.getInstance().setGameSDKLogoutListener(new GameSDKLogoutListener() {


            @Override
            public void onLogoutSuccess() {
                LogUtil.d("手盟登出回调");

                // isfloatlogout starts true and only logout() clears it; once this logout is
                // routed it is true again. A logout that logout() did not start is therefore
                // reported to the switch-account listener as failure -1000103, not as a logout.
                if (isfloatlogout) {
                    if (switchCallBack!= null) {
                        switchCallBack.onFailed(new JSMasterErrorInfo(-1000103, "用户失效"));
                    }
                }else {
                    if (logoutCallBack != null) {
                        logoutCallBack.onSuccess("注销成功");
                    }
                }
                isfloatlogout = true;

            }


            @Override
            public void onLogoutFailed(int r, String s) {
                // A failed logout leaves isfloatlogout false, so the next logout success is still
                // treated as one that logout() started.
                if (logoutCallBack != null) {
                    logoutCallBack.onFailed(new JSMasterErrorInfo(-100104, s));
                }
            }
        });

        GameMethod.getInstance().setGameSDKPaymentListener(new GameSDKPaymentListener() {
            // Nothing is reported here; only success, failure and cancel reach payCallBack.
            @Override
            public void onPayFinished(int r, String s) {

            }

            @Override
            public void onPaySuccess() {
                // The platform's success carries no order data, so the id saved in orderid by the
                // last doPayBySDK is returned under key_order_id. A second payment started before
                // this one finishes overwrites that id.
                Bundle bundle=new Bundle();
                bundle.putString("key_order_id",orderid);
                payCallBack.onSuccess(bundle);
            }

            @Override
            public void onPayFailed(int r, String s) {
                payCallBack.onFailed(new JSMasterErrorInfo(-100201, "支付失败"));

            }

            @Override
            public void onPayCancel() {
                payCallBack.onFailed(new JSMasterErrorInfo(-100200, "支付取消"));

            }
        });

        GameMethod.getInstance().setGameSDKExitListener(new GameSDKExitListener() {
            @Override
            public void onExit(int r, String s) {
                // The game is told first; then the activity finishes and System.exit(0) ends the
                // whole process.
                mQuitCallBack.quit();
                mActivity.finish();
                System.exit(0);
            }

            @Override
            public void onCancel(int r, String s) {

                mQuitCallBack.cancel();
            }
        });


    }
    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
        // The platform receives mActivity, not the context argument, as in every lifecycle forward
        // below.
        GameMethod.getInstance().onCreate(mActivity);
    }

    /**
     * Kept for the logout listener, which reports a logout that logout() did not start to this
     * callback as failure -1000103.
     */
    JSMasterCallBack<JSMasterGotUserInfo> switchCallBack;
    @Override
    public void setFloatViewSwitchAccountListener(Context mContext,  JSMasterCallBack<JSMasterGotUserInfo> SwitchListener) {
        super.setFloatViewSwitchAccountListener(mContext, SwitchListener);
        this.switchCallBack =SwitchListener;

    }

    private String orderid;
    private String userId;

    @Override
    public void login(Context context, JSMasterCallBack<JSMasterGotUserInfo> loginCallBack) {
        // The base call runs first; the login listener later reports through the inherited
        // loginCallBack field.
        super.login(context, loginCallBack);
        // Before onInitSuccess has fired, this call only re-runs initGameActivity and does not
        // open the platform login, so a later login call is needed to open it.
        if (inited){
            GameMethod.getInstance().login(mActivity);
        }else {
            initGameActivity(mActivity);
        }

    }
    JSMasterCallBack<String> logoutCallBack;
    boolean isfloatlogout=true;
    @Override
    public void logout(Context context, JSMasterCallBack<String> logoutCallBack) {
        LogUtil.i("==========logout==========");
        // Cleared before the platform call, so the logout listener sends the result to
        // logoutCallBack and not to switchCallBack.
        isfloatlogout=false;
        this.logoutCallBack =logoutCallBack;
        GameMethod.getInstance().logout(mActivity);
    }

    @Override
    public void doPayBySDK(Context context, final JSMasterCpPayInfo jsMasterCpPayInfo, JSMasterCallBack<Bundle> masterPayCallBack) {
        super.doPayBySDK(context, jsMasterCpPayInfo, masterPayCallBack);
        // Sent empty as the extra parameters of the order request.
        Map<String, Object> map = new HashMap<>();

        // The order request runs first, using the token from mUserInfo, and the platform payment
        // starts only in its success callback.
        onGotOrderInfo(mActivity, getChannelName(), mUserInfo.getToken(), jsMasterCpPayInfo, map, new JSMasterCallBack<JSMasterGotPayInfo>() {
            @Override
            public void onSuccess(JSMasterGotPayInfo gotPayInfo) {
                // Saved for onPaySuccess, which gets no order id from the platform.
                orderid=gotPayInfo.getOrderId();
                            PayInfo paymentInfo = new PayInfo();
                            // Integer.parseInt throws NumberFormatException for a non-numeric zone
                            // id, which ends this callback before pay is called.
                            paymentInfo.setGameServerId(Integer.parseInt(jsMasterCpPayInfo.getZoneId()));
                            // The platform's cp order id is the order response's extra field, not
                            // orderid.
                            paymentInfo.setCpOrderId(gotPayInfo.getExtra());
                            // The amount string is parsed and rounded to the nearest whole number:
                            // "6.5" gives 7 and "6.49" gives 6.
                            Double amount = Double.parseDouble(jsMasterCpPayInfo.getAmount());
                            paymentInfo.setTotalFee((int) Math.round(amount));
                            paymentInfo.setRatio(jsMasterCpPayInfo.getRatio());
                            paymentInfo.setIsChange(false);
                            paymentInfo.setCoinName(jsMasterCpPayInfo.getProductNameNoCount());
                            paymentInfo.setProductId(jsMasterCpPayInfo.getProductId());
                            paymentInfo.setProductName(jsMasterCpPayInfo.getProductName());
                            RoleInfo roleInfo = new RoleInfo();
                            roleInfo.setArea(jsMasterCpPayInfo.getCpUserInfo().getZoneName());
                            roleInfo.setAreaId(jsMasterCpPayInfo.getCpUserInfo().getZoneId());
                            roleInfo.setRoleName(jsMasterCpPayInfo.getCpUserInfo().getRoleName());
                            roleInfo.setLevel(jsMasterCpPayInfo.getCpUserInfo().getGameLevel());
                            roleInfo.setVip(jsMasterCpPayInfo.getCpUserInfo().getVipLevel());
                            // For payment the guild is sent empty and the coin total as 0; the
                            // role reports send the real guild name.
                            roleInfo.setSociaty("");
                            roleInfo.setTotalCoin(0L);
                            paymentInfo.setRoleInfo(roleInfo);
                            GameMethod.getInstance().pay(mActivity, paymentInfo);


            }
            @Override
            public void onFailed(JSMasterErrorInfo masterErrorInfo) {
                // A failed order request is reported with the same -100201 as a platform payment
                // failure, and the server's error info is dropped.
                payCallBack.onFailed(new JSMasterErrorInfo(-100201, "支付失败"));

            }
        });
    }

    @Override
    public void submitUserInfo(Context context, JSMasterGameAction masterGameAction, final JSMasterPlatformSubUserInfo subUserInfo) {
        super.submitUserInfo(context, masterGameAction, subUserInfo);
        // Only these three actions are forwarded; any other action reaches only the base call.
        if (masterGameAction==JSMasterGameAction.ENTER_SERVER){
            submitSDKUserInfo(subUserInfo,"enterServer");
        }else if (masterGameAction==JSMasterGameAction.CREATE_ROLE){
            submitSDKUserInfo(subUserInfo,"createRole");
        }else if (masterGameAction==JSMasterGameAction.LEVEL_UP){
            submitSDKUserInfo(subUserInfo,"levelUp");
        }
    }

    /**
     * Builds the platform role record from the game's role data plus loginAccount, and sends type
     * as the role type.
     */
    private void submitSDKUserInfo(final JSMasterPlatformSubUserInfo subUserInfo, String type){
        RoleInfo roleInfo = new RoleInfo();
        // loginAccount is null until a platform login has succeeded.
        roleInfo.setOpenId(loginAccount);//开放平台用户标识登录接口回调
        roleInfo.setRoleId(subUserInfo.getRoleId());//游戏内角色标识
        roleInfo.setRoleName(subUserInfo.getRoleName());//游戏内角色名字
        roleInfo.setAreaId(subUserInfo.getZoneId());//当前区ID
        roleInfo.setArea(subUserInfo.getZoneName());//当前区名称
        roleInfo.setSociaty(subUserInfo.getGuildName());//帮派
        roleInfo.setVip(subUserInfo.getVipLevel());//vip等级
        roleInfo.setLevel(subUserInfo.getGameLevel());//等级
        roleInfo.setTotalCoin(0L);//当前游戏币数量
        roleInfo.setRoleType(type);
        roleInfo.setRoleCreateTime(subUserInfo.getRoleCTime());
        GameMethod.getInstance().saveRoleInfo(mActivity,roleInfo);//保存角色信息
    }


    @Override
    public boolean hadPlatformQuitUI() {
        // The platform supplies its own quit dialog, which quit() opens through exit().
        return true;
    }

    @Override
    public String[] getConfigKeys() {
        // No channel config keys are requested.
        return new String[0];
    }

    @Override
    public String getChannelName() {
        return CHANNEL_NAME;
    }

    @Override
    public String getUsername() {
        // No username is exposed; callers get null.
        return null;
    }

    @Override
    public String getPlatformVersion() {
        return "2.0.7";
    }

    @Override
    public void onResume(Context context) {
        super.onResume(context);
        GameMethod.getInstance().onResume(mActivity);
    }

    @Override
    public void onStart(Context context) {
        super.onStart(context);
        GameMethod.getInstance().onStart(mActivity);
    }

    @Override
    public void onStop(Context context) {
        super.onStop(context);
        GameMethod.getInstance().onStop(mActivity);
    }

    @Override
    public void onRestart(Context context) {
        super.onRestart(context);
        GameMethod.getInstance().onRestart(mActivity);
    }

    @Override
    public void onNewIntent(Context context, Intent intent) {
        super.onNewIntent(context, intent);
        GameMethod.getInstance().onNewIntent(mActivity,intent);
    }

    @Override
    public void onPause(Context context) {
        super.onPause(context);
        GameMethod.getInstance().onPause(mActivity);
    }

    @Override
    public void onDestroy(Context context) {
        GameMethod.getInstance().onDestroy(mActivity);
    }
    @Override
    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        super.onActivityResult(context, requestCode, resultCode, data);
        GameMethod.getInstance().onActivityResult(mActivity,requestCode,resultCode,data);
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {

        // Permission results go only to the base class; the platform is not told of them.
        super.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    @Override
    public void onConfigurationChanged(Context context, Configuration newConfig) {
        super.onConfigurationChanged(context, newConfig);
        GameMethod.getInstance().onConfigurationChanged(mActivity,newConfig);
    }

    @Override
    public void quit(Context context, JSMasterQuitCallBack quitCallBack) {
        LogUtil.i("==========quit==========");
        // Saved before exit() because the platform answers through the exit listener, which calls
        // this callback.
        mQuitCallBack = quitCallBack;
        GameMethod.getInstance().exit(mActivity);
    }

}
