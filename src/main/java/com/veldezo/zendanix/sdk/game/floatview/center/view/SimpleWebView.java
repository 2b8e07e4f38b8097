/*
 * Builds an Android panel that either hosts a ProgressWebView for a given URL or, when the URL is
 * empty, shows a fixed empty-state layout whose button opens OFFICIAL_WEBSITE_URL. Page script
 * reaches native code through JSObject, registered under Constants2.JS_BRIDGE_NAME, whose methods
 * start OtherActivity screens, copy text, show toasts, encrypt and decrypt through CryptoUtil,
 * return account, role and service data as JSON strings, and record actions through TjUtils. Guest
 * identities live in one LocalStorageMain entry under LOGIN_INFO with a timestamp, shared by
 * getUserInfo and saveTemporaryUserInfo. Image saving downloads on a worker thread, writes a JPEG
 * to external storage, then reports back on the UI thread.
 */
package com.veldezo.zendanix.sdk.game.floatview.center.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.veldezo.zendanix.sdk.base.crypto.CryptoUtil;
import com.veldezo.zendanix.sdk.base.listener.FinishListener;
import com.veldezo.zendanix.sdk.base.cmd.CommonParams;
import com.veldezo.zendanix.sdk.base.constant.Constants2;
import com.veldezo.zendanix.sdk.base.share.LocalStorageMain;
import com.veldezo.zendanix.sdk.base.share.SdkThemeColors;
import com.veldezo.zendanix.sdk.base.share.TjUtils;
import com.veldezo.zendanix.sdk.base.share.UserInfoManager;
import com.veldezo.zendanix.sdk.base.util.ChannelUtils;
import com.veldezo.zendanix.sdk.base.util.CommonUtils;
import com.veldezo.zendanix.sdk.base.util.DebugLog;
import com.veldezo.zendanix.sdk.base.util.LoginCache;
import com.veldezo.zendanix.sdk.base.util.ToastUtils;
import com.veldezo.zendanix.sdk.base.util.ViewUtils;
import com.veldezo.zendanix.sdk.base.view.ProgressWebView;
import com.veldezo.zendanix.sdk.game.floatview.FloatBoxManager;
import com.veldezo.zendanix.sdk.game.floatview.RedPointChecker;
import com.veldezo.zendanix.sdk.game.floatview.center.OtherActivity;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.security.SecureRandom;

import org.json.JSONException;
import org.json.JSONObject;

public class SimpleWebView extends RelativeLayout implements View.OnClickListener {

    /**
     * Used for every intent, toast, storage lookup and UI-thread post; it stays null when the
     * one-argument constructor is used.
     */
    private  Activity activity;
    /**
     * Page loaded by init; its host is also the reference that shouldOverrideUrlLoading compares
     * every navigation against.
     */
    private String url;
    /**
     * Stays null when url is empty or the one-argument constructor was used; the null checks in
     * canGoBack, goBack, loadUrl and reload rely on this.
     */
    private ProgressWebView webView;
    /**
     * Called only from the page's go_back(true).
     */
    private FinishListener finishCallback;
    /**
     * Told about every hideRedPoint call from the page, whatever the index.
     */
    private RedPointListener redPointListener;
    /**
     * Exists only in the empty layout; onClick compares the clicked view against it.
     */
    private Button actionButton;
    public static final int VIEW_TYPE_ONE = 1;
    public static final int VIEW_TYPE_TWO = 2;
    public static final int VIEW_TYPE_THREE = 3;

    /**
     * Implemented by the host; the int is passed through unchanged from JSObject.hideRedPoint.
     */
    public interface RedPointListener {
        /**
         * 红点被隐藏
         *
         * @param type 红点类型
         */
        void onRedPointHidden(int type);
    }

    /**
     * Leaves activity, url and webView unset and adds no children, so the panel is empty and the
     * web-facing methods below do nothing.
     */
    public SimpleWebView(Activity activity) {
        super(activity);
    }

