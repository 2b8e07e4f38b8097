/*
 * Hosts the account registration screen. Depending on SdkThemeColors.typeThemeColors, it builds
 * either one compact register page or a main page with two hidden panels, and it pre-fills a
 * random account and password. The register page calls doRegister, which stores the entered
 * account, password and captcha callback in fields and hands them to LoginManager with this
 * activity as the result callback. onSuccess reads those fields back to save the credentials. It
 * then either copies a summary to the clipboard or offers to save it into an image, before
 * finishing and posting the login message. onFailure shows the error and may request a new image
 * code.
 */
package com.veldezo.zendanix.sdk.game.login.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.veldezo.zendanix.sdk.base.activity.BaseActivity;
import com.veldezo.zendanix.sdk.base.bean.UserInfo;
import com.veldezo.zendanix.sdk.base.constant.Constants2;
import com.veldezo.zendanix.sdk.base.share.SdkThemeColors;
import com.veldezo.zendanix.sdk.base.share.TjUtils;
import com.veldezo.zendanix.sdk.base.share.ViewCloseCallback;
import com.veldezo.zendanix.sdk.base.util.BitmapUtils;
import com.veldezo.zendanix.sdk.base.util.DebugLog;
import com.veldezo.zendanix.sdk.base.util.TaskExecutor;
import com.veldezo.zendanix.sdk.base.util.ToastUtils;
import com.veldezo.zendanix.sdk.base.util.ViewUtils;
import com.veldezo.zendanix.sdk.game.login.LoginManager;
import com.veldezo.zendanix.sdk.game.login.callback.RegisterResultCallback;
import com.veldezo.zendanix.sdk.game.login.dialog.StoragePermissionDialog2;
import com.veldezo.zendanix.sdk.game.login.dialog.StoragePermissionDialog2.ConfirmListener;
import com.veldezo.zendanix.sdk.game.login.dialog2.BaseRegisterLayout;
import com.veldezo.zendanix.sdk.game.login.dialog2.BaseRegisterLayout.CaptchaCallback;
import com.veldezo.zendanix.sdk.game.login.dialog2.BaseRegisterLayout.RegisterListener;
import com.veldezo.zendanix.sdk.game.login.dialog2.PrivacyPolicyLayout;
import com.veldezo.zendanix.sdk.game.login.dialog2.RegisterLayout;
import com.veldezo.zendanix.sdk.game.login.dialog2.RegisterPage;
import com.veldezo.zendanix.sdk.game.login.dialog2.UserAgreementLayout;
import com.veldezo.zendanix.sdk.game.login.util.LoginCredentialStore;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import mobi.zendanix.sdk.util.RandomGenerator;

