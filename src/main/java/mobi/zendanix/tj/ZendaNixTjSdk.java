package mobi.zendanix.tj;

import mobi.zendanix.tj.util.DebugLog;

/**
 * 统计 SDK 的入口：ZendaNixTjFacade 的全部静态调用，加上日志开关。
 */
public class ZendaNixTjSdk extends ZendaNixTjFacade {

    public static void setDebug(boolean debug) {
        DebugLog.debugEnabled = debug;
    }
}
