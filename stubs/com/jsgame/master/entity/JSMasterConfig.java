// Stands in for the aggregator SDK's JSMasterConfig: screen direction and the channel's settings.
package com.jsgame.master.entity;

import java.util.Map;

public class JSMasterConfig {
    private final boolean landscape;
    private final Map<String, Object> sdkConfigMap;

    public JSMasterConfig(boolean landscape, Map<String, Object> sdkConfigMap) {
        this.landscape = landscape;
        this.sdkConfigMap = sdkConfigMap;
    }

    public boolean isLandscape() { return landscape; }

    public Map<String, Object> getSdkConfigMap() { return sdkConfigMap; }
}
