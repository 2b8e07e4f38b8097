/*
 * Application entry point that turns on MultiDex and, when the process starts, has the GameMethod
 * singleton load its config, so Constants and jsonConfig are filled before any activity runs. It
 * also reports the channel label and a combined version string, both taken from the singleton.
 */
package mobi.zendanix.integrate.game.method;

import android.content.Context;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

public class GameApplication extends com.veldezo.zendanix.sdk.app.GameApplication {

    @Override
    protected void attachBaseContext(Context base) {
        // MultiDex is installed right after super, so classes in secondary dex files can load
        // before onCreate.
        super.attachBaseContext(base);
        //初始化Multidex
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        GameMethod.getInstance(this).applicationInit(this);
    }

    /**
     * 渠道号信息
     */
    @Override
    public String getChannelLabel() {
        return GameMethod.getInstance(this).getInnerChannelLabel();
    }

    /**
     * 融合SDK版本号
     * 格式:版本号(分支版本号)
     */
    @Override
    public String getRhSdkVersion() {

        // Example: version "1.0" with branch "b2" gives "1.0(b2)"; an empty or null branch gives
        // just "1.0".
        return TextUtils.isEmpty(GameMethod.getInstance(this).getZendanixBranchVersion()) ?
                GameMethod.getInstance(this).getZendanixVersion()
                : GameMethod.getInstance(this).getZendanixVersion() + "(" + GameMethod.getInstance(this).getZendanixBranchVersion() + ")";
    }
}
