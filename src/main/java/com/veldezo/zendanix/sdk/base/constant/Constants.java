package com.veldezo.zendanix.sdk.base.constant;

/**
 * 旧版登录、注册界面和指令用的常量；与 Constants2 同义的键取同一个值。
 */
public class Constants {

    public static class DialogStrings {
        public static final String REGISTER_TITLE = Constants2.DialogStrings.REGISTER_TITLE;
        public static final String REGISTER_TIP = "账号须以字母开头，6-20位字母或数字";
        public static final String REGISTER_BUTTON = Constants2.DialogStrings.REGISTER_BUTTON;
        public static final String SERVICE_CENTER = Constants2.DialogStrings.SERVICE_CENTER;
        public static final String LOGIN_SUCCESS = "登录成功";
        public static final String CLICK_TOO_FAST = "操作过于频繁，请稍后再试";
        public static final String tooFrequentMessage = CLICK_TOO_FAST;
        public static final String ACCOUNT_EMPTY = Constants2.DialogStrings.ACCOUNT_EMPTY;
        public static final String EMPTY_ACCOUNT = ACCOUNT_EMPTY;
        public static final String accountEmptyMessage = ACCOUNT_EMPTY;
        public static final String ACCOUNT_LENGTH_INVALID = Constants2.DialogStrings.ACCOUNT_LENGTH_INVALID;
        public static final String ACCOUNT_FIRST_LETTER = Constants2.DialogStrings.ACCOUNT_FORMAT_INVALID;
        public static final String ACCOUNT_FIRST_LETTER_REQUIRED = ACCOUNT_FIRST_LETTER;
        public static final String ACCOUNT_CHARS_INVALID = Constants2.DialogStrings.ACCOUNT_CHARS_INVALID;
        public static final String PASSWORD_EMPTY = Constants2.DialogStrings.PASSWORD_EMPTY;
        public static final String EMPTY_PASSWORD = PASSWORD_EMPTY;
        public static final String passwordEmptyMessage = PASSWORD_EMPTY;
        public static final String PASSWORD_CHARS_INVALID = Constants2.DialogStrings.PASSWORD_CHARS_INVALID;
        public static final String PASSWORD_INVALID_CHARS = PASSWORD_CHARS_INVALID;
        public static final String INVALID_PASSWORD_LENGTH = Constants2.DialogStrings.PASSWORD_LENGTH_INVALID;
        public static final String INVALID_PASSWORD_FORMAT = Constants2.DialogStrings.PASSWORD_FORMAT_INVALID;
        public static final String EMPTY_CODE = "请输入验证码";
        public static final String INVALID_CODE_LENGTH = "验证码长度不正确";
    }

    public static class IntentExtras {
        public static final String URL = Constants2.IntentExtras.URL;
        public static final String TYPE = Constants2.IntentExtras.TYPE;
        public static final String LANDSCAPE = Constants2.IntentExtras.IS_LANDSCAPE;
        public static final String REMARK_URL = Constants2.IntentExtras.REMARK_MSG_URL;
        public static final String REMARK_TITLE = Constants2.IntentExtras.REMARK_MSG_TEXT;
        public static final String REMARK_LINE1 = Constants2.IntentExtras.REMARK_MSG_RTOP;
        public static final String REMARK_LINE2 = Constants2.IntentExtras.REMARK_MSG_RBOM;
    }

    public static class StorageKeys {
        public static final String CURRENT_PAGE = Constants2.StorageKeys.PAGE_NAME_KEY;
        public static final String loginSourceKey = Constants2.StorageKeys.PAGE_NAME_KEY;
        public static final String LOGIN_MODE = Constants2.StorageKeys.LOGIN_TYPE;
        public static final String AUTH_CONFIRMED = "one_key_auth";
        public static final String UPDATE_URL = Constants2.StorageKeys.STORAGE_KEY_UPDATE_URL;
        public static final String UPDATE_TYPE = Constants2.StorageKeys.STORAGE_KEY_UPDATE_TYPE;
        public static final String lastAccountKey = Constants2.StorageKeys.USERNAME;
    }

    public static class PrefKeys {
        public static final String NAME = Constants2.PrefKeys.NAME;
        public static final String PASSWORD = Constants2.PrefKeys.PASSWORD;
        public static final String PHONE = Constants2.PrefKeys.PHONE;
    }

    /** 在线客服页 */
    public static class Utls {
        public static final String ONLINE_SERVICE_URL = Constants2.UrlKeys.SERVICE_CENTER_URL;
        public static final String ONLINE_SERVICE_URL_ALT = Constants2.UrlKeys.SERVICE_CENTER_URL_THEME5;
    }

    public static class Urls {
        public static final String COMMAND_URL = Constants2.UrlKeys.hostTwo + "/api/command";
    }

    /** JsonCommand 请求和回复中的 JSON 名 */
    public static class Keys {
        public static final String REQUEST_TYPE = "request_type";
        public static final String GAME_ID = "game_id";
        public static final String GAME_ORDER = "game_order";
        public static final String LOCAL_LIMIT = "local_limit";
        public static final String REMOTE_LIMIT = "remote_limit";
        public static final String CHANNEL_ID = "channel_id";
        public static final String SERVER_ID = "server_id";
        public static final String ROLE_ID = "role_id";
        public static final String TAG = "tag";
        public static final String DATA_KEY = "data_key";
        public static final String DATA_VALUE = "data_value";
        public static final String COMMON_PARAM = "common_param";
        public static final String DATA = "data";
        public static final String CODE = "code";
        public static final String URL = "url";
        public static final String TIMESTAMP = "timestamp";
    }
}
