package com.veldezo.zendanix.sdk.base.crypto;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * 文件摘要：内容的 MD5 十六进制小写，读不到时返回 null。
 */
public class FileHasher {

    public static String computeHash(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                md.update(buf, 0, n);
            }
            return CryptoUtil.hex(md.digest());
        } catch (Exception e) {
            return null;
        }
    }
}
