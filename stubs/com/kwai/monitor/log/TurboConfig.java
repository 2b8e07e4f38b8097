package com.kwai.monitor.log;

import android.content.Context;

/** Stand-in for the Kuaishou ad-attribution SDK's settings: keeps what it is handed. */
public class TurboConfig {
    String appId;
    String appName;
    String appChannel;
    boolean debug;
    OAIDProxy oaidProxy;

    @Override
    public String toString() {
        return "appId=" + appId + " appName=" + appName + " channel=" + appChannel + " debug=" + debug;
    }

    public static class TurboConfigBuilder {
        private final TurboConfig config = new TurboConfig();

        public static TurboConfigBuilder create(Context context) {
            return new TurboConfigBuilder();
        }

        public TurboConfigBuilder setAppId(String appId) { config.appId = appId; return this; }

        public TurboConfigBuilder setAppName(String appName) { config.appName = appName; return this; }

        public TurboConfigBuilder setAppChannel(String channel) { config.appChannel = channel; return this; }

        public TurboConfigBuilder setEnableDebug(boolean debug) { config.debug = debug; return this; }

        public TurboConfigBuilder setOAIDProxy(OAIDProxy proxy) { config.oaidProxy = proxy; return this; }

        public TurboConfig build() { return config; }
    }
}
