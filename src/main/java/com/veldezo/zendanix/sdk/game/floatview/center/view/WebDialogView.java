/*
 * Builds a centered floating card with a top bar (close, back, optional refresh, optional title)
 * above a content area that shows either a web page or a placeholder footer. The constructor
 * stores url, refreshEnabled and title, then calls init, which sizes the card by orientation and
 * calls buildContent, setupLayout and bindViews in turn. bindViews creates the SimpleWebView only
 * when url is non-empty, and otherwise calls addFooter. Clicks on the top bar go through onClick
 * to the web view or to closeListener. The listener is set with setCloseListener and is also
 * passed on to the web view.
 */
package com.veldezo.zendanix.sdk.game.floatview.center.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.base.constant.Constants2;
import com.veldezo.zendanix.sdk.base.listener.FinishListener;
import com.veldezo.zendanix.sdk.base.share.SdkThemeColors;
import com.veldezo.zendanix.sdk.base.util.ChannelUtils;
import com.veldezo.zendanix.sdk.base.util.DebugLog;
import com.veldezo.zendanix.sdk.base.util.ViewUtils;
import com.veldezo.zendanix.sdk.base.view.ProgressWebView;
import com.veldezo.zendanix.sdk.game.floatview.FloatBoxManager;
import com.veldezo.zendanix.sdk.game.floatview.panel.FloatPanel;

public class WebDialogView extends FloatPanel implements View.OnClickListener {

	private Activity activity;
	/**
	 * Called by the close button, and by the back button when there is no web history; it must be
	 * set before either button is tapped.
	 */
	private FinishListener closeListener;

	/**
	 * The card container sized in init; the top bar, white background and middle area are all
	 * added to it.
	 */
	private RelativeLayout contentLayout;

	private String url;

	/**
	 * When false, no refresh button is created, refreshButton stays null, and it never matches in
	 * onClick.
	 */
	private boolean refreshEnabled;
	private String title;

	private SimpleWebView webView;

	private ImageView closeButton;
	private ImageView backButton;
	private Button bottomButton;
	private TextView titleView;
	private ImageView refreshButton;

	/**
	 * Does not call init, so no card, bar or web view is built.
	 */
	public WebDialogView(Activity context) {
		super(context);
	}

	/**
	 * Fields are assigned before init because buildContent and bindViews read title,
	 * refreshEnabled, url and activity.
	 */
	public WebDialogView(Activity context, String url, boolean refreshEnabled,
			String title) {
		super(context);

		this.activity = context;
		this.url = url;
		this.refreshEnabled = refreshEnabled;
		this.title = title;
		
		init(context);
	}

	/**
	 * Placeholder shown when there is no URL: a 240x26dp button 20dp from the bottom, a hint text
	 * 74dp from the bottom, and a 128dp image near the top.
	 */
	private void addFooter(Context context, RelativeLayout root) {
		bottomButton = new Button(context);
		bottomButton.setPadding(0, 0, 0, 0);
		bottomButton.setBackground(ViewUtils.createRoundedBackground(
				getContext(), SdkThemeColors.getViewBgColor(), 4));
		RelativeLayout.LayoutParams buttonLayoutParams = new RelativeLayout.LayoutParams(
				ViewUtils.getDip(context, 240),
				ViewUtils.getDip(context, 26));
		buttonLayoutParams
				.setMargins(0, 0, 0, ViewUtils.getDip(context, 20));
		buttonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		buttonLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

		bottomButton.setText(Constants2.DialogStrings.footerButtonText);
		bottomButton.setTextSize(12);
		bottomButton.setTextColor(Color.WHITE);
		bottomButton.setOnClickListener(this);
		root.addView(bottomButton, buttonLayoutParams);
		// When the theme type is 5 the footer button is hidden, but the hint text and image still
		// show.
		if (SdkThemeColors.typeThemeColors == 5) {
			bottomButton.setVisibility(View.GONE);
		}

		TextView textView = new TextView(context);
		RelativeLayout.LayoutParams textLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		textLayoutParams.setMargins(0, 0, 0, ViewUtils.getDip(context, 74));
		textLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		textLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		textView.setGravity(Gravity.CENTER);
		textView.setText(Constants2.DialogStrings.footerHintText);
		textView.setTextColor(0xff999999);
		textView.setTextSize(12);
		textView.setOnClickListener(this);
		root.addView(textView, textLayoutParams);

		ImageView imageView = new ImageView(context);
		RelativeLayout.LayoutParams imageLayoutParams = new RelativeLayout.LayoutParams(
				ViewUtils.getDip(context, 128),
				ViewUtils.getDip(context, 128));
		imageLayoutParams.setMargins(0, ViewUtils.getDip(context, 10), 0, 0);
		imageLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		imageView.setBackgroundDrawable(ViewUtils
				.loadDrawable("nothing.png"));
		root.addView(imageView, imageLayoutParams);
	}

