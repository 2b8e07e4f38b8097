package com.veldezo.zendanix.sdk.game.floatview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.veldezo.zendanix.sdk.base.constant.Constants2;
import com.veldezo.zendanix.sdk.game.floatview.center.OtherActivity;
import com.veldezo.zendanix.sdk.game.login.activity.LoginActivity;
import com.veldezo.zendanix.sdk.game.login.activity.RegisterActivity;

import java.net.HttpURLConnection;
import java.net.URL;

import mobi.zendanix.host.AppDriver;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The user centre's 礼包 and 消息 tabs are web pages of the platform (Constants2.UrlKeys.giftUrl,
 * msgsUrl): the SDK shows them in its web view and sends no command of its own for them.
 */
@RunWith(RobolectricTestRunner.class)
public class CentrePagesJobsTest {

    private AppDriver driver;

    @BeforeClass
    public static void server() throws Exception {
        AppDriver.startServer();
    }

    /** After a login, the float icon opens the user centre; 礼包 and 消息 load their stand-in pages. */
    @Test
    public void giftAndMessageTabsLoadTheirPages() throws Exception {
        driver = new AppDriver(System.out, null);
        driver.startToDemoScreen();
        driver.tap("登录");
        driver.run(2000);
        if (driver.top() instanceof LoginActivity) {
            driver.tap("注册账号");
            driver.run(1000);
        }
        assertTrue(driver.top() instanceof RegisterActivity);
        driver.register();
        driver.view("image-close").performClick();
        driver.run(2000);

        View icon = driver.view("float-image-hover");
        driver.touch(icon);
        driver.run(1000);
        assertTrue(driver.top() instanceof OtherActivity);

        assertTrue(driver.tap(Constants2.DialogStrings.giftTab));
        driver.run(1000);
        assertPage(Constants2.UrlKeys.giftUrl);
        assertTrue(driver.tap(Constants2.DialogStrings.msgsTab));
        driver.run(1000);
        assertPage(Constants2.UrlKeys.msgsUrl);
    }

    /** The shown web view has the url, and the stand-in answers it with a page. */
    private void assertPage(String url) throws Exception {
        assertEquals(url, driver.shownPage());
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, c.getResponseCode());
        assertTrue(c.getContentType().startsWith("text/html"));
    }
}
