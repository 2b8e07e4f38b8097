package com.veldezo.zendanix.sdk.game.login;

/**
 * 登录页用到的协议地址，由 LoginManager.login 从 SDKLoginParam 填入。
 */
public class LoginUrls {
    public static String userAgreementUrl;
    public static String policyUrl;
}
