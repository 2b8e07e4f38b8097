/*
 * A request type for the pay-password change endpoint. Params carry the session, the verify code
 * and the wjy_pwd and input_field values. A reply's data object exposes coin_pwd.
 */
package com.veldezo.zendanix.sdk.game.floatview.cmd;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.veldezo.zendanix.sdk.base.cmd.BaseRequest;
import com.veldezo.zendanix.sdk.base.cmd.CommonParams;
import com.veldezo.zendanix.sdk.base.constant.Constants2;

/**
 *类描述：
 *	修改支付密码
 */
public class CmdChangePayPassword extends BaseRequest<CmdChangePayPassword.Params, CmdChangePayPassword.Results> {

	@Override 
	protected String getUrl() {
		return Constants2.UrlKeys.changePayPasswordUrl;
	}
	
	@Keep
	public static class Data {
		/**
		 * Filled from the coin_pwd key inside the response's data object.
		 */
		@SerializedName("coin_pwd")
		public String coinPwd;
	}

	@Keep
	public static class Results extends BaseResponse {
		public Data data;
	}

	/**
	 * The SerializedName values set the JSON keys; the Java field names are used only in code.
	 */
	@Keep
	public static class Params extends CommonParams {
		@SerializedName("core_user")
		public String coreUser;
		@SerializedName("session_id")
		public String sessionId;
		@SerializedName("verify_code")
		public String verifyCode;
		@SerializedName("wjy_pwd")
		public String wjyPwd;
		@SerializedName("input_field")
		public String inputField;
	}


}
