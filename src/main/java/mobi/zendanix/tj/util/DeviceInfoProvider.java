package mobi.zendanix.tj.util;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

/**
 * 采集统计用的设备信息。系统不允许读取的标识（无权限或高版本系统）留空。
 */
public class DeviceInfoProvider {

    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static DeviceInfo2 getDeviceInfo(Context context) {
        DeviceInfo2 info = new DeviceInfo2();
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            info.imei = tm.getDeviceId();
            info.imsi = tm.getSubscriberId();
        } catch (Exception e) {
            DebugLog.toLog("no phone ids: " + e);
        }
        try {
            info.carrierName = tm.getNetworkOperatorName();
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            info.mac = wifi.getConnectionInfo().getMacAddress();
        } catch (Exception e) {
            DebugLog.toLog("no mac: " + e);
        }
        info.androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        try {
            info.serialNumber = Build.VERSION.SDK_INT >= 26 ? Build.getSerial() : Build.SERIAL;
        } catch (Exception e) {
            DebugLog.toLog("no serial: " + e);
        }
        info.brand = Build.BRAND;
        info.model = Build.MODEL;
        info.osVersion = Build.VERSION.SDK_INT;
        info.osVersionRelease = Build.VERSION.RELEASE;
        info.platform = "android";
        ActivityManager.MemoryInfo memoryInfo = memoryInfo(context);
        info.ram = memoryInfo == null ? "" : String.valueOf(memoryInfo.totalMem);
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm == null ? null : cm.getActiveNetworkInfo();
        info.networkType = network == null ? "none" : network.getTypeName();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        info.screenWidth = metrics.widthPixels;
        info.screenHeight = metrics.heightPixels;
        return info;
    }

    /** Available memory in bytes, as text. */
    public static String getRamLeft(Context context) {
        ActivityManager.MemoryInfo memoryInfo = memoryInfo(context);
        return memoryInfo == null ? "" : String.valueOf(memoryInfo.availMem);
    }

    private static ActivityManager.MemoryInfo memoryInfo(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return null;
        }
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(memoryInfo);
        return memoryInfo;
    }
}
