package com.veldezo.zendanix.sdk.base.permission;

/**
 * Receives the outcome of a request. Both callbacks get the requested permission array.
 */
public interface PermissionListener {

	void onGranted(String[] permissions);

	void onDenied(String[] permissions);
}
