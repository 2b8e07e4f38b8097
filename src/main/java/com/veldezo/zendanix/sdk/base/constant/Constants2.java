package com.veldezo.zendanix.sdk.base.constant;

/**
 * SDK 常量：界面文字、存储键、接口地址等。
 * 同一份数据在不同地方以不同名字写入和读取时，这些名字取同一个值。
 */
public class Constants2 {

    /** 服务器地址，由系统属性 zendanix.server 设置；所有接口地址都建在它之上。 */
    public static final String SERVER = System.getProperty("zendanix.server", "http://127.0.0.1:8765");

    public static final String PLATFORM = "1"; // Android
    public static final String platform = PLATFORM;

    // 与万精游客户端互通：加密密钥、包名和 action
    public static final String ENCRYPT_KEY = "zendanix_wjy_key";
    public static final String LAUNCH_KEY = ENCRYPT_KEY;
    public static final String WJY_PACKAGE = "com.veldezo.wjy";
    public static final String LAUNCH_PACKAGE = WJY_PACKAGE;
    public static final String LAUNCH_ACTION = "com.veldezo.wjy.action.LOGIN";
    public static final String ACTION_GET_ID_1 = "com.veldezo.wjy.action.GET_ID_1";
    public static final String ACTION_GET_ID_2 = "com.veldezo.wjy.action.GET_ID_2";
    public static final String ACTION_GET_ID_DEFAULT = "com.veldezo.wjy.action.GET_ID";
    public static final String ACTION_URL = "com.veldezo.wjy.action.URL";
    public static final String ACTION_GIFT = "com.veldezo.wjy.action.GIFT";
    public static final String ACTION_ACCOUNT_PAGE = "com.veldezo.wjy.action.ACCOUNT";
    public static final String ACTION_RECHARGE_PAGE = "com.veldezo.wjy.action.RECHARGE";
    public static final String ACTION_RECHARGE_HISTORY = "com.veldezo.wjy.action.RECHARGE_HISTORY";
    public static final String ACTION_FEEDBACK_PAGE = "com.veldezo.wjy.action.FEEDBACK";

    public static final String SIGN_KEY = "zendanix_sign_key";
    public static final String SIGN_SALT = "zendanix_sign_salt";

    // 插件
    public static final String PLUGIN_NAME_2 = "zendanix_pay";
    public static final String PLUGIN_CLASS_2 = "com.veldezo.zendanix.plugin.pay.PayPlugin";
    public static final String PLUGIN_NAME_3 = "zendanix_device";
    public static final String PLUGIN_CLASS_3 = "com.veldezo.zendanix.plugin.device.DevicePlugin";
    public static final String PLUGIN_SUFFIX = ".apk";
    public static final String PLUGIN_SUFFIX_LEGACY = ".jar";
    public static final String TMP_SUFFIX = ".tmp";
    public static final String PLUGIN_CHECK_TYPE = "plugin_check";
    public static final String DEFAULT_PLUGIN_VERSION = "0";
    public static final String PROXY_SERVICE_CLASS = "com.veldezo.zendanix.sdk.base.plugin.ProxyService";

    // 外部存储中的目录和文件
    public static final String PORTRAIT_DIR = ".zendanix";
    public static final String LANDSCAPE_DIR = ".zendanix2";
    public static final String LOGIN_FILE_NAME = "login.dat";
    public static final String ACCOUNTS_FILE_NAME = "accounts.dat";
    public static final String DOCUMENTS_DIR = "Documents";
    public static final String IMAGE_DIR = "zendanix";
    public static final String IMAGE_DIR_ALT = "Pictures";

    public static final String JS_BRIDGE_NAME = "zendanix";

    // 注册账号前缀和账号截图文件名前缀
    public static final String accountPrefix = "zx";
    public static final String accountPrefixAlt = "cj";
    public static final String saveName = "zendanix_account_";
    public static final String saveNameAlt = "account_";

    /**
     * 服务器的六个主机及其备用主机，同一路径可以加在任一主机上。
     * 模式 2 时 hostOne..hostThree 换成 hostFour..hostSix，hostSeven 换成 mappedSeven。
     */
    public static class UrlKeys {
        public static final String hostOne = SERVER + "/h1";
        public static final String hostTwo = SERVER + "/h2";
        public static final String hostThree = SERVER + "/h3";
        public static final String hostFour = SERVER + "/h4";
        public static final String hostFive = SERVER + "/h5";
        public static final String hostSix = SERVER + "/h6";
        public static final String hostSeven = SERVER + "/h7";
        public static final String mappedOne = SERVER + "/b1";
        public static final String mappedTwo = SERVER + "/b2";
        public static final String mappedThree = SERVER + "/b3";
        public static final String mappedFour = SERVER + "/b4";
        public static final String mappedFive = SERVER + "/b5";
        public static final String mappedSix = SERVER + "/b6";
        public static final String mappedSeven = SERVER + "/b7";

