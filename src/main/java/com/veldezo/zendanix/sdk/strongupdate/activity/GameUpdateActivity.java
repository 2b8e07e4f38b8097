/*
 * Shows a full-screen update dialog that downloads a new APK and hands it to the installer.
 * onCreate picks the first screen: a prompt, or, when a finished download is already on disk, the
 * progress screen with an install button. From there the buttons, the network receiver and
 * download callbacks on downloadHandler move through checkToDownload, startDownload,
 * onDownloadComplete or handleDownloadError. The flags downloading, dialogShowing, completeHandled
 * and errorHandled are shared across these paths and decide which callbacks and network changes
 * are acted on.
 */
package com.veldezo.zendanix.sdk.strongupdate.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldezo.entity.SDKInitInfo;
import com.veldezo.zendanix.sdk.base.activity.BaseActivity;
import com.veldezo.zendanix.sdk.base.constant.Constants2.DialogStrings;
import com.veldezo.zendanix.sdk.base.constant.Constants2.IntentExtras;
import com.veldezo.zendanix.sdk.base.share.SdkThemeColors;
import com.veldezo.zendanix.sdk.base.util.DebugLog;
import com.veldezo.zendanix.sdk.base.util.DeviceUtils;
import com.veldezo.zendanix.sdk.base.util.ToastUtils;
import com.veldezo.zendanix.sdk.base.util.ViewUtils;
import com.veldezo.zendanix.sdk.strongupdate.download.DownloadConfig;
import com.veldezo.zendanix.sdk.strongupdate.download.DownloadInfo;
import com.veldezo.zendanix.sdk.strongupdate.download.DownloadManager2;
import com.veldezo.zendanix.sdk.strongupdate.download.NetworkBroadcastReceiver;
import com.veldezo.zendanix.sdk.strongupdate.install.ApkInstaller;
import com.veldezo.zendanix.sdk.strongupdate.view.ProgressView2;
import com.veldezo.zendanix.sdk.strongupdate.view.PromptView;

import java.io.File;
import java.text.DecimalFormat;

/**
 * The activity blocks the back key, so the user can leave only through a cancel button, which also
 * asks the host to exit unless the intent's TYPE extra is "2".
 */
public class GameUpdateActivity extends BaseActivity {
    public String TAG = "GameUpdateActivity";

    /**
     * Static, so it must be set through setSdkInitInfo before the activity starts; the cancel
     * buttons skip the host exit callback while it is null.
     */
    private static SDKInitInfo sdkInitInfo;

    private LayoutInflater inflater;
    private Context context;

    private ImageView progressBar;
    private TextView percentView; // represents current download percent
    private Button retryButton;
    private Button actionButton;
    private Button cancelButton;

    private LinearLayout bottomLayout;    // 底部布局，暂停下载后显示
    private TextView titleView;            // top title text view
    private RelativeLayout contentLayout; // content layout,show progress view

    private PromptView promptView;
    private ProgressView2 progressView;
    private RelativeLayout rootLayout;
    private AlertDialog alertDialog;

    private ApkInstaller.InstallCallback installCallback;
    private NetworkBroadcastReceiver networkReceiver;  // handle network state

    private boolean isLandscape; // whether is landscape screen

    private String url = "";// file download from the url
    /**
     * True while the progress screen is shown (set by showProgress, cleared by showPrompt); it
     * filters download callbacks and decides whether network changes restart the download.
     */
    private boolean downloading = false;// downloading current file
    /**
     * Raised while the install-error dialog is open, so onNetworkChanged does not start a download
     * behind it.
     */
    private boolean dialogShowing = false; // 是否有弹框显示

    /**
     * Both flags are cleared in startDownload just before each new task, so each task's completion
     * and error are each handled at most once.
     */
    private boolean completeHandled = false; // 是否已经被处理
    private boolean errorHandled = false; // 是否已经被处理

    /**
     * Receives download callbacks, with a DownloadInfo in msg.obj giving the total and downloaded
     * byte counts.
     */
    private Handler downloadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int code = msg.what;

