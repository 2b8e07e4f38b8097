package com.sm.multiplecache;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the outside multi-app cache library (com.sm.multiplecache). Values are kept as
 * text in the app's SharedPreferences; a shared cache uses its own preferences file.
 */
public class SmCacheManager {
    private final SharedPreferences prefs;

    private SmCacheManager(Context context, boolean share) {
        prefs = context.getSharedPreferences(share ? "sm_cache_shared" : "sm_cache", Context.MODE_PRIVATE);
    }

    public Object get(String key) {
        return prefs.getString(key, null);
    }

    public void put(String key, Object value) {
        prefs.edit().putString(key, value == null ? null : String.valueOf(value)).apply();
    }

    public void clear() {
        prefs.edit().clear().apply();
    }

    public static class Builder {
        private final Context context;
        private boolean share;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder enableShare(boolean share) {
            this.share = share;
            return this;
        }

        public SmCacheManager build() {
            return new SmCacheManager(context, share);
        }
    }
}
