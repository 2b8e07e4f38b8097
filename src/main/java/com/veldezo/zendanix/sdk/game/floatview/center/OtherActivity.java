/*
 * Hosts one account-related screen per launch, chosen in onCreate by matching the "type" string
 * extra against the TYPE_* constants and building the matching view. Orientation and panel size
 * come from FloatBoxManager's landscape flag. Views that can close report through this activity as
 * their listener, and onFinish routes into onBackPressed. The phone-certification and
 * phone-unbinding flows swap the content view to a follow-up screen and swap back on that screen's
 * back click, which is why their first views are kept in fields. onActivityResult forwards results
 * to every hosted web view's chrome client and pushes a returned account name into the
 * floating-ball detail view.
 */
package com.veldezo.zendanix.sdk.game.floatview.center;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import com.veldezo.zendanix.sdk.base.activity.BaseActivity;
import com.veldezo.zendanix.sdk.base.listener.FinishListener;
import com.veldezo.zendanix.sdk.base.constant.Constants2;
import com.veldezo.zendanix.sdk.base.util.ViewUtils;
import com.veldezo.zendanix.sdk.game.floatview.FloatBoxManager;
import com.veldezo.zendanix.sdk.game.floatview.center.view.AccountCenterView;
import com.veldezo.zendanix.sdk.game.floatview.center.view.CertificationPhoneView;
import com.veldezo.zendanix.sdk.game.floatview.center.view.CustomerServiceView;
import com.veldezo.zendanix.sdk.game.floatview.center.view.PhoneBindView;
import com.veldezo.zendanix.sdk.game.floatview.center.view.PhoneVerifyView;
import com.veldezo.zendanix.sdk.game.floatview.center.view.RealNameView;
import com.veldezo.zendanix.sdk.game.floatview.center.view.RegisterView;
import com.veldezo.zendanix.sdk.game.floatview.center.view.ResetPasswordByPhoneView;
import com.veldezo.zendanix.sdk.game.floatview.center.view.SecurityPasswordView;
import com.veldezo.zendanix.sdk.game.floatview.center.view.UnbindPhoneView;
import com.veldezo.zendanix.sdk.game.floatview.center.view.UserCenterView2;
import com.veldezo.zendanix.sdk.game.floatview.center.view.UserCenterView3;
import com.veldezo.zendanix.sdk.game.floatview.center.view.WalletPanelView;
import com.veldezo.zendanix.sdk.game.floatview.center.view.WebDialogView;
import com.veldezo.zendanix.sdk.game.floatview.panel.FloatPanel;

/**
 * Implements FinishListener so child views can close the activity; the activity hands itself to
 * them through setFinishListener, setCloseListener or their constructors.
 */
public class OtherActivity extends BaseActivity implements FinishListener {

    /**
     * Only one of the two detail views is created, depending on the landscape flag when the
     * floatbox-detail type opens; the other stays null, which is why every lifecycle hook
     * null-checks both.
     */
    private UserCenterView3 detailPortraitView;
    private UserCenterView2 detailLandscapeView;

    /**
     * Non-null only in customer-service mode, and its presence is what makes onBackPressed
     * delegate instead of finishing.
     */
    private CustomerServiceView customerServiceView;
    private WebDialogView insideWebView;

    /**
     * Kept as a field so the PhoneVerifyView's back click can restore it as the content view.
     */
    private UnbindPhoneView unbindPhoneView;
    private PhoneVerifyView phoneVerifyView;

    /**
     * Kept as a field so the PhoneBindView's back click can restore it as the content view.
     */
    private CertificationPhoneView certificationPhoneView;
    private ResetPasswordByPhoneView certificationPasswordView;

    /**
     * Set only for the account-security type; onResume refreshes its real-name rows.
     */
    private AccountCenterView accountSecurityView;

