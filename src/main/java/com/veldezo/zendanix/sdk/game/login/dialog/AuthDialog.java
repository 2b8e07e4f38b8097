/*
 * Builds a fixed 300x250 dp dialog that hosts a PhoneOneKeyRegisterView and turns its authorize
 * tap into a quick registration through LoginManager. On a tap it records the one-key-auth state
 * and then picks a phone number in one of two ways: from the login cache for this device ID, or,
 * when that is empty and authGetDeviceInfo is "1", from a certification request. Either way the
 * number goes to quickRegister together with authListener. If neither source is available, it logs
 * a failed click event and shows a failure toast. Closing through the view's close button or the
 * back key logs a click event and dismisses.
 */
package com.veldezo.zendanix.sdk.game.login.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;

import com.veldezo.zendanix.sdk.base.constant.DialogStrings;
import com.veldezo.zendanix.sdk.base.constant.PrefKeys;
import com.veldezo.zendanix.sdk.base.constant.StorageKeys;
import com.veldezo.zendanix.sdk.base.dialog.BaseDialog;
import com.veldezo.zendanix.sdk.base.net.ResponseCallback;
import com.veldezo.zendanix.sdk.base.share.LocalStorageMain;
import com.veldezo.zendanix.sdk.base.share.TjUtils;
import com.veldezo.zendanix.sdk.base.share.ViewCloseCallback;
import com.veldezo.zendanix.sdk.base.util.LoginCache;
import com.veldezo.zendanix.sdk.base.util.TaskExecutor;
import com.veldezo.zendanix.sdk.base.util.ToastUtils;
import com.veldezo.zendanix.sdk.base.util.ViewUtils;
import com.veldezo.zendanix.sdk.game.login.LoginManager;
import com.veldezo.zendanix.sdk.game.login.callback.LoginResultCallback;
import com.veldezo.zendanix.sdk.game.login.dialog2.PhoneOneKeyRegisterView;

public class AuthDialog extends BaseDialog {

    /**
     * Passed unchanged to requestCertification as its resource argument.
     */
    private int resource;
    private Context context;
    private LoginResultCallback authListener;
    /**
     * Time in ms of the last accepted authorize tap. It starts at 0, so the first tap always
     * passes the 3-second check.
     */
    private long lastTime = 0;

    public AuthDialog(Context context, int resource) {
        super(context);
        this.context = context;
        this.resource = resource;
    }

    public void setAuthListener(LoginResultCallback authListener) {
        this.authListener = authListener;
    }

