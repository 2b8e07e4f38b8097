/*
 * Coordinates a game SDK's lifecycle as one process-wide instance: it checks and stores the init
 * request, starts remote init, and applies the returned InitResult to themes, the floating box,
 * anti-addiction settings and later login and pay parameters. Login, payment, logout, exit and the
 * activity lifecycle hooks all pass through here and report back through the SDKInitInfo listener
 * with numeric codes. Plugins for payment and device collection load in the background, and device
 * data is uploaded only after two bound check services have both disconnected. Much state is
 * shared in fields, so initSdk must run before the other public calls.
 */
package com.veldezo.zendanix.sdk.game;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.veldezo.entity.CallbackInfo;
import com.veldezo.entity.ConsumptionGameGold;
import com.veldezo.entity.GainGameGold;
import com.veldezo.entity.GameRoleInfo;
import com.veldezo.entity.SDKInitInfo;
import com.veldezo.entity.SDKLoginInfo;
import com.veldezo.entity.SDKPaymentInfo;
import com.veldezo.listener.OnPreventAddictionListener;
import com.veldezo.zendanix.sdk.base.SmException;
import com.veldezo.zendanix.sdk.base.bean.DeviceInfo;
import com.veldezo.zendanix.sdk.base.bean.UserInfo;
import com.veldezo.zendanix.sdk.base.cmd.BaseRequest;
import com.veldezo.zendanix.sdk.base.cmd.CmdInitRemarkMsg;
import com.veldezo.zendanix.sdk.base.cmd.CommonParams;
import com.veldezo.zendanix.sdk.base.constant.Constants2;
import com.veldezo.zendanix.sdk.base.dialog.DialogManager;
import com.veldezo.zendanix.sdk.base.net.ResponseCallback;
import com.veldezo.zendanix.sdk.base.service.DownloadService;
import com.veldezo.zendanix.sdk.base.share.LocalStorageMain;
import com.veldezo.zendanix.sdk.base.share.SdkThemeColors;
import com.veldezo.zendanix.sdk.base.share.TjUtils;
import com.veldezo.zendanix.sdk.base.share.UserInfoManager;
import com.veldezo.zendanix.sdk.base.util.AccountStore;
import com.veldezo.zendanix.sdk.base.util.ActivityStack;
import com.veldezo.zendanix.sdk.base.util.CacheHelper;
import com.veldezo.zendanix.sdk.base.util.ChannelUtils;
import com.veldezo.zendanix.sdk.base.util.DebugLog;
import com.veldezo.zendanix.sdk.base.util.DeviceUtils;
import com.veldezo.zendanix.sdk.base.util.LoginCache;
import com.veldezo.zendanix.sdk.base.util.TaskExecutor;
import com.veldezo.zendanix.sdk.base.util.ToastUtils;
import com.veldezo.zendanix.sdk.base.util.ViewUtils;
import com.veldezo.zendanix.sdk.base.view.ToastView;
import com.veldezo.zendanix.sdk.game.aidl.ICacheCheck;
import com.veldezo.zendanix.sdk.game.aidl.IInstructionsCheck;
import com.veldezo.zendanix.sdk.game.device.CollectCallback;
import com.veldezo.zendanix.sdk.game.device.Collectable;
import com.veldezo.zendanix.sdk.game.floatview.FloatBoxActions;
import com.veldezo.zendanix.sdk.game.floatview.FloatNavigator;
import com.veldezo.zendanix.sdk.game.floatview.SDKFloatBoxParam;
import com.veldezo.zendanix.sdk.game.floatview.center.view.SimpleWebView;
import com.veldezo.zendanix.sdk.game.init.GameInitFacade;
import com.veldezo.zendanix.sdk.game.login.LoginManager2;
import com.veldezo.zendanix.sdk.game.login.SDKLoginParam;
import com.veldezo.zendanix.sdk.game.payment.PayCallback;
import com.veldezo.zendanix.sdk.game.payment.PayParams;
import com.veldezo.zendanix.sdk.game.payment.Payable;
import com.veldezo.zendanix.sdk.plugin.PluginLoader;
import com.veldezo.zendanix.sdk.plugin.server.CacheCheckService;
import com.veldezo.zendanix.sdk.plugin.server.InstructionsCheckService;
import com.veldezo.zendanix.sdk.prevent.PreventManager;
import com.veldezo.zendanix.sdk.strongupdate.install.UpdateChecker;
import com.veldezo.zendanix.sdk.wjy.WjyGuideManager;
import com.veldezo.zendanix.sdk.wjy.WjyLauncher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mobi.zendanix.sdk.ZendaNixSDK;
import mobi.zendanix.sdk.app.AppInfo;
import mobi.zendanix.sdk.util.MetaDataUtil;
import mobi.zendanix.tj.ZendaNixTjSdk;

import org.json.JSONException;
import org.json.JSONObject;

public class GameSdkManager {

  /**
   * Message id that deviceCheckHandler uses both for the first device check and for its own
   * retries.
   */
  private final static int MSG_DEVICE_CHECK = 2000;
  /**
   * Delay in milliseconds between device-check polls while the two check services are still
   * running.
   */
  private final static int MSG_DELAY_MS = 50;
  //游戏版本号
  public String pyVersion = "";
  //渠道标识
  public String platformChannelLabel = "";
  public String subjectId = "";
  public String paySubjectId = "";
  //渠道来源
  private String refer = "";
  //是否横屏
  private boolean isLandscapeMode;
  /**
   * Static, so this value, packetId and floatViewHidden survive destroy() and carry into the next
   * instance.
   */
  private static int gameId;
  private static int packetId;
  private static final String sdkName = "zendanix";

  /**
   * 1 while a login flow is open and 0 otherwise; login() uses it to reject a second start.
   */
  public int loginState = 0;

  private String gameName;
  private Activity activity;
  private Context context;
  private SDKInitInfo sdkInitInfo;
  private String deviceId;

  //玩家信息
  public String serverName;
  public String roleId;
  public String roleName;
  public String roleLevel;
  public String vipLevel;

  //获取服务端预配置备注信息
  private String remarkMsgResultUrl;
  private String remarkMsgResultText;
  private String remarkMsgResultRtop;
  private String remarkMsgResultRbom;

  private boolean navigationShow = true;
  /**
   * Set by showFloatView/hideFloatView so that onResume and onPause do not bring back a box the
   * game chose to hide.
   */
  private static boolean floatViewHidden;

  /**
   * Filled only by initListener.onInit; the float-box, login and pay builders all read it, so they
   * depend on init having succeeded first.
   */
  private GameInitFacade.InitResult initResult;
  /**
   * Volatile so the double-checked locking in getInstance never hands out a partly built instance.
   */
  private static volatile GameSdkManager instance;
  /**
   * Time in epoch milliseconds of the last accepted pay() call; starts at 0, so the first call
   * always passes the 5-second guard.
   */
  private long lastPayTime;
  private Collectable deviceCollector;
  /**
   * Payment plugin set by loadPayable about one second after init; while it is still null,
   * startPay reports type 3.
   */
  private Payable payable;

  /**
   * Set on a type 1 pay callback and cleared on the next onResume.
   */
  private boolean paymentInProgress = false;

  /**
   * The two done flags are set only in the services' onServiceDisconnected callbacks;
   * deviceCheckHandler keeps polling until both are true.
   */
  private boolean cacheCheckDone;
  private boolean instructionCheckDone;

  /**
   * 1 when the cache check says valid, 2 when invalid, and 0 when the remote call throws.
   */
  private int cacheCheckResult;

  /**
   * 1 when the instruction check says valid, 2 when invalid, and also 1 when the remote call
   * throws.
   */
  private int instructionCheckResult;

  private GameSdkManager() {

  }

  /**
   * Lazily creates the single instance; after destroy() sets it to null, the next call builds a
   * new one with empty instance fields.
   */
  public static GameSdkManager getInstance() {
    if (instance == null) {
      synchronized (GameSdkManager.class) {
        if (instance == null) {
          instance = new GameSdkManager();
        }
      }
    }

    return instance;
  }

  /**
   * 检查初始化信息
   */
  private void checkInitInfo(SDKInitInfo sdkInitInfo) {
    // Fails fast with SmException. The context must be an Activity because initSdk casts it and
    // init needs it for window and plugin work.
    if (sdkInitInfo == null) {
      throw new SmException("SDKInitInfo is null!");
    }
    if (sdkInitInfo.getSdkListener() == null) {
      throw new SmException("sdkListener is null!");
    }
    Context context = sdkInitInfo.getContext();
    if (context == null) {
      throw new SmException("context is null");
    }
    if (!(context instanceof Activity)) {
      throw new SmException("context isn't Activity!");
    }
  }

