package com.veldezo.zendanix.sdk.base.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.NinePatchDrawable;

import java.io.InputStream;

/**
 * Sizes, shape backgrounds and the SDK's own images. Radii and stroke widths are in dp. The
 * images load by bare file name from the class path folder ASSET_DIR.
 */
public class ViewUtils {

    public static final String ASSET_DIR = "assets/mobi/zendanix/sdk";

    public static int getDip(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * A filled shape with one radius per corner (top left, top right, bottom right, bottom left)
     * and, when strokeWidth is above 0, an outline.
     */
    private static GradientDrawable shape(Context context, int color, float topLeft, float topRight,
                                          float bottomRight, float bottomLeft, int strokeColor, float strokeWidth) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        float tl = getDip(context, topLeft), tr = getDip(context, topRight);
        float br = getDip(context, bottomRight), bl = getDip(context, bottomLeft);
        drawable.setCornerRadii(new float[]{tl, tl, tr, tr, br, br, bl, bl});
        if (strokeWidth > 0) {
            drawable.setStroke(Math.max(1, getDip(context, strokeWidth)), strokeColor);
        }
        return drawable;
    }

    public static GradientDrawable createBackground(Context context, int color, float topLeft, float topRight,
                                                    float bottomRight, float bottomLeft) {
        return shape(context, color, topLeft, topRight, bottomRight, bottomLeft, 0, 0);
    }

    public static GradientDrawable createBackground(Context context, int color, float radius, int strokeColor, float strokeWidth) {
        return shape(context, color, radius, radius, radius, radius, strokeColor, strokeWidth);
    }

    public static GradientDrawable createBackground(Context context, int color, float radius) {
        return shape(context, color, radius, radius, radius, radius, 0, 0);
    }

    public static GradientDrawable createRoundBackground(Context context, int color, float radius) {
        return createBackground(context, color, radius);
    }

    public static GradientDrawable createRoundDrawable(Context context, int color, float radius) {
        return createBackground(context, color, radius);
    }

    public static GradientDrawable createRoundRectDrawable(Context context, int color, float radius) {
        return createBackground(context, color, radius);
    }

    public static GradientDrawable createRoundedBackground(Context context, int color, float radius) {
        return createBackground(context, color, radius);
    }

    public static GradientDrawable getRoundBackground(Context context, int color, float radius) {
        return createBackground(context, color, radius);
    }

    public static GradientDrawable getRoundDrawable(Context context, int color, float radius) {
        return createBackground(context, color, radius);
    }

    public static GradientDrawable getRoundRectDrawable(Context context, int color, float radius) {
        return createBackground(context, color, radius);
    }

    public static GradientDrawable roundedBackground(Context context, int color, float radius) {
        return createBackground(context, color, radius);
    }

    public static GradientDrawable createCornerBackground(Context context, int color, float tl, float tr, float br, float bl) {
        return createBackground(context, color, tl, tr, br, bl);
    }

    public static GradientDrawable createCornerDrawable(Context context, int color, float tl, float tr, float br, float bl) {
        return createBackground(context, color, tl, tr, br, bl);
    }

    public static GradientDrawable createRoundBackground(Context context, int color, float tl, float tr, float br, float bl) {
        return createBackground(context, color, tl, tr, br, bl);
    }

    public static GradientDrawable createRoundDrawable(Context context, int color, float tl, float tr, float br, float bl) {
        return createBackground(context, color, tl, tr, br, bl);
    }

    public static GradientDrawable createRoundedBackground(Context context, int color, float tl, float tr, float br, float bl) {
        return createBackground(context, color, tl, tr, br, bl);
    }

    public static GradientDrawable createRoundedDrawable(Context context, int color, float tl, float tr, float br, float bl) {
        return createBackground(context, color, tl, tr, br, bl);
    }

    public static GradientDrawable getCornerDrawable(Context context, int color, float tl, float tr, float br, float bl) {
        return createBackground(context, color, tl, tr, br, bl);
    }

    public static GradientDrawable getCornerRoundDrawable(Context context, int color, float tl, float tr, float br, float bl) {
        return createBackground(context, color, tl, tr, br, bl);
    }

    public static GradientDrawable getRoundBackground(Context context, int color, float tl, float tr, float br, float bl) {
        return createBackground(context, color, tl, tr, br, bl);
    }