    private RealNameView realNameView;
    /**
     * These values are compared with equals against the TYPE extra in onCreate, so a caller must
     * pass one of these exact strings or no view is built.
     */
    public static final String TYPE_MY_ACCOUNT = "my_account";
    public static final String TYPE_ACCOUNT_SECURITY = "account_security";
    public static final String TYPE_UNBINDING_PHONE = "unbunding_phone";
    public static final String TYPE_CUSTOMER_SERVICE_CENTER = "customer_service_center";
    public static final String TYPE_FLOATBOX_DETAIL = "floatbox_detail";
    /**
     * Intent extra key under which callers put one of the TYPE_* values.
     */
    public static final String TYPE = "type";
    public static final String TYPE_CERTIFICATION_PHONE = "certification_phone";
    public static final String TYPE_CERTIFICATION_PHONE_CHANGE_LOGIN_PASSWORD = "certification_phone_change_login_password";
    public static final String TYPE_CHANGE_PASSWORD = "change_password";
    public static final String TYPE_CORRELATION_ACCOUNT = "correlation_account";
    public static final String TYPE_REAL_NAME_INFO = "real_name_info";
    public static final String TYPE_INSIDE_WEBVIEW = "inside_webview";


    /**
     * Every hosted web view gets the result forwarded to its chrome client first; the full null
     * chain is needed because only the view for the current type exists and its web view or client
     * may not be built.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (insideWebView != null && insideWebView.getWebView() != null
                && insideWebView.getWebView().getMyWebChromeClient() != null) {
            insideWebView.getWebView().getMyWebChromeClient().handleActivityResult(requestCode, resultCode, data);
        }
        if (customerServiceView != null && customerServiceView.getServiceWebView() != null
                && customerServiceView.getServiceWebView().getWebView() != null
                && customerServiceView.getServiceWebView().getWebView().getMyWebChromeClient() != null) {
            customerServiceView.getServiceWebView().getWebView().getMyWebChromeClient().handleActivityResult(requestCode, resultCode, data);
        }
        if (detailLandscapeView != null && detailLandscapeView.getServiceWebView() != null
                && detailLandscapeView.getServiceWebView().getWebView() != null
                && detailLandscapeView.getServiceWebView().getWebView().getMyWebChromeClient() != null) {
            detailLandscapeView.getServiceWebView().getWebView().getMyWebChromeClient().handleActivityResult(requestCode, resultCode, data);
        }
        if (detailPortraitView != null && detailPortraitView.getServiceWebView() != null
                && detailPortraitView.getServiceWebView().getWebView() != null
                && detailPortraitView.getServiceWebView().getWebView().getMyWebChromeClient() != null) {
            detailPortraitView.getServiceWebView().getWebView().getMyWebChromeClient().handleActivityResult(requestCode, resultCode, data);
        }
        // Request code 1211 with RESULT_OK carries an account name in the ACCOUNT extra, the same
        // shape the correlation-account branch below returns through setResult; an empty or
        // missing name leaves both detail views unchanged.
        if (RESULT_OK == resultCode && 1211 == requestCode) {
            if (!TextUtils.isEmpty(data.getStringExtra(Constants2.IntentExtras.ACCOUNT))) {
                if (detailLandscapeView != null) {
                    detailLandscapeView.setAccountName(data.getStringExtra(Constants2.IntentExtras.ACCOUNT));
                }
                if (detailPortraitView != null) {
                    detailPortraitView.updateAccountName(data.getStringExtra(Constants2.IntentExtras.ACCOUNT));
                }
            }

        }
    }

    /**
     * In customer-service mode back is handed entirely to that view and the activity is not
     * finished here; every other type finishes immediately.
     */
    @Override
    public void onBackPressed() {
        if (customerServiceView != null) {
            //重写了此方法处理自己的逻辑
            customerServiceView.handleBackPressed();
        } else {
            finish();
        }
    }

