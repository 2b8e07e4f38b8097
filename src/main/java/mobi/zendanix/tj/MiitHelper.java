package mobi.zendanix.tj;

import android.content.Context;

import mobi.zendanix.tj.util.DebugLog;

/**
 * 通过移动安全联盟（MSA）的设备标识服务读取 OAID。本工程没有打包 MSA SDK，设备上也就没有
 * 可用的标识服务：getDeviceIds 返回 false，回调不会被调用，设备号改用 Android ID 等字段生成。
 */
public class MiitHelper {

    public MiitHelper(Context context, AppIdsUpdater updater) {
    }

    /**
     * Returns whether the identifier service is available; when it is, the OAID arrives through
     * the updater.
     */
    public boolean getDeviceIds(Context context) {
        DebugLog.toLog("no MSA identifier service, no OAID");
        return false;
    }

    public interface AppIdsUpdater {
        void OnIdsAvalid(String oaid);
    }
}
