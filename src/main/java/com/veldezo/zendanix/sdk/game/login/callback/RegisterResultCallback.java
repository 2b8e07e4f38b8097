/*
 * Registration result contract implemented by RegisterActivity: success gets user info and a time
 * string, failure a code and two strings.
 */
package com.veldezo.zendanix.sdk.game.login.callback;

import com.veldezo.zendanix.sdk.base.bean.UserInfo;

public interface RegisterResultCallback {

	public void onSuccess(UserInfo userInfo,String registerTime);
	
	public void onFailure(int mDay, String errTime, String registerTime);
}
