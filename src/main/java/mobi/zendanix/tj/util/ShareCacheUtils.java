/*
 * Keeps one lazily created SmCacheManager with sharing enabled, and reads, writes and clears
 * string values through it.
 */
package mobi.zendanix.tj.util;

import android.content.Context;
import android.text.TextUtils;

import com.sm.multiplecache.SmCacheManager;

public class ShareCacheUtils {
    
    private static volatile SmCacheManager cacheManager;
    
    private static SmCacheManager getCacheManager(Context context){
        // Double-checked locking on the volatile field builds the manager once, even under
        // concurrent first calls.
        if(cacheManager == null){
            synchronized (SmCacheManager.class) {
                if(cacheManager == null){
                    // The application context is used, so the manager keeps no reference to the
                    // caller's Activity.
                    cacheManager = new SmCacheManager.Builder(context.getApplicationContext()).enableShare(true).build();
                }
            }
        }
        return cacheManager;
    }
    
    public static String getShareCacheData(Context context,String key) {
        SmCacheManager manager = getCacheManager(context);
        Object obj = manager.get(key);
        String data ="";
        if(obj != null){
            // A non-String value stored under the key would throw ClassCastException here.
            data = (String) obj;
        }
        // A missing, null or empty value all come back as "".
        if(!TextUtils.isEmpty(data)){
            return data;
        }
        return "";
    }

    public static void putShareCacheData(Context context,String key,String data) {
        SmCacheManager manager = getCacheManager(context);
        manager.put(key,data);
    }

    public static void clearShareCacheData(Context context) {
        SmCacheManager manager = getCacheManager(context);
        manager.clear();
    }
}