    public ProgressWebView getWebView() {
        return webView;
    }

    /**
     * Both fields must be set before init, because init reads url to choose the layout and
     * activity to build the WebView.
     */
    public SimpleWebView(Activity activity , String url) {
        super(activity);
        this.activity = activity;
        this.url = url;
        init(activity);
    }

    public void setFinishCallback(FinishListener finishCallback) {
        this.finishCallback = finishCallback;
    }

    /**
     * 设置红点监听
     */
    public void setRedPointListener(RedPointListener listener) {
        this.redPointListener = listener;
    }

    /**
     * Reports the WebView's own history, but returns false when no WebView was created.
     */
    public boolean canGoBack() {
        if (webView != null) {
            return webView.canGoBack();
        } else {
            return false;
        }
    }

    public void goBack() {
        if (webView != null) {
            // Runs the page-defined goback() script function instead of WebView.goBack, so the
            // page script decides what going back does.
            webView.loadUrl("javascript:goback()");
        }
    }

    /**
     * Does nothing when no WebView exists.
     */
    public void loadUrl(String url) {
        if (webView != null) {
            webView.loadUrl(url);
        }
    }

    /**
     * Every code other than 65 is recorded under customer_service_page with the current epoch
     * milliseconds as a string and the count from TjUtils.getTjCount; for example
     * tj_user_action(12) records event 12, success true, empty result.
     */
    private void recordCustomerServiceEvent(int event, boolean success, String result) {
        // 事件 65 记在社区页面下
        if (event == 65) {
            recordCommunityEvent(event, success, result);
        } else {
            TjUtils.clickEventAndResult(activity, "customer_service_page", event, String.valueOf(System.currentTimeMillis()), TjUtils.getTjCount(activity), success, result);
        }
    }

    public class JSObject {

        @JavascriptInterface
        public void show_new_view(String url, String viewTitle, boolean needCloseBtn) {
            // Opens OtherActivity with type inside_webview; needCloseBtn travels under the
            // IS_FULLSCREEN extra key, which is the key the receiving screen must read.
            Intent intent = new Intent(activity, OtherActivity.class);
            intent.putExtra("type", "inside_webview");
            intent.putExtra(Constants2.IntentExtras.URL, url);
            intent.putExtra(Constants2.IntentExtras.IS_FULLSCREEN, needCloseBtn);
            // 新页面的标题
            intent.putExtra(Constants2.IntentExtras.TITLE, viewTitle);
            activity.startActivity(intent);
        }

        @JavascriptInterface
        public void go_back(boolean needRefresh) {
            // go_back(false) does nothing here; only a refresh request notifies finishCallback.
            if (needRefresh && finishCallback != null) {
                finishCallback.onFinish();
            }
        }

        @JavascriptInterface
        public void close_current_activity() {
            // Finishes the hosting Activity, not just this view.
            activity.finish();
        }

        @JavascriptInterface
        public void copy(String content) {
            // Puts content on the system clipboard under the label text, then always shows the
            // fixed COPY_SUCCESS toast.
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText("text", content));
            ToastUtils.showToast(activity, Constants2.DialogStrings.COPY_SUCCESS);
        }

        //参数1：要复制的文字
        //参数2：居中显示的自定义提示
        @JavascriptInterface
        public void copyAndShowTipsInCenter(String text, String str) {
            ClipboardManager cbm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            cbm.setPrimaryClip(ClipData.newPlainText("text", text));
            // A null or empty tip falls back to COPY_SUCCESS; any other text is shown as given.
            if (TextUtils.isEmpty(str)) {
                ToastUtils.showToast(activity, Constants2.DialogStrings.COPY_SUCCESS);
            } else {
                ToastUtils.showToast(activity, str);
            }
        }

        /**
         * 打开网址
         */
        @JavascriptInterface
        public void go_to_the_official_website(String url) {
            // Hands whatever URL the page passes to ChannelUtils.openUrlOrCopy, the same helper
            // used for off-host links and the empty-state button.
            ChannelUtils.openUrlOrCopy(activity, url);
        }

