/*
 * Sends SDK messages to the Android verbose log under one tag, gated by the public debugEnabled
 * switch that callers can change at run time; logVerbose alone ignores the switch.
 */
package mobi.zendanix.tj.util;

import android.util.Log;

/**
 * 页面的log输出控制
 */
public class DebugLog {

    public static boolean debugEnabled = false;
    public static final String TAG = "zendanix_debug_tj";

    /**
     * 是否输出日志
     */
    public static void toLog(String str){
        if(debugEnabled){
            // Concatenating with "" turns a null message into the text "null" instead of passing
            // null to Log.v.
            Log.v(TAG, "" + str);
        }
    }

    /**
     * 一定输出日志
     */
    public static void logVerbose(String str){
        Log.v(TAG, "" + str);
    }

    /**
     * 输出堆栈信息
     */
    public static void logException(Exception e){
        if(debugEnabled){
            e.printStackTrace();
        }
    }

    /**
     * 根据 isLogWork 参数 输出日志
     */
    public static void logIfEnabled(String str, boolean isLogWork){
        if(isLogWork && debugEnabled){
            Log.v(TAG, "" + str);
        }
    }
}
