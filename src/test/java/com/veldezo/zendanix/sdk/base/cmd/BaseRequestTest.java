package com.veldezo.zendanix.sdk.base.cmd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Looper;

import com.veldezo.zendanix.sdk.base.constant.Constants2;
import com.veldezo.zendanix.sdk.base.net.ResponseCallback;
import com.veldezo.zendanix.sdk.base.share.LocalStorageMain;
import com.veldezo.zendanix.stub.server.StubServer;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import mobi.zendanix.host.AppDriver;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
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

    /** A command on host two at a path only these tests serve. */
    static class CmdProbe extends BaseRequest<CommonParams, BaseRequest.BaseResponse> {
        static final String URL = Constants2.UrlKeys.hostTwo + "/test/probe";

        @Override
        protected String getUrl() {
            return URL;
        }
    }

    /** The hosts the probe path was asked on, as "/h2" or "/b2". */
    private final List<String> hosts = new CopyOnWriteArrayList<>();

    /** Sends the probe and runs the main looper until the callback is reached: [result, "code msg"]. */
    private Object[] probe() throws Exception {
        final Object[] got = new Object[2];
        Context app = RuntimeEnvironment.getApplication();
        new CmdProbe().execute(app, CommonParams.create(app), new ResponseCallback<BaseRequest.BaseResponse>() {
            @Override
            public void onSuccess(BaseRequest.BaseResponse data, String tag) {
                got[0] = data;
            }

            @Override
            public void onFailure(int code, String msg, String tag) {
                got[1] = code + " " + msg;
            }
        });
        for (int i = 0; i < 200 && got[0] == null && got[1] == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return got;
    }

    private long lastTwo() {
        return LocalStorageMain.getInstance(RuntimeEnvironment.getApplication()).getLong(Constants2.StorageKeys.lastTwo, 0);
    }

    @Test
    public void failedPrimaryHostFallsBackToMappedHostWhichIsUsedForFiveMinutes() throws Exception {
        // The primary host answers 500 (the command throws); the mapped host answers.
        StubServer.running.on(CmdProbe.URL, (req, base) -> {
            String host = base.substring(base.lastIndexOf('/'));
            hosts.add(host);
            if (host.equals("/h2")) {
                throw new IllegalStateException("primary host down");
            }
            return StubServer.reply("0", "from " + host, null);
        });
        long before = System.currentTimeMillis();
        Object[] got = probe();
        assertEquals(null, got[1]);
        assertEquals("from /b2", ((BaseRequest.BaseResponse) got[0]).message);
        assertEquals(Arrays.asList("/h2", "/b2"), hosts);
        long stored = lastTwo();
        assertTrue(stored >= before && stored <= System.currentTimeMillis());

        // Within five minutes the next request goes straight to the mapped host.
        hosts.clear();
        assertEquals(null, probe()[1]);
        assertEquals(Arrays.asList("/b2"), hosts);

        // Past five minutes the primary host is tried first again, and the fallback renews the time.
        LocalStorageMain.getInstance(RuntimeEnvironment.getApplication()).putLong(Constants2.StorageKeys.lastTwo, before - 300001L);
        hosts.clear();
        assertEquals(null, probe()[1]);
        assertEquals(Arrays.asList("/h2", "/b2"), hosts);
        assertTrue(lastTwo() >= before);
    }

    @Test
    public void errorCodeReplyReachesCallerWithServerMessageAndIsNotRetried() throws Exception {
        StubServer.running.on(CmdProbe.URL, (req, base) -> {
            hosts.add(base.substring(base.lastIndexOf('/')));
            return StubServer.reply("1", "账号不存在", null);
        });
        Object[] got = probe();
        // BaseRequest hands every parsed reply to onSuccess; callers check code "0" themselves.
        assertEquals(null, got[1]);
        BaseRequest.BaseResponse reply = (BaseRequest.BaseResponse) got[0];
        assertEquals("1", reply.code);
        assertEquals("账号不存在", reply.message);
        assertEquals(Arrays.asList("/h2"), hosts);
        assertEquals(0, lastTwo());
    }
}
