/*
 * Builds a centered, tabbed user-center panel over a translucent backdrop. Its tab strip has one
 * entry per recognized code in enabledTabs, and its body shows either a native account page or a
 * web page. The constructor stores the activity, the starting code and the tab list, then init
 * builds the backdrop and frame, buildContent creates the tabs and close button, and bindViews
 * highlights the starting tab and builds its content. Every other tab's content is built on its
 * first click, registered in contentViews, and afterwards only toggled between GONE and VISIBLE,
 * so each page keeps its state. Red dots read the static RedPointChecker counters and
 * FloatBoxManager params, and web pages can clear their tab's dot through a callback.
 */
package com.veldezo.zendanix.sdk.game.floatview.center.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.base.callback.FinishListener;
import com.veldezo.zendanix.sdk.base.constant.Constants2;
import com.veldezo.zendanix.sdk.base.share.LocalStorageMain;
import com.veldezo.zendanix.sdk.base.share.SdkThemeColors;
import com.veldezo.zendanix.sdk.base.share.TjUtils;
import com.veldezo.zendanix.sdk.base.share.UserInfoManager;
import com.veldezo.zendanix.sdk.base.util.ViewUtils;
import com.veldezo.zendanix.sdk.game.floatview.FloatBoxManager;
import com.veldezo.zendanix.sdk.game.floatview.RedPointChecker;
import com.veldezo.zendanix.sdk.game.floatview.center.OtherActivity;
import com.veldezo.zendanix.sdk.game.floatview.center.dialog.AccountSwitchDialog;
import com.veldezo.zendanix.sdk.game.floatview.center.view.a.BadgeItemView;
import com.veldezo.zendanix.sdk.game.floatview.panel.FloatPanel;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户中心
 */
public class UserCenterView3 extends FloatPanel implements View.OnClickListener{

	//标题文字
	private String[] names = {
			Constants2.DialogStrings.mobileUnbound,
			Constants2.DialogStrings.realNameUnverified,
			Constants2.DialogStrings.thirdMenuTitle,
            Constants2.DialogStrings.fourthMenuTitle,
			Constants2.DialogStrings.gameRecord
	};

	//启用的tab
	public ArrayList<String> enabledTabs;

	//tab编号
	private String[] tabCodes = {
			"user",
			"gift",
			"msgs",
			"articles",
			"service",
			"forum",
			"welfare",
			"community",
	};

	/**
	 * Host activity; every build path in this class passes it down as the context, which the
	 * (Activity) casts in the account-edit and logout click handlers rely on.
	 */
	private Activity activity;
	/**
	 * Code of the tab the panel opens on. bindViews styles that tab's TextView, which buildContent
	 * only creates for codes listed in enabledTabs, so this code must also appear there.
	 */
	private String code;//选中的tab编号
	/**
	 * Scratch holder overwritten by each add…View method just before it builds its web view, so it
	 * only reflects the most recently built page.
	 */
	private String url;
	/**
	 * Currently highlighted tab; onClick compares the tapped view against it to ignore repeat taps
	 * on the active tab.
	 */
	private TextView selectedTab;
	/**
	 * Called by both the backdrop tap and the close icon, and only read at click time, so
	 * setCloseListener has to be called before the panel can be tapped.
	 */
	private FinishListener closeListener;
	/**
	 * The 320 x 470 dp panel; it holds the white background, the 38 dp tab strip and every content
	 * page, stacked on top of one another.
	 */
	private RelativeLayout contentLayout;
	private TextView userTab;
	private TextView giftTab;
	private TextView msgsTab;
	private TextView serviceTab;
	private TextView forumTab;
	private TextView articlesTab;
	private TextView communityTab;
	private ImageView ivClose;
	/**
	 * Native account page; null until the user tab is first shown, and onClick uses that null to
	 * choose between building it and re-showing it.
	 */
	private LinearLayout userPageLayout;
	/**
	 * Every tab label created by buildContent, in enabledTabs order; onClick resets all of them to
	 * the unselected style before highlighting one.
	 */
	private List<TextView> tabTextViews;
	/**
	 * Every content page built so far; onClick hides all of them before revealing the chosen one,
	 * so one page is visible at a time.
	 */
	private List<View> contentViews;
	/**
	 * Each web view field stays null until its tab is first shown, and onClick's null check on it
	 * decides whether to build or re-show.
	 */
	private SimpleWebView giftWebView;
	private SimpleWebView serviceWebView;
	private SimpleWebView forumWebView;
	private SimpleWebView articlesWebView;
	private SimpleWebView msgsWebView;
	private SimpleWebView communityWebView;
	/**
	 * Menu rows whose dots can be refreshed later; both are null until the user page is built, and
	 * welfareItem also stays null when the welfare param is not "1".
	 */
	private BadgeItemView welfareItem;
	private BadgeItemView securityItem;
	/**
	 * Red dots on the gift, service, messages and articles tabs; each one exists only when its tab
	 * code is in enabledTabs.
	 */
	private View giftBadge, serviceBadge, msgsBadge, articlesBadge;
	private TextView accountText, nicknameText;
	private ImageView avatarView;//头像
	private String sessionInfo;
	private boolean initialized;

