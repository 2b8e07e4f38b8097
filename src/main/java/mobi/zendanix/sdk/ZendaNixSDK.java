package mobi.zendanix.sdk;

import android.content.Context;

import com.veldezo.zendanix.sdk.base.constant.Constants2;
import com.veldezo.zendanix.sdk.base.share.LocalStorageMain;

import mobi.zendanix.sdk.app.AppInfo;

import org.json.JSONObject;

/**
 * 应用信息入口：渠道号取自已保存的渠道配置（CHANNEL_ID），渠道参数无来源时为 null。
 */
public class ZendaNixSDK {

    private static ZendaNixSDK instance;
    private final Context context;

    private ZendaNixSDK(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized ZendaNixSDK getInstance(Context context) {
        if (instance == null) {
            instance = new ZendaNixSDK(context);
        }
        return instance;
    }

    public AppInfo getAppInfo() {
        String channelId = null;
        try {
            JSONObject json = new JSONObject(LocalStorageMain.getInstance(context).getString(Constants2.PrefKeys.CHANNEL_INFO));
            channelId = json.optString("CHANNEL_ID", null);
        } catch (Exception e) {
            // 未保存渠道配置
        }
        return new AppInfo(channelId, null, null, null, null);
    }
}
