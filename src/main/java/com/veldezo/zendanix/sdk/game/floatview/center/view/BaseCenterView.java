/*
 * Builds a full-screen panel for the person-center screens. The panel is a vertical root that
 * holds a fixed-height title bar and a weighted content area below it. The title bar has back text
 * on the left, a centered marquee title and a close area with a button on the right. Subclasses
 * fill the content area through getContentLayout or the protected fields. initLayout must run
 * before any other method, because it stores the hosting Activity and creates every child view;
 * the Activity constructors call it and the AttributeSet constructor does not. Back and close both
 * notify the optional OnBackListener and then finish the hosting Activity, and close also finishes
 * the activities held in PersonCenterActivity.current and UserActivity.current.
 */
package com.veldezo.zendanix.sdk.game.floatview.center.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.base.constant.Constants2.DialogStrings;
import com.veldezo.zendanix.sdk.base.constant.Constants2.StorageKeys;
import com.veldezo.zendanix.sdk.base.share.LocalStorageMain;
import com.veldezo.zendanix.sdk.base.share.SdkThemeColors;
import com.veldezo.zendanix.sdk.base.util.DebugLog;
import com.veldezo.zendanix.sdk.base.util.ViewUtils;
import com.veldezo.zendanix.sdk.base.view.CloseButton;
import com.veldezo.zendanix.sdk.game.floatview.FloatBoxManager;
import com.veldezo.zendanix.sdk.game.floatview.center.PersonCenterActivity;
import com.veldezo.zendanix.sdk.game.floatview.center.UserActivity;

public class BaseCenterView extends RelativeLayout implements View.OnClickListener {
	public interface OnBackListener {
		public void onBack();
	}
	
	/**
	 * Notified before the hosting Activity is finished on back or close; it may stay null, and
	 * both paths check for that.
	 */
	private OnBackListener listener;
	
	private TextView tvTitle;
	private TextView backView;
	protected RelativeLayout closeArea ;
	protected Button closeButton;
	protected RelativeLayout titleBar ;
	protected LinearLayout contentLayout;
	protected LinearLayout rootLayout;
	/**
	 * The Activity passed to initLayout; goBack and closeAll cast it back to Activity so they can
	 * finish it.
	 */
	private Context context;
	private String title;
	
	public BaseCenterView(Activity context, String title) {
		super(context);
		this.title = title;
		initLayout(context);
	}

	public BaseCenterView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BaseCenterView(Activity context) {
		super(context);
		initLayout(context);
	}
	
	public LinearLayout getContentLayout() {
		return contentLayout;
	}

	public void setListener(OnBackListener listener) {
		this.listener = listener;
	}
	
	/**
	 * Finishes the hosting Activity first, then the static PersonCenterActivity.current and
	 * UserActivity.current instances if they are set; only UserActivity.current is reset to null
	 * afterwards.
	 */
	public void closeAll() {
		if (listener != null)
			listener.onBack();
		((Activity) context).finish();
		if (PersonCenterActivity.current != null)
			PersonCenterActivity.current.finish();
		if (UserActivity.current != null){
			UserActivity.current.finish();
			UserActivity.current = null;
		}
	}
	
	public void goBack() {
		if (listener != null)
			listener.onBack();
		((Activity) context).finish();
	}
	
	/**
	 * Only hides the back text, and INVISIBLE keeps its 75dp slot in the title bar; passing true
	 * leaves the current visibility unchanged.
	 */
	public void setBackVisible(boolean visible) {
		if (!visible)
			backView.setVisibility(View.INVISIBLE);
	}

	/**
	 *  初始化标题栏和内容区域
	 */
	public void initLayout(Activity context) {
		this.context = context;
		
		setFocusable(true);
		setFocusableInTouchMode(true);
		LayoutParams panelLayout = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		setLayoutParams(panelLayout);
		
		rootLayout = new LinearLayout(context);
		RelativeLayout.LayoutParams rootLl = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		rootLayout.setLayoutParams(rootLl);
		rootLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		rootLayout.setBackgroundColor(Color.parseColor("#FAFAFA"));
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		// 竖屏模式
		if (!FloatBoxManager.getParam(context).isLandscapeMode) {
			int notchHeight = LocalStorageMain.getInstance(context).getInt(StorageKeys.NOTCH_HEIGHT, 0);
			DebugLog.logDebugInfo("notchHeight = " + notchHeight);
			rootLayout.setPadding(0, notchHeight, 0, 0);
		}
		addView(rootLayout);
		
		titleBar = new RelativeLayout(context);
		RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, ViewUtils.getDip(context, 38));
		titleBar.setLayoutParams(layout);
		titleBar.setGravity(Gravity.CENTER_VERTICAL);
		titleBar.setBackgroundColor(SdkThemeColors.getViewBgColor());
		rootLayout.addView(titleBar);
		