        // hostOne：账号
        public static final String LOGIN = hostOne + "/user/login";
        public static final String LOGIN_MOBILE = hostOne + "/user/login/mobile";
        public static final String REGISTER = hostOne + "/user/register";
        public static final String REGISTER_FAST = hostOne + "/user/register/fast";
        public static final String FIND_PASSWORD = hostOne + "/user/password/find";
        public static final String RESET_LOGIN_PASSWORD = hostOne + "/user/password/reset";
        public static final String changePasswordFromPhoneUrl = hostOne + "/user/password/change_by_phone";
        public static final String changePayPasswordUrl = hostOne + "/user/pay_password/change";
        public static final String BINDING_PHONE = hostOne + "/user/phone/bind";
        public static final String unbindPhoneUrl = hostOne + "/user/phone/unbind";
        public static final String SEND_MSG = hostOne + "/user/sms/send";
        public static final String smsCodeUrl = hostOne + "/user/sms/code";
        public static final String verifyCodeUrl = hostOne + "/user/captcha";
        public static final String SEND_EMAIL = hostOne + "/user/email/send";
        public static final String VERIFY_EMAIL = hostOne + "/user/email/verify";
        public static final String MOBILE_GATEWAY_NO_SESSION_AUTH = hostOne + "/user/gateway/auth";
        public static final String VERIFY_ACTIVATION_CODE = hostOne + "/user/activation/verify";

        // hostTwo：初始化与游戏内功能
        public static final String URL_COMPLIANCE = hostTwo + "/api/init/compliance";
        public static final String remarkMsgUrl = hostTwo + "/api/init/remark_msg";
        public static final String LAMP_MSG = hostTwo + "/api/lamp/msg";
        public static final String LOGIN_POP = hostTwo + "/api/login/pop";
        public static final String redPointUrl = hostTwo + "/api/red_point";
        public static final String CHECK_VIP_GIFT = hostTwo + "/api/gift/vip/check";
        public static final String voucherInitUrl = hostTwo + "/api/voucher/init";
        public static final String downloadUrl = hostTwo + "/api/download/result";

        // hostFour：客服和官网页面
        public static final String SERVICE_CENTER_URL = hostFour + "/page/service_center";
        public static final String SERVICE_CENTER_URL_THEME5 = hostFour + "/page/service_center_t5";
        public static final String SERVICE_CENTER_URL_CHUANJIAN = SERVICE_CENTER_URL_THEME5;
        public static final String serviceUrl = hostFour + "/page/service";
        public static final String serviceUrlTheme5 = hostFour + "/page/service_t5";
        public static final String SERVICE_URL = serviceUrl;
        public static final String SERVICE_URL_LOVE = serviceUrlTheme5;
        public static final String SERVICE_URL_CHUANJIAN = serviceUrlTheme5;
        public static final String OFFICIAL_WEBSITE_URL = hostFour + "/page/official";
        public static final String footerUrl = OFFICIAL_WEBSITE_URL;

        // hostFive：礼包、福利、商城页面
        public static final String giftUrl = hostFive + "/page/gift";
        public static final String giftUrlTheme5 = hostFive + "/page/gift_t5";
        public static final String APP_GIFT_URL = giftUrl;
        public static final String APP_LOVE_GIFT_URL = giftUrlTheme5;
        public static final String welfareUrl = hostFive + "/page/welfare";
        public static final String MALL_URL = welfareUrl;
        public static final String VOUCHERS_URL = hostFive + "/page/vouchers";
        public static final String APP_RULES_URL = hostFive + "/page/rules";

        // hostSix：社区、消息、游戏记录页面
        public static final String communityUrl = hostSix + "/page/community";
        public static final String COMMUNITY = communityUrl;
        public static final String articlesUrl = hostSix + "/page/articles";
        public static final String msgsUrl = hostSix + "/page/messages";
        public static final String msgsUrlTheme5 = hostSix + "/page/messages_t5";
        public static final String MESSAGE_URL = msgsUrl;
        public static final String MESSAGE_URL_LOVE = msgsUrlTheme5;
        public static final String gameRecordUrl = hostSix + "/page/game_record";
        public static final String gameRecordUrlTheme5 = hostSix + "/page/game_record_t5";
        public static final String RECORD_URL = gameRecordUrl;
        public static final String RECORD_URL_LOVE = gameRecordUrlTheme5;
    }

    public static class URLS {
        public static final String initConfigUrl = UrlKeys.hostTwo + "/api/init/config";
        public static final String userMemUrl = UrlKeys.hostTwo + "/api/user_mem/get";
        public static final String setUserMemUrl = UrlKeys.hostTwo + "/api/user_mem/set";
        public static final String updateAppUrl = UrlKeys.hostTwo + "/api/update/app";
        public static final String wjyGuideInstallUrl = UrlKeys.hostTwo + "/api/wjy/guide_install";
        public static final String exitPopUrl = UrlKeys.hostTwo + "/api/exit/pop";
        public static final String preventAddictionUrl = UrlKeys.hostThree + "/prevent/addiction";
    }

