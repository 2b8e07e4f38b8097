package com.veldezo.zendanix.sdk.base.crypto;

import android.util.Base64;

import com.veldezo.zendanix.sdk.base.constant.Constants2;

import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 协议与本地存储的加解密。AES-128/CBC/PKCS5，密钥取 SHA-256(key) 前 16 字节，IV 取 MD5(key)，
 * 密文以 Base64 (NO_WRAP) 文本传输。同一 key 与明文总得到同一密文，调用方靠这点比较加密后的账号。
 * 失败（含 null 入参、密文错误）时返回 null。
 */
public class CryptoUtil {

    /** 接口主加密（JsonCommand 与签名用） */
    public static String encrypt(String s) {
        return encrypt(Constants2.ENCRYPT_KEY, s);
    }

    public static String decrypt(String s) {
        return decrypt(Constants2.ENCRYPT_KEY, s);
    }

    /** BaseRequest 的请求与回复 */
    public static String encryptAlt(String s) {
        return encrypt(Constants2.ENCRYPT_KEY + "#alt", s);
    }

    public static String decryptAlt(String s) {
        return decrypt(Constants2.ENCRYPT_KEY + "#alt", s);
    }

    /** 网页 JS 桥的两版加密 */
    public static String encryptV1(String s) {
        return encrypt(Constants2.ENCRYPT_KEY + "#v1", s);
    }

    public static String decryptV1(String s) {
        return decrypt(Constants2.ENCRYPT_KEY + "#v1", s);
    }

    public static String encryptV2(String s) {
        return encrypt(Constants2.ENCRYPT_KEY + "#v2", s);
    }

    public static String decryptV2(String s) {
        return decrypt(Constants2.ENCRYPT_KEY + "#v2", s);
    }

    public static String encrypt(String key, String s) {
        try {
            return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE, key).doFinal(s.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    public static String decrypt(String key, String s) {
        try {
            return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(s.trim(), Base64.NO_WRAP)), "UTF-8");
        } catch (Exception e) {
            return null;
        }
    }

    /** 文本的 Base64 编码 (NO_WRAP) */
    public static String encode(String s) {
        try {
            return Base64.encodeToString(s.getBytes("UTF-8"), Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    /** 签名：SHA-256 十六进制小写，调用方已拼好盐 */
    public static String sign(String s) {
        return hash("SHA-256", s);
    }

    /** MD5 十六进制小写 */
    public static String md5(String s) {
        return hash("MD5", s);
    }

    static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x & 0xff));
        }
        return sb.toString();
    }

    private static String hash(String algorithm, String s) {
        try {
            return hex(MessageDigest.getInstance(algorithm).digest(s.getBytes("UTF-8")));
        } catch (Exception e) {
            return null;
        }
    }

    private static Cipher cipher(int mode, String key) throws Exception {
        byte[] k = key.getBytes("UTF-8");
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(mode, new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(k), 16), "AES"),
                new IvParameterSpec(MessageDigest.getInstance("MD5").digest(k)));
        return c;
    }
}
