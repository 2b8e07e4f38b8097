/*
 * Shows a full-screen activation-code screen that the back key cannot close, so it is left only
 * through its top-left arrow or a successful check. onCreate drops the title bar, applies the
 * full-screen window settings and then builds the views. Clicking the button checks for empty
 * input, for a click within one second and for a stored failure count of five or more. Only then
 * does it hide the keyboard and send the code through verifyActivationCode. VerifyCallback handles
 * the reply: on code "0" it reports SUCCESS and dismisses; otherwise it shows the message and adds
 * one to the stored failure count that the click handler reads.
 */
package com.veldezo.zendanix.sdk.game.login.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.veldezo.zendanix.sdk.base.cmd.BaseRequest;
import com.veldezo.zendanix.sdk.base.cmd.CommonParams;
import com.veldezo.zendanix.sdk.base.constant.DialogStrings;
import com.veldezo.zendanix.sdk.base.constant.PrefKeys;
import com.veldezo.zendanix.sdk.base.constant.StorageKeys;
import com.veldezo.zendanix.sdk.base.dialog.BaseDialog;
import com.veldezo.zendanix.sdk.base.net.ResponseCallback;
import com.veldezo.zendanix.sdk.base.share.LocalStorageMain;
import com.veldezo.zendanix.sdk.base.share.SdkThemeColors;
import com.veldezo.zendanix.sdk.base.share.UserInfoManager;
import com.veldezo.zendanix.sdk.base.util.CommonUtils;
import com.veldezo.zendanix.sdk.base.util.DebugLog;
import com.veldezo.zendanix.sdk.base.util.ViewUtils;
import com.veldezo.zendanix.sdk.game.login.LoginManager;
import com.veldezo.zendanix.sdk.game.login.cmd.CmdVerfyActivationCode;

/**
 * 激活码激活对话框，全屏显示，屏蔽返回键
 */
public class ActivationCodeDialog extends BaseDialog {

    /**
     * Result codes passed to ActivationListener.onResult: onActivated sends SUCCESS and the back
     * arrow sends CANCELED.
     */
    public static final int CANCELED = -1;
    public static final int IDLE = 0;
    public static final int SUCCESS = 1;

    private Activity activity;

    private ActivationListener listener;

    private EditText codeInput;

    /**
     * Time in ms of the last accepted submit click. It starts at 0, so the first click always
     * passes the 1000 ms gap check. For clicks at t and t+400, the second is rejected. Only
     * accepted clicks update this field, so rejected clicks do not extend the window.
     */
    private long lastSubmitTime = 0L;

    /**
     * The activity is kept because views, toasts, storage reads and the request all use it. The
     * listener is called without a null check by onActivated and the back arrow, so it must be
     * non-null.
     */
    public ActivationCodeDialog(Activity activity, ActivationListener listener) {
        super(activity);
        this.activity = activity;
        this.listener = listener;
    }


    /**
     * 读取用户输入的激活码并提交校验
     */
    private void readInputAndSubmit() {
        // Sends the raw text without trimming. The emptiness check happens in the click handler,
        // not here.
        String code = codeInput.getText().toString();
        verifyActivationCode(activity, code);
    }

    /**
     * Called from onCreate after super.onCreate and before initView. It returns without change if
     * there is no window. Otherwise it sets the fullscreen flag, clears decor padding, makes the
     * background white and sizes the window to MATCH_PARENT in both directions.
     */
    private void applyFullscreenWindow() {

        Window window = getWindow();
        if (window == null) {
            return;
        }

        // 设置窗口标志位
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // 独立设置 padding 和背景
        window.getDecorView().setPadding(0, 0, 0, 0);
        // The white decor matches the root layout's background, so no differently colored edge
        // shows around the content.
        window.getDecorView().setBackgroundColor(Color.WHITE);

        // 设置窗口尺寸
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;

        // Android P 及以上设置异形屏模式
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // On API 28 and above, the window may draw into the display cutout on the short edges.
            // The layout flags let content lay out behind the status bar, which is why initView
            // pads the top in portrait.
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(lp);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }

