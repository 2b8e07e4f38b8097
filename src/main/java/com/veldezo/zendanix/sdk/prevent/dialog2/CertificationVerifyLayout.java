/*
 * Builds, in code only, a certification screen that shows a fixed web page below a title bar with
 * back and close icons. The constructor stores the orientation and popup mode before init runs.
 * init then sizes a centered content panel from them, lays a white rounded backdrop, and adds the
 * header and the web view in that order. Both icons route through onClick to the listener given by
 * setVerifyListener, which receives the key CERTIFICATION_VERIFY_VIEW.
 */
package com.veldezo.zendanix.sdk.prevent.dialog2;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.base.callback.ViewActionListener;
import com.veldezo.zendanix.sdk.base.constant.DialogStrings;
import com.veldezo.zendanix.sdk.base.constant.UrlKeys;
import com.veldezo.zendanix.sdk.base.share.SdkThemeColors;
import com.veldezo.zendanix.sdk.base.util.ViewUtils;
import com.veldezo.zendanix.sdk.base.view.ProgressWebView;

public class CertificationVerifyLayout extends RelativeLayout implements View.OnClickListener {
    private boolean isLandscape;
    private boolean popup;
    private RelativeLayout contentLayout;
    /**
     * Receives the close event from onClick, which does not null-check it, so it must be set
     * before the user can tap back or close.
     */
    private ViewActionListener verifyListener;
    private ImageView backButton;
    private ImageView closeView;

    public CertificationVerifyLayout(Context context, boolean isLandscape, boolean popup) {
        super(context);
        this.isLandscape = isLandscape;
        this.popup = popup;
        // init reads isLandscape and popup, so it must come after both fields are assigned.
        // Nothing reads them again later, so a different orientation or mode needs a new layout.
        init(context);
    }

    public void setVerifyListener(ViewActionListener verifyListener) {
        this.verifyListener = verifyListener;
    }

    protected void init(Context context) {
        // A transparent layer filling the whole view, added first so that it sits beneath the
        // panel.
        LinearLayout linearLayout = new LinearLayout(context);
        RelativeLayout.LayoutParams layoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        linearLayout.setBackgroundColor(Color.TRANSPARENT);
        addView(linearLayout, layoutParams);

        contentLayout = new RelativeLayout(context);
        // Popup mode gives a fixed panel of 490 by 270 dip in landscape and 320 by 470 dip in
        // portrait, converted to pixels by ViewUtils.getDip; full-screen mode fills the parent in
        // either orientation.
        if (isLandscape) {
            if (popup) {
                layoutParams = new LayoutParams(
                        ViewUtils.getDip(context, 490),
                        ViewUtils.getDip(context, 270));
            } else {
                layoutParams = new LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT);
            }
        } else {
            if (popup) {
                layoutParams = new LayoutParams(
                        ViewUtils.getDip(context, 320),
                        ViewUtils.getDip(context, 470));
            } else {
                layoutParams = new LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT);
            }
        }
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(contentLayout, layoutParams);

        linearLayout = new LinearLayout(context);
        layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        // The white backdrop starts 20 dip down, so the 38 dip header added next overlaps its top
        // edge and the header's rounded top corners stand above the white area.
        layoutParams.setMargins(0, ViewUtils.getDip(context, 20), 0, 0);
        linearLayout.setBackground(ViewUtils.getRoundRectDrawable(context, Color.WHITE, 10));
        contentLayout.addView(linearLayout, layoutParams);

        // The header and web view are added after the backdrop so they draw above it, and the web
        // view's 38 dip top margin in initWebView assumes this header height.
        initHeader(context);

        initWebView(context);


    }

    protected void initHeader(Context context) {
        RelativeLayout headerLayout = new RelativeLayout(context);
        // This 38 dip height must match the web view's top margin; otherwise the page would slide
        // under the header or leave a gap below it.
        RelativeLayout.LayoutParams pm = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                ViewUtils.getDip(context, 38));
        headerLayout.setGravity(Gravity.CENTER_VERTICAL);
        headerLayout.setBackground(ViewUtils.getCornerDrawable(context, SdkThemeColors.getViewBgColor(), 10, 10, 0, 0));
        contentLayout.addView(headerLayout, pm);

        LinearLayout titleLayout = new LinearLayout(context);
        titleLayout.setOrientation(LinearLayout.HORIZONTAL);
        titleLayout.setGravity(Gravity.BOTTOM);
        pm = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        pm.setMargins(ViewUtils.getDip(context, 24), ViewUtils.getDip(context, 2), 0, 0);
        headerLayout.addView(titleLayout, pm);

        TextView titleView = new TextView(context);
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // This 34 dip right margin, together with titleLayout's 24 dip left margin, keeps the
        // centered title clear of the two 30 dip icons pinned to the header edges.
        linearLayoutParams.setMargins(0, 0, ViewUtils.getDip(context, 34), 0);
        titleView.setGravity(Gravity.CENTER);
        titleView.setText(DialogStrings.certificationTitle);
        titleView.setTextSize(18);
        titleView.setTextColor(Color.WHITE);
        titleLayout.addView(titleView, linearLayoutParams);

        closeView = new ImageView(context);
        closeView.setImageDrawable(ViewUtils.getAssetDrawable("close_4.png"));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewUtils.getDip(context, 30),
                ViewUtils.getDip(context, 30));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.setMargins(0, 0, ViewUtils.getDip(context, 10), 0);
        // Padding of 8 dip on each side leaves a 14 dip image inside a 30 dip touch target.
        closeView.setPadding(ViewUtils.getDip(context, 8), ViewUtils.getDip(context, 8),
                ViewUtils.getDip(context, 8), ViewUtils.getDip(context, 8));
        closeView.setOnClickListener(this);
        headerLayout.addView(closeView, layoutParams);

        backButton = new ImageView(context);
        backButton.setImageDrawable(ViewUtils.getAssetDrawable("go_back2.png"));
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(
                ViewUtils.getDip(context, 30),
                ViewUtils.getDip(context, 30));
        layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams1.setMargins(ViewUtils.getDip(context, 6), 0, 0, 0);
        backButton.setPadding(ViewUtils.getDip(context, 8), ViewUtils.getDip(context, 8),
                ViewUtils.getDip(context, 8), ViewUtils.getDip(context, 8));
        backButton.setOnClickListener(this);
        headerLayout.addView(backButton, layoutParams1);
    }

    protected void initWebView(Context context) {
        ProgressWebView webView = new ProgressWebView(context);
        webView.setVerticalScrollBarEnabled(false);

        RelativeLayout.LayoutParams layoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.setMargins(0, ViewUtils.getDip(context, 38), 0, ViewUtils.getDip(context, 10));
        contentLayout.addView(webView, layoutParams);

        // Loads the fixed address in UrlKeys.certificationUrl as soon as the view is built, with
        // no parameters appended here.
        webView.loadUrl(UrlKeys.certificationUrl);
    }

    @Override
    public void onClick(View v) {
        // Back and close behave the same way, each reporting CERTIFICATION_VERIFY_VIEW to the
        // listener; clicks from any other view are ignored.
        if (v == backButton || v == closeView) {
            verifyListener.onViewClose("CERTIFICATION_VERIFY_VIEW");
        }
    }
}
