package com.veldezo.zendanix.sdk.game.floatview;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.JsonParser;
import com.veldezo.zendanix.stub.server.StubServer;

import java.util.List;

import mobi.zendanix.host.AppDriver;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Theme 1's float icon, which opens a menu beside it (a class of its own: the theme is the game's config). */
@RunWith(RobolectricTestRunner.class)
public class FloatMenuJobsTest {

    /** The game's theme is "blue" (theme 1). */
    @BeforeClass
    public static void server() throws Exception {
        AppDriver.startServer();
        StubServer.publish("config/1", JsonParser.parseString("{'extra':{'info':'blue'}}").getAsJsonObject());
    }

    /** After a login the icon opens its menu; a touch outside slides it out and takes its window away, and the icon opens it again. */
    @Test
    public void floatMenuClosesItsWindowAndOpensAgain() {
        AppDriver driver = new AppDriver(System.out, null);
        driver.startToDemoScreen();
        driver.tap("登录");
        driver.run(1000);
        driver.tap("进入游戏");
        driver.run(2000);
        driver.view("image-close").performClick(); // the real-name prompt, not now
        driver.run(1000);
        int shown = driver.windows().size();

        driver.touch(driver.view("float-image-hover"));
        driver.run(1000);
        List<View> windows = driver.windows();
        assertEquals(shown + 1, windows.size());
        long t = SystemClock.uptimeMillis();
        windows.get(windows.size() - 1).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
        driver.run(1000);
        assertEquals(shown, driver.windows().size());

        driver.touch(driver.view("float-image-hover"));
        driver.run(1000);
        assertEquals(shown + 1, driver.windows().size());
    }
}
