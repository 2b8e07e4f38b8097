/*
 * Keeps process-wide values for the integration layer as static fields in one class. One group is
 * mutable and starts empty or zero: device, serial, version and channel identifiers plus the
 * screen orientation, all filled in at runtime. The other group is final: storage keys, event
 * names, result codes, hosts, endpoints and status text. DefaultGameMethod.setScreentOrient is the
 * shown writer of SCREENT_ORIENT. Every other mutable field is a plain public static with no
 * synchronization, so readers see the default until some code assigns it.
 */
package mobi.zendanix.integrate.game;

public class Constants {
    /**
     * Non-final and empty by default, so a read before assignment gets the empty string rather
     * than null; the same holds for the other empty-string fields in this group.
     */
    public static String DEVICE_ID = "";
    /**
     * Starts at 2, the value of LANDSCAPE. setScreentOrient only overwrites it with 1, 2 or 4, so
     * a call with 3 leaves the previous value in place.
     */
    public static int SCREENT_ORIENT = 2;
    public static String SERIAL_ID = "";
    public static String SDK_ID = "";
    public static String PY_ID = "";
    public static String CHECK_PACKAGE = "cl";
    public static String APP_VERSION_NAME = "";
    public static int APP_VERSION_CODE = 0;
    /**
     * The third accepted orientation value; 3 is skipped, so 1, 2 and 4 are the only values
     * setScreentOrient stores.
     */
    public static final int AUTO_SCREENT = 4;
    public static String SERIAL_VERSION = "";
    /**
     * Stays 0 until assigned, like ZENDANIX_PACKET_ID.
     */
    public static int ZENDANIX_GAME_ID = 0;
    public static String SUBJECT_ID = "";
    public static String CHANNEL_SDK_VERSION = "";
    public static String CHANNEL_VERSION = "";
    public static int ZENDANIX_PACKET_ID = 0;
    public static String CHANNEL_ID = "";

