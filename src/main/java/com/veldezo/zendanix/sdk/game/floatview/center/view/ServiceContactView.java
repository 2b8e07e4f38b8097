/*
 * Shows a titled panel listing three contact rows: name, value and a link flag, read from the
 * float box parameters. Each row's value text is made clickable and recorded in clickableViews
 * under its row index. onClick looks up the clicked view's index: row 0 opens a QQ chat, row 1
 * dials the phone number, and row 2 copies its text to the clipboard and reports whether the copy
 * took. The constructor can hide the base view's back button.
 */
package com.veldezo.zendanix.sdk.game.floatview.center.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.ClipboardManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.base.constant.Constants2;
import com.veldezo.zendanix.sdk.base.util.CommonUtils;
import com.veldezo.zendanix.sdk.base.util.ToastUtils;
import com.veldezo.zendanix.sdk.base.util.ViewUtils;
import com.veldezo.zendanix.sdk.game.floatview.FloatBoxManager;

import java.util.HashMap;
import java.util.Map;

public class ServiceContactView extends BaseCenterView {

	/**
	 * Each row is {label, value, flag}; with flag "1" the value is underlined, and with "0" the
	 * label is greyed; onClick finds its action by row index.
	 */
	private String[][] contactItems; // 联系信息名字, 内容, 包含链接</u>(1/0)
	/**
	 * When false, initView hides the back button inherited from BaseCenterView.
	 */
	private boolean visible; // 标识是否显示返回按钮
	// ,true为显示,false为不显示
	private Map<Integer, View> clickableViews = new HashMap<Integer, View>();

	public ServiceContactView(Activity context, boolean visible) {
		super(context);
		this.visible = visible;

		// The row order fixes the index used in onClick: 0 is QQ, 1 is phone, 2 is service time.
		contactItems = new String[][] {
				{ Constants2.DialogStrings.serviceQqLabel,
						FloatBoxManager.getParam(context).serviceQQ, "1" },
				{ Constants2.DialogStrings.servicePhoneLabel, 
						FloatBoxManager.getParam(context).servicePhone, "1" },
				{ Constants2.DialogStrings.serviceTimeLabel, 
						FloatBoxManager.getParam(context).serviceTime,"0"} };

		initView();
	}

	public void initView() {
		setTitle(Constants2.DialogStrings.serviceContactTitle);
		if (!visible) {
			setBackVisible(false);
		}

		int padding = ViewUtils.getDip(getContext(), 15);

		// Nested transparent containers: a horizontal root, a full-size holder, and a vertical box
		// with 15dp padding; rows go into an inner list that takes the weight.
		LinearLayout root = new LinearLayout(getContext());
		root.setBackgroundColor(Color.TRANSPARENT);
		root.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		root.setOrientation(LinearLayout.HORIZONTAL);
		contentLayout.addView(root);

		LinearLayout root1 = new LinearLayout(getContext());
		root1.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		root1.setBackgroundColor(Color.TRANSPARENT);
		root.addView(root1);

		LinearLayout root2 = new LinearLayout(getContext());

		android.widget.LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		root2.setBackgroundColor(Color.TRANSPARENT);
		root2.setOrientation(LinearLayout.VERTICAL);
		root2.setPadding(padding, padding, padding, padding);
		root2.setLayoutParams(layoutParams);
		root1.addView(root2);

		int padding1 = ViewUtils.getDip(getContext(), 5);

		LinearLayout layout = new LinearLayout(getContext());
		layout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		layout.setOrientation(LinearLayout.VERTICAL);
		// The list gets 15dp top and 10dp bottom padding (three and two times the 5dp unit).
		layout.setPadding(0, padding1 * 3, 0, padding1 * 2);
		root2.addView(layout);

		LinearLayout.LayoutParams itemLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// All rows share one params object, so each gets the same 10dp bottom margin.
		itemLayoutParams.setMargins(0, 0, 0, ViewUtils.getDip(getContext(), 10));

		for (int i = 0; i < contactItems.length; i++) {
			LinearLayout itemLayout = new LinearLayout(getContext());
			itemLayout.setLayoutParams(itemLayoutParams);
			itemLayout.setOrientation(LinearLayout.HORIZONTAL);
			itemLayout.setGravity(Gravity.CLIP_VERTICAL);
			// This call replaces the gravity set on the line above, so rows are centered
			// vertically.
			itemLayout.setGravity(Gravity.CENTER_VERTICAL);
			layout.addView(itemLayout);

			TextView nameText = new TextView(getContext());
			nameText.setText(contactItems[i][0]);
			nameText.setTextColor(Color.BLACK);
			nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			nameText.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));

			itemLayout.addView(nameText);

			TextView contentText = new TextView(getContext());
			contentText.setText(contactItems[i][1]);
			contentText.setTextColor(0xff999999);
			contentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			contentText.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));

			itemLayout.addView(contentText);

			String isUrl = contactItems[i][2];

			// Underlined rows (QQ and phone here) are registered as clickable under their row
			// index.
			if (isUrl.equals("1")) {
				contentText.setText(Html.fromHtml("<u>"
						+ contactItems[i][1] + "</u>"));

				contentText.setOnClickListener(this);
				clickableViews.put(i, contentText);				
			}
			// Rows with flag "0" are also clickable; their label is greyed to match the value
			// color.
			if (isUrl.equals("0")){
				nameText.setTextColor(0xff999999);
				
				contentText.setOnClickListener(this);
				clickableViews.put(i, contentText);				
			}
		}

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Matches the clicked view against every registered row; the map key is the row index,
		// which chooses the action.
		for (Map.Entry<Integer, View> entry : clickableViews.entrySet()) {
			if (v == entry.getValue()) {
				switch (entry.getKey()) {
				case 0:
					CommonUtils.openQqChat(v.getContext(),
							contactItems[0][1]);
					break;
				case 1:
					CommonUtils.dialPhone(v.getContext(), contactItems[1][1]);
					break;
				// Copies the row-2 value and reads the clipboard back; a non-empty read shows the
				// success tip, and an empty value shows the failure tip.
				case 2:
					ClipboardManager cmb = (ClipboardManager) getContext()
							.getSystemService(Context.CLIPBOARD_SERVICE);
					cmb.setText(contactItems[2][1]);
					if (!TextUtils.isEmpty(cmb.getText())) {
						ToastUtils.showToast(getContext(), Constants2.DialogStrings.copySuccessTip);
					} else {
						ToastUtils.showToast(getContext(), Constants2.DialogStrings.copyFailedTip);
					}

					break;
				case 3:
					ClipboardManager cmb1 = (ClipboardManager) getContext()
							.getSystemService(Context.CLIPBOARD_SERVICE);
					cmb1.setText(contactItems[3][1]);
					if (!TextUtils.isEmpty(cmb1.getText())) {
						ToastUtils.showToast(getContext(), Constants2.DialogStrings.copySuccessTip);
					} else {
						ToastUtils.showToast(getContext(), Constants2.DialogStrings.copyFailedTip);
					}
					break;
				}
			}
		}
	}

}