  /**
   * Maps the app id and extra string from the init request onto the init facade's title and
   * content fields.
   */
  private GameInitFacade.InitParams buildInitParams(SDKInitInfo sdkInitInfo) {
    GameInitFacade.InitParams params = new GameInitFacade.InitParams();
    params.title = sdkInitInfo.getAppid();
    params.content = sdkInitInfo.getExtStr();
    return params;
  }

  /**
   * Converts CommonParams to a flat string map by serialising it to JSON with Gson and reading it
   * back as HashMap<String,String>.
   */
  private HashMap<String, String> getCommonParamsMap(Context context) {
    Gson gson = new Gson();
    String json = gson.toJson(CommonParams.create(context));
    HashMap<String, String> hashMap = gson.fromJson(json, new TypeToken<HashMap<String, String>>() {
    }.getType());
    return hashMap;
  }

  /**
   * Builds the order base data sent with each payment: the common params, a subject id, and a
   * nested object holding the last role reported by onRoleInfo.
   */
  private JSONObject buildCommonParamsJson(Context context) {
    try {
      Gson gson = new Gson();
      String json = gson.toJson(CommonParams.create(context));
      JSONObject jsonObject = new JSONObject(json);

      // A subject id returned by a type 8 pay callback takes priority over the one from init. Once
      // set, it is used for every later order.
      if (!TextUtils.isEmpty(paySubjectId)) {
        jsonObject.put(Constants2.DeviceKeys.SUBJECT_ID, paySubjectId);
      } else {
        jsonObject.put(Constants2.DeviceKeys.SUBJECT_ID, subjectId);
      }

      //玩家信息
      JSONObject jsonRole = new JSONObject();
      jsonRole.put(Constants2.DeviceKeys.ROLE_ID, roleId);
      jsonRole.put(Constants2.DeviceKeys.ROLE_NAME, roleName);
      jsonRole.put(Constants2.DeviceKeys.ROLE_RANK, roleLevel);
      jsonRole.put(Constants2.DeviceKeys.VIP_LEVEL, vipLevel);
      jsonObject.put(Constants2.DeviceKeys.ROLE_INFO, jsonRole);

      return jsonObject;
    } catch (JSONException e) {
      e.printStackTrace();
    }

    // Reached only when a JSON put fails; startPay then passes null as orderBaseData.
    return null;
  }

  /**
   * Chooses float-box art from the theme code set in onInit (1 or 2 use mode 1 with theme
   * drawables, 5 and all others use mode 2 with a fixed hover icon), then copies the feature
   * switches and contact data from initResult.
   */
  private SDKFloatBoxParam buildSDKFloatBoxParam(Context context) {
    SDKFloatBoxParam sdkFloatBoxParam = new SDKFloatBoxParam();
    if (SdkThemeColors.typeThemeColors == 1
        || SdkThemeColors.typeThemeColors == 2) {
      sdkFloatBoxParam.mode = 1;
      sdkFloatBoxParam.bgPath = "assets/mobi/zendanix/sdk";
      sdkFloatBoxParam.appiconHoverBg = SdkThemeColors.getViewDrawable("floatpoint");
      sdkFloatBoxParam.appiconHoverRedPointBg = SdkThemeColors.getViewDrawable("floatpoint");
      sdkFloatBoxParam.leftMenuBarBg = SdkThemeColors.getViewDrawable("floatleft");
      sdkFloatBoxParam.rightMenuBarBg = SdkThemeColors.getViewDrawable("floatright");
      sdkFloatBoxParam.menuItemBg = "floatview_item_bg.png";
      sdkFloatBoxParam.menuItemTextColor = SdkThemeColors.getTextColor();
    } else if (SdkThemeColors.typeThemeColors == 5) {
      sdkFloatBoxParam.mode = 2;
      sdkFloatBoxParam.bgPath = "assets/mobi/zendanix/sdk";
      sdkFloatBoxParam.appiconHoverBg = "chuanjian_appicon_hover.png";
      sdkFloatBoxParam.appiconHoverRedPointBg = "";
    } else {
      sdkFloatBoxParam.mode = 2;
      sdkFloatBoxParam.bgPath = "assets/mobi/zendanix/sdk";
      sdkFloatBoxParam.appiconHoverBg = "appicon_hover.png";
      sdkFloatBoxParam.appiconHoverRedPointBg = "";
    }

    sdkFloatBoxParam.showUser = initResult.showUser;
    sdkFloatBoxParam.giftPackage = initResult.giftPackage;
    sdkFloatBoxParam.messages = initResult.messages;
    sdkFloatBoxParam.customerService = initResult.customerService;
    sdkFloatBoxParam.forum = initResult.forum;
    sdkFloatBoxParam.welfare = initResult.welfare;
    sdkFloatBoxParam.articlesAndGames = initResult.articlesAndGames;
    sdkFloatBoxParam.community = initResult.community;
    sdkFloatBoxParam.vouchers = initResult.vouchers;
    sdkFloatBoxParam.wangyoubi = initResult.wangyoubi;
    sdkFloatBoxParam.points = initResult.points;
    sdkFloatBoxParam.gameRecord = initResult.gameRecord;

    sdkFloatBoxParam.publicMap = getCommonParamsMap(context);

    sdkFloatBoxParam.isLandscapeMode = isLandscapeMode;
    sdkFloatBoxParam.serviceQQ = initResult.serviceQQ;
    sdkFloatBoxParam.servicePhone = initResult.servicePhone;
    sdkFloatBoxParam.serviceEmail = initResult.serviceEmail;
    sdkFloatBoxParam.serviceWechat = initResult.serviceWechat;
    sdkFloatBoxParam.serviceTime = initResult.serviceTime;
    sdkFloatBoxParam.serviceTime = initResult.serviceTime;
    sdkFloatBoxParam.gameName = gameName;
    sdkFloatBoxParam.gameId = gameId;
    sdkFloatBoxParam.packetId = packetId;
    sdkFloatBoxParam.deviceId = initResult.deviceCode;
    sdkFloatBoxParam.platform = Constants2.PLATFORM;
    // Switching account from the float box runs the full logout flow.
    sdkFloatBoxParam.onAccountSwitchListener = new FloatBoxActions.Refreshable() {
      @Override
      public void refresh() {
        logout();
      }
    };

    // When the certification gift tip is requested, the gift toast is shown and, if an activity is
    // held, anti-addiction tracking is started.
    sdkFloatBoxParam.onShowCertificationGiftTipsListener = new FloatBoxActions.Showable() {
      @Override
      public void show() {
        GameSdkManager.this.showGiftToast();
        if (GameSdkManager.this.activity != null) {
          PreventManager.start(GameSdkManager.this.activity);
        }
      }
    };
    return sdkFloatBoxParam;
  }

