/*
 * A request type for the login-password change endpoint, which sends a verify code together with
 * the new password. The URL is taken from Constants2.UrlKeys, and the reply is parsed as a plain
 * BaseResponse with no data field.
 */
package com.veldezo.zendanix.sdk.game.floatview.cmd;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.veldezo.zendanix.sdk.base.cmd.BaseRequest;
import com.veldezo.zendanix.sdk.base.cmd.CommonParams;
import com.veldezo.zendanix.sdk.base.constant.Constants2;

/**
 *类描述：
 *	修改登录密码
 */
public class CmdChangePasswordFromPhone extends BaseRequest<CmdChangePasswordFromPhone.Params, BaseRequest.BaseResponse> {

	@Override
	protected String getUrl() {
		return Constants2.UrlKeys.changePasswordFromPhoneUrl;
	}

	@Keep
	public static class Params extends CommonParams {
		@SerializedName("core_user")
		public String coreUser;
		@SerializedName("session_id")
		public String sessionId;
		@SerializedName("verify_code")
		public String verifyCode;
		public String password;
		public String service;	
	}


}
