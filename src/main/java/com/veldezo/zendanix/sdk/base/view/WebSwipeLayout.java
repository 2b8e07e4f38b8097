package com.veldezo.zendanix.sdk.base.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * 下拉刷新容器。The web view sits inside a frame, so the default check would look at the frame;
 * here a pull only starts refreshing when the web page itself is scrolled to the top.
 */
public class WebSwipeLayout extends SwipeRefreshLayout {

    public WebSwipeLayout(Context context) {
        super(context);
    }

    @Override
    public boolean canChildScrollUp() {
        WebView webView = findWebView(this);
        if (webView != null) {
            return webView.getScrollY() > 0;
        }
        return super.canChildScrollUp();
    }

    private static WebView findWebView(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof WebView) {
                return (WebView) child;
            }
            if (child instanceof ViewGroup) {
                WebView found = findWebView((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
