/*
 * A request type for the red point endpoint. It sends core_user and session_id, and the reply's
 * data object holds five int fields read by their own names.
 */
package com.veldezo.zendanix.sdk.game.floatview.cmd;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.veldezo.zendanix.sdk.base.cmd.BaseRequest;
import com.veldezo.zendanix.sdk.base.cmd.CommonParams;
import com.veldezo.zendanix.sdk.base.constant.Constants2;

/**
 *类描述：
 *	红点提醒
 */
public class CmdWhetherShowRedPoint extends BaseRequest<CmdWhetherShowRedPoint.Params, CmdWhetherShowRedPoint.Results> {

	@Override
	protected String getUrl() {
		return Constants2.UrlKeys.redPointUrl;
	}

	@Keep
	public static class Data {
		/**
		 * These are primitive ints, so any key missing from the reply leaves Gson's default of 0
		 * rather than null.
		 */
		public int gift;
		public int news;
		public int system;
		public int welfare;
		public int im;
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
	}

}
