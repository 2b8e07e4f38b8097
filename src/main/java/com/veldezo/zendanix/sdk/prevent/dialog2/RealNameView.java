/*
 * Builds, entirely in code, a dialog-style panel that collects a Chinese name and an ID card
 * number and submits them for real-name verification. The constructor reads the current page name
 * from local storage and then builds the title bar and the content column. The confirm button runs
 * validateAndSubmit, which checks the inputs and calls submitRealName; the network callback masks
 * the name and ID, stores them in UserInfo and then tells the RealNameCallback the outcome. When
 * the server asks for an image code, a dialog collects it and resubmits the same form. Most clicks
 * also report an analytics event whose id is picked from the page name.
 */
package com.veldezo.zendanix.sdk.prevent.dialog2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.base.crypto.CryptoUtil;
import com.veldezo.zendanix.sdk.base.listener.EventListener;
import com.veldezo.zendanix.sdk.base.bean.UserInfo;
import com.veldezo.zendanix.sdk.base.cmd.BaseRequest;
import com.veldezo.zendanix.sdk.base.cmd.CommonParams;
import com.veldezo.zendanix.sdk.base.constant.Constants2;
import com.veldezo.zendanix.sdk.base.constant.Constants2.DialogStrings;
import com.veldezo.zendanix.sdk.base.net.ResponseCallback;
import com.veldezo.zendanix.sdk.base.share.LocalStorageMain;
import com.veldezo.zendanix.sdk.base.share.SdkThemeColors;
import com.veldezo.zendanix.sdk.base.share.TjUtils;
import com.veldezo.zendanix.sdk.base.share.UserInfoManager;
import com.veldezo.zendanix.sdk.base.util.CommonUtils;
import com.veldezo.zendanix.sdk.base.util.DebugLog;
import com.veldezo.zendanix.sdk.base.util.ToastUtils;
import com.veldezo.zendanix.sdk.base.util.ViewUtils;
import com.veldezo.zendanix.sdk.base.view.ChineseInputView;
import com.veldezo.zendanix.sdk.base.view.ImageVerifyCodeDialog;
import com.veldezo.zendanix.sdk.prevent.PreventManager;
import com.veldezo.zendanix.sdk.prevent.cmd.CmdVerifyRealName;

/**
 * 实名认证页面
 */
public class RealNameView extends RelativeLayout implements View.OnClickListener {

    /**
     * Context given to the constructor; initView builds every child view with it. A verifying
     * result casts the submitting context to Activity, so callers need to pass an Activity here.
     */
    private Context context;
    /**
     * Entry mode chosen by the caller. initTitleBar hides the close view only in modes 1 and 4 and
     * creates the back button only in modes 1 and 2; onClick treats the close view differently in
     * mode 2.
     */
    private int entryMode;
    /**
     * Receives the agreement link event. It is set only through setEventListener, and the link's
     * click handler calls it without a null check, so it has to be set before the user can tap the
     * link.
     */
    private EventListener eventListener;
    /**
     * Holds the white card, the title bar and the content column; initView creates it before
     * initTitleBar and initContent, which both add their views into it.
     */
    private RelativeLayout rootLayout;
    /**
     * Name field; validateAndSubmit and submitRealName read its text directly, and so does the
     * masking step on success.
     */
    private ChineseInputView nameInput;
    /**
     * ID number field, read the same way as the name field at validation, signing and masking
     * time.
     */
    private EditText idNumberInput;
    /**
     * Confirm button; its listener is the only path into validateAndSubmit.
     */
    private Button confirmButton;
    /**
     * Created only for entry modes 1 and 2; in other modes it stays null, and onClick's comparison
     * against it then never matches.
     */
    private ImageView backButton;
    /**
     * Close icon in the title bar; onClick routes it to onClose or onSkip depending on entryMode.
     */
    private ImageView closeView;
    /**
     * Page name read once in the constructor. The skip, service-link, back and close handlers use
     * this value, while validateAndSubmit rereads storage on each click.
     */
    private String pageName;
    /**
     * Receiver of every outcome of the panel; it is dereferenced without null checks, so a
     * non-null callback is required.
     */
    private RealNameCallback callback;
    /**
     * Controls both whether the gift tip row is added and whether the input column gets extra
     * vertical padding instead.
     */
    private boolean showGiftTip;

