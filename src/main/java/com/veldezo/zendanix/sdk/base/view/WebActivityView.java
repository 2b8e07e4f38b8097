/*
 * Builds, in code, a full-screen page for showing web content inside an Activity. A title bar with
 * a back label, a centred scrolling title and a close button sits above a swipe-refresh area. That
 * area holds a SdkNormalWebView with a thin horizontal progress bar overlaid at its top. initView,
 * called from the constructor, creates all the children. Public fields and getters expose the
 * pieces so the hosting code can load pages, set the title and drive the progress bar. Tapping the
 * close area finishes the activity passed in.
 */
package com.veldezo.zendanix.sdk.base.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.base.constant.Constants2;
import com.veldezo.zendanix.sdk.base.share.LocalStorageMain;
import com.veldezo.zendanix.sdk.base.share.SdkThemeColors;
import com.veldezo.zendanix.sdk.base.util.DebugLog;
import com.veldezo.zendanix.sdk.base.util.ViewUtils;

public class WebActivityView extends RelativeLayout implements View.OnClickListener{
    /**
     * Hosting activity: finished on close, used to read stored settings and to create the progress
     * bar.
     */
    private Activity activity;
    /**
     * When true the back label is visible; when false it is INVISIBLE, which still keeps its space
     * in the title bar.
     */
    private boolean type;
    /**
     * In landscape mode the content gets no top padding for the notch.
     */
    private boolean isLandscapeMode;

    private RelativeLayout titleLayout;
    public TextView backView;
    public TextView titleView;
    private ImageView closeView;
    public WebSwipeLayout swipeLayout;
    public SdkNormalWebView normalWebView;
    public ProgressBar progressBar;



    /**
     * Both flags stay false here, so the back label is hidden and notch padding is applied.
     */
    public WebActivityView(Activity activity) {
        super(activity);
        this.activity = activity;
        initView();
    }

    public WebActivityView(Activity activity, String title, String url) {
        super(activity);
        this.activity = activity;
    }

    /**
     * title and url are not used by this constructor. The flags must be set before initView, which
     * reads them.
     */
    public WebActivityView(Activity activity, String title, String url, boolean type, boolean isLandscapeMode) {
        super(activity);
        this.activity = activity;
        this.type = type;
        this.isLandscapeMode = isLandscapeMode;
        initView();
    }

    private void initView() {
        int margin = ViewUtils.getDip(getContext(), 5);
        RelativeLayout.LayoutParams params;

        // Root child filling this view; content_view inside it stacks the title bar above the web
        // area.
        RelativeLayout relativeLayout = new RelativeLayout(getContext());
        params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        relativeLayout.setLayoutParams(params);
        relativeLayout.setBackgroundColor(0xFFFFFF00);
        addView(relativeLayout, params);

        LinearLayout content_view = new LinearLayout(getContext());
        LinearLayout.LayoutParams content_params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        content_view.setOrientation(LinearLayout.VERTICAL);
        content_view.setLayoutParams(content_params);
        content_view.setBackgroundColor(0xFFFFFFFF);
        // Portrait only: pads the top of the content by the notch height saved under
        // notchHeightKey, or by 0 when nothing was stored.
        if (!isLandscapeMode) {
            int notch_height = LocalStorageMain.getInstance(activity).getInt(Constants2.StorageKeys.notchHeightKey,0);
            DebugLog.logDebugInfo("notchHeight = "+notch_height);
            content_view.setPadding(0,notch_height,0,0);
        }
        relativeLayout.addView(content_view);
        titleLayout = new RelativeLayout(getContext());
        // The title bar is a fixed 38 dip high. Its padding uses the 5 dip margin, doubled on the
        // right.
        LinearLayout.LayoutParams cap_params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, ViewUtils.getDip(getContext(), 38));
        titleLayout.setBackgroundColor(SdkThemeColors.getViewBgColor());
        titleLayout.setPadding(margin, 0, margin * 2, margin);
        titleLayout.setGravity(Gravity.CENTER_VERTICAL);
        titleLayout.setLayoutParams(cap_params);
        content_view.addView(titleLayout);

