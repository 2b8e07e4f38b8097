/*
 * Stores the last-used username and password in local storage, each encrypted with the device ID
 * taken from the login parameters. The list of saved accounts is delegated to AccountStore. Reads
 * decrypt with that same device ID. A decryption failure is caught and yields an empty string, so
 * callers get "" rather than an exception.
 */
package com.veldezo.zendanix.sdk.game.login.util;

import android.content.Context;

import com.veldezo.zendanix.sdk.base.constant.Constants2.PrefKeys;
import com.veldezo.zendanix.sdk.base.constant.Constants2.StorageKeys;
import com.veldezo.zendanix.sdk.base.crypto.CryptoUtil;
import com.veldezo.zendanix.sdk.base.share.LocalStorageMain;
import com.veldezo.zendanix.sdk.base.util.AccountStore;
import com.veldezo.zendanix.sdk.game.login.LoginManager;

import java.util.List;
import java.util.Map;

/**
 * 负责账号密码的保存和读取
 *
 */
public class LoginCredentialStore {

	/** 获取保存的账号列表 */
	public static List<Map<String, String>> getAccountList(Context context) {

		// Delegates entirely to AccountStore.
		return AccountStore.getInstance().getAccountList(context);
	}

	/** 获取用户名 */
	public static String getSavedUsername(Context context) {
		LocalStorageMain storage = LocalStorageMain.getInstance(context);
		// Returned as is when decryption throws.
		String username = "";

		try {
			// The key is the current deviceId, so reading only works if it matches the one used by
			// saveUsername.
			username = CryptoUtil.decrypt(
					LoginManager.getInstance(context).getLoginParam(context).deviceId,
					storage.getString(StorageKeys.USERNAME, ""));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return username;
	}

	/** 获取用户密码 */
	public static String getSavedPassword(Context context) {
		LocalStorageMain storage = LocalStorageMain.getInstance(context);
		String password = "";

		try {
			password = CryptoUtil.decrypt(
					LoginManager.getInstance(context).getLoginParam(context).deviceId,
					storage.getString(PrefKeys.PASSWORD, ""));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return password;
	}

	/**
	 * 保存帐户信息的方法
	 */
	public static void saveAccount(Context context, String username,
			String password) {
		// The single-credential keys are written first, then the account list. An exception from
		// AccountStore is caught here and does not undo the two writes before it.
		try {
			saveUsername(context, username);
			savePassword(context, password);

			AccountStore.getInstance().saveAccount(context, username, password);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 保存用户名 */
	public static void saveUsername(Context context, String username) {
		LocalStorageMain storage = LocalStorageMain.getInstance(context);

		// 保存用户名
		try {
			// Encrypted with the same deviceId that getSavedUsername decrypts with; changing
			// either side breaks reading.
			storage.putString(StorageKeys.USERNAME,
					CryptoUtil.encrypt(LoginManager.getInstance(context).getLoginParam(context).deviceId,
							username));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 保存用户密码 */
	public static void savePassword(Context context, String password) {
		LocalStorageMain storage = LocalStorageMain.getInstance(context);

		try {
			// Encrypted with the same deviceId that getSavedPassword decrypts with.
			storage.putString(PrefKeys.PASSWORD,
					CryptoUtil.encrypt(LoginManager.getInstance(context).getLoginParam(context).deviceId,
							password));
		} catch (Exception e) {
		}
	}

	/**
	 * 移除帐户身份的方法
	 *
	 * @param context
	 *            Context
	 * @param username
	 *            String
	 */
	public static void removeAccount(Context context, String username) {
		// Touches only AccountStore; this method does not clear the separately saved username and
		// password keys.
		AccountStore.getInstance().removeAccount(context, username);
	}

	/**
	 * 清除保存的值
	 *
	 * @param context
	 * @param storageKey
	 */
	public static void clearStoredValue(Context context, String storageKey) {
		// Removes one key from local storage, e.g. StorageKeys.USERNAME or PrefKeys.PASSWORD.
		LocalStorageMain.getInstance(context).clear(storageKey);
	}
}
