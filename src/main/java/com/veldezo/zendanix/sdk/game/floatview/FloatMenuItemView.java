/*
 * Builds one menu tile: an icon above a text label, stacked in a vertical box inset 3 dp inside
 * this layout with 2 dp padding. The box background and label color come from FloatBoxManager's
 * params.
 */
package com.veldezo.zendanix.sdk.game.floatview;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.base.util.ViewUtils;

public class FloatMenuItemView extends RelativeLayout {
    private ImageView imageView;
    private TextView textView;

    public FloatMenuItemView(Context context) {
        super(context);
        init();
    }

    /**
     * Called by the constructor; calling it again adds a second content box and repoints imageView
     * and textView to the new children.
     */
    public void init() {

        LinearLayout contentLayout = new LinearLayout(getContext());
        LayoutParams params = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        contentLayout.setBackgroundDrawable(ViewUtils.getDrawable(FloatBoxManager.getParam(getContext()).menuItemBg));

        int px3 = ViewUtils.getDip(getContext(), 3);
        params.setMargins(px3, px3, px3, px3);

        int px2 = ViewUtils.getDip(getContext(), 2);
        contentLayout.setPadding(px2, px2, px2, px2);
        addView(contentLayout, params);
        contentLayout.setOrientation(LinearLayout.VERTICAL);

        imageView = new ImageView(getContext());
        LinearLayout.LayoutParams iconParam = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        iconParam.gravity = Gravity.CENTER_HORIZONTAL;
        // Both children use MATCH_PARENT height with weights 2 and 3, so their heights come from
        // LinearLayout's weight distribution over the box.
        iconParam.weight = 2;
        contentLayout.addView(imageView, iconParam);

        textView = new TextView(getContext());
        LinearLayout.LayoutParams textParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        textParam.gravity = Gravity.CENTER_HORIZONTAL;
        textParam.weight = 3;
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        textView.setTextColor(FloatBoxManager.getParam(getContext()).menuItemTextColor);
        textView.setTextSize(10);
        contentLayout.addView(textView, textParam);

    }

    /**
     * The string is resolved to a drawable by ViewUtils.getDrawable, the same call used for the
     * box background.
     */
    public void setIcon(String url) {

        if (imageView != null) {
            imageView.setImageDrawable(ViewUtils.getDrawable(url));
        }
    }

    public void setText(String text) {
        if (textView != null) {
            textView.setText(text);
        }
    }
}
