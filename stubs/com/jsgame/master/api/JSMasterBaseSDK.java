// Stands in for the aggregator SDK's JSMasterBaseSDK: the base every channel adapter extends.
package com.jsgame.master.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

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
import java.util.UUID;

public abstract class JSMasterBaseSDK {
    /** Portrait with no settings until initGameActivity reads the game's activity. */
    public JSMasterConfig masterConfig = new JSMasterConfig(false, new HashMap<String, Object>());
    /** The same config, under the name channel code reads its settings from. */
    protected JSMasterConfig configInfo = masterConfig;
    protected Activity mActivity;
    protected JSMasterCallBack<JSMasterGotUserInfo> loginCallBack;
    protected JSMasterCallBack<Bundle> payCallBack;

    public void initGameActivity(Activity activity) {
        mActivity = activity;
        Map<String, Object> map = new HashMap<>();
        map.put("appName", activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString());
        boolean landscape = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        masterConfig = configInfo = new JSMasterConfig(landscape, map);
    }

    public void login(Context context, JSMasterCallBack<JSMasterGotUserInfo> loginCallBack) {
        LogUtil.i("login");
        this.loginCallBack = loginCallBack;
    }

    public void doPayBySDK(Context context, JSMasterCpPayInfo cpPayInfo, JSMasterCallBack<Bundle> payCallBack) {
        LogUtil.i("pay " + cpPayInfo.getProductId() + " amount " + cpPayInfo.getAmount());
        this.payCallBack = payCallBack;
    }

    public void setFloatViewSwitchAccountListener(Context context, JSMasterCallBack<JSMasterGotUserInfo> listener) {
        LogUtil.i("switch account listener set");
    }

    public void submitUserInfo(Context context, JSMasterGameAction action, JSMasterPlatformSubUserInfo subUserInfo) {
        LogUtil.i("submit " + action + " role " + subUserInfo.getRoleId());
    }

    /** Exchanges the channel's login (login_account, session_id) for the aggregator's user; the session is the token. */
    protected void onGotUserInfo(Context context, String channel, Map<String, String> params,
                                 JSMasterCallBack<JSMasterGotUserInfo> callBack) {
        LogUtil.i(channel + " user " + params);
        String session = params.get("session_id");
        if (session == null || session.isEmpty()) {
            callBack.onFailed(new JSMasterErrorInfo(-100103, "no session"));
        } else {
            callBack.onSuccess(new JSMasterGotUserInfo(session));
        }
    }

    /** Creates an order for a signed-in user (token); the order id is also the extra handed to the channel. */
    protected void onGotOrderInfo(Context context, String channel, String token, JSMasterCpPayInfo cpPayInfo,
                                  Map<String, Object> params, JSMasterCallBack<JSMasterGotPayInfo> callBack) {
        LogUtil.i(channel + " order " + cpPayInfo.getProductId() + " " + params);
        if (token == null) {
            callBack.onFailed(new JSMasterErrorInfo(-100201, "not logged in"));
            return;
        }
        String orderId = UUID.randomUUID().toString().replace("-", "");
        callBack.onSuccess(new JSMasterGotPayInfo(orderId, orderId));
    }

    public abstract void logout(Context context, JSMasterCallBack<String> logoutCallBack);

    public abstract void quit(Context context, JSMasterQuitCallBack quitCallBack);

    public abstract boolean hadPlatformQuitUI();

    public abstract String[] getConfigKeys();

    public abstract String getChannelName();

    public abstract String getUsername();

    public abstract String getPlatformVersion();

    public void onCreate(Context context) {
        if (context instanceof Activity) mActivity = (Activity) context;
    }

    public void onStart(Context context) {
    }

    public void onResume(Context context) {
    }

    public void onPause(Context context) {
    }

    public void onStop(Context context) {
    }

    public void onRestart(Context context) {
    }

    public void onDestroy(Context context) {
    }

    public void onNewIntent(Context context, Intent intent) {
    }

    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onConfigurationChanged(Context context, Configuration newConfig) {
    }
}
