/*
 * Connects the integration layer's game calls to ZendaNixSDKManager. Lifecycle, login, logout,
 * exit, payment, role, coin and anti-addiction requests each become SDK calls, and several are
 * posted to the UI thread. Results come back through one OnSDKListener, which initSdk hands to the
 * SDK. That listener turns integer result codes into calls on the init, login, payment, logout and
 * exit listeners inherited from DefaultGameMethod. applicationInit runs from
 * GameApplication.onCreate, so the config is loaded before any activity's onCreate starts the SDK.
 * The role fields start as null, so a payment made before any role report sends null role id, role
 * name and server name.
 */
package mobi.zendanix.integrate.game.method;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.veldezo.entity.CallbackInfo;
import com.veldezo.entity.ConsumptionGameGold;
import com.veldezo.entity.GainGameGold;
import com.veldezo.entity.GameRoleInfo;
import com.veldezo.entity.SDKInitInfo;
import com.veldezo.entity.SDKLoginInfo;
import com.veldezo.entity.SDKPaymentInfo;
import com.veldezo.listener.OnPreventAddictionListener;
import com.veldezo.listener.OnSDKListener;
import com.veldezo.zendanix.sdk.game.ZendaNixSDKManager;

import java.text.SimpleDateFormat;
import java.util.Date;

import mobi.zendanix.integrate.util.FileUtils;
import mobi.zendanix.integrate.util.LogUtil;
import mobi.zendanix.integrate.game.Constants;
import mobi.zendanix.integrate.game.DefaultGameMethod;
import mobi.zendanix.integrate.game.GameCoinInfo;
import mobi.zendanix.integrate.game.PayInfo;
import mobi.zendanix.integrate.game.RoleInfo;
import mobi.zendanix.integrate.game.UserInfo;

import org.json.JSONObject;

/**
 * Adapter between the integration layer's DefaultGameMethod calls and ZendaNixSDKManager. The role
 * fields below are filled by role reporting and read by payment.
 */
public class BaseGameMethod extends DefaultGameMethod {

    // 游戏服务器
    private String serverName;

    // 游戏角色
    private String roleId;

    // 游戏玩家
    private String roleName;

    /**
     * Only channel for asynchronous SDK results. In onPay, onExit and onLogin, a code that matches
     * no branch produces no listener call; onLogout and onInit treat every nonzero code as
     * failure.
     */
    private OnSDKListener sdkListener = new OnSDKListener() {
        @Override
        public void onPay(int resultCode) {
            if (resultCode == 0) {
                // 支付成功
                logMessage("onPay支付结果：支付成功->" + resultCode);
                paymentListener.onPaySuccess();
            } else if (402 == resultCode) {
                // 支付待确认
                logMessage("onPay支付结果：待确认->" + resultCode);
                // A pending payment goes through onPayFinished with code 402 rather than
                // onPaySuccess, so the caller sees it as neither success nor failure.
                paymentListener.onPayFinished(resultCode, "支付操作完成");
            } else if (403 == resultCode) {
                // 支付取消
                logMessage("onPay支付结果：取消支付->" + resultCode);
                paymentListener.onPayCancel();
            } else if (401 == resultCode) {
                // 支付失败
                logMessage("onPay支付结果：支付失败->" + resultCode);
                paymentListener.onPayFailed(resultCode, "支付失败");
            }

        }

        @Override
        public void onExit(int resultCode) {
            if (resultCode == 0) {
                logMessage("确定退出");
                // exitListener is null-checked here, so exit can run before a listener is set. 0
                // reports the exit and 201 reports a cancel with code 1.
                if (null != exitListener) {
                    exitListener.onExit(0, "exit");
                }
            } else if (201 == resultCode) {
                logMessage("退出取消");
                if (null != exitListener) {
                    exitListener.onCancel(1, "cancel");
                }
            }

        }

        @Override
        public void onLogout(int resultCode) {
            if (resultCode == 0) {
                // 登出成功
                logoutListener.onLogoutSuccess();
            } else {
                // 登出失败
                logoutListener.onLogoutFailed(resultCode, "登出失败");
            }

        }

        @Override
        public void onLogin(CallbackInfo info, int resultCode) {
            // On success, a UserInfo is built from the SDK callback: the account becomes the login
            // account and the token becomes the session id. The channel label is read from the
            // shared instance, which gives "zendanix" when that instance is a GameMethod. A
            // success with a null info calls no listener.
            if (resultCode == 0) {
                // 登录成功
                if (info != null) {
                    UserInfo userInfo = new UserInfo();
                    userInfo.setLoginAccount(info.getUserAccount());
                    userInfo.setChannelLabel(instance.getChannelLabel());
                    userInfo.setSessionId(info.getTokenInfo());
                    loginListener.onLoginSuccess(userInfo);
                }
            } else if (201 == resultCode) {
                // 取消登录
                loginListener.onLoginCancel();
            } else if (203 == resultCode) {
                // 登录失败
                loginListener.onLoginFailed(resultCode, "登录失败");
            }

        }

        @Override
        public void onInit(int resultCode) {
            if (resultCode == 0) {
                initListener.onInitSuccess();
            } else {
                // Failure passes an empty message, so only resultCode tells the causes apart.
                initListener.onInitFailed(resultCode, "");
            }

        }
    };

