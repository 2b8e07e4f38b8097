/*
 * Maps the static theme code typeThemeColors to a color or to a drawable asset name. Codes 1, 2
 * and 5 each select a palette. Any other value, including the initial 0, falls through to the
 * default branch. The three color getters share the same RGB per code and differ only in form: a
 * hex string, an opaque ARGB int, or an ARGB int with alpha 0x55. Asset names come only in blue
 * and green variants.
 */
package com.veldezo.zendanix.sdk.base.share;

public class SdkThemeColors {
    /**
     * No getter caches this value. Each call reads it afresh, so a change affects all later
     * lookups.
     */
    public static int typeThemeColors = 0;// 1：浅蓝；2：浅绿；5：深绿

    private static final String NOWPAY = "nowpay";
    private static final String ALIPAY = "alipay";

    private static final String FLOATPOINT = "floatpoint";
    private static final String FLOATLEFT = "floatleft";
    private static final String FLOATRIGHT = "floatright";
    private static final String FLOATUSER = "floatuser";
    private static final String FLOAHELP = "floathelp";


    /**
     * 主题颜色
     */
    public static String getColor() {
        // Returns six hex digits with no '#' and no alpha. For example, code 2 gives "66cdcc" and
        // code 3 gives the default "ed751a".
        String color;
        if (1 == typeThemeColors) {
            color = "5aa6e4";
        } else if (2 == typeThemeColors) {
            color = "66cdcc";
        } else if (5 == typeThemeColors) {
            color = "339933";
        } else {
            color = "ed751a";
        }
        return color;
    }

    /**
     * The alpha is 0xff (opaque), with the same RGB as getColor for each code.
     */
    public static int getTextColor() {
        int textColor;
        if (1 == typeThemeColors) {
            textColor = 0xff5aa6e4;
        } else if (2 == typeThemeColors) {
            textColor = 0xff66cdcc;
        } else if (5 == typeThemeColors) {
            textColor = 0xff339933;
        } else {
            textColor = 0xffed751a;
        }
        return textColor;
    }

    /**
     * Returns the same values as getTextColor for every code.
     */
    public static int getViewBgColor() {
        int color;
        if (1 == typeThemeColors) {
            color = 0xff5aa6e4;
        } else if (2 == typeThemeColors) {
            color = 0xff66cdcc;
        } else if (5 == typeThemeColors) {
            color = 0xff339933;
        } else {
            color = 0xffed751a;
        }
        return color;
    }

    /**
     * The tag must be non-null, since equals is called on it. For example, FLOATLEFT with code 2
     * gives "floatview_bg_left_green.9.png". An unknown tag always gives the blue hover icon,
     * whatever the theme.
     */
    public static String getViewDrawable(String tag) {
        String backgroundDrawable;
        if (tag.equals(FLOATPOINT)) {
            backgroundDrawable = "appicon_hover_" + getViewIcon() + ".png";
        } else if (tag.equals(FLOATLEFT)) {
            backgroundDrawable = "floatview_bg_left_" + getViewIcon() + ".9.png";
        } else if (tag.equals(FLOATRIGHT)) {
            backgroundDrawable = "floatview_bg_right_" + getViewIcon() + ".9.png";
        } else if (tag.equals(FLOATUSER)) {
            backgroundDrawable = "floatview_user_" + getViewIcon() + ".png";
        } else if (tag.equals(FLOAHELP)) {
            backgroundDrawable = "floatview_service_" + getViewIcon() + ".png";
        } else {
            backgroundDrawable = "appicon_hover_blue.png";
        }
        return backgroundDrawable;
    }

    /**
     * Only code 2 yields "green". Codes 1, 5 and all others yield "blue".
     */
    public static String getViewIcon() {
        String icon = "blue";
        if (1 == typeThemeColors) {
            icon = "blue";
        } else if (2 == typeThemeColors) {
            icon = "green";
        }
        return icon;
    }

    /**
     * Alpha 0x55 is 85 out of 255, about one third opacity, over the same RGB as the opaque
     * getters.
     */
    public static int getViewTranslucentBgColor() {
        int color;
        if (1 == typeThemeColors) {
            color = 0x555aa6e4;
        } else if (2 == typeThemeColors) {
            color = 0x5566cdcc;
        } else if (5 == typeThemeColors) {
            color = 0x55339933;
        } else {
            color = 0x55ed751a;
        }
        return color;
    }

}
