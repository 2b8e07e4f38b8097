/*
 * Builds a horizontal list row with an asset icon, a title, a bold grey sub text, a red dot that
 * starts hidden, and a trailing arrow image. All of these are created once by buildLayout from the
 * constructor arguments. The title takes all leftover width, so the sub text, dot and arrow stay
 * pinned to the right edge. Afterwards callers can change only the dot's visibility and the sub
 * text, through the two public setters that reach the views kept in fields.
 */
package com.veldezo.zendanix.sdk.game.floatview.center.view.a;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.base.util.ViewUtils;

/**
 * 类描述：
 * 带有红色圆点的View
 */
public class BadgeItemView extends LinearLayout {

    private Context context;
    private String iconPath;
    private String titleText;

    private TextView subTextView;
    /**
     * Defaults to an empty string, so the three-argument constructor shows an empty sub text
     * rather than handing null to setText.
     */
    private String subText = "";

    /**
     * Kept as a field so setRedDotVisibility can toggle it after the layout is built.
     */
    private ImageView redDot;

    public BadgeItemView(Context context, String iconPath, String titleText) {
        super(context);

        this.context = context;
        this.iconPath = iconPath;
        this.titleText = titleText;

        // buildLayout reads the fields assigned just above, so those assignments must come before
        // this call.
        buildLayout();
    }

    public BadgeItemView(Context context, String iconPath, String titleText, String subText) {
        super(context);

        this.context = context;
        this.iconPath = iconPath;
        this.titleText = titleText;
        this.subText = subText;

        buildLayout();
    }

    private void buildLayout() {
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        ImageView imageView = new ImageView(context);
        // FIT_XY stretches the asset to fill the 25dp square exactly, ignoring its aspect ratio.
        imageView.setImageDrawable(ViewUtils.getAssetDrawable(iconPath));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewUtils.getDip(getContext(), 25), ViewUtils.getDip(getContext(), 25));
        params.setMargins(ViewUtils.getDip(getContext(), 18), 0, ViewUtils.getDip(getContext(), 16), 0);
        addView(imageView, params);

        TextView text = new TextView(context);
        text.setGravity(Gravity.LEFT);
        text.setText(titleText);
        text.setTextSize(13);
        text.setTextColor(0xFF333333);

        // A width of 0 with weight 1 makes the title absorb all remaining horizontal space, which
        // pushes every later child against the right edge.
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
        addView(text, params2);

        subTextView = new TextView(context);
        LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        subTextView.setTextSize(13);
        subTextView.setText(subText);
        subTextView.setTextColor(0xFFCACACA);
        subTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        addView(subTextView, params4);

        redDot = new ImageView(context);
        // A corner radius of 4dp on an 8dp square view makes the red shape a circle.
        redDot.setImageDrawable(ViewUtils.getRoundRectDrawable(getContext(), Color.RED, ViewUtils.getDip(getContext(), 4f)));
        LinearLayout.LayoutParams params5 = new LinearLayout.LayoutParams(
                ViewUtils.getDip(getContext(), 8f), ViewUtils.getDip(getContext(), 8f));
        params5.setMargins(0, 0, ViewUtils.getDip(getContext(), 2f), 0);
        // INVISIBLE rather than GONE keeps the dot's 8dp slot reserved, so the arrow does not
        // shift sideways when the dot is shown.
        redDot.setVisibility(INVISIBLE);
        addView(redDot, params5);

        ImageView button = new ImageView(context);
        button.setImageDrawable(ViewUtils.getAssetDrawable("go.png"));
        LinearLayout.LayoutParams params6 = new LinearLayout.LayoutParams(
                ViewUtils.getDip(getContext(), 12), ViewUtils.getDip(getContext(), 12));
        params6.setMargins(0, 0, ViewUtils.getDip(getContext(), 14), 0);
        addView(button, params6);
    }

    /**
     * Expects View.VISIBLE, INVISIBLE or GONE. Passing GONE releases the dot's reserved slot,
     * which the initial INVISIBLE kept.
     */
    public void setRedDotVisibility(int visibility) {
        if (redDot != null) {
            redDot.setVisibility(visibility);
        }
    }


    /**
     * Also forces the sub text visible, so any earlier hiding is undone on every update.
     */
    public void setSubText(String text) {
        if (subTextView != null) {
            subTextView.setText(text);
            subTextView.setVisibility(View.VISIBLE);
        }
    }
}
