package com.veldezo.zendanix.sdk.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.veldezo.zendanix.sdk.base.constant.Constants2;
import com.veldezo.zendanix.sdk.strongupdate.activity.GameUpdateActivity;
import com.veldezo.zendanix.sdk.strongupdate.download.DownloadConfig;
import com.veldezo.zendanix.sdk.strongupdate.install.UpdateChecker;
import com.veldezo.zendanix.stub.server.StubServer;
import com.zendanix.wsxy.xinkuai.R;

import mobi.zendanix.host.AppDriver;
import mobi.zendanix.integrate.channeldemo.MyActivity;
import mobi.zendanix.sdk.util.MetaDataUtil;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameSdkJobsTest {

    private AppDriver driver;

    @BeforeClass
    public static void server() throws Exception {
        AppDriver.startServer();
    }

    @After
    public void withdraw() {
        StubServer.publish(appRelease(), null);
        StubServer.publishFile("game.apk", null);
        MyActivity.loginAccount = "";
    }

    private static String appRelease() {
        return "app/" + MetaDataUtil.getInt(RuntimeEnvironment.getApplication(), Constants2.TjKeys.GAME_ID, 1);
    }

    /** A forced update to a newer build than this app, downloaded from the url. */
    private static void publishNewerBuild(String url) {
        JsonObject release = new JsonObject();
        release.addProperty("version_code", UpdateChecker.getVersionCode(RuntimeEnvironment.getApplication()) + 1);
        release.addProperty("update_url", url);
        release.addProperty("update_type", "1");
        StubServer.publish(appRelease(), release);
    }

    private void start() {
        driver = new AppDriver(System.out, null);
        driver.startToDemoScreen();
    }

    @Test
    public void unpaidOrderReachesPaymentListenerAsFailure() {
        start();
        assertTrue(driver.top() instanceof MyActivity);
        // the demo refuses to pay before a login; the account is what a login leaves there
        MyActivity.loginAccount = "demo01";
        ((EditText) driver.top().findViewById(R.id.et_demo_zendanix_money)).setText("6");
        ((EditText) driver.top().findViewById(R.id.et_demo_zendanix_pay_id)).setText("gold60");
        ((EditText) driver.top().findViewById(R.id.et_demo_zendanix_pay_name)).setText("60 黄金");

        assertTrue(driver.tap("支付"));
        driver.run(1000);

        assertTrue("the payment plug-in's unpaid answer reached onPayFailed", ShadowToast.showedToast("支付失败"));
        assertFalse(ShadowToast.showedToast("支付成功"));
    }

    /** With no payment plug-in loaded (its load failed, or has not run yet) the order still ends in a failure. */
    @Test
    public void orderWithoutPaymentPlugInReachesPaymentListenerAsFailure() throws Exception {
        start();
        Field payable = GameSdkManager.class.getDeclaredField("payable");
        payable.setAccessible(true);
        payable.set(GameSdkManager.getInstance(), null);
        MyActivity.loginAccount = "demo01";
        ((EditText) driver.top().findViewById(R.id.et_demo_zendanix_money)).setText("6");

        assertTrue(driver.tap("支付"));
        driver.run(1000);

        assertTrue(ShadowToast.showedToast("支付失败"));
    }

    /** The denial's dialog stays on the back key; its 取消 goes on into the game. */
    @Test
    public void deniedPermissionsDialogClosesOnlyByItsButtons() {
        driver = new AppDriver(System.out, null);
        driver.launch();
        driver.run(8000);
        driver.tap("同意");
        driver.run(1000);
        driver.answerPermissions(false);
        driver.run(1000);
        driver.back();
        driver.run(1000);
        assertTrue(driver.shows("你已选择拒绝获取权限"));

        assertTrue(driver.tap("取消"));
        driver.run(5000);
        assertTrue(driver.top() instanceof MyActivity);
    }

    @Test
    public void amountThatIsNoWholeNumberIsRefused() {
        start();
        MyActivity.loginAccount = "demo01";
        ((EditText) driver.top().findViewById(R.id.et_demo_zendanix_money)).setText("1.5");

        assertTrue(driver.tap("支付"));
        driver.run(1000);

        assertTrue(ShadowToast.showedToast("金额格式错误"));
        assertFalse(ShadowToast.showedToast("支付失败"));
    }

    @Test
    public void networkSettingsOpenedBeforeTheAgreementDoNotEnterTheGame() throws Exception {
        StubServer.running.stop();
        try {
            driver = new AppDriver(System.out, null);
            driver.launch();
            driver.run(8000);
            assertTrue(driver.tap("跳过"));
            driver.run(500);
            driver.back();
            driver.run(1000);
            assertFalse(driver.started.toString(), driver.started.contains(MyActivity.class.getName()));
        } finally {
            StubServer.running.start(URI.create(Constants2.SERVER).getPort());
        }
        assertTrue(driver.tap("重试"));
        driver.run(3000);
        assertTrue("the policy is asked for once the network is back", driver.tap("同意"));
        driver.run(1000);
        driver.answerPermissions(true);
        driver.run(5000);
        assertTrue(driver.top() instanceof MyActivity);
    }

    @Test
    public void newerPublishedBuildOpensUpdateScreen() {
        publishNewerBuild(Constants2.SERVER + "/h1/page/game.apk");

        start();

        assertTrue(driver.started.toString(), driver.started.contains(GameUpdateActivity.class.getName()));
    }

    @Test
    public void startedUpdateDownloadsPublishedBuildAndOpensInstaller() throws Exception {
        // the build: this app's own package archive as aapt made it, so the package manager can read it
        byte[] apk = Files.readAllBytes(Paths.get("target/resources.ap_"));
        StubServer.publishFile("game.apk", apk);
        String url = Constants2.SERVER + "/h1/download/game.apk";
        publishNewerBuild(url);
        start();
        assertTrue(driver.top() instanceof GameUpdateActivity);

        assertTrue(driver.tap("立即更新"));
        driver.run(100);
        // Robolectric's network is a mobile one: the SDK asks before using mobile data
        assertTrue(driver.tap("继续下载"));
        for (int i = 0; i < 100 && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }

        File downloaded = new File(DownloadConfig.getFilePath(RuntimeEnvironment.getApplication(), url));
        assertArrayEquals(apk, Files.readAllBytes(downloaded.toPath()));
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.zendanix.wsxy.xinkuai.zendanix.fileprovider", install.getData().getAuthority());
    }

    @Test
    public void failedUpdateDownloadOffersRetryAndExit() throws Exception {
        publishNewerBuild(Constants2.SERVER + "/h1/download/missing.apk");
        start();

        assertTrue(driver.tap("立即更新"));
        driver.run(100);
        assertTrue(driver.tap("继续下载"));
        for (int i = 0; i < 100 && !driver.shows("重试"); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }

        assertTrue("the failed download leaves a way to retry", driver.shows("重试"));
        assertTrue(driver.shows("退出"));
    }

    @Test
    public void deviceCollectionCompletesWithTheChannelFields() throws Exception {
        start();
        for (int i = 0; i < 20 && ShadowLog.getLogsForTag("DevicePlugin").isEmpty(); i++) {
            driver.run(200);
        }

        // the device-collection plug-in got the JSON once, when both checks had ended their process
        assertEquals(1, ShadowLog.getLogsForTag("DevicePlugin").size());
        JSONObject device = new JSONObject(ShadowLog.getLogsForTag("DevicePlugin").get(0).msg.replace("device info: ", ""));
        assertEquals("2.1.1", device.getString("_channel_ver"));
        assertEquals("1", device.getString("channel_id"));
        assertEquals("zendanix", device.getString("channel_label"));
        assertEquals("1.0.0", device.getString("_plugin_ver"));
        assertEquals(1, device.getInt("detect"));
    }
}
