package com.veldezo.zendanix.sdk.game.login;

import static org.junit.Assert.assertTrue;

import com.google.gson.JsonParser;
import com.veldezo.zendanix.sdk.game.login.activity.ProhibitionLoginLoadActivity;
import com.veldezo.zendanix.stub.server.StubServer;

import java.nio.charset.StandardCharsets;

import mobi.zendanix.host.AppDriver;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProhibitionJobsTest {

    /** The game's init config refuses login ("2"); the platform offers the wjy app's build for download. */
    @BeforeClass
    public static void server() throws Exception {
        AppDriver.startServer();
        StubServer.publish("config/1", JsonParser.parseString("{'login':'2'}").getAsJsonObject());
        publishDownload("wangjinyou.apk");
        StubServer.publishFile("wangjinyou.apk", "a build of 26 bytes, or so".getBytes(StandardCharsets.UTF_8));
    }

    /** 登录 shows that login is refused; 打开客户端登录 opens the prohibition page, which downloads the app's build whole. */
    @Test
    public void refusedLoginOpensProhibitionPageAndItsDownload() {
        AppDriver driver = new AppDriver(System.out, null);
        driver.startToDemoScreen();
        driver.tap("登录");
        driver.run(1000);
        assertTrue(driver.shows("登录受限"));
        driver.tap("打开客户端登录");
        driver.run(3000);
        assertTrue(driver.top() instanceof ProhibitionLoginLoadActivity);
        assertTrue(driver.shows("26 B/26 B"));
        assertTrue(ShadowToast.showedToast("下载完成，开始安装"));
    }

    /** A build the platform names but does not serve: the page says the download failed. */
    @Test
    public void failedDownloadOnProhibitionPageIsShown() {
        publishDownload("missing.apk");
        try {
            AppDriver driver = new AppDriver(System.out, null);
            driver.startToDemoScreen();
            driver.tap("登录");
            driver.run(1000);
            driver.tap("打开客户端登录");
            driver.run(3000);
            assertTrue(ShadowToast.showedToast("下载失败"));
        } finally {
            publishDownload("wangjinyou.apk");
        }
    }

    private static void publishDownload(String url) {
        StubServer.publish("download", JsonParser.parseString(
                "{'TITLE':'万精游','VERSION_CODE':'10','VERSION_NAME':'1.0','DOWNLOAD_URL':'" + url + "'}").getAsJsonObject());
    }
}