  /**
   * Collects everything the login UI needs from initResult, the cached channel info, the remark
   * text fetched after init, and callbacks that tie login events back to the float box.
   */
  private SDKLoginParam buildSDKLoginParam(final Activity activity) {
    SDKLoginParam sdkLoginParam = new SDKLoginParam();

    sdkLoginParam.login = initResult.login;
    sdkLoginParam.activateCode = initResult.activateCode;
    sdkLoginParam.register = initResult.register;
    sdkLoginParam.realName = initResult.realName;
    sdkLoginParam.bindPopup = initResult.bindPopup;
    sdkLoginParam.loginMsgWindow = initResult.loginMsgWindow;
    sdkLoginParam.loginPicWindow = initResult.loginPicWindow;
    sdkLoginParam.skipRealName = initResult.skipRealName;
    sdkLoginParam.authorizationSwitch = initResult.authorizationSwitch;
    sdkLoginParam.authGetDeviceInfo = initResult.authGetDeviceInfo;
    sdkLoginParam.serviceQQ = initResult.serviceQQ;
    sdkLoginParam.servicePhone = initResult.servicePhone;
    sdkLoginParam.serviceTime = initResult.serviceTime;
    sdkLoginParam.customerService = initResult.customerService;
    sdkLoginParam.simulatorLimit = initResult.simulatorLimit;
    sdkLoginParam.realNameCertifyingStatus = initResult.realNameCertifyingStatus;
    sdkLoginParam.realNamePopDelay = initResult.realNamePopDelay;

    sdkLoginParam.deviceId = initResult.deviceCode;

    sdkLoginParam.isLandscapeMode = isLandscapeMode;
    sdkLoginParam.gameName = gameName;
    sdkLoginParam.gameId = gameId;
    sdkLoginParam.packetId = packetId;
    sdkLoginParam.platform = Constants2.PLATFORM;
    sdkLoginParam.refer = refer;
    sdkLoginParam.sdkVersionName = "3.6.8";

    sdkLoginParam.sdkInitInfo = sdkInitInfo;

    /**
     * 获取渠道包--sfz
     */
    String channelInfo = LocalStorageMain.getInstance(context).getString(Constants2.PrefKeys.CHANNEL_INFO);
    // If the stored channel info is not valid JSON, the exception is only printed and the five
    // channel fields keep their defaults.
    try {
      JSONObject object = new JSONObject(channelInfo);
      sdkLoginParam.sfz = object.optString("SDK_IDENTIFY");
      sdkLoginParam.serialId = object.optString("SERIAL_ID");
      sdkLoginParam.serialVersion = object.optString("SERIAL_VERSION");
      sdkLoginParam.channelId = object.optString("CHANNEL_ID");
      sdkLoginParam.channelVersion = object.optString("CHANNEL_VERSION");
    } catch (JSONException e) {
      e.printStackTrace();
    }

    sdkLoginParam.policyUrl = initResult.policyUrl;
    sdkLoginParam.userAgreementUrl = initResult.userAgreementUrl;

    // These stay null until fetchRemarkMsg completes, which is scheduled about one second after
    // init, so an earlier login gets no remark data.
    sdkLoginParam.remarkMsgResultUrl = this.remarkMsgResultUrl;
    sdkLoginParam.remarkMsgResultText = this.remarkMsgResultText;
    sdkLoginParam.remarkMsgResultRtop = this.remarkMsgResultRtop;
    sdkLoginParam.remarkMsgResultRbom = this.remarkMsgResultRbom;

    // Unless ChannelUtils reports function "3" enabled, a successful login sets the float-box
    // account and resumes the box; a result code opens the box on that page.
    sdkLoginParam.onSkipToFloatViewListener = new LoginManager2.LoginResultListener() {
      @Override
      public void onUserInfo(UserInfo userInfo) {
        if (!ChannelUtils.isFunctionEnabled(context, "3")) {
          FloatBoxActions.setAccount(GameSdkManager.this.context, userInfo.getOpenId());
          FloatBoxActions.resumeFloatBox(activity);
        }
      }

      @Override
      public void onResultCode(int resultCode) {
        FloatBoxActions.showFloatBox(activity, resultCode);
      }
    };

    final Activity loginActivity = activity;
    // The red point is shown only while the user's status equals UNVERIFIED; hiding always falls
    // back to the certified appearance.
    sdkLoginParam.onCertifitionRedPoitListener = new SDKLoginParam.CertificationRedPointListener() {
      @Override
      public void onShow() {
        // 显示小红点
        String verifyStatus = UserInfoManager.getUserInfo(loginActivity).getIsVerified();
        boolean isShowCertificationFloatBox = Constants2.VerifyStatus.UNVERIFIED
            .equals(verifyStatus);
        if (isShowCertificationFloatBox) {
          FloatBoxActions.showWithoutCertification(loginActivity);
        } else {
          FloatBoxActions.showWithCertification(loginActivity);
        }
      }

      @Override
      public void onHide() {
        // 去掉小红点
        FloatBoxActions.showWithCertification(loginActivity);
      }
    };

    sdkLoginParam.onShowOnlineServiceCenter = new SDKLoginParam.ServiceCenterListener() {
      @Override
      public void show(String title, String url) {
        FloatBoxActions.showOnlineServiceCenter(loginActivity, title, url);
      }
    };

    // DEVICE_CHECK_RESULT is written by the device collector callback in deviceCheckHandler. When
    // it is 1 and the server's simulatorLimit is "1", register is overridden to "2".
    boolean isForcedRealName = 1 == LocalStorageMain
        .getInstance(GameSdkManager.this.context).getInt(Constants2.PrefKeys.DEVICE_CHECK_RESULT, 0);
    if (isForcedRealName && "1".equals(initResult.simulatorLimit)) {
      sdkLoginParam.register = "2";
    }
    return sdkLoginParam;
  }

  /**
   * Builds fresh parameters for each login so that role, remark and device-check values are
   * current.
   */
  private void startLogin(Activity activity, LoginManager2.LoginListener loginResultListener) {
    SDKLoginParam sdkLoginParam = buildSDKLoginParam(activity);
    LoginManager2.login(activity, sdkLoginParam, loginResultListener);
  }

  /**
   * Builds PayParams from init data, the caller's order fields and the mapped pay-way list, then
   * hands them to the payment plugin. Every early exit is reported as callback type 3.
   */
  private void startPay(final Activity activity, String serverId,
      String cpOrderId,
      String productId,
      String productName,
      int requestAmount, int ratio,
      String coinName,
      String roleName,
      String serverName,
      PayCallback callback) {

    PayParams params = new PayParams();
    params.recharge = initResult.recharge;
    params.customerService = initResult.customerService;
    params.pyVersion = pyVersion;

    params.isLandscapeMode = isLandscapeMode;
    params.gameName = gameName;
    params.gameId = gameId;
    params.packetId = packetId;
    params.deviceId = initResult.deviceCode;
    params.platform = Constants2.PLATFORM;
    params.platformChannelLabel = platformChannelLabel;
    params.refer = refer;
    params.sdkVersionName = "3.6.8";

    params.serverId = serverId;
    params.cpOrderId = cpOrderId;
    params.productId = productId;
    params.productName = productName;
    params.requestAmount = requestAmount;
    params.ratio = ratio;
    params.coinName = coinName;
    params.roleName = roleName;

    params.serverName = serverName;

    params.orderBaseData = buildCommonParamsJson(context);

    // Iterates initResult.gameList. onInit nulls this list only when function "2" is enabled, and
    // pay() returns before reaching here in that case.
    List<GameInitFacade.InitResult.GameInfo> payWayList = initResult.gameList;

    List<PayParams.PayWay> list = new ArrayList<>();
    for (GameInitFacade.InitResult.GameInfo gameInfo : payWayList) {
      PayParams.PayWay payWay = new PayParams.PayWay();
      payWay.code = gameInfo.code;
      payWay.id = gameInfo.id;
      payWay.name = gameInfo.name;
      payWay.rank = gameInfo.rank;
      payWay.tag = gameInfo.tag;
      list.add(payWay);
    }
    params.payWayList = list;

    final Activity payActivity = activity;
    params.onShowOnlineServiceCenter = new PayParams.OnShowOnlineServiceCenter() {
      @Override
      public void show(String title, String url) {
        FloatBoxActions.showOnlineServiceCenter(payActivity, title, url);
      }

    };
    //防沉迷限额
    if (PreventManager
        .checkPaymentLimitForShowTips(activity, params.requestAmount,
            false)) {
      DebugLog.logDebugInfo("checkPaymentLimitForShowTips return ");
      callback.onCallback(3, null, activity);
      return;
    }
    if (this.payable != null) {
      this.payable.pay(activity, params, callback);
    } else {
      callback.onCallback(3, null, activity);
    }
  }

  /**
   * Called only from onInit, so initResult is already set when buildSDKFloatBoxParam reads it.
   */
  private void showFloatBox() {
    if (!ChannelUtils.isFunctionEnabled(context, "3")) {
      SDKFloatBoxParam sdkFloatBoxParam = buildSDKFloatBoxParam(context);
      FloatBoxActions.showFloatBoxWithParam(context, sdkFloatBoxParam);
    }
  }

  /**
   * Every login outcome reaches the game through here; nothing is sent when initSdk has not stored
   * an SDKInitInfo.
   */
  private void notifyLogin(CallbackInfo callbackInfo, int login) {
    if (sdkInitInfo != null) {
      sdkInitInfo.getSdkListener().onLogin(callbackInfo, login);
    }
  }

  /**
   * Runs after initSdk has set activity, context, gameId and packetId. It resets the init flag and
   * cached user, caches device and channel info, starts remote init, and starts the navigation
   * watcher and update check.
   */
  private void init() {
    /**初始化之前，把上次的初始化结果设为false*/
    setInitialized(false);
    UserInfo userInfo = null;
    UserInfoManager.setUserInfo(activity, userInfo);
    AppInfo appInfo = ZendaNixSDK.getInstance(context).getAppInfo();
    // Each channel value defaults to "" so that the cached DeviceInfo never holds null channel
    // fields.
    String channelId = appInfo.getChannelId() != null ? appInfo.getChannelId() : "";
    String channelParam1 =
        appInfo.getChannelParam1() != null ? appInfo.getChannelParam1() : "";
    String channelParam2 =
        appInfo.getChannelParam2() != null ? appInfo.getChannelParam2() : "";
    String channelParam3 =
        appInfo.getChannelParam3() != null ? appInfo.getChannelParam3() : "";
    String channelParam4 =
        appInfo.getChannelParam4() != null ? appInfo.getChannelParam4() : "";
    DeviceInfo deviceInfo = ChannelUtils.collectDeviceInfo(context);
    if (deviceInfo != null) {
      deviceInfo.setGameId(gameId);
      deviceInfo.setPackageId(packetId);
      deviceInfo.setChannelId(channelId);
      deviceInfo.setChannelParam1(channelParam1);
      deviceInfo.setChannelParam2(channelParam2);
      deviceInfo.setChannelParam3(channelParam3);
      deviceInfo.setChannelParam4(channelParam4);
      CacheHelper.putCacheObject(context, Constants2.PrefKeys.DEVICE_INFO,
          deviceInfo);
    }

    // Only a decimal packet id ending in 39 takes the referrer from the channel: 1039 gives "1039"
    // and matches, while 390 does not.
    String explicitPacketId = "" + packetId;
    if (explicitPacketId.endsWith("39")) {
      refer = ChannelUtils.getChannel(context);
    }

    GameInitFacade.initSdk(activity, buildInitParams(sdkInitInfo), initListener);

    watchNavigationBar(activity);

    UpdateChecker.checkUpdate(context, gameId, sdkName, packetId,
        sdkInitInfo.islandspace(), sdkInitInfo);
  }

