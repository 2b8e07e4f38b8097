/*
 * Presents a StoragePermissionView in a 300 by 250 dp white rounded card that the back key cannot
 * close. When the view's permission control is tapped, the dialog checks WRITE_EXTERNAL_STORAGE.
 * If it is granted, the dialog dismisses and then calls the ConfirmListener; otherwise it shows a
 * StoragePermissionDialog and stays open. Closing from the view dismisses and then forwards to the
 * ViewCloseCallback set by the caller.
 */
package com.veldezo.zendanix.sdk.game.login.dialog;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.support.v4.app.ActivityCompat;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.veldezo.zendanix.sdk.base.dialog.BaseDialog;
import com.veldezo.zendanix.sdk.base.share.ViewCloseCallback;
import com.veldezo.zendanix.sdk.base.util.ViewUtils;
import com.veldezo.zendanix.sdk.game.login.dialog2.StoragePermissionView;

public class StoragePermissionDialog2 extends BaseDialog {

	public StoragePermissionDialog2(Activity activity) {
		super(activity);
		this.activity = activity;
	}

	private Activity activity;

	/**
	 * Read only when the permission control is tapped, so it may be set before or after show();
	 * with no listener the dialog just closes without notice.
	 */
	public void setListener(ConfirmListener listener) {
		this.listener = listener;
	}

	@Override
	protected void initView() {
		LinearLayout linearLayoutAll = new LinearLayout(activity);

		linearLayoutAll.setBackgroundColor(Color.TRANSPARENT);
		android.widget.LinearLayout.LayoutParams linearLayoutParamsAll = new android.widget.LinearLayout.LayoutParams(
				ViewUtils.getDip(activity, 300), ViewUtils.getDip(activity, 250));
		linearLayoutAll.setOrientation(LinearLayout.HORIZONTAL);
		linearLayoutAll.setGravity(Gravity.CENTER);
		linearLayoutAll.setLayoutParams(linearLayoutParamsAll);
		setContentView(linearLayoutAll);

		RelativeLayout relativeLayoutMain = new RelativeLayout(activity);
		relativeLayoutMain.setBackground(ViewUtils.createRoundBackground(activity, Color.WHITE, 10));

		ViewGroup.LayoutParams relativeLayoutParamsMain = new ViewGroup.LayoutParams(ViewUtils.getDip(activity, 300),
				ViewUtils.getDip(activity, 250));
		relativeLayoutMain.setGravity(Gravity.CENTER);
		relativeLayoutMain.setLayoutParams(relativeLayoutParamsMain);
		linearLayoutAll.addView(relativeLayoutMain);

		permissionView = new StoragePermissionView(activity);
		permissionView.setViewCloseCallback(new ViewCloseCallback() {

			@Override
			public void onClose() {
				StoragePermissionDialog2.this.dismiss();
				// dismiss() is called before the caller's callback runs.
				if (viewCloseCallback != null) {
					viewCloseCallback.onClose();
				}
			}
		});
		permissionView.setPermissionClickListener(new StoragePermissionView.PermissionClickListener() {
			@Override
			public void onClick() {
				// Checked on every tap, so a permission granted between taps is picked up on the
				// next one.
				if (ActivityCompat.checkSelfPermission(activity,
						Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
					dismiss();
					if (listener != null) {
						listener.onConfirm();
					}
				} else {
					// A new StoragePermissionDialog is created on each tap that finds the
					// permission missing, while this dialog stays open beneath it.
					new StoragePermissionDialog(activity).show();
				}
			}
		});

		RelativeLayout.LayoutParams relativeLayoutParamsChangeLogin = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		relativeLayoutMain.addView(permissionView, relativeLayoutParamsChangeLogin);
	}

	private StoragePermissionView permissionView;

	@Override
	public void onBackPressed() {
		// 禁止直接返回
	}

	private ViewCloseCallback viewCloseCallback;

	public void setViewCloseCallback(ViewCloseCallback callback) {
		this.viewCloseCallback = callback;
	}

	/**
	 * Called after the dialog is dismissed, once storage permission is confirmed as granted.
	 */
	public interface ConfirmListener {
		void onConfirm();
	}

	private ConfirmListener listener;

}
