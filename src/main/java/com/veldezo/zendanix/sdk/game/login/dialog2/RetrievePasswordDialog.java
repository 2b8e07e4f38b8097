/*
 * Builds a password-recovery dialog with a phone row, a hidden image-code row, an SMS-code row, a
 * new-password row, a submit button and an optional customer-service link. Text watchers on the
 * three inputs set shared validity flags, and updateSubmitButton turns those flags into the submit
 * button's clickable state and background. onClick handles both buttons. A send tap checks the
 * phone and image code, then calls sendSmsCode, whose response either starts the countdown or
 * reveals and resets the image-code row. A submit tap re-checks the fields and hands them to the
 * registered RetrievePasswordCallback, and both paths drop taps that come within 3000 ms of the
 * last accepted one.
 */
package com.veldezo.zendanix.sdk.game.login.dialog2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.base.cmd.CmdSmsResult;
import com.veldezo.zendanix.sdk.base.constant.DialogStrings;
import com.veldezo.zendanix.sdk.base.constant.StorageKeys;
import com.veldezo.zendanix.sdk.base.constant.UrlKeys;
import com.veldezo.zendanix.sdk.base.net.ResponseCallback;
import com.veldezo.zendanix.sdk.base.share.LocalStorageMain;
import com.veldezo.zendanix.sdk.base.share.SdkThemeColors;
import com.veldezo.zendanix.sdk.base.share.TjUtils;
import com.veldezo.zendanix.sdk.base.util.ChannelUtils;
import com.veldezo.zendanix.sdk.base.util.CommonUtils;
import com.veldezo.zendanix.sdk.base.util.DebugLog;
import com.veldezo.zendanix.sdk.base.util.LoginCache;
import com.veldezo.zendanix.sdk.base.util.ToastUtils;
import com.veldezo.zendanix.sdk.base.util.ViewUtils;
import com.veldezo.zendanix.sdk.base.view.DialogCommonLayout;
import com.veldezo.zendanix.sdk.base.view.DialogTitleBar;
import com.veldezo.zendanix.sdk.base.view.ImageVerifyCodeBaseView;
import com.veldezo.zendanix.sdk.base.view.ImageVerifyCodeEntryView;
import com.veldezo.zendanix.sdk.base.view.TitleBar;
import com.veldezo.zendanix.sdk.game.login.LoginManager;
import com.veldezo.zendanix.sdk.game.login.dialog.input.CountdownButton;

/**
 * Content and title bar come from the DialogCommonLayout hooks initContent and initTitleBar. The
 * constructor then calls setupTitle, which reads the inherited titleBar field, so that field must
 * be set by the time the constructor body runs.
 */
public class RetrievePasswordDialog extends DialogCommonLayout implements View.OnClickListener {

    /**
     * The inputs are read directly on each click; the string fields below only hold a snapshot
     * taken at submit time.
     */
    private EditText phoneInput;
    private EditText codeInput;
    private EditText passwordInput;

    private CountdownButton countdownButton;
    private Button submitButton;
    private ImageVerifyCodeBaseView imageVerifyCodeLayout;
    /**
     * Snapshot of the three inputs, overwritten by every submit tap that passes the 3000 ms
     * throttle; they stay empty until the first such tap.
     */
    private String phoneNumber = "";
    private String verifyCode = "";
    private String newPassword = "";
    /**
     * Written only by the text watchers. All three must be true for updateSubmitButton to make
     * submit clickable: phoneValid follows CommonUtils.isPhoneNumber, codeValid needs exactly four
     * characters, and passwordValid needs only a non-empty value.
     */
    private boolean phoneValid = false;
    private boolean codeValid = false;
    private boolean passwordValid = false;
    /**
     * Epoch-millisecond times of the last accepted send and submit taps. Starting at zero means
     * the first tap always passes, because the current time is far beyond 3000 ms.
     */
    private long lastSendTime = 0;
    private long lastSubmitTime = 0;
    /**
     * Sent as the service argument of the SMS request and compared as a string with
     * results.data.service to decide whether the server wants an image code.
     */
    private final int service = 3;

