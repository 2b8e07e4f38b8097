package com.veldezo.zendanix.sdk.game.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;


import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.veldezo.zendanix.sdk.base.bean.UserInfo;
import com.veldezo.zendanix.sdk.base.constant.Constants2;
import com.veldezo.zendanix.sdk.base.share.UserInfoManager;
import com.veldezo.zendanix.sdk.game.login.activity.LoginActivity;
import com.veldezo.zendanix.sdk.game.login.activity.RegisterActivity;
import com.veldezo.zendanix.stub.server.StubServer;


import mobi.zendanix.host.AppDriver;
import mobi.zendanix.integrate.channeldemo.MyActivity;
import mobi.zendanix.sdk.util.MetaDataUtil;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginAgainJobsTest {

    private AppDriver driver;

    @BeforeClass
    public static void server() throws Exception {
        AppDriver.startServer();
    }

    @After
    public void withdraw() {
        StubServer.publish("lamp/" + gameId(), null);
        StubServer.publish("gift/" + gameId(), null);
        MyActivity.loginAccount = "";
    }

    private static int gameId() {
        return MetaDataUtil.getInt(RuntimeEnvironment.getApplication(), Constants2.TjKeys.GAME_ID, 1);
    }

    private void start() {
        driver = new AppDriver(System.out, null);
        driver.startToDemoScreen();
    }



    /** The register screen's offered account registered; it logs in and the real-name prompt shows. Returns the account. */
    private String register() {
        assertTrue(driver.top() instanceof RegisterActivity);
        String account = driver.register();
        return account;
    }

    /**
     * One player on one phone (the SDK's singletons outlive a test, as they outlive a screen). The
     * platform published a marquee message, a VIP gift and a real-name gift: the real-name prompt
     * after the first registration tells of the gift, and once it closes the gift banner and the
     * marquee show over the game. After 登出 the login screen's 注册账号 registers a second account,
     * which logs in as the first did: the game's login listener gets it and the float icon shows.
     */
    @Test
    public void publishedMessagesShowAfterLoginAndSecondAccountGetsFloatIcon() {
        JsonObject lamp = new JsonObject();
        lamp.addProperty("id", "lamp-1");
        lamp.addProperty("content", "<b>新服开启</b>，今晚八点");
        JsonArray values = new JsonArray(); // delay and interval in minutes, rotations, shows a day
        for (String v : new String[]{"0", "2", "10", "3"}) {
            values.add(v);
        }
        lamp.add("pop_up_mode_value", values);
        StubServer.publish("lamp/" + gameId(), lamp);
        JsonObject gifts = new JsonObject();
        gifts.addProperty("vip", 1);
        gifts.addProperty("id_gift", 1);
        StubServer.publish("gift/" + gameId(), gifts);

        start();
        driver.tap("登录");
        driver.run(1000);
        register();
        assertTrue(driver.shows("完成实名认证即可领取礼包"));
        assertFalse(driver.shows("新服开启"));
        driver.view("image-close").performClick();
        driver.run(2000);
        assertTrue(driver.shows("我们为您准备了专属礼包哦"));
        assertTrue(driver.shows("新服开启，今晚八点"));
        assertNotNull(driver.view("float-image-hover"));

        driver.tap("登出");
        driver.run(1000);
        MyActivity.loginAccount = "";
        assertTrue(driver.top() instanceof LoginActivity);
        driver.tap("注册账号");
        driver.run(1000);
        String account = register();
        driver.view("image-close").performClick();
        driver.run(2000);
        UserInfo user = UserInfoManager.getUserInfo(RuntimeEnvironment.getApplication());
        assertEquals(account, user.getLoginAccount());
        assertEquals(user.getOpenId(), MyActivity.loginAccount);
        assertNotNull("the float icon shows", driver.view("float-image-hover"));
    }
}
