/*
 * Shows the user's real-name verification status in a floating panel, with the stored login
 * account, name and ID card number and a confirm button that closes it. initContent builds the
 * layout, while the constructor's initData sets the title, wires back and close to finishListener
 * and picks the status text from UserInfo.getIsVerified. VERIFIED and UNVERIFIED each get a fixed
 * string. For VERIFYING, initData runs CmdRealNameCount; on a zero code with data, it fills the
 * status and a hint whose third character is red. If that count is above zero, the button becomes
 * a re-verify action that opens the certification dialog.
 */
package com.veldezo.zendanix.sdk.game.floatview.center.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.base.listener.FinishListener;
import com.veldezo.zendanix.sdk.base.cmd.BaseRequest;
import com.veldezo.zendanix.sdk.base.cmd.CommonParams;
import com.veldezo.zendanix.sdk.base.constant.Constants2;
import com.veldezo.zendanix.sdk.base.net.ResponseCallback;
import com.veldezo.zendanix.sdk.base.share.SdkThemeColors;
import com.veldezo.zendanix.sdk.base.share.UserInfoManager;
import com.veldezo.zendanix.sdk.base.util.CommonUtils;
import com.veldezo.zendanix.sdk.base.util.ViewUtils;
import com.veldezo.zendanix.sdk.game.floatview.FloatBoxManager;
import com.veldezo.zendanix.sdk.game.floatview.center.view.a.BaseFloatPanel;
import com.veldezo.zendanix.sdk.prevent.PreventManager;
import com.veldezo.zendanix.sdk.prevent.cmd.CmdRealNameCount;
import com.veldezo.zendanix.sdk.prevent.dialog.CertificationDialog;

public class RealNameView extends BaseFloatPanel {

    /**
     * Chosen in initData from the verification state or the count response; null until one of
     * those branches sets it.
     */
    private String statusText;
    /**
     * Set only from the CmdRealNameCount response and shown in realNameHintView.
     */
    private String hintText;

    /**
     * Used by back, close, confirm and a successful re-verify; it must be set before any of them
     * is tapped.
     */
    private FinishListener finishListener;
    private TextView statusView;
    private Button confirmButton;
    private TextView realNameHintView;

    /**
     * initData reads statusView, confirmButton and realNameHintView, so it relies on initContent
     * having created them by the time it runs here.
     */
    public RealNameView(Context context) {
        super(context);
        initData();
    }

    public void setFinishListener(FinishListener finishListener) {
        this.finishListener = finishListener;
    }

    /**
     * Empty hook; calling it has no effect.
     */
    public void onPrepared() {

    }

