package com.veldezo.zendanix.sdk.base.permission;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.base.constant.Constants2;
import com.veldezo.zendanix.sdk.base.util.ChannelUtils;

import mobi.zendanix.sdk.util.MetricUtil;

/**
 * Explains why permissions are needed before the system prompt. Its only button dismisses it and
 * starts RequestPermissionActivity with the same array.
 */
public class PermissionRationaleDialog extends Dialog {
	private Context context;

	private String[] permissions;

	public PermissionRationaleDialog(Context context, String[] permissions) {
		super(context);
		this.context = context;

		this.permissions = permissions;

		initDialog();
		initView(context);
	}

	/**
	 * The array travels as a string-array extra and is read back under the same key in
	 * RequestPermissionActivity.onCreate.
	 */
	private void startPermissionRequest() {
		Intent intent = new Intent(context, RequestPermissionActivity.class);
		intent.putExtra(Constants2.IntentExtras.EXTRA_PERMISSIONS, permissions);
		ChannelUtils.startActivitySafely(context, intent);
	}

	private void initDialog() {
		Window window = getWindow();
		if (window == null) {
			return;
		}

		// -2 is WRAP_CONTENT.
		window.setLayout(-2, -2);// 设置窗口的大小

		window.setBackgroundDrawableResource(android.R.color.transparent);

		// 1 is Window.FEATURE_NO_TITLE. It must be requested before initView sets the content.
		window.requestFeature(1);

		// 17 is Gravity.CENTER.
		window.setGravity(Gravity.CENTER);

		WindowManager.LayoutParams lp = window.getAttributes();
		// 0x400 is FLAG_FULLSCREEN. Assignment replaces all other window flags.
		lp.flags = 0x400;

		lp.x = 0;
		lp.y = 0;
		window.setAttributes(lp);

		setCanceledOnTouchOutside(false);
	}

	private void initView(Context context) {
		LinearLayout top = new LinearLayout(context);
		// 1 is LinearLayout.VERTICAL.
		top.setOrientation(LinearLayout.VERTICAL);
		top.setBackgroundColor(Color.WHITE);

		top.setPadding(MetricUtil.getDip(context, 20.0F
		), MetricUtil.getDip(context, 20.0F

		), MetricUtil.getDip(context, 20.0F

		), MetricUtil.getDip(context, 20.0F));

		int width = MetricUtil.getDip(context, 350.0F);

		setContentView(top, new LinearLayout.LayoutParams(width,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		TextView title = new TextView(context);
		title.setTextSize(18.0F);
		title.setText("权限申请");
		title.setTextColor(Color.BLACK);

		// -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		lp.setMargins(0, 0, 0, MetricUtil.getDip(context, 12.0F));
		top.addView(title, lp);

		TextView info = new TextView(context);
		info.setText("本游戏需要下列权限才可正常使用 :");
		info.setTextSize(16.0F);
		info.setTextColor(Color.BLACK);
		lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(0, 0, 0, MetricUtil.getDip(context, 12.0F));
		top.addView(info, lp);

		TextView info1 = new TextView(context);
		info1.setText("- 手机/电话权限 : 防止账号被盗");
		info1.setTextSize(16.0F);
		info1.setTextColor(Color.BLACK);

		top.addView(info1, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		TextView info2 = new TextView(context);
		info2.setText("- 存储权限 : 缓存图片或文件，降低流量消耗");
		info2.setTextSize(16.0F);
		info2.setTextColor(Color.BLACK);

		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		lp2.setMargins(0, 0, 0, MetricUtil.getDip(context, 18.0F));
		top.addView(info2, lp2);

		TextView confirm = new TextView(context);
		lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp2.setMargins(0, 0, MetricUtil.getDip(context, 10.0F), 0);
		confirm.setLayoutParams(lp2);
		// 5 is Gravity.RIGHT, which keeps the button text at the right edge.
		confirm.setGravity(Gravity.RIGHT);

		confirm.setText("我知道了");
		confirm.setTextSize(16.0F);
		confirm.setTextColor(-15421164);
		confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();

				startPermissionRequest();
			}
		});
		top.addView(confirm);
	}
}
