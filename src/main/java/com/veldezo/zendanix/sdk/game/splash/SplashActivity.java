/*
 * Shows a full-screen splash image for three seconds while it checks the network and, until the
 * user has agreed to the policy, fetches compliance texts and theme settings from the server. The
 * splash timer and the request each record their outcome in flags, and whichever finishes second
 * opens the policy dialog or the retry dialog. After agreement, or when the compliance value is
 * "2", it asks for phone-state and storage permissions, then starts the game activity by an action
 * within this package. Refusing the policy or choosing exit finishes the activity, and onDestroy
 * then kills the process.
 */
package com.veldezo.zendanix.sdk.game.splash;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.veldezo.zendanix.sdk.app.GameApplication;
import com.veldezo.zendanix.sdk.base.activity.BaseActivity;
import com.veldezo.zendanix.sdk.base.constant.Constants2;
import com.veldezo.zendanix.sdk.base.cmd.BaseRequest;
import com.veldezo.zendanix.sdk.base.cmd.CommonParams;
import com.veldezo.zendanix.sdk.base.dialog.NetWorkUnAvailableTipsDialog;
import com.veldezo.zendanix.sdk.base.net.NetworkChecker;
import com.veldezo.zendanix.sdk.base.net.ResponseCallback;
import com.veldezo.zendanix.sdk.base.permission.PermissionDeniedDialog;
import com.veldezo.zendanix.sdk.base.permission.PermissionUtil;
import com.veldezo.zendanix.sdk.base.permission.RequestPermissionActivity;
import com.veldezo.zendanix.sdk.base.share.LocalStorageMain;
import com.veldezo.zendanix.sdk.base.share.SdkThemeColors;
import com.veldezo.zendanix.sdk.base.share.TjUtils;
import com.veldezo.zendanix.sdk.base.util.CacheHelper;
import com.veldezo.zendanix.sdk.base.util.ChannelUtils;
import com.veldezo.zendanix.sdk.base.util.DebugLog;
import com.veldezo.zendanix.sdk.base.util.NotchPhoneUtils;
import com.veldezo.zendanix.sdk.base.util.ViewUtils;
import com.veldezo.zendanix.sdk.game.splash.cmd.CmdCompliance;

import mobi.zendanix.sdk.util.MetaDataUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 启动界面
 */
public class SplashActivity extends BaseActivity {

    /**
     * Length of the alpha animation in onCreate; its alpha stays at 1.0, so it only times the
     * splash before onAnimationEnd picks the next step.
     */
    private static final int SPLASH_DURATION_MS = 3000;
    /**
     * What value of the message the handler reposts while it waits for networkAvailable after the
     * splash; onDestroy removes any pending one.
     */
    private static final int MSG_POLL_NETWORK = 9999;
    /** The code PermissionUtil.openAppSettings also starts the settings with, so their return comes back here. */
    private static final int REQUEST_CODE_PERMISSION = RequestPermissionActivity.REQUEST_PERMISSION_CODE;
    /**
     * Gap between network polls, so the wait after the splash is checked ten times a second.
     */
    private static final int POLL_DELAY_MS = 100;
    /**
     * Action of the game activity; enterMain pairs it with this package name, so only an activity
     * of this app can receive the intent.
     */
    private static final String ACTION_MAIN = "com.zendanix.sm.MAIN";
    private static final String LOG_TAG = "zendanix_debug_splash";

    /**
     * Race flags: the compliance request sets hasData or requestFailed, and the splash timer sets
     * animationEnded. Whichever side finishes last opens the dialog. exitRequested makes onDestroy
     * kill the process.
     */
    private boolean hasData, requestFailed, animationEnded, exitRequested;
    /**
     * Dialog texts from a successful compliance response; the title and the two link labels fall
     * back to fixed Chinese defaults when the server sends them empty.
     */
    private String title, content, agreementText, agreementUrl, policyText, policyUrl;
    private RetryDialog retryDialog;
    private PrivacyPolicyDialog policyDialog;

