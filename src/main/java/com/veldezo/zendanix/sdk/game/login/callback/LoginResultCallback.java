/*
 * Login result contract: success carries user info and a time string; failure carries a code plus
 * two strings.
 */
package com.veldezo.zendanix.sdk.game.login.callback;

import com.veldezo.zendanix.sdk.base.bean.UserInfo;

public interface LoginResultCallback {

	public void onSuccess(UserInfo userInfo, String inTime);
	
	public void onFailure(int mDay, String errorTime, String time);

}
