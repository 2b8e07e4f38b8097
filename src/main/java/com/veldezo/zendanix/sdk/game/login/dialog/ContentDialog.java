/*
 * Shows a BackableView inside a fixed 300 by 250 dp white rounded card and closes the dialog from
 * either the view's back control or the system back key. initView sets a transparent outer
 * LinearLayout as the content view, nests a RelativeLayout card of the same size in it, and fills
 * the card with the BackableView.
 */
package com.veldezo.zendanix.sdk.game.login.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.veldezo.zendanix.sdk.base.dialog.BaseDialog;
import com.veldezo.zendanix.sdk.base.util.ViewUtils;
import com.veldezo.zendanix.sdk.game.login.dialog2.BackableView;

public class ContentDialog extends BaseDialog {
	private Context context;

	public ContentDialog(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	protected void initView() {
		LinearLayout linearLayoutAll = new LinearLayout(getContext());

		linearLayoutAll.setBackgroundColor(Color.TRANSPARENT);
		android.widget.LinearLayout.LayoutParams linearLayoutParamsAll = new android.widget.LinearLayout.LayoutParams(
				ViewUtils.getDip(getContext(), 300),
				ViewUtils.getDip(getContext(), 250));
		linearLayoutAll.setOrientation(LinearLayout.HORIZONTAL);
		linearLayoutAll.setGravity(Gravity.CENTER);
		linearLayoutAll.setLayoutParams(linearLayoutParamsAll);
		setContentView(linearLayoutAll);

		// Built from the constructor's context, while the outer layout above uses getContext().
		relativeLayoutMain = new RelativeLayout(context);
		relativeLayoutMain.setBackground(ViewUtils.createRoundBackground(context, Color.WHITE, 10));

		LinearLayout.LayoutParams relativeLayoutParamsMain = new LinearLayout.LayoutParams(
				ViewUtils.getDip(getContext(), 300),
				ViewUtils.getDip(getContext(), 250));
		relativeLayoutMain.setGravity(Gravity.CENTER);
		relativeLayoutMain.setLayoutParams(relativeLayoutParamsMain);
		linearLayoutAll.addView(relativeLayoutMain);

		// The back listener dismisses the dialog just as onBackPressed does, so both ways out
		// behave the same.
		contentView = new BackableView(context);
		contentView.setOnBackClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		RelativeLayout.LayoutParams relativeLayoutParamsChangeLogin = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		// MATCH_PARENT makes the view fill the whole 300 by 250 dp card.
		relativeLayoutMain.addView(contentView, relativeLayoutParamsChangeLogin);

	}

	private BackableView contentView;

	@Override
	public void onBackPressed() {
		dismiss();
	}

	private RelativeLayout relativeLayoutMain;

}
