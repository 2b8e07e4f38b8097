package com.veldezo.zendanix.sdk.game.floatview;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.veldezo.zendanix.sdk.base.constant.Constants2;
import com.veldezo.zendanix.stub.server.StubServer;

import mobi.zendanix.host.AppDriver;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The user centre's wallet (我的账户), which the init config offers with vouchers / wangyoubi / points. */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {

    @BeforeClass
    public static void server() throws Exception {
        AppDriver.startServer();
        StubServer.publish("config/1", JsonParser.parseString("{\"vouchers\":\"1\",\"wangyoubi\":\"1\",\"points\":\"1\"}").getAsJsonObject());
        StubServer.publish("voucher/1", JsonParser.parseString("{\"count\":3}").getAsJsonObject());
    }

    /** After a registration, the float icon's user centre opens 我的钱包 with the account's 3 vouchers. */
    @Test
    public void walletShowsTheVoucherCount() {
        AppDriver driver = new AppDriver(System.out, null);
        driver.startToDemoScreen();
        driver.tap("登录");
        driver.run(2000);
        driver.register();
        driver.view("image-close").performClick();
        driver.run(2000);
        driver.touch(driver.view("float-image-hover"));
        driver.run(1000);
        assertTrue(driver.tap(Constants2.DialogStrings.MY_ACCOUNT_TEXT));
        driver.run(1000);
        assertTrue(driver.shows(Constants2.DialogStrings.WALLET_TITLE));
        assertTrue(driver.shows(Constants2.DialogStrings.VOUCHERS_LABEL));
        assertTrue(shows(driver.top().getWindow().getDecorView(), "3"));
    }

    /** Whether a shown text view has exactly this text. */
    private static boolean shows(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) {
            return true;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (shows(((ViewGroup) v).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }
}