	/**
	 * Returns null when no URL was given, because the web view is created only for a non-empty
	 * url.
	 */
	public ProgressWebView getWebView(){
		if(webView!=null){
			return webView.getWebView();
		}
		return null;
	}
	
	/**
	 * Also forwards the listener to the web view when one exists; since the web view is built in
	 * the constructor, a call made after construction reaches it.
	 */
	public void setCloseListener(FinishListener closeListener) {
		this.closeListener = closeListener;

		if (this.webView != null) {
			this.webView.setFinishCallback(closeListener);
		}
	}

	@Override
	protected void init(Context context) {
		LinearLayout rootView = new LinearLayout(context);
		RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		rootView.setBackgroundColor(Color.TRANSPARENT);
		addView(rootView, rootLayoutParams);
		
		contentLayout = new RelativeLayout(context);
		
		// The card is 490x270dp in landscape mode and 320x470dp otherwise, centered in the panel.
		if(FloatBoxManager.getParam(context).isLandscapeMode){
			RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(ViewUtils.getDip(context,490), ViewUtils.getDip(context,270));
			
		layoutParams1.addRule(RelativeLayout.CENTER_IN_PARENT);
		contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		addView(contentLayout, layoutParams1);
		
		}else{
			RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(ViewUtils.getDip(context,320), ViewUtils.getDip(context,470));
			layoutParams1.addRule(RelativeLayout.CENTER_IN_PARENT);
			contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
			addView(contentLayout, layoutParams1);
		
		}
		// White rounded background filling the card, pushed down 20dp.
		LinearLayout contentLayout1 = new LinearLayout(context);
		RelativeLayout.LayoutParams contentLayoutParams1 = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		contentLayoutParams1.setMargins(0, ViewUtils.getDip(context, 20), 0, 0);
		contentLayout1.setBackground(ViewUtils.createRoundedBackground(context,	Color.WHITE, 10));
		contentLayout.addView(contentLayout1, contentLayoutParams1);

		// Builds the top bar first, then runs setupLayout (empty here), then adds the middle area,
		// which sits 38dp below the card top.
		buildContent(context);

		setupLayout(context);

		bindViews(context);
	}

	@Override
	protected void buildContent(Context context) {
		// The 38dp bar has only its top corners rounded, by 10, matching the radius of the white
		// background.
		RelativeLayout topLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams topLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				ViewUtils.getDip(context, 38));
		topLayout.setGravity(Gravity.CENTER_VERTICAL);
		topLayout.setBackground(ViewUtils.createRoundedBackground(context, SdkThemeColors.getViewBgColor(), 10, 10, 0, 0));
		contentLayout.addView(topLayout, topLayoutParams);


		this.closeButton = new ImageView(context);
		closeButton.setImageDrawable(ViewUtils.loadDrawable("close_4.png"));
		RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(
				ViewUtils.getDip(context, 38),
				ViewUtils.getDip(context, 38));
		// Close sits at the right edge with a 4dp margin; each 38dp icon gets 12dp padding, which
		// leaves a 14dp image in a larger touch area.
		closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		closeParams.setMargins(0, 0, ViewUtils.getDip(context, 4), 0);
		closeButton.setPadding(ViewUtils.getDip(context, 12),
				ViewUtils.getDip(context, 12), ViewUtils.getDip(context, 12),
				ViewUtils.getDip(context, 12));
		closeButton.setOnClickListener(this);
		topLayout.addView(closeButton, closeParams);