    /** 初始化配置回复中的 JSON 名 */
    public static class KEYS {
        public static final String CODE = "code";
        public static final String MESSAGE = "message";
        public static final String DATA = "data";
        public static final String REGISTER = "register";
        public static final String LOGIN = "login";
        public static final String ACTIVATE_CODE = "activate_code";
        public static final String RECHARGE = "recharge";
        public static final String REAL_NAME = "real_name";
        public static final String BIND_POPUP = "bind_popup";
        public static final String BIND_POPUP_SWITCH = "bind_popup_switch";
        public static final String SHOW_USER = "show_user";
        public static final String GIFT_PACKAGE = "gift_package";
        public static final String MESSAGES = "messages";
        public static final String CUSTOMER_SERVICE = "customer_service";
        public static final String FORUM = "forum";
        public static final String WELFARE = "welfare";
        public static final String COMMUNITY = "community";
        public static final String ARTICLES_AND_GAMES = "articles_and_games";
        public static final String ARTICLES_SWITCH = "articles_switch";
        public static final String WELFARE_SWITCH = "welfare_switch";
        public static final String GAME_RECORD = "game_record";
        public static final String SHARING = "sharing";
        public static final String VOUCHERS = "vouchers";
        public static final String WANGYOUBI = "wangyoubi";
        public static final String POINTS = "points";
        public static final String LOGIN_PIC_WINDOW = "login_pic_window";
        public static final String LOGIN_MSG_WINDOW = "login_msg_window";
        public static final String SKIP_REAL_NAME = "skip_real_name";
        public static final String AUTH_GET_DEVICE_INFO = "auth_get_device_info";
        public static final String AUTHORIZATION_SWITCH = "authorization_switch";
        public static final String DEVICE_CODE = "device_code";
        public static final String SERVICE_PHONE = "service_phone";
        public static final String SERVICE_HOTLINE = "service_hotline";
        public static final String SERVICE_QQ = "service_qq";
        public static final String SERVICE_EMAIL = "service_email";
        public static final String SERVICE_TIME = "service_time";
        public static final String SUBJECT = "subject";
        public static final String POLICY_URL = "policy_url";
        public static final String USER_AGREEMENT_URL = "user_agreement_url";
        public static final String SUPPORT_URL = "support_url";
        public static final String PRIVACY_URL = "privacy_url";
        public static final String TERMS_URL = "terms_url";
        public static final String HELP_URL = "help_url";
        public static final String FEEDBACK_URL = "feedback_url";
        public static final String COMPANY = "company";
        public static final String EXTRA = "extra";
        public static final String INFO = "info";
        public static final String OWNER = "owner";
        public static final String NAME = "name";
        public static final String ITEMS = "items";
        public static final String ID = "id";
        public static final String TAG = "tag";
        public static final String RANK = "rank";
        public static final String REAL_NAME_CERTIFYING_STATUS = "real_name_certifying_status";
        public static final String REAL_NAME_POP_DELAY = "real_name_pop_delay";
    }

    /** SharedPreferences / 缓存中的键 */
    public static class PrefKeys {
        // 账号记录（LoginCache、AccountStore）中的字段
        public static final String ACCOUNTS = "accounts";
        public static final String CUSTOMER_ID = "customer_id";
        public static final String KEY = "key";
        public static final String PHONE = "phone";
        public static final String NAME = "name";
        public static final String PASSWORD = "password";
        public static final String USER_NAME = "logged_in";
        public static final String LOGGED_IN = USER_NAME;

        public static final String SDK_MODEL = "sdk_model";
        public static final String sdkModelKey = SDK_MODEL;
        public static final String SDK_CONFIG = "sdk_config";
        public static final String sdkInfoKey = SDK_CONFIG;
        public static final String CHANNEL_INFO = SDK_CONFIG;
        public static final String SUBJECT_ID = "subject_id";
        public static final String subjectIdKey = SUBJECT_ID;
        public static final String DEVICE_ID = "device_id";
        public static final String deviceCodeKey = DEVICE_ID;
        public static final String USER_HISTORY = "user_history";
        public static final String cacheUserKey = USER_HISTORY;
        public static final String SIMULATOR_FLAG = "simulator_flag";
        public static final String simulatorKey = SIMULATOR_FLAG;
        public static final String THEME_TYPE = "account_icon_type";
        public static final String accountIconType = THEME_TYPE;

        // 账号列表的缓存方式：2 用 _ALT 一组的键和目录，其他用主键
        public static final String USER_CACHE_MODE = "user_cache_mode";
        public static final String ORIENTATION = USER_CACHE_MODE;
        public static final String SAVE_USER_LIST = "save_user_list";
        public static final String SAVE_USER_LIST_ALT = "save_user_list_alt";
        public static final String SAVE_PHONE = "save_phone";
        public static final String SAVE_PHONE_ALT = "save_phone_alt";
        public static final String PORTRAIT_LOGIN_INFO = SAVE_PHONE;
        public static final String LANDSCAPE_LOGIN_INFO = SAVE_PHONE_ALT;
        public static final String SAVE_ONE_KEY_PHONE = "save_one_key_phone";
        public static final String SUSPICIOUS_IDENTITY = "suspicious_identity";
        public static final String HIDDEN_ACCOUNTS = "hidden_accounts";