        titleView = new TextView(getContext());
        // The later setTextSize call overrides this one, so the title ends up at 20 sp.
        titleView.setTextSize(16);
        titleView.getPaint().setFakeBoldText(false);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        // Selection is what lets a single-line MARQUEE title scroll instead of standing still.
        titleView.setSelected(true);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Padding of ten times the margin on the left and six times on the right keeps a long
        // centred title clear of the back label and the close button.
        titleView.setPadding(margin*10, 0, margin*6, 0);
        params1.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleView.setLayoutParams(params1);
        titleView.setGravity(Gravity.CENTER);
        titleLayout.addView(titleView, params1);

        backView = new TextView(getContext());
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
                ViewUtils.getDip(getContext(), 50), ViewUtils.getDip(getContext(), 22));
        params2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params2.addRule(RelativeLayout.CENTER_VERTICAL);
        params2.setMargins(margin * 2, margin, margin, 0);
        backView.setText("<返回");
        backView.setGravity(Gravity.CENTER_VERTICAL);
        backView.setTextColor(Color.WHITE);
        backView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        backView.setLayoutParams(params2);
        backView.getPaint().setFakeBoldText(false);
        titleLayout.addView(backView);
        // Taps on the back label are routed to this class's onClick.
        backView.setOnClickListener(this);
        if(type){
            backView.setVisibility(View.VISIBLE);
        }else {
            backView.setVisibility(View.INVISIBLE);
        }

        // The close area is 58 by 38 dip at the right edge, larger than the 20 dip icon inside it,
        // which gives a bigger touch target.
        RelativeLayout exit_layout = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams exit_params = new RelativeLayout.LayoutParams(
                ViewUtils.getDip(getContext(), 58), ViewUtils.getDip(getContext(), 38));
        exit_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        exit_params.addRule(RelativeLayout.CENTER_VERTICAL);
        exit_layout.setLayoutParams(exit_params);
        exit_layout.setOnClickListener(this);
        exit_layout.setGravity(Gravity.CENTER_VERTICAL);
        titleLayout.addView(exit_layout);
        // This listener replaces the one set a few lines above, so a tap on the close area
        // finishes the hosting activity.
        exit_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebActivityView.this.activity.finish();
            }
        });
        closeView = new ImageView(getContext());
        // The icon is loaded by file name through ViewUtils and used as the ImageView background.
        Drawable closeDrawable = ViewUtils.loadDrawable("icon_close.png");
        closeView.setBackground(closeDrawable);
        RelativeLayout.LayoutParams close_params = new RelativeLayout.LayoutParams(
                ViewUtils.getDip(getContext(), 20), ViewUtils.getDip(getContext(), 20));
        close_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        close_params.addRule(RelativeLayout.CENTER_VERTICAL);
        close_params.setMargins(margin, margin, margin, 0);
        closeView.setLayoutParams(close_params);
        exit_layout.addView(closeView);


        // Fills the height left below the title bar. The FrameLayout inside it lets the progress
        // bar sit over the web view.
        swipeLayout = new WebSwipeLayout(getContext());
        LinearLayout.LayoutParams swipe_params = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        swipeLayout.setLayoutParams(swipe_params);
        content_view.addView(swipeLayout);

        FrameLayout fs = new FrameLayout(getContext());
        LinearLayout.LayoutParams fs_params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        fs.setLayoutParams(fs_params);
        swipeLayout.addView(fs);

        // Created with no URL; a page loads only when the hosting code calls one of the web view's
        // init methods.
        normalWebView = new SdkNormalWebView(getContext());
        LinearLayout.LayoutParams web_params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        normalWebView.setLayoutParams(web_params);
        web_params.setMargins(0, 0, 0, 0);
        normalWebView.setVerticalScrollBarEnabled(false);
        fs.addView(normalWebView);

        // Added after the web view so it draws on top of it, 4 dip high and as wide as the frame.
        progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        AbsoluteLayout.LayoutParams progressparams = new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.MATCH_PARENT, ViewUtils.getDip(activity, 4), 0, 0);
        progressBar.setLayoutParams(progressparams);
        progressBar.setMinimumHeight(3);
        fs.addView(progressBar);

    }

    @Override
    public void onClick(View v) {

    }

    public RelativeLayout getTitleLayout() {
        return titleLayout;
    }

    public TextView getBackView() {
        return backView;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public ImageView getCloseView() {
        return closeView;
    }

    /**
     * Returned as a SwipeRefreshLayout, which is the type callers of this getter work with.
     */
    public SwipeRefreshLayout getSwipeLayout() {
        return swipeLayout;
    }

    public SdkNormalWebView getNormalWebView() {
        return normalWebView;
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }


}
