// Stand-in for the platform's device-collection plug-in (plug-in type 3, loaded by PluginLoader
// by class name from the asset zendanix_device.apk). It adds the device fields Build gives to the
// device JSON it is handed, logs the result and reports code 0.
package com.veldezo.zendanix.plugin.device;

import android.app.Activity;
import android.os.Build;
import android.util.Log;

import com.veldezo.zendanix.sdk.game.device.CollectCallback;
import com.veldezo.zendanix.sdk.game.device.Collectable;

import org.json.JSONException;
import org.json.JSONObject;

public class DevicePlugin implements Collectable {

    @Override
    public void collect(Activity activity, JSONObject deviceInfo, CollectCallback callback) {
        int code = 0;
        try {
            deviceInfo.put("_brand", Build.BRAND);
            deviceInfo.put("_model", Build.MODEL);
            deviceInfo.put("_manufacturer", Build.MANUFACTURER);
            deviceInfo.put("_device", Build.DEVICE);
            deviceInfo.put("_os_ver", Build.VERSION.RELEASE);
            deviceInfo.put("_sdk_int", Build.VERSION.SDK_INT);
            deviceInfo.put("_abi", Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "");
        } catch (JSONException e) {
            code = 1;
        }
        Log.i("DevicePlugin", "device info: " + deviceInfo);
        callback.onCallback(code, activity);
    }

    @Override
    public String getVersion() {
        return "1.0.0";
    }
}