        @JavascriptInterface
        public void save_emporary_user_info(String account, String userCore, String sessionId) {
            // Lets the page replace the stored temporary identity; the entry gets a fresh
            // timestamp, so getUserInfo treats it as valid for the next day.
            saveTemporaryUserInfo(activity, account, userCore, sessionId);
        }

        // 拨打电话
        @JavascriptInterface
        public void start_phone(String phoneNumber) {
            // The number is passed to CommonUtils.dialPhone without any check here.
            CommonUtils.dialPhone(activity, phoneNumber);
        }

        @JavascriptInterface
        public void show_tips(String text) {
            ToastUtils.showToast(activity, text);
        }

        //参数 ：     要保存的图片url
        @JavascriptInterface
        public void saveImage(String url) {
            // Returns at once; downloadImage works on its own thread and reports the outcome by
            // toast.
            downloadImage(url);
        }

        @JavascriptInterface
        public String encrypt(boolean useV2, String postData) {
            DebugLog.logDebugInfo("InsideWebView encrypt postData = " + postData);
            String re;
            // true selects CryptoUtil.encryptV2, false encryptV1; both input and result are
            // written to DebugLog.
            if (useV2) {
                re = CryptoUtil.encryptV2(postData);
            } else {
                re = CryptoUtil.encryptV1(postData);
            }
            DebugLog.logDebugInfo("InsideWebView encrypt result = " + re);
            return re;
        }

        @JavascriptInterface
        public String decrypt(boolean useV2, String response) {
            DebugLog.logDebugInfo("InsideWebView decrypt response = " + response);
            String re;
            // Same flag convention as encrypt: true selects decryptV2, false decryptV1.
            if (useV2) {
                re = CryptoUtil.decryptV2(response);
            } else {
                re = CryptoUtil.decryptV1(response);
            }
            DebugLog.logDebugInfo("InsideWebView decrypt result = " + re);
            return re;
        }

