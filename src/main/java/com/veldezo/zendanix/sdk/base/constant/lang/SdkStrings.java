package com.veldezo.zendanix.sdk.base.constant.lang;

import com.veldezo.zendanix.sdk.base.constant.Constants2;

/**
 * 绑定手机界面的文字。
 */
public class SdkStrings {
    public static final String bindPhoneTitle = "绑定手机";
    public static final String currentAccountLabel = Constants2.DialogStrings.accountPrefix;
    public static final String phoneHint = "请输入手机号";
    public static final String sendCodeText = "获取验证码";
    public static final String verifyCodeHint = "请输入验证码";
    public static final String submitText = "确认绑定";
    public static final String invalidPhoneMessage = "请输入正确的手机号";
    public static final String emptyCodeMessage = "请输入验证码";
    public static final String bindSuccessMessage = "手机绑定成功";
}