		backButton = new ImageView(context);
		backButton.setImageDrawable(ViewUtils.loadDrawable("go_back2.png"));
		RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(
				ViewUtils.getDip(context, 38),
				ViewUtils.getDip(context, 38));
		// Back sits at the left edge; when enabled, refresh is also left-aligned but offset 50dp
		// to sit beside it.
		backParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		backButton.setPadding(ViewUtils.getDip(context, 12),
				ViewUtils.getDip(context, 12), ViewUtils.getDip(context, 12),
				ViewUtils.getDip(context, 12));
		backButton.setOnClickListener(this);
		topLayout.addView(backButton, backParams);

		if (refreshEnabled) {
			refreshButton = new ImageView(context);
			refreshButton.setImageDrawable(ViewUtils
					.loadDrawable("refresh.png"));
			RelativeLayout.LayoutParams refreshParams = new RelativeLayout.LayoutParams(
					ViewUtils.getDip(context, 38),
					ViewUtils.getDip(context, 38));
			refreshParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			refreshParams
					.setMargins(ViewUtils.getDip(context, 50),
							0, 0, 0);
			refreshButton.setPadding(ViewUtils.getDip(context, 10),
					ViewUtils.getDip(context, 10), ViewUtils
							.getDip(context, 10), ViewUtils.getDip(context, 10));
			refreshButton.setOnClickListener(this);
			topLayout.addView(refreshButton, refreshParams);

		}
		
		// The title fills the whole bar with centered text and is added after the buttons, so it
		// lies on top of them.
		if (!TextUtils.isEmpty(title)) {
			titleView = new TextView(context);
			RelativeLayout.LayoutParams resetTextParams = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

			titleView.setGravity(Gravity.CENTER);
			titleView.setText(title);
			titleView.setTextSize(18);
			titleView.setTextColor(Color.WHITE);
			topLayout.addView(titleView, resetTextParams);

		}
	}

	@Override
	protected void bindViews(Context context) {
		// The 38dp top margin equals the bar height, so the content starts just below the bar.
		RelativeLayout middleLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams middleLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		middleLayoutParams.setMargins(0, ViewUtils
				.getDip(context, 38), 0, 0);
		middleLayout.setPadding(0, 0, 0, ViewUtils.getDip(context, 10));
		contentLayout.addView(middleLayout, middleLayoutParams);

		// An empty or null url shows the footer placeholder instead of a web view.
		if (TextUtils.isEmpty(url)) {
			addFooter(context, middleLayout);
		} else {
			webView = new SimpleWebView(activity, this.url);

			LinearLayout.LayoutParams webLayoutParams = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			middleLayout.addView(webView, webLayoutParams);
		}

	}

	/**
	 * Only steps back in web history; with no history it does nothing, unlike the back button,
	 * which closes the panel.
	 */
	public void onBackPressed() {
		if (webView != null && webView.canGoBack()) {
			webView.goBack();
		}
	}

	@Override
	public void onClick(View v) {
		if (v == backButton) {
			if (webView != null && webView.canGoBack()) {
				DebugLog.logDebugInfo("canGoBack");
				// Instead of navigating back directly, this runs the page's own win_back
				// JavaScript function and leaves history handling to the page.
				webView.loadUrl("javascript:win_back()");
			} else {
				// nothing to go back to: the back button closes the panel
				closeListener.onFinish();
			}
		} else if (v == closeButton) {
			// Close always calls the listener, whatever the web history.
			closeListener.onFinish();
		} else if (v == refreshButton) {
			onRefresh();
		} else if (v == bottomButton) {
			// Opens the footer URL key through ChannelUtils.
			ChannelUtils.openUrlOrCopy(activity, Constants2.UrlKeys.footerUrl);
		}
	}

	/**
	 * Empty; init still calls it between buildContent and bindViews.
	 */
	@Override
	protected void setupLayout(Context context) {

	}

	/**
	 * Reloads the current page; does nothing when only the footer is shown.
	 */
	public void onRefresh() {
		if (webView != null) {
			webView.reload();
		}
	}

}
