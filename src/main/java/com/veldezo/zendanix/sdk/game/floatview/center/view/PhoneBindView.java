/*
 * Shows a floating panel where the user types an SMS verification code to bind the phone number
 * passed in. It sends a binding request and, on success, stores a masked copy of the number in the
 * saved user info. The three-argument constructor runs init, which lays out a dimmed full-screen
 * backdrop and a centered card, then calls buildContent for the title bar and bindViews for the
 * code field and confirm button. The confirm handler fills CmdBindingPhone params from common
 * params, the stored user's coreUser and sessionId, the typed code and the number, then executes
 * the request. A zero result code hides the keyboard, updates UserInfoManager and overlays a
 * BigTipsView whose OK button sets RESULT_OK on the host Activity and calls finishListener.
 */
package com.veldezo.zendanix.sdk.game.floatview.center.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.base.listener.FinishListener;
import com.veldezo.zendanix.sdk.base.bean.UserInfo;
import com.veldezo.zendanix.sdk.base.cmd.BaseRequest;
import com.veldezo.zendanix.sdk.base.cmd.CommonParams;
import com.veldezo.zendanix.sdk.base.constant.Constants2;
import com.veldezo.zendanix.sdk.base.net.ResponseCallback;
import com.veldezo.zendanix.sdk.base.share.SdkThemeColors;
import com.veldezo.zendanix.sdk.base.share.UserInfoManager;
import com.veldezo.zendanix.sdk.base.util.CommonUtils;
import com.veldezo.zendanix.sdk.base.util.ToastUtils;
import com.veldezo.zendanix.sdk.base.util.ViewUtils;
import com.veldezo.zendanix.sdk.base.view.BigTipsView;
import com.veldezo.zendanix.sdk.game.floatview.FloatBoxManager;
import com.veldezo.zendanix.sdk.game.floatview.panel.FloatPanel;
import com.veldezo.zendanix.sdk.game.login.cmd.CmdBindingPhone;

public class PhoneBindView extends FloatPanel {
    private EditText editText;
    /**
     * Last text read from editText when confirm was tapped; it is sent as the request's
     * verifyCode.
     */
    private String verifyCode;
    /**
     * Number to bind, given by the constructor; after a successful bind it is overwritten with its
     * masked form before being saved.
     */
    private String phoneNumber;
    /**
     * Called by the close button and by the success tip's OK; stays null until setFinishListener
     * is called, so it must be set before the panel is shown.
     */
    private FinishListener finishListener;
    /**
     * Attached as-is to the back arrow in buildContent; a null value leaves the arrow with no
     * click action.
     */
    private View.OnClickListener backClickListener;
    /**
     * The centered card: buildContent and bindViews add their rows to it and the success tip is
     * added on top of it, so init must create it before calling them.
     */
    private RelativeLayout contentLayout;

    /**
     * Builds no views, because only the three-argument constructor calls init.
     */
    public PhoneBindView(Context context) {
        super(context);
    }

    /**
     * mobile is the number to bind; init runs only after both fields are set because buildContent
     * reads backClickListener when wiring the back arrow.
     */
    public PhoneBindView(Context context, String mobile, View.OnClickListener backClickListener) {
        super(context);
        this.phoneNumber = mobile;
        this.backClickListener = backClickListener;
        init(context);
    }

    public void setFinishListener(FinishListener finishListener) {
        this.finishListener = finishListener;
    }

    /**
     * Returns the code field, which exists only after init has run bindViews.
     */
    public EditText getEditText() {
        return editText;
    }

