package com.bytedance.applog;

/** Stand-in for the Toutiao (Bytedance) AppLog SDK's init settings: keeps what it is handed. */
public class InitConfig {
    final String appId;
    final String channel;
    ILogger logger;
    int uriConfig;
    boolean enablePlay;
    boolean autoStart;

    public InitConfig(String appId, String channel) {
        this.appId = appId;
        this.channel = channel;
    }

    public void setUriConfig(int uriConfig) { this.uriConfig = uriConfig; }

    public void setLogger(ILogger logger) { this.logger = logger; }

    public void setEnablePlay(boolean enablePlay) { this.enablePlay = enablePlay; }

    public void setAutoStart(boolean autoStart) { this.autoStart = autoStart; }

    @Override
    public String toString() {
        return "appId=" + appId + " channel=" + channel + " uri=" + uriConfig + " play=" + enablePlay + " autoStart=" + autoStart;
    }
}