    /**
     * 创建实名认证页面
     */
    public RealNameView(Context context, int entryMode, boolean showGiftTip, RealNameCallback callback) {
        super(context);
        this.context = context;
        this.entryMode = entryMode;
        this.showGiftTip = showGiftTip;
        this.callback = callback;

        // An empty default means no page name is stored, and in that case no open event is
        // reported.
        pageName = LocalStorageMain.getInstance(context).getString(Constants2.StorageKeys.PAGE_NAME_KEY, "");
        if (!TextUtils.isEmpty(pageName)) {
            // Only the four listed page names map to an event id; any other name leaves 0 and
            // nothing is reported.
            int tjClickId = 0;
            if ("login_page".equals(pageName)) {
                tjClickId = 70;
            } else if ("reg_page".equals(pageName)) {
                tjClickId = 74;
            } else if ("user_page".equals(pageName)) {
                tjClickId = 93;
            } else if ("retrieve_password_page".equals(pageName)) {
                tjClickId = 98;
            }
            if (tjClickId != 0) {
                TjUtils.clickEvent(context, pageName, tjClickId);
            }
        }

        // Runs last because the layout reads entryMode, showGiftTip and callback, which must
        // already be assigned.
        initView();
    }

    /**
     * Sends the current field values for verification. verifyImageCode is empty on the first
     * attempt and filled when the image-code dialog resubmits. page and tjClickId are used only
     * for event reporting; an id of 0 suppresses every report.
     */
    private void submitRealName(final Context context, String verifyImageCode, final String page, final int tjClickId) {
        CmdVerifyRealName.Params params = new CmdVerifyRealName.Params();
        // Common parameters are copied first so that the verification-specific fields set below
        // are not overwritten by them.
        CommonUtils.copyFields(CommonParams.create(context), params);
        params.coreUser = UserInfoManager.getUserInfo(context).getCoreUser();
        params.idNum = idNumberInput.getText().toString();
        params.userRealName = nameInput.getText().toString();
        params.isVerified = PreventManager.preventParams.realName;
        // The signed string is coreUser, then the ID number, then the name, then SIGN_SALT,
        // concatenated in this order; reordering or changing any piece changes the signature sent
        // with the request.
        params.sign = CryptoUtil.sign(UserInfoManager.getUserInfo(context).getCoreUser() + idNumberInput.getText().toString()
                + nameInput.getText().toString() + Constants2.SIGN_SALT);
        // The reply branch in onResult compares result.data.service against this same "7" to
        // decide whether an image code is needed.
        params.service = "7";
        params.verifyImageCode = verifyImageCode;

        BaseRequest<CmdVerifyRealName.Params, CmdVerifyRealName.Results> request = new CmdVerifyRealName();
        // 100000 ms is a 100 second timeout; a loading indicator with its message covers the wait.
        request.setTimeoutMs(100000L);
        request.setShowLoading(true);
        request.setLoadingMessage("加载中...");
        request.execute(context, params, new ResponseCallback() {
            @Override
            public void onSuccess(Object result, String requestType) {
                // A successful transport still may carry a failure code, so onResult sorts the
                // reply.
                onResult((CmdVerifyRealName.Results) result, requestType);
            }

            @Override
            public void onFailure(int requestType, String message, String tag) {
                // Transport-level failure: the message is shown and, when an id exists, reported
                // as a failed result.
                ToastUtils.showToast(context, message);
                if (tjClickId != 0) {
                    TjUtils.clickEventAndResult(getContext(), page, tjClickId, String.valueOf(System.currentTimeMillis()),
                            TjUtils.getTjCount(getContext()), false, message);
                }
            }

            // Splits the reply three ways: code "0" with data is success; otherwise data whose
            // service is "7" triggers the image code; anything else, including code "0" with null
            // data, shows the server message.
            public void onResult(final CmdVerifyRealName.Results result, String requestType) {
                if ("0".equals(result.code) && result.data != null) {
                    // 保存脱敏后的姓名和身份证号
                    String realName = nameInput.getText().toString();
                    // Masking keeps the first and last characters and stars the middle: "张三丰" runs
                    // the loop once for i = 1 and becomes "张*丰"; a four-character name gets two
                    // stars.
                    StringBuilder realNameBuilder = new StringBuilder(realName);
                    if (realNameBuilder.length() >= 3) {
                        String nameStr = "";
                        for (int i = 1; i < realNameBuilder.length() - 1; i++) {
                            nameStr += "*";
                        }
                        realNameBuilder.replace(1, realNameBuilder.length() - 1, nameStr);
                    } else {
                        // One- or two-character names keep only the first character plus one star,
                        // so "李四" becomes "李*". validateAndSubmit has already rejected an empty
                        // name, so substring(0, 1) has a character to take.
                        realNameBuilder = new StringBuilder().append(realNameBuilder.substring(0, 1)).append("*");
                    }
                    UserInfo userInfo = UserInfoManager.getUserInfo(context);
                    userInfo.setRealName(realNameBuilder.toString());

                    String idCar = idNumberInput.getText().toString();
                    StringBuilder idBuilder = new StringBuilder(idCar);
                    // Replaces indices 4 through 13 with ten stars, so an 18-character
                    // "123456789012345678" is stored as "1234**********5678".
                    idBuilder.replace(4, 14, "**********");
                    userInfo.setIdentificationCard(idBuilder.toString());

                    DebugLog.logDebugInfo("result.data.isVerified = " + result.data.isVerified);
                    // Stores the server's status; validateAndSubmit later reads it back through
                    // getIsVerified to block a resubmission.
                    userInfo.setIsVerified(result.data.isVerified);

                    // Writes the modified UserInfo back so the masked values and status persist
                    // beyond this object.
                    UserInfoManager.setUserInfo(context, userInfo);
                    if (tjClickId != 0) {
                        TjUtils.clickEventAndResult(getContext(), page, tjClickId, String.valueOf(System.currentTimeMillis()),
                                TjUtils.getTjCount(getContext()), true, "验证成功");
                    }
                    // With realNameCertifyingStatus equal to 1, a success only shows the
                    // processing toast and calls no callback.
                    if (PreventManager.preventParams.realNameCertifyingStatus == 1) {
                        ToastUtils.showToast(getContext(), Constants2.DialogStrings.REAL_NAME_PROCESSING);
                    } else {
                        // A failed status leads to onRealNameReview, which shows the failure dialog.
                        // Every other status leads to onRealNameDone, and a pending status first
                        // starts the status polling.
                        if (Constants2.VerifyStatus.VERIFY_FAILED.equals(result.data.isVerified)) {
                            callback.onRealNameReview();
                        } else {
                            if (Constants2.VerifyStatus.VERIFYING.equals(result.data.isVerified)) {
                                // A pending status starts polling with the poll time held in
                                // UserInfo before onRealNameDone runs; the cast requires the
                                // context to be an Activity.
                                PreventManager.startRealNameStatusCheck((Activity) context,
                                        UserInfoManager.getUserInfo(context).getPollTime());
                            }
                            callback.onRealNameDone();
                        }
                    }
                } else if (result.data != null && "7".equals(result.data.service)) {
                    // The server asked for an image code: the dialog is created for service "7",
                    // and the code entered there is submitted with the same page and event id.
                    final ImageVerifyCodeDialog dialog = new ImageVerifyCodeDialog(context, "", "7", Constants2.DialogStrings.IMAGE_CODE_TITLE);
                    dialog.setVerifyImageCodeListener(new ImageVerifyCodeDialog.VerifyImageCodeListener() {

                        @Override
                        public void verify(String verifyCode) {
                            // Dismisses before resubmitting; another "7" reply opens a new dialog,
                            // so the loop continues until the server answers differently.
                            dialog.dismiss();
                            submitRealName(getContext(), verifyCode, page, tjClickId);
                        }
                    });
                    dialog.show();
                    if (tjClickId != 0) {
                        TjUtils.clickEventAndResult(getContext(), page, tjClickId, String.valueOf(System.currentTimeMillis()),
                                TjUtils.getTjCount(getContext()), false, "显示图片验证码");
                    }
                } else {
                    // Any other reply shows the server's message and reports it as a failed
                    // result.
                    ToastUtils.showToast(context, result.message);
                    if (tjClickId != 0) {
                        TjUtils.clickEventAndResult(getContext(), page, tjClickId, String.valueOf(System.currentTimeMillis()),
                                TjUtils.getTjCount(getContext()), false, result.message);
                    }
                }
            }
        });
    }

