/*
 * A concrete TitleBar that draws a 38dp row with a back icon on the left, a centred white title,
 * and a close icon on the right. The row's background is in the theme view color with rounded
 * corners. The overridden init builds these views into fields, and every setter acts on those
 * fields, so the setters rely on init having run first.
 */
package com.veldezo.zendanix.sdk.game.floatview.center.view.a;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.base.share.SdkThemeColors;
import com.veldezo.zendanix.sdk.base.util.ViewUtils;
import com.veldezo.zendanix.sdk.base.view.TitleBar;

/**
 * 默认的标题栏
 */
public class DefaultTitleBar extends TitleBar {

    private TextView tvTitle;
    private ImageView ivBackIcon;
    private ImageView ivClose;

    public DefaultTitleBar(Context context) {
        super(context);
    }

    /**
     * These fields have no initializers, so values assigned here survive even if init runs during
     * the superclass constructor; adding "= null" to them would wipe those values out.
     */
    @Override
    protected void init(Context context) {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        // Two of the four corner radii are 10 and the other two are 0, so only one side of the bar
        // is rounded.
        linearLayout.setBackground(ViewUtils.getCornerRoundDrawable(context, SdkThemeColors.getViewBgColor(),
                10,10,0,0));
        // The row fills the bar's width and has a fixed height of 38dp.
        addView(linearLayout, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewUtils.getDip(context, 38f)));

        ivBackIcon = new ImageView(context);
        ivBackIcon.setImageDrawable(ViewUtils.getAssetDrawable("go_back2.png"));
        LinearLayout.LayoutParams backImgParams = new LinearLayout.LayoutParams(
                ViewUtils.getDip(context, 30f), ViewUtils.getDip(context, 30f));
        backImgParams.setMargins(ViewUtils.getDip(context, 10f), 0, 0, 0);
        // An 8dp padding on each side of a 30dp view leaves 14dp for the image while keeping a
        // 30dp touch area.
        ivBackIcon.setPadding(ViewUtils.getDip(context, 8f),ViewUtils.getDip(context, 8f),ViewUtils.getDip(context, 8f),ViewUtils.getDip(context, 8f));
        linearLayout.addView(ivBackIcon, backImgParams);

        tvTitle = new TextView(context);
        // Weight 1 gives the title all the space between the icons. Both icons are 30dp wide with
        // 10dp outer margins, so the text is centred in the bar only while both are visible.
        LinearLayout.LayoutParams tvTitleParam = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setTextColor(Color.WHITE);
        linearLayout.addView(tvTitle, tvTitleParam);

        ivClose = new ImageView(context);
        ivClose.setImageDrawable(ViewUtils.getAssetDrawable("close_4.png"));
        LinearLayout.LayoutParams closeImgParams = new LinearLayout.LayoutParams(
                ViewUtils.getDip(context, 30f),
                ViewUtils.getDip(context, 30f));
        closeImgParams.setMargins(0, 0, ViewUtils.getDip(context, 10f), 0);
        ivClose.setPadding(ViewUtils.getDip(context, 8f),ViewUtils.getDip(context, 8f),ViewUtils.getDip(context, 8f),ViewUtils.getDip(context, 8f));

        linearLayout.addView(ivClose, closeImgParams);
    }

    @Override
    public void setBackIconVisible(boolean is) {
        // GONE frees the icon's space, which widens the title's weighted area and moves the title
        // off-centre.
        ivBackIcon.setVisibility(is ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setCloseIconVisible(boolean is) {
        ivClose.setVisibility(is ? View.VISIBLE : View.GONE);
    }


    @Override
    public void setOnBackClickListener(OnClickListener listener) {
        ivBackIcon.setOnClickListener(listener);
    }

    @Override
    public void setOnCloseClickListener(OnClickListener listener) {
        ivClose.setOnClickListener(listener);
    }

    @Override
    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    @Override
    public void setTitleSize(float size) {
        // TextView.setTextSize(float) takes its size in scaled pixels (sp).
        tvTitle.setTextSize(size);
    }

    @Override
    public void setTitleTextColor(int textColor){
        tvTitle.setTextColor(textColor);
    }
}
