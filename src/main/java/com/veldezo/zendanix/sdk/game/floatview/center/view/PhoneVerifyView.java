package com.veldezo.zendanix.sdk.game.floatview.center.view;

import android.app.Activity;
import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.veldezo.zendanix.sdk.base.bean.UserInfo;
import com.veldezo.zendanix.sdk.base.cmd.CommonParams;
import com.veldezo.zendanix.sdk.base.constant.Constants2.PrefKeys;
import com.veldezo.zendanix.sdk.base.listener.FinishListener;
import com.veldezo.zendanix.sdk.base.net.ResponseCallback;
import com.veldezo.zendanix.sdk.base.share.UserInfoManager;
import com.veldezo.zendanix.sdk.base.util.CommonUtils;
import com.veldezo.zendanix.sdk.base.util.LoginCache;
import com.veldezo.zendanix.sdk.base.util.ToastUtils;
import com.veldezo.zendanix.sdk.base.util.ViewUtils;
import com.veldezo.zendanix.sdk.game.floatview.FloatBoxManager;
import com.veldezo.zendanix.sdk.game.floatview.cmd.CmdUnbundingPhone;

import java.util.Map;

/**
 * 解绑手机第二步：输入验证码并提交解绑。成功后清掉保存的手机号（同 UnbindPhoneView2），
 * 以 RESULT_OK 结束。
 */
public class PhoneVerifyView extends CardPanel {

    private final View.OnClickListener backListener;
    private FinishListener finishListener;
    private EditText codeInput;

    public PhoneVerifyView(Context context, View.OnClickListener backListener) {
        super(context);
        this.backListener = backListener;
        title = "解绑手机";
        init(context);
    }

    public void setFinishListener(FinishListener finishListener) {
        this.finishListener = finishListener;
    }

    @Override
    protected void onCloseClick() {
        finishListener.onFinish();
    }

    @Override
    protected void onBackClick() {
        backListener.onClick(this);
    }

    @Override
    protected void bindViews(Context context) {
        addText(context, "验证码已发送至 " + UserInfoManager.getUserInfo(context).getMobile());
        codeInput = new EditText(context);
        codeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        codeInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        codeInput.setHint("请输入验证码");
        codeInput.setTextSize(14);
        codeInput.setSingleLine();
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewUtils.getDip(context, 240), LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, ViewUtils.getDip(context, 20), 0, 0);
        body.addView(codeInput, lp);

        Button confirmButton = new Button(context);
        addButton(context, confirmButton, "确认解绑");
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = codeInput.getText().toString();
                if (code.trim().equals("")) {
                    ToastUtils.showToast(getContext(), "请输入验证码");
                } else {
                    unbind(code);
                }
            }
        });
    }

    private void unbind(String verifyCode) {
        final Activity activity = (Activity) getContext();
        CmdUnbundingPhone.Params params = new CmdUnbundingPhone.Params();
        CommonUtils.copyFields(CommonParams.create(activity), params);
        params.coreUser = UserInfoManager.getUserInfo(activity).getCoreUser();
        params.sessionId = UserInfoManager.getUserInfo(activity).getSessionId();
        params.verifyCode = verifyCode;
        CmdUnbundingPhone request = new CmdUnbundingPhone();
        request.setShowLoading(true);
        request.setLoadingMessage("加载中...");
        request.execute(activity, params, new ResponseCallback() {
            @Override
            public void onSuccess(Object data, String tag) {
                CmdUnbundingPhone.Results results = (CmdUnbundingPhone.Results) data;
                if (!"0".equals(results.code)) {
                    ToastUtils.showToast(activity, results.message);
                    return;
                }
                ToastUtils.showToast(activity, "解绑成功");
                UserInfo userInfo = UserInfoManager.getUserInfo(activity);
                userInfo.setMobile("");
                UserInfoManager.setUserInfo(activity, userInfo);
                // 旧的本地缓存和按设备储存的账号里的手机号
                String phone = LoginCache.loadLoginInfo(activity).get("phone");
                if (!TextUtils.isEmpty(phone)) {
                    LoginCache.saveLoginInfo(activity, phone, "");
                }
                String deviceId = FloatBoxManager.getParam(activity).deviceId;
                Map<String, String> account = LoginCache.findAccount(activity, deviceId);
                String savePhone = account.get(PrefKeys.PHONE);
                if (!TextUtils.isEmpty(savePhone) && !"none".equals(savePhone)) {
                    LoginCache.saveAccount(activity, deviceId, savePhone, "false", account.get(PrefKeys.KEY));
                }
                activity.setResult(Activity.RESULT_OK);
                finishListener.onFinish();
            }

            @Override
            public void onFailure(int code, String msg, String tag) {
                ToastUtils.showToast(activity, msg);
            }
        });
    }
}