        public static final String DEVICE_INFO = "device_info";
        public static final String INITIALIZED = "initialized";
        public static final String COLLECT_DEVICE_INFO = "collect_device_info";
        public static final String DEVICE_CHECK_RESULT = "device_check_result";
        public static final String doubtableIdKey = "doubtable_id";
        public static final String SDK_BRANCH_VERSION = "sdk_branch_version";
        public static final String PLUGIN_VERSION = "plugin_version";
        public static final String SIMULATOR_PLUGIN_DOWNLOADED = "simulator_plugin_downloaded";
        public static final String POLICY_AGREED = "policy_agreed";
        public static final String PERMISSION_REQUESTED = "permission_requested";
        public static final String permissionDeniedKey = "permission_denied";
        public static final String ACTIVATE_CODE_DONE = "activate_code_done";
        public static final String KEY_ACCOUNT_LOCKED = "account_locked";
        public static final String KEY_CACHE_ACCOUNT_SHOW_NEEDALERT = "cache_account_show_need_alert";
        public static final String MARQUEE_REMAINING_ROTATIONS = "marquee_remaining_rotations";
        public static final String THEME_FLAG = "theme_flag";
        public static final String UI_STYLE = "ui_style";
        public static final String KF_STYLE = "kf_style";
        public static final String login_dialog_type = "login_dialog_type";
    }

    public static class StorageKeys {
        // 当前页面名，统计时读取
        public static final String PAGE_NAME_KEY = "page_name";
        public static final String CLICK_POP_TAG = PAGE_NAME_KEY;
        public static final String CURRENT_PAGE = PAGE_NAME_KEY;
        public static final String currentPage = PAGE_NAME_KEY;
        public static final String TJ_PAGE = PAGE_NAME_KEY;

        public static final String NOTCH_HEIGHT = "notch_height";
        public static final String notchHeightKey = NOTCH_HEIGHT;
        public static final String KEY_NOTCH_SCREEN_HEIGHT = NOTCH_HEIGHT;
        public static final String NOTCH_OFFSET = NOTCH_HEIGHT;
        public static final String AGE_TIPS_SHOWN = "age_tips_shown";
        public static final String AGE_WARNING_TIPS_SHOWN = AGE_TIPS_SHOWN;
        public static final String STORAGE_KEY_UPDATE_URL = "update_url";
        public static final String STORAGE_KEY_UPDATE_TYPE = "update_type";
        public static final String LOGIN_INFO = "login_info";
        public static final String LAST_LOGIN_INFO = LOGIN_INFO;
        public static final String STORAGE_DEVICE_CODE = "device_code";
        public static final String deviceCodeKey = STORAGE_DEVICE_CODE;

        public static final String LOGIN_TYPE = "login_type";
        public static final String USERNAME = "username";
        public static final String FIRST_LOGIN = "first_login";
        public static final String LAST_LOGIN_TIME = "last_login_time";
        public static final String FORCE_MANUAL_LOGIN = "force_manual_login";
        public static final String EMULATOR_FLAG = "emulator_flag";
        public static final String VIP_GIFT_CHECK_TIME = "_vip_gift_check_time";
        public static final String userInfoKey = "user_info";
        public static final String DEVICE_KEY = "device_key";
        public static final String LANDSCAPE = "landscape";
        public static final String QUIT_FLAG = FORCE_MANUAL_LOGIN;
        public static final String PHONE_BIND = "phone_bind";
        public static final String PAY_LIMIT_REACHED = "pay_limit_reached";
        public static final String HIDDEN_KEY = "keyboard_hidden";
        public static final String HEIGHT_KEY = "keyboard_height";
        public static final String PLUGIN_2_INSTALLED = "plugin_2_installed";
        public static final String PLUGIN_3_INSTALLED = "plugin_3_installed";

        // 各主机最近一次备用主机成功的时间
        public static final String lastOne = "last_one";
        public static final String lastTwo = "last_two";
        public static final String lastThree = "last_three";
        public static final String lastFour = "last_four";
        public static final String lastFive = "last_five";
        public static final String lastSix = "last_six";

        // 防沉迷倒计时
        public static final String SAVED_TIME = "sm_notice_play_time";
        public static final String CONTENT = "countdown_content";
        public static final String SUBTITLE = "countdown_subtitle";
        public static final String LINK = "countdown_link";
        public static final String TITLE = "countdown_title";
        public static final String EXTRA = "countdown_extra";
        public static final String COUNT = "countdown_count";
    }

