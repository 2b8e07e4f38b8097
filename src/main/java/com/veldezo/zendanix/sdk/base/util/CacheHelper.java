/*
 * Wraps two lazily built SmCacheManager instances behind static get, put and clear calls: a plain
 * one and one built with enableShare(true). Each accessor builds its manager from the application
 * context on first use, using double-checked locking, and every later call reuses that instance
 * whatever Context is passed. The String getters turn a missing or empty value into "", so callers
 * never get null from them.
 */
package com.veldezo.zendanix.sdk.base.util;

import android.content.Context;

import com.sm.multiplecache.SmCacheManager;

import mobi.zendanix.sdk.util.StringUtil;

public class CacheHelper {

    /**
     * Volatile so that a thread passing the unlocked null check sees a fully built manager, not a
     * partly constructed one.
     */
    private static volatile SmCacheManager cache;

    private static volatile SmCacheManager shareCache;

    private static SmCacheManager getCache(Context context)
    {
        if (cache == null) {
            // Both lazy getters lock the same class object; the second null check inside stops two
            // racing threads from each building a manager.
            synchronized (SmCacheManager.class) {
                if (cache == null) {
                    // The application context is used so the long-lived singleton does not hold on
                    // to the caller's Activity or other short-lived context.
                    cache = new SmCacheManager.Builder(
                            context.getApplicationContext())
                            .build();
                }
            }
        }
        return cache;
    }

    public static Object getCacheObject(Context context, String key) {
        return getCache(context).get(key);
    }

    public static void putCacheObject(Context context, String key, Object value) {
        getCache(context).put(key, value);
    }

    private static SmCacheManager getShareCache(Context context) {
        if (shareCache == null) {
            synchronized (SmCacheManager.class) {
                if (shareCache == null) {
                    shareCache = new SmCacheManager.Builder(
                            context.getApplicationContext())
                            .enableShare(true)
                            .build();
                }
            }
        }
        return shareCache;
    }

    public static Object getShareCacheObject(Context context, String key) {
        return getShareCache(context).get(key);
    }

    public static void putShareCacheObject(Context context, String key, Object value) {
        getShareCache(context).put(key, value);
    }

    public static void putCacheData(Context ctx, String key, String value) {
        getCache(ctx).put(key, value);
    }

    public static String getCacheData(Context ctx, String key) {
        // A stored value that is not a String makes the cast throw ClassCastException; null and ""
        // both come back as "", so absent and empty cannot be told apart.
        Object x = getCache(ctx).get(key);
        if (x != null) {
            String value = (String) x;
            if (!StringUtil.isEmpty(value)) {
                return value;
            }
        }
        return "";
    }

    /**
     * Same store as putCacheData; the two names are interchangeable.
     */
    public static void putCacheString(Context ctx, String key, String value) { putCacheData(ctx, key, value); }

    public static String getCacheString(Context ctx, String key) { return getCacheData(ctx, key); }

    public static void putShareCacheData(Context ctx, String key, String value) {
        getShareCache(ctx).put(key, value);
    }

    public static String getShareCacheData(Context ctx, String key) {
        // Same rules as getCacheData, applied to the shared cache: non-String values throw on the
        // cast, and missing or empty values yield "".
        Object x = getShareCache(ctx).get(key);
        if (x != null) {
            String value = (String) x;
            if (!StringUtil.isEmpty(value)) {
                return value;
            }
        }
        return "";
    }

    public static void clearShareCacheData(Context ctx) {
        getShareCache(ctx).clear();
    }

    public static void clearCache(Context ctx) {
        getCache(ctx).clear();
    }

}