    /**
     * Runs the checks in order: non-empty name, Chinese-only name, ID format, then the
     * pending-status gate. The first failing check reports and returns, so later checks and the
     * request never run.
     */
    private void validateAndSubmit() {
        // Reads storage again instead of using the field, so ids reflect the page stored at click
        // time; this table also covers the two prompt pages and the payment page, which the
        // constructor's table does not.
        String pageName = LocalStorageMain.getInstance(getContext()).getString(Constants2.StorageKeys.PAGE_NAME_KEY, "");
        int tjClickId = 0;
        if (!TextUtils.isEmpty(pageName)) {
            if ("login_page".equals(pageName)) {
                tjClickId = 71;
            } else if ("reg_page".equals(pageName)) {
                tjClickId = 75;
            } else if ("real_name_prompt(10min)".equals(pageName)) {
                tjClickId = 80;
            } else if ("real_name_prompt(0min)".equals(pageName)) {
                tjClickId = 85;
            } else if ("payment_page".equals(pageName)) {
                tjClickId = 90;
            } else if ("user_page".equals(pageName)) {
                tjClickId = 94;
            } else if ("retrieve_password_page".equals(pageName)) {
                tjClickId = 99;
            }
        }

        // An empty name is caught before the character check so the user gets the more specific
        // prompt.
        if (TextUtils.isEmpty(nameInput.getText().toString())) {
            ToastUtils.showToast(getContext(), "请输入姓名");
            if (tjClickId != 0) {
                TjUtils.clickEventAndResult(getContext(), pageName, tjClickId, String.valueOf(System.currentTimeMillis()),
                        TjUtils.getTjCount(getContext()), false, "请输入姓名");
            }
            return;
        }
        // Rejects any name that CommonUtils.isChineseOnly does not accept, with the shared
        // format-error text.
        if (!CommonUtils.isChineseOnly(nameInput.getText().toString())) {
            ToastUtils.showToast(getContext(), Constants2.DialogStrings.NAME_FORMAT_ERROR);
            if (tjClickId != 0) {
                TjUtils.clickEventAndResult(getContext(), pageName, tjClickId, String.valueOf(System.currentTimeMillis()),
                        TjUtils.getTjCount(getContext()), false, Constants2.DialogStrings.NAME_FORMAT_ERROR);
            }
            return;
        }

        // validateIdCard receives the EditText itself; unlike the name checks, no toast is shown
        // here, only the failed event is reported.
        if (!CommonUtils.validateIdCard(idNumberInput)) {
            if (tjClickId != 0) {
                TjUtils.clickEventAndResult(getContext(), pageName, tjClickId, String.valueOf(System.currentTimeMillis()),
                        TjUtils.getTjCount(getContext()), false, "身份证格式错误");
            }
            return;
        }

        // Both conditions are needed to block: global status 1 and a stored status of VERIFYING.
        // Either one alone lets the submission go ahead.
        if (PreventManager.preventParams.realNameCertifyingStatus == 1) {
            if (Constants2.VerifyStatus.VERIFYING.equals(UserInfoManager.getUserInfo(getContext()).getIsVerified())) {
                ToastUtils.showToast(getContext(), Constants2.DialogStrings.REAL_NAME_PROCESSING);
                return;
            }
        }
        // First attempt, so the image code is empty.
        submitRealName(getContext(), "", pageName, tjClickId);
    }

