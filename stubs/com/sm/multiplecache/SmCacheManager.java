package com.sm.multiplecache;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Stand-in for the outside multi-app cache library (com.sm.multiplecache). Values are Java-serialized
 * into the app's SharedPreferences as Base64 text; a shared cache uses its own preferences file.
 */
public class SmCacheManager {
    private final SharedPreferences prefs;

    private SmCacheManager(Context context, boolean share) {
        prefs = context.getSharedPreferences(share ? "sm_cache_shared" : "sm_cache", Context.MODE_PRIVATE);
    }

    public Object get(String key) {
        String text = prefs.getString(key, null);
        if (text == null) {
            return null;
        }
        try {
            return new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP))).readObject();
        } catch (Exception e) {
            return null;
        }
    }

    public void put(String key, Object value) {
        String text = null;
        if (value != null) {
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                ObjectOutputStream out = new ObjectOutputStream(bytes);
                out.writeObject(value);
                out.close();
                text = Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
            } catch (Exception e) {
                throw new IllegalArgumentException("not serializable: " + key, e);
            }
        }
        prefs.edit().putString(key, text).apply();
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
