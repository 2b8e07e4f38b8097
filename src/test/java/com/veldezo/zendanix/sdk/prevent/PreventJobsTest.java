package com.veldezo.zendanix.sdk.prevent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.veldezo.zendanix.sdk.base.bean.UserInfo;
import com.veldezo.zendanix.sdk.base.share.UserInfoManager;
import com.veldezo.zendanix.sdk.game.login.activity.LoginActivity;
import com.veldezo.zendanix.sdk.game.login.activity.RegisterActivity;
import com.veldezo.zendanix.stub.server.StubServer;

import java.time.Clock;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;

import mobi.zendanix.host.AppDriver;
import mobi.zendanix.integrate.channeldemo.MyActivity;
import mobi.zendanix.integrate.game.method.GameMethod;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PreventJobsTest {

    private AppDriver driver;

    @BeforeClass
    public static void server() throws Exception {
        AppDriver.startServer();
    }

    @After
    public void clear() {
        MyActivity.loginAccount = "";
        StubServer.running.clock = Clock.systemDefaultZone();
    }

    private void start() {
        driver = new AppDriver(System.out, null);
        driver.startToDemoScreen();
    }

    /** The shown views whose text, hint (EditText) or content description contains the text, top window first. */
    private ArrayList<View> shown(String text) {
        ArrayList<View> found = new ArrayList<>();
        for (View root : driver.windows()) {
            ArrayList<View> more = new ArrayList<>();
            root.findViewsWithText(more, text, View.FIND_VIEWS_WITH_TEXT | View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
            for (View v : root.getTouchables()) {
                if (v instanceof EditText && String.valueOf(((EditText) v).getHint()).contains(text)) {
                    more.add(v);
                }
            }
            for (View v : more) {
                if (v.isShown()) {
                    found.add(0, v);
                }
            }
        }
        return found;
    }

    private void submitRealName(String name, String idNumber) {
        ((EditText) shown("certification-edit-name").get(0)).setText(name);
        ((EditText) shown("certification-edit-id").get(0)).setText(idNumber);
        driver.tap("立即认证");
        driver.run(2000);
    }

    /**
     * 登录 on a new device opens registration. A device that keeps an unverified account (the SDK's
     * singletons outlive a test) logs it in again; the back arrow of its real-name prompt leaves it
     * for the login screen, whose 注册账号 opens registration.
     */
    private void openRegistration() {
        driver.tap("登录");
        driver.run(2000);
        if (!(driver.top() instanceof RegisterActivity)) {
            if (!(driver.top() instanceof LoginActivity)) {
                assertFalse("the kept account's real-name prompt", shown("image-close").isEmpty());
                ViewGroup titleBar = (ViewGroup) shown("image-close").get(0).getParent();
                for (int i = 0; i < titleBar.getChildCount(); i++) {
                    if (titleBar.getChildAt(i) instanceof ImageView && titleBar.getChildAt(i).isClickable()
                            && titleBar.getChildAt(i) != shown("image-close").get(0)) {
                        titleBar.getChildAt(i).performClick();
                    }
                }
                driver.run(1000);
            }
            driver.tap("注册账号");
            driver.run(1000);
        }
        assertTrue(driver.top() instanceof RegisterActivity);
    }

    /**
     * A new account's login stops at the real-name prompt. The server refuses a 15-digit ID number
     * with its message and takes an 18-digit one with a valid check character: an 11-year-old, on
     * a Tuesday morning (minors play Friday to Sunday, 20:00 to 21:00). The prompt closes, the login
     * reaches the game, the time-limit prompt shows at once, and the game's anti-addiction query
     * answers true. The verified account's next login shows no real-name prompt.
     */
    @Test
    public void realNameThenMinorsTimeLimit() {
        StubServer.running.clock = Clock.fixed(ZonedDateTime.of(2026, 12, 15, 10, 0, 0, 0, ZoneId.systemDefault()).toInstant(), ZoneId.systemDefault());
        start();
        openRegistration();
        String password = ((EditText) shown("6-20位的密码").get(0)).getText().toString();
        shown("register-agreement-checkbox").get(0).performClick();
        driver.tap("进入游戏");
        driver.run(2000);
        driver.tap("保存到相册");
        driver.run(2000);
        assertFalse("the real-name prompt shows", shown("certification-edit-id").isEmpty());
        assertEquals("", MyActivity.loginAccount);

        submitRealName("李小明", "110101201506123");
        assertTrue(ShadowToast.showedToast("身份证号码有误，请输入18位身份证号码"));
        assertFalse(shown("certification-edit-id").isEmpty());
        assertEquals("", MyActivity.loginAccount);

        submitRealName("李小明", "110101201506014564");
        assertTrue(shown("certification-edit-id").isEmpty());
        UserInfo user = UserInfoManager.getUserInfo(RuntimeEnvironment.getApplication());
        assertEquals("1", user.getIsVerified());
        assertEquals(user.getOpenId(), MyActivity.loginAccount);
        assertFalse(shown("您当前无法登录游戏").isEmpty());
        assertFalse(shown("周五、周六、周日的20时至21时").isEmpty());

        final Boolean[] state = new Boolean[1];
        GameMethod.getInstance().setGameSDKPreventAddictionListener(result -> state[0] = result);
        GameMethod.getInstance().checkPreventAddiction(driver.top(), true);
        driver.run(1000);
        assertEquals(Boolean.TRUE, state[0]);

        // 登出: the login screen (or, on a device that keeps the account, its login at once)
        MyActivity.loginAccount = "";
        driver.tap("登出");
        driver.run(2000);
        if (driver.top() instanceof LoginActivity) {
            ((EditText) shown("6-20位的密码").get(0)).setText(password);
            driver.tap("登录");
            driver.run(2000);
        }
        assertTrue("no real-name prompt", shown("certification-edit-id").isEmpty());
        assertEquals(user.getOpenId(), MyActivity.loginAccount);
    }
}