    /**
     * Adds the gift tip row only when showGiftTip is set; otherwise the layout is left unchanged.
     */
    private void addGiftTip(Context context, LinearLayout layout) {
        if (!showGiftTip) {
            return;
        }

        TextView tipTv = new TextView(context);
        tipTv.setPadding(ViewUtils.getDip(context, 10), ViewUtils.getDip(context, 12),
                ViewUtils.getDip(context, 10), ViewUtils.getDip(context, 12));
        tipTv.setGravity(Gravity.CENTER);
        tipTv.setTextSize(13);
        tipTv.setTextColor(0xFF656565);
        SpannableString spanstr = new SpannableString("完成实名认证即可领取礼包");
        // Indices 10 to 12 cover the last two characters, "礼包", which are drawn red against the
        // grey rest of the text.
        spanstr.setSpan(new ForegroundColorSpan(0xFFFF0000), 10, 12, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tipTv.setText(spanstr);
        tipTv.setBackground(ViewUtils.getNinePatchDrawable(context, "frame_grey.9.png"));
        LinearLayout.LayoutParams tipTvParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layout.addView(tipTv, tipTvParam);
    }

    /**
     * Builds the name row, the ID row and the button row inside a column that takes the remaining
     * height of the content column through weight 1.
     */
    private void addInputFields(final Context context, LinearLayout layout) {
        LinearLayout inputLayout = new LinearLayout(context);
        inputLayout.setOrientation(LinearLayout.VERTICAL);
        inputLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.addView(inputLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        // Without the gift tip, 10dp of vertical padding is added instead.
        if (!showGiftTip) {
            inputLayout.setPadding(0, ViewUtils.getDip(getContext(), 10), 0, ViewUtils.getDip(getContext(), 10));
        }

        RelativeLayout nameLayout = new RelativeLayout(context);
        // The name and ID rows each have height 0 and weight 1, so they split the column's free
        // height equally.
        LinearLayout.LayoutParams nameLayoutParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1);
        nameLayout.setGravity(Gravity.CENTER_VERTICAL);
        inputLayout.addView(nameLayout, nameLayoutParam);

        TextView nameHint = new TextView(context);
        RelativeLayout.LayoutParams nameHintParam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        nameHintParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        nameHint.setPadding(0, 0, 0, 0);
        nameHint.setGravity(Gravity.CENTER_VERTICAL);
        Drawable nameDrawable = ViewUtils.getDrawable("zendanix_user_account.png");
        // The icon is sized to 24dp square; setCompoundDrawables needs bounds set first, or the
        // drawable draws with empty bounds.
        nameDrawable.setBounds(0, 0, ViewUtils.getDip(getContext(), 24), ViewUtils.getDip(getContext(), 24));
        nameHint.setCompoundDrawables(nameDrawable, null, null, null);
        nameLayout.addView(nameHint, nameHintParam);

        nameInput = new ChineseInputView(context);
        // This id is what the underline's BELOW rule refers to; changing one requires changing the
        // other.
        nameInput.setId(0x62);
        RelativeLayout.LayoutParams nameInputParam = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, ViewUtils.getDip(context, 30));
        nameInputParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        nameInputParam.addRule(RelativeLayout.CENTER_VERTICAL);
        // The 34dp left padding keeps typed text clear of the 24dp icon drawn beside it in the
        // same row.
        nameInput.setPadding(ViewUtils.getDip(context, 34), 0, ViewUtils.getDip(context, 50), 0);
        nameInput.setBackgroundColor(Color.TRANSPARENT);
        nameInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        nameInput.setHint("请输入姓名");
        // Caps the name at 16 characters as it is typed.
        nameInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
        nameInput.setHintTextColor(0xFFBFBFBF);
        nameInput.setTextColor(0xFF646464);
        nameInput.setTextSize(12);
        nameInput.setSingleLine();
        nameInput.setContentDescription("certification-edit-name");
        nameInput.setFocusable(true);
        nameInput.setFocusableInTouchMode(true);
        nameInput.setGravity(Gravity.CENTER_VERTICAL);
        nameLayout.addView(nameInput, nameInputParam);

        TextView nameLine = new TextView(context);
        RelativeLayout.LayoutParams nameLineParam = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, ViewUtils.getDip(context, 1));
        // Places the underline directly under the view with id 0x62, the name field.
        nameLineParam.addRule(RelativeLayout.BELOW, 0x62);
        nameLine.setBackgroundColor(0xFFC1C1C1);
        nameLayout.addView(nameLine, nameLineParam);