    @Override
    protected void initView() {
        // The transparent outer container matches the inner card's 300x250 dp, becomes the content
        // view and centres the card.
        LinearLayout parentLayout = new LinearLayout(getContext());
        parentLayout.setBackgroundColor(Color.TRANSPARENT);
        LayoutParams parentLayoutParams = new LayoutParams(
                ViewUtils.getDip(getContext(), 300f),
                ViewUtils.getDip(getContext(), 250f));
        parentLayout.setOrientation(LinearLayout.HORIZONTAL);
        parentLayout.setGravity(Gravity.CENTER);
        parentLayout.setLayoutParams(parentLayoutParams);
        setContentView(parentLayout);

        RelativeLayout mainLayout = new RelativeLayout(context);
        mainLayout.setBackground(ViewUtils.createRoundBackground(context, Color.WHITE, 10));
        LayoutParams rootLayoutParams = new LayoutParams(
                ViewUtils.getDip(context, 300f),
                ViewUtils.getDip(context, 250f));
        mainLayout.setGravity(Gravity.CENTER);
        mainLayout.setLayoutParams(rootLayoutParams);

        parentLayout.addView(mainLayout);

        PhoneOneKeyRegisterView oneKeyRegisterView = new PhoneOneKeyRegisterView(context);
        oneKeyRegisterView.setCallback(new PhoneOneKeyRegisterView.OneKeyAuthCallback() {
            @Override
            public void onAuthorizeClick() {

                long curTIme = System.currentTimeMillis();
                // Debounce: a tap within 3000 ms of the last accepted one is dropped. For example,
                // with lastTime 10000 a tap at 12500 gives 2500 and returns, while a tap at 13000
                // is accepted and becomes the new lastTime.
                if (curTIme - lastTime < 3000) {
                    return;
                }
                lastTime = curTIme;

                //一键授权,则记录state为true
                LocalStorageMain.getInstance(context).putString(StorageKeys.ONE_KEY_AUTH_STATE, "true");

                // Reads the phone entry of the cached account for the current device ID. An empty
                // value and the literal "none" both count as no cached phone.
                String sdkTempPhone = LoginCache.findAccount(context, LoginManager.getInstance(context).getLoginParam(context).deviceId).get(PrefKeys.PHONE);
                // 已有缓存的手机号则直接快速注册
                if (!TextUtils.isEmpty(sdkTempPhone) && !"none".equals(sdkTempPhone)) {

                    // The dialog is dismissed before registration starts, so it is gone whatever
                    // quickRegister reports to authListener.
                    dismiss();
                    LoginManager.getInstance(context).quickRegister(context, sdkTempPhone, authListener, TjUtils.combinationString(context, curTIme));

                } else if ("1".equals(LoginManager.getInstance(context).getLoginParam(context).authGetDeviceInfo)) {

                    // 调用授权
                    LoginManager.getInstance(context).requestCertification(context, new ResponseCallback<String>() {

                        @Override
                        public void onFailure(int code, String data, String msg) {

                            String[] split = null;
                            // A non-empty msg is split on commas. The first field goes to the
                            // event as a string and the second is parsed as an int. An empty or
                            // null msg skips the event but still gives the toast and the dismiss.
                            if (!TextUtils.isEmpty(msg)) {
                                split = msg.split(",");
                            }

                            if (split != null) {
                                TjUtils.clickEventAndResult(context, "other_login_page", 63, split[0], Integer.parseInt(split[1]), false, data);
                            }

                            // 授权失败
                            TaskExecutor.getInstance().execute(new Runnable() {

                                @Override
                                public void run() {
                                    ToastUtils.showToast(context, DialogStrings.AUTH_FAILED_TIP);
                                }
                            });
                            // Dismissal does not wait for the toast task handed to TaskExecutor.
                            dismiss();
                        }

                        @Override
                        public void onSuccess(String s, String time) {

                            // On success, quickRegister gets the phone string s and the time
                            // string supplied by the callback, not one built from curTIme.
                            dismiss();
                            LoginManager.getInstance(context).quickRegister(context, s, authListener, time);
                        }
                    }, resource, TjUtils.combinationString(context, curTIme));

                } else {

                    // Reached when there is no cached phone and authGetDeviceInfo is anything
                    // other than "1", including null. The event records the tap time and the
                    // unsupported reason, and the user sees the same toast as on a certification
                    // failure.
                    TjUtils.clickEventAndResult(context, "other_login_page", 63, String.valueOf(curTIme), TjUtils.getTjCount(context), false, DialogStrings.AUTH_UNSUPPORTED_REASON);
                    dismiss();
                    ToastUtils.showToast(context, DialogStrings.AUTH_FAILED_TIP);
                }
            }
        });

        oneKeyRegisterView.setViewCloseCallback(new ViewCloseCallback() {
            @Override
            public void onClose() {
                // The close button and the back key log the same event shape, differing only in
                // the reason text, with the timestamp taken at close time.
                TjUtils.clickEventAndResult(context, "other_login_page", 63, String.valueOf(System.currentTimeMillis()), TjUtils.getTjCount(context), false, "关闭按钮关闭授权");
                dismiss();
            }
        });
        // The register view fills the card at the same 300x250 dp, so it covers the whole rounded
        // background.
        mainLayout.addView(oneKeyRegisterView, new RelativeLayout.LayoutParams(ViewUtils.getDip(context, 300f),
                ViewUtils.getDip(context, 250f)));
    }

    @Override
    public void onBackPressed() {
        TjUtils.clickEventAndResult(context, "other_login_page", 63, String.valueOf(System.currentTimeMillis()), TjUtils.getTjCount(context), false, "手机返回关闭授权");
        dismiss();
    }
}