    /**
     * Reached through GameMethod's private constructor, which getInstance calls.
     */
    protected BaseGameMethod(Context context) {
        super(context);
    }

    /**
     * 返回渠道号
     */
    @Override
    public String getChannelLabel() {
        // Delegates so that this method, onLogin and GameApplication all report the same label.
        return getInnerChannelLabel();
    }

    /**
     * 读取融合sdk配置文件
     */
    @Override
    public void applicationInit(Context context) {
        // Reads the config asset into jsonConfig. A missing ZENDANIX_GAME_ID makes getInt throw,
        // which is caught and leaves both constants unchanged. A missing packet id on its own
        // gives 0.
        try {
            // data.sm must hold a JSON object. If parsing throws, the catch below leaves
            // jsonConfig and both constants unchanged.
            String dataString = FileUtils.readText(context, "data.sm");
            LogUtil.toLog(dataString);
            jsonConfig = new JSONObject(dataString);
            Constants.ZENDANIX_GAME_ID = jsonConfig.getInt("ZENDANIX_GAME_ID");
            Constants.ZENDANIX_PACKET_ID = jsonConfig.optInt("ZENDANIX_PACKET_ID", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化手盟SDK
     */
    private void initSdk(Activity activity) {

        SDKInitInfo sdkInitInfo = new SDKInitInfo();
        sdkInitInfo.setContext(activity);
        // Registering sdkListener here is what routes every later SDK result to the listeners
        // above, so the other SDK calls depend on this init having run.
        sdkInitInfo.setSdkListener(sdkListener);
        // A SCREENT_ORIENT value of 2 sets the Islandspace flag to true; every other value sets it
        // to false.
        if (Constants.SCREENT_ORIENT == 2) {
            sdkInitInfo.setIslandspace(true);
        } else {
            sdkInitInfo.setIslandspace(false);
        }
        ZendaNixSDKManager.getInstance(activity).sdkInit(sdkInitInfo);
    }

    /**
     * 用户登录
     */
    private void startLogin(Activity activity) {

        SDKLoginInfo loginInfo = new SDKLoginInfo();
        loginInfo.setActivity(activity);
        ZendaNixSDKManager.getInstance(activity).sdkLogin(loginInfo);
    }

    /**
     * 登出接口(切换用户)
     */
    private void startLogout(final Activity activity) {

        // Posted to the UI thread; the outcome arrives later through sdkListener.onLogout.
        activity.runOnUiThread(new Runnable() {
            public void run() {
                ZendaNixSDKManager.getInstance(activity).sdkLogout();
            }
        });
    }

    /**
     * 控制显示或隐藏浮标
     */
    private void setFloatVisible(Activity activity, boolean isVisible) {
        ZendaNixSDKManager.getInstance(activity).sdkFloat(isVisible);
    }

    @Override
    public void showFloatButton(Activity activity, boolean bvisible) {
        // Runs the base implementation first, then toggles the SDK float.
        super.showFloatButton(activity, bvisible);
        this.setFloatVisible(activity, bvisible);
    }

    @Override
    public void onCreate(final Activity activity) {
        // Initialisation is posted to the UI thread, and its result reaches initListener through
        // sdkListener.onInit.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                initSdk(activity);
            }
        });

    }

    @Override
    public void onDestroy(Activity activity) {
        // This hook and the four below pass each activity lifecycle event to the matching SDK
        // call, fetching the manager with getInstance(activity) each time.
        ZendaNixSDKManager.getInstance(activity).sdkDestroy();
    }