    @Override
    protected void init(Context context) {
        // Full-screen layer of black at 0x22 alpha that dims whatever sits behind the card.
        LinearLayout masterLayout = new LinearLayout(context);
        RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        masterLayout.setBackgroundColor(0x22000000);
        addView(masterLayout, lParams);
        contentLayout = new RelativeLayout(context);
        // Card size depends on orientation: 490x270 dp in landscape and 320x470 dp in portrait,
        // converted by ViewUtils.getDip and centered in the panel.
        if (FloatBoxManager.getParam(context).isLandscapeMode) {
            lParams = new RelativeLayout.LayoutParams(
                    ViewUtils.getDip(context, 490), ViewUtils.getDip(context, 270));
        } else {
            lParams = new RelativeLayout.LayoutParams(
                    ViewUtils.getDip(context, 320), ViewUtils.getDip(context, 470));
        }
        lParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        addView(contentLayout, lParams);

        LinearLayout viewBackground = new LinearLayout(context);
        lParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The white rounded background starts 20 dp below the card top, so the 38 dp title bar
        // added later covers its upper edge.
        lParams.setMargins(0, ViewUtils.getDip(context, 20), 0, 0);
        viewBackground.setBackground(ViewUtils.createRoundDrawable(context, Color.WHITE, 10));
        contentLayout.addView(viewBackground, lParams);

        // Order matters: buildContent adds the title bar first, then bindViews adds the body with
        // a 38 dp top margin so it sits under it; setupLayout does nothing.
        buildContent(context);

        setupLayout(context);
        bindViews(context);
    }

    @Override
    protected void buildContent(Context context) {
        // 标题部分头的背景
        RelativeLayout titleBackground = new RelativeLayout(context);
        // The title bar is 38 dp tall with only its top corners rounded, matching the 38 dp top
        // margin bindViews gives the body.
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                ViewUtils.getDip(context, 38));
        titleBackground.setGravity(Gravity.CENTER_VERTICAL);
        titleBackground.setBackground(ViewUtils.createRoundDrawable(context, SdkThemeColors.getViewBgColor(), 10, 10, 0, 0));
        contentLayout.addView(titleBackground, param);
        // 标题的layout
        LinearLayout titleLayout = new LinearLayout(context);
        titleLayout.setOrientation(LinearLayout.HORIZONTAL);
        titleLayout.setGravity(Gravity.BOTTOM);
        param = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        param.setMargins(ViewUtils.getDip(context, 24), ViewUtils.getDip(context, 2), 0, 0);
        titleBackground.addView(titleLayout, param);

        // 标题文字
        TextView titleText = new TextView(context);
        LinearLayout.LayoutParams titleParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The 34 dp right margin keeps the centered title text away from the right end, where the
        // close icon is placed.
        titleParam.setMargins(0, 0, ViewUtils.getDip(context, 34), 0);
        titleText.setGravity(Gravity.CENTER);
        titleText.setText(Constants2.mDialogStrings.titleText);
        titleText.setTextSize(18);
        titleText.setTextColor(Color.WHITE);
        titleLayout.addView(titleText, titleParam);

