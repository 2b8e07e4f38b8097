/*
 * Wraps the app-private "ZendaNix" SharedPreferences with typed getters and setters that guard
 * against a null or empty key. With such a key, every put does nothing and every get returns a
 * fixed fallback instead of the caller's default.
 */
package mobi.zendanix.tj.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * getInstance builds a new wrapper on each call, but all of them share the "ZendaNix" preferences.
 * Writes use commit(), which is synchronous.
 */
public class PreferenceHelper {
	public static final String STORAGE_NAME = "ZendaNix";

	private SharedPreferences prefs = null;

	private PreferenceHelper(Context context) {
		prefs = context.getSharedPreferences(STORAGE_NAME, Context.MODE_PRIVATE);
	}

	public static PreferenceHelper getInstance(Context context) {
		return new PreferenceHelper(context);
	}
	
	public boolean hasKey(String key){
		if(TextUtils.isEmpty(key)){
			return false;
		}else{
			return prefs.contains(key);
		}
	}

	public void putString(String key, String value) {
		// An empty value is also ignored, so a stored string cannot be cleared by writing "".
		if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
			return;
		}
		prefs.edit().putString(key, value).commit();
	}

	/**
	 * Only the first default is used; with none given, a missing key yields "", and an empty key
	 * yields null.
	 */
	public String getString(String key, String... defaultValue) {
		String string = null;

		if (TextUtils.isEmpty(key)) {
			string = null;
		} else {
			String value = "";
			if (defaultValue.length >= 1) {
				value = defaultValue[0];
			}
			string = prefs.getString(key, value);
		}
		return string;
	}

	public void putInt(String key, int value) {
		if (TextUtils.isEmpty(key)) {
			return;
		}
		prefs.edit().putInt(key, value).commit();
	}

	public int getInt(String key, int value) {
		// An empty key returns -1 rather than the passed default, so getInt("", 5) gives -1.
		int res = -1;
		if (TextUtils.isEmpty(key)) {
			return res;
		}
		res = prefs.getInt(key, value);
		return res;
	}

	public void putBoolean(String key, boolean value) {
		if (TextUtils.isEmpty(key)) {
			return;
		}
		prefs.edit().putBoolean(key, value).commit();
	}

	public boolean getBoolean(String key, boolean defValue) {
		// An empty key returns false regardless of defValue.
		boolean res = false;
		if (TextUtils.isEmpty(key)) {
			return res;
		}
		res = prefs.getBoolean(key, defValue);
		return res;
	}

	public void putLong(String key, long value) {
		if (TextUtils.isEmpty(key)) {
			return;
		}
		prefs.edit().putLong(key, value).commit();
	}

	public long getLong(String key, long value) {
		// An empty key returns -1 rather than the passed default.
		long res = -1;
		if (TextUtils.isEmpty(key)) {
			return res;
		}
		res = prefs.getLong(key, value);
		return res;
	}
}
