/*
 * Shows a single ad image with a close button inside a transparent dialog, using a landscape or
 * portrait layout chosen from the LoginManager login parameters. The image is the supplied bitmap
 * or, without one, a bundled fallback drawable. Tapping the image routes by ad type when jumpType
 * is 2 and otherwise opens the link, or the guide home when the link is empty. The close button
 * runs only the listener set through setOnClickListener.
 */
package com.veldezo.zendanix.sdk.game.login.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.veldezo.zendanix.sdk.base.dialog.BaseDialog;
import com.veldezo.zendanix.sdk.base.util.ChannelUtils;
import com.veldezo.zendanix.sdk.base.util.ViewUtils;
import com.veldezo.zendanix.sdk.game.login.LoginManager;
import com.veldezo.zendanix.sdk.wjy.WjyLauncher;

public class AdDialog extends BaseDialog implements View.OnClickListener {

	public AdDialog(Context context) {
		super(context);
		// With a plain Context, activity stays null and the fields keep their defaults: type 5,
		// jumpType 1 and an empty link.
		if (context instanceof Activity) {
			this.activity = (Activity) context;
		}
	}

	/**
	 * Read when the layout is built, so a listener set after the layout exists is not attached to
	 * the close button.
	 */
	private View.OnClickListener closeListener;// 关闭对话框按钮。
	private Activity activity;

	private ImageView ivClose;// 关闭按钮

	private ImageView adImage;// 广告图片

	public int type = 5; // 广告类型
	public int jumpType = 1; // 为 2 时按广告类型跳转
	public String link = ""; // 跳转地址
	public Bitmap bitmap = null;

	private String source;// 来源

	public AdDialog(Activity activity, int type, int jumpType, String link,
			Bitmap bitmap, String baType) {
		super(activity);
		this.activity = activity;
		this.type = type;
		this.jumpType = jumpType;
		this.link = link;
		this.bitmap = bitmap;
		this.source = baType;
	}

	public void setOnClickListener(View.OnClickListener listener) {
		this.closeListener = listener;
	}

	@Override
	protected void initView() {
		LinearLayout dialogLayout = new LinearLayout(activity);
		dialogLayout.setBackgroundColor(Color.TRANSPARENT);

		LinearLayout.LayoutParams rParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		dialogLayout.setOrientation(LinearLayout.HORIZONTAL);
		dialogLayout.setGravity(Gravity.CENTER);
		dialogLayout.setLayoutParams(rParams);
		setContentView(dialogLayout);

		View view = null;
		// Only one of the two layouts is built, so the shared image id 0x2 is unique within the
		// dialog.
		if (LoginManager.getInstance(getContext()).getLoginParam(activity).isLandscapeMode)//横屏
		{
			view = buildLandscapeLayout();
		} else {
			view = buildPortraitLayout();
		}
		dialogLayout.addView(view);
	}

	/**
	 * 横屏广告的布局
	 */
	private View buildLandscapeLayout() {
		// Landscape places a 330x280 image in a 450x300 box, with a 70x34 close button to the
		// right of the image and aligned to its top.
		RelativeLayout rl = new RelativeLayout(activity);
		rl.setLayoutParams(new LinearLayout.LayoutParams(ViewUtils.getDip(
				activity, 450), ViewUtils.getDip(activity, 300)));
		rl.setBackgroundColor(Color.TRANSPARENT);

		adImage = new ImageView(activity);
		adImage.setId(0x2);
		LayoutParams curParams = new LayoutParams(ViewUtils.getDip(activity,
				330), ViewUtils.getDip(activity, 280));
		curParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		adImage.setLayoutParams(curParams);
		adImage.setOnClickListener(this);
		// A failure to set either image is only printed and leaves the image view empty.
		try {
			if (bitmap != null)
				adImage.setImageBitmap(bitmap);
			else
				adImage.setImageDrawable(ViewUtils
						.loadDrawable("text_ad.jpg"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		rl.addView(adImage);

		ivClose = new ImageView(activity);
		LayoutParams ivParams = new LayoutParams(
				ViewUtils.getDip(activity, 70), ViewUtils.getDip(activity, 34));
		ivParams.addRule(RelativeLayout.RIGHT_OF, 0x2);
		ivParams.addRule(RelativeLayout.ALIGN_TOP, 0x2);
		ivClose.setLayoutParams(ivParams);
		ivClose.setImageDrawable(ViewUtils
				.loadDrawable("zendanix_ad_close_lan.png"));
		ivClose.setOnClickListener(closeListener);
		ivClose.setContentDescription("dialog-image-close");
		rl.addView(ivClose);
		return rl;
	}

	/**
	 * 竖屏广告的布局
	 */
	private View buildPortraitLayout() {
		// Portrait places the same 330x280 image in a 330x402 box, with a 34x70 close button above
		// the image and aligned to its right edge.
		RelativeLayout rl = new RelativeLayout(activity);
		rl.setLayoutParams(new LinearLayout.LayoutParams(ViewUtils.getDip(
				activity, 330), ViewUtils.getDip(activity, 402)));
		rl.setBackgroundColor(Color.TRANSPARENT);

		adImage = new ImageView(activity);
		adImage.setId(0x2);
		LayoutParams curParams = new LayoutParams(ViewUtils.getDip(activity,
				330), ViewUtils.getDip(activity, 280));
		curParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		adImage.setLayoutParams(curParams);
		adImage.setOnClickListener(this);
		try {
			if (bitmap != null)
				adImage.setImageBitmap(bitmap);
			else
				adImage.setImageDrawable(ViewUtils
						.loadDrawable("text_ad.jpg"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		rl.addView(adImage);

		ivClose = new ImageView(activity);
		LayoutParams ivParams = new LayoutParams(
				ViewUtils.getDip(activity, 34), ViewUtils.getDip(activity, 70));
		ivParams.addRule(RelativeLayout.ALIGN_RIGHT, 0x2);
		ivParams.addRule(RelativeLayout.ABOVE, 0x2);
		ivClose.setLayoutParams(ivParams);
		ivClose.setImageDrawable(ViewUtils
				.loadDrawable("zendanix_ad_close_por.png"));
		ivClose.setOnClickListener(closeListener);
		ivClose.setContentDescription("dialog-image-close");
		rl.addView(ivClose);
		return rl;
	}

	@Override
	public void onClick(View v) {
		if (v == adImage) {
			// Routing by type only happens when jumpType is 2. Types 1 and 2 need a link that
			// parses as an integer, and type 6 passes the inverse of the landscape flag. Any other
			// combination, such as jumpType 2 with type 3, falls through to openLink.
			if (2 == jumpType) {
				switch (type) {
				case 1:
					WjyLauncher.startWithId(activity, Integer.parseInt(link), 1);
					return;
				case 2:
					WjyLauncher.startWithId(activity, Integer.parseInt(link), 2);
					return;
				case 4:
					WjyLauncher.startWithUrl(activity, link);
					return;
				case 5:
					WjyLauncher.openGuideHome(activity);
					return;
				case 6:
					ChannelUtils.openWebPage(getContext(), source, link, null,
							!LoginManager.getInstance(getContext())
									.getLoginParam(getContext()).isLandscapeMode);
					return;
				default:
					break;
				}
			}
			openLink();
		}
	}

	private void openLink() {
		// An empty or null link opens the guide home, and any exception from that is only printed.
		// Otherwise ChannelUtils receives the link to open or copy.
		if (TextUtils.isEmpty(link)) {
			try {
				WjyLauncher.openGuideHome(activity);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			ChannelUtils.openUrlOrCopy(getContext(), link);
		}
	}
}