    public static final String TAG = "Constants";
    /**
     * Every final String and int here is a compile-time constant that Java inlines into the code
     * using it, so changing a value only takes effect in classes that are compiled again.
     */
    public static final String RH_SDK_LABEL = "csdk";
    public static final String RH_SDK_LOGIN = "csdk_login";
    public static final String RH_SDK_ORDER = "csdk_order";
    public static final String RH_SDK_GOLDEN = "csdk_golden";
    public static final String RH_SDK_GOLDEN_TYPE = "csdk_golden_type";
    public static final String RH_SDK_CLOSE_GOLDEN_TYPE = "csdk_close_golden_type";
    public static final String CHANNEL_LABEL_YXF = "yxf";
    // development params
    public static final String DEVELOP_CHECK_GAME_COMMUNITY = "check_game_community";
    public static final String DEVELOP_GAME_COMMUNITY = "game_community";
    public static final String MESSAGE_DEVELOP_SUCCESS = "success";
    /**
     * CODE_DEVELOP_SUCCESS and CODE_HIDE_GAME_COMMUNITY are both 0, so a bare 0 means success or
     * hide only by the kind of result being read.
     */
    public static final int CODE_DEVELOP_SUCCESS = 0;
    public static final int CODE_SHOW_GAME_COMMUNITY = 1;
    public static final int CODE_HIDE_GAME_COMMUNITY = 0;
    public static final String ROLE_TYPE_CREATE_ROLE = "createRole";
    public static final String ROLE_TYPE_ENTER_SERVER = "enterServer";
    public static final String ROLE_TYPE_CASTLE_RANK = "castleRank";
    public static final String ROLE_TYPE_EXIT_SERVER = "exitServer";
    public static final String ROLE_TYPE_LEVEL_UP = "levelUp";
    public static final String ROLE_TYPE = "role_type";
    public static final String ROLE_CREATE_TIME = "role_create_time";
    public static final String KEY_CREATE_ROLE = "role_create";
    public static final String KEY_ENTER_SERVER = "role_login";
    public static final String KEY_LEVEL_UP = "role_lvlup";
    public static final String KEY_GAIN_GAME_COIN = "coin_get";
    public static final String KEY_CONSUM_GAME_COIN = "coin_consume";
    public static final String RH_SDK_PLATFORM = "1";
    /**
     * Init, login and pay share one pattern: 0 for success and -1 for failure, with 1 for cancel
     * in login and pay.
     */
    public static final int INIT_SUCCESS = 0;
    public static final int INIT_FAIL = -1;
    public static final String USER_VERSION = "user_version";
    public static final String PRIVACY_VERSION = "privacy_version";
    public static final String AGREE_TO_LOGIN = "agree_to_login";
    public static final int LOGIN_SUCCESS = 0;
    public static final int LOGIN_FAIL = -1;
    public static final int LOGIN_CANCEL = 1;
    public static final int PAY_SUCCESS = 0;
    public static final int PAY_FAIL = -1;
    public static final int PAY_CANCEL = 1;
    public static final int PAY_UNKNOWN = 2;
    public static final int PAY_FINISH = 3;
    /**
     * Logout failure is 1, not -1, so a check such as code < 0 misses it; compare against the
     * named constants instead.
     */
    public static final int LOGOUT_SUCCESS = 0;
    public static final int LOGOUT_FAIL = 1;
    /**
     * STRONG_UPDATE_INIT is 0, the default of an int, so an int field that was never set reads as
     * this initial state.
     */
    public static final int STRONG_UPDATE_INIT = 0;
    public static final int STRONG_UPDATE_NO = 1;
    public static final int STRONG_UPDATE_YES = 2;
    /**
     * EXIT_CONFIRM shares 0 with the success codes and EXIT_CANCEL shares 1 with the cancel codes.
     */
    public static final int EXIT_CONFIRM = 0;
    public static final int EXIT_CANCEL = 1;
    // 竖屏
    public static final int PORTRAIT = 1;
    // 横屏
    public static final int LANDSCAPE = 2;
    /**
     * Bare host names without a scheme; prefix HTTP_HEAD or HTTPS_HEAD to form a base address.
     */
    public static final String PASSPORT_910APP = "passport.beta-host.example";
    public static final String API_19MENG = "api.alpha-host.example";
    public static final String PAY_910APP = "pay.beta-host.example";
    // 备用域名访问期限标识常量
    public static final String RH_BACKUP_DOMAIN_PASSPORT_910APP_ENABLE_TIME = "rh_backup_domain_passport_910app_enable_time";
    public static final String RH_BACKUP_DOMAIN_API_19MENG_ENABLE_TIME = "rh_backup_domain_api_19meng_enable_time";
    /**
     * Unlike its two siblings, this key keeps an uppercase middle segment, so it must be used
     * exactly as declared when the stored time is written or read.
     */
    public static final String RH_BACKUP_DOMAIN_PAY_910APP_ENABLE_TIME = "rh_backup_domain_PAY_910APP_enable_time";
    public static final String PASSPORT_49YU = "passport.gamma-host.example";
    public static final String API_49YU = "api.gamma-host.example";
    public static final String PAY_49YU = "pay.gamma-host.example";
    public static final String HTTP_HEAD = "http://";
    public static final String HTTPS_HEAD = "https://";
    // 登录验证地址
    public static final String LOGIN_VERIFY = "https://passport.beta-host.example/rh_center/user_verify";
    /**
     * These full endpoints embed their hosts as literal text rather than joining the host
     * constants above, so editing PASSPORT_910APP, API_19MENG or PAY_910APP does not change them.
     */
    public static final String GET_ORDER_ID = "https://pay.beta-host.example/rh_api/get_order_id";
    public static final String STRONG_UPDATE = "https://api.alpha-host.example/rh_api/service/update/update_app";
    public static final String GET_NOTICE = "https://api.alpha-host.example/rh_api/service/message/channel_msg";
    // 云上传下载
    public static final String UPLOAD_CACHE_INFO = "https://passport.beta-host.example/rh_center/set_user_mem";
    public static final String GET_CACHE_INFO = "https://passport.beta-host.example/rh_center/get_user_mem";
    // 获取用户协议
    public static final String GET_AGREE = "https://api.alpha-host.example/rh_api/service/new_custom/get_agree";
    public static final String EVENT_RECORD = "https://tj.beta-host.example/api/stat/event";
    /**
     * Holds the same text as HTTPS_HEAD but is a separate constant, so changing one leaves the
     * other as it was.
     */
    public static final String IS_HTTP_HEAD = "https://";
    /**
     * Text counterparts of the result codes above, one string per code, in the order init, login,
     * pay, logout, exit.
     */
    public static final String STRING_INIT_SUCCESS = "初始化成功";
    public static final String STRING_INIT_FAIL = "初始化失败";
    public static final String STRING_LOGIN_SUCCESS = "登录成功";
    public static final String STRING_LOGIN_FAIL = "登录失败";
    public static final String STRING_LOGIN_CANCEL = "登录取消";
    public static final String STRING_PAY_SUCCESS = "支付成功";
    public static final String STRING_PAY_FAIL = "支付失败";
    public static final String STRING_PAY_CANCEL = "支付取消";
    public static final String STRING_PAY_UNKNOWN = "支付未知";
    public static final String STRING_PAY_FINISH = "操作完成";
    public static final String STRING_LOGOUT_SUCCESS = "登出成功";
    public static final String STRING_LOGOUT_FAIL = "登出失败";
    public static final String STRING_EXIT_CONFIRM = "确定退出游戏";
    public static final String STRING_EXIT_CANCEL = "取消退出游戏";
    public static final String STRING_DEVICE_ID = "device_id";
    public static final String READ_AGREE_STATE = "read_agree_state";
    public static final String AGREE_PERMISSIONS_LIST = "agree_permissions_list";
    public static final String PERMISSIONS_CONFIRM = "permissions_confirm";
    public static final int REQUEST_CODE = 9101;
}
