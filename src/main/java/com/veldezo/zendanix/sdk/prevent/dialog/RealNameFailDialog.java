/*
 * Shown after a verification goes to review or fails. It asks the server how many times
 * verification failed, with a loading indicator, and then builds a title, a message, one action
 * button and a footer. With a positive count, the button dismisses and reopens the verification
 * flow through PreventManager. Otherwise it calls the customer-service action, or is hidden when
 * showService is false. The content is built once, whether the request succeeds or fails.
 */
package com.veldezo.zendanix.sdk.prevent.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.base.cmd.BaseRequest;
import com.veldezo.zendanix.sdk.base.cmd.CommonParams;
import com.veldezo.zendanix.sdk.base.constant.Constants2;
import com.veldezo.zendanix.sdk.base.dialog.BaseDialog;
import com.veldezo.zendanix.sdk.base.net.ResponseCallback;
import com.veldezo.zendanix.sdk.base.share.SdkThemeColors;
import com.veldezo.zendanix.sdk.base.share.UserInfoManager;
import com.veldezo.zendanix.sdk.base.util.CommonUtils;
import com.veldezo.zendanix.sdk.base.util.ViewUtils;
import com.veldezo.zendanix.sdk.prevent.PreventManager;
import com.veldezo.zendanix.sdk.prevent.cmd.CmdRealNameCount;

public class RealNameFailDialog extends BaseDialog {

    /**
     * Stays 0 unless the server answers with code "0" and data, which selects the contact-support
     * layout.
     */
    private int failCount;

    private Context context;

    /**
     * Only affects the zero-count case, where false hides the action button entirely.
     */
    private boolean showService;

    /**
     * Passed back into showRealNameDialog on retry so the original caller still gets the result.
     */
    private CertificationDialog.DialogCallback listener;

    private int dialogType;

    public RealNameFailDialog(Context context, boolean showService, CertificationDialog.DialogCallback listener, int dialogType) {
        super(context);
        this.context = context;
        this.showService = showService;
        this.listener = listener;
        this.dialogType = dialogType;
    }

    @Override
    protected void initView() {

        final LinearLayout contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setBackground(ViewUtils.getRoundDrawable(context, Color.WHITE, 10));
        contentLayout.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewUtils.getDip(context, 310), ViewUtils.getDip(context, 290));

        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        setContentView(contentLayout, params);

        CmdRealNameCount.Params realNameParams=new CmdRealNameCount.Params();

        CommonUtils.copyFields(CommonParams.create(getContext()),realNameParams);
        realNameParams.coreUser = UserInfoManager.getUserInfo(getContext()).getCoreUser();

        BaseRequest<CmdRealNameCount.Params,CmdRealNameCount.Results> cmd = new CmdRealNameCount();
        cmd.setShowLoading(true);
        cmd.setLoadingMessage("加载中...");
        cmd.execute(context, realNameParams, new ResponseCallback<CmdRealNameCount.Results>() {
            @Override
            public void onSuccess(CmdRealNameCount.Results results, String apiName) {
                handleSuccess(results, apiName);
            }

            // Content uses the server count only for code "0" with data. Other successful
            // responses build with failCount still 0, as a failed request does.
            void handleSuccess(CmdRealNameCount.Results results, String apiName) {
                if (!"0".equals(results.code) || results.data == null) {
                    buildContent(contentLayout);
                    return;
                }
                if (results.data != null) {
                    failCount = results.data.realNameCount;
                    buildContent(contentLayout);
                }
            }

            @Override
            public void onFailure(int code, String message, String apiName) {
                // A network failure builds the same layout as a zero count.
                buildContent(contentLayout);
            }
        });
    }

    /**
     * Appends views to contentLayout in order: title, message, button, footer. The message has
     * weight 1, so it takes the height the other three leave in the 290 dp box.
     */
    private void buildContent(LinearLayout contentLayout) {

        TextView titleTv = new TextView(context);
        titleTv.setGravity(Gravity.CENTER);
        titleTv.setBackground(ViewUtils.getCornerDrawable(context, SdkThemeColors.getViewBgColor(), 10, 10, 0, 0));
        titleTv.setTextColor(Color.WHITE);
        titleTv.setText(Constants2.DialogStrings.REAL_NAME_FAIL_TITLE);
        titleTv.setTextSize(18);
        contentLayout.addView(titleTv, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ViewUtils.getDip(context, 38)));

        TextView infoTv = new TextView(context);
        infoTv.setGravity(Gravity.CENTER);
        infoTv.setTextSize(14);
        infoTv.setTextColor(0xff656565);
        String failText;

        // A positive count fills the count format; otherwise the contact tips follow the same
        // fixed first line.
        if (failCount > 0) {
            failText = "您的实名信息认证失败\n\n" + String.format(Constants2.DialogStrings.REAL_NAME_FAIL_COUNT_FORMAT, failCount);
        } else {
            failText = "您的实名信息认证失败\n\n" + Constants2.DialogStrings.REAL_NAME_FAIL_CONTACT_TIPS;
        }

        SpannableString spannableString = new SpannableString(failText);

        // The offsets are fixed positions in failText. The prefix is 12 characters (10 plus two
        // newlines), so 6–9 fall in it, and 14 is the third character of the second part,
        // whichever branch built it. Changing the prefix or either second-part text moves what
        // gets colored.
        spannableString.setSpan(new ForegroundColorSpan(Color.RED), 6, 10, Spannable.SPAN_INCLUSIVE_EXCLUSIVE); //第一个参数是要设置的颜色

        spannableString.setSpan(new ForegroundColorSpan(Color.RED), 14, 15, Spannable.SPAN_INCLUSIVE_EXCLUSIVE); //第一个参数是要设置的颜色

        infoTv.setText(spannableString);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1);
        params.setMargins(0, ViewUtils.getDip(context, 20), 0, 0);
        contentLayout.addView(infoTv, params);

        Button okBtn = new Button(context);
        // Label and action both depend on failCount, so they stay in step with the message above.
        if (failCount > 0) {
            okBtn.setText("重新认证");
        } else {
            okBtn.setText("联系客服");
            if (!showService) {
                okBtn.setVisibility(View.GONE);
            }
        }
        okBtn.setTextSize(14);
        okBtn.setTextColor(Color.WHITE);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry closes this dialog and reopens verification with the same listener and
                // type, which requires an Activity context. The customer-service branch leaves the
                // dialog open.
                if (failCount > 0) {
                    dismiss();
                    PreventManager.showRealNameDialog((Activity) context, listener, dialogType);
                } else {
                    PreventManager.preventParams.customerServiceAction.show();
                }
            }
        });
        okBtn.setPadding(0, 0, 0, 0);
        okBtn.setBackground(ViewUtils.getRoundDrawable(context, SdkThemeColors.getViewBgColor(), 4));
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewUtils.getDip(context, 38));
        params2.setMargins(ViewUtils.getDip(context, 20), 0, ViewUtils.getDip(context, 20), 0);
        contentLayout.addView(okBtn, params2);

        TextView bottomTv = new TextView(context);
        bottomTv.setText("按国家相关规定，游戏用户需进行实名认证。");
        bottomTv.setTextSize(12);
        bottomTv.setTextColor(0xff656565);
        bottomTv.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params3.setMargins(0, ViewUtils.getDip(context, 20), 0, ViewUtils.getDip(context, 20));
        contentLayout.addView(bottomTv, params3);
    }

    /**
     * Left empty so the back key cannot dismiss the dialog; the user must act through the button.
     */
    @Override
    public void onBackPressed() {

    }

}
