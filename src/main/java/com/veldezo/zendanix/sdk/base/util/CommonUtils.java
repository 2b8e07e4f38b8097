package com.veldezo.zendanix.sdk.base.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.veldezo.zendanix.sdk.base.net.ResponseCallback;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.regex.Pattern;

public class CommonUtils {

    /**
     * Copies every instance field that the class of from declares, or inherits, into to, where to
     * has that class too. Used to fill a command's Params with the CommonParams values.
     */
    public static void copyFields(Object from, Object to) {
        for (Class<?> c = from.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            if (!c.isInstance(to)) {
                continue;
            }
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    field.set(to, field.get(from));
                } catch (Exception e) {
                    DebugLog.logError(e);
                }
            }
        }
    }

    /** k1=v1&k2=v2, keys and values URL-encoded as UTF-8. */
    public static String buildQueryString(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
            }
        } catch (Exception e) {
            DebugLog.logError(e);
        }
        return sb.toString();
    }

    /** Opens the dialer with the number filled in. */
    public static void dialPhone(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        ChannelUtils.startActivitySafely(context, intent);
    }

    public static void callPhone(Context context, String phone) {
        dialPhone(context, phone);
    }

    /** Opens a QQ chat with the given QQ number (or a full QQ link). */
    public static void openQqChat(Context context, String qq) {
        String uri = qq.contains("://") ? qq : "mqqwpa://im/chat?chat_type=wpa&uin=" + qq.trim();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        if (!ChannelUtils.startActivitySafely(context, intent)) {
            ToastUtils.showToast(context, "未安装手Q或安装的版本不支持");
        }
    }

    public static void openQQ(Context context, String qq) {
        openQqChat(context, qq);
    }

    /** Now, as yyyy-MM-dd HH:mm:ss. */
    public static String getCurrentTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    public static boolean isPhoneNumber(String text) {
        return text != null && Pattern.matches("1\\d{10}", text.trim());
    }

    public static boolean isAlphanumeric(String text) {
        return text != null && Pattern.matches("[A-Za-z0-9]+", text);
    }

    public static boolean startsWithLetter(String text) {
        return text != null && Pattern.matches("[A-Za-z].*", text);
    }

    public static boolean isChineseOnly(String text) {
        return text != null && Pattern.matches("[\\u4e00-\\u9fa5·]+", text.trim());
    }

    public static boolean isNonChinese(String text) {
        return text == null || !Pattern.compile("[\\u4e00-\\u9fa5]").matcher(text).find();
    }

    /**
     * A mainland ID number: 15 digits, or 17 digits and a check character that matches the
     * weighted sum of the first 17 (mod 11).
     */
    public static boolean validateIdCard(EditText input) {
        String id = input.getText().toString().trim().toUpperCase();
        if (Pattern.matches("\\d{15}", id)) {
            return true;
        }
        if (!Pattern.matches("\\d{17}[\\dX]", id)) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        return "10X98765432".charAt(sum % 11) == id.charAt(17);
    }

    /** The number in text, or -1 when it is not one. */
    public static int parseInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return -1;
        }
    }

    public static void sendSmsCode(Context context, int showLoading, int service, String account, String coreUser,
                                   String sessionId, String phone, String imageCode, ResponseCallback callback, String tag) {
        ChannelUtils.sendSmsCode(context, showLoading, service, account, coreUser, sessionId, phone, imageCode, callback, tag);
    }
}