    public static GradientDrawable createRoundBackground(Context context, int color, float radius, int strokeColor, float strokeWidth) {
        return createBackground(context, color, radius, strokeColor, strokeWidth);
    }

    public static GradientDrawable createBorderedBackground(Context context, int color, float radius, int strokeColor, float strokeWidth) {
        return createBackground(context, color, radius, strokeColor, strokeWidth);
    }

    public static GradientDrawable createStrokeRoundDrawable(Context context, int color, float radius, int strokeColor, float strokeWidth) {
        return createBackground(context, color, radius, strokeColor, strokeWidth);
    }

    public static GradientDrawable createStrokedBackground(Context context, int color, float radius, int strokeColor, float strokeWidth) {
        return createBackground(context, color, radius, strokeColor, strokeWidth);
    }

    public static GradientDrawable getBorderDrawable(Context context, int color, float radius, int strokeColor, float strokeWidth) {
        return createBackground(context, color, radius, strokeColor, strokeWidth);
    }

    public static GradientDrawable getStrokeBackground(Context context, int color, float radius, int strokeColor, float strokeWidth) {
        return createBackground(context, color, radius, strokeColor, strokeWidth);
    }

    public static GradientDrawable getStrokeRoundRectDrawable(Context context, int color, float radius, int strokeColor, float strokeWidth) {
        return createBackground(context, color, radius, strokeColor, strokeWidth);
    }

    public static GradientDrawable getStrokedRoundRectDrawable(Context context, int color, float radius, int strokeColor, float strokeWidth) {
        return createBackground(context, color, radius, strokeColor, strokeWidth);
    }

    /** White input field with a light grey outline. */
    public static GradientDrawable createInputBackground(Context context) {
        return createBackground(context, Color.WHITE, 4, 0xFFDDDDDD, 1);
    }

    /** The SDK image of that name, or null when it is missing or can't be decoded. */
    public static Bitmap loadBitmap(String fileName) {
        InputStream in = ViewUtils.class.getClassLoader().getResourceAsStream(ASSET_DIR + "/" + fileName);
        if (in == null) {
            return null;
        }
        try {
            return BitmapFactory.decodeStream(in);
        } catch (Throwable e) {
            DebugLog.logError(e);
            return null;
        } finally {
            try {
                in.close();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Never null: a missing image gives an empty 1 x 1 bitmap drawable, so callers may set its
     * bounds or cast it to BitmapDrawable.
     */
    public static Drawable loadDrawable(String fileName) {
        Bitmap bitmap = loadBitmap(fileName);
        if (bitmap == null) {
            DebugLog.toLog("missing image " + fileName);
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        }
        Resources res = Resources.getSystem();
        byte[] chunk = bitmap.getNinePatchChunk();
        if (chunk != null && NinePatch.isNinePatchChunk(chunk)) {
            return new NinePatchDrawable(res, bitmap, chunk, new Rect(), fileName);
        }
        return new BitmapDrawable(res, bitmap);
    }

    public static Drawable getAssetDrawable(String fileName) {
        return loadDrawable(fileName);
    }

    public static Drawable getDrawable(String fileName) {
        return loadDrawable(fileName);
    }

    public static Drawable drawableFromAsset(String fileName) {
        return loadDrawable(fileName);
    }

    public static Drawable loadAssetDrawable(String fileName) {
        return loadDrawable(fileName);
    }

    public static Drawable getNinePatchDrawable(Context context, String fileName) {
        return loadDrawable(fileName);
    }

    public static Drawable getAssetDrawable(Context context, String fileName) {
        return loadDrawable(fileName);
    }

    public static Drawable loadNinePatch(Context context, String fileName) {
        return loadDrawable(fileName);
    }

    public static Drawable getDrawable(Context context, String fileName) {
        return loadDrawable(fileName);
    }

    public static Drawable getDrawableByName(String fileName) {
        return loadDrawable(fileName);
    }

    /** An image from the app's own assets, or null when it is missing. */
    public static Drawable loadDrawable(Context context, String fileName) {
        try {
            InputStream in = context.getAssets().open(fileName);
            try {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
            } finally {
                in.close();
            }
        } catch (Throwable e) {
            DebugLog.logError(e);
            return null;
        }
    }
}