        // 提交修改后的参数
        window.setAttributes(params);
    }

    /**
     * Called by VerifyCallback on a "0" reply, just before it dismisses this dialog.
     */
    public void onActivated() {
        listener.onResult(SUCCESS);
    }

    /**
     * Builds a vertical root with a 38 dp title bar and a centered container below it. The
     * container holds the input and the verify button, and it fills all remaining height.
     */
    @Override
    protected void initView() {

        // 根布局
        LinearLayout rootLayout = new LinearLayout(activity);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setBackgroundColor(Color.WHITE);
        rootLayout.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));

        // 竖屏模式下留出状态栏高度
        if (!LoginManager.getInstance(activity).getLoginParam(activity).isLandscapeMode) {
            // In portrait, the top padding equals the stored status bar height, or 0 if none was
            // stored. This keeps the title bar from sitting under the status bar in the
            // full-screen layout.
            int curStatusHeight = LocalStorageMain.getInstance(activity).getInt(StorageKeys.statusBarHeight, 0);
            DebugLog.toLog("适配高度" + curStatusHeight);
            rootLayout.setPadding(0, curStatusHeight, 0, 0);
        }

        setContentView(rootLayout);

        // 头部
        RelativeLayout titleLayout = new RelativeLayout(activity);
        titleLayout.setBackground(ViewUtils.createBackground(getContext(), SdkThemeColors.getViewBgColor(), 0));

        rootLayout.addView(titleLayout, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewUtils.getDip(getContext(), 38)
        ));

        // 返回按钮
        ImageView backArrow = new ImageView(activity);
        backArrow.setImageDrawable(ViewUtils.loadDrawable("go_back2.png"));
        backArrow.setPadding(
                ViewUtils.getDip(getContext(), 8),
                ViewUtils.getDip(getContext(), 8),
                ViewUtils.getDip(getContext(), 8),
                ViewUtils.getDip(getContext(), 8)
        );

        // Besides a successful check, this arrow is the only way to leave, because onBackPressed
        // does nothing. It reports CANCELED before dismissing.
        backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onResult(CANCELED);
                dismiss();
            }
        });

        RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(
                ViewUtils.getDip(getContext(), 38),
                ViewUtils.getDip(getContext(), 38)
        );

        imgParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        titleLayout.addView(backArrow, imgParams);

        // 中间标题文字
        TextView title = new TextView(activity);
        title.setTextSize(18);
        title.setTextColor(Color.WHITE);
        title.setText("激活码激活");
        title.setGravity(Gravity.CENTER);

        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );

        textParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleLayout.addView(title, textParams);

        // 中心布局
        LinearLayout containerLayout = new LinearLayout(activity);
        containerLayout.setOrientation(LinearLayout.VERTICAL);
        containerLayout.setGravity(Gravity.CENTER);

        // A height of 0 with weight 1 makes the container take all the height below the title bar,
        // so its CENTER gravity places the input and button in the middle of the screen.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                0, 1
        );

        rootLayout.addView(containerLayout, layoutParams);

        // 输入框
        codeInput = new EditText(activity);
        codeInput.setId(146);
        codeInput.setHint("请输入激活码");
        codeInput.setHintTextColor(0xffbfbfbf);
        codeInput.setTextColor(0xff646464);
        codeInput.setTextSize(12f);

        LinearLayout.LayoutParams editParams = new LinearLayout.LayoutParams(
                ViewUtils.getDip(getContext(), 250),
                ViewUtils.getDip(getContext(), 38)
        );

        // The 50 dp bottom margin is the gap between the input and the button.
        editParams.setMargins(0, 0, 0, ViewUtils.getDip(getContext(), 50));
        containerLayout.addView(codeInput, editParams);

        // 下方按钮
        Button verifyBtn = new Button(activity);
        verifyBtn.setBackground(ViewUtils.createBackground(getContext(), SdkThemeColors.getViewBgColor(), 8));
        verifyBtn.setPadding(0, 0, 0, 0);
        verifyBtn.setText("进入游戏");
        verifyBtn.setTextSize(16);
        verifyBtn.setTextColor(Color.WHITE);

        LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(
                ViewUtils.getDip(getContext(), 250),
                ViewUtils.getDip(getContext(), 38)
        );

        // The checks run in a fixed order: empty input, rapid click, then failure limit. An
        // empty-input rejection returns before lastSubmitTime is touched, so it does not start the
        // one-second window.
        verifyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //判断输入激活码是否为空
                if (TextUtils.isEmpty(codeInput.getText().toString())) {
                    Toast.makeText(activity, "请输入激活码", Toast.LENGTH_SHORT).show();
                    return;
                }

                //检查是否快速点击
                long now = System.currentTimeMillis();
                if (now - lastSubmitTime < 1000) {
                    Toast.makeText(activity, DialogStrings.rapidClickMessage, Toast.LENGTH_SHORT).show();
                    return;
                }
                lastSubmitTime = now;

                // 判断激活码输入次数
                int count = LocalStorageMain.getInstance(activity).getInt(PrefKeys.activationFailCount, 0);
                if (count >= 5) {
                    Toast.makeText(activity, "激活码输入次数超过限制，请明天再试", Toast.LENGTH_SHORT).show();
                    return;
                }

                InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hides the soft keyboard, using the clicked button's window token, before the
                // request starts.
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);

                readInputAndSubmit();
            }
        });

        containerLayout.addView(verifyBtn, btnParams);
    }

    /**
     * The empty body swallows the back key, leaving the arrow or a successful activation as the
     * exits.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // requestWindowFeature must come before any content is set. initView calls setContentView,
        // so this line has to stay ahead of initView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        applyFullscreenWindow();
        initView();
    }


    /**
     * Receives SUCCESS or CANCELED from this dialog.
     */
    public interface ActivationListener {
        void onResult(int i);
    }

    /**
     * 请求服务器校验激活码是否有效
     *
     * @param context 上下文
     */
    public void verifyActivationCode(Context context, String code) {

        // Copies the common parameters in first, then sets the code, core user and session id from
        // the stored user info. The request shows a loading message. The reply goes to
        // VerifyCallback, which holds the context for toasts and this dialog for onActivated and
        // dismiss.
        CmdVerfyActivationCode.Params params = new CmdVerfyActivationCode.Params();
        CommonUtils.copyFields(CommonParams.create(activity), params);
        params.cdKey = code;
        params.coreUser = UserInfoManager.getUserInfo(activity).getCoreUser();
        params.sessionId = UserInfoManager.getUserInfo(activity).getSessionId();
        BaseRequest<CmdVerfyActivationCode.Params, CmdVerfyActivationCode.Results> dialogCmd = new CmdVerfyActivationCode();
        dialogCmd.setShowLoading(true);
        dialogCmd.setLoadingMessage("登录中...");
        dialogCmd.execute(activity, params, new VerifyCallback(context, this));
    }

    /**
     * A static nested class, so it reaches the dialog only through the explicit owner reference
     * passed in.
     */
    private static class VerifyCallback implements ResponseCallback<CmdVerfyActivationCode.Results> {

        private Context context;
        private ActivationCodeDialog owner;

        private VerifyCallback(Context context, ActivationCodeDialog owner) {
            this.context = context;
            this.owner = owner;
        }

        private void handleResult(CmdVerfyActivationCode.Results results, String tag) {

            // Only result code "0" counts as success. Any other code shows the server message and
            // raises the stored failure count by one, read then written, for example from 2 to 3.
            if ("0".equals(results.code)) {
                owner.onActivated();
                owner.dismiss();
            } else {
                Toast.makeText(context, results.message, Toast.LENGTH_SHORT).show();
                int count = LocalStorageMain.getInstance(context).getInt(PrefKeys.activationFailCount, 0);
                LocalStorageMain.getInstance(context).putInt(PrefKeys.activationFailCount, count + 1);
            }
        }

        /**
         * A request failure only shows the message. It does not count toward the five-attempt
         * limit.
         */
        @Override
        public void onFailure(int errorCode, String message, String tag) {
            //提示异常
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onSuccess(CmdVerfyActivationCode.Results results, String tag) {
            handleResult(results, tag);
        }
    }

}
