/*
 * Builds the phone-login dialog in code: a phone field, a hidden image-code row, an SMS-code row
 * with a countdown send button, a login button and an optional version label. Text listeners keep
 * phoneValid and codeValid current, and updateLoginButton makes the login button clickable only
 * when both are true. The send button throttles itself, validates, and requests an SMS code
 * through ChannelUtils. The response either starts the countdown, launches GameUpdateActivity on
 * "U_158", or reveals the image-code row when the returned service matches the service field. The
 * login button goes through the inherited submit().
 */
package com.veldezo.zendanix.sdk.game.login.dialog2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.base.cmd.CmdSmsResult;
import com.veldezo.zendanix.sdk.base.constant.DialogStrings;
import com.veldezo.zendanix.sdk.base.constant.IntentExtras;
import com.veldezo.zendanix.sdk.base.constant.PrefKeys;
import com.veldezo.zendanix.sdk.base.constant.StorageKeys;
import com.veldezo.zendanix.sdk.base.net.ResponseCallback;
import com.veldezo.zendanix.sdk.base.share.LocalStorageMain;
import com.veldezo.zendanix.sdk.base.share.SdkThemeColors;
import com.veldezo.zendanix.sdk.base.share.TjUtils;
import com.veldezo.zendanix.sdk.base.util.ChannelUtils;
import com.veldezo.zendanix.sdk.base.util.CommonUtils;
import com.veldezo.zendanix.sdk.base.util.LoginCache;
import com.veldezo.zendanix.sdk.base.util.ToastUtils;
import com.veldezo.zendanix.sdk.base.util.ViewUtils;
import com.veldezo.zendanix.sdk.base.view.DialogTitleBar;
import com.veldezo.zendanix.sdk.base.view.ImageVerifyCodeBaseView;
import com.veldezo.zendanix.sdk.base.view.ImageVerifyCodeEntryView;
import com.veldezo.zendanix.sdk.base.view.TitleBar;
import com.veldezo.zendanix.sdk.game.login.LoginManager;
import com.veldezo.zendanix.sdk.game.login.dialog.ContentDialog;
import com.veldezo.zendanix.sdk.game.login.dialog.input.CountdownButton;
import com.veldezo.zendanix.sdk.game.login.dialog.input.PhoneInputView;
import com.veldezo.zendanix.sdk.strongupdate.activity.GameUpdateActivity;

