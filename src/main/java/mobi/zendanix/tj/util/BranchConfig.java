package mobi.zendanix.tj.util;

import com.veldezo.zendanix.sdk.base.constant.Constants2;

/**
 * 统计服务器地址。activateUrl 收各个事件（DataEncoder 编码的 JSON），baseUrl 收压缩后的用户行为日志。
 * 地址都建在服务器设置（Constants2.SERVER）的统计主机上，所以各分支地址相同。
 */
public class BranchConfig {
    static final String HOST = Constants2.UrlKeys.hostSix;
    static final String EVENT_URL = HOST + "/tj/event";
    static final String USER_ACTION_URL = HOST + "/tj/user_action";

    /** The addresses in use, chosen by TjManager.initBranchConfig. */
    public static class CurrentBranch {
        public static String activateUrl = EVENT_URL;
        public static String baseUrl = USER_ACTION_URL;
    }

    public static class OnlineBranch {
        public static final String activateUrl = EVENT_URL;
        public static final String baseUrl = USER_ACTION_URL;
    }

    public static class DefaultBranch {
        public static final String activateUrl = EVENT_URL;
        public static final String baseUrl = USER_ACTION_URL;
    }

    public static class TestBranch {
        public static final String activateUrl = EVENT_URL;
        public static final String baseUrl = USER_ACTION_URL;
    }
}