		// The 58x38dp close area matches the title bar height and is itself clickable, giving a
		// larger touch target than the 22dp button inside it; onClick handles both the same way.
		closeArea = new RelativeLayout(context);
		RelativeLayout.LayoutParams closeLl = new RelativeLayout.LayoutParams(
				ViewUtils.getDip(context, 58), ViewUtils.getDip(context, 38));
		closeLl.addRule(ALIGN_PARENT_RIGHT);
		closeArea.setLayoutParams(closeLl);
		closeArea.setOnClickListener(this);
		closeArea.setGravity(Gravity.CENTER);
		closeArea.setBackgroundColor(SdkThemeColors.getViewBgColor());
		titleBar.addView(closeArea);
		
		// 关闭按钮
		closeButton = new CloseButton(context);
		RelativeLayout.LayoutParams nb = new RelativeLayout.LayoutParams(
				ViewUtils.getDip(context, 22), ViewUtils.getDip(context, 22));
		nb.addRule(RelativeLayout.CENTER_VERTICAL);
		nb.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		int margin = ViewUtils.getDip(getContext(), 9);
		nb.setMargins(margin, margin, margin + 3, margin);
		closeButton.setLayoutParams(nb);
		closeButton.setOnClickListener(this);
		closeArea.addView(closeButton);
		
		backView = new TextView(getContext());
		LayoutParams lp1 = new RelativeLayout.LayoutParams(
				ViewUtils.getDip(getContext(), 75),
				ViewUtils.getDip(getContext(), 30));
		lp1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp1.addRule(RelativeLayout.CENTER_VERTICAL);
		backView.setPadding(ViewUtils.getDip(getContext(), 15), 0,
				ViewUtils.getDip(getContext(), 10), 0);
		backView.setGravity(Gravity.CENTER_VERTICAL);
		backView.setText(DialogStrings.BACK_TEXT);
		backView.setTextColor(Color.WHITE);
		backView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		backView.setLayoutParams(lp1);
		backView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				goBack();
			}
		});
		titleBar.addView(backView);
		
		// 标题
		tvTitle = new TextView(context);
		RelativeLayout.LayoutParams rll = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		rll.addRule(RelativeLayout.CENTER_IN_PARENT);
		tvTitle.setLayoutParams(rll);
		tvTitle.setSingleLine(true);
		tvTitle.setGravity(Gravity.CENTER);
		// Marquee ellipsizing scrolls an overflowing single line only while the view is selected,
		// so selection is set here together with MARQUEE.
		tvTitle.setSelected(true);
		tvTitle.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		if (!TextUtils.isEmpty(title)) {
			tvTitle.setText(title);
		}
		// Reuses the 9dp close-button margin: 7 x 9 = 63dp on the left and 5 x 9 = 45dp on the
		// right keep the scrolling title clear of the back text and the close area.
		tvTitle.setPadding(7 * margin, 0, 5 * margin, 0);
		tvTitle.setTextColor(Color.WHITE);
		tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
		tvTitle.getPaint().setFakeBoldText(false);
		titleBar.addView(tvTitle);
		
		// ==========中间区域==========
		contentLayout = new LinearLayout(context);
		// Weight 1 lets the content area take whatever height remains under the 38dp title bar
		// inside the vertical root.
		LinearLayout.LayoutParams layout1 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT,1);
		contentLayout.setLayoutParams(layout1);
		contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.setBackgroundColor(Color.TRANSPARENT);
		contentLayout.setBackgroundColor(Color.parseColor("#FAFAFA"));
		rootLayout.addView(contentLayout);
	}
	
	@Override
	public void onClick(View v) {
		// Only the close area and the close button are handled here; the back text has its own
		// listener, which calls goBack.
		if (v == closeArea || v == closeButton){
			closeAll();
		}
	}
	
	/**
	 * tvTitle is created in initLayout, so this must not be called before initLayout has run.
	 */
	public void setTitle(String title) {
		tvTitle.setText(title);
	}
}
