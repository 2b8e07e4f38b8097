package com.veldezo.zendanix.sdk.base.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

public class BitmapUtils {

    public static Bitmap base64ToBitmap(String base64) {
        try {
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            DebugLog.logError(e);
            return null;
        }
    }

    public static void setImage(ImageView imageView, Bitmap bitmap) {
        if (imageView != null && bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
    }

    /** pressed while touched, normal otherwise. */
    public static void setStateBackground(View view, Drawable normal, Drawable pressed) {
        view.setBackground(states(normal, pressed, null));
    }

    /** pressed while touched, selected while selected, normal otherwise. */
    public static void setStateImage(ImageView view, Drawable normal, Drawable pressed, Drawable selected) {
        view.setImageDrawable(states(normal, pressed, selected));
    }

    private static StateListDrawable states(Drawable normal, Drawable pressed, Drawable selected) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed}, pressed);
        if (selected != null) {
            drawable.addState(new int[]{android.R.attr.state_selected}, selected);
        }
        drawable.addState(new int[]{}, normal);
        return drawable;
    }

    /**
     * Puts the lines, one per row, on the clipboard. It takes no context, so it uses the running
     * application's.
     */
    public static void copyToClipboard(List<String> lines) {
        try {
            Context app = (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            ClipboardManager cm = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setPrimaryClip(ClipData.newPlainText("account", TextUtils.join("\n", lines)));
        } catch (Exception e) {
            DebugLog.logError(e);
        }
    }

    /**
     * Writes the lines over a copy of background and saves it to the gallery's Pictures folder as
     * prefix + time + ".png". Returns the saved image, or null.
     */
    public static Uri saveBitmapWithInfo(Context context, Bitmap background, List<String> lines, String prefix) {
        Bitmap bitmap = background.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(Math.max(12, bitmap.getHeight() / (lines.size() + 2) / 2));
        float lineHeight = bitmap.getHeight() / (float) (lines.size() + 1);
        for (int i = 0; i < lines.size(); i++) {
            canvas.drawText(lines.get(i), bitmap.getWidth() / 10f, lineHeight * (i + 1), paint);
        }
        Uri uri = null;
        try {
            uri = MediaFileUtil.insertImage(context, bitmap, Environment.DIRECTORY_PICTURES,
                    prefix + System.currentTimeMillis() + ".png");
        } catch (Exception e) {
            DebugLog.logError(e);
        }
        ToastUtils.showToast(context, uri != null ? "账号信息已保存到相册" : "账号信息保存失败");
        return uri;
    }
}
