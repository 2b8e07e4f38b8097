package com.veldezo.zendanix.sdk.base.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.veldezo.zendanix.sdk.base.util.ViewUtils;

/**
 * 对话框页面的公共布局：上面 48dp 的标题栏（initTitleBar，默认 DialogTitleBar），下面是子类
 * initContent() 返回的内容。Both are built in this constructor, so the subclass overrides run
 * before the subclass's own constructor body and field initializers.
 */
public abstract class DialogCommonLayout extends LinearLayout {

    protected Context context;
    protected TitleBar titleBar;

    public DialogCommonLayout(Context context) {
        super(context);
        this.context = context;
        setOrientation(LinearLayout.VERTICAL);
        titleBar = initTitleBar();
        if (titleBar != null) {
            addView(titleBar, new LayoutParams(LayoutParams.MATCH_PARENT, ViewUtils.getDip(context, 48f)));
        }
        View contentView = initContent();
        if (contentView != null) {
            addView(contentView);
        }
    }

    /**
     * 内容视图
     */
    protected abstract View initContent();

    /**
     * 标题栏，返回 null 时没有标题栏
     */
    protected TitleBar initTitleBar() {
        return new DialogTitleBar(context);
    }

    public void setTitle(String title) {
        if (titleBar != null) {
            titleBar.setTitle(title);
        }
    }

    public void setTitleSize(float size) {
        if (titleBar != null) {
            titleBar.setTitleSize(size);
        }
    }

    public void setBackIconVisible(boolean visible) {
        if (titleBar != null) {
            titleBar.setBackIconVisible(visible);
        }
    }

    public void setBackDesc(String desc) {
        if (titleBar != null) {
            titleBar.setBackDesc(desc);
        }
    }

    public void setSubTitle(CharSequence subTitle) {
        if (titleBar != null) {
            titleBar.setSubTitle(subTitle);
        }
    }

    public void setSubTitleSize(float size) {
        if (titleBar != null) {
            titleBar.setSubTitleSize(size);
        }
    }

    public void setOnBackClickListener(View.OnClickListener listener) {
        if (titleBar != null) {
            titleBar.setOnBackClickListener(listener);
        }
    }

    public void setOnCloseClickListener(View.OnClickListener listener) {
        if (titleBar != null) {
            titleBar.setOnCloseClickListener(listener);
        }
    }
}
