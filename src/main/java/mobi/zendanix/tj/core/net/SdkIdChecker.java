package mobi.zendanix.tj.core.net;

import android.content.Context;

/**
 * SDK 标识的分类：测试标识以 "test" 开头（用测试分支的地址）；A 类（融合 SDK，"rh" 开头）
 * 和 B 类（聚合 SDK，"jh" 开头）上报渠道版本并开启用户行为与媒体统计。
 */
public class SdkIdChecker {

    public static boolean isTestSdkId(String sdkId) {
        return sdkId != null && sdkId.startsWith("test");
    }

    public static boolean isSdkTypeA(String sdkId) {
        return sdkId != null && sdkId.startsWith("rh");
    }

    public static boolean isSdkTypeB(String sdkId) {
        return sdkId != null && sdkId.startsWith("jh");
    }

    /** The app's versionName, or "" when it cannot be read. */
    public static String getAppVersion(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
