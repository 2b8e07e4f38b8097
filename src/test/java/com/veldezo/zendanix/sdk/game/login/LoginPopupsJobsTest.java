package com.veldezo.zendanix.sdk.game.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ImageView;

import com.google.gson.JsonParser;
import com.veldezo.zendanix.sdk.base.constant.Constants2;
import com.veldezo.zendanix.sdk.base.util.DownloadUtils;
import com.veldezo.zendanix.stub.server.StubServer;

import mobi.zendanix.host.AppDriver;
import mobi.zendanix.integrate.channeldemo.MyActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginPopupsJobsTest {

    /** The game's init config turns on the announcement, the login image and the activation code; the platform holds one of each. */
    @BeforeClass
    public static void server() throws Exception {
        AppDriver.startServer();
        publish("config/1", "{'login_msg_window':'1','login_pic_window':'1','activate_code':'1'}");
        publish("announcement/1", "{'id':'7','content':{'title':'开服公告','content':'新服今日开放','pop_up_mode':'1'}}");
        publish("login_pop/1", "{'title':'活动','link_taxomony':'3','link':'','image_url_arr':{'image_url_img_0':'pop.png'}}");
        publish("activation/1", "{'codes':['ZX2026']}");
    }

    private static void publish(String key, String json) {
        StubServer.publish(key, JsonParser.parseString(json).getAsJsonObject());
    }

    /** The login image's download (DownloadService): one that fails is neither called done nor installed; a served build is. */
    @Test
    public void failedDownloadIsNotInstalled() {
        AppDriver driver = new AppDriver(System.out, null);
        driver.startToDemoScreen();
        DownloadUtils.startDownloadService(driver.top(), Constants2.SERVER + "/h2/download/missing.apk");
        driver.run(1000);
        assertFalse(ShadowToast.showedToast("下载完成"));

        StubServer.publishFile("served.apk", new byte[] {1, 2, 3});
        DownloadUtils.startDownloadService(driver.top(), Constants2.SERVER + "/h2/download/served.apk");
        driver.run(1000);
        assertTrue(ShadowToast.showedToast("下载完成"));
    }

    /**
     * After a registration's login: the announcement, closed; then the login image, closed; then
     * the activation code, which refuses a code the platform does not hold and takes its own.
     * Only then the login goes on to the real-name prompt and the game.
     */
    @Test
    public void announcementThenLoginImageThenActivationCode() throws InterruptedException {
        AppDriver driver = new AppDriver(System.out, null);
        driver.startToDemoScreen();
        driver.tap("登录");
        driver.run(1000);
        driver.register();
        assertTrue(driver.shows("开服公告"));
        driver.tap("dialog-image-close");
        driver.run(2000);

        assertFalse(driver.shows("开服公告"));
        ImageView image = (ImageView) driver.view("dialog-image-close").getRootView().findViewById(0x2);
        assertNotNull("the login image shows", image.getDrawable());
        driver.tap("dialog-image-close");
        driver.run(2000);

        assertTrue(driver.shows("激活码激活"));
        ((EditText) driver.view("请输入激活码")).setText("WRONG1");
        driver.tap("进入游戏");
        driver.run(1000);
        assertTrue(ShadowToast.showedToast("激活码无效"));
        assertTrue(driver.shows("激活码激活"));
        Thread.sleep(3000); // the button takes one tap in 3 s of the wall clock
        ((EditText) driver.view("请输入激活码")).setText("ZX2026");
        driver.tap("进入游戏");
        driver.run(2000);
        assertFalse(driver.shows("激活码激活"));
        assertNotNull("the real-name prompt follows", driver.view("image-close"));
        assertEquals("", MyActivity.loginAccount);
    }
}