public class PhoneLoginDialog extends BasePhoneLoginDialog implements
		View.OnClickListener {
	private EditText codeInput;
	private CountdownButton sendCodeButton;
	private PhoneInputView phoneInput;
	private Button loginButton;
	private ImageVerifyCodeBaseView imageVerifyCodeLayout;

	/**
	 * Time of the last accepted send request. It is kept apart from the base class's
	 * lastClickTime, so sending a code and logging in are throttled independently.
	 */
	private long lastSendTime;
	/**
	 * Set by the phone and code listeners. Both must be true for the login button to become
	 * clickable.
	 */
	private boolean phoneValid = false;
	private boolean codeValid = false;
	/**
	 * 服务端返回此服务号时显示图片验证码
	 */
	private int service = 6;

	@Override
	public void setPhone(String phone) {
		this.phoneInput.setPhone(phone);
	}

	public PhoneLoginDialog(Context context) {
		super(context);
		initTitle();
	}

	private void initTitle() {
		setTitle("手机号登录");
		setTitleSize(16);
		// The subtitle wording depends on the stored account mode. The default is 1, so an unset
		// value gets the second wording, and only a stored 2 selects the first.
		setSubTitle(LocalStorageMain.getInstance(context).getInt(
				PrefKeys.accountModeKey, 1) == 2
				? "（无需注册，已绑定账号用户建议使用账号登录）"
				: "（无需注册，已绑定示例账号用户建议使用账号登录）");
		setSubTitleSize(10);
		setBackDesc("登录");
		setBackIconVisible(true);
	}

	/**
	 * 登录按钮背景
	 * 
	 * @param context
	 */
	private void updateLoginButton(Context context) {
		// Clickability and background change together: opaque when both fields are valid,
		// translucent otherwise, matching the initial translucent state set in initContent.
		if (codeValid && phoneValid) {
			loginButton.setClickable(true);
			loginButton
					.setBackground(ViewUtils.createRoundedBackground(
							getContext(), SdkThemeColors.getViewBgColor(), 4));
		} else {
			loginButton.setClickable(false);
			loginButton.setBackground(ViewUtils.createRoundedBackground(
					getContext(), SdkThemeColors.getViewTranslucentBgColor(), 4));
		}
	}

	@Override
	public String getLoginPhone() {
		return phoneInput.getPhone();
	}

	@Override
	public String getCode() {
		// The filters set in addCodeRow limit this text to at most 4 digits.
		return this.codeInput.getText().toString();
	}

	private void setCodeHint(String hint) {
		codeInput.setHint(hint);
	}

	@Override
	protected View initContent() {

		// The root holds the form area, placed between the views with ids 17 and 18, and the
		// version container with id 18, aligned to the bottom.
		RelativeLayout layout = new RelativeLayout(context);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		layout.setGravity(Gravity.CENTER);
		layout.setLayoutParams(params);

		// 登录区域
		RelativeLayout centerLayout = new RelativeLayout(context);
		centerLayout.setGravity(Gravity.CENTER);
		RelativeLayout.LayoutParams centerLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		// RelativeLayout resolves these rules at layout time. So the view with id 18, added later
		// by addVersionLabel, can still be referenced here.
		centerLayoutParams.addRule(RelativeLayout.BELOW, 17);
		centerLayoutParams.addRule(RelativeLayout.ABOVE, 18);
		centerLayoutParams.setMargins(ViewUtils.getDip(context, 30),
				ViewUtils.getDip(context, 8), ViewUtils.getDip(context, 30), 0);
		layout.addView(centerLayout, centerLayoutParams);
		{
			loginButton = new Button(context);
			// Id 20 is what contentLayout's ABOVE rule points at, keeping the form stacked above
			// the login button.
			loginButton.setId(20);
			RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, ViewUtils.getDip(context, 26));
			// -1 is RelativeLayout.TRUE, the value the alignment rules expect.
			buttonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
			loginButton.setText("登录");
			loginButton.setTextSize(12);
			loginButton.setTextColor(Color.WHITE);
			loginButton.setOnClickListener(this);
			loginButton.setPadding(0, 0, 0, 0);
			loginButton.setBackground(ViewUtils.createRoundedBackground(
					getContext(),
					SdkThemeColors.getViewTranslucentBgColor(), 4));
			centerLayout.addView(loginButton, buttonParams);

			LinearLayout contentLayout = new LinearLayout(context);
			RelativeLayout.LayoutParams contentLayoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			contentLayoutParams.addRule(RelativeLayout.ABOVE, 20);
			contentLayout.setOrientation(LinearLayout.VERTICAL);
			contentLayout.setPadding(0, 0, 0,
					ViewUtils.getDip(context, 10));

			// In a vertical LinearLayout the add order is the on-screen order: phone, image code,
			// then SMS code row. All three rows are weighted 1.
			addPhoneInput(context, contentLayout);
			addCodeInput(context, contentLayout);
			addCodeRow(context, contentLayout);

			centerLayout.addView(contentLayout, contentLayoutParams);
		}

		// 版本信息
		addVersionLabel(context, layout);

		return layout;
	}

	@Override
	protected TitleBar initTitleBar() {
		return new DialogTitleBar(this.context);
	}

	@Override
	public void onClick(View v) {
		// Both the login button and the send-code button register this dialog as their listener,
		// so clicks are told apart by identity.
		if (v == loginButton) {
			submit();
		} else if (v == sendCodeButton) {
			onSendCodeClick();
		}
	}

	private void addPhoneInput(final Context context,
			LinearLayout formLayout) {
		phoneInput = new PhoneInputView(context, (Drawable) null);
		phoneInput.setId(68);
		phoneInput.setGravity(Gravity.CENTER_VERTICAL);
		phoneInput.setTextSize(12f);
		// Each phone edit re-evaluates the format and refreshes the login button state.
		phoneInput
				.setPhoneListener(new PhoneInputView.PhoneChangeListener() {
					@Override
					public void onPhoneChanged(String newPhone) {
						phoneValid = CommonUtils.isPhoneNumber(newPhone);
						updateLoginButton(context);
					}
				});
		LinearLayout.LayoutParams phoneParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, ViewUtils.getDip(context, 30));
		phoneParams.weight = 1f;
		formLayout.addView(phoneInput, phoneParams);

		// Prefills the phone from cached login info when one was saved.
		if (!TextUtils.isEmpty(LoginCache.loadLoginInfo(context).get("phone"))) {
			phoneInput.setPhone(LoginCache.loadLoginInfo(context).get("phone"));
		}
	}

	private void addCodeInput(final Context context, LinearLayout formLayout) {
		imageVerifyCodeLayout = new ImageVerifyCodeEntryView(context, (Drawable) null);
		imageVerifyCodeLayout.setGravity(Gravity.CENTER_VERTICAL);
		// Starts hidden. It becomes visible only when an SMS response carries the matching service
		// number.
		imageVerifyCodeLayout.setVisibility(View.GONE);
		LinearLayout.LayoutParams imgCodeParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, ViewUtils.getDip(context, 30));
		imgCodeParams.weight = 1f;
		formLayout.addView(imageVerifyCodeLayout, imgCodeParams);
	}

	private void onSendCodeClick() {
		// While the countdown runs, clicks are ignored silently, before the throttle or any toast.
		if (isSendCodeLocked()) {
			return;
		}

		long currentMillis = System.currentTimeMillis();
		// lastSendTime is updated before the phone is validated. A rejected invalid phone still
		// starts a new 3-second window.
		if (currentMillis - lastSendTime < 3000) {
			ToastUtils.showToast(context, DialogStrings.tooFrequent);
			return;
		}
		lastSendTime = currentMillis;

		String phone = getLoginPhone();
		// The image code is read even when its row is hidden, and it is passed to the request as
		// is.
		String code = imageVerifyCodeLayout.getCode();
		if (!CommonUtils.isPhoneNumber(phone)) {
			ToastUtils.showToast(context, DialogStrings.invalidPhoneToast);
			TjUtils.clickEventAndResult(
					context,
					"sms_login_page",
					41,
					String.valueOf(currentMillis),
					TjUtils.getTjCount(context),
					false,
					DialogStrings.invalidPhoneTjMessage);

			return;
		}

		// An empty image code only blocks the request when the image-code row is showing.
		if (getImageVerifyCodeView() != null
				&& getImageVerifyCodeView().getVisibility() == View.VISIBLE) {
			if (TextUtils.isEmpty(code)) {
				ToastUtils.showToast(context, DialogStrings.emptyCodeToast);
				TjUtils.clickEventAndResult(
						context,
						"sms_login_page",
						41,
						String.valueOf(currentMillis),
						TjUtils.getTjCount(context),
						false,
						DialogStrings.emptyCodeTjMessage);
				return;
			}
		}

		requestSms(code, currentMillis);
	}

	private void startCountdown() {
		sendCodeButton.start();
	}

	private void requestSms(String code, final long currentMillis) {
		final String url = LocalStorageMain.getInstance(context).getString(
				StorageKeys.updateUrlKey, "");
		// A non-empty stored update URL marks a strong update, which is sent as the flag "1".
		boolean isStrongUpdate = !TextUtils.isEmpty(url);

		// The last argument is the timestamp-based string that returns as object in both
		// callbacks, where it is split to fill the analytics fields.
		ChannelUtils.sendSmsCode(context, 0, 6,"", "", "",
				getLoginPhone(), code, (isStrongUpdate ? "1" : ""),
				new ResponseCallback() {

					@Override
					public void onSuccess(Object data, String object) {
						handleSmsResult((CmdSmsResult.Results) data, object);
					}

					@Override
					public void onFailure(int statusCode, String responseData,
							String object) {
						// The comma-split fields fill the same two slots the direct analytics
						// calls fill with the timestamp and TjUtils.getTjCount. Index 0 stays a
						// string, and index 1 is parsed as an int.
						String[] lastMillis = null;
						if (!TextUtils.isEmpty(object)) {
							lastMillis = object.split(",");
						}
						TjUtils.clickEventAndResult(context,
								"sms_login_page", 41, lastMillis[0],
								Integer.parseInt(lastMillis[1]), false,
								responseData);

						ToastUtils.showToast(context, responseData);
					}

					private void handleSmsResult(
							CmdSmsResult.Results results,
							String object) {
						String[] lastMillis = null;
						if (!TextUtils.isEmpty(object)) {
							lastMillis = object.split(",");
						}

						// Code "0" means the SMS was sent: the send button starts counting, which
						// also locks further sends through isSendCodeLocked.
						if ("0".equals(results.code)) {
							startCountdown();
							ToastUtils.showToast(context, results.message);

							TjUtils.clickEventAndResult(context,
									"sms_login_page", 41, lastMillis[0],
									Integer.parseInt(lastMillis[1]), true,
									results.message);
						} else if ("U_158".equals(results.code)) {
							GameUpdateActivity.setSdkInitInfo(LoginManager.getInstance(
									context).getLoginParam(context).sdkInitInfo);
							Intent intent = new Intent(context,
									GameUpdateActivity.class);
							intent.putExtra(IntentExtras.URL, url);
							intent.putExtra(IntentExtras.TYPE,
									LocalStorageMain.getInstance(context)
											.getString(
													StorageKeys.updateTypeKey,
													""));
							intent.putExtra(IntentExtras.LANDSCAPE,
									LoginManager
											.getInstance(context)
											.getLoginParam(context).isLandscapeMode);
							// FLAG_ACTIVITY_NEW_TASK allows startActivity from a Context that may
							// not be an Activity.
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							context.startActivity(intent);
						} else {
							// For example, a response with data.service "6" matches the default
							// service. The image-code row is shown and refreshed for the current
							// phone; any other value only logs the failure.
							if (results.data != null
									&& String.valueOf(service).equals(
											results.data.service)) {
								TjUtils.clickEventAndResult(context,
										"sms_login_page", 41, lastMillis[0],
										Integer.parseInt(lastMillis[1]), false,
										results.message);

								if (imageVerifyCodeLayout.getVisibility() != View.VISIBLE) {
									imageVerifyCodeLayout
											.setVisibility(View.VISIBLE);
								}
								imageVerifyCodeLayout.resetImageVerifyCode(
										getLoginPhone(), results.data.service);
							} else {
								TjUtils.clickEventAndResult(context,
										"sms_login_page", 41, lastMillis[0],
										Integer.parseInt(lastMillis[1]), false,
										results.message);
							}
							// Both non-zero, non-update branches end by showing the server
							// message.
							ToastUtils.showToast(context, results.message);
						}
					}
				}, TjUtils.combinationString(context, currentMillis));
	}

	private void addCodeRow(final Context context, LinearLayout parent) {

		// The row overlays its children. The EditText spans the full width, and its 40dp left and
		// 50dp right padding keep text clear of the icon and the 50dp-wide send button.
		RelativeLayout codeLayout = new RelativeLayout(context);
		LinearLayout.LayoutParams codeLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, ViewUtils.getDip(context, 30));
		codeLayoutParams.weight = 1f;
		codeLayout.setGravity(Gravity.CENTER_VERTICAL);
		parent.addView(codeLayout, codeLayoutParams);
		{
			TextView codeKey = new TextView(context);
			codeKey.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
			codeKey.setPadding(ViewUtils.getDip(context, 10), 0, 0, 0);
			codeKey.setGravity(Gravity.CENTER_VERTICAL);
			Drawable imgCodeDrawable = ViewUtils.loadDrawable("yzm.png");
			// setCompoundDrawables draws nothing without bounds, so the icon is sized to 18dp
			// here.
			imgCodeDrawable.setBounds(0, 0, ViewUtils.getDip(getContext(), 18),
					ViewUtils.getDip(getContext(), 18));
			codeKey.setCompoundDrawables(imgCodeDrawable, null, null, null);
			codeLayout.addView(codeKey);

			codeInput = new EditText(context);
			// Id 22 anchors the grey underline through its BELOW rule.
			codeInput.setId(22);
			RelativeLayout.LayoutParams codeParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, ViewUtils.getDip(context, 30));
			codeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
			codeParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
			codeInput.setPadding(ViewUtils.getDip(context, 40), 0,
					ViewUtils.getDip(context, 50), 0);
			codeInput.setBackgroundColor(Color.TRANSPARENT);
			codeInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
			codeInput.setHint(DialogStrings.codeHint);
			// The 4-character limit matches the codeValid check, which requires exactly 4
			// characters.
			codeInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(4) }); // 最多4位
			codeInput.setKeyListener(DigitsKeyListener
					.getInstance("0123456789")); // 数字
			codeInput.setTextSize(12);
			codeInput.setSingleLine();
			codeInput.setHintTextColor(Color.rgb(191, 191, 191)); // 浅灰色
			codeInput.setTextColor(Color.rgb(100, 100, 100));
			codeInput.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int arg1, int arg2,
						int arg3) {

				}

				@Override
				public void beforeTextChanged(CharSequence s, int arg1,
						int arg2, int arg3) {

				}

				@Override
				public void afterTextChanged(Editable s) {
					String code = s.toString();
					// Phone validity is recomputed on every code edit, so the login button
					// reflects both fields even if the phone listener has not fired.
					phoneValid = CommonUtils.isPhoneNumber(phoneInput
							.getPhone());
					codeValid = code.length() == 4;
					updateLoginButton(context);
				}
			});
			codeLayout.addView(codeInput, codeParams);

			// The button's counting flag is what isSendCodeLocked reads to block repeat requests.
			sendCodeButton = new CountdownButton(getContext(),
					"发送", 60);
			RelativeLayout.LayoutParams codeButtonParams = new RelativeLayout.LayoutParams(
					ViewUtils.getDip(context, 50),
					ViewUtils.getDip(context, 20));
			codeButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
			codeButtonParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
			sendCodeButton.setGravity(Gravity.CENTER);
			sendCodeButton.setTextColor(Color.WHITE);
			sendCodeButton.setTextSize(10);
			sendCodeButton.setOnClickListener(this);
			codeLayout.addView(sendCodeButton, codeButtonParams);

			TextView codeLine = new TextView(context); // 验证码下面的灰线
			RelativeLayout.LayoutParams codeLineParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, ViewUtils.getDip(context, 1));
			codeLineParams.addRule(RelativeLayout.BELOW, 22);
			codeLine.setBackgroundColor(Color.rgb(193, 193, 193));
			codeLayout.addView(codeLine, codeLineParams);
		}

	}

	private View getImageVerifyCodeView() {
		return imageVerifyCodeLayout;
	}

	private void addVersionLabel(Context context, RelativeLayout mainLayout) {
		RelativeLayout versionLayout = new RelativeLayout(context);
		versionLayout.setId(18);
		versionLayout.setGravity(Gravity.CENTER);
		RelativeLayout.LayoutParams versionLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, ViewUtils.getDip(context, 40));
		versionLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
		mainLayout.addView(versionLayout, versionLayoutParams);

		// The version text is only added for theme type 5. Otherwise the empty 40dp container
		// still reserves space at the bottom.
		if (SdkThemeColors.typeThemeColors == 5) {
			TextView version = new TextView(context);
			version.setGravity(Gravity.CENTER);
			version.setTextSize(10);
			version.setTextColor(Color.rgb(153, 153, 153));
			version.setText("V"
					+ LoginManager.getInstance(context).getLoginParam(context).sdkVersionName);
			// Tapping the version text opens a ContentDialog.
			version.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ContentDialog cd = new ContentDialog(context);
					cd.show();
				}
			});

			RelativeLayout.LayoutParams versionParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			versionParams.setMargins(ViewUtils.getDip(context, 20),
					ViewUtils.getDip(context, 10),
					ViewUtils.getDip(context, 20),
					ViewUtils.getDip(context, 10));
			versionLayout.addView(version, versionParams);
		}

	}

	/**
	 * True while the send button's countdown is running, which blocks onSendCodeClick.
	 */
	private boolean isSendCodeLocked() {
		return sendCodeButton.counting;
	}

}
