package com.veldezo.zendanix.sdk.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 通用的Title
 */
public abstract class TitleBar extends RelativeLayout {

    public TitleBar(Context context) {
        super(context);
        init(context);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Called from every constructor before the subclass constructor body and its field
     * initializers run, so subclass fields are still at their defaults here.
     */
    protected abstract void init(Context context);

    /**
     * 设置标题文字
     *
     * @param title 文字内容
     */
    public abstract void setTitle(String title);

    /**
     * 设置标题文字大小
     *
     * @param size 文字大小
     */
    public abstract void setTitleSize(float size);

    /**
     * 设置标题文字的颜色
     *
     * @param color 颜色
     */
    public abstract void setTitleTextColor(int color);

    /**
     * 设置关闭图标是否显示
     *
     * @param visible true 为显示，false 为隐藏
     */
    public void setCloseIconVisible(boolean visible) {

    }

    /**
     * 设置返回图标是否显示
     *
     * @param visible true 为显示，false 为隐藏
     */
    public void setBackIconVisible(boolean visible) {

    }

    /**
     * 设置返回文字
     *
     * @param desc 文字内容
     */
    public void setBackDesc(String desc) {

    }

    /**
     * 设置关闭按钮的点击事件
     *
     * @param listener 点击事件
     */
    public void setOnCloseClickListener(View.OnClickListener listener) {

    }

    /**
     * 设置返回按钮的点击事件
     *
     * @param listener 点击事件
     */
    public void setOnBackClickListener(View.OnClickListener listener) {

    }

    /**
     * 获取副标题
     *
     * @return 副标题的TextView
     */
    public TextView getSubTitleView() {
        // Returns null unless a subclass supplies a subtitle view.
        return null;
    }

    /**
     * 设置副标题
     *
     * @param subTitle 标题内容
     */
    public void setSubTitle(CharSequence subTitle) {

    }

    /**
     * 设置副标题文字大小
     *
     * @param size 标题大小
     */
    public void setSubTitleSize(float size) {
    }
}
