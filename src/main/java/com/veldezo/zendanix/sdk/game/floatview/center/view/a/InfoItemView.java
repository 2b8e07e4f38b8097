/*
 * Builds a horizontal row: an icon, a fixed-width title, a value aligned right that fills the
 * remaining space, a bold light-grey badge text, and an arrow that can be hidden. All content is
 * fixed at construction by buildLayout. There are no setters, so changing any text means building
 * a new view.
 */
package com.veldezo.zendanix.sdk.game.floatview.center.view.a;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.base.share.SdkThemeColors;
import com.veldezo.zendanix.sdk.base.util.ViewUtils;

/**
 *类描述：
 *	由图标、标题、内容和右侧箭头组成的一项
 */
public class InfoItemView extends LinearLayout {
    private Context context;

    private String iconPath;
    private String titleText;
    private String valueText;
    /**
     * Shown in bold light grey between the value and the arrow.
     */
    private String badgeText;
    /**
     * 右侧箭头
     */
    private boolean arrowVisible;
	/**
	 * When arrowVisible is false, the arrow is hidden but still takes up its space.
	 */
	public InfoItemView(Context context, String iconPath, String titleText, String valueText, String badgeText, boolean arrowVisible) {
		super(context);
		this.context = context;

        this.iconPath = iconPath;
        this.titleText = titleText;
        this.valueText = valueText;
        this.badgeText = badgeText;

        this.arrowVisible = arrowVisible;

        buildLayout();
	}
	
	private void buildLayout() {

        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        ImageView imageView = new ImageView(context);
        imageView.setImageDrawable(ViewUtils.getAssetDrawable(iconPath));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewUtils.getDip(getContext(),25.0f), ViewUtils.getDip(getContext(), 25.0f));
        params.setMargins(ViewUtils.getDip(getContext(),18.0f), 0, ViewUtils.getDip(getContext(),16.0f), 0);

        addView(imageView, params);

        TextView text = new TextView(context);
        text.setGravity(Gravity.LEFT);
        text.setText(titleText);
        text.setTextSize(13);
        text.setTextColor(0xFF333333);
        // A fixed 60dp title width makes values in stacked rows start at the same x position
        // whatever the title length. Longer titles wrap instead of pushing the value aside.
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(ViewUtils.getDip(getContext(),60f),LinearLayout.LayoutParams.WRAP_CONTENT);
        addView(text, params2);

        TextView tvLevel = new TextView(context);
        // Weight 1 combined with right gravity places the value flush against the badge text.
        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
        tvLevel.setTextSize(13);
        tvLevel.setText(valueText);
        tvLevel.setTextColor(SdkThemeColors.getTextColor());
        tvLevel.setGravity(Gravity.RIGHT);
        addView(tvLevel, params3);

        TextView attention = new TextView(context);
        LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        attention.setTextSize(13);
        attention.setText(badgeText);
        attention.setTextColor(0xFFCACACA);
        attention.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        addView(attention, params4);

        ImageView button = new ImageView(context);
        button.setImageDrawable(ViewUtils.getAssetDrawable("go.png"));

        LinearLayout.LayoutParams params5 = new LinearLayout.LayoutParams(
                ViewUtils.getDip(getContext(),12), ViewUtils.getDip(getContext(),12));
        params5.setMargins(ViewUtils.getDip(getContext(),10), 0, ViewUtils.getDip(getContext(),14), 0);
        addView(button, params5);
        // INVISIBLE keeps the arrow's 12dp width plus its 10dp and 14dp margins, so rows with and
        // without arrows line up their values at the same right edge.
        button.setVisibility(arrowVisible ? VISIBLE : INVISIBLE);

    }
}