    /**
     * Compliance value from the server; "2" makes showPolicyDialog skip the dialog and go straight
     * to the permission step.
     */
    private String compliance;
    /**
     * Template label of the response's surface, mapped to a theme number in handleResult.
     */
    private String surfaceName;

    /**
     * Result of the asynchronous network probe. After the splash, when the policy was already
     * agreed, the handler polls this until it turns true.
     */
    private boolean networkAvailable;
    
    /**
     * Kept in a field so the dialog's own retry listener can destroy it.
     */
    private NetWorkUnAvailableTipsDialog networkTipsDialog;

    /**
     * Set when the network tips dialog opens the app settings, so their return does not enter the
     * game; the dialog asks for a reload once the network is allowed.
     */
    private boolean networkSettingsOpened;
    
    /**
     * A second call while the shared dialog is showing returns early, so the request callback and
     * the animation end cannot reset its listeners. Retry rechecks the network and shows a loading
     * message. Exit marks the process for killing and finishes the activity.
     */
    private void showRetryDialog() {
        retryDialog = RetryDialog.getInstance(SplashActivity.this);
        if (retryDialog.isShowing()) {
            return;
        }
        retryDialog.setParams(SplashActivity.this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retryDialog.dismiss();
                checkNetwork(true);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retryDialog.dismiss();
                exitRequested = true;
                finish();
            }
        });
        retryDialog.show();
    }

    private void showPolicyDialog() {
        // A compliance value of "2" bypasses both the stored agreement flag and the dialog.
        if ("2".equals(compliance)) {
            checkPermissions();
        } else {
            // An agreement stored earlier by onAgree below skips the dialog.
            if (LocalStorageMain.getInstance(SplashActivity.this).getBoolean(Constants2.PrefKeys.POLICY_AGREED, false)) {
                checkPermissions();
            } else {
                policyDialog = PrivacyPolicyDialog.getInstance(SplashActivity.this);
                // Guards against a second show when both the request result and the animation end
                // reach this point.
                if (policyDialog.isShowing()) {
                    return;
                }
                policyDialog.setData(SplashActivity.this, title, content, agreementText, agreementUrl, policyText, policyUrl, new AgreementListener() {
                    @Override
                    public void onAgree() {
                        // Persisted, so later launches skip the dialog, the compliance request and
                        // the race in onAnimationEnd.
                        LocalStorageMain.getInstance(SplashActivity.this).putBoolean(Constants2.PrefKeys.POLICY_AGREED, true);
                        checkPermissions();
                    }

                    @Override
                    public void onRefuse() {
                        // Refusal ends the app: onDestroy sees exitRequested and kills the
                        // process.
                        exitRequested = true;
                        finish();
                    }
                });
                policyDialog.show();
            }
        }
    }

    /**
     * Created with the activity, so it posts to the main thread. It reposts the poll message every
     * 100 ms until networkAvailable is true, then moves on to the permission step.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == MSG_POLL_NETWORK) {
                if (networkAvailable) {
                    checkPermissions();
                } else {
                    handler.sendEmptyMessageDelayed(MSG_POLL_NETWORK, POLL_DELAY_MS);
                }
            }
        }
    };

    /**
     * Enters the game without asking when an earlier denial stored the "true" marker, so after a
     * denial the request is not shown again. Otherwise it enters directly when both permissions
     * are granted and requests them when they are not; the answer arrives in
     * onRequestPermissionsResult.
     */
    private void checkPermissions() {
        if ("true".equals(CacheHelper.getCacheString(this, Constants2.PrefKeys.PERMISSION_REQUESTED))) {
            enterMain();
            return;
        }
        String[] permissions = new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (PermissionUtil.hasPermissions(permissions, this)) {
            DebugLog.toLog("Permissions is Granted!");
            enterMain();
        } else {
            DebugLog.toLog("Permissions is NOT Granted!");
            ActivityCompat.requestPermissions(this, permissions, REQUEST_CODE_PERMISSION);
        }
    }

    /**
     * Starts the game activity by its action within this package and finishes the splash. The fade
     * transition is applied after finish, and any exception from it is only printed, so entry
     * still goes ahead.
     */
    private void enterMain() {
        Intent intent = new Intent();
        intent.setAction(ACTION_MAIN);
        intent.setPackage(getPackageName());
        startActivity(intent);
        finish();
        try{
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Two-stage check. A failed local test goes straight to the retry dialog; a passed one starts
     * the asynchronous probe, whose result is stored in networkAvailable and handled on the UI
     * thread. showLoading reaches the compliance request, so retries show a loading message and
     * the first call from onCreate does not.
     */
    private void checkNetwork(final boolean showLoading) {
    	DebugLog.logDebugInfo("checkNetWork    start");
        if(NetworkChecker.isNetworkAvailable(this)){
            NetworkChecker.checkNetwork(new NetworkChecker.Callback() {
                @Override
                public void onResult(final boolean available) {
                	DebugLog.logDebugInfo("checkNetWork    end");
                    networkAvailable = available;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(available) {
                                // Before agreement the compliance texts are needed for the dialog,
                                // so they are loaded; after agreement only the third-party data
                                // report runs here.
                                if (!LocalStorageMain.getInstance(SplashActivity.this).getBoolean(Constants2.PrefKeys.POLICY_AGREED, false)) {
                                    loadCompliance(showLoading);
                                } else {
                                    TjUtils.reportThirdData(GameApplication.mApplication);
                                }
                            } else {
                                // 网络不可用提示框
                                networkTipsDialog = NetWorkUnAvailableTipsDialog.getInstance(SplashActivity.this);
                                // Returns when a tips dialog is already up, so repeated failures
                                // do not reset its listeners.
                                if (networkTipsDialog.isShowing()) {
                                    return;
                                }
                                networkTipsDialog.setParams(SplashActivity.this, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                    	networkTipsDialog.destroyDialog();
                                        checkNetwork(true);
                                    }
                                }, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Marks the settings trip so onActivityResult does not
                                        // treat its return as the end of the permission step.
                                        networkSettingsOpened = true;
                                        PermissionUtil.openAppSettings(SplashActivity.this);
                                    }
                                });
                                networkTipsDialog.show();
                            }
                        }
                    });
                }
            });
        }else{
            // The local test failed, so the probe is skipped and the retry or exit choice appears
            // at once, even during the splash.
            showRetryDialog();
        }
    }

    /**
     * Builds the request from the stored SDK config and app metadata. On success it fills the
     * dialog fields, the theme and the compliance value. A failure or a code other than "0" sets
     * requestFailed instead. Either outcome opens a dialog only if the splash has already ended;
     * otherwise onAnimationEnd picks it up.
     */
    private void loadCompliance(boolean showLoading){
        BaseRequest<CommonParams, CmdCompliance.Results> requestData = new CmdCompliance();
        if (showLoading) {
            requestData.setShowLoading(true);
            requestData.setLoadingMessage("加载中...");
        }
        String sdkConfig = LocalStorageMain.getInstance(SplashActivity.this).getString(Constants2.PrefKeys.SDK_CONFIG);
        CommonParams params = new CommonParams();
        try{
            JSONObject json = new JSONObject(sdkConfig);
            params.sdkId = json.optString("SDK_IDENTIFY");
            params.serialId = json.optString("SERIAL_ID");
            params.serialVersion = json.optString("SERIAL_VERSION");
            params.channelId = json.optString("CHANNEL_ID");
            params.channelVersion = json.optString("CHANNEL_VERSION");
            params.spreadChannelId = json.optString("SPREAD_ID");
        }catch(JSONException je){
            je.printStackTrace();
        }
        // Falls back to 1 when the app metadata has no game id.
        params.gameId = String.valueOf(MetaDataUtil.getInt(this, Constants2.TjKeys.GAME_ID, 1));
        // The write-storage permission picks the argument of resolvePackageId: true when it is
        // granted, false when it is not.
        params.packageId = String.valueOf(PermissionUtil.hasPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                this) ? ChannelUtils.resolvePackageId(this, true):ChannelUtils.resolvePackageId(this, false));
        params.platform = Constants2.PLATFORM;
        // Stored SDK model sent as a string, "1" when nothing is stored.
        params.sdkModel = ""+LocalStorageMain.getInstance(SplashActivity.this).getInt(Constants2.PrefKeys.SDK_MODEL, 1);
        requestData.execute(this, params, new ResponseCallback() {
            @Override
            public void onSuccess(Object data, String desc) {
                handleResult((CmdCompliance.Results) data, desc);
            }

            @Override
            public void onFailure(int code, String msg, String errLocation) {
                requestFailed = true;
                if (animationEnded) {
                    showRetryDialog();
                }
            }

            public void handleResult(CmdCompliance.Results result, String clientExplain) {
                // Success needs both code "0" and a data object; anything else is handled as a
                // failure.
                if ("0".equals(result.code) && result.data != null) {
                    title = TextUtils.isEmpty(result.data.title) ? "用户协议和隐私政策" : result.data.title;
                    content = result.data.content;
                    agreementText = TextUtils.isEmpty(result.data.agreementText) ? "用户协议" : result.data.agreementText;
                    agreementUrl = result.data.agreementUrl;
                    policyText = TextUtils.isEmpty(result.data.policyText) ? "隐私政策" : result.data.policyText;
                    policyUrl = result.data.policyUrl;
                    
                    DebugLog.logDebugInfo("result.data.surface = "+result.data.surface);
                    
                    // With no surface object the theme stays as it is. SDK model 2 forces theme 5
                    // whatever the label. Otherwise "default_surface" gives 0, "blue" 1 and
                    // "green" 2, and any other label leaves the theme unchanged.
                    if (result.data.surface != null) {
                    	surfaceName = result.data.surface.templateLabel;
                    	DebugLog.logDebugInfo("surface = "+surfaceName);
	                    //主题颜色
	                    if (LocalStorageMain.getInstance(SplashActivity.this).getInt(Constants2.PrefKeys.SDK_MODEL, 1) == 2) {
	                        SdkThemeColors.typeThemeColors = 5;
	                    } else if ("default_surface".equals(surfaceName)) {
	                        SdkThemeColors.typeThemeColors = 0;
	                    } else if ("blue".equals(surfaceName)) {
	                        SdkThemeColors.typeThemeColors = 1;
	                    } else if ("green".equals(surfaceName)) {
	                        SdkThemeColors.typeThemeColors = 2;
	                    }
                    }
                    
                    compliance = result.data.compliance;
                    hasData = true;
                    // A mediaDelayReport of "2" sends the third-party report now on the UI thread;
                    // before agreement, checkNetwork does not send it.
                    if ("2".equals(result.data.mediaDelayReport)) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                TjUtils.reportThirdData(GameApplication.mApplication);
                            }
                        });
                    }
                    // hasData is already set, so if the animation ends later, onAnimationEnd opens
                    // the dialog instead.
                    if (animationEnded) {
                        showPolicyDialog();
                    }
                } else {
                    requestFailed = true;
                    if (animationEnded) {
                        showRetryDialog();
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A return with this request code enters the game, whatever resultCode says, unless the
        // settings were opened from the network tips dialog, which stays open.
        if (requestCode == REQUEST_CODE_PERMISSION) {
            if (networkSettingsOpened) {
                networkSettingsOpened = false;
                return;
            }
            enterMain();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Stores the notch height under NOTCH_HEIGHT, measured once the window is attached.
        LocalStorageMain.getInstance(SplashActivity.this).putInt(Constants2.StorageKeys.NOTCH_HEIGHT, NotchPhoneUtils.getNotchHeight(SplashActivity.this));
    }

    /**
     * Back is ignored, so it cannot dismiss the splash; the dialogs' exit and refuse buttons end
     * it instead.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // A launcher start that is not the task root means the app's task already exists, so
            // this duplicate splash finishes at once. An exception here is only logged, and the
            // splash carries on.
            if (!isTaskRoot()) {
                Intent intent = getIntent();
                Log.d(LOG_TAG, intent.getAction());
                if (intent != null && intent.hasCategory(Intent.CATEGORY_LAUNCHER) && intent.getAction() != null && intent.getAction().equals(Intent.ACTION_MAIN)) {
                    Log.d(LOG_TAG, "Warning! Reduplicate game activity was detected. Activity will finish immediately.");
                    finish();
                    return;
                } else {
                    Log.d(LOG_TAG, "do not equals:ACTION_MAIN");
                }
            }
        }catch(Exception e){
            Log.d(LOG_TAG, "Exception found in SplashActivity");
            e.printStackTrace();
        }
        // Started before the layout so the probe and the compliance request run during the splash
        // time; false means no loading message over the image.
        checkNetwork(false);
        LinearLayout layout = new LinearLayout(this);
        layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        final ImageView splashImage = new ImageView(this);
        splashImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        splashImage.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        String sdkConfig = LocalStorageMain.getInstance(SplashActivity.this).getString(Constants2.PrefKeys.SDK_CONFIG);
        String screenOrientation = "";
        try{
            JSONObject json = new JSONObject(sdkConfig);
            screenOrientation = json.optString("screenOrientation");
        }catch(JSONException je){
            je.printStackTrace();
        }
        // A config value of "1" picks the landscape image; any other value, or a missing or bad
        // config, picks the portrait one. A missing image leaves a transparent background.
        Drawable drawable = ViewUtils.loadDrawable(this, "1".equals(screenOrientation) ? "plugin_splash_landscape.png" : "plugin_splash_portrait.png");
        if (drawable != null) {
            splashImage.setImageDrawable(drawable);
        } else {
            splashImage.setBackgroundColor(0);
        }
        layout.addView(splashImage);
        setContentView(layout);
        // Alpha goes from 1.0 to 1.0, so nothing visibly changes; the animation serves as a 3000
        // ms timer.
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 1.0f);
        alphaAnimation.setDuration(SPLASH_DURATION_MS);
        splashImage.startAnimation(alphaAnimation);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }
            @Override
            public void onAnimationEnd(Animation animation) {
				// Once agreed, no compliance request runs. The splash goes to permissions if the
				// probe has succeeded, or polls every 100 ms until it does. animationEnded stays
				// false on this path.
				if(LocalStorageMain.getInstance(SplashActivity.this).getBoolean(Constants2.PrefKeys.POLICY_AGREED, false)){
					if (networkAvailable) {
						checkPermissions();
					} else {
						handler.sendEmptyMessageDelayed(MSG_POLL_NETWORK, POLL_DELAY_MS);
					}
					return;
				}
				// Set before the checks, so a request that finishes later opens the dialog itself.
				animationEnded = true;
				DebugLog.logDebugInfo("onAnimationEnd hadData = "+hasData);
				if (hasData) {
					showPolicyDialog();
				} else if (requestFailed) {
					showRetryDialog();
				}
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared dialog instances and any pending poll message; after a refusal or an
        // exit choice, the whole process is then killed.
        PrivacyPolicyDialog.destroyInstance();
        RetryDialog.destroyInstance();
        handler.removeMessages(MSG_POLL_NETWORK);
        if (exitRequested) {
            try {
                android.os.Process.killProcess(android.os.Process.myPid());
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * A grant enters the game at once. A denial stores the "true" marker so later calls to
     * checkPermissions skip the request, then shows the denied dialog, whose cancel also enters.
     * The game is entered whether or not the permissions were granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_CODE_PERMISSION) {
            if (PermissionUtil.hasPermissions(permissions, this)) {
                enterMain();
            } else {
                CacheHelper.putCacheString(this, Constants2.PrefKeys.PERMISSION_REQUESTED, "true");
                PermissionDeniedDialog dialog = new PermissionDeniedDialog(this, permissions);
                dialog.setCancelListener(new PermissionDeniedDialog.CancelListener() {
                    @Override
                    public void onCancel() {
                        enterMain();
                    }
                });
                dialog.show();
            }
        }
    }
}
