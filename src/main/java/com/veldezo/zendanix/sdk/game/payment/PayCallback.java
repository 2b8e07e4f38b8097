/*
 * Callback contract for a payment result. The implementer gets a code from PayResultCodes, a JSON
 * payload whose meaning depends on that code, and the current Activity.
 */
package com.veldezo.zendanix.sdk.game.payment;

import android.app.Activity;

import org.json.JSONObject;

/**
 * 支付结果回调接口
 * 
 */
public interface PayCallback {

	/**
	 * Numeric result codes passed as the first argument of onCallback; each constant's name
	 * repeats its value.
	 */
	final class PayResultCodes {
		public static final int CODE_100 = 100;
		public static final int CODE_296 = 296;
		public static final int CODE_3 = 3;
		public static final int CODE_2 = 2;
		public static final int CODE_22 = 22;
		public static final int CODE_1 = 1;
		public static final int CODE_8 = 8;
		public static final int CODE_4 = 4;
		public static final int CODE_50 = 50;
	}

	/**
	 * 回调函数
	 * 
	 * @param code
	 *            结果码，见 PayResultCodes
	 * @param data
	 *            返回结果的数据，具体看code的解说
	 * @param activity
	 *            当前的Activity
	 */
	public void onCallback(int code, JSONObject data, Activity activity);

	/**
	 * Holds the "subject_id" key string as a shared constant.
	 */
	final class SubjectKeys {
		public static final String SUBJECT_ID_KEY = "subject_id";
	}
}