public class RegisterActivity extends BaseActivity implements
		RegisterResultCallback {

	private UserAgreementLayout verifyView;
	private PrivacyPolicyLayout resultView;
	private BaseRegisterLayout mainView;

	private Context context;

	/**
	 * Captcha callback from the latest doRegister call, used by onFailure to refresh the image
	 * code.
	 */
	private CaptchaCallback callback;

	/**
	 * Account and password from the latest doRegister call; onSuccess saves them and writes them
	 * into the saved image, so they must be set before a result arrives.
	 */
	private String loginAccount;
	private String password;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getApplicationContext();
		// If reading the login parameters throws, the exception is only printed and the requested
		// orientation stays unchanged.
		try {
			if (LoginManager.getInstance(context).getLoginParam(context).isLandscapeMode) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
			} else {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		TjUtils.clickEvent(context, "reg_page", 45);
		initViews();
		showRegisterTip();
		ToastUtils.showToast(RegisterActivity.this,
				Constants2.DialogStrings.tipText, ViewUtils.getDip(context, 130));

	}

	private void addCompactLayout(RelativeLayout mainLayout) {
		// In this compact mode only mainView is created; verifyView and resultView stay null.
		mainView = new RegisterPage(context);
		mainView.setBackgroundDrawable(ViewUtils.createRoundBackground(context,
				Color.WHITE, 8));
		int padding = ViewUtils.getDip(context, 5);
		mainView.setPadding(padding, padding, padding, padding);
		LayoutParams lp = new LayoutParams(ViewUtils.getDip(context, 320),
				ViewUtils.getDip(context, 270));
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		mainLayout.addView(mainView, lp);
	}

	private void showRegisterTip() {
		Intent intent = getIntent();
		if (intent == null || intent.getExtras() == null)
			return;

		String tip = null;
		// A missing extra falls back to 5, which, like any unlisted value, returns without logging
		// anything.
		int registerType = intent.getExtras().getInt(
				Constants2.IntentExtras.registerType, 5);
		switch (registerType) {
		case 1:
			tip = "直接注册";
			break;
		case 2:
			tip = "发送短信失败,随机生成帐号";
			break;
		case 3:
			tip = "手机号已注册，随机生成帐号";
			break;
		case 4:
			tip = "轮询检查失败";
			break;
		case 6:
			tip = "发送短信失败,随机生成帐号";
			break;
		default:
			return;
		}
		DebugLog.toLog(tip);
	}

	private void initViews() {
		RelativeLayout content = new RelativeLayout(context);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		setContentView(content, lp);

		// Both branches assign mainView, which the lines below use right away.
		if (SdkThemeColors.typeThemeColors == 1
				|| SdkThemeColors.typeThemeColors == 2) {
			/** 简洁版流程 start **/
			addCompactLayout(content);
			/** 简洁版流程 end **/
		} else {
			addStepViews(content);
		}

		// For example, digits "123456789" give the account prefix + "123456789" and the pre-filled
		// password "123456789"; theme 5 picks the alternate prefix.
		String accountValue = RandomGenerator.getRandomNumber(9);
		// This local shadows the field of the same name, which is set only by doRegister.
		String loginAccount = null;
		if (SdkThemeColors.typeThemeColors == 5) {
			loginAccount = Constants2.accountPrefixAlt + accountValue;
		} else {
			loginAccount = Constants2.accountPrefix + accountValue;
		}

		mainView.setLoginAccount(loginAccount);
		mainView.setPassword(accountValue);
		// onCancel swaps mainView for resultView, and onBackToLogin swaps it for verifyView; each
		// panel reloads when shown.
		mainView.setListener(new RegisterListener() {

			@Override
			public void register(String account, String pw, String imgCode,
					String phoneCode, CaptchaCallback callback) {
				doRegister(account, pw, imgCode, phoneCode, callback);
			}

			@Override
			public void onCancel() {
				mainView.setVisibility(View.GONE);
				resultView.setVisibility(View.VISIBLE);
				resultView.reloadPage();
			}

			@Override
			public void onBackToLogin() {
				mainView.setVisibility(View.GONE);
				verifyView.setVisibility(View.VISIBLE);
				verifyView.reloadPage();
			}
		});

		mainView.setOnBackClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				TjUtils.clickEvent(context, "reg_page", 4);
				backToLogin();
			}
		});

	}

	/**
	 * All three panels share one centred 300x250 layout slot and are stacked on top of each other,
	 * with only mainView visible at first. Each side panel's back button restores mainView.
	 */
	private void addStepViews(RelativeLayout mainLayout) {
		mainView = new RegisterLayout(context);
		mainView.setBackground(ViewUtils.createRoundBackground(context,
				Color.WHITE, 10));
		mainView.setGravity(Gravity.CENTER);

		verifyView = new UserAgreementLayout(this);
		verifyView.setBackground(ViewUtils.createRoundBackground(context,
				Color.WHITE, 10));
		verifyView.setGravity(Gravity.CENTER);
		verifyView.setVisibility(View.GONE);
		verifyView.setOnBackClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mainView.setVisibility(View.VISIBLE);
				verifyView.setVisibility(View.GONE);
			}
		});

		resultView = new PrivacyPolicyLayout(this);
		resultView.setBackground(ViewUtils.createRoundBackground(context,
				Color.WHITE, 10));
		resultView.setGravity(Gravity.CENTER);
		resultView.setVisibility(View.GONE);
		resultView.setOnBackClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mainView.setVisibility(View.VISIBLE);
				resultView.setVisibility(View.GONE);
			}
		});

		LayoutParams lp = new LayoutParams(ViewUtils.getDip(context, 300),
				ViewUtils.getDip(context, 250));
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);

		mainLayout.addView(mainView, lp);
		mainLayout.addView(verifyView, lp);
		mainLayout.addView(resultView, lp);
	}

	@Override
	public void onBackPressed() {
		// Back always returns to LoginActivity instead of just closing this screen.
		backToLogin();
	}

	@Override
	public void onSuccess(final UserInfo userInfo, String time) {

		// The time string must hold at least two comma-separated parts to be reported; for "t,300"
		// the event gets "t" and 300. An empty or null string skips reporting.
		String[] times = null;
		if (!TextUtils.isEmpty(time)) {
			times = time.split(",");
		}

		if (times != null && times.length > 1) {
			TjUtils.clickEventAndResult(context, "reg_page", 2, times[0],
					Integer.parseInt(times[1]), true,
					Constants2.DialogStrings.regResultText);
		}
		// The credentials saved here come from the fields set by doRegister, not from userInfo.
		LoginCredentialStore.savePassword(context, password);
		LoginCredentialStore.saveAccount(context, loginAccount, password);
		TjUtils.thirdRegister(context, userInfo.getCoreUser(),
				userInfo.getLoginAccount());
		TjUtils.thirdLogin(context, userInfo.getCoreUser(),
				userInfo.getLoginAccount());
		// The compact flow copies a title, the server-returned account and the current time to the
		// clipboard, with no password, then finishes.
		if (SdkThemeColors.typeThemeColors == 1
				|| SdkThemeColors.typeThemeColors == 2) {
			/** 简洁版流程 start **/
			List<String> accountString = new ArrayList<String>();
			accountString.add(Constants2.DialogStrings.infoTitle);
			accountString
					.add(Constants2.DialogStrings.accountLabel + userInfo.getLoginAccount());
			accountString.add(Constants2.DialogStrings.timeLabel
					+ new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
							.format(new Date()));
			BitmapUtils.copyToClipboard(accountString);
			finish();
			// notifyRegisterSuccess only posts work to TaskExecutor, so the login message appears
			// after finish() has been requested.
			notifyRegisterSuccess(userInfo);
			/** 简洁版流程 end **/
		} else {
			// The dialog has two exits. Closing it finishes without saving anything, while
			// confirming first saves an image with the account details.
			final StoragePermissionDialog2 dialog = new StoragePermissionDialog2(
					this);
			dialog.setViewCloseCallback(new ViewCloseCallback() {

				@Override
				public void onClose() {
					finish();
					notifyRegisterSuccess(userInfo);
				}
			});
			dialog.setListener(new ConfirmListener() {

				@Override
				public void onConfirm() {
					List<String> accountString = new ArrayList<String>();
					accountString.add(Constants2.DialogStrings.infoTitle);
					accountString.add(Constants2.DialogStrings.timeLabel
							+ new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
									.format(new Date()));
					accountString.add(Constants2.DialogStrings.accountLabel + loginAccount);
					accountString.add(Constants2.DialogStrings.passwordLabel + password);

					BitmapDrawable drable = null;
					String prefix = null;
					// Theme 5 uses the alternate background image and file name prefix; every
					// other theme uses the default pair.
					if (SdkThemeColors.typeThemeColors == 5) {
						drable = (BitmapDrawable) ViewUtils
								.loadDrawable("chuanjian_register_account_info_bg.png");
						prefix = Constants2.saveNameAlt;
					} else {
						drable = (BitmapDrawable) ViewUtils
								.loadDrawable("register_account_info_bg.png");
						prefix = Constants2.saveName;
					}

					// If the background image fails to load, nothing is saved, but the flow still
					// finishes and notifies.
					if (drable != null) {
						BitmapUtils.saveBitmapWithInfo(context,
								drable.getBitmap(), accountString, prefix);
					}

					finish();
					notifyRegisterSuccess(userInfo);
				}
			});
			dialog.show();
		}
	}

	/**
	 * Hands the user to LoginManager on the TaskExecutor so the login message is shown outside
	 * this callback.
	 */
	private void notifyRegisterSuccess(final UserInfo userInfo) {
		TaskExecutor.getInstance().post(new Runnable() {

			@Override
			public void run() {
				LoginManager.getInstance(RegisterActivity.this)
						.showLoginMessage(userInfo);
			}
		});
	}

	@Override
	public void onFailure(int mDay, String errorTime, String time) {
		// For errorTime "msg-code", the toast shows "msg" and the event records "msgcode". The
		// time string is read the same way as in onSuccess, so both strings must contain their
		// separators.
		String[] times = time.split(",");

		String[] error = errorTime.split("-");
		TjUtils.clickEventAndResult(context, "reg_page", 2, times[0],
				Integer.parseInt(times[1]), false, error[0] + error[1]);

		ToastUtils.showMessage(context, error[0]);
		// Code -2 asks the register page, through its stored callback, to reload the image captcha
		// with the full error string.
		if (mDay == -2) {
			if (callback != null) {
				callback.onImageCodeRefresh(errorTime);
			}
		}
	}

	/**
	 * Stores the arguments before starting the request because onSuccess and onFailure read them
	 * later.
	 */
	public void doRegister(String loginAccount, String password,
			String imgCode, String phoneCode, CaptchaCallback call) {

		this.callback = call;
		this.loginAccount = loginAccount;
		this.password = password;
		LoginManager.getInstance(context).registerAccount(this, loginAccount,
				password, imgCode, this, phoneCode);
	}

	/**
	 * Starts a fresh LoginActivity and closes this one.
	 */
	public void backToLogin() {
		Intent intent = new Intent(RegisterActivity.this, LoginActivity.class);
		startActivity(intent);
		finish();
	}
}
