package com.veldezo.zendanix.sdk.game;

import android.app.Activity;
import android.content.Context;

import com.veldezo.entity.ConsumptionGameGold;
import com.veldezo.entity.GainGameGold;
import com.veldezo.entity.GameRoleInfo;
import com.veldezo.entity.SDKInitInfo;
import com.veldezo.entity.SDKLoginInfo;
import com.veldezo.entity.SDKPaymentInfo;
import com.veldezo.listener.OnPreventAddictionListener;

/**
 * SDK 对外入口：每个调用都转给当前的 GameSdkManager 实例（sdkDestroy 之后会新建一个）。
 */
public class ZendaNixSDKManager {

  private static final ZendaNixSDKManager INSTANCE = new ZendaNixSDKManager();

  private ZendaNixSDKManager() {
  }

  public static ZendaNixSDKManager getInstance(Context context) {
    return INSTANCE;
  }

  private GameSdkManager sdk() {
    return GameSdkManager.getInstance();
  }

  public void sdkInit(SDKInitInfo sdkInitInfo) {
    sdk().initSdk(sdkInitInfo);
  }

  public void sdkLogin(SDKLoginInfo sdkLoginInfo) {
    sdk().login(sdkLoginInfo);
  }

  public void sdkLogout() {
    sdk().logout();
  }

  public void sdkFloat(boolean visible) {
    if (visible) {
      sdk().showFloatView();
    } else {
      sdk().hideFloatView();
    }
  }

  public void sdkDestroy() {
    sdk().destroy();
  }

  public void onSdkResume(Activity activity) {
    sdk().onResume(activity);
  }

  public void onSdkPause(Activity activity) {
    sdk().onPause(activity);
  }

  public void onSdkRestart(Activity activity) {
    sdk().onRestart(activity);
  }

  public void onSdkStop(Activity activity) {
    sdk().onStop(activity);
  }

  public void sdkPay(SDKPaymentInfo paymentInfo) {
    sdk().pay(paymentInfo);
  }

  public void exit(Activity activity) {
    sdk().exit(activity);
  }

  public void sdkRoleInfo(GameRoleInfo gameRoleInfo) {
    sdk().onRoleInfo(gameRoleInfo);
  }

  public void sdkGainGameGold(GainGameGold gainGameGold) {
    sdk().onGainGameGold(gainGameGold);
  }

  public void sdkCsptGameGold(ConsumptionGameGold consumptionGameGold) {
    sdk().onConsumptionGameGold(consumptionGameGold);
  }

  public void sdkPreventAddiction(OnPreventAddictionListener listener) {
    sdk().setPreventAddictionListener(listener);
  }

  public void sdkCustomerService(Activity activity) {
    sdk().openServiceCenter(activity);
  }
}
