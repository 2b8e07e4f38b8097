/*
 * Builds the shared device and SDK identity payload that request params send as JSON. create fills
 * it from a stored SDK info JSON, cached strings, a cached DeviceInfo, the ZendaNixTjSdk
 * statistics calls and int preferences.
 */
package com.veldezo.zendanix.sdk.base.cmd;

import android.content.Context;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.veldezo.zendanix.sdk.base.bean.DeviceInfo;
import com.veldezo.zendanix.sdk.base.constant.Constants2;
import com.veldezo.zendanix.sdk.base.share.LocalStorageMain;
import com.veldezo.zendanix.sdk.base.util.CacheHelper;

import mobi.zendanix.tj.ZendaNixTjSdk;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class CommonParams {

    public String imsi;
    public String imei;
    public String mac;
    @SerializedName("android_id")
    public String androidId;
    @SerializedName("serial_number")
    public String serialNumber;
    @SerializedName("platform")
    public String platform;
    @SerializedName("game_id")
    public String gameId;
    @SerializedName("package_id")
    public String packageId;
    @SerializedName("serial_id")
    public String serialId;
    @SerializedName("serial_version")
    public String serialVersion;
    @SerializedName("sdk_id")
    public String sdkId;
    @SerializedName("sdk_model")
    public String sdkModel;
    @SerializedName("spread_channel_id")
    public String spreadChannelId;
    @SerializedName("channel_id")
    public String channelId;
    @SerializedName("subject_id")
    public String subjectId;
    @SerializedName("channel_version")
    public String channelVersion;
    @SerializedName("doubtable_id")
    public String doubtableId;
    @SerializedName("py_version")
    public String pyVersion;
    @SerializedName("device_code")
    public String deviceCode;
    @SerializedName("msa_oaid")
    public String msaOaid;
    @SerializedName("device_key")
    public String deviceKey;
    @SerializedName("sdk_full_version")
    public String sdkFullVersion;
    @SerializedName("sdk_branch_version")
    public String sdkBranchVersion;
    @SerializedName("is_simulator")
    public String isSimulator;

    public static CommonParams create(Context context) {
        CommonParams commonParams = new CommonParams();
        String sdkInfo = LocalStorageMain.getInstance(context).getString(Constants2.PrefKeys.sdkInfoKey);
        try {
            // A JSONException during parsing is only logged. The six SDK fields then stay null,
            // and keys missing from the JSON become empty strings through optString.
            JSONObject jsonObject = new JSONObject(sdkInfo);
            commonParams.sdkId = jsonObject.optString("SDK_IDENTIFY");
            commonParams.serialId = jsonObject.optString("SERIAL_ID");
            commonParams.serialVersion = jsonObject.optString("SERIAL_VERSION");
            commonParams.channelId = jsonObject.optString("CHANNEL_ID");
            commonParams.channelVersion = jsonObject.optString("CHANNEL_VERSION");
            commonParams.spreadChannelId = jsonObject.optString("SPREAD_ID");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        commonParams.pyVersion = "";
        String deviceCode = CacheHelper.getCacheString(context, Constants2.PrefKeys.deviceCodeKey);
        // Left null when the cached code is empty, and Gson's default settings omit null fields
        // from the JSON.
        if (!TextUtils.isEmpty(deviceCode)) commonParams.deviceCode = deviceCode;
        String subjectId = CacheHelper.getCacheString(context, Constants2.PrefKeys.subjectIdKey);
        commonParams.subjectId = subjectId;
        DeviceInfo deviceInfo = (DeviceInfo) CacheHelper.getCacheObject(context, Constants2.PrefKeys.DEVICE_INFO);
        // Without a cached DeviceInfo, the eight device fields stay null.
        if(deviceInfo != null){
            commonParams.imsi = deviceInfo.getImsi();
            commonParams.imei = deviceInfo.getImei();
            commonParams.mac = deviceInfo.getMac();
            commonParams.platform = String.valueOf(deviceInfo.getPlatform());
            commonParams.gameId = String.valueOf(deviceInfo.getGameId());
            commonParams.packageId = String.valueOf(deviceInfo.getPackageId());
            commonParams.androidId = deviceInfo.getAndroidId();
            commonParams.serialNumber = deviceInfo.getSerialNumber();
        }
        commonParams.doubtableId = CacheHelper.getShareCacheData(context, Constants2.PrefKeys.doubtableIdKey);
        commonParams.msaOaid = ZendaNixTjSdk.getOAID();
        commonParams.deviceKey = ZendaNixTjSdk.getDeviceKey(context);
        commonParams.sdkFullVersion = ZendaNixTjSdk.getSdkFullVersion();
        commonParams.sdkBranchVersion=LocalStorageMain.getInstance(context).getString(Constants2.PrefKeys.SDK_BRANCH_VERSION,"");
        // Int preferences are sent as strings. The model defaults to "1" and the simulator flag to
        // "0".
        commonParams.sdkModel = LocalStorageMain.getInstance(context).getInt(Constants2.PrefKeys.sdkModelKey, 1) + "";
        commonParams.isSimulator = LocalStorageMain.getInstance(context).getInt(Constants2.PrefKeys.simulatorKey, 0) + "";
        return commonParams;
    }
}
