package com.veldezo.zendanix.sdk.game.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.google.gson.JsonParser;
import com.veldezo.zendanix.sdk.base.share.UserInfoManager;
import com.veldezo.zendanix.stub.server.StubServer;

import mobi.zendanix.host.AppDriver;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ImageCodeJobsTest {

    /** The platform asks for the image code before it sends an SMS code. */
    @BeforeClass
    public static void server() throws Exception {
        AppDriver.startServer();
        StubServer.publish("captcha", JsonParser.parseString("{'sms':'1'}").getAsJsonObject());
    }

    /**
     * SMS login: the first 发送 is answered with the image code's row and picture; a wrong code is
     * asked for again, the pictured one sends the SMS code, which logs the phone in.
     */
    @Test
    public void imageCodeAskedThenAcceptedForSmsLogin() throws InterruptedException {
        AppDriver driver = new AppDriver(System.out, null);
        driver.startToDemoScreen();
        driver.tap("登录");
        driver.run(1000);
        driver.back(); // the register screen a new device opens, to the login screen
        driver.run(1000);
        driver.tap("手机号登录");
        ((EditText) driver.view("输入手机号")).setText("13900002222");
        driver.tap("发送");
        driver.run(1000);
        assertTrue(ShadowToast.showedToast("请输入图形验证码"));
        assertNull(StubServer.running.smsCodes.get("13900002222"));
        String code = StubServer.running.captchas.values().iterator().next();

        ((EditText) driver.view("请输入图片验证码")).setText(code.equals("0000") ? "1111" : "0000");
        Thread.sleep(3000); // the send button takes one tap in 3 s of the wall clock
        driver.tap("发送");
        driver.run(1000);
        assertNull(StubServer.running.smsCodes.get("13900002222"));

        code = StubServer.running.captchas.values().iterator().next();
        ((EditText) driver.view("请输入图片验证码")).setText(code);
        Thread.sleep(3000);
        driver.tap("发送");
        driver.run(1000);
        ((EditText) driver.view("请输入验证码")).setText(StubServer.running.smsCodes.get("13900002222"));
        driver.tap("登录");
        driver.run(2000);
        assertEquals("13900002222", UserInfoManager.getUserInfo(RuntimeEnvironment.getApplication()).getLoginAccount());
    }
}
