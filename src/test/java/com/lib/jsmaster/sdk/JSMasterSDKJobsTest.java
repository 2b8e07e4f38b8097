package com.lib.jsmaster.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;

import com.veldezo.zendanix.sdk.base.share.UserInfoManager;
import com.veldezo.zendanix.sdk.game.GameSdkManager;
import com.veldezo.zendanix.sdk.game.login.activity.LoginActivity;

import mobi.zendanix.host.AppDriver;
import mobi.zendanix.host.JSMasterExample;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The adapter's jobs as the aggregator's game (the start's -Dzendanix.example=jsmaster) drives them. */
@RunWith(RobolectricTestRunner.class)
public class JSMasterSDKJobsTest {

    private AppDriver driver;

    @BeforeClass
    public static void server() throws Exception {
        AppDriver.startServer();
    }

    /** The game's screens close, so the SDK tears down as the game's onDestroy makes it. */
    @After
    public void close() {
        driver.closeAll();
    }

    /** The example's splash, as the start opens it in place of the manifest's launcher. */
    private void launch() {
        driver = new AppDriver(System.out, null);
        Application app = RuntimeEnvironment.getApplication();
        app.startActivity(new Intent(app, JSMasterExample.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        driver.run(0);
    }

    /** The splash, then the game's screen, which sets the adapter up and is granted the storage it asks for. */
    private void start() {
        launch();
        driver.run(3000);
        driver.answerPermissions(true);
        driver.run(5000);
    }

    /**
     * login: registration (through 注册账号 where the device's login screen shows first) of the
     * account it offers, then the real-name prompt, answered for an adult so that paying is allowed.
     */
    private void login() {
        driver.tap("login");
        driver.run(2000);
        if (driver.top() instanceof LoginActivity) {
            driver.tap("注册账号");
            driver.run(1000);
        }
        driver.register();
        ((EditText) driver.view("请输入姓名")).setText("王大明");
        ((EditText) driver.view("请输入身份证号码")).setText("110101199003071233");
        driver.tap("立即认证");
        driver.run(2000);
    }

    @Test
    public void splashShowsItsImageThenHandsOnToGame() {
        launch();
        assertTrue(driver.top() instanceof JSMasterExample);
        ImageView image = driver.top().findViewById(driver.top().getResources().getIdentifier("iv_splash", "id", driver.top().getPackageName()));
        assertNotNull(image.getDrawable());

        driver.run(2100);
        assertTrue(driver.top() instanceof JSMasterExample.Game);
    }

    @Test
    public void loginDeliversUserInfoWithExchangedToken() {
        start();
        login();
        String session = UserInfoManager.getUserInfo(RuntimeEnvironment.getApplication()).getSessionId();
        assertTrue(driver.shows("login: token " + session));
    }

    @Test
    public void payEndsInUnpaidAnswerAtPayCallback() {
        start();
        login();
        assertTrue(driver.tap("pay"));
        driver.run(1000);
        assertTrue(driver.shows("pay failed: -100201:支付失败"));
        String paid = ShadowLog.getLogsForTag("PayPlugin").get(0).msg;
        assertTrue(paid, paid.contains("product=gold60") && paid.endsWith("-> unpaid"));
    }

    @Test
    public void roleReportReachesSdkRoleInfo() {
        start();
        assertTrue(driver.tap("create role"));
        driver.run(500);
        assertEquals("hero", GameSdkManager.getInstance().roleName);
        assertEquals("server 1", GameSdkManager.getInstance().serverName);
    }

    /** The game's logout reaches its logout callback; after a new login, the float view's 切换账号 reaches the switch-account listener again. */
    @Test
    public void logoutReachesLogoutCallback() {
        start();
        login();
        assertTrue(driver.tap("logout"));
        driver.run(1000);
        assertTrue(driver.shows("logout: 注销成功"));

        driver.tap("login");
        driver.run(2000);
        driver.tap("登录");
        driver.run(3000);
        driver.touch(driver.view("float-image-hover"));
        driver.run(2000);
        assertTrue(driver.tap("切换账号"));
        driver.run(500);
        assertTrue(driver.tap("确定"));
        driver.run(2000);
        assertTrue(driver.shows("switch account failed: -1000103:用户失效"));
    }

    /** quit shows the SDK's exit dialog; closing it reaches the quit callback's cancel and the game stays (its exit ends the process). */
    @Test
    public void quitDialogClosedReachesQuitCancel() {
        start();
        assertTrue(driver.tap("quit"));
        driver.run(1000);
        assertNotNull(driver.view("btn-exit"));
        driver.view("image-close").performClick();
        driver.run(1000);
        assertTrue(driver.shows("quit: cancel"));
        assertFalse(driver.top().isFinishing());
    }
}
