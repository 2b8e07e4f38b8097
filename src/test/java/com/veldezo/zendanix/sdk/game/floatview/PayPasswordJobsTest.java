package com.veldezo.zendanix.sdk.game.floatview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.veldezo.zendanix.sdk.base.constant.Constants2;
import com.veldezo.zendanix.sdk.base.share.UserInfoManager;
import com.veldezo.zendanix.stub.server.StubServer;

import mobi.zendanix.host.AppDriver;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** 账号安全 → 修改密码 → 支付密码: the pay password, set by the SMS code sent to the bound phone. */
@RunWith(RobolectricTestRunner.class)
public class PayPasswordJobsTest {

    @BeforeClass
    public static void server() throws Exception {
        AppDriver.startServer();
    }

    /**
     * A new account binds a phone; the pay-password tab sends a code to it (service 4), refuses a
     * wrong code, and with the right one stores the pay password the reply returns.
     */
    @Test
    public void payPasswordSetByTheBoundPhonesCode() {
        AppDriver driver = new AppDriver(System.out, null);
        driver.startToDemoScreen();
        driver.tap("登录");
        driver.run(2000);
        driver.register();
        driver.view("image-close").performClick();
        driver.run(2000);
        driver.touch(driver.view("float-image-hover"));
        driver.run(1000);
        driver.tap("账号安全");
        driver.run(1000);
        String phone = "13700004444";
        driver.tap("手机");
        driver.run(1000);
        driver.bindPhone(phone);

        assertTrue(driver.tap("修改密码"));
        driver.run(1000);
        assertTrue(driver.tap(Constants2.DialogStrings.SEND_VERIFY_CODE));
        driver.run(1000);
        String code = StubServer.running.smsCodes.get(phone);
        ((EditText) driver.view(Constants2.DialogStrings.VERIFY_CODE_HINT)).setText(code.equals("0000") ? "0001" : "0000");
        ((EditText) driver.view("6-20位的密码")).setText("pay654321");
        driver.tap(Constants2.DialogStrings.SUBMIT_PAY_PASSWORD);
        driver.run(1000);
        assertTrue(ShadowToast.showedToast("验证码错误"));
        ((EditText) driver.view(Constants2.DialogStrings.VERIFY_CODE_HINT)).setText(code);
        driver.tap(Constants2.DialogStrings.SUBMIT_PAY_PASSWORD);
        driver.run(1000);
        assertTrue(driver.shows(Constants2.DialogStrings.PAY_PASSWORD_CHANGED));
        assertEquals("", storedPayPassword());
        driver.tap(Constants2.DialogStrings.CONFIRM);
        driver.run(1000);
        assertEquals(64, storedPayPassword().length()); // as the stand-in keeps it, hashed
    }

    /** The coin_pwd of the account the SDK keeps ("" when none). */
    private static String storedPayPassword() {
        JsonElement pwd = new Gson().toJsonTree(UserInfoManager.getUserInfo(RuntimeEnvironment.getApplication())).getAsJsonObject().get("coin_pwd");
        return pwd == null ? "" : pwd.getAsString();
    }
}
