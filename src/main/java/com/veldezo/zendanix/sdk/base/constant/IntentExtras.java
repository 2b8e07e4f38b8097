package com.veldezo.zendanix.sdk.base.constant;

public class IntentExtras {
    public static final String URL = Constants2.IntentExtras.URL;
    public static final String TYPE = Constants2.IntentExtras.TYPE;
    public static final String LANDSCAPE = Constants2.IntentExtras.IS_LANDSCAPE;
}
