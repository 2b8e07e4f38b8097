/*
 * Builds a vertical form showing the logged-in account and three masked password inputs above a
 * submit button, and sends a reset-password request built from those inputs. A click on the button
 * reads all three fields into the string fields, checks their lengths and that the last two match,
 * and only then calls resetPassword. resetPassword fills the request from shared common parameters
 * and the stored session, and uses the requesting flag to drop repeat submissions while a call is
 * pending. On a success code, onResetSucceeded saves the account with the second field's text and
 * clears the inputs, and then the host Activity is finished.
 */
package com.veldezo.zendanix.sdk.game.floatview.center.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.base.bean.UserInfo;
import com.veldezo.zendanix.sdk.base.cmd.BaseRequest;
import com.veldezo.zendanix.sdk.base.cmd.CommonParams;
import com.veldezo.zendanix.sdk.base.constant.Constants2;
import com.veldezo.zendanix.sdk.base.net.ResponseCallback;
import com.veldezo.zendanix.sdk.base.share.SdkThemeColors;
import com.veldezo.zendanix.sdk.base.share.UserInfoManager;
import com.veldezo.zendanix.sdk.base.util.CommonUtils;
import com.veldezo.zendanix.sdk.base.util.ToastUtils;
import com.veldezo.zendanix.sdk.base.util.ViewUtils;
import com.veldezo.zendanix.sdk.game.login.cmd.CmdResetLoginPassword;
import com.veldezo.zendanix.sdk.game.login.util.LoginCredentialStore;

