/*
 * Shows the user's account panel inside a BaseCenterView. The base constructor builds the title
 * bar and content area; this class then sets the title, adds a left-side button to the title bar,
 * and places a ChangePasswordView for the cached user info in a padded scroll view. The
 * constructor also sets the hosting Activity's keyboard mode and locks its orientation to match
 * the float box's landscape setting. As a tab listener, index 0 shows the info view. Index 1
 * redirects to UserActivity when no mobile number is stored, and otherwise shows the second
 * layout.
 */
package com.veldezo.zendanix.sdk.game.floatview.center.view;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.veldezo.zendanix.sdk.base.bean.UserInfo;
import com.veldezo.zendanix.sdk.base.constant.Constants2.DialogStrings;
import com.veldezo.zendanix.sdk.base.share.UserInfoManager;
import com.veldezo.zendanix.sdk.base.util.ToastUtils;
import com.veldezo.zendanix.sdk.base.util.ViewUtils;
import com.veldezo.zendanix.sdk.game.floatview.FloatBoxManager;
import com.veldezo.zendanix.sdk.game.floatview.center.UserActivity;

import mobi.zendanix.sdk.util.StringUtil;

public class UserPanelView extends BaseCenterView implements TabBarView.OnTabSelectedListener {
	private Activity activity;
	private UserInfo userInfo;
	private Button backButton;
	
	LinearLayout infoLayout;
	LinearLayout loginLayout;
	
	/**
	 * super(context) runs initLayout first, so titleBar and contentLayout exist before initView
	 * adds to them; userInfo is loaded before initView because initView passes it to the info
	 * view.
	 */
	public UserPanelView(Activity context) {
		super(context);
		
		activity = context;
		userInfo = UserInfoManager.getUserInfo(context);
		initView();
		
		// ADJUST_RESIZE shrinks the window when the keyboard opens, so the scrolling form stays
		// reachable; STATE_HIDDEN keeps the keyboard closed when the panel first appears.
		activity.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		// Errors from requesting the orientation are printed and ignored, so building the panel
		// still completes.
		try {
			if (FloatBoxManager.getParam(context).isLandscapeMode) {
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
			} else {
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
			}	
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected void initView() {
		setTitle(DialogStrings.USER_PANEL_TITLE);
		
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		
		// =====标题区域=====
		backButton = new Button(getContext());
		backButton.setBackgroundColor(Color.TRANSPARENT);
		RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		backParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		backParams.addRule(RelativeLayout.CENTER_VERTICAL);
		int margin = ViewUtils.getDip(getContext(), 5);
		backParams.setMargins(margin * 2, 0, 0, 0);
		backButton.setLayoutParams(backParams);
		backButton.setOnClickListener(this);
		backButton.setPadding(margin, margin, margin, margin);
		titleBar.addView(backButton);
		
		margin = ViewUtils.getDip(getContext(), 5);

		ScrollView scrollView = new ScrollView(getContext());
		RelativeLayout.LayoutParams scrollParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		scrollView.setPadding(margin * 2, margin * 2, margin * 2,
				margin * 2);
		scrollView.setLayoutParams(scrollParams);
		contentLayout.addView(scrollView);

		LinearLayout vertical = new LinearLayout(getContext());
		RelativeLayout.LayoutParams verticalParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		vertical.setLayoutParams(verticalParams);
		vertical.setOrientation(LinearLayout.VERTICAL);
		scrollView.addView(vertical);
		
		infoLayout = new ChangePasswordView(getContext(), userInfo);
		vertical.addView(infoLayout);
	}
	
	@Override
	public void onTabSelected(int index) {
		switch (index) {
		case 0:
			infoLayout.setVisibility(View.VISIBLE);
			// loginLayout can be null, so it is only touched when it has been set.
			if (loginLayout != null) {
				loginLayout.setVisibility(View.GONE);
			}
			break;
		case 1:
			// With no stored mobile number, the user sees a hint, UserActivity is started with
			// type_tag 2 and this Activity is finished; the visibility switch below still runs
			// afterwards.
			if (StringUtil.isEmpty(userInfo.getMobile())) {
				ToastUtils.show(getContext(), DialogStrings.BIND_MOBILE_HINT);
				Intent intent = new Intent(getContext(), UserActivity.class);
				intent.putExtra("type_tag", 2);
				getContext().startActivity(intent);
				
				activity.finish();
			}
			
			infoLayout.setVisibility(View.GONE);
			if (loginLayout != null) {
				loginLayout.setVisibility(View.VISIBLE);
			}
			break;
		default:
			break;
		}
		 
	}
}
