/*
 * Demo screen that drives a game SDK through the GameMethod singleton. onCreate sets debug mode, a
 * game name and five listeners, then calls GameMethod's onCreate, and each later lifecycle
 * callback is passed to the matching GameMethod method after super. Buttons route through onClick
 * to login, logout, payment, coin, role-report and exit calls, and results come back through the
 * listeners as toasts. The static loginAccount is set on login success and cleared on logout; it
 * gates payments and fills the role and coin ids. Only the SDK's exit confirmation sets
 * isGameExit, which makes onDestroy end the process.
 */
package mobi.zendanix.integrate.channeldemo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.zendanix.wsxy.xinkuai.R;

import java.util.UUID;

import mobi.zendanix.integrate.game.GameCoinInfo;
import mobi.zendanix.integrate.game.GameSDKExitListener;
import mobi.zendanix.integrate.game.GameSDKInitListener;
import mobi.zendanix.integrate.game.GameSDKLoginListener;
import mobi.zendanix.integrate.game.GameSDKLogoutListener;
import mobi.zendanix.integrate.game.GameSDKPaymentListener;
import mobi.zendanix.integrate.game.PayInfo;
import mobi.zendanix.integrate.game.RoleInfo;
import mobi.zendanix.integrate.game.UserInfo;
import mobi.zendanix.integrate.game.method.GameMethod;

public class MyActivity extends Activity {

    /**
     * Static, so it is shared across instances and outlives re-creation of this activity within
     * the process. An empty string means logged out.
     */
    public static String loginAccount = "";
    private EditText etMoney;
    private EditText etProductId;
    private EditText etProductName;
    private SharedPreferences sharedPreferences;
    private EditText etDialogTime;
    private Button btnDialogTime;

    /**
     * Listener fields are built with the activity and registered in onCreate before
     * GameMethod.getInstance().onCreate(this) is called.
     */
    private final GameSDKInitListener gameSDKInitListener = new GameSDKInitListener() {

        @Override
        public void onInitSuccess() {
            showToast("初始化成功");
        }

        @Override
        public void onInitFailed(int code, String info) {
            showToast("初始化失败");
        }
    };
    private final GameSDKLoginListener gameSDKLoginListener = new GameSDKLoginListener() {
        @Override
        public void onLoginFailed(int code, String info) {//如果登录失败继续弹出登录界面
            showToast("登录失败");
           // A failed login opens the login UI again at once, so the player is prompted until
           // login succeeds or is cancelled. Cancel only shows a toast and leaves the player
           // logged out.
           GameMethod.getInstance().login(MyActivity.this);
        }

        @Override
        public void onLoginSuccess(UserInfo userInfo) {
            showToast("登录成功");
            // The account then serves as the open id and role id in later reports. An
            // "enterServer" report goes out right away, with level and rank taken from the amount
            // field.
            loginAccount = userInfo.getLoginAccount();
            saveRoleInfo("enterServer");
        }

        @Override
        public void onLoginCancel() {
            showToast("登录取消");
        }
    };
    private final GameSDKLogoutListener gameSDKLogoutListener = new GameSDKLogoutListener() {

        @Override
        public void onLogoutSuccess() {
            showToast("登出成功");
            // Clearing the account makes the pay button refuse until the next login succeeds,
            // which the call below prompts for.
            loginAccount = "";
            GameMethod.getInstance().login(MyActivity.this);//登出后重新弹出登录界面
        }

        @Override
        public void onLogoutFailed(int code, String info) {
            showToast("登出失败");
        }
    };

    private final GameSDKPaymentListener gameSDKPaymentListener = new GameSDKPaymentListener() {

        @Override
        public void onPaySuccess() {
            showToast("支付成功");
        }

        @Override
        public void onPayFailed(int code, String info) {
            showToast("支付失败");
        }

        @Override
        public void onPayCancel() {
            showToast("支付取消");
        }

        @Override
        public void onPayFinished(int code, String others) {
            showToast(others);
        }
    };

    private final GameSDKExitListener gameSDKExitListener = new GameSDKExitListener() {
        @Override
        public void onExit(int code, String message) {
            // A confirmed exit sets the flag, so onDestroy calls System.exit(0) once finish tears
            // the activity down.
            isGameExit = true;
            showToast("确定退出");
            finish();
        }

        @Override
        public void onCancel(int code, String message) {
            // Cancel resets the flag, so a later destroy of this activity leaves the process
            // alive.
            isGameExit = false;
            showToast("退出取消");
        }
    };

