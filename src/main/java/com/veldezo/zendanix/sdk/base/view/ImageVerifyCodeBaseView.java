/*
 * Base for image verification code views: subclasses supply the ImageView that shows the code
 * picture and the text the user typed, while this class fetches the picture. resetImageVerifyCode
 * stores phone and service in protected fields so subclasses can refresh with the same values
 * later, then sends a request whose result is decoded into the subclass's image. setSessionId and
 * setCoreUser only affect requests made after they are called.
 */
package com.veldezo.zendanix.sdk.base.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.veldezo.zendanix.sdk.base.cmd.CommonParams;
import com.veldezo.zendanix.sdk.base.cmd.ResponseCmdGetVerifyCode;
import com.veldezo.zendanix.sdk.base.net.ResponseCallback;
import com.veldezo.zendanix.sdk.base.util.BitmapUtils;
import com.veldezo.zendanix.sdk.base.util.CommonUtils;
import com.veldezo.zendanix.sdk.base.util.ToastUtils;

/**
 * 图形验证码界面
 */
public abstract class ImageVerifyCodeBaseView extends RelativeLayout {
	/**
	 * Last phone and service given to resetImageVerifyCode; null before the first call.
	 */
	protected String phone, service;
	protected String coreUser;
	protected String sessionId;

	public ImageVerifyCodeBaseView(Context context) {
		super(context);
	}

	public ImageVerifyCodeBaseView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ImageVerifyCodeBaseView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Returns the code the user entered, as typed, for the caller to check.
	 */
	public abstract String getCode();

	protected abstract ImageView getImageView();

	public void resetImageVerifyCode(String phone, String service) {
		this.phone = phone;
		this.service = service;
		ResponseCmdGetVerifyCode.Params params = new ResponseCmdGetVerifyCode.Params();
		// Common request fields are copied first; service and the optional values below then
		// overwrite them.
		CommonUtils.copyFields(CommonParams.create(getContext()), params);
		params.service = service;
		// Empty or null optional values leave whatever the common params already held.
		if (!TextUtils.isEmpty(coreUser)) {
			params.coreUser = coreUser;
		}
		if (!TextUtils.isEmpty(sessionId)) {
			params.sessionId = sessionId;
		}
		if (!TextUtils.isEmpty(phone)) {
			params.phone = phone;
		}

		ResponseCmdGetVerifyCode cmd = new ResponseCmdGetVerifyCode();
		cmd.execute(getContext(), params, new ResponseCallback<String>() {
			@Override
			public void onFailure(int requestCode, String desc, String detail) {
				// Failure only shows the description as a toast; the current picture stays.
				ToastUtils.showToast(ImageVerifyCodeBaseView.this.getContext(), desc);
			}

			@Override
			public void onSuccess(String result, String data) {
				ImageView imageView = getImageView();
				if (imageView != null && result != null) {
					// Strips the PNG data-URI prefix, then decodes the remaining base64; a null
					// result or missing ImageView leaves the old picture in place.
					Bitmap bitmap = BitmapUtils.base64ToBitmap(result.replace("data:image/png;base64,", ""));
					imageView.setImageBitmap(bitmap);
				}
			}
		});
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public void setCoreUser(String coreUser) {
		this.coreUser = coreUser;
	}

}