    @Override
    protected View initContent() {
        final RelativeLayout masterLayout = new RelativeLayout(context);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        masterLayout.setGravity(Gravity.CENTER);
        masterLayout.setLayoutParams(param);

        final RelativeLayout contentLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams contentParam;
        // The content area fills the panel in landscape and is 202 dp tall in portrait, with 20 dp
        // of margin above and 30 dp below.
        if (FloatBoxManager.getParam(context).isLandscapeMode) {
            contentParam = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT);
        } else {
            contentParam = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    ViewUtils.getDip(context, 202));
        }
        contentParam.setMargins(0, ViewUtils.getDip(context, 20), 0, ViewUtils.getDip(context, 30));
        masterLayout.addView(contentLayout, contentParam);

        confirmButton = new Button(context);
        // Id 133 anchors the text column, which is laid out ABOVE this button, so both uses of the
        // literal must match.
        confirmButton.setId(133);
        RelativeLayout.LayoutParams param2 = new RelativeLayout.LayoutParams(
                ViewUtils.getDip(context, 240), ViewUtils.getDip(context, 26));
        param2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        param2.addRule(RelativeLayout.CENTER_HORIZONTAL);
        confirmButton.setText("确定");
        confirmButton.setTextSize(12);
        confirmButton.setTextColor(Color.WHITE);
        // The default action just closes; a VERIFYING user with a positive count gets a different
        // listener later.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishListener.onFinish();
            }
        });
        confirmButton.setPadding(0, 0, 0, 0);
        confirmButton.setBackground(ViewUtils.createRoundDrawable(context, SdkThemeColors.getViewBgColor(), 4));
        contentLayout.addView(confirmButton, param2);

        LinearLayout content = new LinearLayout(context);
        RelativeLayout.LayoutParams param3 = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        param3.addRule(RelativeLayout.ABOVE, 133);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        content.setOrientation(LinearLayout.VERTICAL);
        contentLayout.addView(content, param3);

        statusView = new TextView(context);
        // Height 0 with weights 2 for the status and 3 for the hint splits the column's spare
        // height between them, while the three info rows keep their wrapped height.
        LinearLayout.LayoutParams param4 = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, 0, 2f);
        statusView.setGravity(Gravity.CENTER);
        statusView.setTextSize(14);
        statusView.setTextColor(SdkThemeColors.getTextColor());
        content.addView(statusView, param4);

        TextView accountView = new TextView(context);
        LinearLayout.LayoutParams param5 = new LinearLayout.LayoutParams(
                ViewUtils.getDip(context, 180), LayoutParams.WRAP_CONTENT);
        accountView.setGravity(Gravity.CENTER_VERTICAL);
        accountView.setTextSize(12);
        accountView.setTextColor(0xFF333333);
        // Each label string is concatenated with the stored value, so a null value appears as the
        // text "null".
        accountView.setText(Constants2.mDialogStrings.accountLabel + UserInfoManager.getUserInfo(context).getLoginAccount());
        content.addView(accountView, param5);

        TextView nameView = new TextView(context);
        LinearLayout.LayoutParams param6 = new LinearLayout.LayoutParams(
                ViewUtils.getDip(context, 180), LayoutParams.WRAP_CONTENT);
        nameView.setGravity(Gravity.CENTER_VERTICAL);
        nameView.setTextSize(12);
        nameView.setTextColor(0xFF333333);
        nameView.setText(Constants2.mDialogStrings.NAME + UserInfoManager.getUserInfo(context).getRealName());
        content.addView(nameView, param6);

        TextView idCardView = new TextView(context);
        LinearLayout.LayoutParams param7 = new LinearLayout.LayoutParams(
                ViewUtils.getDip(context, 180), LayoutParams.WRAP_CONTENT);
        idCardView.setGravity(Gravity.CENTER_VERTICAL);
        idCardView.setTextSize(12);
        idCardView.setTextColor(0xFF333333);
        idCardView.setText(Constants2.mDialogStrings.idCardLabel + UserInfoManager.getUserInfo(context).getIdentificationCard());
        content.addView(idCardView, param7);

        realNameHintView = new TextView(context);
        LinearLayout.LayoutParams param8;
        // The hint is 340 dp wide in landscape and 260 dp in portrait; initData may replace these
        // params for verified or unverified users.
        if (FloatBoxManager.getParam(context).isLandscapeMode) {
            param8 = new LinearLayout.LayoutParams(
                    ViewUtils.getDip(context, 340), 0, 3f);
        } else {
            param8 = new LinearLayout.LayoutParams(
                    ViewUtils.getDip(context, 260), 0, 3f);
        }
        realNameHintView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        realNameHintView.setTextSize(12);
        realNameHintView.setTextColor(0xFF999999);
        content.addView(realNameHintView, param8);
        // INVISIBLE rather than GONE keeps the hint's weighted space reserved, so the layout does
        // not shift when the count response makes it visible.
        realNameHintView.setVisibility(View.INVISIBLE);

        return masterLayout;
    }

    protected void initData() {
        setTitle(Constants2.mDialogStrings.realNameTitle);
        setTitleSize(18);
        setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishListener.onFinish();
            }
        });
        setOnCloseClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishListener.onFinish();
            }
        });

        LinearLayout.LayoutParams param8;
        // Compares getIsVerified with the three VerifyStatus constants; any other value leaves
        // statusText null and sends no request.
        if (Constants2.VerifyStatus.VERIFIED.equals(UserInfoManager.getUserInfo(context).getIsVerified())) {
            statusText = Constants2.mDialogStrings.verifiedText;
            // Verified and unverified users get a 340 dp hint with weight 1 instead of 3, giving
            // it a smaller share of the column; it stays invisible and empty.
            param8 = new LinearLayout.LayoutParams(
                    ViewUtils.getDip(context, 340), 0, 1f);
            realNameHintView.setLayoutParams(param8);
        } else if (Constants2.VerifyStatus.UNVERIFIED.equals(UserInfoManager.getUserInfo(context).getIsVerified())) {
            statusText = Constants2.mDialogStrings.unverifiedText;
            param8 = new LinearLayout.LayoutParams(
                    ViewUtils.getDip(context, 340), 0, 1f);
            realNameHintView.setLayoutParams(param8);
        } else if (Constants2.VerifyStatus.VERIFYING.equals(UserInfoManager.getUserInfo(context).getIsVerified())) {
            // Only the VERIFYING state asks the server; the request carries the common fields plus
            // the stored coreUser.
            CmdRealNameCount.Params params = new CmdRealNameCount.Params();
            CommonUtils.copyFields(CommonParams.create(getContext()), params);
            params.coreUser = UserInfoManager.getUserInfo(getContext()).getCoreUser();
            BaseRequest<CmdRealNameCount.Params, CmdRealNameCount.Results> loginRequest =
                    new CmdRealNameCount();
            loginRequest.setShowLoading(true);
            loginRequest.setLoadingMessage("加载中...");
            loginRequest.execute(context, params, new ResponseCallback() {
                @Override
                public void onSuccess(Object result, String response) {
                    handleResult((CmdRealNameCount.Results) result, response);
                }

                @Override
                public void onFailure(int errorCode, String errorMessage, String response) {
                }

                public void handleResult(CmdRealNameCount.Results result, String response) {
                    // Requires a zero code and non-null data; otherwise the status and hint stay
                    // as they were.
                    if ("0".equals(result.code) && result.data != null) {
                        // A positive count switches to the re-verify status, formats the count
                        // into countFormat and relabels the button; zero or less uses the
                        // unverified status and hint.
                        if (result.data.realNameCount > 0) {
                            statusText = Constants2.mDialogStrings.reverifiedStatus;
                            hintText = String.format(Constants2.mDialogStrings.countFormat, result.data.realNameCount);
                            confirmButton.setText("重新认证");
                            confirmButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Opens the certification dialog on the host, so context must
                                    // be an Activity; only a successful certification closes this
                                    // panel, while skip and close do nothing.
                                    PreventManager.showRealNameDialog((Activity) context,
                                            new CertificationDialog.DialogCallback() {
                                        @Override
                                        public void onSkip() {
                                        }

                                        @Override
                                        public void onClose() {
                                        }

                                        @Override
                                        public void onSuccess() {
                                            finishListener.onFinish();
                                        }
                                    }, 2);
                                }
                            });
                        } else {
                            statusText = Constants2.mDialogStrings.unverifiedStatus;
                            hintText = Constants2.mDialogStrings.unverifiedHint;
                        }
                        statusView.setText(statusText);
                        SpannableString spannableString = new SpannableString(hintText);
                        ForegroundColorSpan span = new ForegroundColorSpan(Color.RED);
                        // Colors the character at index 2 (the third) of the hint red, so the hint
                        // must have at least three characters.
                        spannableString.setSpan(span, 2, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        realNameHintView.setText(spannableString);
                        realNameHintView.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
        // Applies the fixed status for verified and unverified users; for VERIFYING, statusText is
        // still null here, which TextView shows as empty until the response sets it.
        statusView.setText(statusText);
    }
}
