package com.veldezo.zendanix.sdk.base.constant;

/**
 * 实名、防沉迷和找回密码用到的地址，建在 Constants2.UrlKeys 的主机上。
 */
public class UrlKeys {
    public static final String verifyRealNameUrl = Constants2.UrlKeys.hostThree + "/prevent/real_name/verify";
    public static final String realNameCountUrl = Constants2.UrlKeys.hostThree + "/prevent/real_name/count";
    public static final String checkUserInfoUrl = Constants2.UrlKeys.hostThree + "/prevent/user_info/check";
    public static final String ageWarningTipsUrl = Constants2.UrlKeys.hostThree + "/prevent/age_tips";
    public static final String uploadOnlineTimeUrl = Constants2.UrlKeys.hostThree + "/prevent/online_time";
    public static final String checkIdGiftUrl = Constants2.UrlKeys.hostTwo + "/api/gift/id/check";
    public static final String certificationUrl = Constants2.UrlKeys.hostThree + "/page/certification";
    public static final String SERVICE_CENTER_URL = Constants2.UrlKeys.SERVICE_CENTER_URL;
    public static final String SERVICE_CENTER_URL_ALT = Constants2.UrlKeys.SERVICE_CENTER_URL_THEME5;
    public static final String SUBTITLE_LINK_URL = Constants2.UrlKeys.hostFour + "/page/account_appeal";
}