    @Override
    public void onResume(Activity activity) {
        ZendaNixSDKManager.getInstance(activity).onSdkResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        ZendaNixSDKManager.getInstance(activity).onSdkPause(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        ZendaNixSDKManager.getInstance(activity).onSdkRestart(activity);
    }

    @Override
    public void onStop(Activity activity) {
        ZendaNixSDKManager.getInstance(activity).onSdkStop(activity);
    }

    @Override
    public void login(Activity activity) {
        startLogin(activity);
    }

    /**
     * 支付接口
     */
    private void startPay(Activity activity, PayInfo payInfo) {
        // The order mixes two sources. Order id, amount, rate, product and server id come from
        // payInfo, with the server id converted to a String. Role id, role name and server name
        // come from the fields stored by the last uploadRoleInfo.
        SDKPaymentInfo local = new SDKPaymentInfo();
        local.setCpOrderId(payInfo.getCpOrderId());
        local.setGameGold(payInfo.getCoinName());
        local.setMoney(payInfo.getTotalFee());
        local.setRate(payInfo.getRatio());
        // 支付方式：isChange 为 true 时传 0，否则传 1
        int isHardPay = payInfo.isChange() ? 0 : 1;
        local.setPayType(isHardPay);
        local.setRoleId(roleId);
        local.setRoleName(roleName);
        local.setServerId(String.valueOf(payInfo.getGameServerId()));
        local.setServerName(serverName);
        local.setProductId(payInfo.getProductId());
        local.setProductName(payInfo.getProductName());
        ZendaNixSDKManager.getInstance(activity).sdkPay(local);
    }

    @Override
    public void logout(Activity activity) {
        startLogout(activity);
    }

    @Override
    public void exit(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                ZendaNixSDKManager.getInstance(activity).exit(activity);
            }
        });
    }

    /**
     * 角色上报接口
     *
     * @param activity 游戏上下文
     * @param info     角色信息
     */
    @Override
    public void saveRoleInfo(Activity activity, RoleInfo info) {
        uploadRoleInfo(activity, info);
    }

    /**
     * 支付接口
     */
    @Override
    public void pay(final Activity activity, final PayInfo payInfo) {
        // Posted to the UI thread; the result comes back asynchronously through sdkListener.onPay.
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                startPay(activity, payInfo);
            }
        });
    }

    /**
     * 角色上报接口
     */
    private void uploadRoleInfo(Activity activity, RoleInfo roleInfo) {
        // These fields are stored before the checks below. A call with a null activity, or an
        // old-style report, still updates the role data that startPay uses.
        serverName = roleInfo.getArea();
        roleId = roleInfo.getRoleId();
        roleName = roleInfo.getRoleName();
        if (activity == null) {
            logDebug("saveRoleInfo() activty is null");
            return;
        }

        if (roleInfo == null) {
            logDebug("saveRoleInfo() roleInfo is null");
            return;
        }
        logDebug("saveRoleInfo():" + roleInfo.toString());

        String mode = roleInfo.getRoleType();
        long curTime = roleInfo.getRoleCreateTime();
        // Example: roleType "levelUp" with a create time of 0 returns here without contacting the
        // SDK.
        if (TextUtils.isEmpty(mode) || curTime == 0) {
            // 旧版融合sdk，不需调用手盟sdk角色接口
            logMessage("1.3.2及之前旧版融合sdk,不需调用手盟sdk角色接口");
            return;
        }
        // All fields are copied once, and the mode then decides only the role type string.
        GameRoleInfo submitInfo = new GameRoleInfo();
        submitInfo.setOpenid(roleInfo.getOpenId());// 账号openId
        submitInfo.setServerId(roleInfo.getAreaId());
        submitInfo.setServerName(roleInfo.getArea());
        submitInfo.setRoleId(roleInfo.getRoleId());
        submitInfo.setRoleName(roleInfo.getRoleName());
        submitInfo.setRoleLevel(roleInfo.getLevel());
        // 提交vip等级
        submitInfo.setVipLevel(roleInfo.getVip());
        submitInfo.setCreationTime(roleInfo.getRoleCreateTime());
        submitInfo.setLevelUpTime(roleInfo.getLevelChangeTime());
        submitInfo.setTotalCoin(roleInfo.getTotalCoin());
        submitInfo.setSociaty(roleInfo.getSociaty());
        submitInfo.setBuildingLevel(roleInfo.getCastleRank());

        // The four known modes map to role types "0" to "3". Any other mode builds submitInfo but
        // sends nothing.
        if (mode.equals("createRole")) {
            // 上报角色创建
            submitInfo.setRoleType("0");
            ZendaNixSDKManager.getInstance(activity).sdkRoleInfo(submitInfo);
            logMessage("角色创建接口已调用");
        } else if (mode.equals("enterServer")) {
            // 上报角色登录
            submitInfo.setRoleType("1");
            ZendaNixSDKManager.getInstance(activity).sdkRoleInfo(submitInfo);
            logMessage("角色登录接口已调用");
        } else if (mode.equals("levelUp")) {
            // 上报角色升级
            submitInfo.setRoleType("2");
            ZendaNixSDKManager.getInstance(activity).sdkRoleInfo(submitInfo);
            logMessage("角色升级接口已调用");
        } else if (mode.equals("castleRank")) {
            // 上报城堡升级
            submitInfo.setRoleType("3");
            ZendaNixSDKManager.getInstance(activity).sdkRoleInfo(submitInfo);
            logMessage("城堡升级接口已调用");
        }
    }

    /**
     * 将秒级时间戳格式化为日期字符串
     */
    public String getTime(long date) {

        // The value is treated as seconds. Example: 60 becomes 60000 ms, one minute after the
        // epoch, formatted in the device's default time zone. A new SimpleDateFormat is built on
        // each call.
        String timeType = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat format = new SimpleDateFormat(timeType);
        String time = format.format(new Date(date * 1000L));
        Log.e("msg", time);
        return time;
    }

    /**
     * 获取游戏币接口
     */
    @Override
    public void gainGameCoin(final Activity activity, GameCoinInfo info) {
        uploadGainCoin(activity, info);
    }

    /**
     * 获取游戏币接口
     */
    private void uploadGainCoin(final Activity activity, GameCoinInfo info) {
        // Coin time is passed through getTime, so info.getCoinTime must be in seconds.
        final GainGameGold params = new GainGameGold();
        // 格式:yyyy-MM-dd HH:mm:ss
        params.setGainGameGoldTime(getTime(info.getCoinTime()));
        params.setGainGameGoldnumber(info.getCoinNumber());
        params.setRoleName(info.getRoleName());
        params.setServerId(info.getServerId());
        int roleLevel;
        // A level string that does not parse, including null or "", becomes 0. For example, "12"
        // gives 12 and "abc" gives 0.
        try {
            roleLevel = Integer.parseInt(info.getRoleLevel());
        } catch (Exception e) {
            e.printStackTrace();
            roleLevel = 0;
        }
        params.setRoleLevel(roleLevel);
        ZendaNixSDKManager.getInstance(activity).sdkGainGameGold(params);
    }

    /**
     * 消耗游戏币接口
     */
    @Override
    public void consumeGameCoin(Activity activity, final GameCoinInfo info) {
        uploadConsumeCoin(activity, info);
    }

    /**
     * 消耗游戏币接口
     */
    private void uploadConsumeCoin(final Activity activity, GameCoinInfo info) {

        // Same field mapping and level fallback as uploadGainCoin, sent through the consumption
        // call instead.
        final ConsumptionGameGold params = new ConsumptionGameGold();
        // 格式:yyyy-MM-dd HH:mm:ss
        params.setCsptGameGoldTime(getTime(info.getCoinTime()));
        params.setCsptGameGoldnumber(info.getCoinNumber());
        params.setRoleName(info.getRoleName());
        params.setServerId(info.getServerId());

        int roleLevel;
        try {
            roleLevel = Integer.parseInt(info.getRoleLevel());
        } catch (Exception e) {
            e.printStackTrace();
            roleLevel = 0;
        }
        params.setRoleLevel(roleLevel);

        ZendaNixSDKManager.getInstance(activity).sdkCsptGameGold(params);
    }

    /**
     * 检查防沉迷接口
     */
    @Override
    public void checkPreventAddiction(final Activity activity, boolean bStart) {
        // The SDK result is forwarded to preventAddictionListener when it is set; otherwise it is
        // only logged.
        ZendaNixSDKManager.getInstance(activity).sdkPreventAddiction(new OnPreventAddictionListener() {
            @Override
            public void onResult(boolean isbindPhone) {
                if (preventAddictionListener != null) {
                    preventAddictionListener.onResult(isbindPhone);
                } else {
                    logMessage("gameSDKPreventAddictionListener  为空");
                }
            }
        });

    }

    @Override
    public boolean checkCustomerService(Activity activity, boolean z) {
        // Always returns true, whatever the arguments.
        logMessage("zendanix checkCustomerService return true");
        return true;
    }

    @Override
    public void showCustomerService(Activity activity) {
        ZendaNixSDKManager.getInstance(activity).sdkCustomerService(activity);
    }

    /**
     * Fixed label returned by getChannelLabel and by GameApplication.getChannelLabel.
     */
    @Override
    public String getInnerChannelLabel() {
        //内部渠道号
        return "zendanix";
    }

    @Override
    public String getVersion() {
        return "3.6.8";
    }

}
