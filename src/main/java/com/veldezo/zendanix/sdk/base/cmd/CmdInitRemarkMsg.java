/*
 * Posts CommonParams to remarkMsgUrl and parses the reply into four text fields, with the
 * base-class flags left at their defaults.
 */
package com.veldezo.zendanix.sdk.base.cmd;

import android.support.annotation.Keep;

import com.veldezo.zendanix.sdk.base.constant.Constants2;

public class CmdInitRemarkMsg extends BaseRequest<CommonParams, CmdInitRemarkMsg.Results> {

	@Override
	protected String getUrl() {
		return Constants2.UrlKeys.remarkMsgUrl;
	}


	@Keep
	public static class Results extends BaseResponse {
		public String rightTop;
		public String rightBottom;
		public String urlText;
		public String url;
	}
}
