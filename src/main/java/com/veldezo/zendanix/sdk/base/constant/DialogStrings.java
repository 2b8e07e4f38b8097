package com.veldezo.zendanix.sdk.base.constant;

/**
 * 找回密码、手机登录、一键登录等界面的文字；与 Constants2.DialogStrings 同义的取同一个值。
 */
public class DialogStrings {
    public static final String CONFIRM_BUTTON_TEXT = Constants2.DialogStrings.CONFIRM;
    public static final String cancelText = Constants2.DialogStrings.CANCEL;
    public static final String retryText = Constants2.DialogStrings.RETRY_TEXT;
    public static final String message = Constants2.DialogStrings.DEFAULT_EXITRETRY_TEXT;
    public static final String SERVICE_CENTER = Constants2.DialogStrings.SERVICE_CENTER;
    public static final String CONTACT_SERVICE = Constants2.DialogStrings.CONTACT_SERVICE;
    public static final String SERVICE_PROMPT_PREFIX = "遇到问题？";
    public static final String RETRIEVE_SUBTITLE_PREFIX = "未绑定手机的账号请";
    public static final String RETRIEVE_SUBTITLE_LINK = "提交申诉";
    public static final String RETRIEVE_SUBTITLE_SUFFIX = "找回密码";
    public static final String CLICK_TOO_FREQUENT = Constants.DialogStrings.CLICK_TOO_FAST;
    public static final String tooFrequent = CLICK_TOO_FREQUENT;
    public static final String rapidClickMessage = CLICK_TOO_FREQUENT;
    public static final String PHONE_NUMBER_INVALID = "请输入正确的手机号";
    public static final String PHONE_NUMBER_ERROR = PHONE_NUMBER_INVALID;
    public static final String invalidPhoneToast = PHONE_NUMBER_INVALID;
    public static final String invalidPhoneTjMessage = PHONE_NUMBER_INVALID;
    public static final String IMAGE_VERIFY_CODE_REQUIRED = Constants2.DialogStrings.IMAGE_CODE_HINT;
    public static final String IMAGE_VERIFY_CODE_EMPTY = IMAGE_VERIFY_CODE_REQUIRED;
    public static final String VERIFY_CODE_HINT = Constants2.DialogStrings.VERIFY_CODE_HINT;
    public static final String verifyCodeHint = VERIFY_CODE_HINT;
    public static final String codeHint = VERIFY_CODE_HINT;
    public static final String VERIFY_CODE_EMPTY = Constants2.DialogStrings.VERIFY_CODE_EMPTY;
    public static final String verifyCodeEmptyTip = VERIFY_CODE_EMPTY;
    public static final String emptyCodeToast = VERIFY_CODE_EMPTY;
    public static final String emptyCodeTjMessage = VERIFY_CODE_EMPTY;
    public static final String NEW_PASSWORD_HINT = Constants2.DialogStrings.newPasswordHint;
    public static final String PASSWORD_EMPTY = Constants2.DialogStrings.NEW_PASSWORD_EMPTY;
    public static final String PASSWORD_LENGTH_INVALID = Constants2.DialogStrings.PASSWORD_LENGTH_INVALID;
    public static final String PASSWORD_FORMAT_INVALID = Constants2.DialogStrings.PASSWORD_FORMAT_INVALID;
    public static final String AUTH_FAILED_TIP = Constants2.DialogStrings.GATEWAY_AUTH_FAILED;
    public static final String AUTH_UNSUPPORTED_REASON = "当前网络不支持本机号码认证";
    public static final String certificationTitle = Constants2.DialogStrings.TITLE_REAL_NAME;
}
