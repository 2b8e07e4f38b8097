/*
 * Downloads an APK from the URL in the start intent through the system DownloadManager, and
 * launches the package installer once that download completes. onStartCommand reads the URL and
 * picks a timestamp-based file name. It then replaces any earlier completion receiver and calls
 * enqueueDownload, which stores the new download id. The receiver is registered before the
 * enqueue, so the completion broadcast cannot arrive before anything is listening. The url,
 * fileName, downloadManager and downloadId fields are shared across these steps and overwritten on
 * each start, so only the latest request leads to an install.
 */
package com.veldezo.zendanix.sdk.base.service;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.support.v4.content.FileProvider;

import com.veldezo.zendanix.sdk.base.util.DebugLog;
import com.veldezo.zendanix.sdk.base.util.ToastUtils;

import java.io.File;

public class DownloadService extends Service {

	private String url;
	/**
	 * Replaced on every start command. enqueueDownload and the receiver must both read the same
	 * value to find the file.
	 */
	private String fileName = "wjy.apk";

	private DownloadManager downloadManager;
	/**
	 * Returned by enqueue. The receiver ignores completion broadcasts carrying any other id, such
	 * as other apps' downloads.
	 */
	private long downloadId;

	private BroadcastReceiver receiver;

	private void installApk(Context context, String path) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		File file = new File(path);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Uri uri;
		if (Build.VERSION.SDK_INT >= 24) {
			uri = FileProvider.getUriForFile(DownloadService.this, context
					.getPackageName() + ".zendanix.fileprovider", file);
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		} else {
			uri = Uri.fromFile(file);
		}

		intent.setDataAndType(uri, "application/vnd.android.package-archive");
		startActivity(intent);
	}

	private void enqueueDownload() {
		downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);

		DownloadManager.Request request = new DownloadManager.Request(
				Uri.parse(url));
		request.setMimeType("application/vnd.android.package-archive");

		try {

			// The branch must mirror the one in the receiver, which rebuilds the path from the
			// same targetSdkVersion test and fileName.
			if (getApplicationInfo().targetSdkVersion >= 19) {
				request.setDestinationInExternalFilesDir(this, null, fileName);
			} else {
				request.setDestinationInExternalPublicDir(
						Environment.DIRECTORY_DOWNLOADS, fileName);
			}

		} catch (Exception e) {
			// If setting the destination throws, the exception is only printed and the request is
			// still enqueued.
			e.printStackTrace();
		}
		downloadId = downloadManager.enqueue(request);
	}

	@Override
	public IBinder onBind(Intent intent) {
		// The service is start-only. Returning null means clients cannot bind to it.
		return null;
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		url = intent.getStringExtra("url");

		// The file name is whole seconds plus ".apk". For example, a clock reading of 5000123 ms
		// gives "5000.apk".
		fileName = String.valueOf(System.currentTimeMillis() / 1000) + ".apk";
		DebugLog.toLog(url + " - " + fileName);
		// Unregistering the previous receiver keeps repeated starts from stacking receivers. The
		// earlier download's completion is then no longer handled.
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
		receiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				// The id defaults to -1 when the extra is missing. That never matches a real
				// enqueue id.
				long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
				Cursor cursor = downloadManager.query(new DownloadManager.Query().setFilterById(id));
				// The download counts as successful only if the query returns a row whose status
				// column equals STATUS_SUCCESSFUL. Failed or unknown ids give false.
				boolean successful = cursor != null && cursor.moveToFirst() && cursor.getInt(cursor
						.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL;
				if (cursor != null) {
					cursor.close();
				}
				if (id != downloadId || !successful) {
					return;
				}

				ToastUtils.show(getApplicationContext(), "下载完成");

				String destPath = "";
				try {
					if (getApplicationInfo().targetSdkVersion >= 19) {
						destPath = getExternalFilesDir(null).getAbsolutePath()
								+ File.separator + fileName;
					} else {
						destPath = Environment.getExternalStorageDirectory()
								+ File.separator
								+ Environment.DIRECTORY_DOWNLOADS
								+ File.separator + fileName;
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

				File apkFile = new File(destPath);
				// Readable by everyone, with write cleared for all and then re-granted to the
				// owner only, so the installer can read the file.
				apkFile.setReadable(true, false);
				apkFile.setWritable(false, false);
				apkFile.setWritable(true, true);
				installApk(context, destPath);
			}
		};
		registerReceiver(receiver, new IntentFilter(
				DownloadManager.ACTION_DOWNLOAD_COMPLETE));

		enqueueDownload();
		// If the process is killed, the system restarts the service with the same intent. This
		// reruns onStartCommand, which picks a fresh file name and enqueues the download again.
		return START_REDELIVER_INTENT;
	}

}
