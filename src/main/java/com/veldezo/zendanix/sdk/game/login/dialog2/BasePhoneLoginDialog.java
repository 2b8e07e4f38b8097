/*
 * Base for dialogs that log in with a phone number and an SMS code, where subclasses supply the
 * two input fields. submit() accepts at most one attempt per 3 seconds and records the login type.
 * It then checks the input in order; each failure shows a toast and logs an analytics event with
 * the same message. Valid input goes to the registered LoginCallback.
 */
package com.veldezo.zendanix.sdk.game.login.dialog2;

import android.content.Context;
import android.text.TextUtils;

import com.veldezo.zendanix.sdk.base.constant.DialogStrings;
import com.veldezo.zendanix.sdk.base.constant.StorageKeys;
import com.veldezo.zendanix.sdk.base.share.LocalStorageMain;
import com.veldezo.zendanix.sdk.base.share.TjUtils;
import com.veldezo.zendanix.sdk.base.util.CommonUtils;
import com.veldezo.zendanix.sdk.base.util.ToastUtils;
import com.veldezo.zendanix.sdk.base.view.DialogCommonLayout;

public abstract class BasePhoneLoginDialog extends DialogCommonLayout {
	private LoginCallback callback;
	/**
	 * Time of the last accepted submit in milliseconds. It starts at 0, so the first press always
	 * passes the throttle.
	 */
	private long lastClickTime;

	public BasePhoneLoginDialog(Context context) {
		super(context);
	}

	public void setCallback(LoginCallback callback) {
		this.callback = callback;
	}

	protected void submit() {
		long currentMillis = System.currentTimeMillis();
		// The window is measured from the last accepted press, because rejected presses return
		// before lastClickTime is updated. For example, accepted at 10,000 and pressed again at
		// 12,500 gives 2,500 < 3000, so the press is rejected.
		if (currentMillis - lastClickTime < 3000) {
			ToastUtils.showToast(context, DialogStrings.tooFrequent);
			return;
		}
		lastClickTime = currentMillis;

		String phone = getLoginPhone();
		String code = getCode();
		// The login type is written before validation, so it is stored even when the checks below
		// fail.
		LocalStorageMain.getInstance(context).putString(
				StorageKeys.loginTypeKey, "login_page");

		// Checks run as empty phone, then empty code, then phone format. Each failure logs event
		// 27 with a false result and the same text the toast shows.
		if (TextUtils.isEmpty(phone)) {
			TjUtils.clickEventAndResult(
					context,
					"sms_login_page",
					27,
					String.valueOf(currentMillis),
					TjUtils.getTjCount(context),
					false,
					"请输入手机号");
			ToastUtils.showToast(getContext(), "请输入手机号");
			return;
		}
		if (TextUtils.isEmpty(code)) {
			TjUtils.clickEventAndResult(
					context,
					"sms_login_page",
					27,
					String.valueOf(currentMillis),
					TjUtils.getTjCount(context),
					false,
					"请输入验证码");
			ToastUtils.showToast(getContext(), "请输入验证码");
			return;
		}
		if (!CommonUtils.isPhoneNumber(phone)) {
			TjUtils.clickEventAndResult(
					context,
					"sms_login_page",
					27,
					String.valueOf(currentMillis),
					TjUtils.getTjCount(context),
					false,
					"请输入正确的手机号");
			ToastUtils.showToast(getContext(), "请输入正确的手机号");
		} else {
			// Valid input is passed with type 1 and an id string built from the timestamp. With no
			// callback set, valid input is dropped without feedback.
			if (callback != null)
				callback.onLogin(phone, code, 1, TjUtils.combinationString(
						context, currentMillis));
		}
	}

	public abstract void setPhone(String phone);

	public abstract String getLoginPhone();

	public abstract String getCode();

	public interface LoginCallback {
		public void onLogin(String phone, String code, int type, String ids);
	}
}
