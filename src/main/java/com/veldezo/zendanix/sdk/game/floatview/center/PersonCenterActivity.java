/*
 * Hosts UserCenterView as the personal-center screen and refreshes it when a child screen reports
 * success. The static current lets UserActivity close this screen, and onResume reapplies the
 * orientation from FloatBoxManager's landscape flag each time the activity returns to the
 * foreground.
 */
package com.veldezo.zendanix.sdk.game.floatview.center;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.veldezo.zendanix.sdk.base.activity.BaseActivity;
import com.veldezo.zendanix.sdk.base.util.DebugLog;
import com.veldezo.zendanix.sdk.game.floatview.FloatBoxManager;
import com.veldezo.zendanix.sdk.game.floatview.center.view.UserCenterView;

/**
 * 个人中心的Activity容器
 */
public class PersonCenterActivity extends BaseActivity {
    private UserCenterView centerView;

    /**
     * Set to the newest instance in onCreate and not cleared here; UserActivity finishes it when
     * asked for a type it cannot show.
     */
    public static Activity current;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        DebugLog.toLog("onActivityResult requestCode  = " + requestCode + ", resultCode = " + resultCode);
        // Only RESULT_OK with request code 1, 2 or 1211 triggers a refresh; any other result is
        // just logged.
        if (resultCode == RESULT_OK && (requestCode == 1 ||
                requestCode == 2 ||
                requestCode == 1211)) {
            if (centerView != null) {
                centerView.refresh();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        current = this;
        centerView = new UserCenterView(this);
        setContentView(centerView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Uses the static current as context, which is the most recently created instance.
            if (FloatBoxManager.getParam(current).isLandscapeMode) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
