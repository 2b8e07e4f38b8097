package com.veldezo.zendanix.sdk.base.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.veldezo.zendanix.stub.server.StubServer;

import mobi.zendanix.host.AppDriver;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
}
