package com.veldezo.zendanix.sdk.game.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.veldezo.zendanix.sdk.base.bean.UserInfo;
import com.veldezo.zendanix.sdk.base.share.UserInfoManager;
import com.veldezo.zendanix.sdk.game.login.activity.LoginActivity;
import com.veldezo.zendanix.sdk.game.login.activity.RegisterActivity;
import com.veldezo.zendanix.stub.server.StubServer;


import mobi.zendanix.host.AppDriver;
import mobi.zendanix.integrate.channeldemo.MyActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    private AppDriver driver;

    @BeforeClass
    public static void server() throws Exception {
        AppDriver.startServer();
    }

    @After
    public void clear() {
        MyActivity.loginAccount = "";
    }

    private void start() {
        driver = new AppDriver(System.out, null);
        driver.startToDemoScreen();
    }


    /** The real-name prompt that follows every login of an unverified account: closed, not now. */
    private void closeRealNamePrompt() {
        driver.view("image-close").performClick();
        driver.run(2000);
    }

    /**
     * One player on one phone (the SDK's singletons and the server's memory of the device outlive a
     * test, as they outlive a screen): 登录 on a new device opens registration, the account it
     * offers is registered and logged in; after 登出 the login screen offers the stored account,
     * which the server refuses with a wrong password and lets in with its own; then a phone logs in
     * with the SMS code the server sent it.
     */
    @Test
    public void registerThenPasswordLoginThenSmsLoginReachTheGamesLoginListener() throws InterruptedException {
        start();
        driver.tap("登录");
        driver.run(1000);
        assertTrue(driver.top() instanceof RegisterActivity);
        String password = ((EditText) driver.view("6-20位的密码")).getText().toString();
        String account = driver.register();
        closeRealNamePrompt();
        assertTrue(ShadowToast.showedToast("登录成功"));
        assertLoggedIn(account);

        logout();
        assertTrue(driver.top() instanceof LoginActivity);
        assertEquals(account, ((EditText) driver.view("账号")).getText().toString());
        ((EditText) driver.view("6-20位的密码")).setText("wrong123");
        driver.tap("登录");
        driver.run(1000);
        assertTrue(ShadowToast.showedToast("账号/密码错误"));
        assertFalse(ShadowToast.showedToast("登录成功"));
        Thread.sleep(3000); // the login button takes one tap in 3 s of the wall clock
        ((EditText) driver.view("6-20位的密码")).setText(password);
        driver.tap("登录");
        driver.run(2000);
        closeRealNamePrompt();
        assertTrue(ShadowToast.showedToast("登录成功"));
        assertLoggedIn(account);

        logout();
        driver.tap("手机号登录");
        ((EditText) driver.view("输入手机号")).setText("13900001111");
        driver.tap("发送");
        driver.run(1000);
        ((EditText) driver.view("请输入验证码")).setText(StubServer.running.smsCodes.get("13900001111"));
        driver.tap("登录");
        driver.run(2000);
        closeRealNamePrompt();
        assertLoggedIn("13900001111");
    }

    /** The SDK holds the account's session and the game's login listener got its open id (the demo's account). */
    private void assertLoggedIn(String account) {
        UserInfo user = UserInfoManager.getUserInfo(RuntimeEnvironment.getApplication());
        assertEquals(account, user.getLoginAccount());
        assertFalse(user.getSessionId().isEmpty());
        assertEquals(user.getOpenId(), MyActivity.loginAccount);
    }

    /** 登出 on the demo screen; its listener opens the login screen again. */
    private void logout() {
        driver.tap("登出");
        driver.run(1000);
        MyActivity.loginAccount = "";
        ShadowToast.reset();
    }
}
