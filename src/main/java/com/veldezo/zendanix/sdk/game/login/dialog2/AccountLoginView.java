/*
 * Builds the account-and-password login dialog: an account field with a drop-down of remembered
 * accounts, a password field with a find-password link, a login button, and a row of bottom links
 * whose entries depend on login parameters and the theme type. initContent assembles the views
 * into two nested RelativeLayouts that are tied together by numeric view ids: 2 for the account
 * field and 16 for the bottom row. Clicks go through onClick or small anonymous listeners. They
 * log a tracking event and then hand off to the inherited listener or to attemptLogin. The getters
 * return empty strings until the inputs exist, while the setters expect initContent to have run
 * first.
 */
package com.veldezo.zendanix.sdk.game.login.dialog2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.base.constant.Constants2;
import com.veldezo.zendanix.sdk.base.share.LocalStorageMain;
import com.veldezo.zendanix.sdk.base.share.SdkThemeColors;
import com.veldezo.zendanix.sdk.base.share.TjUtils;
import com.veldezo.zendanix.sdk.base.util.ViewUtils;
import com.veldezo.zendanix.sdk.base.view.DialogTitleBar;
import com.veldezo.zendanix.sdk.base.view.TitleBar;
import com.veldezo.zendanix.sdk.game.login.LoginManager;
import com.veldezo.zendanix.sdk.game.login.dialog.input.AccountInputView;
import com.veldezo.zendanix.sdk.game.login.dialog.input.LogoTitleBar;
import com.veldezo.zendanix.sdk.game.login.dialog.input.PasswordFieldView;

/**
 * 账号登录窗口
 * 
 */
public class AccountLoginView extends BaseLoginDialog implements View.OnClickListener {
	/**
	 * Created only when the register login parameter is "1"; otherwise it stays null and never
	 * matches in onClick.
	 */
	private TextView registerText;//注册
	/**
	 * Created only when addBottomLinks is not ended early by the activation-code branch or by
	 * theme type 5.
	 */
	private TextView otherWayText;//其他方式
	/**
	 * Stays null when activateCode is "1", because addBottomLinks returns before creating it.
	 */
	private TextView phoneLoginText;//手机号登录
	private Button loginButton;
	private AccountInputView accountInput;//账号
	private PasswordFieldView passwordInput;//密码
	/**
	 * Drop-down of remembered accounts, kept GONE until the account field's side button opens it.
	 */
	private ListView accountListView;

	public AccountLoginView(Context context) {
		super(context);
	}

