/*
 * Static helpers that open the floating-ball center pages from a given Activity. The OtherActivity
 * pages are chosen by a "type" string extra, while the recharge page is handed off to WjyLauncher
 * instead of OtherActivity.
 */
package com.veldezo.zendanix.sdk.game.floatview;

import android.app.Activity;
import android.content.Intent;

import com.veldezo.zendanix.sdk.base.constant.Constants2;
import com.veldezo.zendanix.sdk.game.floatview.center.OtherActivity;
import com.veldezo.zendanix.sdk.wjy.WjyLauncher;

public class FloatNavigator {
    public static void openCertificationPhone(Activity activity) {
        Intent intent = new Intent(activity, OtherActivity.class);
        intent.putExtra("type", "certification_phone");
        activity.startActivity(intent);
    }

    public static void openChangePassword(Activity activity) {
        Intent intent = new Intent(activity, OtherActivity.class);
        intent.putExtra("type", "change_password");
        // Only this page also passes EXTRA_MODE, with the value 1, besides its type.
        intent.putExtra(Constants2.IntentExtras.EXTRA_MODE, 1);
        activity.startActivity(intent);
    }

    /** 钱包页：网游币、代金券、积分 */
    public static void showFinanceManager(Activity activity) {
        Intent intent = new Intent(activity, OtherActivity.class);
        intent.putExtra("type", OtherActivity.TYPE_MY_ACCOUNT);
        activity.startActivity(intent);
    }

    /** 网游币充值在万精游的充值页完成 */
    public static void showWangyoubiRecharge(Activity activity) {
        WjyLauncher.openRechargePage(activity);
    }
}