	public UserCenterView3(Activity activity, String code, ArrayList<String> enabledTabs) {
		super(activity);

		// Fields are set before init because buildContent and bindViews read enabledTabs and code;
		// the names and tabCodes initializers have already run once super returns.
		this.activity = activity;
		this.code = code;
		this.enabledTabs = enabledTabs;
		init(activity);
	}

	//文章的网页
	private void addArticlesView(Context context) {
		url = Constants2.UrlKeys.articlesUrl;

		articlesWebView = new SimpleWebView(activity, url);
		// Hides the articles dot when the page reports a hide event with this tab's value; the
		// gift and messages listeners check their own values, so a report meant for another tab
		// leaves this dot alone.
		articlesWebView.setRedPointListener(new SimpleWebView.RedPointListener() {
			@Override
			public void onRedPointHidden(int res) {
				if (res == 3) {
					articlesBadge.setVisibility(View.INVISIBLE);
				}
			}
		});
		// Registered before it is attached, so the next tab switch in onClick can hide it.
		contentViews.add(articlesWebView);

		// The 38 dp top margin matches the tab strip height, so the page fills the panel just
		// below the tabs; every page uses the same margin and 10 dp bottom padding.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		lp.setMargins(0, ViewUtils.getDip(context, 38), 0 ,0);
		articlesWebView.setPadding(0, 0, 0, ViewUtils.getDip(context, 10));
		contentLayout.addView(articlesWebView, lp);
	}

	//消息的网页
	private void addMsgsView(Context context){
		// Theme type 5 selects an alternate messages URL; the gift, service and game-record URLs
		// and the unselected tab tint switch on the same value.
		url = SdkThemeColors.typeThemeColors == 5 ? Constants2.UrlKeys.msgsUrlTheme5 : Constants2.UrlKeys.msgsUrl;

		msgsWebView = new SimpleWebView(activity, url);
		msgsWebView.setRedPointListener(new SimpleWebView.RedPointListener() {
			@Override
			public void onRedPointHidden(int res) {
				if (res == 2) {
					msgsBadge.setVisibility(View.INVISIBLE);
				}
			}
		});

		contentViews.add(msgsWebView);

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		lp.setMargins(0, ViewUtils.getDip(context, 38), 0 ,0);
		msgsWebView.setPadding(0, 0, 0, ViewUtils.getDip(context, 10));
		contentLayout.addView(msgsWebView, lp);
	}

	//未选中tab的样式
	private void styleTab(TextView tab) {
		// Unselected look: 12 sp text in a theme-dependent tint. Selected tabs get 14 sp white in
		// bindViews and onClick, so styling every tab here and then restyling one leaves exactly
		// one highlighted.
		tab.setTextSize(12);
		tab.setTextColor (SdkThemeColors.typeThemeColors == 5 ? 0xFFB6F4C6 : 0xFFF4C6B7);
	}

