/*
 * A request type for the phone unbinding endpoint. It sends core_user, session_id and verify_code
 * on top of CommonParams. The reply's data object carries a single service string.
 */
package com.veldezo.zendanix.sdk.game.floatview.cmd;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.veldezo.zendanix.sdk.base.cmd.BaseRequest;
import com.veldezo.zendanix.sdk.base.cmd.CommonParams;
import com.veldezo.zendanix.sdk.base.constant.Constants2;

/**
 *类描述：
 *	解绑手机号
 */
public class CmdUnbundingPhone extends BaseRequest<CmdUnbundingPhone.Params, CmdUnbundingPhone.Results> {

	@Override
	protected String getUrl() {
		return Constants2.UrlKeys.unbindPhoneUrl;
	}


	@Keep
	public static class Data {
		/**
		 * Has no SerializedName, so it maps to the JSON key service as written.
		 */
		public String service;
	}

	@Keep
	public static class Results extends BaseResponse {
		public Data data;
	}

	@Keep
	public static class Params extends CommonParams {
		@SerializedName("core_user")
		public String coreUser;
		@SerializedName("session_id")
		public String sessionId;
		@SerializedName("verify_code")
		public String verifyCode;
	}


}
