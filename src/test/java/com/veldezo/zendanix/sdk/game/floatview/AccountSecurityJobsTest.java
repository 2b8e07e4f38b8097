package com.veldezo.zendanix.sdk.game.floatview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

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

/** The user centre's 账号安全 jobs against the stand-in server, through the screens. */
@RunWith(RobolectricTestRunner.class)
public class AccountSecurityJobsTest {

    private AppDriver driver;

    @BeforeClass
    public static void server() throws Exception {
        AppDriver.startServer();
    }

    @After
    public void close() {
        driver.closeAll();
        MyActivity.loginAccount = "";
    }

    /**
     * Launcher splash, the SDK's splash with its policy dialog and permissions, the demo screen;
     * then a new account registered. Returns its name and password.
     */
    private String[] startAndRegister() {
        driver = new AppDriver(System.out, null);
        driver.startToDemoScreen();
        driver.tap("登录");
        driver.run(2000);
        if (driver.top() instanceof LoginActivity) {
            driver.tap("注册账号");
            driver.run(1000);
        }
        assertTrue(driver.top() instanceof RegisterActivity);
        String password = ((EditText) driver.view("6-20位的密码")).getText().toString();
        String account = driver.register();
        closeRealNamePrompt();
        return new String[]{account, password};
    }

    private void closeRealNamePrompt() {
        driver.view("image-close").performClick();
        driver.run(2000);
    }

    /** The float icon, then 账号安全 on the user page, then a row of the account centre. */
    private void openAccountCentre(String row) {
        View icon = driver.view("float-image-hover");
        driver.touch(icon);
        driver.run(1000);
        assertTrue(driver.tap("账号安全"));
        driver.run(1000);
        assertTrue(driver.tap(row));
        driver.run(1000);
    }

    /** Back to the demo screen, 登出: the login screen shows. */
    private void logout() {
        while (!(driver.top() instanceof MyActivity)) {
            driver.top().finish();
            driver.run(200);
        }
        driver.tap("登出");
        driver.run(1000);
        MyActivity.loginAccount = "";
        ShadowToast.reset();
    }

    private void passwordLogin(String password) {
        ((EditText) driver.view("6-20位的密码")).setText(password);
        driver.tap("登录");
        driver.run(2000);
    }



    private String loggedIn() {
        return UserInfoManager.getUserInfo(RuntimeEnvironment.getApplication()).getLoginAccount();
    }

    /**
     * One player on one phone (the SDK's singletons outlive a test, so one launch): 手机 binds a
     * phone by the code sent to it; 修改密码 → 登录密码 refuses a wrong old password and changes
     * the right one. After 登出 the old password no longer logs in and the new one does; after
     * another 登出, SMS login with the bound phone logs into this account.
     */
    @Test
    public void bindPhoneAndChangePasswordThenLogins() throws InterruptedException {
        String[] account = startAndRegister();
        String phone = "13700002222";
        openAccountCentre("手机");
        assertTrue(driver.bindPhone(phone));

        assertTrue(driver.tap("修改密码"));
        driver.run(1000);
        driver.tap("登录密码");
        driver.run(500);
        ((EditText) driver.view("6-20位的旧密码")).setText("wrong123");
        ((EditText) driver.view("6-20位的新密码")).setText("newpass456");
        driver.tap("确认修改");
        driver.run(1000);
        assertTrue(ShadowToast.showedToast("原密码错误"));
        ((EditText) driver.view("6-20位的旧密码")).setText(account[1]);
        driver.tap("确认修改");
        driver.run(1000);
        assertTrue(driver.tap("确定"));
        driver.run(1000);

        logout();
        assertTrue(driver.top() instanceof LoginActivity);
        passwordLogin(account[1]);
        assertTrue(ShadowToast.showedToast("账号/密码错误"));
        Thread.sleep(3000); // the login button takes one tap in 3 s of the wall clock
        passwordLogin("newpass456");
        closeRealNamePrompt();
        assertEquals(account[0], loggedIn());

        logout();
        driver.run(90000); // the SDK's send-code buttons share one countdown, started by the bind's code
        driver.tap("手机号登录");
        ((EditText) driver.view("输入手机号")).setText(phone);
        driver.tap("发送");
        driver.run(1000);
        ((EditText) driver.view("请输入验证码")).setText(StubServer.running.smsCodes.get(phone));
        driver.tap("登录");
        driver.run(2000);
        closeRealNamePrompt();
        assertEquals(account[0], loggedIn());
    }
}
