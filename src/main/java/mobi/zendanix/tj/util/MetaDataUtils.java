package mobi.zendanix.tj.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 读取 AndroidManifest 中 application 的 meta-data。数字写成的值按其文本读出。
 */
public class MetaDataUtils {

    public static String getString(Context context, String key, String defaultValue) {
        Object value = get(context, key);
        return value == null ? defaultValue : String.valueOf(value);
    }

    public static String getMetaData(Context context, String key, String defaultValue) {
        return getString(context, key, defaultValue);
    }

    /** A value that is not a number gives the default. */
    public static long getLong(Context context, String key, long defaultValue) {
        try {
            return Long.parseLong(getString(context, key, String.valueOf(defaultValue)).trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    private static Object get(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.get(key);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
