/*
 * Asks the server for update information through CmdUpdateApp and handles the reply in an
 * anonymous ResponseCallback. When the server's version code is higher than the installed one and
 * an update URL is present, there are two outcomes. If showTime is "3", the URL and type are
 * stored in LocalStorageMain. Otherwise GameUpdateActivity is started with URL, type and force
 * flag, after SDKInitInfo is handed to it through a static setter. Every other path, including
 * failure, clears the stored URL and type.
 */
package com.veldezo.zendanix.sdk.strongupdate.install;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.veldezo.entity.SDKInitInfo;
import com.veldezo.zendanix.sdk.base.cmd.CommonParams;
import com.veldezo.zendanix.sdk.base.constant.Constants2.IntentExtras;
import com.veldezo.zendanix.sdk.base.constant.Constants2.StorageKeys;
import com.veldezo.zendanix.sdk.base.net.ResponseCallback;
import com.veldezo.zendanix.sdk.base.share.LocalStorageMain;
import com.veldezo.zendanix.sdk.base.util.DebugLog;
import com.veldezo.zendanix.sdk.strongupdate.activity.GameUpdateActivity;
import com.veldezo.zendanix.sdk.strongupdate.cmd.CmdUpdateApp;

import mobi.zendanix.sdk.util.StringUtil;

public class UpdateChecker {
	public static void checkUpdate(final Context context, int appId, String appName,
			int appVersion, final boolean forceFlag, final SDKInitInfo initInfo) {
		ResponseCallback callback = new ResponseCallback() {

			@Override
			public void onFailure(int key, String message, String data) {
				DebugLog.toLog("更新信息获取失败:" + key + ":" + message);
				// A failed request leaves no stale update entry behind.
				LocalStorageMain.getInstance(context).clear(
						StorageKeys.STORAGE_KEY_UPDATE_URL);
				LocalStorageMain.getInstance(context).clear(
						StorageKeys.STORAGE_KEY_UPDATE_TYPE);
			}

			@Override
			public void onSuccess(Object data, String message) {
				handleResults((CmdUpdateApp.Results) data, message);
			}

			public void handleResults(CmdUpdateApp.Results results, String message) {
				// A null data block falls through to the clearing at the end.
				if (results.data != null) {
					int versionCode = getVersionCode(context);
					// For example, server 12 against installed 11 goes on, while 11 against 11
					// clears. If getVersionCode failed it returns -1, so any non-negative server
					// code counts as newer.
					if (results.data.versionCode > versionCode) {

						if (!StringUtil.isEmpty(results.data.updateUrl)) {

							// showTime 为 3 时只保存更新信息，不立即弹出
							if ("3".equals(results.data.showTime)) {
								LocalStorageMain.getInstance(context).putString(
										StorageKeys.STORAGE_KEY_UPDATE_URL,
										results.data.updateUrl);
								LocalStorageMain.getInstance(context).putString(
										StorageKeys.STORAGE_KEY_UPDATE_TYPE,
										results.data.updateType);
								// Returning here skips the clearing below, so the saved URL and
								// type survive.
								return;
							} else {
								// The init info reaches the activity through this static setter,
								// not through the intent extras.
								GameUpdateActivity.setSdkInitInfo(initInfo);
								Intent intent = new Intent(context,
										GameUpdateActivity.class);
								intent.putExtra(IntentExtras.URL,
										results.data.updateUrl);
								intent.putExtra(IntentExtras.TYPE,
										results.data.updateType);
								intent.putExtra(IntentExtras.FORCE_FLAG, forceFlag);
								// Required because the context passed in may not be an Activity.
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								context.startActivity(intent);
							}
						}
					}

				}

				// Also reached after the activity is launched, so stored entries are cleared
				// whenever the update screen is shown.
				LocalStorageMain.getInstance(context).clear(
						StorageKeys.STORAGE_KEY_UPDATE_URL);
				LocalStorageMain.getInstance(context).clear(
						StorageKeys.STORAGE_KEY_UPDATE_TYPE);
			}
		};
		CmdUpdateApp cmd = new CmdUpdateApp();
		cmd.execute(context, CommonParams.create(context), callback);
	}
	
	public static int getVersionCode(Context context) {
		// Stays -1 if the package lookup throws.
		int versionCode = -1;
		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			versionCode = pi.versionCode;
		} catch (Exception e) {
			e.printStackTrace();

		}
		return versionCode;
	}
	
}
