package com.gism.sdk;

import android.app.Application;

/** Stand-in for the UC (Gism) ad-attribution SDK's settings: keeps what it is handed. */
public class GismConfig {
    String appId;
    String appName;
    String appChannel;

    public static Builder newBuilder(Application application) {
        return new Builder();
    }

    @Override
    public String toString() {
        return "appId=" + appId + " appName=" + appName + " channel=" + appChannel;
    }

    public static class Builder {
        private final GismConfig config = new GismConfig();

        public Builder appID(String appId) { config.appId = appId; return this; }

        public Builder appName(String appName) { config.appName = appName; return this; }

        public Builder appChannel(String channel) { config.appChannel = channel; return this; }

        public GismConfig build() { return config; }
    }
}
