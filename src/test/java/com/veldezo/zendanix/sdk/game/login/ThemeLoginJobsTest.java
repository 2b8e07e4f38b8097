package com.veldezo.zendanix.sdk.game.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonParser;
import com.veldezo.zendanix.sdk.base.share.UserInfoManager;
import com.veldezo.zendanix.sdk.game.login.dialog2.LoginDialog;
import com.veldezo.zendanix.sdk.game.login.dialog2.SmsLoginView;
import com.veldezo.zendanix.sdk.game.login.util.LoginCredentialStore;
import com.veldezo.zendanix.stub.server.StubServer;

import mobi.zendanix.host.AppDriver;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ThemeLoginJobsTest {

    private AppDriver driver;

    /** The game's theme is "blue" (theme 1). */
    @BeforeClass
    public static void server() throws Exception {
        AppDriver.startServer();
        StubServer.publish("config/1", JsonParser.parseString("{'extra':{'info':'blue'}}").getAsJsonObject());
    }

    /**
     * Under theme 1 the account registered first logs in again through LoginDialog with its saved
     * password after 登出, with 保存密码 turned off, and a phone logs in through SmsLoginView (短信登录).
     */
    @Test
    public void themeOneLoginDialogAndSmsLoginView() {
        driver = new AppDriver(System.out, null);
        driver.startToDemoScreen();
        driver.tap("登录");
        driver.run(1000);
        String account = ((EditText) driver.view("首位为字母")).getText().toString();
        driver.tap("进入游戏");
        driver.run(2000);
        logout();

        assertTrue(shown(driver.top().getWindow().getDecorView(), LoginDialog.class));
        // 保存密码 tapped once: this login keeps no password
        assertTrue(driver.tap("保存密码"));
        driver.tap("登录");
        driver.run(2000);
        assertEquals(account, UserInfoManager.getUserInfo(RuntimeEnvironment.getApplication()).getLoginAccount());
        assertEquals("", LoginCredentialStore.getSavedPassword(RuntimeEnvironment.getApplication()));
        logout();

        driver.tap("短信登录");
        assertTrue(shown(driver.top().getWindow().getDecorView(), SmsLoginView.class));
        ((EditText) driver.view("输入手机号")).setText("13700003333");
        driver.tap("发送");
        driver.run(1000);
        ((EditText) driver.view("请输入验证码")).setText(StubServer.running.smsCodes.get("13700003333"));
        driver.tap("登录");
        driver.run(2000);
        assertEquals("13700003333", UserInfoManager.getUserInfo(RuntimeEnvironment.getApplication()).getLoginAccount());
    }

    /** The real-name prompt closed, then 登出, which opens the login screen. */
    private void logout() {
        driver.view("image-close").performClick();
        driver.run(1000);
        driver.tap("登出");
        driver.run(1000);
    }

    private static boolean shown(View v, Class<?> type) {
        if (type.isInstance(v) && v.isShown()) {
            return true;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (shown(((ViewGroup) v).getChildAt(i), type)) {
                return true;
            }
        }
        return false;
    }
}
