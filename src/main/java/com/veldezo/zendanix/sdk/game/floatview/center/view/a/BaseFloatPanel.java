/*
 * An abstract vertical panel with a white rounded background, which stacks a title bar above
 * content supplied by a subclass. Each constructor stores the context and then calls init, which
 * asks initTitleBar and the abstract initContent for the two children. The public title setters
 * forward to whichever bar was built. Because init runs inside this constructor, a subclass's own
 * fields are still unassigned when its initContent runs.
 */
package com.veldezo.zendanix.sdk.game.floatview.center.view.a;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.veldezo.zendanix.sdk.base.util.ViewUtils;
import com.veldezo.zendanix.sdk.base.view.TitleBar;

/**
 * 悬浮框面板，带有标题栏（返回按钮、标题、关闭按钮）
 */
public abstract class BaseFloatPanel extends LinearLayout {
    protected Context context;
    protected TitleBar titleBar;

    public BaseFloatPanel(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public BaseFloatPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public BaseFloatPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    protected void beforeViewInit(){}

    /**
     * Declared final so subclasses cannot change the order: the bar is added before the content,
     * so it sits on top.
     */
    protected final void init() {
        setOrientation(VERTICAL);
        setBackground(ViewUtils.getRoundRectDrawable(context, Color.WHITE, 10));

        titleBar = initTitleBar();
        // A subclass may return null here to omit the bar; the setters below dereference titleBar,
        // so they must not be called in that case.
        if (titleBar != null) {
            addView(titleBar);
        }
        View content = initContent();
        if (content != null) {
            addView(content);
        }
    }

    /**
     * Override to supply a different bar, or return null to have none.
     */
    protected TitleBar initTitleBar() {
        return new DefaultTitleBar(context);
    }

    protected abstract View initContent();

    public void setBackIconVisible(boolean is) {
        titleBar.setBackIconVisible(is);
    }

    public void setCloseIconVisible(boolean is) {
        titleBar.setCloseIconVisible(is);
    }

    public void setOnBackClickListener(OnClickListener listener) {
        titleBar.setOnBackClickListener(listener);
    }

    public void setOnCloseClickListener(OnClickListener listener) {
        titleBar.setOnCloseClickListener(listener);
    }

    public void setTitle(String title) {
        titleBar.setTitle(title);
    }

    public void setTitleSize(float size) {
        titleBar.setTitleSize(size);
    }


}
