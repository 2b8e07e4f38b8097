package com.veldezo.zendanix.sdk.game.floatview.center.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.veldezo.zendanix.sdk.base.listener.FinishListener;
import com.veldezo.zendanix.sdk.base.share.UserInfoManager;
import com.veldezo.zendanix.sdk.base.util.ViewUtils;
import com.veldezo.zendanix.sdk.game.floatview.FloatBoxManager;
import com.veldezo.zendanix.sdk.game.floatview.FloatNavigator;
import com.veldezo.zendanix.sdk.game.floatview.center.OtherActivity;
import com.veldezo.zendanix.sdk.game.floatview.center.view.a.BadgeItemView;

/**
 * 用户中心的账号安全页：绑定/解绑手机、实名认证、修改密码，各自在 OtherActivity 中打开。
 */
public class AccountCenterView extends CardPanel {

    private final Activity activity;
    private final FinishListener finishListener;
    private BadgeItemView phoneItem;
    private BadgeItemView realNameItem;

    public AccountCenterView(Activity activity, FinishListener finishListener) {
        super(activity);
        this.activity = activity;
        this.finishListener = finishListener;
        title = "账号安全";
        init(activity);
    }

    @Override
    protected void onCloseClick() {
        finishListener.onFinish();
    }

    @Override
    protected void bindViews(Context context) {
        phoneItem = addItem(context, "zendanix_bind_phone.png", "手机", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(UserInfoManager.getUserInfo(activity).getMobile())) {
                    FloatNavigator.openCertificationPhone(activity);
                } else {
                    open(OtherActivity.TYPE_UNBINDING_PHONE);
                }
            }
        });
        realNameItem = addItem(context, "icon_account_security.png", "实名认证", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(OtherActivity.TYPE_REAL_NAME_INFO);
            }
        });
        addItem(context, "password.png", "修改密码", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FloatNavigator.openChangePassword(activity);
            }
        });
        refreshRealNameVisibility();
        refreshRealNameStatus();
    }

    private BadgeItemView addItem(Context context, String icon, String text, View.OnClickListener listener) {
        BadgeItemView item = new BadgeItemView(context, icon, text, "");
        item.setOnClickListener(listener);
        body.addView(item, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, ViewUtils.getDip(context, 46)));
        View divider = new View(context);
        divider.setBackgroundColor(Color.parseColor("#f5f5f5"));
        body.addView(divider, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, ViewUtils.getDip(context, 1)));
        return item;
    }

    private void open(String type) {
        Intent intent = new Intent(activity, OtherActivity.class);
        intent.putExtra(OtherActivity.TYPE, type);
        activity.startActivity(intent);
    }

    /** 未实名时实名认证一行显示红点 */
    public void refreshRealNameVisibility() {
        realNameItem.setRedDotVisibility(FloatBoxManager.getParam(activity).notCertifition ? View.VISIBLE : View.INVISIBLE);
    }

    /** 按当前用户信息刷新手机和实名的状态文字 */
    public void refreshRealNameStatus() {
        String mobile = UserInfoManager.getUserInfo(activity).getMobile();
        phoneItem.setSubText(TextUtils.isEmpty(mobile) ? "未绑定" : mobile);
        realNameItem.setSubText(TextUtils.isEmpty(UserInfoManager.getUserInfo(activity).getRealName()) ? "未实名" : "已实名");
    }
}
