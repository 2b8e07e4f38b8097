/*
 * Vertical layout with a 48 dp dialog title bar showing the given title above a web view that
 * loads url. The constructor adds the title bar first and then the content from initContent, which
 * reads url, so url is assigned before the views are built. setOnBackClickListener forwards to the
 * title bar so that an enclosing dialog can close on back.
 */
package com.veldezo.zendanix.sdk.game.splash;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.veldezo.zendanix.sdk.base.util.ViewUtils;
import com.veldezo.zendanix.sdk.base.view.DialogTitleBar;
import com.veldezo.zendanix.sdk.base.view.TitleBar;
import com.veldezo.zendanix.sdk.game.floatview.center.view.SimpleWebView;

public class WebPageView extends LinearLayout {

    private Context context;
    private TitleBar titleBar;
    private SimpleWebView webView;
    private String url;

    public WebPageView(Context context, String title, String url) {
        super(context);
        this.context = context;
        this.url = url;
        setOrientation(LinearLayout.VERTICAL);
        titleBar = new DialogTitleBar(context);
        if (titleBar != null) {
            addView(titleBar, new LayoutParams(LayoutParams.MATCH_PARENT, ViewUtils.getDip(context, 48f)));
        }
        titleBar.setTitle(title);
        View contentView = initContent();
        if (contentView != null) {
            addView(contentView);
        }
    }

    /**
     * Lays out the web view above a 10 dp empty anchor pinned to the bottom, so the page fills the
     * remaining height and leaves a 10 dp gap below it.
     */
    protected View initContent() {
        RelativeLayout rl = new RelativeLayout(context);
        RelativeLayout.LayoutParams rlLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rlLp.addRule(RelativeLayout.ABOVE, 70);
        rl.setLayoutParams(rlLp);
        // The cast needs the context to be an Activity; any other context type throws
        // ClassCastException.
        webView = new SimpleWebView((Activity) context, url);
        RelativeLayout.LayoutParams webViewLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        webViewLp.addRule(RelativeLayout.ABOVE, 72);
        rl.addView(webView, webViewLp);
        RelativeLayout emptyAnchorView = new RelativeLayout(getContext());
        // This id must match the ABOVE rule in the web view's params, or the web view would no
        // longer stop above the anchor.
        emptyAnchorView.setId(72);
        RelativeLayout.LayoutParams emptyAnchorLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ViewUtils.getDip(getContext(), 10f));
        emptyAnchorLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        rl.addView(emptyAnchorView, emptyAnchorLp);
        return rl;
    }


    public void setOnBackClickListener(OnClickListener l) {
        if (titleBar != null) {
            titleBar.setOnBackClickListener(l);
        }
    }

}