  /**
   * Reads the flag written by setInitialized; a missing cache entry counts as not initialized.
   */
  private boolean isInitialized() {
    Object object = CacheHelper.getCacheObject(context, Constants2.PrefKeys.INITIALIZED);
    if (object == null) {
      return false;
    }
    return (boolean) object;
  }

  private void setInitialized(boolean initialized) {
    CacheHelper.putCacheObject(context, Constants2.PrefKeys.INITIALIZED, Boolean.valueOf(initialized));
  }

  /**
   * Receives the remote init outcome. On success it stores the result, reports onInit(0), applies
   * the theme and float box, caches ids, schedules plugin and remark loading, and configures
   * anti-addiction.
   */
  private GameInitFacade.InitListener initListener = new GameInitFacade.InitListener() {
    @Override
    public void onInit(GameInitFacade.InitResult result) {
      initResult = result;
      setInitialized(true);
      sdkInitInfo.getSdkListener().onInit(0);
      DebugLog.toLog("init success.");
      /**
       * 加载对应主题
       */
      int themeFlag = LocalStorageMain.getInstance(context)
          .getInt(Constants2.PrefKeys.THEME_FLAG, 1);

      if (themeFlag == 2) {
        SdkThemeColors.typeThemeColors = 5;
        showFloatBox();
      } else if (themeFlag == 1) {
        // An unrecognised or null theme name leaves typeThemeColors unchanged from its current
        // value.
        if (null != result.theme) {

          if ("default_surface".equals(result.theme)) {
            SdkThemeColors.typeThemeColors = 0;
          } else if ("blue".equals(result.theme)) {
            SdkThemeColors.typeThemeColors = 1;
          } else if ("green".equals(result.theme)) {
            SdkThemeColors.typeThemeColors = 2;
          } else if ("chuanjian".equals(result.theme)) {
            SdkThemeColors.typeThemeColors = 5;
          }
        }
        showFloatBox();
      }

      platformChannelLabel = "1".equals(result.subjectId) ? "" : "";
      subjectId = result.subjectId;

      deviceId = result.deviceCode;
      gameName = result.gameName;

      // Cached so that other components can read the device and subject ids without this instance.
      CacheHelper.putCacheString(context, Constants2.PrefKeys.DEVICE_ID, deviceId);
      CacheHelper.putCacheString(context, Constants2.PrefKeys.SUBJECT_ID, subjectId);
      boolean hasEnableShare = ChannelUtils.isFunctionEnabled(context, "2");
      // With function "2" enabled, pay() rejects every call, so the pay-way list is dropped.
      if (hasEnableShare && result.gameList != null) {
        result.gameList.clear();
        result.gameList = null;
      }

      // 延迟加载支付插件并获取备注信息
      TaskExecutor.getInstance().executeDelayed(new Thread(new Runnable() {
        @Override
        public void run() {
          try {
            loadPayable();
            fetchRemarkMsg();
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      }), 1000L);

      final PreventManager.PreventParams preventParams = new PreventManager.PreventParams();
      preventParams.realName = result.realName;
      preventParams.skipRealName = result.skipRealName;
      preventParams.guestPromptEnabled = result.verifyTips;
      preventParams.underAgePromptEnabled = result.verifiedTips;
      preventParams.limitEnabled = result.skipTips;
      preventParams.companyId = result.notice;
      preventParams.isLandscape = isLandscape();
      preventParams.customerService = result.customerService;
      preventParams.realNameCertifyingStatus = result.realNameCertifyingStatus;

      // Confirming an anti-addiction notice force-quits the game through forceQuit.
      preventParams.confirmCallback = new PreventManager.ConfirmCallback() {

        @Override
        public void onConfirm() {
          forceQuit();
        }
      };

      preventParams.successAction = new PreventManager.SuccessAction() {
        @Override
        public void show() {
          showGiftToast();
        }
      };

      preventParams.customerServiceAction = new PreventManager.CustomerServiceAction() {
        @Override
        public void show() {
          // Theme 5 uses its own service-center address; every other theme uses the default one.
          String src_url;
          if (SdkThemeColors.typeThemeColors == 5) {
            src_url = Constants2.UrlKeys.SERVICE_URL_CHUANJIAN;
          } else {
            src_url = Constants2.UrlKeys.SERVICE_URL;
          }
          FloatBoxActions.showOnlineServiceCenter(activity,
              Constants2.DialogStrings.SERVICE_CENTER, src_url);
        }
      };

      // Same red-point rule as the login callback: UNVERIFIED shows the uncertified float box, and
      // any other status shows the certified one.
      preventParams.visibilityListener = new PreventManager.VisibilityListener() {
        @Override
        public void onShow() {
          UserInfo userInfo = UserInfoManager.getUserInfo(activity);
          String isVerified = userInfo.getIsVerified();
          boolean flag = Constants2.VerifyStatus.UNVERIFIED.equals(isVerified);
          if (flag) {
            FloatBoxActions.showWithoutCertification(
                activity);
          } else {
            FloatBoxActions.showWithCertification(activity);
          }
        }

        @Override
        public void onHide() {
          FloatBoxActions.showWithCertification(activity);
        }
      };

      preventParams.tipsDisplayer = new PreventManager.TipsDisplayer() {
        @Override
        public void show(String title, String url) {
          FloatBoxActions.showOnlineServiceCenter(activity, title, url);
        }
      };

      PreventManager.setPreventParams(preventParams);
      String shouldShowAgeTips = result.showAgeTips;

      // The age warning is requested only when the server sends "1" and the stored AGE_TIPS_SHOWN
      // value is still 0.
      if ("1".equals(shouldShowAgeTips)) {
        //初始化：展示年龄提示框
        int showed = LocalStorageMain.getInstance(activity).getInt(Constants2.StorageKeys.AGE_TIPS_SHOWN, 0);
        if (showed == 0) {
          PreventManager.checkAgeWarningTips(activity);
        }
      }
    }

    // A cancelled init is reported to the game as onExit(0).
    @Override
    public void onCancel() {
      sdkInitInfo.getSdkListener().onExit(0);
    }
  };


  /**
   * Builds a rounded white toast with a gift icon, tip text and a close button. A duration of -1
   * is passed to ToastView, and the toast is closed by the close button or by tapping the link.
   */
  private void showGiftToast() {
    final ToastView toast = new ToastView(activity, "");
    toast.setDuration(-1);
    LinearLayout content = new LinearLayout(activity);
    content.setOrientation(LinearLayout.HORIZONTAL);
    content.setGravity(Gravity.CENTER);
    content.setBackground(ViewUtils.getRoundRectDrawable(context, Color.WHITE, 25));

    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT, ViewUtils.getDip(activity, 50));
    int p = ViewUtils.getDip(context, 16);
    content.setPadding(p, 0, p, 0);
    content.setLayoutParams(params);

    ImageView iv = new ImageView(activity);
    iv.setBackground(ViewUtils.getAssetDrawable("ic_gift.png"));
    content.addView(iv, new LinearLayout.LayoutParams(
        ViewUtils.getDip(activity, 30), ViewUtils.getDip(activity, 30)));

    TextView text = new TextView(activity);
    text.setTextColor(activity.getResources().getColor(android.R.color.black));
    text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
    text.setGravity(Gravity.CENTER);
    SpannableString ss = new SpannableString(Constants2.DialogStrings.GIFT_TIPS);
    ClickableSpan clickableSpan = new ClickableSpan() {
      @Override
      public void updateDrawState(TextPaint ds) {
        ds.setColor(ds.linkColor);
        ds.setUnderlineText(false);
      }

      @Override
      public void onClick(View widget) {
        FloatBoxActions.showFloatBox(activity, 1);
        toast.close();
      }
    };

    // Characters 9 through 14 of the tip text become a link styled in the theme colour. Tapping it
    // opens float-box page 1 and closes the toast.
    ss.setSpan(clickableSpan, 9, 15,
        Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
    ss.setSpan(new ForegroundColorSpan(SdkThemeColors.getTextColor()), 9,
        15, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
    text.setText(ss);
    text.setMovementMethod(LinkMovementMethod.getInstance());
    text.setHighlightColor(Color.TRANSPARENT);

    LinearLayout.LayoutParams tvParams =
        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.MATCH_PARENT);
    int margin = ViewUtils.getDip(activity, 10);
    int margin1 = ViewUtils.getDip(activity, 2);
    tvParams.setMargins(margin, 0, margin1, 0);

    content.addView(text, tvParams);

    ImageView closeView = new ImageView(activity);
    Drawable drawable = ViewUtils.getAssetDrawable("close_3.png");
    closeView.setImageDrawable(drawable);

    LinearLayout.LayoutParams closeParams =
        new LinearLayout.LayoutParams(ViewUtils.getDip(activity, 30),
            ViewUtils.getDip(activity, 30));
    closeView.setPadding(ViewUtils.getDip(activity, 8),
        ViewUtils.getDip(activity, 8), ViewUtils.getDip(activity, 8),
        ViewUtils.getDip(context, 8));

    closeView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        toast.close();
      }
    });
    content.addView(closeView, closeParams);
    toast.setView(content);
    toast.show();
  }

  /**
   * Requests remark data with the common params. Code "0" fills the four remark fields and any
   * other code empties them, while a transport failure only shows the message.
   */
  private void fetchRemarkMsg() {
    BaseRequest<CommonParams, CmdInitRemarkMsg.Results>
        request = new CmdInitRemarkMsg();
    request.execute(context, CommonParams.create(context),
        new ResponseCallback() {

          public void applyRemarkMsg(CmdInitRemarkMsg.Results data, String msg) {
            if ("0".equals(data.code)) {
              remarkMsgResultUrl = data.url;
              remarkMsgResultText = data.urlText;
              remarkMsgResultRtop = data.rightTop;
              remarkMsgResultRbom = data.rightBottom;
            } else {
              remarkMsgResultUrl = "";
              remarkMsgResultText = "";
              remarkMsgResultRtop = "";
              remarkMsgResultRbom = "";
            }
          }

          @Override
          public void onFailure(int errCode, String msg, String url) {
            ToastUtils.show(GameSdkManager.this.context, msg);
          }

          @Override
          public void onSuccess(Object data, String msg) {
            this.applyRemarkMsg((CmdInitRemarkMsg.Results) data, msg);
          }
        });
  }

  /**
   * Loads plugin type 2 into payable, then asks the loader to check and download a newer build. If
   * no plugin loaded, the default version is used for that check.
   */
  private void loadPayable() {
    final PluginLoader<Payable> loader = new PluginLoader<>();
    loader.loadPlugin(activity, 2,
        new PluginLoader.LoadCallback<Payable>() {
          @Override
          public void onLoaded(Payable plugin) {
            payable = plugin;
            String version = plugin != null ? plugin.getVersion() : Constants2.DEFAULT_PLUGIN_VERSION;
            //load and check
            loader.checkAndDownload(version, 2,
                deviceId, gameId, packetId, null);
          }
        });
  }

  /**
   * Loads plugin type 3 as the device collector, starts the device upload on the executor, and
   * then checks for a newer collector. A plugin downloaded now is used only on a later run.
   */
  private void loadCollectable() {
    final PluginLoader loader = new PluginLoader();
    //采集设备信息
    loader.loadPlugin(activity, 3, new PluginLoader.LoadCallback<Collectable>() {
      @Override
      public void onLoaded(final Collectable tmp) {
        deviceCollector = tmp;
        final String pluginVersion =
            tmp != null ? tmp.getVersion() : Constants2.DEFAULT_PLUGIN_VERSION;
        TaskExecutor.getInstance().execute(new Runnable() {
          @Override
          public void run() {
            uploadDeviceInfo(pluginVersion);
          }
        });
        TaskExecutor.getInstance().executeDelayed(new Runnable() {
          @Override
          public void run() {
            loader.checkAndDownload(pluginVersion, 3,
                deviceId, gameId, packetId, new PluginLoader.PluginCallback() {
                  @Override
                  public void onPluginReady(String pluginPath) {
                    DebugLog.logDebugInfo("collect and upload device info next time...");
                  }
                });
          }

        }, 0L);
      }
    });
  }

  /**
   * Shuts down in order: stop the download service, destroy the manager components and float box,
   * finish all tracked activities, wait 200 ms, then report onExit(0). It relies on sdkInitInfo
   * being set, which both callers check first.
   */
  private void quit() {
    if (this.context != null) {
      Intent intent = new Intent(context, DownloadService.class);
      context.stopService(intent);

      PreventManager.destroy(context);
      LoginManager2.destroy(context);
      TjUtils.destroy(context);
      if (!ChannelUtils.isFunctionEnabled(context, "3")) {
        FloatBoxActions.destroyFloatBox(context);
      }
    }

    ActivityStack.finishAll();

    try {
      Thread.sleep(200);
    } catch (InterruptedException e) {
      e.printStackTrace();
    }

    sdkInitInfo.getSdkListener().onExit(0);
  }

  /**
   * Only shows a toast when init has not finished or the cached user has no core user or a code
   * other than "0". Callers still continue after it returns.
   */
  private void checkLoginState() {
    if (!isInitialized()) {
      ToastUtils.show(context, "初始化失败，请退出程序后再试！");
      return;
    }

    UserInfo userInfo = UserInfoManager.getUserInfo(context);
    if (TextUtils.isEmpty(userInfo.getCoreUser())
        || !"0".equals(userInfo.getCode())) {
      ToastUtils.show(context, "");
    }
  }

  public void onConsumptionGameGold(ConsumptionGameGold consumptionGameGold) {
    checkLoginState();
  }

  public void onGainGameGold(GainGameGold gainGameGold) {
    checkLoginState();
  }

  /**
   * Stores the latest role for order data and the float box, then reports role statistics.
   * roleType "0", "1" and "3" send one report, "2" sends a level-up report followed by a plain
   * one, and any other type sends none.
   */
  public void onRoleInfo(GameRoleInfo gameRoleInfo) {
    if (gameRoleInfo == null) {
      return;
    }

    checkLoginState();

    serverName = gameRoleInfo.getServerName();
    roleId = gameRoleInfo.getRoleId();
    roleName = gameRoleInfo.getRoleName();
    roleLevel = gameRoleInfo.getRoleLevel();
    vipLevel = gameRoleInfo.getVipLevel();
    UserInfoManager.cpOpenId = gameRoleInfo.getOpenid();
    FloatBoxActions.setServerAndRole(context, serverName, roleName);

    UserInfo userInfo = UserInfoManager.getCacheUser(context);
    // Falls back to the cached user's open id when the game passed none.
    if (TextUtils.isEmpty(UserInfoManager.cpOpenId)) {
      UserInfoManager.cpOpenId = userInfo.getOpenId();
    }
    String coreUser = userInfo.getCoreUser();

    String roleType = gameRoleInfo.getRoleType();
    if ("0".equals(roleType)) {
      TjUtils.tjRoleInfo(context, UserInfoManager.cpOpenId,
          coreUser, roleId, roleName,
          vipLevel, roleLevel,
          gameRoleInfo.getServerId(), serverName, gameRoleInfo.getCreationTime(),
          gameRoleInfo.getLevelUpTime(), gameRoleInfo.getTotalCoin(),
          gameRoleInfo.getSociaty(), gameRoleInfo.getBuildingLevel(),
          "");
    } else if ("1".equals(roleType)) {
      TjUtils.tjRoleInfo(context, UserInfoManager.cpOpenId,
          coreUser, roleId, roleName,
          vipLevel, roleLevel,
          gameRoleInfo.getServerId(), serverName, gameRoleInfo.getCreationTime(),
          gameRoleInfo.getLevelUpTime(), gameRoleInfo.getTotalCoin(),
          gameRoleInfo.getSociaty(), gameRoleInfo.getBuildingLevel(),
          "");
    } else if ("2".equals(roleType)) {//角色升级
      TjUtils.tjRoleInfo(context, UserInfoManager.cpOpenId,
          coreUser, roleId, roleName,
          vipLevel, roleLevel,
          gameRoleInfo.getServerId(), serverName, gameRoleInfo.getCreationTime(),
          gameRoleInfo.getLevelUpTime(), gameRoleInfo.getTotalCoin(),
          gameRoleInfo.getSociaty(), gameRoleInfo.getBuildingLevel(),
          "third_role_level_up");
      TjUtils.tjRoleInfo(context, UserInfoManager.cpOpenId,
          coreUser, roleId, roleName,
          vipLevel, roleLevel,
          gameRoleInfo.getServerId(), serverName, gameRoleInfo.getCreationTime(),
          gameRoleInfo.getLevelUpTime(), gameRoleInfo.getTotalCoin(),
          gameRoleInfo.getSociaty(), gameRoleInfo.getBuildingLevel(),
          "");
    } else if ("3".equals(roleType)) {
      TjUtils.tjRoleInfo(context, UserInfoManager.cpOpenId,
          coreUser, roleId, roleName,
          vipLevel, roleLevel,
          gameRoleInfo.getServerId(), serverName, gameRoleInfo.getCreationTime(),
          gameRoleInfo.getLevelUpTime(), gameRoleInfo.getTotalCoin(),
          gameRoleInfo.getSociaty(), gameRoleInfo.getBuildingLevel(),
          "");
    }
  }

  //region SDK公开接口
  public void initSdk(SDKInitInfo sdkInitInfo) {
    checkInitInfo(sdkInitInfo);
    activity = (Activity) sdkInitInfo.getContext();
    context = activity.getApplicationContext();
    this.sdkInitInfo = sdkInitInfo;
    isLandscapeMode = sdkInitInfo.islandspace();

    LocalStorageMain.getInstance(activity).putBoolean(Constants2.StorageKeys.LANDSCAPE, isLandscapeMode);

    // The game id comes from manifest meta-data and defaults to 1 when the key is missing.
    gameId = MetaDataUtil.getInt(context, Constants2.TjKeys.GAME_ID, 1);
    packetId = ChannelUtils.resolvePackageId(context, true);
    DebugLog.toLog("packetId：" + packetId);

    TaskExecutor.getInstance().execute(new Thread(new Runnable() {
      @Override
      public void run() {
        try {
          loadCollectable();
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }));

    DebugLog.toLog("targetSdkVersion = " + context.getApplicationInfo().targetSdkVersion);
    init();
  }

  /**
   * Starts the login UI and maps each outcome to the login listener: success gives 0, cancel gives
   * 201, and reset or a second call while one is running gives 203. An error runs logout and
   * closing force-quits.
   */
  public void login(final SDKLoginInfo sdkLoginInfo) {
    if (sdkLoginInfo == null) {
      notifyLogin(null, 203);
      if (activity != null) {
        Toast.makeText(activity, "SDKLoginInfo不能为null", Toast.LENGTH_SHORT)
            .show();
      }
      DebugLog.toLog("SDKLoginInfo is null");
    } else {
      activity = sdkLoginInfo.getActivity();
      context = activity.getApplicationContext();
      // 防止重复点击登录
      if (loginState == 1) {
        Toast.makeText(sdkLoginInfo.getActivity(), "正在登录中……", Toast.LENGTH_SHORT).show();
        loginState = 0;
        notifyLogin(null, 203);
      } else {
        loginState = 1;// 给状态为正在登录
        startLogin(activity, new LoginManager2.LoginListener() {
          @Override
          public void onReset() {
            loginState = 0;
            notifyLogin(null, 203);
          }

          @Override
          public void onLoginResult(UserInfo userInfo, boolean isNewRegister) {
            loginState = 0;
            if (sdkInitInfo != null) {
              CallbackInfo callbackInfo = new CallbackInfo();
              callbackInfo.setUserId(String.valueOf(userInfo.getUserId()));
              callbackInfo.setUserAccount(userInfo.getOpenId());
              callbackInfo.setTokenInfo(userInfo.getSessionId());
              notifyLogin(callbackInfo, 0);

              if (!ChannelUtils.isFunctionEnabled(context, "3")) {
                if (isNewRegister) {
                  FloatBoxActions.setAccount(GameSdkManager.this.context, userInfo.getOpenId());
                  FloatBoxActions.resumeFloatBox(activity);
                }
              }
            }
          }

          @Override
          public void onCancel() {
            loginState = 0;
            notifyLogin(null, 201);
          }

          @Override
          public void onError() {
            logout();
          }

          @Override
          public void onClose() {
            loginState = 0;
            forceQuit();
          }
        });
      }
    }
  }

  /**
   * Stores the quit flag "true" before quitting; nothing happens when initSdk never ran.
   */
  public void forceQuit() {
    if (sdkInitInfo != null) {
      String forceQuit = "true";
      LocalStorageMain.getInstance(context).putString(Constants2.StorageKeys.QUIT_FLAG, forceQuit);
      quit();
    }
  }

  /**
   * Stops online tracking, resets the float box and login components, reopens the login UI and
   * clears the user, then updates the phone login cache and reports onLogout(0). The user is read
   * for the logout report before it is cleared.
   */
  public void logout() {
    DebugLog.toLog("");

    TjUtils.stopOnline(context);
    if (!ChannelUtils.isFunctionEnabled(context, "3")) {
      FloatBoxActions.pauseFloatBox(activity);
      FloatBoxActions.setAccount(context, "");
      floatViewHidden = false;
    }
    PreventManager.destroy(context);
    LoginManager2.destroy(context);
    LoginManager2.showLogin(context);
    UserInfo userInfo = UserInfoManager.getUserInfo(context);
    TjUtils.logout(context, userInfo.getLoginAccount(), userInfo.getCoreUser());
    UserInfoManager.setUserInfo(context, null);
    FloatBoxActions.destroyFloatBox(activity);
    DialogManager.getInstance().dismissDialog(LoginManager2.getTagName());
    if (sdkInitInfo != null) {
      String forceQuit = "true";
      LocalStorageMain.getInstance(context).putString(Constants2.StorageKeys.QUIT_FLAG,
          forceQuit);
      boolean bind = (LocalStorageMain.getInstance(context)
          .getInt(Constants2.StorageKeys.PHONE_BIND, 0)) == 1;

      // When the phone-bind flag is 1, the cached login phone keeps its number but gets an empty
      // second value.
      if (bind) {
        // 切换账号时，清空手机号
        String phoneStr = LoginCache.loadLoginInfo(context).get("phone");
        if (!TextUtils.isEmpty(phoneStr)) {
          LoginCache.saveLoginInfo(context, phoneStr, "");
        }
      }

      String phone =
          LoginCache.findAccount(context,
              GameSdkManager.this.deviceId).get(
              Constants2.PrefKeys.PHONE);
      String key =
          LoginCache.findAccount(context,
              GameSdkManager.this.deviceId).get(
              Constants2.PrefKeys.KEY);
      // Saves the device's stored phone account with the flag "false" and its existing key, unless
      // the phone is empty or "none".
      if (!TextUtils.isEmpty(phone) && !"none".equals(phone)) {
        LoginCache.saveAccount(context, GameSdkManager.this.deviceId,
            phone, "false", key);
      }

      this.sdkInitInfo.getSdkListener().onLogout(0);
    }
  }

  /**
   * Throttles and dispatches a payment, then maps plugin callback types to listener codes: 1 gives
   * 0, 2 gives 403, 3 gives 401 and 4 gives 402, while other types open pages or store a subject
   * id.
   */
  public void pay(final SDKPaymentInfo paymentInfo) {
    if (ChannelUtils.isFunctionEnabled(context, "2")) {
      ToastUtils.show(context, "");
      if (sdkInitInfo != null) {
        sdkInitInfo.getSdkListener().onPay(401);
      }
      return;
    }
    // 5秒内不允许重复发起支付
    long curr = System.currentTimeMillis();
    // Rejects calls closer than 5000 ms apart. With the last call at 10,000 and this one at 13,000
    // the gap is 3,000, so it returns with onPay(401) and lastPayTime stays 10,000.
    if (curr - lastPayTime < 5000) {
      Toast.makeText(activity, "" + initResult.recharge,
          Toast.LENGTH_SHORT).show();
      if (sdkInitInfo != null) {
        sdkInitInfo.getSdkListener().onPay(401);
      }
      return;
    }

    lastPayTime = curr;

    startPay(activity, paymentInfo.getServerId(), paymentInfo.getCpOrderId(),
        paymentInfo.getProductId(), paymentInfo.getProductName(), paymentInfo.getMoney(),
        paymentInfo.getRate(), paymentInfo.getGameGold(), paymentInfo.getRoleName(),
        paymentInfo.getServerName(), new PayCallback() {
          @Override
          public void onCallback(int type, JSONObject data, Activity activity) {
            switch (type) {
              case 1:
                GameSdkManager.this.paymentInProgress = true;
                if (sdkInitInfo != null) {
                  TjUtils.thirdPayment(context, paymentInfo.getMoney());
                  sdkInitInfo.getSdkListener().onPay(0);
                  PreventManager.start(activity);
                }
                String certStatus = UserInfoManager.getUserInfo(activity).getIsVerified();

                // Types 1 to 4 all restart real-name polling with the user's poll time while
                // verification is still VERIFYING.
                if (Constants2.VerifyStatus.VERIFYING
                    .equals(certStatus)) {
                  PreventManager.startRealNameStatusCheck(activity,
                      UserInfoManager.getUserInfo(activity).getPollTime());

                }
                break;
              case 2:
                if (sdkInitInfo != null) {
                  sdkInitInfo.getSdkListener().onPay(403);
                }
                String isVerified =
                    UserInfoManager.getUserInfo(activity).getIsVerified();
                if (Constants2.VerifyStatus.VERIFYING
                    .equals(isVerified)) {
                  PreventManager.startRealNameStatusCheck(activity,
                      UserInfoManager.getUserInfo(activity).getPollTime());
                }
                break;
              case 3:
                if (sdkInitInfo != null) {
                  sdkInitInfo.getSdkListener().onPay(401);
                }
                // When a payment limit was hit, the stored flag is cleared, anti-addiction
                // tracking restarts, and the limit tips are shown with the flag argument true.
                boolean prevent_logic = LocalStorageMain.getInstance(activity)
                    .getInt(Constants2.StorageKeys.PAY_LIMIT_REACHED, 0) == 1;
                if (prevent_logic) {
                  LocalStorageMain.getInstance(activity).clear(Constants2.StorageKeys.PAY_LIMIT_REACHED);
                  PreventManager.start(activity);
                  PreventManager.checkPaymentLimitForShowTips(activity, paymentInfo
                      .getMoney(), true);
                }
                String verifiedStatus =
                    UserInfoManager.getUserInfo(activity).getIsVerified();
                if (Constants2.VerifyStatus.VERIFYING
                    .equals(verifiedStatus)) {
                  PreventManager.startRealNameStatusCheck(activity,
                      UserInfoManager.getUserInfo(activity).getPollTime());
                }
                break;
              case 4:
                if (sdkInitInfo != null) {
                  sdkInitInfo.getSdkListener().onPay(402);
                }
                String failStatus =
                    UserInfoManager.getUserInfo(activity).getIsVerified();
                if (Constants2.VerifyStatus.VERIFYING
                    .equals(failStatus)) {
                  PreventManager.startRealNameStatusCheck(activity,
                      UserInfoManager.getUserInfo(activity).getPollTime());
                }
                break;
              case 296:
                WjyGuideManager.getInstance().setViewId(9);
                WjyLauncher.openAccountPage(activity);
                break;
              case 100:
                FloatNavigator.showFinanceManager(activity);
                break;
              case 50:
                FloatNavigator.showWangyoubiRecharge(activity);
                break;
              case 22:
                // Builds query parameters from the current user's account and session plus the
                // game and packet ids, and appends them to the themed service-center address.
                String params = "" + UserInfoManager.getUserInfo(context).getLoginAccount() + "&session_id=" + UserInfoManager.getUserInfo(context).getSessionId()
                    + "&game_id=" + gameId + "&package_id=" + packetId;
                //params 为url参数
                String src_url;
                if (SdkThemeColors.typeThemeColors == 5) {
                  src_url = Constants2.UrlKeys.SERVICE_CENTER_URL_CHUANJIAN + params;
                  params = "";
                } else {
                  src_url = Constants2.UrlKeys.SERVICE_CENTER_URL + params;
                }

                FloatBoxActions.showOnlineServiceCenter(activity,
                    Constants2.DialogStrings.SERVICE_CENTER, src_url);
                break;
              case 8:
                // The subject id stored here replaces the init value in the order data of later
                // payments, as seen in buildCommonParamsJson.
                paySubjectId = data.optString("subject_id");
                break;
              default:
                break;
            }
          }
        });
  }

  public void setPreventAddictionListener(OnPreventAddictionListener listener) {
    checkLoginState();
    GameInitFacade.checkPreventAddiction(listener);
  }

  public boolean isLandscape() {
    return isLandscapeMode;
  }

  public Context getContext() {
    return context;
  }

  /**
   * Opens the service center with an account and session from, in order: the logged-in user, a
   * saved last login newer than 24 hours, or a newly generated temporary pair.
   */
  public void openServiceCenter(Activity activity) {
    String account = "";
    String session = "";
    String url;
    try {
      if (TextUtils
          .isEmpty(UserInfoManager.getUserInfo(activity).getLoginAccount())) {
        String json =
            LocalStorageMain.getInstance(activity).getString(
                Constants2.StorageKeys.LAST_LOGIN_INFO);
        if (!TextUtils.isEmpty(json)) {
          JSONObject jsonObject = new JSONObject(json);
          long loginTime = jsonObject.optLong(Constants2.DeviceKeys.LOGIN_TIME);
          // 24*60*60*1000 = 86,400,000 ms. A saved login older than that leaves account and
          // session empty instead of generating new ones.
          if (loginTime > 0
              && System.currentTimeMillis() - loginTime < (24 * 60 * 60 * 1000)) {
            account = jsonObject.optString(Constants2.DeviceKeys.LOGIN_ACCOUNT);
            session = jsonObject.optString(Constants2.DeviceKeys.SESSION_ID);
          }
        } else {
          // Generated only when no last-login record is stored at all: an 11-character random
          // string plus the current millisecond time, and a session prefixed with "asession_". The
          // pair is saved through SimpleWebView.
          account = SimpleWebView.randomString(11)
              + System.currentTimeMillis() + "";
          session = "asession" + "_" + SimpleWebView.randomString(11);
          SimpleWebView.saveTemporaryUserInfo(activity, "", account, session);
        }
      } else {
        account =
            UserInfoManager.getUserInfo(activity).getLoginAccount();
        session = UserInfoManager.getUserInfo(activity).getSessionId();
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
    url = "?login_account=" + account + "&session_id=" + session
        + "&game_id=" + gameId + "&package_id=" + packetId;
    //params 为url参数

    final String service_url;
    // Theme 5 adds "&out=1" before the shared "&source=1" suffix.
    if (SdkThemeColors.typeThemeColors == 5) {
      service_url = Constants2.UrlKeys.SERVICE_CENTER_URL_CHUANJIAN + url + "&out=1&source=1";
    } else {
      service_url = Constants2.UrlKeys.SERVICE_CENTER_URL + url + "&source=1";
    }
    FloatBoxActions.showOnlineServiceCenter(activity, Constants2.DialogStrings.SERVICE_CENTER, service_url);
  }

  /**
   * 显示浮点
   */
  public void showFloatView() {
    FloatBoxActions.resumeFloatBox(activity);
    floatViewHidden = false;
  }

  public void hideFloatView() {

    FloatBoxActions.pauseFloatBox(activity);
    floatViewHidden = true;
  }

  /**
   * Tracks the foreground activity, forwards resume to statistics, and resumes the float box
   * unless the game hid it or function "3" is enabled.
   */
  public void onResume(Activity activity) {
    this.activity = activity;
    ZendaNixTjSdk.onResume(activity);
    if (!ChannelUtils.isFunctionEnabled(context, "3")) {
      if (!floatViewHidden) {
        FloatBoxActions.resumeFloatBox(activity);
      }
    }

    if (paymentInProgress) {
      paymentInProgress = false;
    }
  }

  public void onPause(Activity activity) {
    ZendaNixTjSdk.onPause(activity);

    if (!ChannelUtils.isFunctionEnabled(context, "3")) {
      if (!floatViewHidden) {
        FloatBoxActions.pauseFloatBox(activity);
      }
    }
  }

  /**
   * Pairs with onRestart: anti-addiction and login timers stop while the activity is not visible.
   */
  public void onStop(@NonNull Activity activity) {
    DebugLog.toLog("onStop");
    PreventManager.stop(activity);
    LoginManager2.pause(activity);
  }

  public void onRestart(@NonNull Activity activity) {
    DebugLog.toLog("onRestart");

    PreventManager.reStart(activity);
    LoginManager2.resume(activity);
  }

  /**
   * Drops the activity, context and singleton reference. The static ids and floatViewHidden are
   * kept, and the next getInstance needs initSdk again.
   */
  public void destroy() {
    AccountStore.getInstance().destroy();
    this.activity = null;
    context = null;
    instance = null;
  }
  //endregion SDK公开接口

  public void exit(Activity activity) {
    if (sdkInitInfo != null) {
      TjUtils.upLoad(activity);
      GameInitFacade.showExitDialog(activity, new GameInitFacade.BooleanCallback() {
        @Override
        public void onResult(boolean result) {
          if (result) {
            DialogManager.getInstance().dismissAllDialog();
            quit();
          } else {
            sdkInitInfo.getSdkListener().onExit(201);
          }
        }
      });
    }
  }

  /**
   * 用来判断是否显示虚拟按键
   */
  private void watchNavigationBar(final Activity activity) {
    final FrameLayout contentView =
        (FrameLayout) activity.getWindow().getDecorView()
            .findViewById(android.R.id.content);
    contentView
        .getViewTreeObserver()
        .addOnGlobalLayoutListener(
            new ViewTreeObserver.OnGlobalLayoutListener() {
              // Last measured size; identical layouts return early, so the screen size is compared
              // only when the content size changes.
              int lastSize;

              @Override
              public void onGlobalLayout() {
                if (navigationShow) {
                  int size;
                  if (isLandscape()) {
                    size = contentView.getWidth();
                  } else {
                    size = contentView.getHeight();
                  }

                  if (lastSize == size) {
                    return;
                  }
                  lastSize = size;
                  // The width is compared in landscape and the height in portrait. After the first
                  // match, navigationShow becomes false and the listener stops checking.
                  if (size == DeviceUtils.getScreenDimension(activity,
                      isLandscape())) {
                    DebugLog.toLog("");
                    navigationShow = false;
                    FloatBoxActions.hideNavigation();
                    LoginManager2.hideNavigation();
                    PreventManager.hideNavigation();
                  } else {
                    DebugLog.toLog("");
                  }
                }
              }
            });
  }


	/*------------------------- 设备信息start --------------------------------------*/

  private Handler deviceCheckHandler = new Handler() {
    @Override
    public void handleMessage(@NonNull Message msg) {
      if (MSG_DEVICE_CHECK == msg.what) {
        DebugLog.logDebugInfo("device CHECK");

        JSONObject deviceJSONObject = (JSONObject) msg.obj;
        Bundle bundle = msg.getData();
        String pluginVersion = bundle.getString(Constants2.PrefKeys.PLUGIN_VERSION);

        // Collects only after both check services have disconnected, and skips collection when no
        // collector plugin loaded. Until then it reposts itself every MSG_DELAY_MS.
        if (instructionCheckDone && cacheCheckDone) {
          if (deviceCollector != null) {
            try {
              // Guarantees a "_mac" entry, using an empty value when the device data has none.
              if (TextUtils.isEmpty(deviceJSONObject.optString("_mac"))) {
                deviceJSONObject.put("_mac", "");
              }
              String deviceInfo =
                  LocalStorageMain.getInstance(context).getString(
                      Constants2.PrefKeys.CHANNEL_INFO);
              JSONObject object = new JSONObject(deviceInfo);
              String cv = object.optString("CHANNEL_VERSION");
              deviceJSONObject.put("_channel_ver", cv);
              deviceJSONObject.put("_plugin_ver", pluginVersion);

              DebugLog.logDebugInfo("deviceJSONObject  detect = " + cacheCheckResult);
              deviceJSONObject.put("detect", cacheCheckResult);

              DebugLog.logDebugInfo("" + instructionCheckResult);
              deviceJSONObject.put("", instructionCheckResult);

            } catch (JSONException e) {
              e.printStackTrace();
            }
            // The collector's code is stored as the device-check result read by
            // buildSDKLoginParam. Any non-zero code turns off future collection until the device
            // key changes.
            deviceCollector.collect(activity, deviceJSONObject, new CollectCallback() {
              @Override
              public void onCallback(int code, Activity activity) {
                LocalStorageMain.getInstance(activity).putInt(Constants2.PrefKeys.DEVICE_CHECK_RESULT, code);
                DebugLog.logDebugInfo("device check result: " + code);
                if (code != 0) {
                  LocalStorageMain.getInstance(context).putBoolean(Constants2.PrefKeys.COLLECT_DEVICE_INFO, false);
                }
              }
            });
          }
        } else {
          // 两项检查未完成时稍后重试
          Message msg2 = new Message();
          msg2.what = MSG_DEVICE_CHECK;
          msg2.obj = deviceJSONObject;
          Bundle bundle1 = new Bundle();
          bundle1.putString(Constants2.PrefKeys.PLUGIN_VERSION, pluginVersion);
          msg2.setData(bundle1);
          deviceCheckHandler.sendMessageDelayed(msg2, MSG_DELAY_MS);
        }
      }
    }
  };


  /**
   * Reads the device JSON and re-enables collection when its device key differs from the stored
   * one. When collection is enabled, it binds both check services and starts polling
   * deviceCheckHandler.
   */
  private void uploadDeviceInfo(String pluginVersion) {
    JSONObject deviceJSONObject = ZendaNixTjSdk.getDeviceJSONObject(context);
    String key = deviceJSONObject.optString("_device_key");
    String old_device_key = LocalStorageMain.getInstance(context).getString(Constants2.StorageKeys.DEVICE_KEY, "");

    if (!TextUtils.isEmpty(key)) {
      if (!old_device_key.equals(key)) {
        DebugLog.logDebugInfo("_device_key had changed === ");
        LocalStorageMain.getInstance(context).putBoolean(Constants2.PrefKeys.COLLECT_DEVICE_INFO, true);
        LocalStorageMain.getInstance(context).putString(Constants2.StorageKeys.DEVICE_KEY, key);
      }
    }
    DebugLog.logDebugInfo("deviceJSONObject = " + deviceJSONObject.toString());

    // The default is true, so a first run with no stored flag always collects.
    boolean isCollected = LocalStorageMain.getInstance(context).getBoolean(Constants2.PrefKeys.COLLECT_DEVICE_INFO, true);
    if (isCollected) {
      bindCacheCheckService(activity);
      bindInstructionsCheckService(activity);

      Message msg1 = new Message();
      msg1.what = MSG_DEVICE_CHECK;
      msg1.obj = deviceJSONObject;
      Bundle bundle1 = new Bundle();
      bundle1.putString(Constants2.PrefKeys.PLUGIN_VERSION, pluginVersion);
      msg1.setData(bundle1);
      deviceCheckHandler.sendMessageDelayed(msg1, MSG_DELAY_MS);
    }
  }

  /**
   * Binds the cache check service, stores its verdict as 1 or 2 (0 on a remote error), and then
   * asks the service to kill itself. The resulting disconnect unbinds and marks the check done.
   */
  public void bindCacheCheckService(final Context context) {
    DebugLog.logDebugInfo("");
    Intent intent = new Intent(context, CacheCheckService.class);
    DebugLog.logDebugInfo("缓存差异intent 构造成功");
    ServiceConnection conn = new ServiceConnection() {
      @Override
      public void onServiceConnected(ComponentName name,
          IBinder service) {
        DebugLog.logDebugInfo("");
        ICacheCheck iCacheCheck = ICacheCheck.Stub.asInterface(service);
        if (iCacheCheck != null) {
          try {
            boolean cacheValid = iCacheCheck.isCacheValid();
            cacheCheckResult = cacheValid ? 1 : 2;
          } catch (RemoteException e) {
            e.printStackTrace();
            cacheCheckResult = 0;
          }
          DebugLog.logDebugInfo("" + cacheCheckResult);
          try {
            iCacheCheck.kill();
          } catch (RemoteException e) {
            e.printStackTrace();
          }
        }
      }

      @Override
      public void onServiceDisconnected(ComponentName name) {
        DebugLog.logDebugInfo("缓存差异检查完成，断开服务");
        context.unbindService(this);
        cacheCheckDone = true;
      }
    };
    context.bindService(intent, conn, Context.BIND_AUTO_CREATE);
  }

  /**
   * Works like bindCacheCheckService but for instructions, except that a remote error counts as 1.
   * The done flag is set only when the service disconnects after kill().
   */
  public void bindInstructionsCheckService(final Context context) {
    Intent intent = new Intent(context, InstructionsCheckService.class);
    ServiceConnection conn = new ServiceConnection() {
      @Override
      public void onServiceConnected(ComponentName name,
          IBinder service) {
        DebugLog.logDebugInfo("");
        IInstructionsCheck iInstructionsCheck = IInstructionsCheck.Stub.asInterface(service);
        if (iInstructionsCheck != null) {
          try {
            boolean instructionsValid = iInstructionsCheck.isInstructionsValid();
            instructionCheckResult = instructionsValid ? 1 : 2;
          } catch (RemoteException e) {
            e.printStackTrace();
            instructionCheckResult = 1;
          }
          DebugLog.logDebugInfo("" + instructionCheckResult);
          try {
            iInstructionsCheck.kill();
          } catch (RemoteException e) {
            e.printStackTrace();
          }
        }
      }

      @Override
      public void onServiceDisconnected(ComponentName name) {
        DebugLog.logDebugInfo("必死指令检查完成，断开服务");
        context.unbindService(this);
        instructionCheckDone = true;
      }
    };
    context.bindService(intent, conn, Context.BIND_AUTO_CREATE);
  }

	/*------------------------- 设备信息end --------------------------------------*/

}
