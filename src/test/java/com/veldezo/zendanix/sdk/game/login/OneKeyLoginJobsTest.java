package com.veldezo.zendanix.sdk.game.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.veldezo.zendanix.sdk.base.share.UserInfoManager;
import com.veldezo.zendanix.sdk.game.login.activity.LoginActivity;
import com.veldezo.zendanix.stub.server.StubServer;

import mobi.zendanix.host.AppDriver;
import mobi.zendanix.integrate.channeldemo.MyActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OneKeyLoginJobsTest {

    private static final String PHONE = "13812345678";

    @BeforeClass
    public static void server() throws Exception {
        AppDriver.startServer();
        JsonObject carrier = new JsonObject();
        carrier.addProperty("phone", PHONE);
        StubServer.publish("gateway", carrier);
    }

    /**
     * 其他方式 then 一键登录 on the login screen: the carrier gateway names this phone's number and
     * its account logs in. The game's next 登录 logs that account in again at once, without the
     * login screen: the device remembers its one-key login.
     */
    @Test
    public void oneKeyLoginThenLoginAgainUsesThePhonesAccount() {
        AppDriver driver = new AppDriver(System.out, null);
        driver.startToDemoScreen();
        driver.tap("登录");
        driver.run(1000);
        driver.back(); // the register screen a new device opens, to the login screen
        driver.run(1000);
        assertTrue(driver.top() instanceof LoginActivity);
        driver.tap("其他方式");
        driver.tap("一键登录");
        driver.run(2000);
        driver.view("image-close").performClick(); // the real-name prompt, not now
        driver.run(2000);
        assertEquals(PHONE, UserInfoManager.getUserInfo(RuntimeEnvironment.getApplication()).getLoginAccount());
        assertEquals(UserInfoManager.getUserInfo(RuntimeEnvironment.getApplication()).getOpenId(), MyActivity.loginAccount);

        MyActivity.loginAccount = "";
        driver.tap("登录");
        driver.run(2000);
        driver.view("image-close").performClick();
        driver.run(2000);
        assertTrue(driver.top() instanceof MyActivity);
        assertEquals(PHONE, UserInfoManager.getUserInfo(RuntimeEnvironment.getApplication()).getLoginAccount());
        assertEquals(UserInfoManager.getUserInfo(RuntimeEnvironment.getApplication()).getOpenId(), MyActivity.loginAccount);
    }
}
