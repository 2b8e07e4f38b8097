package com.veldezo.zendanix.sdk.base.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.base.share.SdkThemeColors;
import com.veldezo.zendanix.sdk.base.util.ViewUtils;

/**
 * 对话框标题栏：左边返回图标和返回文字，中间标题与副标题，右边关闭图标。
 * Back row and close icon start visible; the subtitle is hidden until setSubTitle gives text.
 */
public class DialogTitleBar extends TitleBar {

    private LinearLayout backLayout;
    private TextView backView;
    private TextView titleView;
    private TextView subTitleView;
    private ImageView closeView;

    public DialogTitleBar(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context) {
        int iconSize = ViewUtils.getDip(context, 30);
        int iconPadding = ViewUtils.getDip(context, 8);

        backLayout = new LinearLayout(context);
        backLayout.setOrientation(LinearLayout.HORIZONTAL);
        backLayout.setGravity(Gravity.CENTER_VERTICAL);
        RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        backParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        backParams.leftMargin = ViewUtils.getDip(context, 6);
        addView(backLayout, backParams);

        ImageView backIcon = new ImageView(context);
        backIcon.setImageDrawable(ViewUtils.getAssetDrawable("go_back2.png"));
        backIcon.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
        backLayout.addView(backIcon, new LinearLayout.LayoutParams(iconSize, iconSize));

        backView = new TextView(context);
        backView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        backView.setTextColor(SdkThemeColors.getTextColor());
        backView.setVisibility(View.GONE);
        backLayout.addView(backView);

        LinearLayout titleLayout = new LinearLayout(context);
        titleLayout.setOrientation(LinearLayout.VERTICAL);
        titleLayout.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(titleLayout, titleParams);

        titleView = new TextView(context);
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(18);
        titleView.setGravity(Gravity.CENTER);
        titleView.setSingleLine();
        titleLayout.addView(titleView);

        subTitleView = new TextView(context);
        subTitleView.setTextColor(0xFF8F8F8F);
        subTitleView.setTextSize(12);
        subTitleView.setGravity(Gravity.CENTER);
        subTitleView.setVisibility(View.GONE);
        titleLayout.addView(subTitleView);

        closeView = new ImageView(context);
        closeView.setImageDrawable(ViewUtils.getAssetDrawable("close_4.png"));
        closeView.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(iconSize, iconSize);
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeParams.addRule(RelativeLayout.CENTER_VERTICAL);
        closeParams.rightMargin = ViewUtils.getDip(context, 6);
        addView(closeView, closeParams);
    }

    @Override
    public void setTitle(String title) {
        titleView.setText(title);
    }

    @Override
    public void setTitleSize(float size) {
        titleView.setTextSize(size);
    }

    @Override
    public void setTitleTextColor(int color) {
        titleView.setTextColor(color);
    }

    @Override
    public void setBackIconVisible(boolean visible) {
        backLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setCloseIconVisible(boolean visible) {
        closeView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setBackDesc(String desc) {
        backView.setText(desc);
        backView.setVisibility(TextUtils.isEmpty(desc) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setOnBackClickListener(View.OnClickListener listener) {
        backLayout.setOnClickListener(listener);
    }

    @Override
    public void setOnCloseClickListener(View.OnClickListener listener) {
        closeView.setOnClickListener(listener);
    }

    @Override
    public TextView getSubTitleView() {
        return subTitleView;
    }

    @Override
    public void setSubTitle(CharSequence subTitle) {
        subTitleView.setText(subTitle);
        subTitleView.setVisibility(TextUtils.isEmpty(subTitle) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setSubTitleSize(float size) {
        subTitleView.setTextSize(size);
    }
}
