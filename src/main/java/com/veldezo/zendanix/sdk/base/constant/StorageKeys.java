package com.veldezo.zendanix.sdk.base.constant;

/**
 * 存储键；与 Constants2.StorageKeys 同义的取同一个值。
 */
public class StorageKeys {
    public static final String CURRENT_PAGE = Constants2.StorageKeys.PAGE_NAME_KEY;
    public static final String loginTypeKey = Constants2.StorageKeys.PAGE_NAME_KEY;
    public static final String ONE_KEY_AUTH_STATE = Constants.StorageKeys.AUTH_CONFIRMED;
    public static final String updateUrlKey = Constants2.StorageKeys.STORAGE_KEY_UPDATE_URL;
    public static final String updateTypeKey = Constants2.StorageKeys.STORAGE_KEY_UPDATE_TYPE;
    public static final String statusBarHeight = "status_bar_height";
}
