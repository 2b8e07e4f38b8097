/*
 * Runs a login screen as one full-screen RelativeLayout that shows a single centred card at a
 * time, and the show* methods swap between the account, SMS, one-key, service-centre and
 * verify-code cards. SdkThemeColors.typeThemeColors decides at startup which card classes and
 * sizes are built: themes 1 and 2 get a service-centre recovery path, and the other themes get a
 * recovery dialog, a one-key card and an optional remark bar. Card listeners lead into login(),
 * loginWithDevice() and submitVerifyCode(). Their callbacks report to TjUtils, save credentials in
 * onLoginSuccess and pass results to LoginManager. finishedLogin is set before every deliberate
 * finish, so onDestroy reports a cancellation only when the screen closes some other way.
 */
package com.veldezo.zendanix.sdk.game.login.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.base.activity.BaseActivity;
import com.veldezo.zendanix.sdk.base.bean.UserInfo;
import com.veldezo.zendanix.sdk.base.cmd.BaseRequest;
import com.veldezo.zendanix.sdk.base.cmd.CmdSmsResult;
import com.veldezo.zendanix.sdk.base.cmd.CommonParams;
import com.veldezo.zendanix.sdk.base.constant.Constants;
import com.veldezo.zendanix.sdk.base.net.ResponseCallback;
import com.veldezo.zendanix.sdk.base.share.LocalStorageMain;
import com.veldezo.zendanix.sdk.base.share.SdkThemeColors;
import com.veldezo.zendanix.sdk.base.share.TjUtils;
import com.veldezo.zendanix.sdk.base.util.ChannelUtils;
import com.veldezo.zendanix.sdk.base.util.CommonUtils;
import com.veldezo.zendanix.sdk.base.util.DebugLog;
import com.veldezo.zendanix.sdk.base.util.LoginCache;
import com.veldezo.zendanix.sdk.base.util.TaskExecutor;
import com.veldezo.zendanix.sdk.base.util.ToastUtils;
import com.veldezo.zendanix.sdk.base.util.ViewUtils;
import com.veldezo.zendanix.sdk.base.view.ImageVerifyCodeDialog;
import com.veldezo.zendanix.sdk.game.login.LoginManager;
import com.veldezo.zendanix.sdk.game.login.callback.LoginResultCallback;
import com.veldezo.zendanix.sdk.game.login.cmd.CmdFindPassword;
import com.veldezo.zendanix.sdk.game.login.cmd.CmdSendEmail;
import com.veldezo.zendanix.sdk.game.login.cmd.CmdVerifyEmail;
import com.veldezo.zendanix.sdk.game.login.dialog.AuthDialog;
import com.veldezo.zendanix.sdk.game.login.dialog.ConfirmDialog;
import com.veldezo.zendanix.sdk.game.login.dialog.FindPasswordDialog;
import com.veldezo.zendanix.sdk.game.login.dialog2.AccountLoginView;
import com.veldezo.zendanix.sdk.game.login.dialog2.BaseLoginDialog;
import com.veldezo.zendanix.sdk.game.login.dialog2.BasePhoneLoginDialog;
import com.veldezo.zendanix.sdk.game.login.dialog2.LoginDialog;
import com.veldezo.zendanix.sdk.game.login.dialog2.OneKeyView;
import com.veldezo.zendanix.sdk.game.login.dialog2.PhoneLoginDialog;
import com.veldezo.zendanix.sdk.game.login.dialog2.ServiceCenterView;
import com.veldezo.zendanix.sdk.game.login.dialog2.SmsLoginView;
import com.veldezo.zendanix.sdk.game.login.dialog2.VerifyCodeView;
import com.veldezo.zendanix.sdk.game.login.util.LoginCredentialStore;

import java.util.Map;

public class LoginActivity extends BaseActivity {

    /**
     * True once the screen is closed on purpose (a login result, the register screen or a handled
     * back press); while it is false, onDestroy tells LoginManager the login was cancelled.
     */
    private boolean finishedLogin = false;

    /**
     * The application context, used for storage, manager lookups and view construction; dialogs
     * and requests that need an activity get LoginActivity.this instead.
     */
    private Context context;

    /**
     * The only content view; each show* method clears it and adds one card, so at most one card
     * (plus the remark bar on the account card) is visible at a time.
     */
    private RelativeLayout rootLayout;
    /**
     * A LoginDialog under themes 1 and 2 and an AccountLoginView otherwise; both report through
     * the shared BaseLoginDialog.LoginListener set at the end of initViews.
     */
    private BaseLoginDialog loginView;
    /**
     * Built only under themes 1 and 2; it stays null otherwise, which turns showServiceCenter into
     * a no-op.
     */
    private ServiceCenterView serviceCenterView;
    /**
     * Built only under themes 1 and 2; while it is null, showVerifyView returns without changing
     * the screen.
     */
    private VerifyCodeView verifyCodeView;
    /**
     * Built only for themes other than 1 and 2; while it is null, showOneKeyLogin does nothing and
     * onBackPressed skips its check.
     */
    private OneKeyView oneKeyView;

    /**
     * Account chosen during password recovery; it is written when the reset dialog completes or an
     * SMS code is sent, and onLoginSuccess saves it in place of the server-returned account when
     * accountVerified is set.
     */
    private String userAccount;
    /**
     * New password from the recovery flow, kept so that onLoginSuccess and VerifyEmailCallback can
     * use it after the network round trip.
     */
    private String password;

    /**
     * One size shared by every card: 330x280 dp under themes 1 and 2, 300x250 dp otherwise, always
     * centred in the parent.
     */
    private RelativeLayout.LayoutParams layoutParams;
    private String emailAddress;// 邮箱或者手机号
    private String remarkUrl;// 备注链接地址
    private String remarkTitle;// 备注标题
    private String remarkLine1;// 备注line1
    private String remarkLine2;// 备注line2

    private boolean emailMode; // 发送验证邮件的邮件模式，true为邮箱模式
    /**
     * Time of the last accepted verify-code send, in milliseconds; handleCodeType compares against
     * it to drop taps within 3 seconds.
     */
    private long lastTime;

    /**
     * Time of the last accepted one-key attempt; loginWithDevice ignores calls less than 3000 ms
     * after it.
     */
    private long lastAuthTime = 0;

    /**
     * Class name of the card now shown; onBackPressed matches it against each card's class to
     * decide whether to close, go to the account card or go to the service centre.
     */
    private String currentViewName;