            final DownloadInfo info = (DownloadInfo) msg.obj;
            long maxProgress = info.getTotalSize();/*总下载大小*/
            long progress = info.getDownloadedSize();/*当前下载大小*/
            // Off the progress screen only code 1001 (wifi reconnect) gets through; progress,
            // completion, errors and 1002 are dropped there.
            if (!downloading && code != 1001) {
                // 不在下载进度界面时只处理wifi重连通知
                DebugLog.toLog("收到下载回调 code=" + code + "，但是不在下载进度界面");
                return;
            }

            switch (code) {
                // Completion cancels the task, fills the bar to the final percent and opens the
                // installer right away.
                case 1: // 下载完成
                    // msg can be received twice
                    if (completeHandled) {
                        return;
                    }
                    completeHandled = true;

                    onDownloadComplete(progress, maxProgress, true);
                    break;
                case 4: // 下载暂停
                    DebugLog.toLog("收到下载暂停");
                    break;
                case 2: // 下载中
                    // Skips callbacks that report zero size or zero bytes so far.
                    if (maxProgress > 0 && progress > 0) {
                        updateProgress(progress, maxProgress, false);
                    }
                    break;
                case 3: // 下载错误
                    // msg can be received twice
                    if (errorHandled) {
                        return;
                    }
                    errorHandled = true;
                    handleDownloadError(code);
                    break;
                // A timeout is treated as a network change rather than an error, so
                // onNetworkChanged decides whether to retry or show the no-network toast.
                case 5: // 连接超时
                    DebugLog.toLog("SOCKET_TIMEOUT_EXCEPTION 连接超时，需要主动重连");
                    onNetworkChanged(code);
                    break;
                // Codes 3 and 6 share errorHandled, so whichever arrives first is the only one
                // handled for the current task.
                case 6: // 下载异常
                    // msg can be received twice
                    if (errorHandled) {
                        return;
                    }
                    errorHandled = true;
                    handleDownloadError(code);
                    break;
                case 1001: // wifi重连
                    DebugLog.toLog("收到wifi重连通知");
                    onNetworkChanged(code);
                    break;
                case 1002: // 非wifi重连
                    DebugLog.toLog("收到非wifi重连通知");
                    onNetworkChanged(code);
                    break;
                default:

                    DebugLog.toLog("收到下载过程 遇到其他情况code=" + code);
                    break;
            }
        }
    };

    /**
     * Stored statically so that a caller can supply it before launching the activity.
     */
    public static void setSdkInitInfo(SDKInitInfo sdkInitInfo) {
        GameUpdateActivity.sdkInitInfo = sdkInitInfo;
    }

    // 屏蔽返回键
    @Override
    public void onBackPressed() {

    }

    /**
     * init view
     *
     * @param context
     */
    private void initView(Context context) {
        // Builds a transparent full-screen container centred around a fixed-size card: 490x270 dp
        // in landscape or 320x470 dp in portrait.
        inflater = LayoutInflater.from(context);

        LinearLayout viewGroup = new LinearLayout(context);
        viewGroup.setOrientation(LinearLayout.VERTICAL);
        viewGroup.setGravity(Gravity.CENTER);
        viewGroup.setBackgroundColor(Color.TRANSPARENT);
        setContentView(viewGroup, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rootLayout = new RelativeLayout(context);
        rootLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        LinearLayout.LayoutParams rlParams;
        if (isLandscape) {
            rlParams = new LinearLayout.LayoutParams(ViewUtils.getDip(context, 490), ViewUtils.getDip(context, 270));
        } else {
            rlParams = new LinearLayout.LayoutParams(ViewUtils.getDip(context, 320), ViewUtils.getDip(context, 470));
        }
        viewGroup.addView(rootLayout, rlParams);

        // Added to rootLayout first, so this white rounded panel sits under the title and content;
        // its 10 dp top margin keeps it clear of the title's rounded top corners.
        LinearLayout titleParent = new LinearLayout(context);
        titleParent.setOrientation(LinearLayout.HORIZONTAL);
        titleParent.setBackground(ViewUtils.createBackground(context, Color.WHITE, 10));
        RelativeLayout.LayoutParams titleParentLp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, // width
                ViewGroup.LayoutParams.MATCH_PARENT); // height
        titleParentLp.setMargins(0, ViewUtils.getDip(context, 10), 0, 0);
        rootLayout.addView(titleParent, titleParentLp);

        titleView = new TextView(context);
        // Only the top two corners are rounded, so the title bar joins the white panel below it
        // cleanly.
        titleView.setBackground(ViewUtils.createBackground(context, SdkThemeColors.getViewBgColor(), 10, 10, 0, 0));
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(18);
        titleView.setTextColor(Color.WHITE);
        titleView.setText("更新提示");

        RelativeLayout.LayoutParams titleLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, // width
                ViewUtils.getDip(context, 38)); // height
        rootLayout.addView(titleView, titleLayoutParams);

        contentLayout = new RelativeLayout(context);
        contentLayout.setGravity(Gravity.CENTER);
        contentLayout.setPadding(
                ViewUtils.getDip(context, 30),
                ViewUtils.getDip(context, 30),
                ViewUtils.getDip(context, 30),
                ViewUtils.getDip(context, 30)
        );
        RelativeLayout.LayoutParams contentLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, // width
                ViewGroup.LayoutParams.MATCH_PARENT); // height
        // The 38 dp top margin matches the title height, so the content starts just below the
        // title bar.
        contentLayoutParams.setMargins(0, ViewUtils.getDip(context, 38), 0, 0);
        rootLayout.addView(contentLayout, contentLayoutParams);
    }

    /**
     * 更新提示
     *
     * @param context
     */
    private void showPrompt(Context context) {
        // Leaving the progress screen makes later download callbacks (except wifi reconnect) be
        // ignored by downloadHandler.
        downloading = false;
        // The prompt is built once and later only made visible again, so its click listeners are
        // attached once.
        if (promptView != null) {
            if (progressView != null) {
                progressView.setVisibility(View.GONE);
            }
            titleView.setText("更新提示");
            promptView.setVisibility(View.VISIBLE);
        } else {
            promptView = new PromptView(context);
            if (isLandscape) {
                promptView.setPadding(
                        ViewUtils.getDip(context, 40),
                        ViewUtils.getDip(context, 20),
                        ViewUtils.getDip(context, 40),
                        0
                );
            } else {
                promptView.setPadding(
                        ViewUtils.getDip(context, 10),
                        ViewUtils.getDip(context, 80),
                        ViewUtils.getDip(context, 10),
                        ViewUtils.getDip(context, 30)
                );
            }
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            contentLayout.addView(promptView, lp);

            // Confirm passes true so that on mobile data the confirmation dialog's start path also
            // opens the progress screen.
            promptView.getConfirmButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    checkToDownload(true);
                }
            });

            promptView.getCancelButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                    Intent intent = getIntent();
                    String type = intent.getStringExtra(IntentExtras.TYPE);
                    // TYPE "2" only closes this screen; any other or missing value also tells the
                    // host to exit with code 0.
                    if (TextUtils.isEmpty(type) || !"2".equals(type)) {
                        if (sdkInitInfo != null) {
                            sdkInitInfo.getSdkListener().onExit(0);
                        }
                    }
                }
            });
        }
    }

    /**
     * 显示下载进度
     */
    private void showProgress() {
        // Set first so the handler accepts download callbacks as soon as the task is added.
        downloading = true;

        // As with the prompt, the progress view is created once; later calls only swap visibility
        // and reset the title.
        if (progressView != null) {
            if (promptView != null) {
                promptView.setVisibility(View.GONE);
            }
            titleView.setText("正在更新");
            progressView.setVisibility(View.VISIBLE);
        } else {
            progressView = new ProgressView2(context);
            if (promptView != null) {
                promptView.setVisibility(View.GONE);
            }
            titleView.setText("正在更新");
            if (isLandscape) {
                progressView.setPadding(
                        ViewUtils.getDip(context, 20),
                        ViewUtils.getDip(context, 30),
                        ViewUtils.getDip(context, 20),
                        0
                );
            } else {
                progressView.setPadding(
                        ViewUtils.getDip(context, 10),
                        ViewUtils.getDip(context, 80),
                        ViewUtils.getDip(context, 10),
                        ViewUtils.getDip(context, 30)
                );
            }
            // The child views are cached in fields here, so methods such as updateProgress,
            // pauseDownload and resetProgress must only run after the first showProgress call.
            contentLayout.addView(progressView);

            progressBar = progressView.getProgressBar();
            percentView = progressView.getPercentView();

            bottomLayout = progressView.getBottomLayout();
            bottomLayout.setVisibility(View.GONE);
            retryButton = progressView.getRetryButton();

            // Retry hides the pause/retry row and shows the action button again;
            // checkToDownload(false) restarts on wifi or asks first on mobile data.
            retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    checkToDownload(false);

                    bottomLayout.setVisibility(View.GONE);
                    actionButton.setVisibility(View.VISIBLE);
                }
            });
            cancelButton = progressView.getCancelButton();

            progressView.getCancelButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                    Intent intent = getIntent();
                    String type = intent.getStringExtra(IntentExtras.TYPE);
                    if (TextUtils.isEmpty(type) || !"2".equals(type)) {
                        // 退出游戏
                        if (sdkInitInfo != null) {
                            sdkInitInfo.getSdkListener().onExit(0);
                        }
                    }
                }
            });
            actionButton = progressView.getActionButton();

            // The button's label doubles as its state: "暂停" pauses, "立即安装" opens the installer,
            // and showDownloadComplete and resetProgress switch between them.
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if ("暂停".equals(actionButton.getText())) {
                        pauseDownload();
                    } else if ("立即安装".equals(actionButton.getText())) {
                        showInstallDialog();
                    }
                }
            });
            // A new progress view always starts in the pause state with the row of retry and
            // cancel buttons hidden.
            actionButton.setText("暂停");
            actionButton.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 下载完成时更新进度并停止下载并弹出安装按钮
     */
    private void onDownloadComplete(long progress, long maxProgress, boolean needInstall) {
        // 取消当前下载
        DownloadManager2.getInstance().cancelTask(url);

        // Cancelling first stops further callbacks for this url before the view shows the final
        // state; needInstall is false when onCreate shows an earlier finished download, so the
        // user must tap install.
        updateProgress(progress, maxProgress, true);
        showDownloadComplete();

        if (needInstall) {
            showInstallDialog();
        }
    }

    private void unregisterNetworkReceiver() {
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
        }
    }

    /**
     * Converts bytes to a whole percent and clip level, e.g. 5,780 of 10,000 bytes gives 57.8 and
     * the text "58%".
     */
    private void updateProgress(long progress, long maxProgress, boolean complete) {
        float percent;
        if (maxProgress == 0) {
            percent = 0;
        } else {
            percent = (float) progress / (float) maxProgress * 100;
        }
        String strPercent = new DecimalFormat("0").format(percent);

        ClipDrawable d = (ClipDrawable) progressBar.getBackground();

        // The cast binds before the multiply, so 57.8 becomes 57 and the level 5700 on
        // ClipDrawable's 0 to 10000 scale, while the text is rounded.
        int level = (int) percent * 100;
        d.setLevel(level);

        percentView.setText(strPercent + "%");
        if (complete) {
            DebugLog.toLog("下载完成：" + strPercent + "%");
        }
    }

    /**
     * show install dialog
     */
    private void showInstallDialog() {
        // The callback is created once and reused for each install attempt.
        if (installCallback == null) {
            installCallback = new ApkInstaller.InstallCallback() {
                @Override
                public void onError(int errorCode, String errorMsg) {
                    // On failure, forceUpdate runs before the error dialog opens, and that dialog
                    // lets the user return to the prompt or download again.
                    ApkInstaller.forceUpdate(GameUpdateActivity.this);
                    showInstallErrorDialog(errorCode, errorMsg);
                }

                @Override
                public void onSuccess() {
                    dialogShowing = false;
                    DebugLog.toLog("成功弹出安装界面");
                }
            };
        }
        // The APK is located from the download url.
        ApkInstaller.installApk(this, url, installCallback);
    }

    /**
     * pause download
     */
    private void pauseDownload() {
        // Pausing cancels the task rather than suspending it; resuming is done by the retry
        // button, which adds a task again.
        DebugLog.toLog("取消下载");
        // 取消当前下载
        DownloadManager2.getInstance().cancelTask(url);

        // The retry and cancel row replaces the action button while paused.
        bottomLayout.setVisibility(View.VISIBLE);
        actionButton.setVisibility(View.GONE);
    }

    /**
     * 显示安装
     */
    private void showDownloadComplete() {
        // Hides the retry row and turns the action button into the install trigger.
        titleView.setText("下载完成");
        bottomLayout.setVisibility(View.GONE);

        actionButton.setVisibility(View.VISIBLE);
        actionButton.setText("立即安装");
    }

    /**
     * hide action
     */
    private void hideActionAndShowContent() {
        // The same view state as a pause, so after an error the retry button is offered.
        actionButton.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.VISIBLE);
    }

    /**
     * reset view after handle exception
     */
    private void resetProgress() {
        // Used before downloading again from the install-error dialog, returning the bar, percent,
        // title and action button to a fresh pause state.
        ClipDrawable d = (ClipDrawable) progressBar.getBackground();
        d.setLevel(0);
        percentView.setText("0%");

        titleView.setText("正在更新");

        // After a reset, the content is shown so the progress and the action button stay visible.
        contentLayout.setVisibility(View.VISIBLE);

        actionButton.setVisibility(View.VISIBLE);
        actionButton.setText("暂停");
    }

    /**
     * register network receiver
     */
    private void registerNetworkReceiver() {
        // Listens for connectivity changes; the receiver is kept in a field so onDestroy can
        // unregister it.
        networkReceiver = new NetworkBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, filter);
    }

    /**
     * show install error dialog
     *
     * @param errorCode
     * @param errorMsg
     */
    private void showInstallErrorDialog(int errorCode, String errorMsg) {
        // Set before building so no network change starts a download while the dialog is up; each
        // button clears it.
        dialogShowing = true;

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(errorMsg);
        builder.setPositiveButton(DialogStrings.positiveText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();

                dialogShowing = false;
                // Going back to the prompt also clears downloading, so later download callbacks
                // are ignored until the user confirms again.
                showPrompt(GameUpdateActivity.this);
            }
        });
        builder.setNegativeButton(DialogStrings.negativeText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();

                dialogShowing = false;
                // Resets the view before checkToDownload(false), which restarts on wifi or asks on
                // mobile data.
                resetProgress();

                checkToDownload(false);
            }
        });

        builder.setCancelable(false);
        // Not shown if the activity is already finishing, because an install failure can arrive
        // while it closes.
        if (!isFinishing()) builder.show();
    }

    /**
     * start download
     */
    private void startDownload() {
        DebugLog.toLog("startDownload()");

        // Decides between installing a file that is already there and adding a download task.
        String target = DownloadConfig.getFilePath(this, url);
        File file = new File(target);

        boolean needDownload = true;
        // A missing file calls forceUpdate before downloading; an existing file is downloaded
        // again when hasNewVersion is set, or resumed while the download code is not 1.
        if (!file.exists()) {
            ApkInstaller.forceUpdate(this);
            DebugLog.toLog("不存在文件，重新下载");
        } else { // 存在文件
            if (DownloadConfig.hasNewVersion) {
                DebugLog.toLog("存在文件，但有新版本，重新下载");
            } else {
                // Code 1 marks a finished download, so the file length is used as both progress
                // and total, showing 100% and opening the installer.
                int downloadCode = ApkInstaller.getDownloadCode(context);
                if (downloadCode == 1) { // 1 表示已下载完成
                    DebugLog.toLog("下载完成的，直接安装");
                    long maxProgress = file.length();
                    onDownloadComplete(maxProgress, maxProgress, true);

                    needDownload = false;
                } else {
                    DebugLog.toLog("下载未完成的，继续下载");
                }
            }
        }

        if (needDownload) {
            DebugLog.toLog("允许添加任务");

            // The flags are cleared here, before addTask, so callbacks from the new task are not
            // swallowed by values left from the previous one.
            completeHandled = false;
            errorHandled = false;
            DownloadManager2.getInstance().addTask(context, url, downloadHandler);
        }
    }

    /**
     * 检查网路
     *
     * @param showDialog 是否显示更新提示框
     */
    private void checkToDownload(boolean showDialog) {
        // 关闭弹框
        if (alertDialog != null && alertDialog.isShowing()) {
            // A pending mobile-data dialog is closed first so a new decision is made for the
            // current network.
            alertDialog.dismiss();
            DebugLog.toLog("checkToDownload 关闭非WIFI下载提示框");
        }

        // Type 0 is no network (toast only), 1 is wifi (show progress if needed, then download),
        // and anything else asks for mobile data.
        int type = DeviceUtils.getNetworkType(context);
        if (type == 0) { // 无网络
            DebugLog.toLog("无网络连接，无法下载");
            ToastUtils.showToast(context, "无网络连接，无法下载");
        } else if (type == 1) { // wifi
            if (!downloading) {
                showProgress();
            }

            startDownload();
        } else { // 移动网络
            // When the progress screen is already shown the dialog must not open it again, so
            // showDialog only applies from the prompt.
            showMobileDataDialog(downloading ? false : showDialog);
        }
    }

    /**
     * show dialog to notice user download using mobile data
     *
     * @param showProgress whether to show progress
     */
    private void showMobileDataDialog(final boolean showProgress) {
        // Only one mobile-data dialog is kept open at a time; the reference is held in alertDialog
        // so other paths can close it.
        if (alertDialog != null && alertDialog.isShowing()) {
            DebugLog.toLog("downloadAlertDialog.isShowing true");
            return;
        }

        // 有下载任务在执行时不弹框
        if (!DownloadManager2.getInstance().isIdle()) {
            // While the manager reports a running task, no dialog is shown.
            DebugLog.toLog("task is running, should not show downloadAlertDialog");
            return;
        }

        // Not cancelable, so the user must pick one of the two buttons.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("当前不是Wi-Fi连接，继续下载？");
        builder.setPositiveButton(DialogStrings.positiveText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        });
        builder.setNegativeButton(DialogStrings.negativeText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                // showProgress is passed in because the dialog can come from the prompt, where the
                // progress view may not exist yet.
                if (showProgress) {
                    showProgress();
                }
                startDownload();
            }
        });

        builder.setCancelable(false);
        alertDialog = builder.show();
    }

    /**
     * 当网络变化时会调用此方法:
     * <p>
     * 1. 当连接wifi且downloading状态继续下载；当没有网络且连接超时时，提示“无网络连接，无法下载”；
     * <p>
     * 2. 当处于移动网络且downloading状态，弹出框提示;
     *
     * @param deviceStatus 下载回调的消息编码
     */
    private void onNetworkChanged(int deviceStatus) {
        // 如果已经出现错误则不重新请求
        if (errorHandled) {
            // After an error the user must use retry, which clears errorHandled in startDownload,
            // before network changes restart anything.
            return;
        }

        if (dialogShowing) {
            return;
        }

        // 如果已经下载完毕，则不再向下执行
        int downloadCode = ApkInstaller.getDownloadCode(context);
        // A finished download must not be restarted by a reconnect.
        if (downloadCode == 1) {
            return;
        }

        // 关闭弹框
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
            DebugLog.toLog("connectedToDownload 关闭非WIFI下载提示框");
        }

        int type = DeviceUtils.getNetworkType(context);
        if (type == 0) { // 无网络
            DebugLog.toLog("无网络连接，无法下载");
            // Without a network, the toast is shown only for a timeout on the progress screen, not
            // for plain connectivity broadcasts.
            if (downloading && deviceStatus == 5) { // 连接超时
                ToastUtils.showToast(this, "无网络连接，无法下载");
            }
        } else if (type == 1) { // wifi
            // On wifi a download restarts only from the progress screen; on mobile data the dialog
            // is shown with false because progress is already visible.
            if (downloading) { // 当前正在下载
                startDownload();
            }
        } else {
            if (downloading) { // 当前正在下载，提示是否用移动网络继续下载
                showMobileDataDialog(false);
            }
        }
    }

    /**
     * 处理下载错误
     * <p>
     * 1. 网络错误；2. 服务器错误
     *
     * @param deviceStatus 错误信息编码
     */
    private void handleDownloadError(int deviceStatus) {
        // Cancelling the task stops further callbacks for it; the view then changes to the paused
        // layout so retry is offered.
        DownloadManager2.getInstance().cancelTask(url);

        // hide action button and show content view
        hideActionAndShowContent();

        String errorMsg = "";
        boolean showToast = true;
        // Code 5 gets a network message, codes 3 and 6 a server message, and any other code only
        // changes the view.
        if (deviceStatus == 5) {
            // 网络错误
            errorMsg = "网络不给力，请检查网络连接";
        } else if (deviceStatus == 6 || deviceStatus == 3) {
            // 服务器错误
            errorMsg = "服务器配置错误，请联系客服";
        } else {
            // 其他情况不提示
            showToast = false;
        }

        if (showToast) {
            DebugLog.toLog(errorMsg);
            ToastUtils.showToast(this, errorMsg);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Orientation and url are read before super.onCreate and the views are built after it, so
        // initView knows which card size to use.
        context = this;

        // The download directory is set on the shared DownloadConfig here, before any getFilePath
        // call on this screen.
        DownloadConfig.downloadDir = "zendanix/" + this.getPackageName() + "/apk";
        // Landscape is used when the IS_LANDSCAPE extra is absent.
        isLandscape = getIntent().getBooleanExtra(IntentExtras.IS_LANDSCAPE, true);
        DebugLog.toLog("isLandscape   =" + isLandscape);
        url = getIntent().getStringExtra(IntentExtras.URL);

        // set landscape or vertical
        try {
            if (isLandscape) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onCreate(savedInstanceState);

        initView(this);
        // 文件不存在、有新版本或未下载完成时显示更新提示
        boolean needShowPrompt;
        // The same file checks as in startDownload choose the first screen, so a finished download
        // skips the prompt.
        String target = DownloadConfig.getFilePath(context, url);
        File file = new File(target);
        if (!file.exists()) {
            needShowPrompt = true;
        } else {
            if (DownloadConfig.hasNewVersion) {
                needShowPrompt = true;
            } else {
                int downloadCode = ApkInstaller.getDownloadCode(context);
                if (downloadCode == 1) {
                    needShowPrompt = false;
                } else {
                    needShowPrompt = true;
                }
            }
        }
        if (needShowPrompt) {
            showPrompt(this);
        } else {
            // 已下载完成，直接显示进度界面和安装按钮
            showProgress();
            // The file length is used as both values so the bar shows 100%, and false waits for
            // the user to tap install.
            long maxProgress = file.length();
            onDownloadComplete(maxProgress, maxProgress, false);
        }
        // Registered last, after the first screen exists.
        registerNetworkReceiver(); // 注册网络监听器
    }

    @Override
    protected void onDestroy() {
        // Any exception from the parent or from unregistering is only printed and logged, so
        // shutdown carries on.
        try {
            DebugLog.toLog(TAG + " ondestroy called");
            super.onDestroy();
            unregisterNetworkReceiver();

            DebugLog.toLog(TAG + " ondestroy called end");
        } catch (Exception e) {
            e.printStackTrace();

            DebugLog.toLog(TAG + " ondestroy Exception");
        }
    }
}