    /**
     * 显示toast并打印
     *
     * @param message 打印的内容
     */
    private void showToast(String message) {
        // Every message is also logged at verbose level under zendanix_debug, so results stay
        // visible when toasts overlap.
        Toast.makeText(MyActivity.this, message, Toast.LENGTH_LONG).show();
        Log.v("zendanix_debug", "demo " + message);
    }

    /**
     * The value passed to the next showFloatButton call. It starts false, so the first tap passes
     * false and the second true, alternating after that.
     */
    boolean isShow = false;
    private boolean isGameExit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demo_zendanix);
        // Private preferences used by the two dialog-time buttons; the key sm_notice_play_time
        // holds milliseconds.
        sharedPreferences = getSharedPreferences("ZendaNix", Context.MODE_PRIVATE);
        etMoney = (EditText) findViewById(com.zendanix.wsxy.xinkuai.R.id.et_demo_zendanix_money);
        etProductId = (EditText) findViewById(com.zendanix.wsxy.xinkuai.R.id.et_demo_zendanix_pay_id);
        etProductName = (EditText) findViewById(com.zendanix.wsxy.xinkuai.R.id.et_demo_zendanix_pay_name);
        etDialogTime = (EditText) findViewById(com.zendanix.wsxy.xinkuai.R.id.et_demo_zendanix_dialog_time);
        btnDialogTime = (Button) findViewById(R.id.btn_demo_zendanix_show_dialog_time);

        //设置屏幕方向
        GameMethod.setScreentOrient(2);

        //设置游戏状态-true 测试状态 ，false 正式状态
        GameMethod.setDebug(true);

        //通过搜盟登录SDK初始化方法设置游戏名
        GameMethod.getInstance().setGameName("融合手盟包");

        // All five listeners are set before the onCreate call below, so each SDK callback has a
        // receiver.
        GameMethod.getInstance().setGameSDKInitListener(gameSDKInitListener);
        GameMethod.getInstance().setGameSDKLoginListener(gameSDKLoginListener);
        GameMethod.getInstance().setGameSDKLogoutListener(gameSDKLogoutListener);
        GameMethod.getInstance().setGameSDKPaymentListener(gameSDKPaymentListener);
        GameMethod.getInstance().setGameSDKExitListener(gameSDKExitListener);

        //游戏尽早调用该API方法
        GameMethod.getInstance().onCreate(this);
    }

    @Override
    public void onBackPressed() {
        // Does not call super; the SDK's exit flow decides, and only onExit finishes the activity.
        GameMethod.getInstance().exit(this);
    }


    @Override
    public void onStop() {
        super.onStop();
        GameMethod.getInstance().onStop(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The order is super first, then the SDK, then ending the process only if exit was
        // confirmed.
        GameMethod.getInstance().onDestroy(this);
        if (isGameExit) {
            System.exit(0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        GameMethod.getInstance().onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        GameMethod.getInstance().onPause(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        GameMethod.getInstance().onStart(this);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        GameMethod.getInstance().onRestart(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passed on after super, so the results of activities the SDK starts reach it.
        GameMethod.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        GameMethod.getInstance().onConfigurationChanged(this, newConfig);
    }

    public void onClick(View v) {

        switch (v.getId()) {
            case com.zendanix.wsxy.xinkuai.R.id.btn_demo_zendanix_login://登录接口
                GameMethod.getInstance().login(this);
                break;
            case com.zendanix.wsxy.xinkuai.R.id.btn_demo_zendanix_logout://登出接口
                GameMethod.getInstance().logout(this);
                break;

            case com.zendanix.wsxy.xinkuai.R.id.btn_demo_zendanix_show_customer_service://打开客服接口
                try {
                    GameMethod.getInstance().showCustomerService(this);
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("当前渠道不支持打开客服接口！");
                    // If the channel throws, the button is hidden and not offered again on this
                    // screen.
                    v.setVisibility(View.GONE);
                }
                break;
            case com.zendanix.wsxy.xinkuai.R.id.btn_demo_zendanix_pay://支付接口
                // Payments are refused until a login callback has stored an account.
                if (loginAccount == null || loginAccount.equals("")) {
                    showToast("您还没有登录");
                    return;
                }
                PayInfo payInfo = new PayInfo();
                payInfo.setGameServerId(910);
                // A fresh UUID on each tap gives every order its own id.
                payInfo.setCpOrderId(UUID.randomUUID().toString());
                // An empty amount defaults to 1. Text such as "1.5" fails the integer parse and
                // stops with a toast. "6" becomes a total fee of 6.
                if (TextUtils.isEmpty(etMoney.getText().toString())) {
                    payInfo.setTotalFee(1);//金额单位元
                } else {
                    try {
                        payInfo.setTotalFee(Integer.parseInt(etMoney.getText().toString()));
                    } catch (NumberFormatException e) {
                        showToast("金额格式错误");
                        return;
                    }
                }
                payInfo.setRatio(10);//比率
                payInfo.setIsChange(false);
                payInfo.setCoinName("黄金");
                payInfo.setProductId(etProductId.getText().toString());
                payInfo.setProductName(etProductName.getText().toString());
                GameMethod.getInstance().pay(this, payInfo);
                break;
            case com.zendanix.wsxy.xinkuai.R.id.btn_demo_zendanix_gain_game_coin://获得虚拟币
                gainGameCoin();
                break;
            case com.zendanix.wsxy.xinkuai.R.id.btn_demo_zendanix_float_button://显示或者隐藏悬浮按钮
                // Passes the current value, then flips it for the next tap.
                GameMethod.getInstance().showFloatButton(this, isShow);
                isShow = !isShow;
                break;
            case com.zendanix.wsxy.xinkuai.R.id.btn_demo_zendanix_role_login://进入服务器上传用户信息
                saveRoleInfo("enterServer");
                break;
            case com.zendanix.wsxy.xinkuai.R.id.btn_demo_zendanix_role_level_up://角色升级上传用户信息
                saveRoleInfo("levelUp");
                break;
            case R.id.btn_demo_zendanix_create_role://创建角色上传用户信息
                saveRoleInfo("createRole");
                break;
            case R.id.btn_demo_zendanix_consume_game_coin://消耗虚拟币
                consumeGameCoin();
                break;
            case R.id.btn_demo_zendanix_castle_rank://官衔等级上传用户信息
                saveRoleInfo("castleRank");
                break;
            case R.id.btn_demo_zendanix_exit://退出游戏

                GameMethod.getInstance().exit(this);

                break;
            case com.zendanix.wsxy.xinkuai.R.id.btn_demo_zendanix_set_dialog_time:
                long setTime;
                String timeStr = etDialogTime.getText().toString();

                try {
                    // Converts seconds to milliseconds in long arithmetic, so "5" gives 5000. Text
                    // that is not an int, and "0", give 0, which is not stored and keeps the
                    // previous setting. "-3" is stored as -3000.
                    setTime = Integer.parseInt(timeStr) * 1000L;
                } catch (Exception e) {
                    setTime = 0;
                    e.printStackTrace();
                }
                if (setTime != 0) {
                    Log.e("zendanix_debug", "setTime = " + setTime);
                    sharedPreferences.edit().putLong("sm_notice_play_time", setTime).apply();
                }
                break;
            case R.id.btn_demo_zendanix_show_dialog_time:
                // 0 is the default when nothing is stored. Otherwise milliseconds go back to whole
                // seconds, so 5000 shows 5.
                long time = sharedPreferences.getLong("sm_notice_play_time", 0);
                Log.e("zendanix_debug", "sm_notice_play_time = " + time);
                if (time == 0) {
                    btnDialogTime.setText("弹窗未配置延后显示");
                } else {
                    btnDialogTime.setText("弹窗" + time / 1000 + "秒后显示");
                }

                break;

            default:
                break;
        }
    }

    /**
     * Reports 100 coins gained for the current account, with the time in Unix seconds. Before
     * login, loginAccount is empty and the call is still made.
     */
    private void gainGameCoin() {
        GameCoinInfo gameCoinInfo = new GameCoinInfo();
        gameCoinInfo.setCoinNumber(100);
        gameCoinInfo.setRoleId(loginAccount);
        gameCoinInfo.setRoleName("宇智波斑");
        gameCoinInfo.setRoleLevel("3");
        gameCoinInfo.setServerId("1");
        gameCoinInfo.setCoinTime(System.currentTimeMillis() / 1000);
        GameMethod.getInstance().gainGameCoin(this, gameCoinInfo);
    }

    /**
     * Same report as gainGameCoin but for 50 coins consumed.
     */
    private void consumeGameCoin() {
        GameCoinInfo gameCoinInfo = new GameCoinInfo();
        gameCoinInfo.setCoinNumber(50);
        gameCoinInfo.setRoleId(loginAccount);
        gameCoinInfo.setRoleName("宇智波斑");
        gameCoinInfo.setRoleLevel("3");
        gameCoinInfo.setServerId("1");
        gameCoinInfo.setCoinTime(System.currentTimeMillis() / 1000);
        GameMethod.getInstance().consumeGameCoin(this, gameCoinInfo);
    }

    /**
     * 用户信息模拟，正式项目用游戏里面的数据即可
     */
    //test data
    private void saveRoleInfo(String roleType) {


        //角色详细数据：角色ID、角色名、角色等级、VIP等级、玩家金币元宝、服务器ID、服务器名。


        RoleInfo role = new RoleInfo();
        role.setOpenId(loginAccount);//用户Id，字符串类型。
        role.setArea("十一区XXX");//服务器名称。注意名称内不能带有"|_|"特殊符号。如果服务器名未知，此处传入服务器ID代替。
        role.setAreaId("11");//服务器Id。用于区分不同的服务器。
        role.setRoleId(loginAccount);//角色Id。用于唯一标示某个角色。
        role.setRoleName("无名1");//角色名称。游戏内的角色名称，全服唯一。
        role.setSociaty("XX公会");//角色所在公会。
        role.setVip("10");//角色VIP等级。如无VIP系统，请将Vip参数值设为0，不要传其他字符串或者负数。
        role.setRoleType(roleType);//当前角色状态, "enterServer":进入服务器, "createRole":创建角色, "levelUp":等级提升, "exitRole":退出游戏

        // Each of the four known types fills level and castle rank from the amount field's text,
        // so entering 30 there reports level 30 and rank 30. Any other type, such as "exitRole",
        // leaves both unset.
        if (roleType.equals("createRole")) {
            role.setLevel(etMoney.getText().toString());//角色江湖等级。指当前角色的等级数字。该参数不能是字符串或乱码或非正整数，否则无等级信息。
            role.setCastleRank(etMoney.getText().toString());//角色官衔等级。指当前角色的等级对应的官衔称号。如无官衔称号或"官衔等级"不明确，则请将"官衔等级"值设置为"0"。如果没有官衔这种称号，自定义也可以。但仍然要保证CastleRank参数不能是字符串或乱码或非正整数
        } else if (roleType.equals("enterServer")) {
            role.setLevel(etMoney.getText().toString());//角色江湖等级。指当前角色的等级数字。该参数不能是字符串或乱码或非正整数，否则无等级信息。
            role.setCastleRank(etMoney.getText().toString());//角色官衔等级。指当前角色的等级对应的官衔称号。如无官衔称号或"官衔等级"不明确，则请将"官衔等级"值设置为"0"。如果没有官衔这种称号，自定义也可以。但仍然要保证CastleRank参数不能是字符串或乱码或非正整数
        } else if (roleType.equals("levelUp")) {
            role.setLevel(etMoney.getText().toString());//角色江湖等级。指当前角色的等级数字。该参数不能是字符串或乱码或非正整数，否则无等级信息。
            role.setCastleRank(etMoney.getText().toString());//角色官衔等级。指当前角色的等级对应的官衔称号。如无官衔称号或"官衔等级"不明确，则请将"官衔等级"值设置为"0"。如果没有官衔这种称号，自定义也可以。但仍然要保证CastleRank参数不能是字符串或乱码或非正整数
        } else if (roleType.equals("castleRank")) {
            role.setLevel(etMoney.getText().toString());//角色江湖等级。指当前角色的等级数字。该参数不能是字符串或乱码或非正整数，否则无等级信息。
            role.setCastleRank(etMoney.getText().toString());//角色官衔等级。指当前角色的等级对应的官衔称号。如无官衔称号或"官衔等级"不明确，则请将"官衔等级"值设置为"0"。如果没有官衔这种称号，自定义也可以。但仍然要保证CastleRank参数不能是字符串或乱码或非正整数
        }
        // One timestamp in seconds serves as both creation and level-change time, so every report
        // gives both as the moment it was sent.
        long timeNow = System.currentTimeMillis() / 1000;
        role.setRoleCreateTime(timeNow);//角色创建时间。创建角色时的游戏时间。
        role.setLevelChangeTime(timeNow);//角色等级升级时间。玩家等级提升时时间戳。
        role.setTotalCoin(10086L);//角色总共拥有的游戏币。注意是游戏内玩家拥有的游戏币总量

        GameMethod.getInstance().saveRoleInfo(this, role);
    }


}