        RelativeLayout idLayout = new RelativeLayout(context);
        LinearLayout.LayoutParams idLayoutParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1);
        idLayout.setGravity(Gravity.CENTER_VERTICAL);
        inputLayout.addView(idLayout, idLayoutParam);

        TextView idIcon = new TextView(context);
        idIcon.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        idIcon.setPadding(0, 0, 0, 0);
        idIcon.setGravity(Gravity.CENTER_VERTICAL);
        Drawable idDrawable = ViewUtils.getDrawable("ic_number.png");
        idDrawable.setBounds(0, 0, ViewUtils.getDip(getContext(), 24), ViewUtils.getDip(getContext(), 24));
        idIcon.setCompoundDrawables(idDrawable, null, null, null);
        idLayout.addView(idIcon);

        idNumberInput = new EditText(context);
        // Referenced by the ID underline's BELOW rule, in the same way as the name field's id.
        idNumberInput.setId(0x61);
        RelativeLayout.LayoutParams idNumberEdittextParam = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, ViewUtils.getDip(context, 30));
        idNumberEdittextParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        idNumberEdittextParam.addRule(RelativeLayout.CENTER_VERTICAL);
        idNumberInput.setPadding(ViewUtils.getDip(context, 34), 0, 0, 0);
        idNumberInput.setBackgroundColor(Color.TRANSPARENT);
        idNumberInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        idNumberInput.setHint("请输入身份证号码");
        // Caps input at 18 characters, the length that the success-path masking example assumes.
        idNumberInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
        idNumberInput.setHintTextColor(0xFFBFBFBF);
        idNumberInput.setTextColor(0xFF646464);
        idNumberInput.setTextSize(12);
        idNumberInput.setSingleLine();
        idNumberInput.setContentDescription("certification-edit-id");
        idNumberInput.setFocusable(true);
        idNumberInput.setFocusableInTouchMode(true);
        idNumberInput.setGravity(Gravity.CENTER_VERTICAL);
        idLayout.addView(idNumberInput, idNumberEdittextParam);

        TextView idNumberLine = new TextView(context);
        RelativeLayout.LayoutParams idLineParam = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, ViewUtils.getDip(context, 1));
        // Places the underline under the view with id 0x61, the ID field.
        idLineParam.addRule(RelativeLayout.BELOW, 0x61);
        idNumberLine.setBackgroundColor(0xFFC1C1C1);
        idLayout.addView(idNumberLine, idLineParam);

        LinearLayout buttonLayout = new LinearLayout(context);
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        buttonLayout.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams buttonLayoutParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        buttonLayoutParam.setMargins(0, ViewUtils.getDip(context, 10), 0, ViewUtils.getDip(context, 10));
        inputLayout.addView(buttonLayout, buttonLayoutParam);

        confirmButton = new Button(context);
        confirmButton.setId(0x60);
        confirmButton.setPadding(0, 0, 0, 0);
        confirmButton.setBackground(ViewUtils.getRoundBackground(getContext(), SdkThemeColors.getViewBgColor(), 4));
        confirmButton.setTextColor(0xFFFFFFFF);
        confirmButton.setTextSize(14);
        confirmButton.setText("立即认证");
        confirmButton.setContentDescription("certification-btn-sure");
        // The only entry into validation and submission.
        confirmButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                validateAndSubmit();
            }
        });
        // Width 0 with weight 1 lets the confirm button share the row equally with the skip button
        // when that one exists.
        LinearLayout.LayoutParams confirmButtonParam = new LinearLayout.LayoutParams(0, ViewUtils.getDip(context, 38), 1);
        buttonLayout.addView(confirmButton, confirmButtonParam);
        // The skip button is created only when skipRealName equals "1".
        if ("1".equals(PreventManager.preventParams.skipRealName)) {
            Button skipButton = new Button(context);
            skipButton.setText("暂不实名");
            skipButton.setTextSize(14);
            skipButton.setBackground(ViewUtils.getStrokeBackground(getContext(), Color.WHITE, 4, SdkThemeColors.getViewBgColor(), 1));
            skipButton.setTextColor(SdkThemeColors.getTextColor());
            skipButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The callback runs before any reporting, so it fires even when no page name
                    // is stored.
                    callback.onSkip();
                    if (TextUtils.isEmpty(pageName)) {
                        return;
                    }
                    int tjClickId = 0;
                    // Same id table as the non-mode-2 close path in onClick; both are reported as
                    // a skip and should be kept in step.
                    if ("login_page".equals(pageName)) {
                        tjClickId = 72;
                    } else if ("reg_page".equals(pageName)) {
                        tjClickId = 76;
                    } else if ("real_name_prompt(10min)".equals(pageName)) {
                        tjClickId = 81;
                    } else if ("real_name_prompt(0min)".equals(pageName)) {
                        tjClickId = 86;
                    } else if ("payment_page".equals(pageName)) {
                        tjClickId = 91;
                    } else if ("retrieve_password_page".equals(pageName)) {
                        tjClickId = 100;
                    }
                    if (tjClickId == 0) {
                        return;
                    }
                    TjUtils.clickEvent(getContext(), pageName, tjClickId);
                }
            });
            skipButton.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams skipButtonParam = new LinearLayout.LayoutParams(0, ViewUtils.getDip(context, 38), 1);
            skipButtonParam.setMargins(ViewUtils.getDip(context, 18), 0, 0, 0);
            buttonLayout.addView(skipButton, skipButtonParam);
            skipButton.setVisibility(View.GONE);
        }
    }

    /**
     * Adds the legal notice; indices 1 to 7 cover "国家相关规定", which becomes a themed, clickable
     * link.
     */
    private void addAgreementText(Context context, LinearLayout layout) {

        TextView aggreementTv = new TextView(context);
        SpannableString agreementStr = new SpannableString("按国家相关规定，游戏用户需进行实名认证。");
        ClickableSpan txAgreementSpan = new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                // Relies on setEventListener having been called before the tap.
                eventListener.onEvent("CERTIFICATION_DETAIL_VIEW");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Uses the paint's link color but drops the default underline.
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false); //去掉下划线
            }
        };
        agreementStr.setSpan(txAgreementSpan, 1, 7, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        agreementStr.setSpan(new ForegroundColorSpan(SdkThemeColors.getTextColor()), 1, 7, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        aggreementTv.setText(agreementStr);
        // LinkMovementMethod is what delivers taps to the ClickableSpan; a transparent highlight
        // removes the tap highlight.
        aggreementTv.setMovementMethod(LinkMovementMethod.getInstance());
        aggreementTv.setTextSize(11);
        aggreementTv.setTextColor(0xFF656565);
        aggreementTv.setHighlightColor(Color.TRANSPARENT);
        layout.addView(aggreementTv, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

    }

    /**
     * The service tip appears only when customerService is "1" or "3".
     */
    private void addServiceTip(Context context, LinearLayout layout) {
        if ("1".equals(PreventManager.preventParams.customerService)
                || "3".equals(PreventManager.preventParams.customerService)) {
            TextView customerServiceTip = new TextView(context);
            final SpannableString tipSpan = new SpannableString("非中国大陆地区玩家，无法认证等问题请联系客服。");
            ClickableSpan callServiceClickSpan = new ClickableSpan() {

                @Override
                public void onClick(View widget) {
                    // The callback runs first, so it fires regardless of whether any event is
                    // reported.
                    callback.onCustomerServiceClick();
                    if (TextUtils.isEmpty(pageName)) {
                        return;
                    }
                    int tjClickId = 0;
                    if ("login_page".equals(pageName)) {
                        tjClickId = 73;
                    } else if ("reg_page".equals(pageName)) {
                        tjClickId = 77;
                    } else if ("real_name_prompt(10min)".equals(pageName)) {
                        tjClickId = 82;
                    } else if ("real_name_prompt(0min)".equals(pageName)) {
                        tjClickId = 87;
                    } else if ("payment_page".equals(pageName)) {
                        tjClickId = 92;
                    } else if ("user_page".equals(pageName)) {
                        tjClickId = 95;
                    } else if ("retrieve_password_page".equals(pageName)) {
                        tjClickId = 101;
                    }
                    if (tjClickId == 0) {
                        return;
                    }
                    TjUtils.clickEvent(getContext(), pageName, tjClickId);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(ds.linkColor);
                    ds.setUnderlineText(false); //去掉下划线
                }
            };
            // Indices 18 to 22 cover "联系客服", the only clickable and themed part of the tip.
            tipSpan.setSpan(callServiceClickSpan, 18, 22, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            tipSpan.setSpan(new ForegroundColorSpan(SdkThemeColors.getTextColor()), 18, 22, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

            customerServiceTip.setText(tipSpan);
            customerServiceTip.setMovementMethod(LinkMovementMethod.getInstance());
            customerServiceTip.setTextSize(11);
            customerServiceTip.setTextColor(0xFF656565);
            customerServiceTip.setHighlightColor(Color.TRANSPARENT);
            LinearLayout.LayoutParams customParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            customParam.setMargins(0, ViewUtils.getDip(context, 8), 0, 0);
            layout.addView(customerServiceTip, customParam);
        }
    }

    /**
     * Outcomes the host handles. onBackClick comes from the back button; onClose from the close
     * view in mode 2; onSkip from the skip button or the close view in other modes;
     * onCustomerServiceClick from the service link; onRealNameReview and onRealNameDone from a
     * successful reply with a failed or other status.
     */
    public interface RealNameCallback {

        void onBackClick();

        void onClose();

        void onRealNameReview();

        void onSkip();

        void onCustomerServiceClick();

        void onRealNameDone();

    }

    /**
     * Has to be called before the agreement link can be tapped.
     */
    public void setEventListener(EventListener l) {
        this.eventListener = l;
    }

    /**
     * Stacks a transparent full-size layer, then rootLayout, then a white rounded card; the title
     * bar and content are added into rootLayout afterwards, so they draw above the card.
     */
    protected void initView() {
        int backgroundColor;
        backgroundColor = 0x00000000;
        //最底层背景
        LinearLayout maskLayout = new LinearLayout(context);
        RelativeLayout.LayoutParams maskLayoutParam = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        maskLayout.setBackgroundColor(backgroundColor);
        addView(maskLayout, maskLayoutParam);

        rootLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams rootParam = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        rootParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(rootLayout, rootParam);

        LinearLayout lay = new LinearLayout(context);
        RelativeLayout.LayoutParams lay2 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The card starts 20dp below rootLayout's top, while the 38dp title bar starts at the top,
        // so the bar overlaps the card's upper edge.
        lay2.setMargins(0, ViewUtils.getDip(context, 20), 0, 0);
        lay.setBackground(ViewUtils.getRoundBackground(context, Color.WHITE, 10));
        rootLayout.addView(lay, lay2);

        initTitleBar(context);
        initContent(context);
    }

    /**
     * Builds the 38dp title bar with the centered title, the close view on the right and, for
     * modes 1 and 2, the back button on the left.
     */
    protected void initTitleBar(Context context) {
        //标题栏------------------
        RelativeLayout titleLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams titleParam = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, ViewUtils.getDip(context, 38));
        titleLayout.setGravity(Gravity.CENTER_VERTICAL);
        titleLayout.setBackground(ViewUtils.getRoundBackground(context, SdkThemeColors.getViewBgColor(), 10, 10, 0, 0));
        rootLayout.addView(titleLayout, titleParam);

        LinearLayout titleCenterLayout = new LinearLayout(context);
        titleCenterLayout.setOrientation(LinearLayout.HORIZONTAL);
        titleCenterLayout.setGravity(Gravity.BOTTOM);
        RelativeLayout.LayoutParams titleCenterParam = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        titleCenterParam.setMargins(ViewUtils.getDip(context, 24), ViewUtils.getDip(context, 2), 0, 0);
        titleLayout.addView(titleCenterLayout, titleCenterParam);

        TextView titleText = new TextView(context);
        LinearLayout.LayoutParams titleTextParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        titleTextParam.setMargins(0, 0, ViewUtils.getDip(context, 34), 0);
        titleText.setGravity(Gravity.CENTER);
        // Black title text for theme types 1 or 2, white for every other type.
        titleText.setTextColor(SdkThemeColors.typeThemeColors == 1 || SdkThemeColors.typeThemeColors == 2 ?
                Color.BLACK : Color.WHITE);
        titleText.setText(DialogStrings.TITLE_REAL_NAME);
        titleText.setTextSize(18);
        titleCenterLayout.addView(titleText, titleTextParam);

        closeView = new ImageView(context);
        closeView.setImageDrawable(ViewUtils.getDrawable("close_4.png"));
        RelativeLayout.LayoutParams closeParam = new RelativeLayout.LayoutParams(ViewUtils.getDip(context, 30), ViewUtils.getDip(context, 30));
        closeParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeParam.setMargins(0, 0, ViewUtils.getDip(context, 10), 0);
        closeView.setPadding(ViewUtils.getDip(context, 8), ViewUtils.getDip(context, 8), ViewUtils.getDip(context, 8), ViewUtils.getDip(context, 8));
        closeView.setOnClickListener(this);
        closeView.setContentDescription("image-close");
        titleLayout.addView(closeView, closeParam);

        // In modes 1 and 4 the close view is hidden when skipRealName equals "2"; otherwise it
        // stays visible.
        if (entryMode == 1 || entryMode == 4) {
            if ("2".equals(PreventManager.preventParams.skipRealName)) {
                closeView.setVisibility(View.GONE);
            }
        }

        // Other modes leave backButton null.
        if (entryMode == 1 || entryMode == 2) { // 模式1和2显示返回按钮
            backButton = new ImageView(context);
            backButton.setImageDrawable(ViewUtils.getDrawable("go_back2.png"));
            RelativeLayout.LayoutParams backParam = new RelativeLayout.LayoutParams(ViewUtils.getDip(context, 30), ViewUtils.getDip(context, 30));
            backParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            backParam.setMargins(ViewUtils.getDip(context, 6), 0, 0, 0);
            backButton.setPadding(ViewUtils.getDip(context, 8), ViewUtils.getDip(context, 8), ViewUtils.getDip(context, 8), ViewUtils.getDip(context, 8));
            backButton.setOnClickListener(this);
            titleLayout.addView(backButton, backParam);
        }
    }

    /**
     * The 46dp top margin places the content below the 38dp title bar. The order of the four add
     * calls sets the vertical order: gift tip, inputs, notice, service tip.
     */
    protected void initContent(Context context) {
        //内容区域-----------------
        LinearLayout contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        RelativeLayout.LayoutParams contentParam = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        contentParam.setMargins(ViewUtils.getDip(context, 20), ViewUtils.getDip(context, 46), ViewUtils.getDip(context, 20), ViewUtils.getDip(context, 8));
        rootLayout.addView(contentLayout, contentParam);

        addGiftTip(context, contentLayout);
        addInputFields(context, contentLayout);
        addAgreementText(context, contentLayout);
        addServiceTip(context, contentLayout);
    }


    /**
     * Shared listener for the back button and the close view, which both register this instance.
     */
    @Override
    public void onClick(View v) {
        int tjClickId = 0;
        if (v == backButton) {
            callback.onBackClick();
            // pageName defaults to "" and the comparisons call equals on the constants, so an
            // unknown page leaves 0 and nothing is reported.
            if ("login_page".equals(pageName)) {
                tjClickId = 102;
            } else if ("reg_page".equals(pageName)) {
                tjClickId = 103;
            } else if ("user_page".equals(pageName)) {
                tjClickId = 96;
            } else if ("retrieve_password_page".equals(pageName)) {
                tjClickId = 104;
            }
            if (tjClickId != 0) {
                TjUtils.clickEvent(getContext(), pageName, tjClickId);
            }
        } else if (v == closeView) {
            // Mode 2 closes instead of skipping, and reports an event only when the page is
            // user_page.
            if (entryMode == 2) {
                callback.onClose();
                if (!"user_page".equals(pageName)) {
                    return;
                }
                tjClickId = 97;
                TjUtils.clickEvent(getContext(), pageName, tjClickId);
            } else {
                // Every mode other than 2 treats close as a skip: same callback and same id table
                // as the skip button.
                callback.onSkip();
                if (TextUtils.isEmpty(pageName)) {
                    return;
                }
                if ("login_page".equals(pageName)) {
                    tjClickId = 72;
                } else if ("reg_page".equals(pageName)) {
                    tjClickId = 76;
                } else if ("real_name_prompt(10min)".equals(pageName)) {
                    tjClickId = 81;
                } else if ("real_name_prompt(0min)".equals(pageName)) {
                    tjClickId = 86;
                } else if ("payment_page".equals(pageName)) {
                    tjClickId = 91;
                } else if ("retrieve_password_page".equals(pageName)) {
                    tjClickId = 100;
                }
                if (tjClickId == 0) {
                    return;
                }
                TjUtils.clickEvent(getContext(), pageName, tjClickId);
            }
        }
    }

}
