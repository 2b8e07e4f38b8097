package mobi.zendanix.sdk.util;

/**
 * 字符串工具
 */
public class StringUtil {

    /**
     * null or ""
     */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