    /**
     * A SmsLoginView under themes 1 and 2 and a PhoneLoginDialog otherwise; instanceof checks on
     * it separate the two themes when reporting events.
     */
    private BasePhoneLoginDialog smsLoginView;

    /**
     * Set when a login follows a password reset, so onLoginSuccess saves userAccount and password
     * instead of the account returned by the server; a failed recovery login clears it again.
     */
    private boolean accountVerified = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The base class is set up first; context is taken from getApplicationContext() only after
        // that.
        super.onCreate(savedInstanceState);
        context = getApplicationContext();

        // The orientation follows the login parameter isLandscapeMode; if reading the parameter
        // throws, the stack trace is printed and the activity keeps its default orientation.
        try {
            if (LoginManager.getInstance(context)
                    .getLoginParam(context).isLandscapeMode) {
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            } else {
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reports the page opening with event 39 before any card is built.
        TjUtils.clickEvent(context, "login_page", 39);

        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each deliberate close sets finishedLogin first, so this branch runs only when the
        // activity is destroyed without one, and LoginManager hears of the cancellation exactly
        // once.
        if (!finishedLogin) {
            DebugLog.toLog("LoginActivity被异常回收");
            LoginManager.getInstance(this).notifyLoginCancelled();
        }
    }

    /**
     * Builds the card set for the current theme, shows the card for the last login mode, and then
     * wires the listeners shared by both themes.
     */
    private void initViews() {
        rootLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        // The root is attached before any card is added; the show* methods later fill it.
        setContentView(rootLayout, params);

        // Themes 1 and 2 build a service centre card, a verify-code card, LoginDialog and
        // SmsLoginView; every other theme gets AccountLoginView, PhoneLoginDialog and OneKeyView.
        if (SdkThemeColors.typeThemeColors == 1 || SdkThemeColors.typeThemeColors == 2) {
            layoutParams = new RelativeLayout.LayoutParams(
                    ViewUtils.getDip(context, 330),
                    ViewUtils.getDip(context, 280));
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

            serviceCenterView = new ServiceCenterView(context);
            // Each card gets a white rounded background of radius 10 and centred gravity, so cards
            // can be swapped without the frame changing.
            serviceCenterView.setBackground(ViewUtils.createRoundBackground(
                    context, Color.WHITE, 10));
            serviceCenterView.setGravity(Gravity.CENTER);
            serviceCenterView.setPadding(0, ViewUtils.getDip(context, 5), 0, 0);
            serviceCenterView
                    .setListener(new ServiceCenterView.ServiceCenterListener() {

                        @Override
                        public void onOnlineServiceClick() {
                            String onLineServiceUrl;
                            // The online-service link is picked from two Constants URLs by theme
                            // value 5 and handed, with the service-centre title, to the show
                            // callback in the login parameters.
                            if (SdkThemeColors.typeThemeColors == 5) {
                                onLineServiceUrl = Constants.Utls.ONLINE_SERVICE_URL_ALT;
                            } else {
                                onLineServiceUrl = Constants.Utls.ONLINE_SERVICE_URL;
                            }
                            LoginManager
                                    .getInstance(context)
                                    .getLoginParam(context)
                                    .onShowOnlineServiceCenter.show(
                                            Constants.DialogStrings.SERVICE_CENTER,
                                            onLineServiceUrl);
                        }

                        @Override
                        public void onCodeRequest(int type, final String account) {
                            // The service centre passes a code type and an account; handleCodeType
                            // acts on type 5 only.
                            handleCodeType(type, account);
                        }
                    });
            serviceCenterView.setOnBackClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Back from the service centre always returns to the account card.
                    showAccountLogin();
                }
            });
            verifyCodeView = new VerifyCodeView(context);
            verifyCodeView.setBackground(ViewUtils.createRoundBackground(
                    context, Color.WHITE, 10));
            verifyCodeView.setGravity(Gravity.CENTER);
            verifyCodeView.setPadding(0, ViewUtils.getDip(context, 5), 0, 0);
            verifyCodeView.setOnBackClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The verify card is reset before going back, so a later visit starts from an
                    // empty form.
                    verifyCodeView.reset();
                    showServiceCenter();
                }
            });
            verifyCodeView.setListener(new VerifyCodeView.VerifyCodeListener() {

                @Override
                public void onSubmit(int type, String verifyCode,
                        String newPassword, String mTrackInfo) {
                    // Submissions from the verify card go to submitVerifyCode; type 2 is the
                    // password-reset case it handles.
                    submitVerifyCode(type, verifyCode, newPassword, mTrackInfo);
                }
            });
            loginView = new LoginDialog(context);
            loginView.setBackground(ViewUtils.createRoundBackground(context,
                    Color.WHITE, 10));
            loginView.setGravity(Gravity.CENTER);
            loginView.setPadding(0, ViewUtils.getDip(context, 5), 0, 0);
            // The SMS card gets its own register and back handlers here; the shared back listener
            // set after the theme branch can replace onBackClick's effect, depending on how
            // SmsLoginView stores them.
            smsLoginView = new SmsLoginView(context, this,
                    new SmsLoginView.SmsLoginListener() {

                        @Override
                        public void onRegisterClick() {
                            TjUtils.clickEvent(context, "sms_login_page", 26);
                            Intent intent = new Intent(LoginActivity.this,
                                    RegisterActivity.class);
                            startActivity(intent);
                            // The flag is set before finish so that onDestroy does not report a
                            // cancellation while the register screen takes over.
                            finishedLogin = true;
                            LoginActivity.this.finish();

                        }

                        @Override
                        public void onBackClick() {
                            TjUtils.clickEvent(context, "sms_login_page", 10);
                            showAccountLogin();

                        }
                    });
            smsLoginView.setBackground(ViewUtils.createRoundBackground(context,
                    Color.WHITE, 10));
            smsLoginView.setGravity(Gravity.CENTER);
            smsLoginView.setPadding(0, ViewUtils.getDip(context, 5), 0, 0);

        } else {
            // The other themes use a smaller 300x250 dp card.
            layoutParams = new RelativeLayout.LayoutParams(
                    ViewUtils.getDip(context, 300),
                    ViewUtils.getDip(context, 250));
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

            loginView = new AccountLoginView(context);
            loginView.setBackground(ViewUtils.createRoundBackground(context,
                    Color.WHITE, 10));
            loginView.setGravity(Gravity.CENTER);
            // PhoneLoginDialog and OneKeyView get the activity, not the application context.
            smsLoginView = new PhoneLoginDialog(this);
            smsLoginView.setBackground(ViewUtils.createRoundBackground(context,
                    Color.WHITE, 10));
            smsLoginView.setGravity(Gravity.CENTER);
            oneKeyView = new OneKeyView(this);
            oneKeyView.setBackground(ViewUtils.createRoundBackground(context,
                    Color.WHITE, 10));
            oneKeyView.setGravity(Gravity.CENTER);
            oneKeyView.setOnBackClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    showAccountLogin();
                }
            });
            oneKeyView.setListener(new OneKeyView.OneKeyListener() {

                @Override
                public void onOneKeyLogin() {
                    // The one-key button goes straight to loginWithDevice, which applies its own
                    // 3-second guard.
                    loginWithDevice();
                }
            });
            // The remark extras are read only in this branch, so under themes 1 and 2 remarkTitle
            // stays null and showAccountLogin never adds the remark bar.
            Intent intent = getIntent();
            if (intent != null) {
                remarkUrl = intent
                        .getStringExtra(Constants.IntentExtras.REMARK_URL);
                remarkTitle = intent
                        .getStringExtra(Constants.IntentExtras.REMARK_TITLE);
                remarkLine1 = intent
                        .getStringExtra(Constants.IntentExtras.REMARK_LINE1);
                remarkLine2 = intent
                        .getStringExtra(Constants.IntentExtras.REMARK_LINE2);
            }
        }

        // LOGIN_MODE is written by showAccountLogin (0) and showSmsLogin (1), so the screen
        // reopens on whichever of the two was shown last; a missing value defaults to the account
        // card.
        if (LocalStorageMain
                .getInstance(context)
                .getInt(Constants.StorageKeys.LOGIN_MODE, 0) == 0) {
            showAccountLogin();
        } else {
            showSmsLogin();
        }

        // 添加登录、注册的相关监听
        loginView.setListener(new BaseLoginDialog.LoginListener() {

            @Override
            public void login(String account, String password, int loginType,
                    String mTrackInfo) {
                // Plain account and SMS logins pass an empty verify code; the loginType from the
                // card picks the branch in login().
                LoginActivity.this.login(account, password, "", loginType,
                        mTrackInfo);
            }

            @Override
            public void onRegisterClick() {
                Intent intent = new Intent(LoginActivity.this,
                        RegisterActivity.class);
                startActivity(intent);
                // The flag is set before finishing so that moving to registration is not reported
                // as a cancelled login.
                finishedLogin = true;
                LoginActivity.this.finish();
            }

            @Override
            public void onSmsLoginClick() {
                showSmsLogin();
                // Under themes other than 1 and 2, a phone cached for this device is offered for
                // reuse; the value "none" counts as having no phone.
                if (!(SdkThemeColors.typeThemeColors == 1 || SdkThemeColors.typeThemeColors == 2)) {
                    Map<String, String> accountMap = LoginCache
                            .findAccount(
                                    context,
                                    LoginManager.getInstance(
                                            context).getLoginParam(
                                            context).deviceId);
                    final String phone = accountMap.get(Constants.PrefKeys.PHONE);
                    if (!TextUtils.isEmpty(phone) && !"none".equals(phone)) {
                        new ConfirmDialog(LoginActivity.this,
                                new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        // Event 43 is reported only when the user accepts the
                                        // offer, and only then is the cached phone put into the
                                        // SMS card.
                                        TjUtils.clickEvent(
                                                context,
                                                "sms_login_page",
                                                43);
                                        smsLoginView.setPhone(phone);
                                    }
                                }).show();
                        // Event 42 is reported when the confirm dialog is shown, whatever the user
                        // then chooses.
                        TjUtils.clickEvent(context, "sms_login_page", 42);
                    }
                }
            }

            @Override
            public void onQuickLoginClick() {
                // Themes 1 and 2 have no one-key card, so quick login starts the device flow at
                // once; other themes first show OneKeyView.
                if (SdkThemeColors.typeThemeColors == 1
                        || SdkThemeColors.typeThemeColors == 2) {
                    loginWithDevice();
                } else {
                    showOneKeyLogin();
                }

            }

            @Override
            public void onFindPasswordClick(final String account) {
                if (SdkThemeColors.typeThemeColors == 1
                        || SdkThemeColors.typeThemeColors == 2) {
                    // The service centre is prefilled with the typed account before it is shown;
                    // under other themes serviceCenterView is null and showServiceCenter would do
                    // nothing.
                    if (serviceCenterView != null) {
                        serviceCenterView.setAccount(account);
                    }
                    showServiceCenter();
                } else {
                    FindPasswordDialog findDialog = new FindPasswordDialog(
                            LoginActivity.this, account);
                    findDialog
                            .setListener(new FindPasswordDialog.FindPasswordListener() {

                                @Override
                                public void onPasswordReset(String account,
                                        String password, String code,
                                        String trackInfo) {
                                    // After a reset, the account and the new password are kept in
                                    // the fields and accountVerified is set before logging in as
                                    // type 3, so onLoginSuccess saves these values rather than the
                                    // server's account.
                                    accountVerified = true;
                                    userAccount = account;
                                    LoginActivity.this.password = password;
                                    LoginActivity.this.login(userAccount,
                                            LoginActivity.this.password, code,
                                            3, trackInfo);
                                }
                            });
                    findDialog.show();
                }

            }
        });

        // This back listener is set for both themes after the cards exist; it returns to the
        // account card.
        smsLoginView.setOnBackClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Event 10 is reported only when the card is a SmsLoginView, that is under themes
                // 1 and 2.
                if (smsLoginView instanceof SmsLoginView) {
                    TjUtils.clickEvent(LoginActivity.this, "sms_login_page", 10);
                }
                showAccountLogin();
            }
        });

        // Both SMS card types report logins through this callback, which goes to login() with an
        // empty verify code.
        smsLoginView
                .setCallback(new BasePhoneLoginDialog.LoginCallback() {

                    @Override
                    public void onLogin(String account, String password,
                            int loginType, String trackInfo) {
                        LoginActivity.this.login(account, password, "", loginType,
                                trackInfo);
                    }
                });
    }

    /**
     * Only type 5 sends a code; any other type is ignored. The 3-second window counts from the
     * last accepted send, for example taps at 10000 and 12500 ms send once, and a tap at 13100 ms
     * sends again.
     */
    private void handleCodeType(int type, final String account) {
        switch (type) {
        case 5:
            // emailMode is cleared here, which makes a later type-2 submit take the SMS
            // password-reset path rather than email verification.
            emailMode = false;
            long currentTime = System.currentTimeMillis();
            // 3 秒内不重复发送
            if (currentTime - lastTime < 3000) {
                return;
            }
            // lastTime is updated only when a send goes ahead, so ignored taps do not extend the
            // window.
            lastTime = currentTime;
            // The first attempt has no image code, so code is empty; an image-code retry from
            // sendVerifyCode supplies one.
            sendVerifyCode(account, "", currentTime);
            break;
        default:
            break;
        }
    }

    /**
     * Saves credentials for the next visit and then closes the screen; the callers in login()
     * notify LoginManager after this returns.
     */
    private void onLoginSuccess(UserInfo ui, String password) {
        // Outside recovery, the last shown card (LOGIN_MODE) decides what is saved: account mode
        // saves the server-returned account, and SMS mode saves the returned phone and auth value
        // through LoginCache.
        if (!accountVerified) {
            if (LocalStorageMain.getInstance(context).getInt(
                    Constants.StorageKeys.LOGIN_MODE, 0) == 0) {
                // The password is kept only when LoginManager.loginEnabled is true; otherwise the
                // account is saved with an empty password.
                if (LoginManager.loginEnabled) {
                    LoginCredentialStore
                            .saveAccount(context, ui.getLoginAccount(), password);
                } else {
                    LoginCredentialStore
                            .saveAccount(context, ui.getLoginAccount(), "");
                }
            } else {
                LoginCache.saveLoginInfo(context, ui.getLoginPhone(),
                        ui.getLoginAuth());
            }
        } else {
            // After a password reset, userAccount and the reset password held in the fields are
            // saved, following the same loginEnabled rule.
            if (LoginManager.loginEnabled) {
                LoginCredentialStore
                        .saveAccount(context, userAccount, this.password);
            } else {
                LoginCredentialStore.saveAccount(context, userAccount, "");
            }
        }
        // The flag is set before finish so that onDestroy does not report a cancellation.
        finishedLogin = true;
        finish();
    }

    /**
     * Adds a 30 dp bar at the bottom of rootLayout, split into two equal-weight halves: a tappable
     * title on the left and two short text lines aligned right. It runs after removeAllViews in
     * showAccountLogin, so the bar is rebuilt with each account card and never stacks.
     */
    private void showRemarkBar(final String url, String title, String line1,
            String line2) {
        RelativeLayout mLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams layParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, ViewUtils.getDip(context, 30));
        mLayout.setBackgroundDrawable(ViewUtils
                .getDrawableByName("zendanix_remark_bg.png"));
        layParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // Bottom alignment inside the full-screen root keeps the bar clear of the centred card.
        rootLayout.addView(mLayout, layParams);

        LinearLayout mainLay = new LinearLayout(context);
        mainLay.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, ViewUtils.getDip(context, 30)));
        mLayout.addView(mainLay);

        LinearLayout titleLay = new LinearLayout(context);
        LinearLayout.LayoutParams linParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, ViewUtils.getDip(context, 30), 1f);
        titleLay.setGravity(Gravity.CENTER);
        mainLay.addView(titleLay, linParams);
        TextView titleTv = new TextView(context);
        // A tap opens or copies the URL through ChannelUtils; an empty or null URL makes the title
        // inert.
        titleTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(url)) {
                    ChannelUtils.openUrlOrCopy(context, url);
                }
            }
        });
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.ALIGN_RIGHT);
        titleParams.addRule(RelativeLayout.CENTER_VERTICAL);
        titleTv.setLayoutParams(titleParams);
        titleTv.setText(title);
        titleTv.setMaxLines(1);
        titleTv.setTextColor(Color.parseColor("#ffffff"));
        titleTv.setTextSize(15);
        titleLay.addView(titleTv, titleParams);

        LinearLayout contentLay = new LinearLayout(context);
        linParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                ViewUtils.getDip(context, 30), 1f);
        contentLay.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        contentLay.setOrientation(LinearLayout.VERTICAL);
        mainLay.addView(contentLay, linParams);
        // unit is 2 dp; the right margin of each line is 5 units (10 dp) and the top or bottom
        // inset is 1 unit.
        int unit = ViewUtils.getDip(context, 2);
        RelativeLayout cLay = new RelativeLayout(context);
        RelativeLayout.LayoutParams cLayParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, ViewUtils.getDip(context, 30));

        cLay.setGravity(Gravity.CENTER_VERTICAL);
        contentLay.addView(cLay, cLayParams);
        TextView lineTop = new TextView(context);
        RelativeLayout.LayoutParams lineTopParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lineTopParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lineTopParams.setMargins(0, unit, unit * 5, 0);
        // The params given to addView below are the ones the child keeps, so lineTopParams (top
        // alignment and margins) take effect.
        lineTop.setLayoutParams(titleParams);
        lineTop.setText(line1);
        lineTop.setMaxLines(1);
        lineTop.setTextColor(Color.parseColor("#ffffff"));
        lineTop.setTextSize(11);
        cLay.addView(lineTop, lineTopParams);

        TextView lineBottom = new TextView(context);
        RelativeLayout.LayoutParams lineBottomParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lineBottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lineBottomParams.setMargins(0, 0, unit * 5, unit);
        // As with the top line, lineBottomParams passed to addView decide the placement: bottom
        // alignment with the same 10 dp right margin.
        lineBottom.setLayoutParams(titleParams);
        lineBottom.setText(line2);
        lineBottom.setMaxLines(1);
        lineBottom.setTextColor(Color.parseColor("#ffffff"));
        lineBottom.setTextSize(11);
        cLay.addView(lineBottom, lineBottomParams);
    }

    /**
     * Used only under themes 1 and 2; elsewhere serviceCenterView is null and the current card
     * stays.
     */
    private void showServiceCenter() {
        if (serviceCenterView != null) {
            rootLayout.removeAllViews();
            rootLayout.addView(serviceCenterView, layoutParams);
            currentViewName = serviceCenterView.getClass().getName();
        }
    }

    /**
     * Switching to the account card also records LOGIN_MODE 0 for the next launch and restores the
     * remark bar when a title was supplied.
     */
    private void showAccountLogin() {
        rootLayout.removeAllViews();
        rootLayout.addView(loginView, layoutParams);
        currentViewName = loginView.getClass().getName();
        LocalStorageMain.getInstance(context).putInt(Constants.StorageKeys.LOGIN_MODE, 0);

        if (!TextUtils.isEmpty(remarkTitle)) {
            showRemarkBar(remarkUrl, remarkTitle, remarkLine1, remarkLine2);
        }
    }

    /**
     * Switching to the SMS card records LOGIN_MODE 1; onLoginSuccess later reads this value to
     * decide how to save the session.
     */
    private void showSmsLogin() {
        rootLayout.removeAllViews();
        rootLayout.addView(smsLoginView, layoutParams);
        currentViewName = smsLoginView.getClass().getName();
        LocalStorageMain.getInstance(context).putInt(Constants.StorageKeys.LOGIN_MODE, 1);
    }

    /**
     * Used only under themes other than 1 and 2; with no oneKeyView the call does nothing and
     * LOGIN_MODE is left as it was.
     */
    private void showOneKeyLogin() {
        if (oneKeyView != null) {
            rootLayout.removeAllViews();
            rootLayout.addView(oneKeyView, layoutParams);
            currentViewName = oneKeyView.getClass().getName();
        }
    }

    /**
     * Starts a one-key login. Within 3000 ms of the last accepted attempt the call is dropped; for
     * example, calls at 5000 and 7000 ms run once. If authorisation is switched on and not yet
     * confirmed, AuthDialog runs first; otherwise a phone cached for the device is used, or a
     * certification request fetches one.
     */
    private void loginWithDevice() {
        long time = System.currentTimeMillis();
        if (time - lastAuthTime < 3000L) {
            return;
        }
        // The timestamp is stored before any branch, so the 3-second guard also covers the
        // AuthDialog route.
        lastAuthTime = time;
        // authorizationSwitch must equal "1" and AUTH_CONFIRMED must read "false" (its default
        // when absent) for the dialog to appear; both results go to the shared loginCallback.
        if ("1".equals(LoginManager.getInstance(context)
                .getLoginParam(context).authorizationSwitch)
                && "false".equals(LocalStorageMain.getInstance(context)
                        .getString(Constants.StorageKeys.AUTH_CONFIRMED, "false"))) {
            AuthDialog dialog = new AuthDialog(LoginActivity.this, 1);
            dialog.setAuthListener(loginCallback);
            dialog.show();
        } else {
            Map<String, String> map = LoginCache.findAccount(context,
                    LoginManager.getInstance(context).getLoginParam(context).deviceId);
            String phone = map.get(Constants.PrefKeys.PHONE);
            // An empty phone or "none" means no phone is cached for this deviceId, so a
            // certification request is made with mode 1 and a trackInfo made from the click time.
            if (TextUtils.isEmpty(phone) || "none".equals(phone)) {
                LoginManager.getInstance(context).requestCertification(context,
                        new ResponseCallback<String>() {

                            @Override
                            public void onSuccess(String result, String trackInfo) {
                                // On success the certification result is passed to quickRegister
                                // as the phone, with loginCallback reporting the outcome.
                                LoginManager.getInstance(context).quickRegister(
                                        context, result, loginCallback,
                                        trackInfo);
                            }

                            @Override
                            public void onFailure(final int code,
                                    final String msg, String trackInfo) {
                                // trackInfo is expected to hold at least two comma-separated
                                // fields, the second an integer; for example "x,7" gives "x" and 7
                                // for the event report.
                                String[] strs = null;
                                if (!TextUtils.isEmpty(trackInfo)) {
                                    strs = trackInfo.split(",");
                                }
                                if (SdkThemeColors.typeThemeColors == 1
                                        || SdkThemeColors.typeThemeColors == 2) {
                                    TjUtils.clickEventAndResult(context,
                                            "login_page", 8,
                                            strs[0], Integer.parseInt(strs[1]),
                                            false, msg);
                                } else {
                                    TjUtils.clickEventAndResult(context,
                                            "other_login_page",
                                            63, strs[0],
                                            Integer.parseInt(strs[1]), false,
                                            msg);
                                }
                                // The failure toast is handed to TaskExecutor instead of being
                                // shown from the callback directly.
                                TaskExecutor.getInstance().execute(
                                        new Runnable() {

                                            @Override
                                            public void run() {
                                                ToastUtils.show(context, msg);
                                            }
                                        });
                            }
                        }, 1, TjUtils.combinationString(context, time));
            } else {
                // With a cached phone, the certification step is skipped and quickRegister runs at
                // once.
                LoginManager
                        .getInstance(context)
                        .quickRegister(context, phone, loginCallback,
                                TjUtils.combinationString(context, time));
            }
        }
    }

    /**
     * Shared by device login and the auth dialog. Success and failure both finish the activity
     * before handing the result to LoginManager, so a failed quick login also closes the screen.
     * It hands on one-key flag 3; LoginManager treats 3 (after certification) and 4 (a cached
     * phone) alike, and this callback serves both.
     */
    private LoginResultCallback loginCallback = new LoginResultCallback() {

        // The event name and id depend on the theme: login_page/8 under themes 1 and 2,
        // other_login_page/63 otherwise; trackInfo supplies the two extra fields.
        @Override
        public void onSuccess(UserInfo ui, String trackInfo) {
            String[] strs = null;
            if (!TextUtils.isEmpty(trackInfo)) {
                strs = trackInfo.split(",");
            }
            if (SdkThemeColors.typeThemeColors == 1
                    || SdkThemeColors.typeThemeColors == 2) {
                TjUtils.clickEventAndResult(LoginActivity.this,
                        "login_page", 8, strs[0],
                        Integer.parseInt(strs[1]), true, ui.getMessage());
            } else {
                TjUtils.clickEventAndResult(LoginActivity.this,
                        "other_login_page", 63, strs[0],
                        Integer.parseInt(strs[1]), true, ui.getMessage());
            }
            // The flag comes before finish so that onDestroy stays silent; LoginManager is then
            // told of success with flag 3.
            finishedLogin = true;
            LoginActivity.this.finish();
            LoginManager.getInstance(LoginActivity.this).onLoginSuccess(
                    3, ui, trackInfo);
        }

        // Failure is reported under the same theme-based event as success, with the result marked
        // false and the server message attached.
        @Override
        public void onFailure(int code, String msg, String trackInfo) {
            String[] strs = null;
            if (!TextUtils.isEmpty(trackInfo)) {
                strs = trackInfo.split(",");
            }
            if (SdkThemeColors.typeThemeColors == 1
                    || SdkThemeColors.typeThemeColors == 2) {
                TjUtils.clickEventAndResult(LoginActivity.this,
                        "login_page", 8, strs[0],
                        Integer.parseInt(strs[1]), false, msg);
            } else {
                TjUtils.clickEventAndResult(LoginActivity.this,
                        "other_login_page", 63, strs[0],
                        Integer.parseInt(strs[1]), false, msg);
            }
            // Failure also closes the screen, and LoginManager.handleLoginError gets flag 3 with
            // the code and message.
            finishedLogin = true;
            LoginActivity.this.finish();
            LoginManager.getInstance(LoginActivity.this).handleLoginError(
                    3, code, msg, trackInfo);
        }
    };

    /**
     * Shows the code-entry card for the account; under themes other than 1 and 2 it returns early
     * and the current card stays.
     */
    private void showVerifyView(String account) {
        if (verifyCodeView == null) {
            return;
        }
        verifyCodeView.setAccount(account);
        rootLayout.removeAllViews();
        rootLayout.addView(verifyCodeView, layoutParams);
        currentViewName = verifyCodeView.getClass().getName();
    }

    private void showEmailVerify(String email) {
        // The address is kept in emailAddress for the CmdVerifyEmail request that submitVerifyCode
        // builds in email mode.
        emailAddress = email;
        showVerifyView(email);
    }

    /**
     * Handles type 2 only. In email mode it sends CmdVerifyEmail; otherwise it checks the code and
     * new password locally, sends CmdFindPassword and, on code "0", logs in as type 3. Any
     * exception is printed and swallowed.
     */
    public void submitVerifyCode(int type, String verifyCode,
            String newPassword, String mTrackInfo) {
        String[] strs = null;
        if (!TextUtils.isEmpty(mTrackInfo)) {
            strs = mTrackInfo.split(",");
        }
        if (type == 2) {
            try {
                // Email mode skips the local checks; the new password is stored first so that
                // VerifyEmailCallback can log in with it.
                if (emailMode) {
                    password = newPassword;
                    CmdVerifyEmail.Params params = new CmdVerifyEmail.Params();
                    params.loginAccount = userAccount;
                    params.password = newPassword;
                    params.verify = verifyCode;

                    if (emailMode) {
                        params.email = emailAddress;
                    }
                    BaseRequest<CmdVerifyEmail.Params, CmdVerifyEmail.Results> req;
                    req = new CmdVerifyEmail();
                    req.setShowLoading(true);
                    req.setLoadingMessage("加载中...");
                    // The submitted code goes into the callback so that the following type-3 login
                    // can attach it to error reports.
                    req.execute(this, params,
                            new VerifyEmailCallback(verifyCode));
                    return;
                }

                // Each local check logs retrieve_password_page/13 as a failure, with the message
                // followed by "(account,code,S)", shows a toast and stops; the checks run in
                // order, so only the first failing rule is reported.
                if (TextUtils.isEmpty(verifyCode)) {
                    TjUtils.clickEventAndResult(
                            LoginActivity.this,
                            "retrieve_password_page",
                            13,
                            strs[0],
                            Integer.parseInt(strs[1]),
                            false,
                            Constants.DialogStrings.EMPTY_CODE + "("
                                    + userAccount + "," + verifyCode + ",S)");
                    ToastUtils.show(LoginActivity.this,
                            Constants.DialogStrings.EMPTY_CODE);
                    return;
                }
                // The code must be exactly 4 characters; "123" or "12345" is rejected here.
                if (verifyCode.length() != 4) {
                    TjUtils.clickEventAndResult(
                            LoginActivity.this,
                            "retrieve_password_page",
                            13,
                            strs[0],
                            Integer.parseInt(strs[1]),
                            false,
                            Constants.DialogStrings.INVALID_CODE_LENGTH + "("
                                    + userAccount + "," + verifyCode + ",S)");
                    ToastUtils.show(LoginActivity.this,
                            Constants.DialogStrings.INVALID_CODE_LENGTH);
                    return;
                }
                if (TextUtils.isEmpty(newPassword)) {
                    TjUtils.clickEventAndResult(
                            LoginActivity.this,
                            "retrieve_password_page",
                            13,
                            strs[0],
                            Integer.parseInt(strs[1]),
                            false,
                            Constants.DialogStrings.EMPTY_PASSWORD + "("
                                    + userAccount + "," + verifyCode + ",S)");
                    ToastUtils.show(LoginActivity.this,
                            Constants.DialogStrings.EMPTY_PASSWORD);
                    return;
                }
                // The password length must be between 6 and 20 characters inclusive; "abc12" (5)
                // fails and "abc123" (6) passes.
                if (newPassword.length() < 6 || newPassword.length() > 20) {
                    TjUtils.clickEventAndResult(
                            LoginActivity.this,
                            "retrieve_password_page",
                            13,
                            strs[0],
                            Integer.parseInt(strs[1]),
                            false,
                            Constants.DialogStrings.INVALID_PASSWORD_LENGTH
                                    + "(" + userAccount + "," + verifyCode
                                    + ",S)");
                    ToastUtils.show(LoginActivity.this,
                            Constants.DialogStrings.INVALID_PASSWORD_LENGTH);
                    return;
                }
                // Only letters, digits and the symbols `~!@#$%^&*()_-+={}|[]\: are allowed, so
                // "abc 123" fails because of the space and "abc.123" because of the dot.
                if (!newPassword
                        .matches("[A-Za-z0-9`~!@#$%^&*()_\\-+={}|\\[\\]\\\\:]+")) {
                    TjUtils.clickEventAndResult(
                            LoginActivity.this,
                            "retrieve_password_page",
                            13,
                            strs[0],
                            Integer.parseInt(strs[1]),
                            false,
                            Constants.DialogStrings.INVALID_PASSWORD_FORMAT
                                    + "(" + userAccount + "," + verifyCode
                                    + ",S)");
                    ToastUtils.show(LoginActivity.this,
                            Constants.DialogStrings.INVALID_PASSWORD_FORMAT);
                    return;
                }

                // The password is stored before the request so that onLoginSuccess, reached
                // through the type-3 login, saves it.
                password = newPassword;
                CmdFindPassword.Params params = new CmdFindPassword.Params();
                // The common request fields are copied in first, then the recovery fields are set;
                // type "1" is sent as is.
                CommonUtils.copyFields(CommonParams.create(context), params);
                params.password = newPassword;
                params.verifyCode = verifyCode;
                params.loginAccount = userAccount;
                params.type = "1";
                BaseRequest<CmdFindPassword.Params, CmdFindPassword.Results> req;
                req = new CmdFindPassword();
                req.setShowLoading(true);
                req.setLoadingMessage("加载中...");
                // The request is tagged with the incoming trackInfo.
                req.setTag(mTrackInfo);
                req.execute(this, params, new ResponseCallback<CmdFindPassword.Results>() {

                    @Override
                    public void onSuccess(CmdFindPassword.Results result, String trackInfo) {
                        handleFindResult(result, trackInfo);
                    }

                    @Override
                    public void onFailure(int code, String msg, String trackInfo) {
                        String[] strs = null;
                        if (!TextUtils.isEmpty(trackInfo)) {
                            strs = trackInfo.split(",");
                        }
                        TjUtils.clickEventAndResult(LoginActivity.this,
                                "retrieve_password_page", 13,
                                strs[0], Integer.parseInt(strs[1]), false, msg
                                        + "(" + userAccount + "," + verifyCode
                                        + ",S)");
                        ToastUtils.show(context, msg);
                    }

                    public void handleFindResult(final CmdFindPassword.Results results, String trackInfo) {
                        String[] strs = null;
                        if (!TextUtils.isEmpty(trackInfo)) {
                            strs = trackInfo.split(",");
                        }
                        // A result code of "0" marks the reset as done: accountVerified is set and
                        // a type-3 login with the new password follows; any other code is reported
                        // and shown as a toast.
                        if ("0".equals(results.code)) {
                            accountVerified = true;
                            login(userAccount, newPassword, verifyCode,
                                    3, trackInfo);
                        } else {
                            TjUtils.clickEventAndResult(
                                    LoginActivity.this,
                                    "retrieve_password_page",
                                    13,
                                    strs[0],
                                    Integer.parseInt(strs[1]),
                                    false,
                                    results.message + "(" + userAccount + ","
                                            + verifyCode + ",S)");
                            ToastUtils.show(context, results.message);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs a login of the given type. Type 0 (account) and type 3 (after a password reset) use
     * passwordLogin; type 1 uses mobileLogin and returns early; any other type does nothing. Each
     * branch reports its own event and passes LoginManager a flag: 1 for account, 5 for mobile, 6
     * for recovery.
     */
    public void login(String account, String password, String verifyCode,
            int loginType, String trackInfo) {
        LoginResultCallback callback;
        LoginManager loginManager;
        // Inside these callbacks, password is this method's parameter, not the field, so
        // onLoginSuccess saves what was actually sent.
        if (loginType == 0) {
            loginManager = LoginManager.getInstance(context);
            callback = new LoginResultCallback() {

                @Override
                public void onSuccess(UserInfo ui, String trackInfo) {
                    String[] strs = null;
                    if (!TextUtils.isEmpty(trackInfo)) {
                        strs = trackInfo.split(",");
                    }
                    // Account logins report login_page/5 with the success string before
                    // onLoginSuccess finishes the activity.
                    TjUtils.clickEventAndResult(LoginActivity.this,
                            "login_page", 5, strs[0],
                            Integer.parseInt(strs[1]), true,
                            Constants.DialogStrings.LOGIN_SUCCESS);
                    onLoginSuccess(ui, password);
                    LoginManager.getInstance(LoginActivity.this)
                            .onLoginSuccess(1, ui, trackInfo);
                }

                // Failures leave the screen open for another try and are forwarded to LoginManager
                // with flag 1.
                @Override
                public void onFailure(int code, String msg, String trackInfo) {
                    LoginManager.getInstance(LoginActivity.this)
                            .handleLoginError(1, code, msg, trackInfo);
                }
            };
        } else if (loginType == 1) {
            // This local callback hides the field of the same name within this branch; it is used
            // only by mobileLogin.
            LoginResultCallback loginCallback = new LoginResultCallback() {

                @Override
                public void onSuccess(UserInfo ui, String trackInfo) {
                    String[] strs = null;
                    if (!TextUtils.isEmpty(trackInfo)) {
                        strs = trackInfo.split(",");
                    }
                    // SMS logins report sms_login_page/27 with an empty message, then save the
                    // session and notify LoginManager with flag 5.
                    TjUtils.clickEventAndResult(LoginActivity.this,
                            "sms_login_page", 27, strs[0],
                            Integer.parseInt(strs[1]), true, "");
                    onLoginSuccess(ui, password);
                    LoginManager.getInstance(LoginActivity.this)
                            .onLoginSuccess(5, ui, trackInfo);
                }

                @Override
                public void onFailure(int code, String msg, String trackInfo) {
                    LoginManager.getInstance(LoginActivity.this)
                            .handleLoginError(5, code, msg, trackInfo);
                }
            };
            LoginManager.getInstance(context).mobileLogin(this, account,
                    password, loginCallback, trackInfo);
            return;
        } else if (loginType == 3) {// 找回密码
            loginManager = LoginManager.getInstance(context);
            callback = new LoginResultCallback() {

                @Override
                public void onSuccess(UserInfo ui, String trackInfo) {
                    String[] strs = null;
                    if (!TextUtils.isEmpty(trackInfo)) {
                        strs = trackInfo.split(",");
                    }
                    // Recovery logins report under retrieve_password_page/13, the same event used
                    // for the local code checks.
                    TjUtils.clickEventAndResult(LoginActivity.this,
                            "retrieve_password_page", 13,
                            strs[0], Integer.parseInt(strs[1]), true,
                            Constants.DialogStrings.LOGIN_SUCCESS);
                    onLoginSuccess(ui, password);
                    LoginManager.getInstance(LoginActivity.this)
                            .onLoginSuccess(6, ui, trackInfo);
                }

                @Override
                public void onFailure(int code, String msg, String trackInfo) {
                    // Clearing accountVerified on failure means a later ordinary login saves the
                    // server-returned account rather than the recovery fields.
                    accountVerified = false;
                    // The account and verify code are added to the error message as
                    // "-(account,code,S)" before it goes to LoginManager.
                    LoginManager.getInstance(LoginActivity.this)
                            .handleLoginError(6, code,
                                    msg + "-(" + account + "," + verifyCode
                                            + ",S)", trackInfo);
                }
           };
        } else {
            return;
        }
        // Shared by types 0 and 3; type 1 has already returned and any other type never reaches
        // this line.
        loginManager.passwordLogin(this, account, password, callback, trackInfo);
    }

    /**
     * 发送验证码
     */
    private void sendVerifyCode(final String account, String code, final long time) {
        // Requests a code for the account with the given image code (empty at first). On success
        // it remembers the account and opens the verify card. If the server asks for service "3",
        // it shows an image-code dialog and sends again with that code; otherwise it reports and
        // shows the failure.
        ChannelUtils.sendSmsCode(this, 0, 3,
                account, "", "", "", code, new ResponseCallback<CmdSmsResult.Results>() {

                    @Override
                    public void onSuccess(CmdSmsResult.Results result, String trackInfo) {
                        handleSmsResult(result, trackInfo);
                    }
                    @Override
                    public void onFailure(int code, String msg, String trackInfo) {
                        String[] strs = null;
                        if (!TextUtils.isEmpty(trackInfo)) {
                            strs = trackInfo.split(",");
                        }
                        // Transport failures are reported as retrieve_password_page/12 with the
                        // result false, then the message is shown as a toast.
                        TjUtils.clickEventAndResult(LoginActivity.this,
                                "retrieve_password_page", 12,
                                strs[0], Integer.parseInt(strs[1]), false, msg);
                        ToastUtils.show(LoginActivity.this, msg);
                    }

                    public void handleSmsResult(CmdSmsResult.Results results, String trackInfo) {
                        String[] strs = null;
                        if (!TextUtils.isEmpty(trackInfo)) {
                            strs = trackInfo.split(",");
                        }
                        // Code "0" means the code was sent: userAccount is set only now, so a
                        // failed send leaves the earlier account in place.
                        if ("0".equals(results.code)) {
                            TjUtils.clickEventAndResult(LoginActivity.this,
                                    "retrieve_password_page", 12,
                                    strs[0], Integer.parseInt(strs[1]), true,
                                    results.message);
                            ToastUtils.show(getApplicationContext(),
                                    results.message);
                            userAccount = account;
                            showVerifyView(userAccount);
                        } else if (results.data != null
                                && "3".equals(results.data.service)) {
                            final ImageVerifyCodeDialog verifyCodeDialog = new ImageVerifyCodeDialog(
                                    LoginActivity.this, "", "3");
                            verifyCodeDialog
                                    .setVerifyImageCodeListener(new ImageVerifyCodeDialog.VerifyImageCodeListener() {

                                        @Override
                                        public void verify(String code) {
                                            verifyCodeDialog.dismiss();
                                            // The retry calls sendVerifyCode directly with a fresh
                                            // time, so it does not pass through the 3-second guard
                                            // in handleCodeType.
                                            sendVerifyCode(account, code, System.currentTimeMillis());
                                        }
                                    });
                            verifyCodeDialog.show();
                        } else {
                            TjUtils.clickEventAndResult(LoginActivity.this,
                                    "retrieve_password_page", 12,
                                    strs[0], Integer.parseInt(strs[1]), false,
                                    results.message);
                            ToastUtils.show(LoginActivity.this,
                                    results.message);
                        }
                    }

        }, TjUtils.combinationString(this, time));
    }

    /**
     * 发送邮箱验证的回调接口
     */
    private class SendEmailCallback implements ResponseCallback<CmdSendEmail.Results> {
        /**
         * Result 1 opens the code-entry card for the email, or for the phone when emailMode is
         * false; any other result is passed to onFailure, which only shows the message.
         */
        @Override
        public void onSuccess(CmdSendEmail.Results result, String trackInfo) {
            handleSendResult(result, trackInfo);
        }

        @Override
        public void onFailure(int code, String msg, String trackInfo) {
            ToastUtils.show(getApplicationContext(), msg);
        }

        public void handleSendResult(CmdSendEmail.Results results, String trackInfo) {
            try {
                if (results.result == 1) {
                    showEmailVerify(emailMode ? results.email : results.phone);
                    ToastUtils.show(getApplicationContext(), results.message);
                } else {
                    // The result value is passed on as the failure code.
                    onFailure(results.result, results.message, trackInfo);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 验证邮箱验证码的回调接口
     */
    private class VerifyEmailCallback implements ResponseCallback<CmdVerifyEmail.Results> {

        /**
         * The code the user entered, kept so that the following type-3 login can include it in
         * error reports.
         */
        private String verifyCode;
        public VerifyEmailCallback(String verifyCode) {
            this.verifyCode = verifyCode;
        }

        @Override
        public void onSuccess(CmdVerifyEmail.Results result, String trackInfo) {
            handleVerifyResult(result, trackInfo);
        }

        @Override
        public void onFailure(int code, String msg, String trackInfo) {
            ToastUtils.show(getApplicationContext(), msg);
        }

        /**
         * Result 1 starts a type-3 login when both userAccount and password are non-empty, and
         * otherwise warns that the account is empty; the server message is shown as a toast in
         * both cases. Other results go to onFailure. Any exception is printed and swallowed.
         */
        public void handleVerifyResult(final CmdVerifyEmail.Results results, String trackInfo) {
            try {
                if (results.result == 1) {
                    if (!userAccount.equals("") && !password.equals("")) {
                        accountVerified = true;
                        login(userAccount, password, verifyCode, 3, trackInfo);
                    } else {
                        ToastUtils.show(getApplicationContext(), Constants.DialogStrings.EMPTY_ACCOUNT);
                    }
                    ToastUtils.show(getApplicationContext(), results.message);
                } else {
                    onFailure(results.result, results.message, trackInfo);
                }
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * On login, SMS or one-key cards, back closes the screen and reports a cancellation itself,
     * having set finishedLogin so that onDestroy does not report it again. On the service centre
     * it returns to account login. On the verify card it resets the form and returns to the
     * service centre. On any other card it does nothing.
     */
    @Override
    public void onBackPressed() {
        // currentViewName is always set before a back press, because initViews ends by showing the
        // account or SMS card; views are told apart by class name, and every card here has a
        // distinct class.
        if (currentViewName.equals(loginView.getClass().getName()) ||
           currentViewName.equals(smsLoginView.getClass().getName()) ||
           (oneKeyView != null && currentViewName.equals(oneKeyView.getClass().getName()))) {
            finishedLogin = true;
            finish();
            // LoginManager is told of the cancellation after finish() has been called.
            LoginManager.getInstance(this).notifyLoginCancelled();
        } else if (serviceCenterView != null && currentViewName.equals(serviceCenterView.getClass().getName())) {
            showAccountLogin();
        } else if (verifyCodeView != null && currentViewName.equals(verifyCodeView.getClass().getName())) {
            // Resetting before leaving clears the code and password fields for the next visit.
            verifyCodeView.reset();
            showServiceCenter();
        }
    }
}
