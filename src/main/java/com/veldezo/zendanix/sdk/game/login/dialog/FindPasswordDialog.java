/*
 * Hosts a RetrievePasswordDialog view inside a 300x250 dp white card and sends its submitted
 * account, new password and verification code as a find-password request. Before sending, it
 * builds a tag from the send time and sets it on the request, and the tag comes back in both
 * callbacks. On result code "0" it dismisses and passes the fields and the tag to
 * FindPasswordListener, if one is set. On any other code, and on request failure, it records a
 * failed event through TjUtils using parts split from the tag, then shows the message in a toast.
 * The back key and the content view's back click both simply dismiss.
 */
package com.veldezo.zendanix.sdk.game.login.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.veldezo.zendanix.sdk.base.cmd.BaseRequest;
import com.veldezo.zendanix.sdk.base.cmd.CommonParams;
import com.veldezo.zendanix.sdk.base.dialog.BaseDialog;
import com.veldezo.zendanix.sdk.base.net.ResponseCallback;
import com.veldezo.zendanix.sdk.base.share.TjUtils;
import com.veldezo.zendanix.sdk.base.util.CommonUtils;
import com.veldezo.zendanix.sdk.base.util.ToastUtils;
import com.veldezo.zendanix.sdk.base.util.ViewUtils;
import com.veldezo.zendanix.sdk.game.login.cmd.CmdFindPassword;
import com.veldezo.zendanix.sdk.game.login.dialog2.RetrievePasswordDialog;

/**
 * 找回密码界面
 */
public class FindPasswordDialog extends BaseDialog {

    private RelativeLayout relativeLayoutMain;

    /**
     * Optional and set through setListener. It is null-checked before use, so the dialog works
     * without one.
     */
    private FindPasswordListener listener;
    private Context context;

    public interface FindPasswordListener {
        void onPasswordReset(String username, String password, String verifyCode,String tag);
    }

    public void setListener(FindPasswordListener listener) {
        this.listener = listener;
    }

    /**
     * The context is kept for building the views and sending the request.
     */
    public FindPasswordDialog(Context context, String account) {
        super(context);
        this.context = context;
    }

    @Override
    protected void initView() {
        // A transparent outer container, 300x250 dp, that centers the white card.
        LinearLayout container = new LinearLayout(getContext());
        container.setBackgroundColor(Color.TRANSPARENT);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewUtils.getDip(getContext(), 300),
                ViewUtils.getDip(getContext(), 250));

        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setGravity(Gravity.CENTER);
        container.setLayoutParams(layoutParams);
        setContentView(container);

        relativeLayoutMain = new RelativeLayout(context);
        relativeLayoutMain.setBackground(ViewUtils.createBackground(context, Color.WHITE, 10));

        ViewGroup.LayoutParams layoutParams1 = new ViewGroup.LayoutParams(
                ViewUtils.getDip(context, 300),
                ViewUtils.getDip(context, 250));

        relativeLayoutMain.setGravity(Gravity.CENTER);
        relativeLayoutMain.setLayoutParams(layoutParams1);
        container.addView(relativeLayoutMain);

        RetrievePasswordDialog contentView = new RetrievePasswordDialog(context);
        // The content view's back click dismisses without calling the listener.
        contentView.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        contentView.setCallback(new RetrievePasswordDialog.RetrievePasswordCallback() {
            @Override
            public void onSubmit(final String account, final String password, final String code, long sendTime) {

                // Common parameters are copied in first, then the submitted fields are set. type
                // is always "1" here.
                CmdFindPassword.Params params = new CmdFindPassword.Params();
                CommonUtils.copyFields(CommonParams.create(context), params);
                params.password = password;
                params.verifyCode = code;
                params.loginAccount = account;
                params.type = "1";
                BaseRequest<CmdFindPassword.Params, CmdFindPassword.Results> dialogCmd = new CmdFindPassword();
                dialogCmd.setShowLoading(true);
                dialogCmd.setLoadingMessage("加载中...");
                // TjUtils builds the tag from the context and sendTime, and the request carries it
                // back to the callbacks. There it is split on commas: the first part is passed as
                // a string and the second is parsed as an int for the event.
                String tag = TjUtils.combinationString(context, sendTime);
                dialogCmd.setTag(tag);
                dialogCmd.execute(context, params, new ResponseCallback<CmdFindPassword.Results>() {

                    @Override
                    public void onSuccess(CmdFindPassword.Results results, String tag) {
                        handleResult(results, tag);
                    }

                    @Override
                    public void onFailure(int errorCode, String message, String tag) {
                        handleFailure(errorCode, message, tag);
                    }

                    // Handles a server reply. The tag is split only when it is non-empty;
                    // otherwise tagStrs stays null.
                    private void handleResult(CmdFindPassword.Results results, String tag) {
                        String[] tagStrs = null;
                        if (!TextUtils.isEmpty(tag)) {
                            tagStrs = tag.split(",");
                        }
                        //结果码为0表示成功
                        if ("0".equals(results.code)) {
                            // Dismisses first, then notifies the listener with the same account,
                            // password, code and tag that were sent.
                            dismiss();
                            //已设置回调时通知结果
                            if (listener != null) {
                                listener.onPasswordReset(account, password,code,tag);
                            }
                        } else {
                            //重置密码,验证验证码，失败埋点
                            TjUtils.clickEventAndResult(context, "retrieve_password_page"
                                    , 13, tagStrs[0]
                                    , Integer.parseInt(tagStrs[1]), false, results.message + "(" + account + "," + code + ")");
                            // The toast shows only the server message. The event text above adds
                            // the account and code in parentheses; for message "M", account "a"
                            // and code "1" it becomes "M(a,1)".
                            ToastUtils.showToast(context, results.message);
                        }
                    }

                    // Handles a request failure. It logs the same failed event as a rejected
                    // reply, using the failure message, then shows that message in a toast.
                    private void handleFailure(int errorCode, String message, String tag) {
                        String[] tagStrs = null;
                        if (!TextUtils.isEmpty(tag)) {
                            tagStrs = tag.split(",");
                        }
                        //重置密码,验证验证码，失败埋点
                        TjUtils.clickEventAndResult(context, "retrieve_password_page"
                                , 13, tagStrs[0]
                                , Integer.parseInt(tagStrs[1]), false, message + "(" + account + "," + code + ")");
                        ToastUtils.showToast(context, message);
                    }
                });
            }
        });
        //主界面填满外层布局
        RelativeLayout.LayoutParams mainParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The content view fills the whole card.
        relativeLayoutMain.addView(contentView, mainParams);
    }

    /**
     * The back key dismisses with no listener call.
     */
    @Override
    public void onBackPressed() {
        dismiss();
    }
}
