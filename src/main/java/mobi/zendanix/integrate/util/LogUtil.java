package mobi.zendanix.integrate.util;

import android.util.Log;

/**
 * 融合sdk日志
 */
public class LogUtil {

    private static final String TAG = "zendanix_debug";

    public static void toLog(String msg) {
        Log.i(TAG, "" + msg);
    }

    public static void debug(String msg) {
        Log.d(TAG, "" + msg);
    }
}
