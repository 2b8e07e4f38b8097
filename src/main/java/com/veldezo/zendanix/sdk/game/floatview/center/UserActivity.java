/*
 * Opens one user-center subpage chosen by the integer type_tag extra, after setting orientation
 * from FloatBoxManager's landscape flag. The static current points at the newest instance. A type
 * with no matching view closes this activity together with the PersonCenterActivity recorded as
 * current.
 */
package com.veldezo.zendanix.sdk.game.floatview.center;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.veldezo.zendanix.sdk.base.activity.BaseActivity;
import com.veldezo.zendanix.sdk.base.constant.Constants2;
import com.veldezo.zendanix.sdk.base.util.ToastUtils;
import com.veldezo.zendanix.sdk.game.floatview.FloatBoxManager;
import com.veldezo.zendanix.sdk.game.floatview.center.view.BaseCenterView;
import com.veldezo.zendanix.sdk.game.floatview.center.view.BindPhoneView;
import com.veldezo.zendanix.sdk.game.floatview.center.view.ServiceContactView;
import com.veldezo.zendanix.sdk.game.floatview.center.view.UnbindPhoneView2;
import com.veldezo.zendanix.sdk.game.floatview.center.view.UserPanelView;

public class UserActivity extends BaseActivity {
    public static UserActivity current;
    /**
     * Only LOGIN, BINDING, USER_INFO and RESET map to a view below; MAIN, NOTICE and SETTINGS fall
     * to the default case.
     */
    public static final int TYPE_MAIN = 1,
            TYPE_USER_INFO = 2,
            TYPE_BINDING = 3,
            TYPE_RESET = 4,
            TYPE_NOTICE = 5,
            TYPE_SETTINGS = 6,
            TYPE_LOGIN = 7;
    public static final String EXTRA_TYPE_TAG = "type_tag";
    private int type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        current = this;

        try {
            if (FloatBoxManager.getParam(this).isLandscapeMode) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        BaseCenterView centerView = null;
        Intent intent = getIntent();
        type = intent.getIntExtra(EXTRA_TYPE_TAG, 0);
        boolean isHaveBind = true;
        // The "visible" extra defaults to true and is passed only to the TYPE_LOGIN view.
        isHaveBind = intent.getBooleanExtra("visible", true);
        switch (type) {
            case TYPE_LOGIN:
                centerView = new ServiceContactView(this, isHaveBind);
                break;
            case TYPE_BINDING:
                centerView = new UserPanelView(this);
                break;
            case TYPE_USER_INFO:
                centerView = new BindPhoneView(this);
                break;
            case TYPE_RESET:
                centerView = new UnbindPhoneView2(this);
                break;
            // A missing extra reads as 0: a toast is shown and finish is called, then centerView
            // is still null, so the else branch below calls finish again and also closes
            // PersonCenterActivity.current.
            case 0:
                ToastUtils.showToast(getApplicationContext(), Constants2.DialogStrings.ERROR_TIP);
                finish();
                break;
            default:
                break;
        }

        // Example: type 5 (TYPE_NOTICE) reaches default, leaves centerView null, and both this
        // activity and the recorded personal center are finished.
        if (centerView != null) {
            setContentView(centerView);
        } else {
            finish();
            if (PersonCenterActivity.current != null) {
                PersonCenterActivity.current.finish();
            }
        }

    }

}