	//添加记住账号列表
	private void addAccountList(Context context, RelativeLayout layout) {
		accountListView = new ListView(context);
		accountListView.setBackground(ViewUtils.createBackground(context, 0xFFF7F6F5, 0, 0, 10, 10));
		accountListView.setPadding(ViewUtils.getDip(context, 10), 0, ViewUtils.getDip(context, 10), 0);
		accountListView.setCacheColorHint(0xFFEEECED);
		// Starts hidden; the account field's side-button and edit listeners toggle it.
		accountListView.setVisibility(View.GONE);

		RelativeLayout.LayoutParams accountListViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				ViewUtils.getDip(context, 72));
		// Anchored below id 2 (the account field) with a 1dp gap and a 28dp left inset, so when
		// shown it drops down over the password field.
		accountListViewParams.setMargins(ViewUtils.getDip(context, 28), ViewUtils.getDip(context, 1), 0, 0);
		accountListViewParams.addRule(RelativeLayout.BELOW, 2);
		// Added to the inner layout after the password field and login button, so RelativeLayout
		// draws it on top of them when visible.
		layout.addView(accountListView, accountListViewParams);
	}
	
	//添加登录按钮
	private void addLoginButton(Context context, RelativeLayout layout) {
		loginButton = new Button(context);
		loginButton.setBackground(ViewUtils.createBackground(getContext(), SdkThemeColors.getViewBgColor(), 8));
		loginButton.setTextColor(0xFFFFFFFF);
		loginButton.setId(70);
		loginButton.setPadding(0, 0, 0, 0);
		loginButton.setText("登录");
		loginButton.setOnClickListener(this);
		loginButton.setContentDescription("btn-login");
		// This later call replaces the 70 set above, so the id the button keeps is 9.
		loginButton.setId(9);

		RelativeLayout.LayoutParams accountListViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				ViewUtils.getDip(context, 40));
		// Pinned to the bottom of the inner layout, which itself ends above the bottom-links row,
		// so the button sits just over those links.
		accountListViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		layout.addView(loginButton, accountListViewParams);
	}
	
	//添加账号输入框
	private void addAccountInput(Context context, RelativeLayout layout) {
		ImageView arrowView = new ImageView(context);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewUtils.getDip(context, 30), ViewUtils.getDip(context, 30));
		// MATCH_PARENT is -1, the same value as RelativeLayout.TRUE, so this acts as a plain
		// align-right rule that puts the arrow at the right edge of the field.
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		arrowView.setLayoutParams(params);

		arrowView.setPadding(ViewUtils.getDip(context, 10), ViewUtils.getDip(context, 10),
				ViewUtils.getDip(context, 10), ViewUtils.getDip(context, 10));
		Drawable arrowDown = ViewUtils.loadDrawable("dropdown_btn_normal.png");
		arrowView.setImageDrawable(arrowDown);

		accountInput = new AccountInputView(context, null, arrowView);
		// Id 2 is the anchor that both the password field and the account list position themselves
		// below.
		accountInput.setId(2);
		// Theme type 5 gets a generic hint; every other theme type gets the branded one.
		if (SdkThemeColors.typeThemeColors==5) {
			accountInput.setInputHint("账号/手机号");
		} else {
			accountInput.setInputHint("星游账号/手机号");
		}
		accountInput.setGravity(Gravity.CENTER_VERTICAL);
		// Clearing the account also empties the password field, so the field never keeps a
		// password that was typed alongside the cleared account.
		accountInput.setClearListener(new AccountInputView.ClearListener() {
			@Override
			public void onClear() {
				passwordInput.setPassword("");
			}
		});
		accountInput.setAccountListener(new AccountInputView.AccountListener() {
			@Override
			public void onSideButtonClick() {
				// Toggles the list, and calls bindAccountList each time it opens rather than only
				// once.
				if (accountListView.getVisibility() == View.GONE) {
					bindAccountList(accountListView);
					accountListView.setVisibility(View.VISIBLE);
				} else {
					accountListView.setVisibility(View.GONE);
				}
			}

			@Override
			public void onEditClick() {
				// Tapping into the text field closes an open list so that it no longer covers the
				// password field.
				if (accountListView.getVisibility() == View.VISIBLE) {
					accountListView.setVisibility(View.GONE);
				} 
			}

		});

		RelativeLayout.LayoutParams accountInput_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		accountInput_params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		accountInput_params.setMargins(0, ViewUtils.getDip(context, 14), 0, 0);
		layout.addView(accountInput, accountInput_params);
	}

	//添加密码输入框
	private void addPasswordInput(Context context, RelativeLayout layout) {
		passwordInput = new PasswordFieldView(context, (Drawable) null);
		passwordInput.setId(3);

		passwordInput.setFindListener(new PasswordFieldView.FindPasswordListener() {
			@Override
			public void onFindPasswordClick() {
				// Logs click event 9 on the login page, then passes the current account text to
				// the listener, even when that text is empty.
				TjUtils.clickEvent(context, "login_page", 9);
				
				if (listener!=null) {
					listener.onFindPasswordClick(getLoginAccount());
				}
			}
		});

		RelativeLayout.LayoutParams passwordInput_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Placed below the account field (id 2) with a 22dp gap.
		passwordInput_params.addRule(RelativeLayout.BELOW, 2);
		passwordInput_params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		passwordInput_params.setMargins(0, ViewUtils.getDip(context, 22), 0, 0);
		layout.addView(passwordInput, passwordInput_params);
	}

	/**
	 * 添加底部链接
	 */
	protected void addBottomLinks(Context context, RelativeLayout layout) {
		LinearLayout linearLayout = new LinearLayout(context);
		// Id 16 is the value the inner layout's ABOVE rule in initContent refers to, so the middle
		// area always ends where this row begins.
		linearLayout.setId(16);
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		linearLayout.setGravity(Gravity.CENTER_VERTICAL);

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ViewUtils.getDip(context, 40));
		params.setMargins(ViewUtils.getDip(context, 30), 0, ViewUtils.getDip(context, 30), 0);
		// Same MATCH_PARENT-equals-TRUE value as for the arrow, pinning the row to the bottom of
		// the outer layout.
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.LayoutParams.MATCH_PARENT);
		layout.addView(linearLayout, params);

		// Any value other than "1", including null, skips both the register link and its divider.
		if ("1".equals(LoginManager.getInstance(context).getLoginParam(context).register)) {
			registerText = new TextView(context);
			registerText.setText(Constants2.DialogStrings.ACCOUNT_REGISTER_TEXT);
			registerText.setTextColor(SdkThemeColors.getTextColor());
			registerText.setTextSize(10);
			registerText.setOnClickListener(this);
			registerText.setGravity(Gravity.CENTER);
			registerText.setContentDescription("text-account-register");
			// Width 0 with weight 1 gives each link an equal share of the row. With register,
			// phone login and other way all present, each one gets a third of the width left after
			// the 1dp dividers.
			LinearLayout.LayoutParams registerText_params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
			linearLayout.addView(registerText, registerText_params);

			// A 1dp by 12dp bar in the text colour, used as a vertical divider between links.
			TextView slashText = new TextView(context);
			slashText.setBackgroundColor(SdkThemeColors.getTextColor());
			LinearLayout.LayoutParams slashText_params = new LinearLayout.LayoutParams(ViewUtils.getDip(context, 1),
					ViewUtils.getDip(context, 12));
			linearLayout.addView(slashText, slashText_params);

			String activateCode = LoginManager.getInstance(context).getLoginParam(context).activateCode;
			// In activation-code mode the divider is always hidden because no link follows it, and
			// the register link is also hidden when the cached preference flag is true.
			if ("1".equals(activateCode)) {
				LocalStorageMain sp = LocalStorageMain.getInstance(context);
				boolean b = sp.getBoolean(Constants2.PrefKeys.KEY_CACHE_ACCOUNT_SHOW_NEEDALERT, false);
				if (b) {
					registerText.setVisibility(View.GONE);
				}
				slashText.setVisibility(View.GONE);
			}
		}

		//激活码登录则吧跳转到手机号登录的地方隐藏了
		String activateCode = LoginManager.getInstance(context).getLoginParam(context).activateCode;
		// Activation-code mode leaves the row holding at most the register link.
		if ("1".equals(activateCode)) {
			return;
		}
		phoneLoginText = new TextView(context);
		phoneLoginText.setText("手机号登录");
		phoneLoginText.setTextColor(SdkThemeColors.getTextColor());
		phoneLoginText.setTextSize(10);
		phoneLoginText.setGravity(Gravity.CENTER);
		phoneLoginText.setOnClickListener(this);
		phoneLoginText.setContentDescription("text-phone-register");
		LinearLayout.LayoutParams phoneLoginText_params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
		linearLayout.addView(phoneLoginText, phoneLoginText_params);

		// Theme type 5 shows only register and phone login, without the second divider and "other
		// way".
		if (SdkThemeColors.typeThemeColors==5) {
			return;
		}
		
		TextView slashText2 = new TextView(context);
		slashText2.setBackgroundColor(SdkThemeColors.getTextColor());
		LinearLayout.LayoutParams slashText2_params = new LinearLayout.LayoutParams(ViewUtils.getDip(context, 1),
				ViewUtils.getDip(context, 12));
		linearLayout.addView(slashText2, slashText2_params);

		otherWayText = new TextView(context);
		otherWayText.setText("其他方式");
		otherWayText.setTextColor(SdkThemeColors.getTextColor());
		otherWayText.setTextSize(10);
		otherWayText.setOnClickListener(this);
		otherWayText.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams otherWayText_params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
		linearLayout.addView(otherWayText, otherWayText_params);
	}

	@Override
	public String getLoginAccount() {
		// Before initContent has built the field, callers get "" instead of a value from the
		// field.
		if (accountInput != null) {
			return accountInput.getAccount();
		}

		return "";
	}

	@Override
	public String getPassword() {
		// Same rule as getLoginAccount: "" until the password field exists.
		if (passwordInput != null) {
			return passwordInput.getPassword();
		}

		return "";
	}
	
	@Override
	protected View initContent() {
		//窗口所有控件
		RelativeLayout accountLoginLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		accountLoginLayout.setGravity(Gravity.CENTER);
		accountLoginLayout.setLayoutParams(params);

		//窗口中间控件(不包括底部链接)
		RelativeLayout layout = new RelativeLayout(context);
		RelativeLayout.LayoutParams layout_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		// Ends above the bottom row (id 16). RelativeLayout resolves this rule at layout time, so
		// it holds even though that row is added to the outer layout later.
		layout_params.addRule(RelativeLayout.ABOVE, 16);
		layout_params.setMargins(ViewUtils.getDip(context, 30), ViewUtils.getDip(context, 8), ViewUtils.getDip(context, 30), 0);
		accountLoginLayout.addView(layout, layout_params);

		//添加账号输入框
		addAccountInput(context, layout);
		//添加密码输入框passwordInput
		addPasswordInput(context, layout);
		//添加登录按钮
		addLoginButton(context, layout);
		//添加记住账号列表
		addAccountList(context, layout);
		
		//窗口底部可选项链接
		addBottomLinks(context, accountLoginLayout);
		
		return accountLoginLayout;
	}
	
	@Override
	protected TitleBar initTitleBar() {
		// Theme type 5 gets a plain titled bar with the back icon hidden; all other theme types
		// get the logo bar.
		if (SdkThemeColors.typeThemeColors==5) {
			DialogTitleBar titleBar = new DialogTitleBar(context);
			titleBar.setTitle("账号登录");
			titleBar.setTitleSize(20);
			titleBar.setTitleTextColor(SdkThemeColors.getTextColor());
			titleBar.setBackIconVisible(false);
			return titleBar;
		}
		return new LogoTitleBar(context);
	}
	
	@Override
	public void onClick(View v) {
		// Dispatches by identity against the fields; links that were never created remain null and
		// can never match. Register logs event 7, phone login logs 6 and other way logs 40, while
		// the login button goes straight to attemptLogin without logging here.
		if (v == registerText) {
			TjUtils.clickEvent(context, "login_page", 7);
			if (listener != null) {
				listener.onRegisterClick();
			}
		} else if (v == loginButton) {
			attemptLogin();
		} else if (v == phoneLoginText) {
			TjUtils.clickEvent(context, "login_page", 6);
			if (listener != null) {
				listener.onSmsLoginClick();
			}
		} else if (v == otherWayText) {
			TjUtils.clickEvent(context, "login_page", 40);
			if (listener != null) {
				listener.onQuickLoginClick();
			}
		}
	}

	@Override
	public void setLoginAccount(String account) {
		// No null check: accountInput is only assigned in initContent, so this must not be called
		// before that.
		accountInput.setAccount(account);
	}

	@Override
	public void setPassword(String password) {
		// Same precondition as setLoginAccount, here for passwordInput.
		passwordInput.setPassword(password);
	}

}