    /** JSON 名，与 CommonParams 的 JSON 名一致 */
    public static class DeviceKeys {
        public static final String DEVICE_ID = "device_code";
        public static final String ANDROID_ID = "android_id";
        public static final String DEVICE_EXTRA_ID = "serial_number";
        public static final String SUBJECT_ID = "subject_id";
        public static final String GAME_ID = "game_id";
        public static final String imeiKey = "imei";
        public static final String macKey = "mac";
        public static final String PHONE = "phone";
        public static final String LOGIN_AUTH = "loginAuth";
        public static final String PASSWORD = "password";
        public static final String ACCOUNT = "login_account";
        public static final String LOGIN_ACCOUNT = ACCOUNT;
        public static final String USER_ID = "user_id";
        public static final String SESSION_ID = "session_id";
        public static final String TIMESTAMP = "timestamp";
        public static final String LOGIN_TIME = TIMESTAMP;
        public static final String KEY_CORE_USER = "core_user";
        public static final String KEY_SESSION_ID = SESSION_ID;
        public static final String KEY_USER_ID = USER_ID;
        public static final String KEY_DATA = "data";
        public static final String KEY_ID = "id";
        public static final String KEY_DEVICE_CODE = DEVICE_ID;
        public static final String KEY_INPUT_FIELD = "input_field";
        public static final String GAME_NAME = "game_name";
        public static final String SERVER_NAME = "server_name";
        public static final String ROLE_ID = "role_id";
        public static final String ROLE_NAME = "role_name";
        public static final String ROLE_RANK = "role_level";
        public static final String VIP_LEVEL = "vip_level";
        public static final String ROLE_INFO = "role_info";
        public static final String SERVICE_PHONE = "service_phone";
        public static final String SERVICE_QQ = "service_qq";
        public static final String SERVICE_WECHAT = "service_wechat";
        public static final String SERVICE_EMAIL = "service_email";
        public static final String SERVICE_TIME = "service_time";
        public static final String VOUCHER_TYPE = "voucher_type";
        public static final String VOUCHER_STATUS = "voucher_status";
    }

    public static class LaunchKeys {
        public static final String CORE_USER = DeviceKeys.KEY_CORE_USER;
        public static final String SESSION_ID = DeviceKeys.KEY_SESSION_ID;
        public static final String USER_ID = DeviceKeys.KEY_USER_ID;
        public static final String DATA = DeviceKeys.KEY_DATA;
    }

    public static class IntentExtras {
        public static final String URL = "url";
        public static final String TYPE = "type";
        public static final String TITLE = "title";
        public static final String ACCOUNT = "account";
        public static final String FLOATBOX_ITEM = "floatbox_item";
        public static final String CURRENT_KEY = FLOATBOX_ITEM;
        public static final String FLOATBOX_ITEMS = "floatbox_items";
        public static final String KEY_LIST = FLOATBOX_ITEMS;
        public static final String WEBVIEW_FLAG = "webview_flag";
        public static final String IS_FULLSCREEN = WEBVIEW_FLAG;
        public static final String SHOW_TOOLBAR = WEBVIEW_FLAG;
        public static final String IS_LANDSCAPE = "landscape";
        public static final String FORCE_FLAG = IS_LANDSCAPE;
        public static final String PASSWORD_TYPE = "password_type";
        public static final String EXTRA_MODE = PASSWORD_TYPE;
        public static final String EXTRA_PERMISSIONS = "permissions";
        public static final String registerType = "register_type";
        public static final String REMARK_MSG_URL = "remark_msg_url";
        public static final String REMARK_MSG_TEXT = "remark_msg_text";
        public static final String REMARK_MSG_RTOP = "remark_msg_rtop";
        public static final String REMARK_MSG_RBOM = "remark_msg_rbom";
    }

    public static class IntentTypes {
        public static final String USERCENTER = "usercenter";
    }

    /** 统计和游戏配置的 meta-data 名 */
    public static class TjKeys {
        public static final String GAME_ID = "ZENDANIX_GAME_ID";
        public static final String gameIdKey = GAME_ID;
        public static final String gameIdMetaKey = GAME_ID;
    }

    /** 实名状态 is_verified：0 未认证，1 已认证，2 认证中，3 认证失败 */
    public static class VerifyStatus {
        public static final String UNVERIFIED = "0";
        public static final String VERIFIED = "1";
        public static final String VERIFYING = "2";
        public static final String VERIFY_FAILED = "3";
    }

    public static class Dialog {
        public static final String SERVICE_TITLE = "客服中心";
        public static final String SERVICE_QQ_LABEL = "客服QQ：";
        public static final String SERVICE_PHONE_LABEL = "客服电话：";
        public static final String SERVICE_TIME_LABEL = "服务时间：";
        public static final String COPY_SUCCESS = "复制成功";
        public static final String COPY_FAILED = "复制失败";
        public static final String SDK_VERSION_LABEL = "SDK_VERSION:";
    }

