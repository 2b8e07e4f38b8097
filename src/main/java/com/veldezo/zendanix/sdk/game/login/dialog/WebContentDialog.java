/*
 * Shows a title and an HTML string in a WebView inside a 320x270 dp card, and lets the user
 * long-press an image in the page to save it. An image hit starts downloadImage, which fetches the
 * image URL on a new thread, decodes it to a Bitmap and passes it to saveBitmap. saveBitmap writes
 * a JPEG named after the URL's last path segment. Outcomes come back as toasts posted with
 * activity.runOnUiThread: notifyMediaScanned on success, showSaveFailed on any failure. A save is
 * attempted only when WRITE_EXTERNAL_STORAGE is already granted; otherwise a
 * StoragePermissionDialog opens and nothing is downloaded.
 */
package com.veldezo.zendanix.sdk.game.login.dialog;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.veldezo.zendanix.sdk.base.dialog.BaseDialog;
import com.veldezo.zendanix.sdk.base.util.DebugLog;
import com.veldezo.zendanix.sdk.base.util.ToastUtils;
import com.veldezo.zendanix.sdk.base.util.ViewUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class WebContentDialog extends BaseDialog {

    private String title = "";
    private String info = "";
    private WebView webView;
    /**
     * Held as an Activity, not a plain Context, because the background save path needs
     * runOnUiThread to reach the UI thread.
     */
    private Activity activity;

    public WebContentDialog( Activity activity, String title, String info) {
        super( activity);
        this.activity = activity;
        this.title = title;
        this.info = info;
    }

    /**
     * Called from the download thread, so all work is posted to the UI thread. A non-null file is
     * sent to the media scanner through ACTION_MEDIA_SCANNER_SCAN_FILE and its absolute path is
     * toasted; otherwise the given bitmapPath is shown.
     */
    private  void notifyMediaScanned(final File file, final String bitmapPath) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (file != null) {
                    activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
                            .fromFile(file)));
                    Toast.makeText(activity, "已成功保存到：" + file.getAbsolutePath(), Toast.LENGTH_SHORT).show();
                } else {
                    ToastUtils.showMessage(activity, "已成功保存到：" + bitmapPath);
                }
            }
        });
    }

    private  void saveBitmap(String url, Bitmap bitmap) {
        // The target is the external storage root itself, and mkdir runs only when it does not
        // exist.
        File imageFile = new File(Environment.getExternalStorageDirectory(), "");

        if (!imageFile.exists()) {
            imageFile.mkdir();
        }
        // The file name is the last '/'-separated segment, e.g. "img/pic.png" gives "pic.png".
        // String.split drops trailing empty strings, so "img/pics/" gives "pics". An existing file
        // of that name is overwritten.
        String[] split = url.split("/");
        String fileName = split[split.length - 1];
        File bitmapFile = new File(imageFile, fileName);

        try {
            FileOutputStream fileOutputStream = new FileOutputStream(bitmapFile);
            // The bitmap is re-encoded as JPEG at quality 100 whatever the source format or file
            // extension. Only a true result counts as success; false and an IOException both lead
            // to the same failure toast.
            boolean compressed = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
            if (compressed) {
                notifyMediaScanned(bitmapFile, null);
            } else {
                showSaveFailed("保存过程失败");
            }
        } catch (IOException e) {
            showSaveFailed("保存过程失败");
            e.printStackTrace();
        }
    }

    /**
     * Each long press on an image starts its own plain thread. Fetching, decoding and saveBitmap
     * all run off the UI thread, which is why feedback goes through runOnUiThread.
     */
    private  void downloadImage(final String request) {
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    URL url = new URL(request);
                    URLConnection connection = url.openConnection();
                    // A URL that is not HTTP or HTTPS fails here or earlier in new URL, and the
                    // catch reports it as a download failure.
                    int contentLength = ((HttpURLConnection) connection).getContentLength();
                    connection.connect();
                    InputStream inputStream = connection.getInputStream();
                    // 长度未知时使用默认缓冲区大小
                    BufferedInputStream bis = new BufferedInputStream(inputStream, contentLength > 0 ? contentLength : 8192);
                    // When the length is known the buffer is that size, e.g. 200000 bytes gives a
                    // 200000-byte buffer. decodeStream returns null for undecodable data, and then
                    // nothing is saved and no toast appears.
                    Bitmap bitmap = BitmapFactory.decodeStream(bis);
                    bis.close();
                    inputStream.close();
                    if (bitmap != null) {
                        saveBitmap(request, bitmap);
                    }
                } catch (Exception e) {
                    showSaveFailed("下载失败");
                    e.printStackTrace();
                }
            }
        };
        thread.start();
    }

    /**
     * Safe to call from any thread, since the toast is always posted to the UI thread.
     */
    private  void showSaveFailed(final String msg) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void initView() {
        //内边距
        int padding = ViewUtils.getDip(activity, 5f);

        //根布局
        LinearLayout rootLayout = new LinearLayout(activity);
        rootLayout.setBackgroundColor(Color.TRANSPARENT);
        LayoutParams rootLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rootLayout.setOrientation(LinearLayout.HORIZONTAL);
        rootLayout.setLayoutParams(rootLayoutParams);
        setContentView(rootLayout);

        // A 330x280 dp translucent grey frame centres the 320x270 dp white card, leaving a 5 dp
        // border on each side ((330 - 320) / 2).
        RelativeLayout layout = new RelativeLayout(activity);
        LayoutParams layoutParams = new LayoutParams(ViewUtils.getDip(activity, 330f),
                ViewUtils.getDip(activity, 280f));
        layout.setLayoutParams(layoutParams);
        layout.setBackgroundColor(Color.parseColor("#44EFEFEF"));
        layout.setGravity(Gravity.CENTER);
        rootLayout.addView(layout);
        LinearLayout dialogLayout = new LinearLayout(activity);
        LayoutParams dialogParams = new LayoutParams(
                ViewUtils.getDip(activity, 320f),
                ViewUtils.getDip(activity, 270f));
        dialogLayout.setOrientation(LinearLayout.VERTICAL);
        dialogLayout.setLayoutParams(dialogParams);
        dialogLayout.setGravity(Gravity.CENTER);
        dialogLayout.setBackgroundColor(Color.WHITE);
        layout.addView(dialogLayout);
        RelativeLayout titleRelativeLayout = new RelativeLayout(activity);
        LayoutParams titleLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        // With padding at 5 dp, the title bar gets 15 dp of horizontal padding and 10 dp of
        // vertical padding.
        titleRelativeLayout.setPadding(padding * 3, padding * 2, padding * 3, padding * 2);//padding
        titleRelativeLayout.setLayoutParams(titleLayoutParams);
        dialogLayout.addView(titleRelativeLayout);

        TextView titleView = new TextView(activity);
        titleView.setTextSize(16);
        titleView.getPaint().setFakeBoldText(true);//字体加粗
        titleView.setTextColor(Color.BLACK);
        // This call replaces the 16 sp size set above, so the title renders at 20 dp.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        titleView.setText(title);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        titleView.setPadding(6 * padding, 0, 6 * padding, 0);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleView.setLayoutParams(params);
        titleView.setGravity(Gravity.CENTER);
        titleRelativeLayout.addView(titleView, params);
        RelativeLayout relativeLayout1 = new RelativeLayout(activity);
        RelativeLayout.LayoutParams relativeLayout1LayoutParams = new RelativeLayout.LayoutParams(
                ViewUtils.getDip(activity, 40f), LayoutParams.WRAP_CONTENT);
        // The whole 40 dp wide right-aligned area dismisses on click, not just the 16 dp icon
        // inside it.
        relativeLayout1LayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        relativeLayout1.setLayoutParams(relativeLayout1LayoutParams);
        relativeLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        relativeLayout1.setGravity(Gravity.CENTER_VERTICAL);
        relativeLayout1.setContentDescription("dialog-image-close");
        titleRelativeLayout.addView(relativeLayout1);
        ImageView closeTxt = new ImageView(activity);
        closeTxt.setBackgroundDrawable(ViewUtils.loadDrawable("icon_close_black1.png"));
        RelativeLayout.LayoutParams closeTxtLayoutParams = new RelativeLayout.LayoutParams(
                ViewUtils.getDip(activity, 16f),
                ViewUtils.getDip(activity, 16f));
        closeTxtLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeTxtLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        closeTxtLayoutParams.setMargins(ViewUtils.getDip(activity, 8f),
                ViewUtils.getDip(activity, 6),
                ViewUtils.getDip(activity, 4),
                ViewUtils.getDip(activity, 6));
        closeTxt.setLayoutParams(closeTxtLayoutParams);
        relativeLayout1.addView(closeTxt);
        View juxingView = new View(activity);
        juxingView.setBackground(ViewUtils.loadDrawable("line_ad.png"));

        LayoutParams juxingViewLayoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                ViewUtils.getDip(activity, 2f));
        // The 2 dp divider under the title is inset 20 dp (padding * 4) from each side of the
        // card.
        juxingViewLayoutParams.setMargins(padding * 4, 0, padding * 4, 0);
        juxingView.setLayoutParams(juxingViewLayoutParams);
        dialogLayout.addView(juxingView);
        ScrollView scroll = new ScrollView(activity);
        scroll.setHorizontalFadingEdgeEnabled(false);
        scroll.setOverScrollMode(View.OVER_SCROLL_NEVER);
        LayoutParams scrollParams = new LayoutParams(
                ViewUtils.getDip(activity, 320f),

                0, 1);
        // Height 0 with weight 1 lets the scroll area take the card height left under the title
        // bar and divider.
        scrollParams.setMargins(padding * 3, padding * 2, padding * 3, 0);
        scroll.setPadding(padding * 2, 0, padding, 0);
        scroll.setLayoutParams(scrollParams);
        dialogLayout.addView(scroll);


        webView = new WebView(activity);
        LayoutParams wevViewLayoutParams = new LayoutParams(
                ViewUtils.getDip(activity, 305f),
                ViewUtils.getDip(activity, 235f));
        webView.setLayoutParams(wevViewLayoutParams);
        webView.setPadding(padding * 2, 0, padding, 0);

        // With the wide viewport off and SINGLE_COLUMN layout, the HTML is laid out to the
        // WebView's own 305 dp width instead of a desktop-width page.
        webView.getSettings().setUseWideViewPort(false);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // info is rendered as UTF-8 HTML with a null base URL, so relative image or link paths in
        // it have no page address to resolve against.
        webView.loadDataWithBaseURL(null, info, "text/html", "UTF-8", null);
        scroll.addView(webView);

        // 长按图片时保存到本地
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // getHitTestResult describes the element under the last touch; for image hits,
                // getExtra carries the image URL used for the download.
                WebView.HitTestResult contentLongClick = webView.getHitTestResult();
                int type = contentLongClick.getType();
                DebugLog.toLog("onLongClick  type == " + type);
                // type: WebView.HitTestResult 的类型
                switch (type) {
                    // 5 and 8 are WebView.HitTestResult.IMAGE_TYPE and SRC_IMAGE_ANCHOR_TYPE. Case
                    // 5 falls through, so both take the same save path.
                    case 5:

                    case 8:// 图片被选中
                        int status = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        if (status == PackageManager.PERMISSION_GRANTED) {
                            downloadImage(contentLongClick.getExtra());
                        } else {
                            // No permission request is made from this listener; after the
                            // StoragePermissionDialog the long press is not retried, so the user
                            // must press again.
                            new StoragePermissionDialog(activity).show();
                        }
                        // An image long press is consumed whether or not a download starts. Every
                        // other type returns false, so default long-press handling still runs for
                        // them.
                        return true;
                    case 9://选中的文字类型
                        DebugLog.toLog("选中的文字类型");
                        break;
                }
                return false;
            }
        });

    }
}
