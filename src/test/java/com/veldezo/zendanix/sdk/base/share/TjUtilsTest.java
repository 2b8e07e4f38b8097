package com.veldezo.zendanix.sdk.base.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.veldezo.zendanix.stub.server.StubServer;

import mobi.zendanix.host.AppDriver;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class TjUtilsTest {
    @BeforeClass
    public static void startServer() throws Exception {
        AppDriver.startServer();
    }

    @Test
    public void loginEventReachesStatisticsServerDecoded() throws Exception {
        // The app's GameApplication has run TjUtils.tjCreate; a login is reported as the SDK does after sign-in.
        String account = "acc" + System.nanoTime();
        TjUtils.login(RuntimeEnvironment.getApplication(), account, "user-7", "cp-7", 0);
        JsonObject login = null;
        for (int i = 0; i < 100 && login == null; i++) {
            Thread.sleep(50);
            for (String event : StubServer.running.statistics) {
                JsonObject e = JsonParser.parseString(event).getAsJsonObject();
                if ("login".equals(StubServer.str(e, "key")) && event.contains(account)) {
                    login = e.getAsJsonObject("data");
                }
            }
        }
        assertNotNull("no login event at /tj/event", login);
        assertEquals(account, StubServer.str(login, "_login_name"));
        assertEquals("user-7", StubServer.str(login, "_core_account"));
        assertEquals("cp-7", StubServer.str(login, "_sdk_open_id"));
        assertEquals("1", StubServer.str(login, "_game_id"));
    }

    /** The decoded events of that key the stand-in server has received (user actions come as lines of one upload). */
    private static List<JsonObject> received(String key) {
        List<JsonObject> found = new ArrayList<>();
        for (String upload : StubServer.running.statistics) {
            for (String line : upload.split("\r\n")) {
                JsonObject e = JsonParser.parseString(line).getAsJsonObject();
                if (key.equals(StubServer.str(e, "key"))) {
                    found.add(e.getAsJsonObject("data"));
                }
            }
        }
        return found;
    }

    @Test
    public void agreeTapOfTheStartArrivesDecodedAsUserAction() {
        AppDriver driver = new AppDriver(System.out, null);
        driver.startToDemoScreen();

        JsonObject agree = null;
        for (JsonObject action : received("smsdk_user_action")) {
            if (StubServer.str(action, "_user_action_event_id").equals("106")) {
                agree = action;
            }
        }
        assertNotNull("no user action of the 同意 tap at /tj/user_action", agree);
        assertEquals("privacy_policy_page", StubServer.str(agree, "ext_key"));
        assertEquals("1", StubServer.str(agree, "_user_action_result"));
        // the SDK id and channel of the SDK config
        assertEquals("rh_zendanix", StubServer.str(agree, "_sdk_id"));
        assertEquals("1", StubServer.str(agree, "channel_id"));
    }

    @Test
    public void loginReachesTheAdAttributionSdkItsSdkTypeEnables() {
        AppDriver driver = new AppDriver(System.out, null);
        driver.startToDemoScreen();
        driver.tap("登录");
        driver.run(1000);
        driver.view("register-agreement-checkbox").performClick();
        driver.tap("进入游戏");
        for (int i = 0; i < 20 && ShadowLog.getLogsForTag("stub.HIOSDK").size() < 2; i++) {
            driver.run(200);
        }
        String coreUser = UserInfoManager.getUserInfo(RuntimeEnvironment.getApplication()).getCoreUser();

        // HIO is one of the attribution SDKs only a type A or B SDK id enables
        assertEquals("USER_LOGIN {user_id=" + coreUser + "}", ShadowLog.getLogsForTag("stub.HIOSDK").get(1).msg);
    }

    @Test
    public void appStartIsReportedOnce() throws Exception {
        AppDriver driver = new AppDriver(System.out, null);
        driver.startToDemoScreen();
        assertEquals(1, received("start_app").size());

        // the next start of the same install reports none
        RuntimeEnvironment.getApplication().onCreate();
        Thread.sleep(1000);
        assertEquals(1, received("start_app").size());
    }
}