public class ChangePasswordView extends LinearLayout implements
		View.OnClickListener {
	/**
	 * Set to true once a request has been handed to execute, and set back to false in both
	 * callbacks; while it is true, resetPassword returns at once, so repeated taps send only one
	 * request.
	 */
	private boolean requesting = false;

	private Context context;
	private CodeInputRow passwordField;
	private CodeInputRow repeatField;
	private CodeInputRow confirmField;

	private Button submitButton;

	private UserInfo userInfo;

	/**
	 * These hold the text read from the three inputs at the last submit click; resetPassword and
	 * onResetSucceeded read these copies, not the live fields.
	 */
	private String password = "";
	private String repassword = "";
	private String confirmPassword = "";

	/**
	 * Builds no child views and leaves context and userInfo null, so the form only exists when the
	 * two-argument constructor is used.
	 */
	public ChangePasswordView(Context context) {
		super(context);

	}

	/**
	 * context and userInfo must be set before initView runs, because initView reads userInfo for
	 * the account label.
	 */
	public ChangePasswordView(Context context, UserInfo userInfo) {
		super(context);

		this.context = context;
		this.userInfo = userInfo;

		initView();
	}

	private void initView() {

		int padding = ViewUtils.getDip(getContext(), 5);

		setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		setOrientation(LinearLayout.VERTICAL);

		TextView useLabel = new TextView(getContext());
		useLabel.setText(Constants2.DialogStrings.accountPrefix + userInfo.getLoginAccount());
		useLabel.setTextColor(0xff333333);
		useLabel.setTextSize(16);
		useLabel.setGravity(Gravity.LEFT);

		LinearLayout.LayoutParams useLabelParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		useLabel.setPadding(0, 0, 0, padding);
		useLabel.setLayoutParams(useLabelParams);
		addView(useLabel);

		passwordField = new CodeInputRow(getContext());
		// One drawable instance with 18dp bounds is set as the label background on all three rows.
		Drawable drawable = ViewUtils.loadDrawable("zendanix_password.png");
		drawable.setBounds(0, 0, ViewUtils.getDip(getContext(), 18), ViewUtils
				.getDip(getContext(), 18));
		passwordField.getLabel().setBackgroundDrawable(drawable);
		passwordField.getEditText().setHint(Constants2.DialogStrings.passwordHint);
		passwordField.getEditText().setImeOptions(EditorInfo.IME_ACTION_NEXT);
		passwordField
				.getEditText()
				.setInputType(
						InputType.TYPE_CLASS_TEXT
								| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		addView(passwordField);

		repeatField = new CodeInputRow(getContext());
		repeatField.getLabel().setBackgroundDrawable(drawable);
		repeatField.getEditText().setHint(Constants2.DialogStrings.newPasswordHint);
		repeatField.getEditText().setImeOptions(EditorInfo.IME_ACTION_NEXT);
		repeatField
				.getEditText()
				.setInputType(
						InputType.TYPE_CLASS_TEXT
								| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		addView(repeatField);

		confirmField = new CodeInputRow(getContext());
		confirmField.getLabel().setBackgroundDrawable(drawable);
		confirmField.getEditText().setHint(Constants2.DialogStrings.confirmPasswordHint);
		// The last field uses the IME "done" action, and the first two use "next", so the keyboard
		// steps through the three inputs in order.
		confirmField.getEditText().setImeOptions(EditorInfo.IME_ACTION_DONE);
		confirmField
				.getEditText()
				.setInputType(
						InputType.TYPE_CLASS_TEXT
								| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		addView(confirmField);

		submitButton = new Button(getContext());
		LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, ViewUtils.getDip(getContext(), 40));
		buttonParams.setMargins(0, padding, 0, 0);
		// Gives the button a rounded background with a 5 radius in the SDK theme color; a top
		// margin of 5dp separates it from the last input.
		submitButton.setBackgroundDrawable(ViewUtils.createRoundedBackground(
				getContext(), SdkThemeColors.getViewBgColor(), 5));
		submitButton.setLayoutParams(buttonParams);
		submitButton.setText(Constants2.DialogStrings.submitButtonText);
		submitButton.setPadding(0, 0, 0, 0);
		submitButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		submitButton.setTextColor(Color.WHITE);
		submitButton.setOnClickListener(this);
		addView(submitButton);
	}

	/**
	 * Called only from onClick after validation passes; the first field's text is sent as password
	 * and the second as repassword, and the confirm text is not sent.
	 */
	public void resetPassword() {
		if (requesting) {
			return;
		}

		try {

			CmdResetLoginPassword.Params params = new CmdResetLoginPassword.Params();
			CommonParams commonParams = CommonParams.create(context);
			// Copies the shared request fields from CommonParams into the reset params before the
			// request-specific fields are set.
			CommonUtils.copyFields(commonParams, params);

			// User and session come from UserInfoManager, not from the userInfo passed to the
			// constructor, which is used only for the label and the saved account name.
			params.coreUser = UserInfoManager.getUserInfo(context).getCoreUser();
			params.sessionId = UserInfoManager.getUserInfo(context).getSessionId();
			params.password = password;
			params.repassword = repassword;
			BaseRequest<CmdResetLoginPassword.Params, CmdResetLoginPassword.Results> request = new CmdResetLoginPassword();
			request.setShowLoading(true);
			request.setLoadingMessage("加载中...");
			request.execute(context, params,
					new ResponseCallback<CmdResetLoginPassword.Results>() {

						@Override
						public void onSuccess(
								final CmdResetLoginPassword.Results result,
								String response) {
							// Only the code "0" counts as success; any other code shows the
							// server's message and leaves the inputs as they were.
							if ("0".equals(result.code)) {

								onResetSucceeded();

								// After the toast, the view's context is cast to Activity and
								// finished, so this view must be hosted with an Activity context.
								ToastUtils.showToast(context,
										Constants2.DialogStrings.resetSuccessTip);

								((Activity) getContext()).finish();
							} else {

								ToastUtils.showToast(getContext(), result.message);
							}

							// Cleared after either branch so the user can submit again after a
							// rejected code.
							requesting = false;
						}

						@Override
						public void onFailure(int code, String desc,
								String response) {
							requesting = false;

							ToastUtils.showToast(context, desc);
						}
					});

			// Set after execute returns; if building or sending the request throws, the catch
			// leaves the flag false, so another attempt is allowed.
			requesting = true;
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Saves the login account together with the second field's text (the value sent as
	 * repassword), then empties all three inputs.
	 */
	public void onResetSucceeded() {

		LoginCredentialStore.saveAccount(context,
				userInfo.getLoginAccount(), repassword);

		passwordField.getEditText().setText("");
		repeatField.getEditText().setText("");
		confirmField.getEditText().setText("");
	}

	@Override
	public void onClick(View v) {

		if (v == submitButton) {

			password = passwordField.getEditText().getText().toString();
			repassword = repeatField.getEditText().getText().toString();
			confirmPassword = confirmField.getEditText().getText().toString();

			// Each field must be at least 6 characters; for example "abc12" (length 5) is rejected
			// with the first-field tip and no request is sent.
			if (password.equals("") || password.length() < 6) {
				ToastUtils.showToast(context, Constants2.DialogStrings.invalidPasswordTip);
			} else if (repassword.equals("") || repassword.length() < 6) {
				ToastUtils.showToast(context, Constants2.DialogStrings.invalidNewPasswordTip);
			} else if (confirmPassword.equals("")
					|| confirmPassword.length() < 6) {
				// An empty or short confirm field shows the same mismatch tip as a confirm value
				// that differs from the second field.
				ToastUtils.showToast(context, Constants2.DialogStrings.passwordMismatchTip);
			} else if (!confirmPassword.equals(repassword)) {
				ToastUtils.showToast(context, Constants2.DialogStrings.passwordMismatchTip);

			} else {

				// Reached only when all three fields have length of 6 or more and the confirm text
				// equals the second field exactly.
				resetPassword();
			}

		}
	}

}
