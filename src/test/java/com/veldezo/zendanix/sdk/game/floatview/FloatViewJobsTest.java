package com.veldezo.zendanix.sdk.game.floatview;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.veldezo.zendanix.sdk.base.constant.Constants2;
import com.veldezo.zendanix.sdk.game.floatview.center.OtherActivity;
import com.veldezo.zendanix.sdk.game.login.activity.LoginActivity;
import com.veldezo.zendanix.sdk.game.login.activity.RegisterActivity;


import mobi.zendanix.host.AppDriver;
import mobi.zendanix.integrate.channeldemo.MyActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FloatViewJobsTest {

    private AppDriver driver;

    @BeforeClass
    public static void server() throws Exception {
        AppDriver.startServer();
    }

    /**
     * The game's screens close (the demo's own exit would end the JVM), so the SDK tears down as
     * the game's onDestroy makes it and the next test finds no stored account in its memory.
     */
    @After
    public void close() {
        driver.closeAll();
        MyActivity.loginAccount = "";
    }

    private void start() {
        driver = new AppDriver(System.out, null);
        driver.startToDemoScreen();
    }

    /**
     * 登录 on the demo screen, then the account the register screen offers is registered. A device
     * that an earlier test logged in on tries its stored account first and, when that fails,
     * shows the login screen, whose 注册账号 opens the same register screen. Returns the account.
     */
    private String registerAndLogin() {
        driver.tap("登录");
        driver.run(2000);
        if (driver.top() instanceof LoginActivity) {
            driver.tap("注册账号");
            driver.run(1000);
        }
        assertTrue(driver.top() instanceof RegisterActivity);
        String account = driver.register();
        driver.view("image-close").performClick(); // the real-name prompt, not now
        driver.run(2000);
        return account;
    }



    /**
     * After a login the float icon shows over the game; a tap on it opens the float box's pages
     * with the user page showing the logged-in account, and its 账号安全 opens the account centre.
     */
    @Test
    public void floatIconOpensUserCentreOfLoggedInAccount() {
        start();
        String account = registerAndLogin();
        View icon = driver.view("float-image-hover");
        assertNotNull("the float icon shows after login", icon);

        driver.touch(icon);
        driver.run(1000);
        assertTrue(driver.top() instanceof OtherActivity);
        assertTrue(driver.shows("账号 : " + account));

        assertTrue(driver.tap("账号安全"));
        driver.run(1000);
        assertTrue(driver.top() instanceof OtherActivity);
        assertTrue(driver.shows("修改密码"));
    }

    /** 打开客服 opens the stand-in's service-centre page in the SDK's web view. */
    @Test
    public void customerServiceOpensServiceCentrePage() {
        start();
        assertTrue(driver.tap("打开客服"));
        driver.run(1000);
        assertTrue(driver.top() instanceof OtherActivity);
        String url = driver.shownPage();
        assertTrue(url, url.startsWith(Constants2.UrlKeys.SERVICE_CENTER_URL));
    }

    /** 退出游戏 shows the SDK's exit dialog; closing it reaches the game's onCancel and the game stays. */
    @Test
    public void exitDialogCancelKeepsGame() {
        start();
        assertTrue(driver.tap("退出游戏"));
        driver.run(1000);
        assertNotNull(driver.view("btn-exit"));
        driver.view("image-close").performClick();
        driver.run(1000);
        assertTrue(ShadowToast.showedToast("退出取消"));
        assertFalse(driver.top().isFinishing());
        assertNull(driver.view("btn-exit"));
    }
}