        // 关闭按钮
        final ImageView closeImage = new ImageView(context);
        Drawable closeDrawable = ViewUtils.getDrawable("close_4.png");
        closeImage.setImageDrawable(closeDrawable);
        param = new RelativeLayout.LayoutParams(ViewUtils.getDip(context, 30), ViewUtils.getDip(context, 30));
        param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        param.setMargins(0, 0, ViewUtils.getDip(context, 10), 0);
        closeImage.setPadding(ViewUtils.getDip(context, 8), ViewUtils.getDip(context, 8),
                ViewUtils.getDip(context, 8), ViewUtils.getDip(context, 8));
        // Close ends the panel through finishListener, which must already have been set.
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishListener.onFinish();
            }
        });
        titleBackground.addView(closeImage, param);

        //返回按钮
        final ImageView backImage = new ImageView(context);
        Drawable backDrawable = ViewUtils.getDrawable("go_back2.png");
        backImage.setImageDrawable(backDrawable);
        param = new RelativeLayout.LayoutParams(ViewUtils.getDip(context, 30), ViewUtils.getDip(context, 30));
        param.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        param.setMargins(ViewUtils.getDip(context, 6), 0, 0, 0);
        backImage.setPadding(ViewUtils.getDip(context, 8), ViewUtils.getDip(context, 8),
                ViewUtils.getDip(context, 8), ViewUtils.getDip(context, 8));
        // What back does is left entirely to the listener the caller passed in.
        backImage.setOnClickListener(backClickListener);
        titleBackground.addView(backImage, param);
    }

    @Override
    protected void bindViews(final Context context) {
        // The body starts 38 dp down, below the title bar; it fills the card in landscape but is
        // fixed at 202 dp in portrait, with 50 dp of bottom padding.
        final RelativeLayout contentBackground = new RelativeLayout(context);
        RelativeLayout.LayoutParams contentParam;
        if (FloatBoxManager.getParam(context).isLandscapeMode) {
            contentParam = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT);
        } else {
            contentParam = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    ViewUtils.getDip(context, 202));
        }
        contentParam.setMargins(0, ViewUtils.getDip(context, 38), 0, 0);
        contentBackground.setPadding(0, 0, 0, ViewUtils.getDip(context, 50));
        contentBackground.setGravity(Gravity.CENTER);
        contentLayout.addView(contentBackground, contentParam);
        RelativeLayout inputBackground = new RelativeLayout(context);
        // Id 118 lets the confirm button be placed BELOW this row; the button's rule uses the same
        // literal, so the two must change together.
        inputBackground.setId(118);
        RelativeLayout.LayoutParams param;
        param = new RelativeLayout.LayoutParams(
                ViewUtils.getDip(context, 240), ViewUtils.getDip(context, 30));
        param.setMargins(0, ViewUtils.getDip(context, 30), 0, 0);
        param.addRule(RelativeLayout.CENTER_HORIZONTAL);
        inputBackground.setGravity(Gravity.CENTER_VERTICAL);
        contentBackground.addView(inputBackground, param);

        // 显示验证码前的标签
        final TextView verifyCodeLabel = new TextView(context);
        param = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        param.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        verifyCodeLabel.setPadding(ViewUtils.getDip(context, 10), 0, 0, 0);
        verifyCodeLabel.setGravity(Gravity.CENTER_VERTICAL);
        // The label holds only an 18x18 dp icon drawn as a left compound drawable; the 40 dp left
        // padding on editText keeps typed digits clear of it.
        Drawable verifyCodeAblleDrawable = ViewUtils.getDrawable("password.png");
        verifyCodeAblleDrawable.setBounds(0, 0, ViewUtils.getDip(getContext(), 18),
                ViewUtils.getDip(getContext(), 18));
        verifyCodeLabel.setCompoundDrawables(verifyCodeAblleDrawable, null, null, null);
        inputBackground.addView(verifyCodeLabel, param);

        // 输入验证码
        editText = new EditText(context);
        param = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, ViewUtils.getDip(context, 30));
        param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        param.addRule(RelativeLayout.CENTER_VERTICAL);
        editText.setPadding(ViewUtils.getDip(context, 40), 0, 0, 0);
        editText.setBackgroundColor(Color.TRANSPARENT);
        // A numeric keyboard, the Done action, a single line and a LengthFilter of 6 hold the code
        // to at most six characters.
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        editText.setHint(Constants2.Strings.verifyCodeHint);
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        editText.setHintTextColor(0xffbfbfbf); // 设置hint颜色
        editText.setTextColor(0xff646464);
        editText.setTextSize(12);
        editText.setSingleLine();
        inputBackground.addView(editText, param);

        // 输入框下面的输入线
        final TextView inputLine = new TextView(context);
        param = new RelativeLayout.LayoutParams(ViewUtils.getDip(context, 240), ViewUtils.getDip(context, 1));
        param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        param.addRule(RelativeLayout.CENTER_HORIZONTAL);
        inputLine.setBackgroundColor(0xFFC1C1C1);
        inputBackground.addView(inputLine, param);

        final Button button = new Button(context);
        button.setPadding(0, 0, 0, 0);
        button.setBackground(ViewUtils.createRoundDrawable(getContext(), SdkThemeColors.getViewBgColor(), 4));
        param = new RelativeLayout.LayoutParams(
                ViewUtils.getDip(context, 240), ViewUtils.getDip(context, 26));
        param.addRule(RelativeLayout.CENTER_HORIZONTAL);
        param.addRule(RelativeLayout.BELOW, 118);
        param.setMargins(0, ViewUtils.getDip(context, 22), 0, 0);
        button.setText(Constants2.mDialogStrings.confirmText);
        button.setTextSize(12);
        button.setTextColor(Color.WHITE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty code is rejected locally; any non-empty value of up to six
                // characters is sent to the server.
                verifyCode = editText.getText().toString();
                if (TextUtils.isEmpty(verifyCode)) {
                    ToastUtils.showToast(context, Constants2.mDialogStrings.emptyCodeTip);
                    return;
                }
                CmdBindingPhone.Params cmdParams = new CmdBindingPhone.Params();
                // Common request fields are copied in first, then user identity from the stored
                // UserInfo, then the typed code and the constructor's number.
                CommonUtils.copyFields(CommonParams.create(getContext()), cmdParams);
                cmdParams.coreUser = UserInfoManager.getUserInfo(getContext()).getCoreUser();
                cmdParams.sessionId = UserInfoManager.getUserInfo(getContext()).getSessionId();
                cmdParams.verifyCode = verifyCode;
                cmdParams.phone = phoneNumber;
                BaseRequest<CmdBindingPhone.Params, CmdBindingPhone.Results> getCode =
                        new CmdBindingPhone();
                // Shows a loading indicator with a fixed Chinese message while the request runs.
                getCode.setShowLoading(true);
                getCode.setLoadingMessage("加载中...");
                getCode.execute(context, cmdParams, new ResponseCallback() {
                    public void handleResult(CmdBindingPhone.Results result, String response) {
                        // Result code "0" means the bind succeeded; any other code only shows
                        // result.message as a toast and leaves the panel open for another try.
                        if ("0".equals(result.code)) {
                            InputMethodManager inputMethodManager = (InputMethodManager) context
                                    .getSystemService(Context.INPUT_METHOD_SERVICE);
                            // Hides the soft keyboard opened for the code field before the tip
                            // overlay appears.
                            inputMethodManager.hideSoftInputFromWindow(getWindowToken(), 0);
                            UserInfo info = UserInfoManager.getUserInfo(getContext());
                            // Replaces characters 5 to 7 with three asterisks, e.g. 12345678901
                            // becomes 12345***901; numbers shorter than 8 characters are saved
                            // unmasked, which keeps replace within the string.
                            if (phoneNumber.length() >= 8) {
                                StringBuilder phoneBuilder = new StringBuilder(phoneNumber);
                                phoneBuilder = phoneBuilder.replace(5, 8, "***");
                                phoneNumber = phoneBuilder.toString();
                            }
                            // The masked number is written back to the stored user info, so later
                            // reads of getMobile return the masked form.
                            info.setMobile(phoneNumber);
                            UserInfoManager.setUserInfo(context, info);
                            final BigTipsView view = new BigTipsView(context,
                                    Constants2.mDialogStrings.tipTitle, Constants2.mDialogStrings.okText);
                            view.setOnButtonClickListener(new BigTipsView.OnButtonClickListener() {
                                @Override
                                public void onOkButtonClicked() {
                                    // Casts context to Activity, so the panel must be created with
                                    // an Activity context; RESULT_OK is set with an empty Intent
                                    // before finishing.
                                    Intent i = new Intent();
                                    ((Activity) context).setResult(Activity.RESULT_OK, i);
                                    finishListener.onFinish();
                                }
                            });
                            // The tip fills the whole card and is added last, so it draws over the
                            // title and the form.
                            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
                                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                            contentLayout.addView(view, param);
                        } else {
                            ToastUtils.showToast(context, result.message);
                        }
                    }

                    @Override
                    public void onSuccess(Object result, String response) {
                        // Casts the generic result to CmdBindingPhone.Results and hands it to
                        // handleResult, where the code check happens.
                        handleResult((CmdBindingPhone.Results) result, response);
                    }

                    @Override
                    public void onFailure(int code, String message, String response) {
                        // A failed request only shows its message; the code field and stored data
                        // are left unchanged.
                        ToastUtils.showToast(getContext(), message);
                    }
                });
            }
        });
        contentBackground.addView(button, param);
    }

    /**
     * Left empty; init still calls it between buildContent and bindViews.
     */
    @Override
    protected void setupLayout(Context context) {

    }


}
