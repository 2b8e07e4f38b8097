package com.veldezo.zendanix.sdk.game.floatview.center.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 在线客服页：标题栏下是客服网页。返回先在网页里后退，无可后退时同关闭。
 */
public class CustomerServiceView extends CardPanel {

    private final Activity activity;
    private final String url;
    private final View.OnClickListener closeListener;
    private SimpleWebView serviceWebView;

    public CustomerServiceView(Activity activity, String title, String url, View.OnClickListener closeListener) {
        super(activity);
        this.activity = activity;
        this.title = title;
        this.url = url;
        this.closeListener = closeListener;
        init(activity);
    }

    public SimpleWebView getServiceWebView() {
        return serviceWebView;
    }

    public void handleBackPressed() {
        if (serviceWebView.canGoBack()) {
            serviceWebView.goBack();
        } else {
            onCloseClick();
        }
    }

    @Override
    protected void onCloseClick() {
        closeListener.onClick(this);
    }

    @Override
    protected void onBackClick() {
        handleBackPressed();
    }

    @Override
    protected void bindViews(Context context) {
        serviceWebView = new SimpleWebView(activity, url);
        body.addView(serviceWebView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
