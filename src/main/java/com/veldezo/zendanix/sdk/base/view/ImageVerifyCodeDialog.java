/*
 * Dialog that hosts an ImageVerifyCodeLayout inside a white rounded card on a transparent
 * background, both sized by ViewUtils.getDip(240) by getDip(150). initView builds the card and the
 * inner layout, passing phone, service and button text through, and wires the layout's close
 * callback to hide it and dismiss the dialog. Each show makes the inner layout visible again and
 * asks it to reload the verification picture. Back presses and, through setDismissOutside, touches
 * outside dismiss the dialog.
 */
package com.veldezo.zendanix.sdk.base.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.veldezo.zendanix.sdk.base.constant.Constants2;
import com.veldezo.zendanix.sdk.base.dialog.BaseDialog;
import com.veldezo.zendanix.sdk.base.share.ViewCloseCallback;
import com.veldezo.zendanix.sdk.base.util.ViewUtils;

/**
 * 硬编码图形输入验证码对话视图
 */
public class ImageVerifyCodeDialog extends BaseDialog {
	private String phoneNumber;
	private String service;
	private String btnString;
	private RelativeLayout relativeLayoutMain;
	private Context context;
	private ImageVerifyCodeLayout imageVerifyCodeLayout;
	private VerifyImageCodeListener verifyImageCodeListener;

	/**
	 * Receives the code the user entered once the inner layout reports it.
	 */
	public interface VerifyImageCodeListener {
		void verify(String code);
	}

	public ImageVerifyCodeDialog(Context context, String phoneNub, String service) {
		super(context);
		this.context = context;
		this.phoneNumber = phoneNub;
		this.service = service;
		// Without a button text argument the button uses the standard send-SMS string.
		this.btnString = Constants2.DialogStrings.SEND_SMS;
	}

	public ImageVerifyCodeDialog(Context context, String phoneNub, String service,String btnString) {
		super(context);
		this.context = context;
		this.phoneNumber = phoneNub;
		this.service = service;
		this.btnString = btnString;
	}

	@Override
	protected void initView() {
		LinearLayout linearLayout = new LinearLayout(getContext());
		linearLayout.setBackgroundColor(Color.TRANSPARENT);
		LinearLayout.LayoutParams imageVerifyParams = new LinearLayout.LayoutParams(
				ViewUtils.getDip(context, 240), ViewUtils.getDip(context,150));
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		linearLayout.setGravity(Gravity.CENTER);
		linearLayout.setLayoutParams(imageVerifyParams);
		setContentView(linearLayout);

		relativeLayoutMain = new RelativeLayout(context);
		ViewGroup.LayoutParams relativeLayoutVGP = new ViewGroup.LayoutParams(
				ViewUtils.getDip(context, 240), ViewUtils.getDip(context,150));

		relativeLayoutMain.setBackground(ViewUtils.createRoundBackground(context, Color.WHITE, 10));
		relativeLayoutMain.setGravity(Gravity.CENTER);
		relativeLayoutMain.setLayoutParams(relativeLayoutVGP);

		linearLayout.addView(relativeLayoutMain);

		imageVerifyCodeLayout = new ImageVerifyCodeLayout(context, phoneNumber,service,btnString);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		// Closing the inner layout hides it and dismisses the dialog.
		imageVerifyCodeLayout.setViewCloseCallback(new ViewCloseCallback() {
			@Override
			public void onClose() {
				// Hiding before dismissing is undone by show, which makes the layout visible
				// again.
				imageVerifyCodeLayout.setVisibility(View.GONE);
				ImageVerifyCodeDialog.this.dismiss();
			}
		});
		// Hands over the listener value current when initView runs; a later
		// setVerifyImageCodeListener only updates this dialog's field.
		imageVerifyCodeLayout.setVerifyImageCodeListener(verifyImageCodeListener);
		relativeLayoutMain.addView(imageVerifyCodeLayout, layoutParams);
	}

	@Override
	public void onBackPressed() {
		// Back only dismisses; the close callback of the inner layout is not invoked.
		dismiss();
	}

	@Override
	protected boolean setDismissOutside() {
		return true;
	}

	public void setVerifyImageCodeListener(VerifyImageCodeListener verifyImageCodeListener) {
		this.verifyImageCodeListener = verifyImageCodeListener;
	}

	@Override
	public void show() {
		super.show();
		// Skipped while initView has not created the inner layout; otherwise each show loads a
		// fresh picture.
		if(imageVerifyCodeLayout != null) {
			imageVerifyCodeLayout.setVisibility(View.VISIBLE);
			imageVerifyCodeLayout.resetImageVerifyCode();
		}
	}
}