    public static class Strings {
        public static final String changePasswordTitle = "重置密码";
        public static final String verifyCodeHint = "请输入验证码";
        public static final String newPasswordHint = "请输入新密码（6-20位）";
        public static final String submitText = "确认重置";
        public static final String clickTooFastTip = "操作过于频繁，请稍后再试";
        public static final String verifyCodeEmptyTip = "请输入验证码";
        public static final String imageCodeEmptyTip = "请输入图片验证码";
        public static final String passwordEmptyTip = "请输入新密码";
        public static final String passwordLengthTip = "密码长度须为6-20位";
        public static final String passwordFormatTip = "密码只能包含字母、数字和下划线";
        public static final String successTipsTitle = "密码重置成功，请牢记新密码";
        public static final String successTipsContent = "确定";
    }

    public static class mDialogStrings {
        public static final String realNameTitle = "实名认证";
        public static final String accountLabel = "账号：";
        public static final String NAME = "姓名：";
        public static final String idCardLabel = "身份证号：";
        public static final String verifiedText = "已实名认证";
        public static final String unverifiedText = "未实名认证";
        public static final String reverifiedStatus = "认证失败";
        public static final String countFormat = "今日剩余认证次数：%s";
        public static final String unverifiedStatus = "未认证";
        public static final String unverifiedHint = "完成实名认证后即可正常游戏";
        public static final String titleText = "绑定手机";
        public static final String phoneHint = "请输入手机号";
        public static final String confirmText = "确定";
        public static final String emptyCodeTip = "请输入验证码";
        public static final String tipTitle = "手机号绑定成功";
        public static final String okText = "确定";
    }

    public static class DialogStrings {
        public static final String CONFIRM = "确定";
        public static final String CANCEL = "取消";
        public static final String CONFIRM_BUTTON = CONFIRM;
        public static final String BACK_TEXT = "返回";
        public static final String RETRY_TEXT = "重试";
        public static final String SKIP_TEXT = "跳过";
        public static final String ERROR_TIP = "参数错误";
        public static final String COPY_SUCCESS = "复制成功";
        public static final String copySuccessTip = COPY_SUCCESS;
        public static final String copyFailedTip = "复制失败";
        public static final String SERVICE_CENTER = "客服中心";
        public static final String CONTACT_SERVICE = "联系客服";
        public static final String tipText = "请截图保存账号和密码";

        // 注册
        public static final String REGISTER_TITLE = "账号注册";
        public static final String REGISTER_NOTICE = "请牢记您的账号和密码";
        public static final String REGISTER_BUTTON = "立即注册";
        public static final String ACCOUNT_REGISTER_TEXT = "注册账号";
        public static final String ACCOUNT_EMPTY = "请输入账号";
        public static final String ACCOUNT_LENGTH_INVALID = "账号长度须为6-20位";
        public static final String ACCOUNT_FORMAT_INVALID = "账号须以字母开头";
        public static final String ACCOUNT_CHARS_INVALID = "账号只能包含字母和数字";
        public static final String PASSWORD_EMPTY = "请输入密码";
        public static final String PASSWORD_LENGTH_INVALID = "密码长度须为6-20位";
        public static final String PASSWORD_CHARS_INVALID = "密码只能包含字母、数字和下划线";
        public static final String PASSWORD_FORMAT_INVALID = "密码格式不正确，只能包含字母、数字和下划线";
        public static final String regResultText = "注册成功";
        public static final String infoTitle = "您的账号信息";
        public static final String accountLabel = "账号：";
        public static final String passwordLabel = "密码：";
        public static final String timeLabel = "注册时间：";

        // 登录
        public static final String LOGIN_SUCCESS_SUFFIX = "，欢迎回来";
        public static final String GATEWAY_AUTH_FAILED = "本机号码认证失败，请使用其他方式登录";
        public static final String AUTH_INFO_TEXT = "本机号码认证服务由运营商提供";
        public static final String AUTH_REFUSE_TEXT = "不同意，使用其他方式登录";
        public static final String CONFIRM_MESSAGE_FIRST = "检测到该账号已绑定手机号";
        public static final String CONFIRM_MESSAGE_SECOND = "可直接使用短信验证码登录";
        public static final String SMS_LOGIN_BUTTON = "短信验证码登录";
        public static final String LOGIN_FAIL_TITLE = "登录受限";
        public static final String LOGIN_FAIL_MESSAGE = "您的账号暂时无法在本设备登录，如有疑问请联系客服";
        public static final String LOGIN_FAIL_MESSAGE_COMPACT = "账号暂时无法登录";
        public static final String EXIT_BUTTON = "退出游戏";
        public static final String PROHIBITION_LOGIN_BUTTON = "打开客户端登录";
        public static final String loginTitle = "登录提示";
        public static final String loginContent = "登录状态已失效";
        public static final String loginSubContent = "请重新登录后继续游戏";
        public static final String loginButtonText = "重新登录";
        public static final String linkLabel = CONTACT_SERVICE;
        public static final String SWITCH_ACCOUNT_TITLE = "切换账号";
        public static final String SWITCH_ACCOUNT_MESSAGE = "确定要切换账号吗？";

