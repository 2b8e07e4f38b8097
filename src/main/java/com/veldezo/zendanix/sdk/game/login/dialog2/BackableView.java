package com.veldezo.zendanix.sdk.game.login.dialog2;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.base.view.DialogCommonLayout;
import com.veldezo.zendanix.sdk.game.login.LoginManager;
import com.veldezo.zendanix.sdk.game.login.SDKLoginParam;

/**
 * 版本信息页，只有返回按钮（点版本号时弹出）。
 */
public class BackableView extends DialogCommonLayout {

    public BackableView(Context context) {
        super(context);
        setTitle("版本信息");
        setBackIconVisible(true);
        titleBar.setCloseIconVisible(false);
    }

    @Override
    protected View initContent() {
        SDKLoginParam param = LoginManager.getInstance(context).getLoginParam(context);
        TextView text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        text.setTextSize(12);
        text.setTextColor(0xff646464);
        text.setText("SDK版本：" + param.sdkVersionName + "\n渠道版本：" + param.channelVersion
                + "\n序列版本：" + param.serialVersion);
        return text;
    }
}
