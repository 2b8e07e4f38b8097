package com.veldezo.zendanix.sdk.base.permission;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.widget.LinearLayout;

import com.veldezo.zendanix.sdk.base.activity.BaseActivity;
import com.veldezo.zendanix.sdk.base.constant.Constants2;

/**
 * Invisible host activity. It asks for the permissions passed in its intent and reports the result
 * to the PermissionManager listeners.
 */
public class RequestPermissionActivity extends BaseActivity {
	public static final int REQUEST_PERMISSION_CODE = 999;

	private String[] permissions;

	public void showDeniedDialog() {
		new PermissionDeniedDialog(this, permissions).show();
	}

	/**
	 * Coming back with the same request code re-checks the stored array and ends the flow whether
	 * or not the permissions were granted.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_PERMISSION_CODE) {
			boolean granted = PermissionUtil.checkGranted(permissions, this);

			if (granted) {
				PermissionManager.getInstance().notifyGranted(permissions);
			} else {
				PermissionManager.getInstance().notifyDenied(permissions);
			}

			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		LinearLayout contentView = new LinearLayout(this);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		contentView.setLayoutParams(lp);

		setContentView(contentView);

		Intent intent = getIntent();
		if (intent != null) {
			permissions = intent.getStringArrayExtra(Constants2.IntentExtras.EXTRA_PERMISSIONS);

			ActivityCompat.requestPermissions(this, permissions, REQUEST_PERMISSION_CODE);
		}
	}

	/**
	 * A refusal is not reported here. The denied dialog either reports it or sends the user to
	 * settings.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
			int[] grantResults) {
		if (requestCode == REQUEST_PERMISSION_CODE) {
			boolean granted = PermissionUtil.checkGranted(permissions, this);
			if (granted) {
				PermissionManager.getInstance().notifyGranted(permissions);
				finish();
			} else {
				showDeniedDialog();
			}
		}
	}
}
