package mobi.zendanix.tj.util;

import android.util.Base64;

import java.security.MessageDigest;

/**
 * 摘要与文本编码：hash 为 MD5 十六进制小写，encode/decode 为 UTF-8 文本的 Base64。
 */
public class HashUtils {

    public static String hash(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            return UploadUtils.toHexString(digest);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String encode(String s) throws Exception {
        return Base64.encodeToString(s.getBytes("UTF-8"), Base64.NO_WRAP);
    }

    /** Throws on text that is not Base64. */
    public static String decode(String s) throws Exception {
        return new String(Base64.decode(s, Base64.NO_WRAP), "UTF-8");
    }
}