        // 绑定提示
        public static final String BIND_TITLE_FORMAT = "绑定%s";
        public static final String BIND_TITLE_CONTACT = "联系方式";
        public static final String BIND_TITLE_PHONE = "手机号";
        public static final String BIND_MESSAGE_FORMAT = "为保障账号安全，请尽快绑定%s";
        public static final String BIND_MESSAGE_CONTACT = BIND_TITLE_CONTACT;
        public static final String BIND_MESSAGE_PHONE = BIND_TITLE_PHONE;
        public static final String BIND_BUTTON = "立即绑定";
        public static final String BIND_MOBILE_HINT = "请先绑定手机号";

        // 个人中心
        public static final String USER_PANEL_TITLE = "个人中心";
        public static final String USER_TAB_TEXT = "用户";
        public static final String GIFT_TAB_TEXT = "礼包";
        public static final String MSGS_TAB_TEXT = "消息";
        public static final String SERVICE_TAB_TEXT = "客服";
        public static final String FORUM_TAB_TEXT = "论坛";
        public static final String COMMUNITY_TAB_TEXT = "社区";
        public static final String ARTICLES_TAB_TEXT = "攻略";
        public static final String userTab = USER_TAB_TEXT;
        public static final String giftTab = GIFT_TAB_TEXT;
        public static final String msgsTab = MSGS_TAB_TEXT;
        public static final String serviceTab = SERVICE_TAB_TEXT;
        public static final String forumTab = FORUM_TAB_TEXT;
        public static final String communityTab = COMMUNITY_TAB_TEXT;
        public static final String articlesTab = ARTICLES_TAB_TEXT;
        public static final String ACCOUNT_PREFIX = "账号：";
        public static final String accountPrefix = "当前账号：";
        public static final String currentAccountPrefix = accountPrefix;
        public static final String MOBILE_NOT_BOUND_TEXT = "绑定手机";
        public static final String MOBILE_BOUND_TEXT = "已绑定手机";
        public static final String REAL_NAME_NOT_SET_TEXT = "实名认证";
        public static final String REAL_NAME_SET_TEXT = "已实名认证";
        public static final String THIRD_ENTRY_NAME = "修改密码";
        public static final String FOURTH_ENTRY_NAME = "账号安全";
        public static final String GAME_RECORD_TEXT = "游戏记录";
        public static final String SIXTH_ENTRY_NAME = "切换账号";
        public static final String mobileUnbound = MOBILE_NOT_BOUND_TEXT;
        public static final String mobileBound = MOBILE_BOUND_TEXT;
        public static final String realNameUnverified = REAL_NAME_NOT_SET_TEXT;
        public static final String realNameVerified = REAL_NAME_SET_TEXT;
        public static final String thirdMenuTitle = THIRD_ENTRY_NAME;
        public static final String fourthMenuTitle = FOURTH_ENTRY_NAME;
        public static final String gameRecord = GAME_RECORD_TEXT;
        public static final String MY_ACCOUNT_TEXT = "我的账户";
        public static final String MORE_WELFARE_TEXT = "更多福利";
        public static final String ACCOUNT_SECURITY_TEXT = "账号安全";
        public static final String ACCOUNT_LOGOUT_TEXT = "切换账号";
        public static final String myAccount = MY_ACCOUNT_TEXT;
        public static final String moreWelfare = MORE_WELFARE_TEXT;
        public static final String accountSecurity = ACCOUNT_SECURITY_TEXT;
        public static final String accountLogout = ACCOUNT_LOGOUT_TEXT;
        public static final String WALLET_TITLE = "我的钱包";
        public static final String WANGYOUBI_LABEL = "网游币";
        public static final String VOUCHERS_LABEL = "代金券";
        public static final String VOUCHERS_HINT = "查看";
        public static final String POINTS_LABEL = "积分";
        public static final String footerHintText = "暂无内容";
        public static final String footerButtonText = "访问官网";
        public static final String EMPTY_TEXT = "页面加载失败，请稍后重试";
        public static final String EMPTY_BUTTON_TEXT = "访问官网";
        public static final String GIFT_TIPS = "恭喜获得实名礼包，前往礼包中心领取";

        // 客服
        public static final String serviceContactTitle = "联系客服";
        public static final String serviceQqLabel = "客服QQ：";
        public static final String servicePhoneLabel = "客服电话：";
        public static final String serviceTimeLabel = "服务时间：";

