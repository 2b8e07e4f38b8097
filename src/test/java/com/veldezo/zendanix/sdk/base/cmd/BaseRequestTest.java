package com.veldezo.zendanix.sdk.base.cmd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import com.veldezo.zendanix.sdk.base.constant.Constants2;
import com.veldezo.zendanix.sdk.base.net.ResponseCallback;

import mobi.zendanix.host.AppDriver;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseRequestTest {
    @BeforeClass
    public static void startServer() throws Exception {
        // The stand-in server on a free loopback port, set as zendanix.server before Constants2 loads.
        AppDriver.startServer();
    }

    @Test
    public void remarkMessageComesBackParsedFromTheServer() throws Exception {
        final Object[] got = new Object[2];
        new CmdInitRemarkMsg().execute(RuntimeEnvironment.getApplication(), CommonParams.create(RuntimeEnvironment.getApplication()),
                new ResponseCallback<CmdInitRemarkMsg.Results>() {
                    @Override
                    public void onSuccess(CmdInitRemarkMsg.Results data, String tag) {
                        got[0] = data;
                    }

                    @Override
                    public void onFailure(int code, String msg, String tag) {
                        got[1] = code + " " + msg;
                    }
                });
        // The request runs on AsyncTask's pool; its result is posted to the main looper.
        for (int i = 0; i < 100 && got[0] == null && got[1] == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(null, got[1]);
        CmdInitRemarkMsg.Results results = (CmdInitRemarkMsg.Results) got[0];
        assertNotNull(results);
        assertEquals("0", results.code);
        assertTrue(results.url, results.url.startsWith(Constants2.SERVER + "/h"));
        assertTrue(results.rightBottom.startsWith("SDK "));
    }
}
