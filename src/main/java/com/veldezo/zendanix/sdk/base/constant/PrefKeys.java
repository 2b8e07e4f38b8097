package com.veldezo.zendanix.sdk.base.constant;

public class PrefKeys {
    public static final String PHONE = Constants2.PrefKeys.PHONE;
    public static final String accountModeKey = "account_mode";
    public static final String activationFailCount = "activation_fail_count";
}