    /**
     * Panel size and orientation are set before the type is read: 490x270 dp in landscape, 320x470
     * dp in portrait. If getParam throws, the exception is printed, params stays null and the
     * orientation is left as it was.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // params is used only by the real-name branch; every other view becomes the whole content
        // view.
        RelativeLayout.LayoutParams params = null;
        FloatPanel contentView = null;
        try {
            if (FloatBoxManager.getParam(this).isLandscapeMode) {
                params = new RelativeLayout.LayoutParams(
                        ViewUtils.getDip(this, 490.0F),
                        ViewUtils.getDip(this, 270.0F));
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            } else {
                params = new RelativeLayout.LayoutParams(
                        ViewUtils.getDip(this, 320.0F),
                        ViewUtils.getDip(this, 470.0F));
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each branch assigns contentView, which the single setContentView at the end installs;
        // the real-name branch and the unknown-type case return early instead.
        if (TYPE_FLOATBOX_DETAIL.equals(getIntent().getStringExtra(TYPE))) {//悬浮球面板
            if (FloatBoxManager.getParam(this).isLandscapeMode) {
                // Both detail views receive the selected item and the full item list from the
                // FLOATBOX_ITEM and FLOATBOX_ITEMS extras.
                detailLandscapeView = new UserCenterView2(this, getIntent().getStringExtra(Constants2.IntentExtras.FLOATBOX_ITEM),
                        getIntent().getStringArrayListExtra(Constants2.IntentExtras.FLOATBOX_ITEMS));
                detailLandscapeView.setFinishListener(this);
                contentView = detailLandscapeView;
            } else {
                detailPortraitView = new UserCenterView3(this, getIntent().getStringExtra(Constants2.IntentExtras.FLOATBOX_ITEM),
                        getIntent().getStringArrayListExtra(Constants2.IntentExtras.FLOATBOX_ITEMS));
                detailPortraitView.setCloseListener(this);
                contentView = detailPortraitView;
            }
        } else if (TYPE_CERTIFICATION_PHONE.equals(getIntent().getStringExtra(TYPE))) {
            //认证手机
            certificationPhoneView = new CertificationPhoneView(this);
            certificationPhoneView.setFinishListener(this);
            // Submitting a phone replaces the whole content view with a PhoneBindView for that
            // number, built fresh on each submit, whose back click puts the retained
            // certificationPhoneView back.
            certificationPhoneView.setCertificationPhoneListener(new CertificationPhoneView.CertificationPhoneListener() {
                @Override
                public void onPhoneSubmitted(String phone, int countdown) {
                    PhoneBindView phoneBindView = new PhoneBindView(OtherActivity.this, phone,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    setContentView(certificationPhoneView);
                                }
                            });
                    phoneBindView.setFinishListener(OtherActivity.this);
                    setContentView(phoneBindView);
                }
            });
            contentView = certificationPhoneView;
        } else if (TYPE_CHANGE_PASSWORD.equals(getIntent().getStringExtra(TYPE))) {
            //修改密码
            SecurityPasswordView changeSecurityPasswordView = new SecurityPasswordView(this,
                    getIntent().getIntExtra(Constants2.IntentExtras.PASSWORD_TYPE, 4));
            // PASSWORD_TYPE defaults to 4 when the caller omits it.
            contentView = changeSecurityPasswordView;
            changeSecurityPasswordView.setFinishListener(this);
        } else if (TYPE_CORRELATION_ACCOUNT.equals(getIntent().getStringExtra(TYPE))) {
            //关联账号
            RegisterView registerView = new RegisterView(this);
            contentView = registerView;
            // Registering a linked account ends the activity with RESULT_OK and the new account in
            // the ACCOUNT extra, the form that onActivityResult above reads for request code 1211.
            registerView.setRegisterListener(new RegisterView.RegisterListener() {
                @Override
                public void onAccountRegistered(String account) {
                    Intent intent = new Intent();
                    intent.putExtra(Constants2.IntentExtras.ACCOUNT, account);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
            registerView.setFinishListener(this);
        } else if (TYPE_REAL_NAME_INFO.equals(getIntent().getStringExtra(TYPE))) {
            //实名认证
            RelativeLayout vContent = new RelativeLayout(this);
            // The real-name view is centred inside a full-screen RelativeLayout and sized by
            // params, so unlike the other types it does not fill the window; the method returns
            // because the content view is already set.
            vContent.setGravity(Gravity.CENTER);
            setContentView(vContent, new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT));
            realNameView = new RealNameView(this);
            realNameView.setFinishListener(this);
            vContent.addView(realNameView, params);
            return;
        } else if (TYPE_UNBINDING_PHONE.equals(getIntent().getStringExtra(TYPE))) {
            //解绑定手机

            unbindPhoneView = new UnbindPhoneView(this);
            // Each unbind request builds a new PhoneVerifyView, replacing the one in the field,
            // and its back click restores unbindPhoneView.
            unbindPhoneView.setUnbindPhoneListener(new UnbindPhoneView.UnbindPhoneListener() {
                @Override
                public void onUnbindRequested(int countdown) {
                    phoneVerifyView = new PhoneVerifyView(OtherActivity.this, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            setContentView(unbindPhoneView);
                        }
                    });
                    phoneVerifyView.setFinishListener(OtherActivity.this);
                    setContentView(phoneVerifyView);
                }
            });
            unbindPhoneView.setFinishListener(this);
            contentView = unbindPhoneView;
        } else if (TYPE_INSIDE_WEBVIEW.equals(getIntent().getStringExtra(TYPE))) {
            // URL, title and WEBVIEW_FLAG (false when absent) come straight from the intent.
            insideWebView = new WebDialogView(this, getIntent().getStringExtra(Constants2.IntentExtras.URL),
                    getIntent().getBooleanExtra(Constants2.IntentExtras.WEBVIEW_FLAG, false),
                    getIntent().getStringExtra(Constants2.IntentExtras.TITLE));
            insideWebView.setCloseListener(this);
            contentView = insideWebView;
        } else if (TYPE_CUSTOMER_SERVICE_CENTER.equals(getIntent().getStringExtra(TYPE))) {
            // The close click calls finish directly; going through onBackPressed would hand
            // control back to this same view rather than close the activity.
            customerServiceView = new CustomerServiceView(OtherActivity.this
                    , getIntent().getStringExtra(Constants2.IntentExtras.TITLE),
                    getIntent().getStringExtra(Constants2.IntentExtras.URL), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            contentView = customerServiceView;
        } else if (TYPE_CERTIFICATION_PHONE_CHANGE_LOGIN_PASSWORD.equals(getIntent().getStringExtra(TYPE))) {
            //修改登录密码
            certificationPasswordView = new ResetPasswordByPhoneView(this);
            certificationPasswordView.setFinishListener(this);
            contentView = certificationPasswordView;
        } else if (TYPE_ACCOUNT_SECURITY.equals(getIntent().getStringExtra(TYPE))) {
            //安全中心
            accountSecurityView = new AccountCenterView(this, this);
            contentView = accountSecurityView;
        } else if (TYPE_MY_ACCOUNT.equals(getIntent().getStringExtra(TYPE))) {
            contentView = new WalletPanelView(this, this);
        } else {
            return;
        }
        setContentView(contentView);
    }


    /**
     * Routed through onBackPressed, which finishes the activity for every type except customer
     * service.
     */
    @Override
    public void onFinish() {
        onBackPressed();
    }

    /**
     * Each existing detail view has onShown called when the activity pauses.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (detailLandscapeView != null) {
            detailLandscapeView.onShown();
        }
        if (detailPortraitView != null) {
            detailPortraitView.onShown();
        }
    }

    /**
     * Coming back to the foreground refreshes the detail view's badges and the security view's
     * real-name visibility and status, so changes made while another screen was on top appear
     * without rebuilding the view.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (detailLandscapeView != null) {
            detailLandscapeView.refreshBadges();
        }
        if (detailPortraitView != null) {
            detailPortraitView.refreshBadges();
        }
        if (accountSecurityView != null) {
            accountSecurityView.refreshRealNameVisibility();
            accountSecurityView.refreshRealNameStatus();
        }
    }
}
