package com.veldezo.zendanix.sdk.base.permission;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.base.constant.Constants2;
import com.veldezo.zendanix.sdk.base.util.CacheHelper;

import mobi.zendanix.sdk.util.MetricUtil;

/**
 * Shown after a refusal. Cancel records the refusal. Without a CancelListener it also reports
 * denial and finishes the host activity.
 */
public class PermissionDeniedDialog extends Dialog {
	private final Activity activity;

	private String[] permissions;

	private CancelListener cancelListener;

	public PermissionDeniedDialog(Activity activity, String[] permissions) {
		super(activity);
		this.activity = activity;

		this.permissions = permissions;

		initDialog();
		initView(activity);
	}

	/**
	 * The dialog is dismissed before the activity finishes, so it is not left on a finishing
	 * window.
	 */
	private void denyAndFinish() {
		dismiss();
		PermissionManager.getInstance().notifyDenied(permissions);
		activity.finish();
	}

	private void initDialog() {
		Window window = getWindow();
		if (window == null) {
			return;
		}

		window.setLayout(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		window.setBackgroundDrawableResource(android.R.color.transparent);
		// requestFeature must run before any content is set. That is why initDialog is called
		// before initView.
		window.requestFeature(Window.FEATURE_NO_TITLE);
		window.setGravity(Gravity.CENTER);

		WindowManager.LayoutParams lp = window.getAttributes();
		// Plain assignment replaces every other window flag instead of adding fullscreen.
		lp.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
		lp.x = 0;
		lp.y = 0;
		window.setAttributes(lp);

		// Only the buttons close the dialog.
		setCanceledOnTouchOutside(false);
		setCancelable(false);
	}

	private void initView(final Context context) {
		LinearLayout top = new LinearLayout(context);
		top.setOrientation(LinearLayout.VERTICAL);
		top.setBackgroundColor(Color.WHITE);

		top.setPadding(MetricUtil.getDip(context, 20.0F),
				MetricUtil.getDip(context, 20.0F), MetricUtil.getDip(context, 20.0F),
				MetricUtil.getDip(context, 20.0F));

		int width = MetricUtil.getDip(context, 350.0F);

		setContentView(top, new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT));

		TextView title = new TextView(context);
		title.setTextSize(18.0F);
		title.setText("提示");
		title.setTextColor(Color.BLACK);

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		lp.setMargins(0, 0, 0, MetricUtil.getDip(context, 12.0F));
		top.addView(title, lp);

		TextView info = new TextView(context);
		info.setGravity(Gravity.CENTER_VERTICAL);
		info.setText("你已选择拒绝获取权限，如果需要更改请前往设置页面中手动更改。");

		info.setTextSize(16.0F);
		info.setTextColor(Color.BLACK);
		lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(0, 0, 0, MetricUtil.getDip(context, 18.0F));
		top.addView(info, lp);

		LinearLayout bottom = new LinearLayout(context);
		bottom.setOrientation(LinearLayout.HORIZONTAL);
		bottom.setGravity(Gravity.RIGHT);
		top.addView(bottom, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		TextView cancel = new TextView(context);
		cancel.setGravity(Gravity.CENTER);
		cancel.setText("取消");
		cancel.setTextSize(16.0F);
		cancel.setTextColor(Color.GRAY);

		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The refusal is stored before the branch, so it is saved whether or not a
				// CancelListener is set.
				CacheHelper.putCacheString(context, Constants2.PrefKeys.permissionDeniedKey, "true");
				// With a CancelListener the caller owns the follow-up. Nothing is reported and the
				// activity stays open.
				if (cancelListener != null) {
					dismiss();
					cancelListener.onCancel();
				} else {
					denyAndFinish();
				}
			}
		});

		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, MetricUtil.getDip(context, 20.0F));

		bottom.addView(cancel, lp2);

		TextView use = new TextView(context);
		use.setGravity(Gravity.CENTER);
		use.setText("更改设置");
		use.setTextSize(16.0F);
		use.setTextColor(-15421164);
		use.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opening settings reports nothing and does not finish the activity.
				dismiss();
				PermissionUtil.openAppSettings(activity);
			}
		});

		lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				MetricUtil.getDip(context, 20.0F));
		lp2.setMargins(MetricUtil.getDip(context, 30.0F), 0, MetricUtil.getDip(context, 10.0F), 0);
		bottom.addView(use, lp2);
	}

	public void setCancelListener(CancelListener cancelListener) {
		this.cancelListener = cancelListener;
	}

	public interface CancelListener {
		void onCancel();
	}
}
