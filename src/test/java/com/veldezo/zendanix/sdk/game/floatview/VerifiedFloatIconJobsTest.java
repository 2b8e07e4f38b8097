package com.veldezo.zendanix.sdk.game.floatview;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.veldezo.zendanix.sdk.game.floatview.center.OtherActivity;

import mobi.zendanix.host.AppDriver;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A verified account's float icon (a class of its own: the device then keeps a verified account). */
@RunWith(RobolectricTestRunner.class)
public class VerifiedFloatIconJobsTest {

    private AppDriver driver;

    @BeforeClass
    public static void server() throws Exception {
        AppDriver.startServer();
    }

    private void start() {
        driver = new AppDriver(System.out, null);
        driver.startToDemoScreen();
    }

    /**
     * An account verified at its login's real-name prompt (an adult) keeps the float icon, without
     * the red dot, and the icon opens its user centre.
     */
    @Test
    public void verifiedAccountsFloatIconOpensUserCentre() {
        start();
        driver.tap("登录");
        driver.run(2000);
        String account = driver.register();
        ((EditText) driver.view("certification-edit-name")).setText("王大明");
        ((EditText) driver.view("certification-edit-id")).setText("110101199003071233");
        driver.tap("立即认证");
        driver.run(3000);
        View icon = driver.view("float-image-hover");
        assertNotNull("the float icon shows for a verified account", icon);
        driver.touch(icon);
        driver.run(1000);
        assertTrue(driver.top() instanceof OtherActivity);
        assertTrue(driver.shows("账号 : " + account));
    }
}
