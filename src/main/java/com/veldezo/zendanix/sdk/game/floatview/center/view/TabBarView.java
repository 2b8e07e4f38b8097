/*
 * Lays out a horizontal row of equal-width NavButton tabs, one per name, separated by 1dp
 * dividers, with the first tab selected at the start. Clicks come back to onClick, which reports
 * the tapped tab's index to the listener and sets the selected state of every button.
 */
package com.veldezo.zendanix.sdk.game.floatview.center.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import com.veldezo.zendanix.sdk.base.util.ViewUtils;
import com.veldezo.zendanix.sdk.base.view.NavButton;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

/**
 * 单行标签栏
 */
public class TabBarView extends LinearLayout implements View.OnClickListener {

	public interface OnTabSelectedListener {
		void onTabSelected(int index);
	}

	private String[] tabNames;
	private OnTabSelectedListener listener;
	/**
	 * Keyed by position in tabNames, so the keys run from 0 to length - 1; these keys are the
	 * indexes passed to the listener.
	 */
	private Map<Integer, NavButton> tabButtons = new HashMap<Integer, NavButton>();
	private int textSize = 16;
	
	public TabBarView(Context context) {
		super(context);
	}
	
	public TabBarView(Context context, String[] tabNames) {
		super(context);
		this.tabNames = tabNames;
		initView();
	}

	/**
	 * this(context, tabNames) has already built the buttons at the default 16sp, so the new size
	 * has to be applied to each existing button.
	 */
	public TabBarView(Context context, String[] tabNames, int textSize) {
		this(context, tabNames);
		this.textSize = textSize;
		// 标签已在 initView 中创建，需重新设置字号
		for (NavButton navButton : tabButtons.values()) {
			navButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
		}
	}

	private void initView() {
		LayoutParams llp = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		llp.setMargins(0, ViewUtils.getDip(getContext(), 2), 0,
				ViewUtils.getDip(getContext(), 2));
		setLayoutParams(llp);
		setOrientation(LinearLayout.HORIZONTAL);

		int i = 0;
		for (String tab : tabNames) {
			// 标签
			LayoutParams llp1 = new LayoutParams(0,
					LayoutParams.WRAP_CONTENT, 1.0f);
			NavButton navButton = new NavButton(getContext());
			navButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
			navButton.setText(tab);
			navButton.setLayoutParams(llp1);
			navButton.setOnClickListener(this);
			tabButtons.put(i, navButton);
			addView(navButton);

			// 分割线
			if (i < tabNames.length - 1) {
				View divider = new View(getContext());
				LayoutParams llp2 = new LayoutParams(
						ViewUtils.getDip(getContext(), 1),
						LayoutParams.MATCH_PARENT);
				int margin = ViewUtils.getDip(getContext(), 4);
				llp2.setMargins(margin, margin, margin, margin);
				divider.setBackgroundColor(0xff323232);
				divider.setLayoutParams(llp2);
				addView(divider);
			}

			if (i == 0) {
				navButton.setNavSelected(true);
			}
			i++;
		}
	}

	public void setListener(OnTabSelectedListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		Iterator<Entry<Integer, NavButton>> iter = tabButtons.entrySet()
				.iterator();
		boolean hasSelected = false;
		// Each button is marked selected only if it is the clicked view and unselected otherwise.
		// The listener fires in the middle of this loop, so some buttons may not be updated yet
		// when it runs; the visit order is the HashMap's iteration order.
		while (iter.hasNext()) {
			Entry<Integer, NavButton> entry = iter.next();
			NavButton navButton = entry.getValue();
			if (v == navButton) {
				if (listener != null) {
					listener.onTabSelected(entry.getKey());
				}
				hasSelected = true;
			} else {
				hasSelected = false;
			}
			navButton.setNavSelected(hasSelected);
		}
	}
	
}