	//“用户信息”
	private void addUserInfo(Context context, LinearLayout userPageLayout) {
		LinearLayout userInfoLayout = new LinearLayout(context);
		userInfoLayout.setOrientation(LinearLayout.VERTICAL);
		userInfoLayout.setGravity(Gravity.CENTER);
		// Height 0 with weight 2 pairs with weight 3 on the menu block. On the 432 dp page (470 dp
		// panel minus the 38 dp margin), less the 10 dp divider, the remaining 422 dp splits into
		// about 169 dp here and 253 dp for the menu.
		userPageLayout.addView(userInfoLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 2));
		avatarView = new AvatarImageView(getContext());
		avatarView.setId(101);
		// Picks the avatar asset from the stored account icon type, read as 1 when nothing is
		// stored, so only a stored 2 selects the alternate image; if the asset fails to load, the
		// view is left without an image.
		Drawable icon = ViewUtils.getAssetDrawable(LocalStorageMain.getInstance(context).getInt(Constants2.PrefKeys.accountIconType, 1) == 2 ? "default_account_icon2.png" : "default_account_icon.png");
		if (icon != null) {
			avatarView.setImageDrawable(icon);
		}
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams (ViewUtils.getDip(getContext(), 68), ViewUtils.getDip(getContext(), 68));
		userInfoLayout.addView(avatarView, lp);
		//昵称
		nicknameText = new TextView(context);
		lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.setMargins(0, ViewUtils.getDip(getContext(), 10), 0, ViewUtils.getDip(getContext(), 2));
		nicknameText.setTextSize(14);
		nicknameText.setTextColor(0xFF343434);
		// TextUtils.isEmpty treats null and "" alike, so either case shows the login account in
		// place of the nickname.
		if(TextUtils.isEmpty(UserInfoManager.getUserInfo(getContext()).getNickname())){
			nicknameText.setText(UserInfoManager.getUserInfo(getContext()).getLoginAccount());
		}else{
			nicknameText.setText(UserInfoManager.getUserInfo(getContext()).getNickname());
		}
		userInfoLayout.addView(nicknameText, lp);
		//账号
		accountText = new TextView(context);
		accountText.setId(136);
		lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		accountText.setTextSize(10);
		accountText.setTextColor(0xFF676968);
		accountText.setSingleLine(true);
		// The account line stays on a single line; when the user info asks for a contact, an edit
		// hint is appended and the line becomes tappable.
		String loginAccount = "账号 : " +  UserInfoManager.getUserInfo(getContext()).getLoginAccount();
		if(UserInfoManager.getUserInfo(getContext()).getNeedContact()){
			loginAccount = loginAccount + "（编辑账号）";
			accountText.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, OtherActivity.class);
					intent.putExtra("type", "correlation_account");
					((Activity) context).startActivityForResult(intent, 1211);
				}
			});
		}

		accountText.setText(loginAccount);
		userInfoLayout.addView(accountText, lp);
	}

	//更多选项
	private void addMenuItems(final Context context, LinearLayout userPageLayout) {
		LinearLayout menuItemsLayout = new LinearLayout(context);
		menuItemsLayout.setOrientation(LinearLayout.VERTICAL);
		userPageLayout.addView(menuItemsLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 3));

		// Rows share one weighted params object and dividers share a 1 dp one; with weight 1 each,
		// the rows split the menu block's leftover height evenly, however many optional rows are
		// present.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewUtils.getDip(context, 1));
		// The account row appears when any one of the three balance params is "1"; equals is
		// called on the literal, so a null param just leaves the row out.
		if ("1".equals(FloatBoxManager.getParam(context).wangyoubi)
				|| "1".equals(FloatBoxManager.getParam(context).points)
				|| "1".equals(FloatBoxManager.getParam(context).vouchers)) {
			BadgeItemView item = new BadgeItemView(context, "icon_my_account.png", Constants2.DialogStrings.myAccount);
			item.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Each menu row opens OtherActivity and is told apart by its type extra.
					Intent i = new Intent(context, OtherActivity.class);
					i.putExtra("type", "my_account");
					context.startActivity(i);
				}
			});
			menuItemsLayout.addView(item, lp);
			View div = new View(context);
			div.setBackgroundColor(Color.parseColor("#f5f5f5"));
			menuItemsLayout.addView(div, lp2);
		}

		if ("1".equals(FloatBoxManager.getParam(context).welfare)) {
			welfareItem = new BadgeItemView(context,
					"icon_more_welfare.png", Constants2.DialogStrings.moreWelfare);
			// Opens the welfare URL inside OtherActivity with the toolbar flag off and the row's
			// label as the title.
			welfareItem.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent i = new Intent(context, OtherActivity.class);
					i.putExtra("type", "inside_webview");
					i.putExtra(Constants2.IntentExtras.URL, Constants2.UrlKeys.welfareUrl);
					i.putExtra(Constants2.IntentExtras.SHOW_TOOLBAR, false);
					i.putExtra(Constants2.IntentExtras.TITLE, Constants2.DialogStrings.moreWelfare);
					context.startActivity(i);
				}
			});
			// The dot state is applied from the welfare counter before the row is attached.
			updateWelfareVisibility();
			menuItemsLayout.addView(welfareItem, lp);

			View div = new View(context);
			div.setBackgroundColor(Color.parseColor("#f5f5f5"));
			menuItemsLayout.addView(div, lp2);
		}

		if ("1".equals(FloatBoxManager.getParam(context).gameRecord)) {
			BadgeItemView item = new BadgeItemView(context, "game_record.png", Constants2.DialogStrings.gameRecord);
			item.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The analytics event is recorded before the launch; the URL follows the theme
					// check and the title comes from names[4].
					TjUtils.clickEvent(context, "user_page", 49);
					Intent i = new Intent(activity, OtherActivity.class);
					i.putExtra("type", "inside_webview");
					i.putExtra(Constants2.IntentExtras.URL,
							SdkThemeColors.typeThemeColors == 5 ? Constants2.UrlKeys.gameRecordUrlTheme5 : Constants2.UrlKeys.gameRecordUrl);
					i.putExtra(Constants2.IntentExtras.SHOW_TOOLBAR, false);
					i.putExtra(Constants2.IntentExtras.TITLE, names[4]);
					context.startActivity(i);
				}
			});
			menuItemsLayout.addView(item, lp);

			View div = new View(context);
			div.setBackgroundColor(Color.parseColor("#f5f5f5"));
			menuItemsLayout.addView(div, lp2);
		}

		// Security and logout rows are added unconditionally, unlike the param-gated rows above;
		// the security dot is set from the certification flag right after creation.
		securityItem = new BadgeItemView(context,
				"icon_account_security.png", Constants2.DialogStrings.accountSecurity);
		securityItem.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(context, OtherActivity.class);
				i.putExtra("type", "account_security");
				context.startActivity(i);
			}
		});
		updateSecurityVisibility();
		menuItemsLayout.addView(securityItem, lp);

		View div = new View(context);
		div.setBackgroundColor(Color.parseColor("#f5f5f5"));
		menuItemsLayout.addView(div, lp2);


		// The logout row is last, so no divider follows it.
		BadgeItemView logoutItem = new BadgeItemView(context,
				"icon_account_logout.png", Constants2.DialogStrings.accountLogout);
		logoutItem.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				TjUtils.clickEvent(context, "user_page", 46);
				// The logout row opens the account switch dialog on the host activity after
				// logging its event.
				AccountSwitchDialog d = new AccountSwitchDialog((Activity)context);
				d.show();
			}
		});
		menuItemsLayout.addView(logoutItem, lp);

	}

	//社区的网页
	private void addCommunityView(Activity activity) {
		url = Constants2.UrlKeys.communityUrl;

		// Community and forum pages register no red-point listener, and their tabs have no dot.
		communityWebView = new SimpleWebView(activity, url);
		contentViews.add(communityWebView);

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		lp.setMargins(0, ViewUtils.getDip(activity, 38), 0 ,0);
		communityWebView.setPadding(0, 0, 0, ViewUtils.getDip(activity, 10));
		contentLayout.addView(communityWebView, lp);
	}

	//礼包标签添加
	private void addGiftView(Context context) {
		url = SdkThemeColors.typeThemeColors == 5 ? Constants2.UrlKeys.giftUrlTheme5 : Constants2.UrlKeys.giftUrl;

		giftWebView = new SimpleWebView(activity, url);
		// Hides the gift dot only when the page reports this tab's value.
		giftWebView.setRedPointListener(new SimpleWebView.RedPointListener() {

			@Override
			public void onRedPointHidden(int res) {
				if (res == 1) {
					giftBadge.setVisibility(View.INVISIBLE);
				}
			}
		});
		contentViews.add(giftWebView);

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		lp.setMargins(0, ViewUtils.getDip(context, 38), 0 ,0);
		giftWebView.setPadding(0, 0, 0, ViewUtils.getDip(context, 10));
		contentLayout.addView(giftWebView, lp);
	}

	//论坛标签
	private void addForumView(Context context) {
		url = "";

		forumWebView = new SimpleWebView(activity, url);
		contentViews.add(forumWebView);

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		lp.setMargins(0, ViewUtils.getDip(context, 38), 0 ,0);
		forumWebView.setPadding(0, 0, 0, ViewUtils.getDip(context, 10));
		contentLayout.addView(forumWebView, lp);
	}

	//客服标签
	private void addServiceView(Context context) {
		// Appends a query flag to the theme-chosen service URL; the other pages load their base
		// URL as is.
		url = (SdkThemeColors.typeThemeColors == 5 ? Constants2.UrlKeys.serviceUrlTheme5 : Constants2.UrlKeys.serviceUrl) + "?hadTab=true";

		serviceWebView = new SimpleWebView(activity, url);
		contentViews.add(serviceWebView);

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		lp.setMargins(0, ViewUtils.getDip(context, 38), 0 ,0);
		serviceWebView.setPadding(0, 0, 0, ViewUtils.getDip(context, 10));
		contentLayout.addView(serviceWebView, lp);
	}

	//用户个人信息标签
	private void addUserPage(Context context) {
		// Native account page: header block, 10 dp gray divider, then menu rows, stacked
		// vertically below the tab strip.
		userPageLayout = new LinearLayout(context);
		contentViews.add(userPageLayout);
		userPageLayout.setOrientation(LinearLayout.VERTICAL);

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		lp.setMargins(0, ViewUtils.getDip(context, 38), 0 ,0);
		contentLayout.addView(userPageLayout, lp);

		addUserInfo(context, userPageLayout);

		View div = new View(context);

		// LinearLayout converts the RelativeLayout params it receives, keeping the MATCH_PARENT
		// width and the 10 dp height.
		lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewUtils.getDip(context, 10));
		div.setBackgroundColor(Color.parseColor("#f5f5f5"));
		userPageLayout.addView(div, lp);

		addMenuItems(context, userPageLayout);
		// Records the user page as the current page in local storage; in this class, only the
		// user-page paths write this key.
		LocalStorageMain.getInstance(context).putString(Constants2.StorageKeys.currentPage, "user_page");
	}

	public void setCloseListener(FinishListener listener) {
		closeListener = listener;
	}

	//刷新安全相关的红点显示
	public void updateSecurityVisibility() {
		// Shows the dot while the certification flag is set and hides it otherwise; both branches
		// return early when the row has not been built yet, so a call made before the user page
		// exists does nothing.
		if (FloatBoxManager.getParam(activity).notCertifition) {
			if (securityItem == null) return;
			securityItem.setRedDotVisibility(View.VISIBLE);
		} else {
			if (securityItem == null) return;
			securityItem.setRedDotVisibility(View.INVISIBLE);
		}
	}

	//刷新红点 全部刷新
	public void refreshBadges() {
		// Refreshes only the two menu-row dots; tab dots are set when the tabs are built and
		// cleared by page callbacks or by selecting the service tab.
		updateSecurityVisibility();
		updateWelfareVisibility();
	}

	public void onShown() {
	}

	//福利和红点隐藏 显示
	public void updateWelfareVisibility() {
		if (welfareItem != null) {
			// Uses GONE, unlike the security dot's INVISIBLE; a count of 3 shows the dot, and 0
			// removes it and its space.
			welfareItem.setRedDotVisibility(RedPointChecker.welfareCount > 0 ? View.VISIBLE : View.GONE);
		}
	}

	public SimpleWebView getServiceWebView() {
		// Null until the service tab has been shown at least once.
		return serviceWebView;
	}

	//整体展开tab和内容 代码上初始化
	@Override
	protected void init(Context context) {
		// Swaps the first two names entries from the stored user info before anything is built;
		// names is an instance field, so the change affects only this panel.
		if(!TextUtils.isEmpty(UserInfoManager.getUserInfo(getContext()).getRealName())){
			names[1] = Constants2.DialogStrings.realNameVerified;
		}
		if(!TextUtils.isEmpty(UserInfoManager.getUserInfo(getContext()).getMobile())){
			names[0] = Constants2.DialogStrings.mobileBound;
		}

		contentViews = new ArrayList<>();
		tabTextViews = new ArrayList<>();
		// Full-screen translucent backdrop behind the panel; a tap outside the panel lands here
		// and closes it.
		LinearLayout fullParent = new LinearLayout(context);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		fullParent.setBackgroundColor(0x22000000);
		fullParent.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				closeListener.onFinish();
			}
		});
		addView(fullParent, lp);

		contentLayout = new RelativeLayout(context);
		lp = new RelativeLayout.LayoutParams(ViewUtils.getDip(context, 320), ViewUtils.getDip(context, 470));
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		// An empty listener makes the panel clickable, so taps on its blank areas are consumed
		// here instead of reaching the backdrop and closing the panel.
		contentLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {

			}
		});
		addView(contentLayout, lp);

		LinearLayout contentBgLayout = new LinearLayout(context);
		lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// The white rounded background starts 20 dp down, and the 38 dp tab strip, added later and
		// so drawn on top, covers its first 18 dp.
		lp.setMargins(0, ViewUtils.getDip(context, 20), 0, 0);
		contentBgLayout.setBackground(ViewUtils.getRoundRectDrawable(context, Color.WHITE, 10));
		contentLayout.addView(contentBgLayout, lp);

		// Order matters: bindViews styles a TextView that buildContent creates; setupLayout does
		// nothing here.
		buildContent(context);
		setupLayout(context);
		bindViews(context);
	}

	@Override
	protected void buildContent(final Context context) {
		//最顶部
		final RelativeLayout tabContainer = new RelativeLayout(context);
		// Fixed 38 dp strip; every content page uses this same value as its top margin.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewUtils.getDip(context, 38));
		tabContainer.setGravity(Gravity.CENTER_VERTICAL);

		tabContainer.setBackground(ViewUtils.getCornerDrawable(context, SdkThemeColors.getViewBgColor(), 10, 10, 0, 0));
		contentLayout.addView(tabContainer, lp);

		final LinearLayout tabLayout = new LinearLayout(context);
		tabLayout.setOrientation(LinearLayout.HORIZONTAL);
		tabLayout.setGravity(Gravity.BOTTOM);//位于底部
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
		layoutParams.setMargins(ViewUtils.getDip(context, 14), 0, 0, 0);
		tabContainer.addView(tabLayout, layoutParams);

		// Tabs are added in enabledTabs order; a code that matches no branch adds nothing.
		for (int i = 0; i < enabledTabs.size(); i++) {

			if (enabledTabs.get(i).equals(tabCodes[0])) {//用户tab
				userTab = new TextView(context);
				tabTextViews.add(userTab);
				// The user tab is 30 dp wide with a 10 dp gap on its right, added straight into
				// the strip with no dot.
				LinearLayout.LayoutParams tabLP = new LinearLayout.LayoutParams(ViewUtils.getDip(context, 30), ViewGroup.LayoutParams.MATCH_PARENT);
				tabLP.setMargins(0, 0, ViewUtils.getDip(context, 10), 0);
				userTab.setGravity(Gravity.CENTER_VERTICAL);
				userTab.setText(Constants2.DialogStrings.userTab);

				styleTab(userTab);
				userTab.setOnClickListener(this);

				tabLayout.addView(userTab, tabLP);

			} else if (enabledTabs.get(i).equals(tabCodes[1])){//礼包tab
				// Tabs with a dot wrap the label and the dot in a 30 dp RelativeLayout, so the dot
				// can be pinned to the slot's top-right.
				RelativeLayout layout = new RelativeLayout(context);
				LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(ViewUtils.getDip(context, 30), ViewGroup.LayoutParams.MATCH_PARENT);
				lp2.setMargins(0, 0, ViewUtils.getDip(context, 10), 0);
				tabLayout.addView(layout, lp2);

				giftTab = new TextView(context);
				tabTextViews.add(giftTab);
				RelativeLayout.LayoutParams relativeLP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				giftTab.setGravity(Gravity.CENTER_VERTICAL);
				giftTab.setText(Constants2.DialogStrings.giftTab);

				styleTab(giftTab);
				giftTab.setOnClickListener(this);
				layout.addView(giftTab, relativeLP);
				//加红点
				giftBadge = new View(context);
				// An 8 dp square with a 4 dp corner radius draws as a circle, placed 10 dp from
				// the top and 2 dp from the slot's right edge.
				relativeLP = new RelativeLayout.LayoutParams(ViewUtils.getDip(context, 8), ViewUtils.getDip(context, 8));
				relativeLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				relativeLP.setMargins(0, ViewUtils.getDip(context, 10), ViewUtils.getDip(context, 2), 0);
				giftBadge.setBackground(ViewUtils.getRoundRectDrawable(context, Color.RED, 4));
				// Initial visibility comes from the static gift counter; a count of 0 hides the
				// dot.
				if (RedPointChecker.giftCount > 0) {
					giftBadge.setVisibility(View.VISIBLE);
				} else {
					giftBadge.setVisibility(View.INVISIBLE);
				}
				layout.addView(giftBadge, relativeLP);

			} else if (enabledTabs.get(i).equals(tabCodes[2])) {//消息tab

				RelativeLayout layout = new RelativeLayout(context);
				LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(ViewUtils.getDip(context, 30), ViewGroup.LayoutParams.MATCH_PARENT);
				lp2.setMargins(0, 0, ViewUtils.getDip(context, 10), 0);
				tabLayout.addView(layout, lp2);

				msgsTab = new TextView(context);
				tabTextViews.add(msgsTab);
				LinearLayout.LayoutParams tabLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				msgsTab.setGravity(Gravity.CENTER_VERTICAL);
				msgsTab.setText(Constants2.DialogStrings.msgsTab);

				styleTab(msgsTab);
				msgsTab.setOnClickListener(this);
				layout.addView(msgsTab, tabLP);

				msgsBadge = new View(context);
				RelativeLayout.LayoutParams relativeLP = new RelativeLayout.LayoutParams(ViewUtils.getDip(context, 8), ViewUtils.getDip(context, 8));
				relativeLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				relativeLP.setMargins(0, ViewUtils.getDip(context, 10), ViewUtils.getDip(context, 2), 0);
				msgsBadge.setBackground(ViewUtils.getRoundRectDrawable(context, Color.RED, 4));
				// The messages dot follows the system counter.
				if (RedPointChecker.systemCount > 0) {
					msgsBadge.setVisibility(View.VISIBLE);
				} else {
					msgsBadge.setVisibility(View.INVISIBLE);
				}
				layout.addView(msgsBadge, relativeLP);

			} else if (enabledTabs.get(i).equals(tabCodes[3])) {//文章tab
				RelativeLayout layout = new RelativeLayout(context);
				LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(ViewUtils.getDip(context, 30), ViewGroup.LayoutParams.MATCH_PARENT);
				lp2.setMargins(0, 0, ViewUtils.getDip(context, 10), 0);
				tabLayout.addView(layout, lp2);

				articlesTab = new TextView(context);
				tabTextViews.add(articlesTab);
				RelativeLayout.LayoutParams relativeLP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				articlesTab.setGravity(Gravity.CENTER_VERTICAL);
				articlesTab.setText(Constants2.DialogStrings.articlesTab);

				styleTab(articlesTab);
				articlesTab.setOnClickListener(this);
				layout.addView(articlesTab, relativeLP);

				articlesBadge = new View(context);
				relativeLP = new RelativeLayout.LayoutParams(ViewUtils.getDip(context, 8), ViewUtils.getDip(context, 8));
				relativeLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				relativeLP.setMargins(0, ViewUtils.getDip(context, 10), ViewUtils.getDip(context, 2), 0);
				articlesBadge.setBackground(ViewUtils.getRoundRectDrawable(context, Color.RED, 4));
				// The articles dot follows the news counter.
				if (RedPointChecker.newsCount > 0) {
					articlesBadge.setVisibility(View.VISIBLE);
				} else {
					articlesBadge.setVisibility(View.INVISIBLE);
				}
				layout.addView(articlesBadge, relativeLP);

			} else if (enabledTabs.get(i).equals(tabCodes[4])) {//客服tab
				RelativeLayout layout = new RelativeLayout(context);
				LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(ViewUtils.getDip(context, 30), ViewGroup.LayoutParams.MATCH_PARENT);
				lp2.setMargins(0, 0, ViewUtils.getDip(context, 10), 0);
				tabLayout.addView(layout, lp2);

				serviceTab = new TextView(context);
				tabTextViews.add(serviceTab);
				RelativeLayout.LayoutParams relativeLP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				serviceTab.setGravity(Gravity.CENTER_VERTICAL);
				serviceTab.setText(Constants2.DialogStrings.serviceTab);

				styleTab(serviceTab);
				serviceTab.setOnClickListener(this);
				layout.addView(serviceTab, relativeLP);

				serviceBadge = new View(context);
				relativeLP = new RelativeLayout.LayoutParams(ViewUtils.getDip(context, 8), ViewUtils.getDip(context, 8));
				relativeLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				relativeLP.setMargins(0, ViewUtils.getDip(context, 10), ViewUtils.getDip(context, 2), 0);
				serviceBadge.setBackground(ViewUtils.getRoundRectDrawable(context, Color.RED, 4));
				// The service dot follows the IM counter, which the service branches of bindViews
				// and onClick reset to 0.
				if (RedPointChecker.imCount > 0) {
					serviceBadge.setVisibility(View.VISIBLE);
				} else {
					serviceBadge.setVisibility(View.INVISIBLE);
				}
				layout.addView(serviceBadge, relativeLP);

			} else if (enabledTabs.get(i).equals(tabCodes[5])) {//论坛tab
				forumTab = new TextView(context);
				tabTextViews.add(forumTab);
				LinearLayout.LayoutParams tabLP = new LinearLayout.LayoutParams(ViewUtils.getDip(context, 30), ViewGroup.LayoutParams.MATCH_PARENT);
				tabLP.setMargins(0, 0, ViewUtils.getDip(context, 10), 0);
				forumTab.setGravity(Gravity.CENTER_VERTICAL);
				forumTab.setText(Constants2.DialogStrings.forumTab);

				styleTab(forumTab);
				forumTab.setOnClickListener(this);
				tabLayout.addView(forumTab, tabLP);

			} else if (enabledTabs.get(i).equals(tabCodes[7])) {//社区tab
				communityTab = new TextView(context);
				tabTextViews.add(communityTab);
				// The community tab is wider, 40 dp with a 24 dp gap, against 30 dp plus 10 dp for
				// the others.
				LinearLayout.LayoutParams tabLP = new LinearLayout.LayoutParams(ViewUtils.getDip(context, 40), ViewGroup.LayoutParams.MATCH_PARENT);
				tabLP.setMargins(0, 0, ViewUtils.getDip(context, 24), 0);
				communityTab.setGravity(Gravity.CENTER_VERTICAL);
				communityTab.setText(Constants2.DialogStrings.communityTab);

				styleTab(communityTab);
				communityTab.setOnClickListener(this);
				tabLayout.addView(communityTab, tabLP);
			}
		}

		ivClose = new ImageView(context);
		ivClose.setImageDrawable(ViewUtils.getAssetDrawable("close_4.png"));
		RelativeLayout.LayoutParams closeLP =  new RelativeLayout.LayoutParams(ViewUtils.getDip(context, 30), ViewUtils.getDip(context, 30));
		closeLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		closeLP.addRule(RelativeLayout.CENTER_VERTICAL);
		closeLP.setMargins(0, 0, ViewUtils.getDip(context, 6), 0);
		// 8 dp padding on each side of the 30 dp button leaves a 14 dp icon while keeping the full
		// 30 dp touch area.
		ivClose.setPadding(ViewUtils.getDip(context, 8), ViewUtils.getDip(context, 8), ViewUtils.getDip(context, 8), ViewUtils.getDip(context, 8));
		ivClose.setOnClickListener(this);
		ivClose.setContentDescription("user-info-image-close");
		tabContainer.addView(ivClose, closeLP);
	}

	@Override
	protected void bindViews(Context context) {
		// Highlights the starting tab and builds only its content; setting selectedTab here also
		// makes onClick ignore a first tap on this tab.
		if (code.equals(tabCodes[0])) {//显示用户中心tab
			userTab.setTextSize(14);
			userTab.setTextColor(Color.WHITE);
			selectedTab = userTab;
			addUserPage(context);
		} else if (code.equals(tabCodes[1])) {
			giftTab.setTextSize(14);
			giftTab.setTextColor(Color.WHITE);
			selectedTab = giftTab;
			addGiftView(context);
		} else if (code.equals(tabCodes[2])) {
			msgsTab.setTextSize(14);
			msgsTab.setTextColor(Color.WHITE);
			selectedTab = msgsTab;
			addMsgsView(context);
		} else if (code.equals(tabCodes[3])) {
			articlesTab.setTextSize(14);
			articlesTab.setTextColor(Color.WHITE);
			selectedTab = articlesTab;
			addArticlesView(context);
		} else if (code.equals(tabCodes[4])) {
			// The service badge is hidden and the shared unread count reset when the panel opens on
			// that tab.
			serviceBadge.setVisibility(View.INVISIBLE);
			RedPointChecker.imCount = 0;
			serviceTab.setTextSize(14);
			serviceTab.setTextColor(Color.WHITE);
			selectedTab = serviceTab;
			addServiceView(context);
		} else if (code.equals(tabCodes[5])) {
			forumTab.setTextSize(14);
			forumTab.setTextColor(Color.WHITE);
			selectedTab = forumTab;
			addForumView(context);
		} else if (code.equals(tabCodes[7])) {
			communityTab.setTextSize(14);
			communityTab.setTextColor(Color.WHITE);
			selectedTab = communityTab;
			// Community takes the Activity field directly, since addCommunityView is declared with
			// an Activity parameter.
			addCommunityView(activity);
		}
	}

	@Override
	protected void setupLayout(Context context) {
	}

	//更新账号名称
	public void updateAccountName(String name) {
		// Rewrites the account line with the prefix constant and the new name, which drops any
		// edit hint; each text is touched only if the user page has created it.
		if(accountText!=null){
			accountText.setText(Constants2.DialogStrings.accountPrefix + name);
			// Calling setClickable(false) after setOnClickListener stops taps from reaching the
			// edit handler.
			accountText.setClickable(false);
		}
		if(nicknameText!=null){
			nicknameText.setText(name);
		}
	}

	@Override
	public void onClick(View v) {
		// Each tab branch repeats the same steps: ignore a tap on the selected tab, log an event,
		// mark the tab selected, restyle all tabs and highlight this one, hide every page, then
		// show this tab's page, building it on first use.
		if (v == userTab) {
			// Returning early avoids a duplicate analytics event and a needless hide and show of
			// the visible page.
			if (selectedTab == userTab) {
				return;
			}
			TjUtils.clickEvent(activity, "gateway_page", 19);
			selectedTab = userTab;
			for (TextView tv : tabTextViews) {
				styleTab(tv);
			}
			userTab.setTextSize(14);
			userTab.setTextColor(Color.WHITE);
			for (View view : contentViews) {
				view.setVisibility(View.GONE);
			}
			// A re-shown user page writes the current-page key here, and a newly built one writes
			// it inside addUserPage, so both paths record it.
			if (userPageLayout != null) {
				userPageLayout.setVisibility(View.VISIBLE);
				LocalStorageMain.getInstance(activity).putString(Constants2.StorageKeys.currentPage, "user_page");
			} else {
				addUserPage(activity);
			}
		} else if (v == giftTab) {
			if (selectedTab == giftTab) {
				return;
			}
			TjUtils.clickEvent(activity, "gateway_page", 20);
			selectedTab = giftTab;
			for (TextView tv : tabTextViews) {
				styleTab(tv);
			}
			giftTab.setTextSize(14);
			giftTab.setTextColor(Color.WHITE);
			for (View view : contentViews) {
				view.setVisibility(View.GONE);
			}
			if (giftWebView == null) {
				addGiftView(activity);
			} else {
				giftWebView.setVisibility(View.VISIBLE);
			}
		} else if (v == msgsTab) {
			if (selectedTab == msgsTab) {
				return;
			}
			TjUtils.clickEvent(activity, "gateway_page", 21);
			selectedTab = msgsTab;
			for (TextView tv : tabTextViews) {
				styleTab(tv);
			}
			msgsTab.setTextSize(14);
			msgsTab.setTextColor(Color.WHITE);
			for (View view : contentViews) {
				view.setVisibility(View.GONE);
			}
			if (msgsWebView == null) {
				addMsgsView(activity);
			} else {
				msgsWebView.setVisibility(View.VISIBLE);
			}
		} else if (v == serviceTab) {
			if (selectedTab == serviceTab) {
				return;
			}
			TjUtils.clickEvent(activity, "customer_service_page", 28);
			selectedTab = serviceTab;
			for (TextView tv : tabTextViews) {
				styleTab(tv);
			}
			serviceTab.setTextSize(14);
			serviceTab.setTextColor(Color.WHITE);
			// Selecting service clears its dot and zeroes the shared IM counter, so a panel built
			// later from that counter starts with the dot hidden.
			serviceBadge.setVisibility(View.INVISIBLE);
			RedPointChecker.imCount = 0;
			for (View view : contentViews) {
				view.setVisibility(View.GONE);
			}
			if (serviceWebView == null) {
				addServiceView(activity);
			} else {
				serviceWebView.setVisibility(View.VISIBLE);
			}
		} else if (v == forumTab) {
			if (selectedTab == forumTab) {
				return;
			}
			TjUtils.clickEvent(activity, "gateway_page", 23);
			selectedTab = forumTab;
			for (TextView tv : tabTextViews) {
				styleTab(tv);
			}
			forumTab.setTextSize(14);
			forumTab.setTextColor(Color.WHITE);
			for (View view : contentViews) {
				view.setVisibility(View.GONE);
			}
			if (forumWebView == null) {
				addForumView(activity);
			} else {
				forumWebView.setVisibility(View.VISIBLE);
			}
		} else if (v == articlesTab) {
			if (selectedTab == articlesTab) {
				return;
			}
			TjUtils.clickEvent(activity, "gateway_page", 25);
			selectedTab = articlesTab;
			for (TextView tv : tabTextViews) {
				styleTab(tv);
			}
			articlesTab.setTextSize(14);
			articlesTab.setTextColor(Color.WHITE);
			for (View view : contentViews) {
				view.setVisibility(View.GONE);
			}
			if (articlesWebView == null) {
				addArticlesView(activity);
			} else {
				articlesWebView.setVisibility(View.VISIBLE);
			}
		} else if (v == communityTab) {
			if (selectedTab == communityTab) {
				return;
			}
			TjUtils.clickEvent(activity, "gateway_page", 64);
			selectedTab = communityTab;
			for (TextView tv : tabTextViews) {
				styleTab(tv);
			}
			communityTab.setTextSize(14);
			communityTab.setTextColor(Color.WHITE);
			for (View view : contentViews) {
				view.setVisibility(View.GONE);
			}
			if (communityWebView == null) {
				addCommunityView(activity);
			} else {
				communityWebView.setVisibility(View.VISIBLE);
			}
		} else if (v == ivClose) {
			// The close icon ends the panel through the same listener as the backdrop.
			closeListener.onFinish();
		}
	}



}
