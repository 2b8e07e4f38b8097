package mobi.zendanix.integrate.channeldemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.veldezo.zendanix.sdk.game.GameSdkManager;

import java.util.Arrays;

import mobi.zendanix.host.AppDriver;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyActivityTest {

    private AppDriver driver;

    @BeforeClass
    public static void server() throws Exception {
        AppDriver.startServer();
    }

    private void start() {
        driver = new AppDriver(System.out, null);
        driver.startToDemoScreen();
    }

    @Test
    public void launcherReachesDemoScreenThroughSplashChainAndSdkInitSucceeds() {
        start();

        assertEquals(Arrays.asList("mobi.zendanix.integrate.activity.view.SplashActivity",
                "com.veldezo.zendanix.sdk.game.splash.SplashActivity",
                MyActivity.class.getName()), driver.started);
        assertTrue(driver.top() instanceof MyActivity);
        assertTrue("init success reached gameSDKInitListener", ShadowToast.showedToast("初始化成功"));
    }

    @Test
    public void createRoleButtonReportsRoleToSdk() {
        start();
        driver.show();

        assertTrue(driver.tap("创建角色上传用户信息"));
        driver.run(500);

        assertEquals("无名1", GameSdkManager.getInstance().roleName);
        assertEquals("十一区XXX", GameSdkManager.getInstance().serverName);
    }
}
