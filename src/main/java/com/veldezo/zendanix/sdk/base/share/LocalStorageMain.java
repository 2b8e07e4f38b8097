/*
 * Wraps the private SharedPreferences file "ZendaNix" to read and write booleans, ints, longs,
 * strings and Gson-serialized objects under string keys. A null or empty key is rejected: reads
 * return a fixed fallback instead of the caller's default, and writes do nothing. Writes use
 * apply(), so they reach disk asynchronously but are visible to later reads at once.
 */
package com.veldezo.zendanix.sdk.base.share;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;

public class LocalStorageMain {
    public static final String STORAGE_NAME = "ZendaNix";
    private SharedPreferences sharedPreferences;

    private LocalStorageMain(Context context) {
        sharedPreferences = context.getSharedPreferences(STORAGE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * A new wrapper is created on each call. Android returns the same SharedPreferences object for
     * the same name within a process, so all instances see the same data.
     */
    public static LocalStorageMain getInstance(Context context) {
        return new LocalStorageMain(context);
    }

    public void clear(String key) {
        try {
            sharedPreferences.edit().remove(key).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        // With an empty key this returns false, ignoring defaultValue.
        if (TextUtils.isEmpty(key)) return false;
        return sharedPreferences.getBoolean(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        // With an empty key this returns -1 whatever defaultValue is. The same holds for getLong.
        if (TextUtils.isEmpty(key)) return -1;
        return sharedPreferences.getInt(key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        if (TextUtils.isEmpty(key)) return -1;
        return sharedPreferences.getLong(key, defaultValue);
    }

    /**
     * Reads the stored JSON with "" as default. It returns null when the key is absent, empty or
     * the stored text cannot be parsed into clazz.
     */
    public <T> T getObject(String key, Class<T> clazz) {
        String jsonStr = getString(key, "");

        if (TextUtils.isEmpty(jsonStr)) return null;

        T t = null;
        try {
            t = new Gson().fromJson(jsonStr, clazz);
        } catch (Exception e) {
            // unparsable data is treated as missing
        }

        return t;
    }

    public String getString(String key) {
        if (TextUtils.isEmpty(key)) return null;
        return sharedPreferences.getString(key, "");
    }

    public String getString(String key, String... defaultValues) {
        if (TextUtils.isEmpty(key)) return null;
        // Only the first vararg is used. With no varargs the default is "".
        String defaultValue = defaultValues.length >= 1 ? defaultValues[0] : "";
        return sharedPreferences.getString(key, defaultValue);
    }

    public boolean hasKey(String key) {
        return !TextUtils.isEmpty(key) && sharedPreferences.contains(key);
    }

    public void putBoolean(String key, boolean value) {
        if (TextUtils.isEmpty(key)) return;
        sharedPreferences.edit().putBoolean(key, value).apply();
    }

    public void putInt(String key, int value) {
        if (TextUtils.isEmpty(key)) return;
        sharedPreferences.edit().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        if (TextUtils.isEmpty(key)) return;
        sharedPreferences.edit().putLong(key, value).apply();
    }

    /**
     * Stores the Gson JSON text through putString, so it is subject to the same key and
     * empty-value rules.
     */
    public void putObject(String key, Object clazz) {
        try {
            putString(key, new Gson().toJson(clazz));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void putString(String key, String value) {
        // An empty value is ignored and the old value stays. Use clear(key) to remove an entry.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) return;
        sharedPreferences.edit().putString(key, value).apply();
    }


}
