/*
 * Screen that fetches an APK download address, downloads the file with progress, and then launches
 * the system package installer. onCreate builds a DownloadProgressLayout, works out the target
 * directory, and starts a CmdDownloadResult request. Its success callback passes the URL to
 * MultiThreadDownloader. The downloader's start, progress and completion callbacks are wrapped in
 * Runnables posted through TaskExecutor, and those Runnables update the bar and the text fields.
 * On completion the install button retries install(), and the later button closes the screen and
 * notifies the login listener with onReset.
 */
package com.veldezo.zendanix.sdk.game.login.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.view.View;

import com.veldezo.zendanix.sdk.base.activity.BaseActivity;
import com.veldezo.zendanix.sdk.base.net.ResponseCallback;
import com.veldezo.zendanix.sdk.base.cmd.CmdDownloadResult;
import com.veldezo.zendanix.sdk.base.constant.Constants2;
import com.veldezo.zendanix.sdk.base.util.DebugLog;
import com.veldezo.zendanix.sdk.base.util.MultiThreadDownloader;
import com.veldezo.zendanix.sdk.base.util.TaskExecutor;
import com.veldezo.zendanix.sdk.base.util.ToastUtils;
import com.veldezo.zendanix.sdk.game.login.LoginManager;
import com.veldezo.zendanix.sdk.game.login.dialog2.DownloadProgressLayout;

import java.io.File;
import java.io.IOException;

public class ProhibitionLoginLoadActivity extends BaseActivity {
    private Context context;
    private DownloadProgressLayout progressLayout;
    /**
     * Filled from the server response in handleResult; it is empty until then.
     */
    private String downloadUrl = "";//apk下载地址
    private String downloadDir = "";//apk安装包下载路径
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context =  this;
        progressLayout = new DownloadProgressLayout(this);
        setContentView(progressLayout);
        // Must run before start(), because the downloader is given downloadDir as soon as the URL
        // arrives.
        downloadDir = getDownloadDir();
        start();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // If reading the login param throws, the exception is only printed and the orientation
            // is left as it was.
            if(LoginManager.getInstance(context).getLoginParam(context).isLandscapeMode){
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            }else{
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void start() {
        startDownload(context);
    }


    public void startDownload(Context context) {
        new CmdDownloadResult().execute(context, null, new ResponseCallback() {
            public void handleResult(CmdDownloadResult.Results results, String result) {
                // A response without data returns silently: no toast, and the progress screen
                // stays in its initial state.
                if (results.data == null) return;
                downloadUrl = results.data.downLoadUrl;
                DebugLog.logDebugInfo("万精游下载地址="+downloadUrl);
                // The file name must match the path install() builds, which is downloadDir +
                // File.separator + "wangjinyou" + ".apk".
                new MultiThreadDownloader().startDownload(downloadDir, "wangjinyou.apk", downloadUrl,
                        new MultiThreadDownloader.DownloadListener2() {
                            @Override
                            public void onStart(final int total) {
                                // Uses the overload with a delay of 0, so the bar's max is set
                                // from total before percentages are computed from it.
                                TaskExecutor.getInstance().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        progressLayout.getProgressBar().setMax(total);
                                    }
                                },0);
                            }

                            @Override
                            public void onProgress(final int now, final int total) {
                                TaskExecutor.getInstance().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        updateProgress(now, total);
                                    }
                                });
                            }

                            @Override
                            public void onComplete(final int total) {
                                TaskExecutor.getInstance().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        onDownloadComplete(total);
                                    }
                                });
                            }

                            @Override
                            public void onFailure() {
                                // Unlike the other callbacks, this toast is shown directly and is
                                // not posted through TaskExecutor.
                                ToastUtils.show(context, Constants2.DialogStrings.DOWNLOAD_FAILED);
                            }
                        });
            }

            @Override
            public void onFailure(int errorCode, String msg, String fullInfo) {
                ToastUtils.show(context, Constants2.DialogStrings.DOWNLOAD_FAILED + "：" + msg);
            }

            @Override
            public void onSuccess(Object results, String msg) {
                // Casts the generic result to CmdDownloadResult.Results and hands it to the
                // handleResult helper in this anonymous callback.
                handleResult((CmdDownloadResult.Results) results, msg);
            }
        });
    }

    /**
     * The percentage uses the bar's stored progress and max with integer division; for example,
     * progress 2500000 of max 10000000 gives 250000000 / 10000000 = "25%".
     */
    private void updateProgress(int now, int total) {
        progressLayout.getSizeText().setText(formatSize(now, context)
                + "/" + formatSize(total, context));
        progressLayout.getProgressBar()
                .setProgress(now);//当前下载的大小
        progressLayout
                .getPercentText()
                .setText(
                        progressLayout.getProgressBar().getProgress()
                                * 100
                                / progressLayout.getProgressBar().getMax()
                                + "%");
    }


    /**
     * 文件的大小
     *
     * @param now
     * @param context
     * @return
     */
    public String formatSize(long now, Context context) {
        // Turns a byte count into a short, readable size string in the context's locale, and these
        // strings fill the "now/total" label.
        return android.text.format.Formatter.formatFileSize(context, now);
    }

    /**
     * Uses external storage when it is mounted, and otherwise a folder under the app's
     * /data/data/<package> directory.
     */
    private String getDownloadDir() {
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            return Environment.getExternalStorageDirectory().toString()
                    + "/shoumengsdk/wangjinyou";
        } else {
            return "/data/data/" + getPackageName() + "/shoumengsdk/wangjinyou";
        }


    }


    /**
     * Fills the screen as a finished download: the size label shows total/total, the percentage is
     * max * 100 / max = "100%", and the cancel button gives way to the complete layout. install()
     * is launched at once, and the buttons allow a second try or leaving the screen.
     */
    private void onDownloadComplete(final int total) {
        ToastUtils.show(context, Constants2.DialogStrings.DOWNLOAD_DONE_INSTALLING);
        progressLayout
                .getSizeText()
                .setText(formatSize(total, context)
                        + "/" + formatSize(total, context));
        progressLayout
                .getPercentText()
                .setText(progressLayout.getProgressBar().getMax() * 100
                        / progressLayout.getProgressBar().getMax()
                        + "%");
        progressLayout.getProgressBar().setProgress(total);
        progressLayout.getCancelButton().setVisibility(View.GONE);
        progressLayout.getCompleteLayout().setVisibility(View.VISIBLE);
        install();
        progressLayout.getInstallButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                install();
            }
        });
        progressLayout.getLaterButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    ((Activity)context).finish();
                    if(LoginManager.getInstance(context).gameSDKLoginListener != null){
                        LoginManager.getInstance(context).gameSDKLoginListener.onReset();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    DebugLog.logError(e);
                }
            }
        });
    }

    private void install(){
        File file = new File(downloadDir + File.separator
                + "wangjinyou" + ".apk");
        String command = "chmod 777" + " " + file;
        Runtime runtime = Runtime.getRuntime();
        try {
            // An IOException from exec is only printed, and the install intent is still launched.
            runtime.exec(command);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        // From Android N onward a content URI from FileProvider is used.
        // FileProvider.getUriForFile throws IllegalArgumentException unless a provider with the
        // authority <package>.zendanix.fileprovider covers this path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, getPackageName() + ".zendanix.fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件
        } else {
            uri = Uri.fromFile(file);
        }
        // The package-archive MIME type makes ACTION_VIEW open the system installer for the file.
        intent.setDataAndType(uri,
                "application/vnd.android.package-archive");
        startActivity(intent);
    }
}
