package mobi.zendanix.tj.util;

import android.content.Context;
import android.text.TextUtils;

import java.util.UUID;

/**
 * 应用与设备的标识。
 */
public class AppInfoUtils {
    private static final String DEVICE_KEY = "zendanix_device_key";

    /**
     * A random key made once and kept in the shared cache, so every app of the SDK on this device
     * reports the same one.
     */
    public static synchronized String getDeviceKey(Context context) {
        String key = ShareCacheUtils.getShareCacheData(context, DEVICE_KEY);
        if (TextUtils.isEmpty(key)) {
            key = UUID.randomUUID().toString().replace("-", "");
            ShareCacheUtils.putShareCacheData(context, DEVICE_KEY, key);
        }
        return key;
    }
}
