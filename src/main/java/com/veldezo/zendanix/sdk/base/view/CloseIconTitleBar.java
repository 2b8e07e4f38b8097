package com.veldezo.zendanix.sdk.base.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.base.util.ViewUtils;

/**
 * 只有居中标题和右侧关闭图标的标题栏，没有返回。
 */
public class CloseIconTitleBar extends TitleBar {

    private TextView titleView;
    private ImageView closeView;

    public CloseIconTitleBar(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context) {
        titleView = new TextView(context);
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(18);
        titleView.setGravity(Gravity.CENTER);
        titleView.setSingleLine();
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(titleView, titleParams);

        int padding = ViewUtils.getDip(context, 8);
        closeView = new ImageView(context);
        closeView.setImageDrawable(ViewUtils.getAssetDrawable("close_4.png"));
        closeView.setPadding(padding, padding, padding, padding);
        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(
                ViewUtils.getDip(context, 30), ViewUtils.getDip(context, 30));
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
    public void setCloseIconVisible(boolean visible) {
        closeView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setOnCloseClickListener(View.OnClickListener listener) {
        closeView.setOnClickListener(listener);
    }
}