        // 密码
        public static final String PASSWORD_SETTING_TITLE = "密码设置";
        public static final String TAB_LOGIN_PASSWORD = "登录密码";
        public static final String TAB_PAY_PASSWORD = "支付密码";
        public static final String LOGIN_PASSWORD_TIP = "原登录密码";
        public static final String PHONE_INFO_TIP = "您的账号已绑定以下手机号";
        public static final String PHONE_LABEL = "手机号";
        public static final String VERIFY_BY_PHONE = "通过手机验证";
        public static final String VERIFY_CODE_HINT = "请输入验证码";
        public static final String VERIFY_CODE_EMPTY = "请输入验证码";
        public static final String SEND_VERIFY_CODE = "获取验证码";
        public static final String SUBMIT_CHANGE_LOGIN_PASSWORD = "确认修改";
        public static final String SUBMIT_PAY_PASSWORD = "确认设置";
        public static final String LOGIN_PASSWORD_EMPTY = "请输入登录密码";
        public static final String LOGIN_PASSWORD_FORMAT_INVALID = "登录密码只能包含字母、数字和下划线";
        public static final String OLD_PASSWORD_EMPTY = "请输入原密码";
        public static final String NEW_PASSWORD_EMPTY = "请输入新密码";
        public static final String NEW_PASSWORD_LENGTH_INVALID = "新密码长度须为6-20位";
        public static final String LOGIN_PASSWORD_CHANGED = "登录密码修改成功";
        public static final String LOGIN_PASSWORD_SET = "登录密码设置成功";
        public static final String PAY_PASSWORD_CHANGED = "支付密码设置成功";
        public static final String PAY_PASSWORD_NOT_RETURNED = "支付密码设置失败，请稍后重试";
        public static final String NO_PHONE_LOGIN_PASSWORD_TIP = "请先绑定手机号再修改登录密码";
        public static final String NO_PHONE_PAY_PASSWORD_TIP = "请先绑定手机号再设置支付密码";
        public static final String NEED_CONTACT_TIP = "请先注册账号再进行此操作";
        public static final String passwordHint = "请输入原密码";
        public static final String newPasswordHint = "请输入新密码（6-20位）";
        public static final String confirmPasswordHint = "请再次输入新密码";
        public static final String submitButtonText = "确认修改";
        public static final String invalidPasswordTip = "原密码格式不正确";
        public static final String invalidNewPasswordTip = "新密码须为6-20位字母、数字或下划线";
        public static final String passwordMismatchTip = "两次输入的新密码不一致";
        public static final String resetSuccessTip = "密码修改成功";

        // 手机解绑
        public static final String unbindPhoneTitle = "解绑手机";
        public static final String boundPhoneLabel = "已绑定手机";
        public static final String unbindPhoneTip = "解绑后将无法通过手机找回密码";
        public static final String verifyCodeHint = "请输入验证码";
        public static final String getVerifyCodeText = "获取验证码";
        public static final String verifyCodeEmptyTip = "请输入验证码";
        public static final String confirmUnbindText = "确认解绑";
        public static final String unbindSuccessTip = "手机解绑成功";
        public static final String confirmDialogTitle = "提示";
        public static final String confirmDialogMessage = "当前为快速登录账号，请先注册账号";
        public static final String confirmDialogOkText = "去注册";
        public static final String confirmDialogCancelText = "取消";

        // 实名
        public static final String TITLE_REAL_NAME = "实名认证";
        public static final String NAME_FORMAT_ERROR = "请输入正确的姓名";
        public static final String REAL_NAME_PROCESSING = "实名信息审核中，请耐心等待";
        public static final String IMAGE_CODE_TITLE = "图片验证";
        public static final String IMAGE_CODE_HINT = "请输入图片验证码";
        public static final String SEND_SMS = "发送验证码";
        // 失败文字的第 3 个字（下标 2）标红：放次数
        public static final String REAL_NAME_FAIL_TITLE = "实名认证失败";
        public static final String REAL_NAME_FAIL_COUNT_FORMAT = "剩余%d次认证机会，请核对信息后重新认证";
        public static final String REAL_NAME_FAIL_CONTACT_TIPS = "剩余0次认证机会，请联系客服处理";

        // 退出、重试、下载
        public static final String DEFAULT_EXIT_TEXT = "确定要退出游戏吗？";
        public static final String DEFAULT_EXIT_TEXT_2 = "再玩一会儿吧，确定要退出游戏吗？";
        public static final String DEFAULT_EXIT_BTN_TEXT = "退出游戏";
        public static final String DEFAULT_EXITGIFT_TEXT = "领取礼包";
        public static final String DEFAULT_EXITGAME_TEXT = DEFAULT_EXIT_BTN_TEXT;
        public static final String DEFAULT_EXITRETRY_TEXT = "网络连接失败，请检查网络后重试";
        public static final String DEFAULT_RETRY_BTN_TEXT = "重试";
        public static final String LOADING_CANCEL_TEXT = "取消";
        public static final String NOTICE_TITLE = "提示";
        public static final String NOTICE_DEFAULT_INFO = "当前为非WiFi网络，继续下载将消耗流量";
        public static final String NOTICE_CONFIRM_TEXT = "继续";
        public static final String NOTICE_CANCEL_TEXT = "取消";
        public static final String noticeTitle = NOTICE_TITLE;
        public static final String noticeContent = NOTICE_DEFAULT_INFO;
        public static final String positiveText = "取消";
        public static final String negativeText = "继续下载";
        public static final String DOWNLOAD_DONE_INSTALLING = "下载完成，开始安装";
        public static final String DOWNLOAD_FAILED = "下载失败";
    }
}
