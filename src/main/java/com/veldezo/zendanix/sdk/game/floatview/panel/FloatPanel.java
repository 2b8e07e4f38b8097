/*
 * Base RelativeLayout for floating panels: show and close change visibility once per state change,
 * guarded by the showing flag, and call the onShow and onClose hooks that subclasses may override.
 * Subclasses also supply the four abstract build steps.
 */
package com.veldezo.zendanix.sdk.game.floatview.panel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public abstract class FloatPanel extends RelativeLayout {

	/**
	 * Only the context reaches RelativeLayout; a subclass constructor receives the extra arguments
	 * itself.
	 */
	public FloatPanel(Context context, Object... params) {
		super(context);
	}

	public FloatPanel(Context context) {
		super(context);
	}

	public FloatPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FloatPanel(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	protected abstract void init(Context context);
	protected abstract void buildContent(Context context);
	protected abstract void setupLayout(Context context);
	protected abstract void bindViews (Context context);
	
	/**
	 * Starts false even though a new view is visible by default, so the first show still runs
	 * onShow.
	 */
	protected boolean showing = false;
	
	/**
	 * Repeat calls while already showing do nothing; onShow runs before the view becomes visible.
	 */
	public void show () {
		if (!showing) {
			onShow();
			this.setVisibility(View.VISIBLE);
			showing = true;
		}
	}
	
	/**
	 * Does nothing unless showing; onClose runs before the view is set to GONE.
	 */
	public void close () {
		if (showing) {
			onClose();
			this.setVisibility(View.GONE);
			showing = false;
		}
	}
	
	protected void onShow () {
		
	}
	
	protected void onClose () {
		
	}
	
	public boolean isShow () {
		return showing;
	}
	
}