    /**
     * Receives a fully validated submission; while it is null, a submit that passes every check
     * does nothing more.
     */
    private RetrievePasswordCallback callback;

    /**
     * Replaces any earlier receiver; it only has to be set before the user taps submit.
     */
    public void setCallback(RetrievePasswordCallback callback) {
        this.callback = callback;
    }

    /**
     * setupTitle runs after super(context) so that the title bar it configures already exists.
     */
    public RetrievePasswordDialog(Context context) {
        super(context);
        setupTitle();
    }

    /**
     * buildConfirmButton must run before buildForm. The phone prefill in buildPhoneRow fires its
     * text watcher, which calls updateSubmitButton, and that method would hit a null submitButton
     * if the button did not exist yet.
     */
    @Override
    protected View initContent() {
        RelativeLayout container = new RelativeLayout(context);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        container.setGravity(Gravity.CENTER);
        container.setLayoutParams(lp);
        RelativeLayout rlContent = new RelativeLayout(context);
        rlContent.setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));
        container.addView(rlContent);
        buildConfirmButton(context, rlContent);
        buildForm(context, rlContent);
        return container;
    }

    /**
     * Supplies the DialogTitleBar variant used for this dialog's title, subtitle and back icon.
     */
    @Override
    protected TitleBar initTitleBar() {
        return new DialogTitleBar(context);
    }

    /**
     * The subtitle is prefix + link + suffix, and only the link part is tappable and coloured. The
     * link opens UrlKeys.SUBTITLE_LINK_URL through ChannelUtils.openUrlOrCopy.
     */
    private void setupTitle() {
        setTitle("找回密码");
        setTitleSize(18);
        // 副标题，中间部分可点击
        SpannableString sp = new SpannableString(
                DialogStrings.RETRIEVE_SUBTITLE_PREFIX
                        + DialogStrings.RETRIEVE_SUBTITLE_LINK
                        + DialogStrings.RETRIEVE_SUBTITLE_SUFFIX
        );
        // Span bounds run from the prefix length up to the end of the link text. For example, a
        // prefix of 5 chars and a link of 4 chars gives the range [5, 9), so the suffix keeps its
        // normal look.
        int starIndex = DialogStrings.RETRIEVE_SUBTITLE_PREFIX.length();
        int endIndex = starIndex + DialogStrings.RETRIEVE_SUBTITLE_LINK.length();
        sp.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                DebugLog.logDebugInfo("打开Url = " + UrlKeys.SUBTITLE_LINK_URL);
                ChannelUtils.openUrlOrCopy(context, UrlKeys.SUBTITLE_LINK_URL);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Removes the default underline that ClickableSpan draws, so the link is marked
                // only by the ForegroundColorSpan colour.
                ds.setUnderlineText(false);
            }
        }, starIndex, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        sp.setSpan(new ForegroundColorSpan(SdkThemeColors.getTextColor()),
                starIndex, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan, and the
        // link would never fire.
        titleBar.getSubTitleView().setMovementMethod(LinkMovementMethod.getInstance());
        setSubTitle(sp);
        // A transparent highlight stops a coloured block from flashing over the link while it is
        // pressed.
        titleBar.getSubTitleView().setHighlightColor(Color.TRANSPARENT);
        setBackIconVisible(true);
    }

    /**
     * The wrapper sits below the view with id 17 and above the button container ID_CONFIRM_BUTTON,
     * with 30 dp side margins. Rows are added top to bottom as phone, image code, SMS code and
     * password. Each row is 30 dp tall with weight 1, so leftover height is shared equally among
     * the visible rows.
     */
    private void buildForm(Context context, RelativeLayout content) {
        RelativeLayout wrapper = new RelativeLayout(context);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.BELOW, 17);
        lp.addRule(RelativeLayout.ABOVE, ID_CONFIRM_BUTTON);
        lp.setMargins(ViewUtils.getDip(context, 30), ViewUtils.getDip(context, 8), ViewUtils.getDip(context, 30), 0);
        wrapper.setGravity(Gravity.CENTER);
        content.addView(wrapper, lp);
        LinearLayout layout = new LinearLayout(context);
        lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.ABOVE, ID_CONFIRM_SUBMIT_BUTTON);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(0, 0, 0, ViewUtils.getDip(context, 10));
        wrapper.addView(layout, lp);
        buildPhoneRow(context, layout);
        buildImageVerifyRow(context, layout);
        buildCodeRow(context, layout);
        buildPasswordRow(context, layout);
    }

    // 图片验证码
    private void buildImageVerifyRow(Context context, LinearLayout layout) {
        imageVerifyCodeLayout = new ImageVerifyCodeEntryView(context, (Drawable) null);
        imageVerifyCodeLayout.setGravity(Gravity.CENTER_VERTICAL);
        imageVerifyCodeLayout.setVisibility(View.GONE);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewUtils.getDip(context, 30));
        lp.weight = 1;
        layout.addView(imageVerifyCodeLayout, lp);
    }

    //手机号码
    private void buildPhoneRow(final Context context, LinearLayout layout) {
        RelativeLayout rlPhone = new RelativeLayout(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewUtils.getDip(context, 30));
        lp.weight = 1;
        rlPhone.setGravity(Gravity.CENTER_VERTICAL);
        layout.addView(rlPhone, lp);
        TextView tvPhone = new TextView(context);
        RelativeLayout.LayoutParams lpPhone = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        lpPhone.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        tvPhone.setPadding(ViewUtils.getDip(context, 10), 0, 0, 0);
        tvPhone.setGravity(Gravity.CENTER_VERTICAL);
        Drawable drawablePhone = ViewUtils.getDrawable("zendanix_phone.png");
        drawablePhone.setBounds(0, 0, ViewUtils.getDip(getContext(), 18), ViewUtils.getDip(getContext(), 18));
        tvPhone.setCompoundDrawables(drawablePhone, null, null, null);
        rlPhone.addView(tvPhone, lpPhone);
        phoneInput = new EditText(context);
        phoneInput.setId(ID_PHONE_INPUT);
        RelativeLayout.LayoutParams lpInput = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewUtils.getDip(context, 30)
        );
        lpInput.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lpInput.addRule(RelativeLayout.CENTER_VERTICAL);
        phoneInput.setPadding(ViewUtils.getDip(context, 40), 0, 0, 0);
        phoneInput.setBackgroundColor(Color.TRANSPARENT);
        phoneInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        phoneInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        phoneInput.setHint("输入手机号");
        phoneInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        phoneInput.setHintTextColor(0xFFBFBFBF);
        phoneInput.setTextColor(0xFF646464);
        phoneInput.setTextSize(12);
        phoneInput.setSingleLine();
        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                // Recomputed on every edit, including the programmatic prefill below, so
                // phoneValid always matches the current text.
                phoneValid = CommonUtils.isPhoneNumber(text);
                updateSubmitButton(context);
            }
        });
        // Prefills the phone number from cached login info when one is stored. setText fires the
        // watcher above, so phoneValid and the submit button's look reflect the cached number
        // right away.
        if (!TextUtils.isEmpty((CharSequence) LoginCache.loadLoginInfo(context).get("phone"))) {
            phoneInput.setText((CharSequence) LoginCache.loadLoginInfo(context).get("phone"));
        }
        rlPhone.addView(phoneInput, lpInput);
        TextView line = new TextView(context);
        RelativeLayout.LayoutParams lpLine = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewUtils.getDip(context, 1)
        );
        // Anchoring to the input's id puts the divider directly under the input rather than at the
        // top of the row.
        lpLine.addRule(RelativeLayout.BELOW, ID_PHONE_INPUT);
        line.setBackgroundColor(0xFFC1C1C1);
        rlPhone.addView(line, lpLine);
    }

    //验证码
    private void buildCodeRow(Context context, LinearLayout layout) {
        RelativeLayout rlCode = new RelativeLayout(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewUtils.getDip(context, 30));
        lp.weight = 1;
        rlCode.setGravity(Gravity.CENTER_VERTICAL);
        layout.addView(rlCode, lp);
        TextView tvCode = new TextView(context);
        tvCode.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT)
        );
        tvCode.setPadding(ViewUtils.getDip(context, 10), 0, 0, 0);
        tvCode.setGravity(Gravity.CENTER_VERTICAL);
        Drawable drawableCode = ViewUtils.getDrawable("yzm.png");
        drawableCode.setBounds(0, 0, ViewUtils.getDip(getContext(), 18), ViewUtils.getDip(getContext(), 18));
        tvCode.setCompoundDrawables(drawableCode, null, null, null);
        rlCode.addView(tvCode);
        codeInput = new EditText(context);
        codeInput.setId(ID_CODE_INPUT);
        RelativeLayout.LayoutParams lpInput = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewUtils.getDip(context, 30)
        );
        lpInput.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lpInput.addRule(RelativeLayout.CENTER_VERTICAL);
        int padding = ViewUtils.getDip(context, 50);
        codeInput.setPadding(ViewUtils.getDip(context, 40), 0, padding, 0);
        codeInput.setBackgroundColor(Color.TRANSPARENT);
        codeInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        codeInput.setHint(DialogStrings.VERIFY_CODE_HINT);
        // LengthFilter(4) and the digits-only key listener together limit the field to at most
        // four digits 0-9.
        codeInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        codeInput.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        codeInput.setTextSize(12);
        codeInput.setSingleLine();
        codeInput.setHintTextColor(0xFFBFBFBF);
        codeInput.setTextColor(0xFF646464);
        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                // Valid only at exactly four characters: for example "123" sets false and "1234"
                // sets true.
                codeValid = (text.length() == 4);
                updateSubmitButton(context);
            }
        });
        rlCode.addView(codeInput, lpInput);
        // Clicks go to this dialog's onClick, which first returns if CountdownButton.counting is
        // set, so taps during a countdown are ignored.
        countdownButton = new CountdownButton(getContext(), "发送", 60);
        RelativeLayout.LayoutParams lpBtn = new RelativeLayout.LayoutParams(
                ViewUtils.getDip(context, 50),
                ViewUtils.getDip(context, 20));
        lpBtn.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lpBtn.addRule(RelativeLayout.CENTER_VERTICAL);
        countdownButton.setGravity(Gravity.CENTER);
        countdownButton.setTextColor(0xFFFFFFFF);
        countdownButton.setTextSize(10);
        countdownButton.setOnClickListener(this);
        rlCode.addView(countdownButton, lpBtn);
        TextView line = new TextView(context);
        RelativeLayout.LayoutParams lpLine = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewUtils.getDip(context, 1)
        );
        // Divider anchored under the code input by ID_CODE_INPUT, the same way as in the phone
        // row.
        lpLine.addRule(RelativeLayout.BELOW, ID_CODE_INPUT);
        line.setBackgroundColor(0xFFC1C1C1);
        rlCode.addView(line, lpLine);
    }

    //重置密码
    private void buildPasswordRow(final Context context, LinearLayout layout) {
        RelativeLayout rlPwd = new RelativeLayout(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewUtils.getDip(context, 30));
        lp.weight = 1;
        rlPwd.setGravity(Gravity.CENTER_VERTICAL);
        layout.addView(rlPwd, lp);
        //ICON
        TextView tvPwd = new TextView(context);
        RelativeLayout.LayoutParams lpPhone = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        lpPhone.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        tvPwd.setPadding(ViewUtils.getDip(context, 10), 0, 0, 0);
        tvPwd.setGravity(Gravity.CENTER_VERTICAL);
        Drawable drawablePwd = ViewUtils.getDrawable("zendanix_password.png");
        drawablePwd.setBounds(0, 0, ViewUtils.getDip(getContext(), 18), ViewUtils.getDip(getContext(), 18));
        tvPwd.setCompoundDrawables(drawablePwd, null, null, null);
        rlPwd.addView(tvPwd, lpPhone);
        passwordInput = new EditText(context);
        passwordInput.setId(ID_PASSWORD_INPUT);
        RelativeLayout.LayoutParams lpInput = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewUtils.getDip(context, 30)
        );
        lpInput.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lpInput.addRule(RelativeLayout.CENTER_VERTICAL);
        passwordInput.setPadding(ViewUtils.getDip(context, 40), 0, 0, 0);
        passwordInput.setBackgroundColor(Color.TRANSPARENT);
        passwordInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        passwordInput.setHint(DialogStrings.NEW_PASSWORD_HINT);
        passwordInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        passwordInput.setHintTextColor(0xFFBFBFBF);
        passwordInput.setTextColor(0xFF646464);
        passwordInput.setTextSize(12);
        passwordInput.setSingleLine();
        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String pName = s.toString();
                // Phone validity is also recomputed on each password edit from the phone input's
                // current text, so both flags are fresh before the button state is updated.
                phoneValid = CommonUtils.isPhoneNumber(phoneInput.getText().toString());
                passwordValid = !TextUtils.isEmpty(pName);
                updateSubmitButton(context);
            }
        });
        rlPwd.addView(passwordInput, lpInput);
        TextView line = new TextView(context);
        RelativeLayout.LayoutParams lpLine = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewUtils.getDip(context, 1)
        );
        lpLine.addRule(RelativeLayout.BELOW, ID_PASSWORD_INPUT);
        line.setBackgroundColor(0xFFC1C1C1);
        rlPwd.addView(line, lpLine);
    }

    /**
     * 更新提交按钮的状态
     */
    private void updateSubmitButton(Context context) {
        if (codeValid && phoneValid && passwordValid) {
            submitButton.setClickable(true);
            submitButton.setBackground(
                    ViewUtils.getRoundRectDrawable(
                            getContext(),
                            SdkThemeColors.getViewBgColor(),
                            4
                    )
            );
        } else {
            submitButton.setClickable(false);
            submitButton.setBackground(
                    ViewUtils.getRoundRectDrawable(
                            getContext(),
                            SdkThemeColors.getViewTranslucentBgColor(),
                            4
                    )
            );
        }
    }

    /**
     * Ids used both in setId and in RelativeLayout rules. ID_CONFIRM_BUTTON marks the bottom
     * container the form sits above. The three input ids anchor each row's divider under its own
     * input.
     */
    private static final int ID_CONFIRM_BUTTON = 18;
    private static final int ID_CONFIRM_SUBMIT_BUTTON = 20;
    private static final int ID_PHONE_INPUT = 21;
    private static final int ID_CODE_INPUT = 22;
    private static final int ID_PASSWORD_INPUT = 32;

    /**
     * showServiceCenter is true when the login param customerService is "1" or "3". In that case
     * the bottom container is 60 dp, fitting the 30 dp submit button at the top and the 30 dp
     * service text at the bottom. For "2" or null it is 40 dp and holds only the button.
     */
    private void buildConfirmButton(Context context, RelativeLayout content) {
        boolean showServiceCenter = "1".equals(LoginManager.getInstance(context)
                .getLoginParam(context).customerService)
                || "3".equals(LoginManager.getInstance(context)
                .getLoginParam(context).customerService);
        RelativeLayout buttonContainer = new RelativeLayout(context);
        buttonContainer.setId(ID_CONFIRM_BUTTON);
        int height = ViewUtils.getDip(context, 40);
        if (showServiceCenter) {
            height = ViewUtils.getDip(context, 60);
        }
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        buttonContainer.setGravity(Gravity.CENTER_HORIZONTAL);
        lp.setMargins(ViewUtils.getDip(context, 30), 0, ViewUtils.getDip(context, 30), 0);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        content.addView(buttonContainer, lp);
        submitButton = new Button(context);
        submitButton.setId(ID_CONFIRM_SUBMIT_BUTTON);
        RelativeLayout.LayoutParams rlLp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewUtils.getDip(context, 30));
        rlLp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        submitButton.setText(DialogStrings.CONFIRM_BUTTON_TEXT);
        submitButton.setTextSize(12);
        submitButton.setTextColor(0xFFFFFFFF);
        submitButton.setOnClickListener(this);
        submitButton.setPadding(0, 0, 0, 0);
        // The button starts with the translucent background, the same look updateSubmitButton uses
        // when the fields are incomplete.
        submitButton.setBackground(ViewUtils.getRoundRectDrawable(
                getContext(),
                SdkThemeColors.getViewTranslucentBgColor(),
                4)
        );
        buttonContainer.addView(submitButton, rlLp);
        if (showServiceCenter) {
            rlLp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewUtils.getDip(context, 30));
            rlLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            TextView callService = new TextView(context);
            callService.setGravity(Gravity.CENTER);
            callService.setTextSize(12);
            callService.setTextColor(0xFF353535);
            SpannableString sp = new SpannableString(
                    DialogStrings.SERVICE_PROMPT_PREFIX
                            + DialogStrings.CONTACT_SERVICE
            );
            int starIndex = DialogStrings.SERVICE_PROMPT_PREFIX.length();
            int endIndex = starIndex + DialogStrings.CONTACT_SERVICE.length();
            sp.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // Records a click event, then picks SERVICE_CENTER_URL_ALT when
                    // SdkThemeColors.typeThemeColors equals 5 and SERVICE_CENTER_URL otherwise. It
                    // appends "?hadTab=false" and passes the result to the
                    // onShowOnlineServiceCenter handler held in the login params.
                    TjUtils.clickEvent(context, "retrieve_password_page", 11);
                    String url = SdkThemeColors.typeThemeColors == 5
                            ? UrlKeys.SERVICE_CENTER_URL_ALT
                            : UrlKeys.SERVICE_CENTER_URL;
                    url += "?hadTab=false";
                    LoginManager
                            .getInstance(context)
                            .getLoginParam(context)
                            .onShowOnlineServiceCenter
                            .show(DialogStrings.SERVICE_CENTER, url);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(false);
                }
            }, starIndex, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            sp.setSpan(new ForegroundColorSpan(
                            SdkThemeColors.getTextColor()),
                    starIndex, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // As with the subtitle, LinkMovementMethod is what lets the ClickableSpan receive
            // taps.
            callService.setMovementMethod(LinkMovementMethod.getInstance());
            callService.setText(sp);
            callService.setHighlightColor(Color.TRANSPARENT);
            buttonContainer.addView(callService, rlLp);
        }
    }

    /**
     * Handles both buttons registered with setOnClickListener(this), telling them apart by
     * reference.
     */
    @Override
    public void onClick(View v) {
        if (v == submitButton) {
            long createTime = System.currentTimeMillis();
            // Example: if the last accepted submit was at 8000 ms and this tap is at 10000 ms, the
            // gap of 2000 ms is under 3000, so the tap is rejected. lastSubmitTime stays 8000, so
            // a tap at 11000 passes.
            if (createTime - lastSubmitTime < 3000) {
                ToastUtils.showToast(context, DialogStrings.CLICK_TOO_FREQUENT);
                return;
            }
            lastSubmitTime = createTime;
            phoneNumber = phoneInput.getText().toString();
            verifyCode = codeInput.getText().toString();
            newPassword = passwordInput.getText().toString();
            // Written before any validation, so the current page is stored even when a check below
            // fails.
            LocalStorageMain.getInstance(context).putString(StorageKeys.CURRENT_PAGE, "retrieve_password_page");
            // Checks run in order: empty code, empty password, length, then characters. Only the
            // first failure is reported, with event 13, the tap time, the message and the phone
            // and code, and then shown as a toast.
            if (TextUtils.isEmpty(verifyCode)) {
                TjUtils.clickEventAndResult(context, "retrieve_password_page", 13,
                        String.valueOf(createTime), TjUtils.getTjCount(context), false,
                        DialogStrings.VERIFY_CODE_EMPTY
                                + "(" + phoneNumber + "," + verifyCode + ")");
                ToastUtils.showToast(context, DialogStrings.VERIFY_CODE_EMPTY);
                return;
            }
            if (TextUtils.isEmpty(newPassword)) {
                TjUtils.clickEventAndResult(context, "retrieve_password_page", 13,
                        String.valueOf(createTime), TjUtils.getTjCount(context), false,
                        DialogStrings.PASSWORD_EMPTY
                                + "(" + phoneNumber + "," + verifyCode + ")");
                ToastUtils.showToast(context, DialogStrings.PASSWORD_EMPTY);
                return;
            }
            // Length is accepted from 6 to 20 inclusive: 5 characters is rejected and 6 is
            // accepted.
            if (newPassword.length() < 6 || newPassword.length() > 20) {
                TjUtils.clickEventAndResult(context, "retrieve_password_page", 13,
                        String.valueOf(createTime), TjUtils.getTjCount(context), false,
                        DialogStrings.PASSWORD_LENGTH_INVALID
                                + "(" + phoneNumber + "," + verifyCode + ")");
                ToastUtils.showToast(context, DialogStrings.PASSWORD_LENGTH_INVALID);
                return;
            }
            // Accepts one or more of: letters, digits and the symbols `~!@#$%^&*()_-+={}|[]\:
            // only. For example "abc123!" passes, while "abc 123" or "a.b;c1" fail because of the
            // space, dot or semicolon.
            if (!newPassword.matches("[A-Za-z0-9`~!@#$%^&*()_\\-+={}|\\[\\]\\\\:]+")) {
                TjUtils.clickEventAndResult(context, "retrieve_password_page", 13,
                        String.valueOf(createTime), TjUtils.getTjCount(context), false,
                        DialogStrings.PASSWORD_FORMAT_INVALID
                                + "(" + phoneNumber + "," + verifyCode + ")");
                ToastUtils.showToast(context, DialogStrings.PASSWORD_FORMAT_INVALID);
                return;
            }
            // Reached only when every check passes; the receiver gets the phone, password and code
            // snapshot plus the tap time.
            if (callback != null) {
                callback.onSubmit(phoneNumber, newPassword, verifyCode, createTime);
            }
        } else if (v == countdownButton) {
            // Checked before the throttle, so taps during a countdown do not move lastSendTime.
            if (CountdownButton.counting) return;
            long createTime = System.currentTimeMillis();
            if (createTime - lastSendTime < 3000) {
                ToastUtils.showToast(context, DialogStrings.CLICK_TOO_FREQUENT);
                return;
            }
            lastSendTime = createTime;
            // This local phoneNumber shadows the field; the submit snapshot is not touched by a
            // send tap.
            String phoneNumber = phoneInput.getText().toString();
            String code = imageVerifyCodeLayout.getCode();
            // Send checks only the length, requiring exactly 11 characters, separately from
            // phoneValid. A 10-digit entry is rejected here with event 12 before any request is
            // made.
            if (phoneNumber.length() != 11) {
                ToastUtils.showToast(context, DialogStrings.PHONE_NUMBER_INVALID);
                TjUtils.clickEventAndResult(
                        context,
                        "retrieve_password_page",
                        12,
                        String.valueOf(createTime),
                        TjUtils.getTjCount(context),
                        false,
                        DialogStrings.PHONE_NUMBER_ERROR
                );
                return;
            }
            // The image code is required only once the image-code row has been made visible by an
            // earlier SMS response.
            if (imageVerifyCodeLayout.getVisibility() == View.VISIBLE &&
                    TextUtils.isEmpty(code)) {
                ToastUtils.showToast(context, DialogStrings.IMAGE_VERIFY_CODE_REQUIRED);
                TjUtils.clickEventAndResult(
                        context,
                        "retrieve_password_page",
                        12,
                        String.valueOf(createTime),
                        TjUtils.getTjCount(context),
                        false,
                        DialogStrings.IMAGE_VERIFY_CODE_EMPTY
                );
                return;
            }
            // All checks passed; the tap time goes with the request so the response can be
            // reported against it.
            sendSmsCode(phoneNumber, code, createTime);
        }
    }

    //发送手机验证码
    private void sendSmsCode(final String phoneNumber, String imageVerifyCode, final long createTime) {
        ChannelUtils.sendSmsRequest(
                context,
                0,
                service,
                phoneNumber,
                "",
                "",
                "",
                imageVerifyCode,
                new ResponseCallback<CmdSmsResult.Results>() {
                    @Override
                    public void onSuccess(CmdSmsResult.Results results, String tjInfo) {
                        handleSmsResult(results, tjInfo);
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMessage, String tjInfo) {
                        // Request failure: reports event 12 as unsuccessful with the error
                        // message, then shows that message as a toast; the countdown is not
                        // started, so the user can retry after the throttle.
                        String[] tjs = (!TextUtils.isEmpty(tjInfo)) ? tjInfo.split(",") : null;
                        TjUtils.clickEventAndResult(
                                context,
                                "retrieve_password_page",
                                12,
                                tjs[0],
                                Integer.parseInt(tjs[1]),
                                false,
                                errorMessage);
                        ToastUtils.showToast(context, errorMessage);
                    }

                    private void handleSmsResult(CmdSmsResult.Results results, String tjInfo) {
                        String[] tjs = (!TextUtils.isEmpty(tjInfo)) ? tjInfo.split(",") : null;
                        // A result code of "0" means the SMS was accepted. Only this branch starts
                        // the countdown, which then blocks further send taps through
                        // CountdownButton.counting.
                        if ("0".equals(results.code)) {
                            // 短信发送成功
                            countdownButton.start();
                            ToastUtils.showToast(getContext(), results.message);
                            TjUtils.clickEventAndResult(
                                    context,
                                    "retrieve_password_page",
                                    12,
                                    tjs[0],
                                    Integer.parseInt(tjs[1]),
                                    true,
                                    results.message
                            );
                        } else {
                            // A non-zero result whose data.service equals String.valueOf(service)
                            // reveals the image-code row and resets it with the phone and that
                            // service. From then on, the next send tap must include an image code.
                            if (results.data != null &&
                                    String.valueOf(service)
                                            .equals(results.data.service)) {
                                TjUtils.clickEventAndResult(
                                        context,
                                        "retrieve_password_page",
                                        12,
                                        tjs[0],
                                        Integer.parseInt(tjs[1]),
                                        false,
                                        DialogStrings.IMAGE_VERIFY_CODE_REQUIRED
                                );
                                if (imageVerifyCodeLayout.getVisibility() != View.VISIBLE) {
                                    imageVerifyCodeLayout.setVisibility(View.VISIBLE);
                                }
                                imageVerifyCodeLayout.resetImageVerifyCode(phoneNumber, results.data.service);
                                ToastUtils.showToast(getContext(), results.message);
                            } else {
                                TjUtils.clickEventAndResult(
                                        context,
                                        "retrieve_password_page",
                                        12,
                                        tjs[0],
                                        Integer.parseInt(tjs[1]),
                                        false,
                                        results.message
                                );
                                ToastUtils.showToast(context, results.message);
                            }
                        }
                    }
                },
                TjUtils.combinationString(context, createTime)
        );
    }


    /**
     * Implemented by the caller to perform the actual reset. The argument order is phone, new
     * password, SMS code, then the submit tap time in epoch milliseconds.
     */
    public interface RetrievePasswordCallback {
        void onSubmit(String phoneNumber, String newPassword, String code, long createTime);
    }
}
