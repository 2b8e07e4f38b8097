/*
 * Builds, entirely in code, a floating password-settings card with two tabs: login password on the
 * left (currentTab 1) and a phone-verified pay password on the right (currentTab 2). The mode
 * passed to the constructor picks the starting tab and the one form that bindViews builds. The
 * other tab's form is built only on the first switch to it, and after that tabs just toggle
 * visibility through passwordFormLayout and phoneLayout. One shared okButton serves every form,
 * and onClick chooses its action by comparing the button's current text with label constants, so
 * each build method must set the label that onClick expects. Every close, redirect and confirmed
 * success ends in finishListener.onFinish().
 */
package com.veldezo.zendanix.sdk.game.floatview.center.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.base.listener.FinishListener;
import com.veldezo.zendanix.sdk.base.bean.UserInfo;
import com.veldezo.zendanix.sdk.base.cmd.BaseRequest;
import com.veldezo.zendanix.sdk.base.cmd.CmdSmsResult;
import com.veldezo.zendanix.sdk.base.cmd.CommonParams;
import com.veldezo.zendanix.sdk.base.constant.Constants2;
import com.veldezo.zendanix.sdk.base.net.ResponseCallback;
import com.veldezo.zendanix.sdk.base.share.SdkThemeColors;
import com.veldezo.zendanix.sdk.base.share.UserInfoManager;
import com.veldezo.zendanix.sdk.base.util.ChannelUtils;
import com.veldezo.zendanix.sdk.base.util.CommonUtils;
import com.veldezo.zendanix.sdk.base.util.DebugLog;
import com.veldezo.zendanix.sdk.base.util.ToastUtils;
import com.veldezo.zendanix.sdk.base.util.ViewUtils;
import com.veldezo.zendanix.sdk.base.view.BigTipsView;
import com.veldezo.zendanix.sdk.base.view.ImageVerifyCodeDialog;
import com.veldezo.zendanix.sdk.game.floatview.FloatBoxManager;
import com.veldezo.zendanix.sdk.game.floatview.center.OtherActivity;
import com.veldezo.zendanix.sdk.game.floatview.cmd.CmdChangePayPassword;
import com.veldezo.zendanix.sdk.game.floatview.panel.FloatPanel;
import com.veldezo.zendanix.sdk.game.login.cmd.CmdResetLoginPassword;
import com.veldezo.zendanix.sdk.game.login.util.LoginCredentialStore;

import mobi.zendanix.sdk.util.StringUtil;

/**
 * The four layout hooks override FloatPanel; init runs buildContent, setupLayout and bindViews in
 * that order after it creates contentLayout, which the other three depend on.
 */
public class SecurityPasswordView extends FloatPanel implements View.OnClickListener {

	/**
	 * Container of whichever tab-1 form was built, either by buildLoginPasswordForm or by
	 * buildOldNewPasswordForm. It is null until one of them runs, and the first-tab branch of
	 * onClick treats null as "build the old/new form now".
	 */
	private RelativeLayout passwordFormLayout;
	private EditText verifyCodeInput; // 修改支付密码中的手机验证码输入框
	private EditText oldPasswordInput; // 修改登录密码中的旧密码输入框
	private EditText newPasswordInput; // 修改登录密码中的新密码输入框
	private EditText payPasswordInput; // 修改支付密码中的支付密码输入框
	private EditText loginPasswordInput; // 修改登录密码中的密码输入框
	/**
	 * Eye toggle for newPasswordInput; it stays GONE while the field is empty and is shown by the
	 * TextWatcher in buildOldNewPasswordForm once text exists.
	 */
	private ImageView newPasswordEye;
	private Drawable newPasswordIcon;
	/**
	 * true means the field is masked with PasswordTransformationMethod; each eye click flips it,
	 * and the build method reads it to pick the starting mask and icon.
	 */
	private boolean newPasswordHidden = true;
	/**
	 * Same eye pattern as newPasswordEye, applied to payPasswordInput in buildCoinPasswordForm.
	 */
	private ImageView payPasswordEye;
	private Drawable payPasswordIcon;
	private boolean payPasswordHidden = true;

	/**
	 * Same eye pattern, applied to loginPasswordInput in buildLoginPasswordForm.
	 */
	private ImageView loginPasswordEye;
	private Drawable loginPasswordIcon;
	private boolean loginPasswordHidden = true;

	/**
	 * The background swaps between option_left.png and option_right.png to mark the selected tab;
	 * the two tab TextViews sit on top of it.
	 */
	private LinearLayout tabLayout;
	private TextView firstTab;
	private TextView secondTab;

	/**
	 * Fixed-size card centred in the panel; the header, bodyLayout and the BigTipsView success
	 * overlays are all added to it.
	 */
	private RelativeLayout contentLayout;
	/**
	 * Area below the 38 dip header that holds the tabs, okButton, phoneVerifyButton and every
	 * form.
	 */
	private RelativeLayout bodyLayout;
	/**
	 * Tab-2 content. buildPhoneInfoForm first points it at phoneInfoLayout, and after a successful
	 * SMS request buildCoinPasswordForm points it at the code-plus-pay-password form, so later tab
	 * switches show that form instead.
	 */
	private RelativeLayout phoneLayout;
	/**
	 * Single submit button whose text both labels it and selects the branch in onClick.
	 */
	private Button okButton;
	/**
	 * Label put back on okButton when the user returns to tab 1; it is set by whichever tab-1 form
	 * was built and stays empty until then.
	 */
	private String submitLabel = "";

	/**
	 * Time in milliseconds of the last accepted send-code tap, used for the 3000 ms throttle; it
	 * starts at 0, so the first tap always passes.
	 */
	private long lastTime = 0;

	/**
	 * Selected tab: 1 for password forms and 2 for phone forms. It stays 0 if mode matches none of
	 * the MODE_ constants.
	 */
	private int currentTab;
	/**
	 * Phone-number summary shown before a code is sent; requestSmsCode hides it on success.
	 */
	private RelativeLayout phoneInfoLayout;
	/**
	 * Created only by buildOldNewPasswordForm, which is why onClick null-checks it before toggling
	 * visibility.
	 */
	private Button phoneVerifyButton;
	/**
	 * Kept from init because the listeners and request callbacks later use it for toasts, user
	 * info and starting activities.
	 */
	private Context context;
	/**
	 * Label put on okButton when the user switches to tab 2; it is set to the send-code label or
	 * the submit-pay-password label by the phone form builders.
	 */
	private String defaultSubmitLabel = "";
	/**
	 * MODE_PHONE_BOUND and MODE_PHONE_UNBOUND are handled the same way: both start on tab 2 with
	 * the phone info form. MODE_ACCOUNT_PASSWORD starts on tab 1 with the single login-password
	 * form, and MODE_PAY_PASSWORD starts on tab 1 with the old/new password form.
	 */
	public static final int MODE_PHONE_BOUND = 1;
	public static final int MODE_PHONE_UNBOUND = 2;
	public static final int MODE_ACCOUNT_PASSWORD = 3; // 只是修改密码界面的样式
	public static final int MODE_PAY_PASSWORD = 4;
	private int mode; // 安全中心的样式

	/**
	 * Invoked with no null check by close, back, redirects and success dialogs, so
	 * setFinishListener has to be called before the user can interact with the panel.
	 */
	private FinishListener finishListener;

	/**
	 * mode is assigned before init so that bindViews, reached through init, can read it to choose
	 * the tab and the form.
	 */
	public SecurityPasswordView(Context context, int mode) {
		super(context);
		this.mode = mode;
		init(context);
	}

	/**
	 * Sets no mode, so mode keeps its default 0, which none of the mode branches in bindViews
	 * match.
	 */
	public SecurityPasswordView(Context context) {
		super(context);

	}

	/**
	 * 设置结束监听
	 */
	public void setFinishListener(FinishListener finishListener) {
		this.finishListener = finishListener;
	}

	@Override
	protected void init(Context context) {
		// Stored for use outside init: the click handlers and network callbacks read this field
		// instead of a parameter.
		this.context = context;
		// Transparent, full-size first layer of the panel; contentLayout is added after it and
		// drawn above it.
		LinearLayout layout = new LinearLayout(context);
		RelativeLayout.LayoutParams fillParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);
		layout.setBackgroundColor(0x0);
		addView(layout, fillParams);

		contentLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams layoutParams = null;
		// The card is 490x270 dip in landscape and 320x470 dip in portrait, as reported by
		// FloatBoxManager's parameters.
		if (FloatBoxManager.getParam(context).isLandscapeMode) {
			layoutParams = new RelativeLayout.LayoutParams(ViewUtils.getDip(context, 490), ViewUtils.getDip(context, 270));
		} else {
			layoutParams = new RelativeLayout.LayoutParams(ViewUtils.getDip(context, 320), ViewUtils.getDip(context, 470));
		}
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		addView(contentLayout, layoutParams);

		// The white rounded card starts 20 dip below the top and is added before the header, so
		// the 38 dip header covers its top edge and is drawn on top.
		LinearLayout linearLayout = new LinearLayout(context);
		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		params2.setMargins(0, ViewUtils.getDip(context, 20), 0, 0);
		linearLayout.setBackground(ViewUtils.createRoundedBackground(context, 0xFFFFFFFF, 10));
		contentLayout.addView(linearLayout, params2);

		// buildContent adds the header and bindViews adds the body below it; setupLayout has no
		// body and adds nothing in between.
		buildContent(context);
		setupLayout(context);
		bindViews(context);
	}

	@Override
	protected void buildContent(Context context) {
		// The header bar is 38 dip tall with only its top corners rounded; bindViews offsets
		// bodyLayout by the same 38 dip.
		RelativeLayout headerLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams params_0 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
				ViewUtils.getDip(context, 38));
		headerLayout.setGravity(Gravity.CENTER_VERTICAL);
		headerLayout.setBackground(ViewUtils.createCornerBackground(context, SdkThemeColors.getViewBgColor(), 10, 10,
				0, 0));
		contentLayout.addView(headerLayout, params_0);

		// Title row, inset 24 dip from the left and 2 dip from the top of the header.
		LinearLayout headTitleLayout = new LinearLayout(context);
		headTitleLayout.setOrientation(LinearLayout.HORIZONTAL);
		headTitleLayout.setGravity(Gravity.BOTTOM);
		RelativeLayout.LayoutParams headerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		headerParams.setMargins(ViewUtils.getDip(context, 24), ViewUtils.getDip(context, 2), 0, 0);
		headerLayout.addView(headTitleLayout, headerParams);

		TextView headTitle = new TextView(context);
		LinearLayout.LayoutParams params_2 = new LinearLayout.LayoutParams(
				(ViewGroup.LayoutParams.MATCH_PARENT), (ViewGroup.LayoutParams.WRAP_CONTENT));
		params_2.setMargins(0, 0, ViewUtils.getDip(context, 34), 0);
		headTitle.setGravity(Gravity.CENTER);
		headTitle.setText(Constants2.DialogStrings.PASSWORD_SETTING_TITLE);
		headTitle.setTextSize(18);
		headTitle.setTextColor(0xFFFFFFFF);
		headTitleLayout.addView(headTitle, params_2);
		// Close icon: 30 dip square with 8 dip padding, pinned to the right edge.
		ImageView closeButton = new ImageView(context);
		// 关闭按钮
		Drawable close = ViewUtils.loadDrawable("close_4.png");
		closeButton.setImageDrawable(close);
		RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(ViewUtils.getDip(context, 30),
				ViewUtils.getDip(context, 30));
		closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		closeParams.setMargins(0, 0, ViewUtils.getDip(context, 10), 0);
		closeButton.setPadding(ViewUtils.getDip(context, 8), ViewUtils.getDip(context, 8), ViewUtils.getDip(context, 8),
				ViewUtils.getDip(context, 8));
		// Closing leaves through finishListener without any request or state change.
		closeButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finishListener.onFinish();
			}
		});
		headerLayout.addView(closeButton, closeParams);

		// Back icon at the left edge; its handler below is identical to the close handler.
		ImageView backButton = new ImageView(context);
		// 返回按钮
		Drawable back = ViewUtils.loadDrawable("go_back2.png");
		backButton.setImageDrawable(back);
		RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(ViewUtils.getDip(context, 30),
				ViewUtils.getDip(context, 30));
		backParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		backParams.setMargins(ViewUtils.getDip(context, 6), 0, 0, 0);
		backButton.setPadding(ViewUtils.getDip(context, 8), ViewUtils.getDip(context, 8), ViewUtils.getDip(context, 8),
				ViewUtils.getDip(context, 8));
		backButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finishListener.onFinish();
			}
		});
		headerLayout.addView(backButton, backParams);
	}

	@Override
	protected void bindViews(Context context) {
		// In landscape the body fills the card; in portrait it is a fixed 232 dip tall.
		bodyLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams layoutParams2 = null;
		if (FloatBoxManager.getParam(context).isLandscapeMode) {
			layoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
					RelativeLayout.LayoutParams.FILL_PARENT);
		} else {
			layoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
					ViewUtils.getDip(context, 232));
		}
		// The 38 dip top margin places the body directly under the header.
		layoutParams2.setMargins(0, ViewUtils.getDip(context, 38), 0, 0);
		bodyLayout.setPadding(0, ViewUtils.getDip(context, 26), 0, 0);
		contentLayout.addView(bodyLayout, layoutParams2);

		// ---tab切换按钮创建开始---
		tabLayout = new LinearLayout(context);
		// The tab strip is 220 dip wide and holds two 110 dip tabs side by side.
		tabLayout.setOrientation(LinearLayout.HORIZONTAL);
		RelativeLayout.LayoutParams tabParams = new RelativeLayout.LayoutParams(ViewUtils.getDip(context, 220),
				ViewUtils.getDip(context, 26));
		tabParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// Phone modes select tab 2 and password modes select tab 1; the background image shows
		// which side is highlighted.
		if (mode == MODE_PHONE_BOUND || mode == MODE_PHONE_UNBOUND) {
			tabLayout.setBackground(ViewUtils.loadDrawable("option_right.png"));
			currentTab = 2;
		} else if (mode == MODE_ACCOUNT_PASSWORD || mode == MODE_PAY_PASSWORD) {
			tabLayout.setBackground(ViewUtils.loadDrawable("option_left.png"));
			currentTab = 1;
		}

		bodyLayout.addView(tabLayout, tabParams);

		firstTab = new TextView(context);
		// Each tab is 110 dip wide, so the two together fill the 220 dip strip exactly.
		RelativeLayout.LayoutParams tabItemParam = new RelativeLayout.LayoutParams(ViewUtils.getDip(context, 110),
				ViewGroup.LayoutParams.MATCH_PARENT);

		firstTab.setGravity(Gravity.CENTER);
		firstTab.setText(Constants2.DialogStrings.TAB_LOGIN_PASSWORD);
		firstTab.setOnClickListener(this);

		// The selected tab is drawn at 11 sp in dark grey (0xFF343434) and the other at 10 sp in
		// light grey (0xFF999999); onClick swaps these same values when the tab changes.
		if (mode == MODE_PHONE_BOUND || mode == MODE_PHONE_UNBOUND) {
			firstTab.setTextSize(10);
			firstTab.setTextColor(0xFF999999);
		} else if (mode == MODE_ACCOUNT_PASSWORD || mode == MODE_PAY_PASSWORD) {
			firstTab.setTextSize(11);
			firstTab.setTextColor(0xFF343434);
		}

		tabLayout.addView(firstTab, tabItemParam);

		secondTab = new TextView(context);
		RelativeLayout.LayoutParams tabItemParam2 = new RelativeLayout.LayoutParams(ViewUtils.getDip(context, 110),
				ViewGroup.LayoutParams.MATCH_PARENT);

		secondTab.setGravity(Gravity.CENTER);
		secondTab.setText(Constants2.DialogStrings.TAB_PAY_PASSWORD);
		secondTab.setOnClickListener(this);

		// Mirror of the first tab's styling: it is highlighted in phone modes.
		if (mode == MODE_PHONE_BOUND || mode == MODE_PHONE_UNBOUND) {
			secondTab.setTextSize(11);
			secondTab.setTextColor(0xFF343434);
		} else if (mode == MODE_ACCOUNT_PASSWORD || mode == MODE_PAY_PASSWORD) {
			secondTab.setTextSize(10);
			secondTab.setTextColor(0xFF999999);
		}

		tabLayout.addView(secondTab, tabItemParam2);

		// With a 56 dip bottom margin and a 26 dip height, the button spans 56 to 82 dip above the
		// body's bottom, leaving 20 to 46 dip free for phoneVerifyButton.
		okButton = new Button(context);
		okButton.setPadding(0, 0, 0, 0);
		okButton.setBackground(ViewUtils.createRoundedBackground(getContext(), SdkThemeColors.getViewBgColor(), 4));
		RelativeLayout.LayoutParams okParams = new RelativeLayout.LayoutParams(ViewUtils.getDip(context, 240),
				ViewUtils.getDip(context, 26));
		okParams.setMargins(0, 0, 0, ViewUtils.getDip(context, 56));
		okParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		okParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		okButton.setTextSize(12);
		okButton.setTextColor(0xFFFFFFFF);
		okButton.setOnClickListener(this);
		bodyLayout.addView(okButton, okParams);
		// Only the starting tab's form is built here; the other is built lazily in onClick. Any
		// other mode builds no form and leaves okButton without text.
		if (mode == MODE_PHONE_BOUND || mode == MODE_PHONE_UNBOUND) {
			buildPhoneInfoForm(context);
		} else if (mode == MODE_ACCOUNT_PASSWORD) {
			buildLoginPasswordForm(context);
		} else if (mode == MODE_PAY_PASSWORD) {
			buildOldNewPasswordForm(context);
		}
	}

	/**
	 * Intentionally adds nothing; init still calls it between buildContent and bindViews.
	 */
	@Override
	protected void setupLayout(Context context) {

	}

	@Override
	public void onClick(View v) {
		if (v == firstTab) {
			// The first tab is blocked entirely while user info reports needContact; the user gets
			// a toast and the tab does not change.
			if (UserInfoManager.getUserInfo(context).getNeedContact() == true) {
				ToastUtils.showToast(context, Constants2.DialogStrings.NEED_CONTACT_TIP);
				return;
			}
			// Re-tapping the active tab returns here, so the form is never rebuilt or restyled
			// twice.
			if (currentTab == 1) {
				return;
			}
			currentTab = 1;

			secondTab.setTextColor(0xFF999999);
			secondTab.setTextSize(10);

			firstTab.setTextColor(0xFF343434);
			firstTab.setTextSize(11);

			tabLayout.setBackground(ViewUtils.loadDrawable("option_left.png"));
			// The label is restored before any lazy build. For example, in MODE_PHONE_BOUND
			// submitLabel is still empty here, and buildOldNewPasswordForm then sets both the
			// button text and submitLabel.
			okButton.setText(submitLabel);

			// Resets the 56 dip bottom margin so okButton sits above phoneVerifyButton again after
			// tab 2 lowered it to 46.
			RelativeLayout.LayoutParams tabParams = (RelativeLayout.LayoutParams) okButton.getLayoutParams();

			tabParams.setMargins(0, 0, 0, ViewUtils.getDip(context, 56));
			okButton.setLayoutParams(tabParams);
			if (phoneVerifyButton != null) {
				phoneVerifyButton.setVisibility(View.VISIBLE);
			}
			if (phoneLayout != null) {
				phoneLayout.setVisibility(View.GONE);
			}

			// In MODE_ACCOUNT_PASSWORD the login form already exists and is simply re-shown; the
			// old/new form is built only when no tab-1 form exists yet.
			if (passwordFormLayout != null) {
				passwordFormLayout.setVisibility(View.VISIBLE);
			} else {
				buildOldNewPasswordForm(context);
			}
		} else if (v == secondTab) {

			// Checked before the phone check, so an already selected tab 2 never redirects.
			if (currentTab == 2) {
				return;
			}

			// Without a stored mobile number the tab does not switch; the panel opens phone
			// certification in OtherActivity and closes itself.
			if (TextUtils.isEmpty(UserInfoManager.getUserInfo(context).getMobile())) {
				ToastUtils.showToast(context, Constants2.DialogStrings.NO_PHONE_PAY_PASSWORD_TIP);
				Intent intent = new Intent(getContext(), OtherActivity.class);
				intent.putExtra("type", "certification_phone");
				context.startActivity(intent);
				finishListener.onFinish();
				return;
			}
			currentTab = 2;

			firstTab.setTextColor(0xFF999999);
			firstTab.setTextSize(10);

			secondTab.setTextColor(0xFF343434);
			secondTab.setTextSize(11);

			tabLayout.setBackground(ViewUtils.loadDrawable("option_right.png"));

			// Hides the tab-1 content; phoneVerifyButton belongs to the old/new password form and
			// is hidden with it.
			if (passwordFormLayout != null) {
				passwordFormLayout.setVisibility(View.GONE);
			}

			if (phoneVerifyButton != null) {
				phoneVerifyButton.setVisibility(View.GONE);
			}

			// In password modes defaultSubmitLabel is still empty on the first switch, and
			// buildPhoneInfoForm below then sets it to the send-code label.
			okButton.setText(defaultSubmitLabel);
			RelativeLayout.LayoutParams tabParams = (RelativeLayout.LayoutParams) okButton.getLayoutParams();

			// phoneVerifyButton is hidden on this tab, so okButton drops 10 dip to a 46 dip bottom
			// margin.
			tabParams.setMargins(0, 0, 0, ViewUtils.getDip(context, 46));
			okButton.setLayoutParams(tabParams);

			// The first switch builds the phone info form; later switches re-show phoneLayout,
			// which may by then be the pay-password form.
			if (phoneLayout != null) {
				phoneLayout.setVisibility(View.VISIBLE);
			} else {
				buildPhoneInfoForm(context);
			}
		} else if (v == okButton) {

			// The comparisons run in order, and the button text is set only by the build methods,
			// so any new label must be matched here.
			if (Constants2.DialogStrings.SEND_VERIFY_CODE.equals(okButton.getText().toString())) {
				long currentTime = System.currentTimeMillis();
				// Example: after a tap is accepted at time t, a tap at t+2000 ms is ignored and a
				// tap at t+3000 ms is accepted, because 3000 is not below 3000.
				if (currentTime - lastTime < 3000) {
					return;
				}
				lastTime = currentTime;
				// The first attempt sends an empty image code; only the retry from
				// ImageVerifyCodeDialog supplies a real one.
				requestSmsCode("");
			} else if (Constants2.DialogStrings.SUBMIT_PAY_PASSWORD.equals(okButton.getText().toString())) {

				// 修改支付密码的界面
				String verifyCode = verifyCodeInput.getText().toString();
				// This label is set only by buildCoinPasswordForm, so verifyCodeInput and
				// payPasswordInput exist when this branch runs.
				String assetPassword = payPasswordInput.getText().toString();

				if (TextUtils.isEmpty(verifyCode)) {
					ToastUtils.showToast(context, Constants2.DialogStrings.VERIFY_CODE_EMPTY);
					return;
				}
				// The length limits are inclusive: 5 characters are rejected, while 6 and 20 are
				// accepted.
				if (StringUtil.isEmpty(assetPassword) || assetPassword.length() < 6 || assetPassword.length() > 20) {
					ToastUtils.showToast(getContext(), Constants2.DialogStrings.PASSWORD_LENGTH_INVALID);
					return;
				}

				// String.matches requires the whole password to use letters, digits or
				// `~!@#$%^&*()_-+={}|[]\: characters, so "abc.123" or a value containing a space
				// is rejected.
				if (!assetPassword.matches("[A-Za-z0-9`~!@#$%^&*()_\\-+={}|\\[\\]\\\\:]+")) {
					ToastUtils.showToast(getContext(), Constants2.DialogStrings.PASSWORD_FORMAT_INVALID);
					return;
				}

				CmdChangePayPassword.Params params = new CmdChangePayPassword.Params();
				// Common parameters are copied first; the fields assigned after this line take the
				// current user's values.
				CommonUtils.copyFields(CommonParams.create(context), params);

				params.coreUser = UserInfoManager.getUserInfo(context).getCoreUser();
				params.sessionId = UserInfoManager.getUserInfo(context).getSessionId();
				params.verifyCode = verifyCode;
				params.wjyPwd = assetPassword;
				// The field name sent with every request is fixed to "coin_pwd".
				params.inputField = "coin_pwd";

				BaseRequest<CmdChangePayPassword.Params, CmdChangePayPassword.Results> req = new CmdChangePayPassword();
				// The request shows its own loading indicator while it runs.
				req.setShowLoading(true);
				req.setLoadingMessage("加载中...");
				req.execute(context, params, new ResponseCallback<CmdChangePayPassword.Results>() {

					@Override
					public void onSuccess(CmdChangePayPassword.Results results, String message) {
						handleResults(results, message);
					}

					@Override
					public void onFailure(int statusCode, String content, String message) {
						// On transport failure only the content string is shown; the form stays as
						// it is, so the user can retry.
						ToastUtils.showToast(context, content);
					}

					public void handleResults(final CmdChangePayPassword.Results results, String message) {
						// A code of "0" means success; any other code shows results.message.
						if ("0".equals(results.code)) {
							InputMethodManager imm = (InputMethodManager) context
									.getSystemService(Context.INPUT_METHOD_SERVICE);
							// The keyboard is hidden before the result overlay appears over the
							// form.
							imm.hideSoftInputFromWindow(getWindowToken(), 0);
							// If no coinPwd comes back, nothing is stored and the panel stays
							// open.
							if (TextUtils.isEmpty(results.data.coinPwd)) {
								ToastUtils.showToast(getContext(), Constants2.DialogStrings.PAY_PASSWORD_NOT_RETURNED);
								return;
							}
							// The success overlay fills contentLayout, covering the header and
							// body until the user confirms.
							BigTipsView view = new BigTipsView(context, Constants2.DialogStrings.PAY_PASSWORD_CHANGED,
									Constants2.DialogStrings.CONFIRM);
							view.setOnButtonClickListener(new BigTipsView.OnButtonClickListener() {
								@Override
								public void onOkButtonClicked() {
									// 保存密码，关闭对话框
									UserInfo userInfo = UserInfoManager.getUserInfo(context);
									// The returned coinPwd is written into user info and saved
									// back only when OK is tapped; closing the overlay any other
									// way stores nothing.
									userInfo.setCoinPassword(results.data.coinPwd);
									UserInfoManager.setUserInfo(context, userInfo);
									finishListener.onFinish();
								}
							});
							RelativeLayout.LayoutParams tipParams = new RelativeLayout.LayoutParams(
									RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
							contentLayout.addView(view, tipParams);
						} else {
							ToastUtils.showToast(getContext(), results.message);
						}
					}
				});
			} else if (Constants2.DialogStrings.CONFIRM.equals(okButton.getText().toString())) {
				// 修改账号密码

				String password = loginPasswordInput.getText().toString();

				// Login-password path of MODE_ACCOUNT_PASSWORD; loginPasswordInput exists because
				// only buildLoginPasswordForm sets this label on okButton.
				if (TextUtils.isEmpty(password)) {
					ToastUtils.showToast(context, Constants2.DialogStrings.LOGIN_PASSWORD_EMPTY);
					return;
				}

				// Same inclusive 6 to 20 length rule as the pay password.
				if (password.length() < 6 || password.length() > 20) {
					ToastUtils.showToast(context, Constants2.DialogStrings.PASSWORD_LENGTH_INVALID);
					return;
				}

				// Same character rule as the pay password, but with its own error text.
				if (!password.matches("[A-Za-z0-9`~!@#$%^&*()_\\-+={}|\\[\\]\\\\:]+")) {
					ToastUtils.showToast(getContext(), Constants2.DialogStrings.LOGIN_PASSWORD_FORMAT_INVALID);
					return;
				}

				// Sends the fixed string "default_password" as the old password, and passes false
				// so success shows a toast rather than a dialog.
				resetLoginPassword("default_password", password, false);

			} else if (Constants2.DialogStrings.SUBMIT_CHANGE_LOGIN_PASSWORD.equals(okButton.getText().toString())) {

				// 修改登录密码的界面
				String oldPassword = oldPasswordInput.getText().toString();
				// Only the new password is checked for length and characters; the old one only has
				// to be non-empty.
				String newPassword = newPasswordInput.getText().toString();

				if (TextUtils.isEmpty(oldPassword)) {
					ToastUtils.showToast(context, Constants2.DialogStrings.OLD_PASSWORD_EMPTY);
					return;
				}
				if (TextUtils.isEmpty(newPassword)) {
					ToastUtils.showToast(context, Constants2.DialogStrings.NEW_PASSWORD_EMPTY);
					return;
				}

				if (newPassword.length() < 6 || newPassword.length() > 20) {
					ToastUtils.showToast(context, Constants2.DialogStrings.NEW_PASSWORD_LENGTH_INVALID);
					return;
				}

				if (!newPassword.matches("[A-Za-z0-9`~!@#$%^&*()_\\-+={}|\\[\\]\\\\:]+")) {
					ToastUtils.showToast(getContext(), Constants2.DialogStrings.PASSWORD_FORMAT_INVALID);
					return;
				}

				// true makes success show a BigTipsView that closes the panel when confirmed.
				resetLoginPassword(oldPassword, newPassword, true);

			}
		} else if (v == phoneVerifyButton) {
			// Opens one of two OtherActivity screens depending on whether a mobile number is
			// stored, then closes this panel either way.
			DebugLog.toLog("phoneVerifyButton");

			if (TextUtils.isEmpty(UserInfoManager.getUserInfo(context).getMobile())) {
				ToastUtils.showToast(context, Constants2.DialogStrings.NO_PHONE_LOGIN_PASSWORD_TIP);
				Intent intent = new Intent(getContext(), OtherActivity.class);
				intent.putExtra("type", "certification_phone");
				context.startActivity(intent);
				finishListener.onFinish();
				
			} else {
				// With a mobile number on file, this opens the phone-verified login password
				// change screen.
				Intent intent = new Intent(getContext(), OtherActivity.class);
				intent.putExtra("type", "certification_phone_change_login_password");
				context.startActivity(intent);
				finishListener.onFinish();
			}
		}
	}

	/**
	 * 重置登录密码请求
	 */
	private void resetLoginPassword(final String oldPassword, final String newPassword, final boolean showSuccessTips) {
		// Sends the old password as password and the new one as repassword, along with the common
		// parameters and the current session.
		CmdResetLoginPassword.Params params = new CmdResetLoginPassword.Params();
		// 填充通参
		CommonUtils.copyFields(CommonParams.create(context), params);
		params.coreUser = UserInfoManager.getUserInfo(context).getCoreUser();
		params.sessionId = UserInfoManager.getUserInfo(context).getSessionId();
		params.password = oldPassword;
		params.repassword = newPassword;

		BaseRequest<CmdResetLoginPassword.Params, CmdResetLoginPassword.Results> req = new CmdResetLoginPassword();
		req.setShowLoading(true);
		req.setLoadingMessage("加载中...");
		// The callback captures newPassword so that it can be saved locally after success.
		req.execute(context, params, new ResponseCallback<CmdResetLoginPassword.Results>() {
			@Override
			public void onSuccess(CmdResetLoginPassword.Results results, String message) {
				handleResults(results, message);
			}

			@Override
			public void onFailure(int statusCode, String content, String message) {
				// Transport failure shows the content string, and local credentials are left
				// unchanged.
				ToastUtils.showToast(context, content);
			}

			protected void handleResults(final CmdResetLoginPassword.Results results, String message) {
				if ("0".equals(results.code)) {

					InputMethodManager imm = (InputMethodManager) context
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(getWindowToken(), 0);

					// The caller decides whether success shows a confirmation dialog or just a
					// toast.
					if (showSuccessTips) {
						BigTipsView view = new BigTipsView(context, Constants2.DialogStrings.LOGIN_PASSWORD_CHANGED,
								Constants2.DialogStrings.CONFIRM);
						view.setOnButtonClickListener(new BigTipsView.OnButtonClickListener() {
							@Override
							public void onOkButtonClicked() {
								finishListener.onFinish();
							}
						});
						RelativeLayout.LayoutParams tipParams = new RelativeLayout.LayoutParams(
								RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
						contentLayout.addView(view, tipParams);
					} else {
						ToastUtils.showToast(getContext(), Constants2.DialogStrings.LOGIN_PASSWORD_SET);
					}
					// Saves the login account with the new password as soon as the server
					// confirms, in both branches and before any dialog is dismissed.
					LoginCredentialStore.saveAccount(context, UserInfoManager.getUserInfo(context).getLoginAccount(),
							newPassword);

				} else {
					// When the server refuses, its message is shown and nothing is saved locally.
					ToastUtils.showToast(context, results.message);
				}
			}
		});
	}

	/**
	 * 请求获取手机验证码
	 */
	private void requestSmsCode(final String verifyImageCode) {
		// Sends the current user's login account, coreUser and sessionId together with the
		// caller's image code; the result arrives in the callback below.
		ChannelUtils.sendSmsRequest(context, 0, 4,
				UserInfoManager.getUserInfo(context).getLoginAccount(),
				UserInfoManager.getUserInfo(context).getCoreUser(),
				UserInfoManager.getUserInfo(context).getSessionId(), "", verifyImageCode,
				new ResponseCallback<CmdSmsResult.Results>() {

					@Override
					public void onSuccess(CmdSmsResult.Results results, String message) {
						// Success, image-code challenge and plain failure are all told apart in
						// handleSmsResult.
						handleSmsResult(results, message);
					}

					@Override
					public void onFailure(int statusCode, String content, String message) {
						ToastUtils.showToast(context, content);
					}

					protected void handleSmsResult(final CmdSmsResult.Results results, String message) {
						// On success the summary is swapped for the code-plus-pay-password form,
						// and okButton takes the submit label, so the send branch stops matching.
						if ("0".equals(results.code)) {
							ToastUtils.showToast(getContext(), results.message);

							InputMethodManager imm = (InputMethodManager) context
									.getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(getWindowToken(), 0);

							// phoneInfoLayout is non-null here, because the send-code label that
							// leads to this request is set only by buildPhoneInfoForm.
							phoneInfoLayout.setVisibility(View.GONE);
							// 显示输入密码的界面
							buildCoinPasswordForm(context);
						} else if (results.data != null && "4".equals(results.data.service)) {
							// A failure whose data.service is "4" asks for an image code; if data
							// is null the plain message toast is shown instead.
							final ImageVerifyCodeDialog dialog = new ImageVerifyCodeDialog(context, "", "4");
							dialog.setVerifyImageCodeListener(new ImageVerifyCodeDialog.VerifyImageCodeListener() {
								@Override
								public void verify(String verifyImageCode1) {
									dialog.dismiss();
									// Retries with the entered image code, and can loop through
									// the dialog again if the server asks once more.
									requestSmsCode(verifyImageCode1);
								}
							});
							dialog.show();
						} else {
							// Any other failure shows the server message, and the phone info form
							// stays visible.
							ToastUtils.showToast(context, results.message);
						}
					}
				}, "");

	}

	/**
	 * 构建登录密码表单
	 */
	private void buildLoginPasswordForm(Context context) {
		// Registered as passwordFormLayout so that tab switches can hide and show it.
		RelativeLayout formLayout = new RelativeLayout(context);
		passwordFormLayout = formLayout;
		RelativeLayout.LayoutParams formParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);
		// 26 dip margins at top and bottom keep the form between the tab strip and the lower edge.
		formParams.setMargins(0, ViewUtils.getDip(context, 26), 0, ViewUtils.getDip(context, 26));
		bodyLayout.addView(formLayout, formParams);

		TextView oldPasswordLabel = new TextView(context);

		RelativeLayout.LayoutParams verifyCodeLabelParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The tip text sits 30 dip into the form, and the input row sits below it at 70 dip.
		verifyCodeLabelParams.setMargins(0, ViewUtils.getDip(context, 30), 0, 0);
		oldPasswordLabel.setGravity(Gravity.CENTER);
		oldPasswordLabel.setText(Constants2.DialogStrings.LOGIN_PASSWORD_TIP);
		oldPasswordLabel.setTextColor(0xFFED741E);
		oldPasswordLabel.setTextSize(12);

		formLayout.addView(oldPasswordLabel, verifyCodeLabelParams);

		FrameLayout verifyCodeFormLayout = new FrameLayout(context);
		// Id 114 is the anchor for the divider's BELOW rule further down; each form uses a
		// different id (113 to 116).
		verifyCodeFormLayout.setId(114);
		RelativeLayout.LayoutParams verifyCodeFormParams = new RelativeLayout.LayoutParams(ViewUtils.getDip(context, 240),
				ViewUtils.getDip(context, 30));
		verifyCodeFormParams.setMargins(0, ViewUtils.getDip(context, 70), 0, 0);
		verifyCodeFormParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		formLayout.addView(verifyCodeFormLayout, verifyCodeFormParams);

		TextView verifyCodeIcon = new TextView(context);
		LinearLayout.LayoutParams verifyCodeIconParams = new LinearLayout.LayoutParams(
				(ViewGroup.LayoutParams.WRAP_CONTENT), (ViewGroup.LayoutParams.MATCH_PARENT));
		verifyCodeIcon.setPadding(ViewUtils.getDip(context, 10), 0, 0, 0);
		verifyCodeIcon.setGravity(Gravity.CENTER_VERTICAL);
		// setCompoundDrawables draws with the drawable's bounds, so the icon is sized to 18x18 dip
		// first.
		Drawable passwordIcon = ViewUtils.loadDrawable("password.png");
		passwordIcon.setBounds(0, 0, ViewUtils.getDip(getContext(), 18), ViewUtils.getDip(getContext(), 18));
		verifyCodeIcon.setCompoundDrawables(passwordIcon, null, null, null);
		verifyCodeFormLayout.addView(verifyCodeIcon, verifyCodeIconParams);

		loginPasswordInput = new EditText(context);
		LinearLayout.LayoutParams verifyCodeInputParams = new LinearLayout.LayoutParams(
				(ViewGroup.LayoutParams.MATCH_PARENT), (ViewGroup.LayoutParams.MATCH_PARENT));
		// A 40 dip left padding clears the 10 dip icon inset plus the 18 dip icon, and a 30 dip
		// right padding clears the 30 dip eye button.
		loginPasswordInput.setPadding(ViewUtils.getDip(context, 40), 0, ViewUtils.getDip(context, 30), 0);
		loginPasswordInput.setBackgroundColor(0x00000000);
		loginPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		// Done is the IME action because this is the only field in the form.
		loginPasswordInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
		loginPasswordInput.setHint("6-20位的登录密码");
		loginPasswordInput.setHintTextColor(0xFFbfbfbf);
		loginPasswordInput.setTextColor(0xFF646464);
		loginPasswordInput.setTextSize(12);

		verifyCodeFormLayout.addView(loginPasswordInput, verifyCodeInputParams);

		loginPasswordEye = new ImageView(context);

		FrameLayout.LayoutParams eyeParams = new FrameLayout.LayoutParams(ViewUtils.getDip(context, 30),
				ViewUtils.getDip(context, 30));
		eyeParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
		loginPasswordEye.setPadding(ViewUtils.getDip(context, 10), ViewUtils.getDip(context, 10),
				ViewUtils.getDip(context, 10), ViewUtils.getDip(context, 10));
		loginPasswordEye.setLayoutParams(eyeParams);
		// This second setPadding call replaces the 10 dip padding set just above, so the eye icon
		// is inset by 8 dip.
		loginPasswordEye.setPadding(ViewUtils.getDip(context, 8), ViewUtils.getDip(context, 8),
				ViewUtils.getDip(context, 8), ViewUtils.getDip(context, 8));
		// The eye stays hidden until the field has text; the watcher below manages it afterwards.
		loginPasswordEye.setVisibility(View.GONE);
		// The starting mask and icon follow loginPasswordHidden, which is true on first build.
		if (loginPasswordHidden) {
			loginPasswordIcon = ViewUtils.loadDrawable("zendanix_ycmm.png");
			loginPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
		} else {
			loginPasswordIcon = ViewUtils.loadDrawable("zendanix_xsmm.png");
			loginPasswordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		}

		// Each click flips the flag, switches between masked and plain text, and reloads the
		// matching icon.
		loginPasswordEye.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (loginPasswordHidden) {
					loginPasswordHidden = false;
					loginPasswordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
					loginPasswordIcon = ViewUtils.loadDrawable("zendanix_xsmm.png");
				} else {
					loginPasswordHidden = true;
					loginPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
					loginPasswordIcon = ViewUtils.loadDrawable("zendanix_ycmm.png");
				}
				setEyeIcon(loginPasswordEye, loginPasswordIcon);
			}
		});
		setEyeIcon(loginPasswordEye, loginPasswordIcon);
		// addView without parameters keeps the FrameLayout parameters set earlier, so the eye sits
		// right and vertically centred.
		verifyCodeFormLayout.addView(loginPasswordEye);

		loginPasswordInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
			}

			@Override
			public void beforeTextChanged(CharSequence cs, int i, int i2, int i3) {
			}

			@Override
			public void afterTextChanged(Editable editable) {
				// The eye is shown only while the field has text.
				if (TextUtils.isEmpty(editable.toString())) {
					loginPasswordEye.setVisibility(View.GONE);
				} else {
					loginPasswordEye.setVisibility(View.VISIBLE);
				}
			}
		});

		TextView formLine3 = new TextView(context);

		RelativeLayout.LayoutParams formLine3Params = new RelativeLayout.LayoutParams(ViewUtils.getDip(context, 240),
				ViewUtils.getDip(context, 1));
		// The 1 dip divider goes under frame 114, and the -1 dip top margin pulls it up so it
		// overlaps the row's last pixel.
		formLine3Params.addRule(RelativeLayout.BELOW, 114);
		formLine3Params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		formLine3Params.setMargins(0, ViewUtils.getDip(context, -1), 0, 0);
		formLine3.setBackgroundColor(0xFFC1C1C1);
		formLayout.addView(formLine3, formLine3Params);

		// This text is what sends the CONFIRM branch of onClick to this form's field.
		okButton.setText(Constants2.DialogStrings.CONFIRM);

		// Stored so that returning to tab 1 restores the same label.
		submitLabel = Constants2.DialogStrings.CONFIRM;
	}

	/**
	 * 构建旧密码,新密码表单
	 */
	private void buildOldNewPasswordForm(Context context) {
		RelativeLayout formLayout = new RelativeLayout(context);
		// Becomes the tab-1 form; onClick builds it lazily when tab 1 is opened from a phone mode.
		passwordFormLayout = formLayout;
		RelativeLayout.LayoutParams formParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);
		// The 82 dip bottom margin equals okButton's 56 dip margin plus its 26 dip height, keeping
		// the form clear of the button.
		formParams.setMargins(0, ViewUtils.getDip(context, 26), 0, ViewUtils.getDip(context, 82));
		bodyLayout.addView(formLayout, formParams);

		FrameLayout oldPasswordInputLayout = new FrameLayout(context);
		// Id 115 anchors the divider under the old-password row.
		oldPasswordInputLayout.setId(115);
		RelativeLayout.LayoutParams oldPasswordInputLayoutParams = new RelativeLayout.LayoutParams(
				ViewUtils.getDip(context, 240), ViewUtils.getDip(context, 30));
		oldPasswordInputLayoutParams.setMargins(0, ViewUtils.getDip(context, 12), 0, 0);
		oldPasswordInputLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		formLayout.addView(oldPasswordInputLayout, oldPasswordInputLayoutParams);

		TextView pwdIcon = new TextView(context);
		LinearLayout.LayoutParams pwdIconParams = new LinearLayout.LayoutParams(
				(ViewGroup.LayoutParams.WRAP_CONTENT), (ViewGroup.LayoutParams.MATCH_PARENT));
		pwdIcon.setPadding(ViewUtils.getDip(context, 10), 0, 0, 0);
		pwdIcon.setGravity(Gravity.CENTER_VERTICAL);
		Drawable passwordIcon = ViewUtils.loadDrawable("password.png");
		passwordIcon.setBounds(0, 0, ViewUtils.getDip(getContext(), 18), ViewUtils.getDip(getContext(), 18));
		pwdIcon.setCompoundDrawables(passwordIcon, null, null, null);
		oldPasswordInputLayout.addView(pwdIcon, pwdIconParams);

		oldPasswordInput = new EditText(context);
		LinearLayout.LayoutParams oldPasswordParams = new LinearLayout.LayoutParams(
				(ViewGroup.LayoutParams.MATCH_PARENT), (ViewGroup.LayoutParams.MATCH_PARENT));
		oldPasswordInput.setPadding(ViewUtils.getDip(context, 40), 0, ViewUtils.getDip(context, 30), 0);
		oldPasswordInput.setBackgroundColor(0x00000000);
		oldPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		// Next moves focus from the old-password field to the new-password field.
		oldPasswordInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		oldPasswordInput.setHint("6-20位的旧密码");
		oldPasswordInput.setHintTextColor(0xFFbfbfbf);
		oldPasswordInput.setTextColor(0xFF646464);
		oldPasswordInput.setTextSize(12);

		oldPasswordInputLayout.addView(oldPasswordInput, oldPasswordParams);

		TextView formLine = new TextView(context);

		RelativeLayout.LayoutParams formLineParams = new RelativeLayout.LayoutParams(ViewUtils.getDip(context, 240),
				ViewUtils.getDip(context, 1));
		formLineParams.addRule(RelativeLayout.BELOW, 115);
		formLineParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		formLineParams.setMargins(0, ViewUtils.getDip(context, -1), 0, 0);
		formLine.setBackgroundColor(0xFFC1C1C1);
		formLayout.addView(formLine, formLineParams);

		FrameLayout newPasswordInputLayout = new FrameLayout(context);
		newPasswordInputLayout.setId(116);
		RelativeLayout.LayoutParams newPasswordInputLayoutParams = new RelativeLayout.LayoutParams(
				ViewUtils.getDip(context, 240), ViewUtils.getDip(context, 30));
		// The new-password row starts at 58 dip: the old row runs from 12 to 42 dip, leaving a 16
		// dip gap.
		newPasswordInputLayoutParams.setMargins(0, ViewUtils.getDip(context, 58), 0, 0);
		newPasswordInputLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		formLayout.addView(newPasswordInputLayout, newPasswordInputLayoutParams);

		TextView newPwdIcon = new TextView(context);
		LinearLayout.LayoutParams newPwdIconParams = new LinearLayout.LayoutParams(
				(ViewGroup.LayoutParams.WRAP_CONTENT), (ViewGroup.LayoutParams.MATCH_PARENT));
		newPwdIcon.setPadding(ViewUtils.getDip(context, 10), 0, 0, 0);
		newPwdIcon.setGravity(Gravity.CENTER_VERTICAL);
		// Reuses the drawable loaded for the old-password row rather than loading a second one.
		passwordIcon.setBounds(0, 0, ViewUtils.getDip(getContext(), 18), ViewUtils.getDip(getContext(), 18));
		newPwdIcon.setCompoundDrawables(passwordIcon, null, null, null);
		newPasswordInputLayout.addView(newPwdIcon, newPwdIconParams);

		newPasswordInput = new EditText(context);
		LinearLayout.LayoutParams newPasswordParams = new LinearLayout.LayoutParams(
				(ViewGroup.LayoutParams.MATCH_PARENT), (ViewGroup.LayoutParams.MATCH_PARENT));
		newPasswordInput.setPadding(ViewUtils.getDip(context, 40), 0, ViewUtils.getDip(context, 30), 0);
		newPasswordInput.setBackgroundColor(0x00000000);
		newPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		newPasswordInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
		newPasswordInput.setHint("6-20位的新密码");
		newPasswordInput.setHintTextColor(0xFFbfbfbf);
		newPasswordInput.setTextColor(0xFF646464);
		newPasswordInput.setTextSize(12);

		newPasswordInputLayout.addView(newPasswordInput, newPasswordParams);

		// Only the new-password field gets an eye toggle; the old-password field stays masked.
		newPasswordEye = new ImageView(context);

		FrameLayout.LayoutParams eyeParams = new FrameLayout.LayoutParams(ViewUtils.getDip(context, 30),
				ViewUtils.getDip(context, 30));
		eyeParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
		newPasswordEye.setPadding(ViewUtils.getDip(context, 10), ViewUtils.getDip(context, 10),
				ViewUtils.getDip(context, 10), ViewUtils.getDip(context, 10));
		newPasswordEye.setLayoutParams(eyeParams);
		newPasswordEye.setPadding(ViewUtils.getDip(context, 8), ViewUtils.getDip(context, 8),
				ViewUtils.getDip(context, 8), ViewUtils.getDip(context, 8));
		newPasswordEye.setVisibility(View.GONE);
		// The starting mask follows newPasswordHidden, which is true until the user toggles it.
		if (newPasswordHidden) {
			newPasswordIcon = ViewUtils.loadDrawable("zendanix_ycmm.png");
			newPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
		} else {
			newPasswordIcon = ViewUtils.loadDrawable("zendanix_xsmm.png");
			newPasswordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		}

		// The same toggle pattern as the login form, applied to the new-password field.
		newPasswordEye.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (newPasswordHidden) {
					newPasswordHidden = false;
					newPasswordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
					newPasswordIcon = ViewUtils.loadDrawable("zendanix_xsmm.png");
				} else {
					newPasswordHidden = true;
					newPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
					newPasswordIcon = ViewUtils.loadDrawable("zendanix_ycmm.png");
				}
				setEyeIcon(newPasswordEye, newPasswordIcon);
			}
		});
		setEyeIcon(newPasswordEye, newPasswordIcon);
		newPasswordInputLayout.addView(newPasswordEye);

		// The eye is shown only while the new-password field has text.
		newPasswordInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
			}

			@Override
			public void beforeTextChanged(CharSequence cs, int i, int i2, int i3) {
			}

			@Override
			public void afterTextChanged(Editable editable) {
				if (TextUtils.isEmpty(editable.toString())) {
					newPasswordEye.setVisibility(View.GONE);
				} else {
					newPasswordEye.setVisibility(View.VISIBLE);
				}
			}
		});

		TextView formLine3 = new TextView(context);

		RelativeLayout.LayoutParams formLine3Params = new RelativeLayout.LayoutParams(ViewUtils.getDip(context, 240),
				ViewUtils.getDip(context, 1));
		// The divider goes under frame 116, the new-password row.
		formLine3Params.addRule(RelativeLayout.BELOW, 116);
		formLine3Params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		formLine3Params.setMargins(0, ViewUtils.getDip(context, -1), 0, 0);
		formLine3.setBackgroundColor(0xFFC1C1C1);
		formLayout.addView(formLine3, formLine3Params);

		// This text is what routes okButton to the old/new password branch in onClick.
		okButton.setText(Constants2.DialogStrings.SUBMIT_CHANGE_LOGIN_PASSWORD);

		submitLabel = Constants2.DialogStrings.SUBMIT_CHANGE_LOGIN_PASSWORD;

		// The button exists only from here on, which is why the tab handlers null-check it.
		phoneVerifyButton = new Button(context);
		phoneVerifyButton.setPadding(0, 0, 0, 0);
		phoneVerifyButton.setBackground(ViewUtils.createStrokedBackground(getContext(), Color.WHITE, 4, 0xFF666666,
				1f));
		RelativeLayout.LayoutParams phoneVerifyButtonParams = new RelativeLayout.LayoutParams(
				ViewUtils.getDip(context, 240), ViewUtils.getDip(context, 26));

		// With a 20 dip bottom margin and a 26 dip height it occupies 20 to 46 dip from the
		// bottom, below okButton's 56 to 82 dip.
		phoneVerifyButtonParams.setMargins(0, 0, 0, ViewUtils.getDip(context, 20));
		phoneVerifyButtonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		phoneVerifyButtonParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		phoneVerifyButton.setText(Constants2.DialogStrings.VERIFY_BY_PHONE);
		phoneVerifyButton.setTextSize(12);
		phoneVerifyButton.setTextColor(0xFF666666);
		phoneVerifyButton.setOnClickListener(this);
		bodyLayout.addView(phoneVerifyButton, phoneVerifyButtonParams);

	}

	/**
	 * 构建验证码与支付密码表单
	 */
	private void buildCoinPasswordForm(Context context) {
		// Reached only after the SMS request succeeds; it replaces the phone info form as
		// phoneLayout.
		RelativeLayout formLayout = new RelativeLayout(context);
		// From here on, tab-2 switches show this form instead of the hidden phone info form.
		phoneLayout = formLayout;
		RelativeLayout.LayoutParams formParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);
		formParams.setMargins(0, ViewUtils.getDip(context, 26), 0, ViewUtils.getDip(context, 26));
		bodyLayout.addView(formLayout, formParams);

		RelativeLayout phoneFormLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams phoneFormLayoutParams = new RelativeLayout.LayoutParams(
				ViewUtils.getDip(context, 240), ViewUtils.getDip(context, 30));

		phoneFormLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// The code row sits 24 dip into the form, and the password row sits at 70 dip.
		phoneFormLayoutParams.setMargins(0, ViewUtils.getDip(context, 24), 0, 0);

		phoneFormLayout.setGravity(Gravity.CENTER_VERTICAL);
		formLayout.addView(phoneFormLayout, phoneFormLayoutParams);

		TextView pwdIcon = new TextView(context);
		RelativeLayout.LayoutParams pwdIconParams = new RelativeLayout.LayoutParams(
				(ViewGroup.LayoutParams.WRAP_CONTENT), (ViewGroup.LayoutParams.MATCH_PARENT));
		pwdIconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

		pwdIcon.setPadding(ViewUtils.getDip(context, 10), 0, 0, 0);
		pwdIcon.setGravity(Gravity.CENTER_VERTICAL);
		Drawable passwordIcon = ViewUtils.loadDrawable("password.png");
		passwordIcon.setBounds(0, 0, ViewUtils.getDip(getContext(), 18), ViewUtils.getDip(getContext(), 18));
		pwdIcon.setCompoundDrawables(passwordIcon, null, null, null);
		phoneFormLayout.addView(pwdIcon, pwdIconParams);

		// Input for the SMS code; the pay-password branch of onClick rejects it when empty.
		verifyCodeInput = new EditText(context);
		RelativeLayout.LayoutParams verifyCodeInputParams = new RelativeLayout.LayoutParams(
				(ViewGroup.LayoutParams.MATCH_PARENT),
				ViewUtils.getDip(context, 30));
		verifyCodeInputParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		verifyCodeInputParams.addRule(RelativeLayout.CENTER_VERTICAL);
		verifyCodeInput.setPadding(ViewUtils.getDip(context, 40), 0, 0, 0);
		verifyCodeInput.setBackgroundColor(0x00000000);
		verifyCodeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
		verifyCodeInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		verifyCodeInput.setHint(Constants2.DialogStrings.VERIFY_CODE_HINT);
		// Numeric input limited to 20 characters on a single line.
		verifyCodeInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(20) });
		verifyCodeInput.setHintTextColor(0xFFbfbfbf);
		verifyCodeInput.setTextColor(0xFF646464);
		verifyCodeInput.setTextSize(12);
		verifyCodeInput.setSingleLine();

		phoneFormLayout.addView(verifyCodeInput, verifyCodeInputParams);

		TextView formLine1 = new TextView(context);

		RelativeLayout.LayoutParams formLine1Params = new RelativeLayout.LayoutParams(ViewUtils.getDip(context, 240),
				ViewUtils.getDip(context, 1));
		// The divider is pinned to the bottom of the 30 dip code row instead of using an id-based
		// BELOW rule.
		formLine1Params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		formLine1Params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		formLine1.setBackgroundColor(0xFFC1C1C1);
		phoneFormLayout.addView(formLine1, formLine1Params);

		FrameLayout verifyCodeFormLayout = new FrameLayout(context);
		// Id 113 anchors the divider under the pay-password row.
		verifyCodeFormLayout.setId(113);
		RelativeLayout.LayoutParams verifyCodeFormParams = new RelativeLayout.LayoutParams(ViewUtils.getDip(context, 240),
				ViewUtils.getDip(context, 30));
		verifyCodeFormParams.setMargins(0, ViewUtils.getDip(context, 70), 0, 0);
		verifyCodeFormParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		formLayout.addView(verifyCodeFormLayout, verifyCodeFormParams);

		TextView verifyCodeIcon = new TextView(context);
		LinearLayout.LayoutParams verifyCodeIconParams = new LinearLayout.LayoutParams(
				(ViewGroup.LayoutParams.WRAP_CONTENT), (ViewGroup.LayoutParams.MATCH_PARENT));
		verifyCodeIcon.setPadding(ViewUtils.getDip(context, 10), 0, 0, 0);
		verifyCodeIcon.setGravity(Gravity.CENTER_VERTICAL);
		// The pay-password row loads its own drawable and does not reuse the one from the code
		// row.
		Drawable loginPassword = ViewUtils.loadDrawable("password.png");
		loginPassword.setBounds(0, 0, ViewUtils.getDip(getContext(), 18), ViewUtils.getDip(getContext(), 18));
		verifyCodeIcon.setCompoundDrawables(loginPassword, null, null, null);
		verifyCodeFormLayout.addView(verifyCodeIcon, verifyCodeIconParams);

		payPasswordInput = new EditText(context);
		LinearLayout.LayoutParams verifyCodeInputParams2 = new LinearLayout.LayoutParams(
				(ViewGroup.LayoutParams.MATCH_PARENT), (ViewGroup.LayoutParams.MATCH_PARENT));
		// The same paddings as the other password fields make room for the icon and the eye.
		payPasswordInput.setPadding(ViewUtils.getDip(context, 40), 0, ViewUtils.getDip(context, 30), 0);
		payPasswordInput.setBackgroundColor(0x00000000);
		payPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		payPasswordInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
		payPasswordInput.setHint("6-20位的密码");
		payPasswordInput.setHintTextColor(0xFFbfbfbf);
		payPasswordInput.setTextColor(0xFF646464);
		payPasswordInput.setTextSize(12);

		verifyCodeFormLayout.addView(payPasswordInput, verifyCodeInputParams2);

		payPasswordEye = new ImageView(context);

		FrameLayout.LayoutParams eyeParams = new FrameLayout.LayoutParams(ViewUtils.getDip(context, 30),
				ViewUtils.getDip(context, 30));
		eyeParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
		payPasswordEye.setPadding(ViewUtils.getDip(context, 10), ViewUtils.getDip(context, 10),
				ViewUtils.getDip(context, 10), ViewUtils.getDip(context, 10));
		payPasswordEye.setLayoutParams(eyeParams);
		payPasswordEye.setPadding(ViewUtils.getDip(context, 8), ViewUtils.getDip(context, 8),
				ViewUtils.getDip(context, 8), ViewUtils.getDip(context, 8));
		// Hidden until text is entered; the watcher below shows it.
		payPasswordEye.setVisibility(View.GONE);
		// The starting mask follows payPasswordHidden.
		if (payPasswordHidden) {
			payPasswordIcon = ViewUtils.loadDrawable("zendanix_ycmm.png");
			payPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
		} else {
			payPasswordIcon = ViewUtils.loadDrawable("zendanix_xsmm.png");
			payPasswordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		}

		// Toggles the pay-password field between masked and plain text.
		payPasswordEye.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (payPasswordHidden) {
					payPasswordHidden = false;
					payPasswordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
					payPasswordIcon = ViewUtils.loadDrawable("zendanix_xsmm.png");
				} else {
					payPasswordHidden = true;
					payPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
					payPasswordIcon = ViewUtils.loadDrawable("zendanix_ycmm.png");
				}
				setEyeIcon(payPasswordEye, payPasswordIcon);
			}
		});
		// Applies the starting icon before the eye is added to its row.
		setEyeIcon(payPasswordEye, payPasswordIcon);
		verifyCodeFormLayout.addView(payPasswordEye);

		// The eye is shown only while the pay-password field has text.
		payPasswordInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
			}

			@Override
			public void beforeTextChanged(CharSequence cs, int i, int i2, int i3) {
			}

			@Override
			public void afterTextChanged(Editable editable) {
				if (TextUtils.isEmpty(editable.toString())) {
					payPasswordEye.setVisibility(View.GONE);
				} else {
					payPasswordEye.setVisibility(View.VISIBLE);
				}
			}
		});

		TextView formLine3 = new TextView(context);

		RelativeLayout.LayoutParams formLine3Params = new RelativeLayout.LayoutParams(ViewUtils.getDip(context, 240),
				ViewUtils.getDip(context, 1));
		// The divider goes under frame 113, the pay-password row.
		formLine3Params.addRule(RelativeLayout.BELOW, 113);
		formLine3Params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		formLine3Params.setMargins(0, ViewUtils.getDip(context, -1), 0, 0);
		formLine3.setBackgroundColor(0xFFC1C1C1);
		formLayout.addView(formLine3, formLine3Params);

		// From here on okButton submits the pay password.
		okButton.setText(Constants2.DialogStrings.SUBMIT_PAY_PASSWORD);

		// Kept so that returning to tab 2 restores the submit label rather than the send-code
		// label.
		defaultSubmitLabel = Constants2.DialogStrings.SUBMIT_PAY_PASSWORD;

	}

	/**
	 * 构建手机号码信息表单
	 */
	private void buildPhoneInfoForm(Context context) {
		// The white background hides whatever sits beneath it in bodyLayout.
		phoneInfoLayout = new RelativeLayout(context);
		phoneInfoLayout.setBackgroundColor(0xFFFFFFFF);
		// It starts as the tab-2 content; requestSmsCode hides it and re-points phoneLayout on
		// success.
		phoneLayout = phoneInfoLayout;
		RelativeLayout.LayoutParams phoneInfoLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		// The 80 dip bottom margin keeps the summary clear of okButton.
		phoneInfoLayoutParams.setMargins(0, ViewUtils.getDip(context, 26), 0, ViewUtils.getDip(context, 80));
		bodyLayout.addView(phoneInfoLayout, phoneInfoLayoutParams);

		TextView certifiedLabel = new TextView(context);

		RelativeLayout.LayoutParams certifiedLabelParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		certifiedLabelParams.setMargins(0, ViewUtils.getDip(context, 26), 0, 0);
		certifiedLabel.setGravity(Gravity.CENTER);
		certifiedLabel.setText(Constants2.DialogStrings.PHONE_INFO_TIP);
		certifiedLabel.setTextColor(SdkThemeColors.getTextColor());
		certifiedLabel.setTextSize(12);
		phoneInfoLayout.addView(certifiedLabel, certifiedLabelParams);

		TextView certifiedPhoneLabel = new TextView(context);

		RelativeLayout.LayoutParams certifiedPhoneLabelParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		certifiedPhoneLabelParams.setMargins(0, ViewUtils.getDip(context, 70), 0, 0);
		certifiedPhoneLabel.setGravity(Gravity.CENTER);
		// The mobile number is read once, when the form is built; a null value would appear as the
		// text "null".
		certifiedPhoneLabel.setText(Constants2.DialogStrings.PHONE_LABEL + ": "
				+ UserInfoManager.getUserInfo(context).getMobile());
		certifiedPhoneLabel.setTextColor(0xFF343434);
		certifiedPhoneLabel.setTextSize(12);
		phoneInfoLayout.addView(certifiedPhoneLabel, certifiedPhoneLabelParams);

		// This label routes okButton to the throttled send-code branch.
		okButton.setText(Constants2.DialogStrings.SEND_VERIFY_CODE);

		// Tab-2 switches restore this label until an SMS request succeeds.
		defaultSubmitLabel = Constants2.DialogStrings.SEND_VERIFY_CODE;
	}

	/**
	 * Shared by the three eye toggles to apply the current icon to their ImageView.
	 */
	public void setEyeIcon(ImageView imageView, Drawable iconDrawable) {
		imageView.setImageDrawable(iconDrawable);
	}
}
