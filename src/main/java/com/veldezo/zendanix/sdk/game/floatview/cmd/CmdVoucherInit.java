/*
 * A request type for the voucher init endpoint. It sends core_user, input_id and session_id, and
 * reads a count from the reply's data object.
 */
package com.veldezo.zendanix.sdk.game.floatview.cmd;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.veldezo.zendanix.sdk.base.cmd.BaseRequest;
import com.veldezo.zendanix.sdk.base.cmd.CommonParams;
import com.veldezo.zendanix.sdk.base.constant.Constants2;

/**
 *类描述：
 *	代金券初始化
 */
public class CmdVoucherInit extends BaseRequest<CmdVoucherInit.Params, CmdVoucherInit.Results> {

	@Override
	protected String getUrl() {
		return Constants2.UrlKeys.voucherInitUrl;
	}

	@Keep
	public static class Data {
		/**
		 * Mapped from the upper-case key COUNT and kept as a String, so callers must parse it
		 * before doing any arithmetic.
		 */
		@SerializedName("COUNT")
		public String count;
	}

	@Keep
	public static class Results extends BaseResponse {
		public Data data; 
	}

	@Keep
	public static class Params extends CommonParams {
		@SerializedName("core_user")
		public String coreUser;
		@SerializedName("input_id")
		public String inputId;
		@SerializedName("session_id")
		public String sessionId;
	}


}
