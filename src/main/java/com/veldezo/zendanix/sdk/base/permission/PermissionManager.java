package com.veldezo.zendanix.sdk.base.permission;

import java.util.ArrayList;
import java.util.List;

public class PermissionManager {
	/**
	 * volatile lets the double-checked locking in getInstance publish a fully built instance.
	 */
	private volatile static PermissionManager instance;

	private List<PermissionListener> listeners;

	private PermissionManager() {
		listeners = new ArrayList<PermissionListener>();
	}

	public static PermissionManager getInstance() {
		if (instance == null) {
			synchronized (PermissionManager.class) {
				if (instance == null) {
					instance = new PermissionManager();
				}
			}
		}
		return instance;
	}

	/**
	 * Keeps at most one listener per class. A new listener replaces an earlier one of the same
	 * class.
	 */
	public void addListener(PermissionListener permissionListener) {
		removeListener(permissionListener);

		listeners.add(permissionListener);
	}

	public void removeListener(PermissionListener listener) {
		if (listener == null) {
			return;
		}

		for (int i = 0; i < listeners.size(); i++) {
			PermissionListener pl = listeners.get(i);
			if (null == pl)
				continue;

			// Matches on class name, not identity, so any instance of the same class is removed.
			if (pl.getClass().getName().equals(listener.getClass().getName())) {
				listeners.remove(pl);
				break;
			}
		}
	}

	public void notifyGranted(String[] permissions) {
		for (int i = 0, size = listeners.size(); i < size; i++) {
			PermissionListener pl = listeners.get(i);
			if (null == pl)
				continue;

			pl.onGranted(permissions);
		}
	}

	public void notifyDenied(String[] permissions) {
		for (int i = 0, size = listeners.size(); i < size; i++) {
			PermissionListener pl = listeners.get(i);
			if (null == pl)
				continue;

			pl.onDenied(permissions);
		}
	}
}
