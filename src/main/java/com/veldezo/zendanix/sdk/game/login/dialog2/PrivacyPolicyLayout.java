/*
 * Shows the privacy policy page in a dialog body: initContent builds a RelativeLayout that holds a
 * SimpleWebView loading LoginUrls.policyUrl above a 10dp bottom spacer, and reloadPage lets
 * callers refresh that web view later.
 */
package com.veldezo.zendanix.sdk.game.login.dialog2;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.veldezo.zendanix.sdk.base.util.ViewUtils;
import com.veldezo.zendanix.sdk.base.view.DialogCommonLayout;
import com.veldezo.zendanix.sdk.game.floatview.center.view.SimpleWebView;
import com.veldezo.zendanix.sdk.game.login.LoginUrls;

public class PrivacyPolicyLayout extends DialogCommonLayout {

    /**
     * Stays null until initContent has built the web view.
     */
    private SimpleWebView webView;

    public PrivacyPolicyLayout(Context context) {
        super(context);
        setTitle("隐私政策");
    }

    /**
     * A no-op when called before initContent has created the web view.
     */
    public void reloadPage(){
        if(webView != null){
            webView.reload();
        }
    }

    @Override
    protected View initContent() {

        RelativeLayout rltLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams lpt = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        // The ABOVE rule names a sibling with id 70 and only takes effect if this view's parent is
        // a RelativeLayout holding such a view.
        lpt.addRule(RelativeLayout.ABOVE, 70);
        rltLayout.setLayoutParams(lpt);

        // The cast throws ClassCastException unless the dialog was built with an Activity as its
        // context.
        webView = new SimpleWebView((Activity) context, LoginUrls.policyUrl);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        // Pins the web view's bottom edge to the top of the spacer; RelativeLayout resolves ids by
        // dependency, so the spacer may be added afterwards.
        params.addRule(RelativeLayout.ABOVE, 72);
        rltLayout.addView(webView, params);

        // bottom spacer
        RelativeLayout forgetLayout = new RelativeLayout(getContext());
        forgetLayout.setId(72);
        RelativeLayout.LayoutParams lp4 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                ViewUtils.getDip(getContext(), 10));
        // The 10dp spacer sits at the bottom, leaving a gap under the page.
        lp4.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        rltLayout.addView(forgetLayout, lp4);

        return rltLayout;
    }

}
