package com.veldezo.zendanix.sdk.base.resource.text;

import com.veldezo.zendanix.sdk.base.constant.Constants2;

/**
 * 用户中心的文字。
 */
public class SdkStrings {
    public static final String userCenterTitle = Constants2.DialogStrings.USER_PANEL_TITLE;
    public static final String accountPrefix = Constants2.DialogStrings.accountPrefix;
    public static final String switchAccount = "切换账号";
    public static final String bindPhone = "绑定手机";
    public static final String changePhone = "更换手机";
    public static final String changePassword = "修改密码";
    public static final String help = "帮助";
    public static final String phoneNotBound = "未绑定";
}