        //描述 ：   SDK相关信息
        @JavascriptInterface
        public String getSDKInfo() {
            JSONObject data = null;
            try {
                CommonParams params = CommonParams.create(activity);
                // CommonParams is serialised with Gson and reparsed into a JSONObject, so the page
                // receives the field names Gson produces.
                data = new JSONObject(new Gson().toJson(params));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            DebugLog.logDebugInfo("getSDKInfo return ===============" + data.toString());
            return data.toString();
        }

        @JavascriptInterface
        public void hideRedPoint(int index) {
            DebugLog.logDebugInfo("hideRedPoint type = " + index);
            // Every index reaches the listener; index 4 additionally resets the shared
            // RedPointChecker.welfareCount to 0.
            if (redPointListener != null) {
                redPointListener.onRedPointHidden(index);
            }
            if(index == 4){
                RedPointChecker.welfareCount = 0;
            }
        }

        //返回 ：true：横屏
        //false：竖屏
        @JavascriptInterface
        public boolean is_landscape() {
            // Read from the FloatBoxManager parameters at call time, so it reflects the current
            // stored value rather than one captured at construction.
            return FloatBoxManager.getParam(activity).isLandscapeMode;
        }

        @JavascriptInterface
        public int getSdkModel() {
            DebugLog.logDebugInfo("SimpleWebView getSdkModel");
            // Defaults to 1 when unset; saveBitmapToFile reads the same SDK_MODEL key to pick the
            // image folder.
            return LocalStorageMain.getInstance(activity).getInt(Constants2.PrefKeys.SDK_MODEL, 1);
        }

        @JavascriptInterface
        public String getUserInfo() {
            JSONObject result = new JSONObject();
            try {
                // A non-empty core user means logged in and is answered from UserInfoManager;
                // otherwise the guest entry is reused while younger than a day, e.g. saved 23
                // hours ago it is returned, saved exactly 86400000 ms ago it is regenerated
                // because the test is >=. A regenerated guest result carries no ACCOUNT key and is
                // saved with an empty account.
                if (TextUtils.isEmpty(UserInfoManager.getUserInfo(activity).getCoreUser())) {
                    // 游客
                    String newInfo = LocalStorageMain.getInstance(activity).getString(Constants2.StorageKeys.LOGIN_INFO);
                    // A null or empty stored string leaves obj null, which the next check treats
                    // as expired; a malformed string throws JSONException, so the catch leaves
                    // result as an empty object.
                    JSONObject obj = TextUtils.isEmpty(newInfo) ? null : new JSONObject(newInfo);
                    // 临时帐号信息一天内有效，超过一天或缺少时间戳时重新生成
                    if (obj == null || System.currentTimeMillis()
                            - obj.optLong(Constants2.DeviceKeys.TIMESTAMP) >= 86400000L) {
                        // The id is ageust_ (7 chars) plus 11 random chars plus the 13-digit
                        // current milliseconds, 31 characters in all; the session is asession_
                        // plus 11 chars, 20 in all.
                        String userId = "ageust_" + randomString(11)
                                + System.currentTimeMillis();
                        String sessionId = "asession_" + randomString(11);
                        result.put(Constants2.DeviceKeys.USER_ID, userId);
                        result.put(Constants2.DeviceKeys.SESSION_ID, sessionId);
                        saveTemporaryUserInfo(activity, "", userId, sessionId);
                    } else {
                        result.put(Constants2.DeviceKeys.ACCOUNT, obj.optString(Constants2.DeviceKeys.ACCOUNT));
                        result.put(Constants2.DeviceKeys.USER_ID, obj.optString(Constants2.DeviceKeys.USER_ID));
                        result.put(Constants2.DeviceKeys.SESSION_ID, obj.optString(Constants2.DeviceKeys.SESSION_ID));
                    }
                } else {
                    result.put(Constants2.DeviceKeys.ACCOUNT, UserInfoManager.getUserInfo(activity).getLoginAccount());
                    result.put(Constants2.DeviceKeys.USER_ID, UserInfoManager.getUserInfo(activity).getCoreUser());
                    result.put(Constants2.DeviceKeys.SESSION_ID, UserInfoManager.getUserInfo(activity).getSessionId());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            DebugLog.logDebugInfo("getUserInfo return ===============" + result.toString());
            return result.toString();
        }

        //返回 ：true：显示红点，false：不显示红点
        @JavascriptInterface
        public boolean showErdPoint() {
            // True only while RedPointChecker.imCount is positive; zero or a negative count gives
            // false.
            return RedPointChecker.imCount > 0;
        }

        @JavascriptInterface
        public void joinQQGroup(String key) {
            Intent intent = new Intent();
            // key is appended as given to a fixed app-scheme URI and sent as an implicit intent;
            // when no installed app handles it, startActivity throws and the catch shows the toast
            // instead.
            intent.setData(Uri
                    .parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
            try {
                activity.startActivity(intent);
            } catch (Exception e) {
                // 未安装手Q或安装的版本不支持
                ToastUtils.showToast(activity, "未安装手Q或安装的版本不支持");
            }
        }

        /**
         * 跳转到在线客服中心
         */
        @JavascriptInterface
        public void jump_to_online_service_center(String url, String title) {
            // Same OtherActivity as show_new_view but with type customer_service_center and no
            // IS_FULLSCREEN extra.
            Intent intent = new Intent(activity, OtherActivity.class);
            intent.putExtra("type", "customer_service_center");
            intent.putExtra(Constants2.IntentExtras.TITLE, title);
            intent.putExtra(Constants2.IntentExtras.URL, url);
            activity.startActivity(intent);
        }

        @JavascriptInterface
        public String getCustomerServiceTye() {
            DebugLog.logDebugInfo("SimpleWebView getCustomerServiceTye");
            String re;
            // Maps the stored customerService value to what the page expects: 3 becomes 2, 2
            // becomes 0, and anything else, including null, becomes 1.
            if ("3".equals(FloatBoxManager.getParam(activity).customerService)) {
                re = "2";
            } else if ("2".equals(FloatBoxManager.getParam(activity).customerService)) {
                re = "0";
            } else {
                re = "1";
            }
            return re;
        }

        @JavascriptInterface
        public String get_game_role_info() {
            JSONObject result = new JSONObject();
            try {
                // Each value is normalised so null or empty is sent as an empty string;
                // JSONObject.put drops the key for a null value, so this keeps all four keys
                // present.
                result.put(Constants2.DeviceKeys.ACCOUNT
                        , TextUtils.isEmpty(UserInfoManager.getUserInfo(activity).getLoginAccount())
                                ? "" : UserInfoManager.getUserInfo(activity).getLoginAccount());
                result.put(Constants2.DeviceKeys.GAME_NAME
                        , TextUtils.isEmpty(FloatBoxManager.getParam(activity).gameName)
                                ? "" : FloatBoxManager.getParam(activity).gameName);
                result.put(Constants2.DeviceKeys.SERVER_NAME
                        , TextUtils.isEmpty(FloatBoxManager.getParam(activity).serverName)
                                ? "" : FloatBoxManager.getParam(activity).serverName);
                result.put(Constants2.DeviceKeys.ROLE_NAME
                        , TextUtils.isEmpty(FloatBoxManager.getParam(activity).roleName)
                                ? "" : FloatBoxManager.getParam(activity).roleName);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return result.toString();
        }

        //返回 ：缓存中的电话号码
        @JavascriptInterface
        public String get_cache_phone() {
            // Looks up the cached account for the current deviceId; an empty value or the literal
            // none both come back as an empty string.
            String phone = LoginCache.findAccount(activity
                    , FloatBoxManager.getParam(activity).deviceId).get(Constants2.PrefKeys.PHONE);
            return TextUtils.isEmpty(phone) || "none".equals(phone) ? "" : phone;
        }

        @JavascriptInterface
        public String get_service_contact_information() {
            JSONObject result = new JSONObject();
            try {
                // The five service fields are copied as stored, so a null field leaves its key out
                // of the JSON, since JSONObject.put removes the name for a null value.
                result.put(Constants2.DeviceKeys.SERVICE_PHONE, FloatBoxManager.getParam(activity).servicePhone);
                result.put(Constants2.DeviceKeys.SERVICE_QQ, FloatBoxManager.getParam(activity).serviceQQ);
                result.put(Constants2.DeviceKeys.SERVICE_WECHAT, FloatBoxManager.getParam(activity).serviceWechat);
                result.put(Constants2.DeviceKeys.SERVICE_EMAIL, FloatBoxManager.getParam(activity).serviceEmail);
                result.put(Constants2.DeviceKeys.SERVICE_TIME, FloatBoxManager.getParam(activity).serviceTime);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return result.toString();
        }

        @JavascriptInterface
        public void tj_user_action(int actionCode) {
            // Records the action as successful with an empty result; code 65 still goes to
            // community_page.
            recordCustomerServiceEvent(actionCode, true, "");
        }

        @JavascriptInterface
        public void tj_user_action_and_result(int actionCode, boolean result, String msg) {
            // The page's own success flag and message are passed through unchanged.
            recordCustomerServiceEvent(actionCode, result, msg);
        }

        //    描述 ：    返回代金卷支付的相关信息
        @JavascriptInterface
        public String vouchers_init() {
            JSONObject result = new JSONObject();
            try {
                // The USER_ID key here carries the login account, not the core user id that
                // getUserInfo sends under the same key; voucher type is the string 1 and status
                // the number 0.
                result.put(Constants2.DeviceKeys.USER_ID, UserInfoManager.getUserInfo(activity).getLoginAccount());
                result.put(Constants2.DeviceKeys.SESSION_ID, UserInfoManager.getUserInfo(activity).getSessionId());
                result.put(Constants2.DeviceKeys.GAME_ID, FloatBoxManager.getParam(activity).gameId);
                result.put(Constants2.DeviceKeys.VOUCHER_TYPE, "1");
                result.put(Constants2.DeviceKeys.VOUCHER_STATUS, 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return result.toString();
        }

    }

    /**
     * 临时保存帐号信息
     *
     * @param activity
     * @param account   平台帐号
     * @param userId    全局用户id
     * @param sessionId 会话id
     */
    public static void saveTemporaryUserInfo(Activity activity, String account, String userId, String sessionId) {
        // Writes one JSON string with the three ids and the current millisecond TIMESTAMP,
        // replacing any earlier LOGIN_INFO; getUserInfo compares against that timestamp for its
        // one-day window. A JSONException would leave the fields put so far.
        JSONObject result = new JSONObject();
        try {
            result.put(Constants2.DeviceKeys.ACCOUNT, account);
            result.put(Constants2.DeviceKeys.USER_ID, userId);
            result.put(Constants2.DeviceKeys.SESSION_ID, sessionId);
            result.put(Constants2.DeviceKeys.TIMESTAMP, System.currentTimeMillis());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LocalStorageMain.getInstance(activity).putString(Constants2.StorageKeys.LOGIN_INFO, result.toString());
    }

    /**
     * 获取随机字符
     *
     * @param length 随机字符串长度
     * @return 随机字符串
     */
    public static String randomString(int length) {
        // Each character is drawn independently by SecureRandom from the 36 lower-case letters and
        // digits, so length 11 gives 36^11 possible strings; length 0 gives an empty string and a
        // negative length throws from the StringBuilder constructor.
        StringBuilder builder = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            builder.append(ALPHANUMERIC_CHARS[SECURE_RANDOM.nextInt(ALPHANUMERIC_CHARS.length)]);
        }
        return builder.toString();
    }

    /**
     * Static, so guest ids from every instance come from one generator.
     */
    private static final SecureRandom SECURE_RANDOM = new SecureRandom();

    private static final char[] ALPHANUMERIC_CHARS = {
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
            'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j',
            'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't',
            'u', 'v', 'w', 'x', 'y', 'z'
    };

    @SuppressLint("AddJavascriptInterface")
    private void init(Context context) {
        // The layout is chosen once: an empty url builds the static empty view; otherwise the
        // WebView is created, pointed at url, given a client that keeps same-host pages inside it,
        // given the bridge, and added at full size.
        if (TextUtils.isEmpty(url)) {
            // 初始化错误信息
            initEmptyView(context);
        } else {
            // 详情webView
            webView = new ProgressWebView(activity);
            webView.setActivity(activity);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            webView.setVerticalScrollBarEnabled(false); // 隐藏滚动条
            webView.loadUrl(this.url);
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                    DebugLog.logDebugInfo("SimpleWebView shouldOverrideUrlLoading url = " + url);
                    // Hosts are compared case-insensitively, so a link to another path on the same
                    // host stays here, while a link without a host, such as a mailto: URI, or with
                    // a different host goes to ChannelUtils.openUrlOrCopy; returning true stops
                    // this WebView from loading it. If the start url itself has no host, every
                    // link goes out.
                    String host = Uri.parse(url).getHost();
                    if (host == null || !host.equalsIgnoreCase(Uri.parse(SimpleWebView.this.url).getHost())) {
                        // 其他站点的页面不在内嵌页面中打开
                        ChannelUtils.openUrlOrCopy(activity, url);
                        return true;
                    }
                    return false;
                }
            });
            // Page script reaches JSObject through this bridge name.
            webView.addJavascriptInterface(new JSObject(), Constants2.JS_BRIDGE_NAME);
            webView.getSettings().setJavaScriptEnabled(true);
            this.addView(webView, params);
        }
    }

    /**
     * 下载图片
     */
    private void downloadImage(final String path) {
        // A plain new Thread is used because network I/O is not allowed on the main thread;
        // results return through notifySaveSuccess or notifySaveFailed, which post to the UI
        // thread.
        new Thread() {
            @Override
            public void run() {
                HttpURLConnection httpConnection = null;
                InputStream inputStream = null;
                try {
                    URL u = new URL(path);
                    URLConnection urlConnection = u.openConnection();
                    // A URL whose connection is not HTTP makes this cast throw, and a malformed
                    // path throws from new URL; the catch reports either as 下载失败.
                    httpConnection = (HttpURLConnection) urlConnection;
                    // getContentLength connects implicitly, so the explicit connect that follows
                    // has no further effect.
                    int length = httpConnection.getContentLength(); // 获取文件大小
                    urlConnection.connect(); // 进入连接
                    inputStream = urlConnection.getInputStream(); // 得到输入流
                    // 大小未知时使用默认缓冲区
                    BufferedInputStream bis = length > 0
                            ? new BufferedInputStream(inputStream, length)
                            : new BufferedInputStream(inputStream);
                    // decodeStream returns null for data that is not a decodable image, which is
                    // reported as a failed download without saving anything.
                    Bitmap bmp = BitmapFactory.decodeStream(bis);
                    bis.close();
                    inputStream.close();
                    if (bmp != null) {
                        saveBitmapToFile(path, bmp);
                    } else {
                        notifySaveFailed("下载失败");
                    }
                } catch (Exception e) {
                    notifySaveFailed("下载失败");
                    e.printStackTrace();
                } finally {
                    // Also covers paths where an exception skipped the closes above.
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException ignored) {
                        }
                    }
                    if (httpConnection != null) {
                        httpConnection.disconnect();
                    }
                }
            }
        }.start();
    }

    private void saveBitmapToFile(String path, Bitmap bitmap) {
        String sdDir;
        // SDK_MODEL 2 selects IMAGE_DIR_ALT and any other value IMAGE_DIR, both under the external
        // storage root.
        int device = LocalStorageMain.getInstance(activity).getInt(Constants2.PrefKeys.SDK_MODEL, 1
        );
        if (device == 2) {
            sdDir = Constants2.IMAGE_DIR_ALT;
        } else {
            sdDir = Constants2.IMAGE_DIR;
        }
        // The file name is the last slash-separated part of the URL, so a URL ending in /a.png?x=1
        // yields a.png?x=1; the data is written as JPEG whatever the extension, and a file with
        // the same name is overwritten.
        String[] paths = path.split("/");
        String fileName = paths[paths.length - 1];
        // 获取SD卡的文件目录
        File file = new File(Environment.getExternalStorageDirectory(), sdDir);
        if (!file.exists()) {
            // mkdir creates only the last directory level and its result is not checked; a missing
            // folder surfaces as an IOException from FileOutputStream.
            file.mkdir();
        }
        File f = new File(file, fileName);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(f);
            // Quality 100 is the highest JPEG quality setting.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            // Reached only after compress, flush and close return without an exception.
            notifySaveSuccess(f, null);
        } catch (IOException e) {
            notifySaveFailed("保存过程失败");
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private void notifySaveSuccess(final File file, final String waring) {
        // Broadcasts a media-scanner request so the file is indexed, then toasts its absolute
        // path; with a null file the waring text is shown instead. Either way event 66 is recorded
        // as a success under community_page.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (file != null) {
                    activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                    ToastUtils.showToast(activity, "已成功保存到：" + file.getAbsolutePath());
                } else {
                    ToastUtils.showToast(activity, "已成功保存到：" + waring);
                }
                recordCommunityEvent(66, true, "保存成功");
            }
        });
    }

    private void notifySaveFailed(final String reason) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The toast is always the same; the specific reason only goes into the recorded
                // event 66.
                ToastUtils.showToast(activity, "保存失败");
                recordCommunityEvent(66, false, reason);
            }
        });
    }

    private void recordCommunityEvent(int event, boolean success, String result) {
        // Shared by image saving (event 66) and by code 65 from the page, all under
        // community_page.
        TjUtils.clickEventAndResult(activity, "community_page", event, String.valueOf(System.currentTimeMillis()), TjUtils.getTjCount(activity), success, result);
    }

    /**
     * 初始化用户没有网站的情况
     */
    private void initEmptyView(Context context) {
        RelativeLayout root = new RelativeLayout(context);
        LayoutParams rootParams;
        // Landscape fills the parent; portrait uses a fixed height of getDip(232). The button sits
        // getDip(20) above the bottom, the help text getDip(74) above it, and a getDip(128) square
        // image getDip(10) below the top, all centred horizontally.
        if (FloatBoxManager.getParam(context).isLandscapeMode) {
            // 横屏
            rootParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        } else {
            // 竖屏
            rootParams = new LayoutParams(LayoutParams.MATCH_PARENT, ViewUtils.getDip(context, 232));
        }
        this.addView(root, rootParams);

        actionButton = new Button(context);
        actionButton.setPadding(0, 0, 0, 0); // remove padding default
        actionButton.setBackground(ViewUtils.roundedBackground(getContext(), SdkThemeColors.getViewBgColor(), 4));
        LayoutParams determineParam = new LayoutParams(ViewUtils.getDip(context, 240), ViewUtils.getDip(context, 26));
        determineParam.setMargins(0, 0, 0, ViewUtils.getDip(context, 20));
        determineParam.addRule(ALIGN_PARENT_BOTTOM);
        determineParam.addRule(CENTER_HORIZONTAL);

        actionButton.setText(Constants2.DialogStrings.EMPTY_BUTTON_TEXT);
        actionButton.setTextSize(12);
        actionButton.setTextColor(Color.WHITE);
        actionButton.setOnClickListener(this);
        root.addView(actionButton, determineParam);

        // Theme type 5 hides the button with GONE; the help text keeps its own bottom margin from
        // the parent, so it does not move.
        if (SdkThemeColors.typeThemeColors == 5) {
            //隐藏底部按钮
            actionButton.setVisibility(View.GONE);
        }
        TextView helpTextView = new TextView(context);
        LayoutParams helpParam = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        helpParam.setMargins(0, 0, 0, ViewUtils.getDip(context, 74));
        helpParam.addRule(ALIGN_PARENT_BOTTOM);
        helpParam.addRule(CENTER_HORIZONTAL);
        helpTextView.setGravity(Gravity.CENTER);
        helpTextView.setText(Constants2.DialogStrings.EMPTY_TEXT);
        helpTextView.setTextColor(0xFF999999);
        helpTextView.setTextSize(12);
        root.addView(helpTextView, helpParam);

        ImageView emptyImage = new ImageView(context);
        LayoutParams emptyImageParam = new LayoutParams(ViewUtils.getDip(context, 128), ViewUtils.getDip(context, 128));
        emptyImageParam.setMargins(0, ViewUtils.getDip(context, 10), 0, 0);
        emptyImageParam.addRule(CENTER_HORIZONTAL);
        emptyImage.setBackgroundDrawable(ViewUtils.drawableFromAsset("no_bbs_news.png"));
        root.addView(emptyImage, emptyImageParam);
    }

    @Override
    public void onClick(View v) {
        // Only the empty-state button uses this listener.
        if (v == actionButton) {
            ChannelUtils.openUrlOrCopy(activity, Constants2.UrlKeys.OFFICIAL_WEBSITE_URL);
        }
    }

    /**
     * Calls the WebView directly, so it is only meant for an instance built with the two-argument
     * constructor and a non-empty url.
     */
    public void loadPage(String url){
        webView.loadUrl(url);
    }

    public void reload() {
        // Reloads the current page; does nothing when no WebView exists.
        if(webView != null){
            webView.reload();
        }
    }
}
