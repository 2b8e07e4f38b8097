/*
 * Builds a password-login dialog inside a fixed 280dp RelativeLayout column, with widgets chained
 * top to bottom through view-id BELOW rules: account input, password input, save-password row,
 * login button, then a row of links. A drop-down account list is anchored below the account input
 * and starts hidden; the account input's side button fills it and toggles it. Clicks on the button
 * and links go to one onClick, which forwards to attemptLogin or to the inherited LoginListener.
 * The save-password toggle writes both its own field and the static LoginManager.loginEnabled.
 */
package com.veldezo.zendanix.sdk.game.login.dialog2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.base.share.SdkThemeColors;
import com.veldezo.zendanix.sdk.base.share.TjUtils;
import com.veldezo.zendanix.sdk.base.util.ViewUtils;
import com.veldezo.zendanix.sdk.base.view.DialogTitleBar;
import com.veldezo.zendanix.sdk.base.view.TitleBar;
import com.veldezo.zendanix.sdk.game.login.LoginManager;
import com.veldezo.zendanix.sdk.game.login.dialog.input.AccountInputView;
import com.veldezo.zendanix.sdk.game.login.dialog.input.PasswordInputView;

/**
 * 登录界面
 */
public class LoginDialog extends BaseLoginDialog implements
		View.OnClickListener {
	
	/**
	 * Fixed ids that the RelativeLayout rules below use to position views relative to each other;
	 * changing one requires updating every rule that refers to it.
	 */
	private static final int ROOT_ID = 0X1001;
	private static final int ACCOUNT_INPUT_ID = 0X1002;
	private static final int PASSWORD_INPUT_ID = 0X1003;
	private static final int SAVE_PASSWORD_ID = 0X1004;
	private static final int LOGIN_BUTTON_ID = 0X1005;

	/** “注册”按钮 */
	private TextView registerLabel;
	/** “手机一键登录”按钮 */
	private TextView quickLoginLabel;
	/** “短信登录”按钮 */
	private TextView smsLoginLabel;
	/** “找回密码”按钮 */
	private TextView forgotPasswordLabel;

	/** 账号列表 */
	private ListView accountList;

	/** 账号输入视图 */
	private AccountInputView accountInput;

	/** 密码输入视图 */
	private PasswordInputView passwordInput;

	/** 保存密码 */
	private TextView savePasswordLabel;

	/** 登录按钮 */
	private Button okButton;

	/** 保存密码选择框所用到的图标 */
	private Drawable checkIcon;

	/** 是否保存密码 */
	private boolean rememberPassword;

	/**
	 * The base constructor already calls setLoginAccount and setPassword, so accountInput and
	 * passwordInput must exist before this body runs.
	 */
	public LoginDialog(Context context) {
		super(context);
		initTitle();
	}

	/** 初始化标题栏 */
	private void initTitle() {
		setTitle("登录");
		setTitleSize(20);
		setBackIconVisible(false);
	}

	/**
	 * The list is 106dp tall, matches the container width and starts GONE. It stays empty until
	 * the side button first calls bindAccountList.
	 */
	private void addAccountList(final Context context, RelativeLayout container) {
		accountList = new ListView(context);
		accountList.setBackground(ViewUtils.getNinePatchDrawable(context,
				"drop_down_skin.9.png"));
		RelativeLayout.LayoutParams accountListParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, ViewUtils.getDip(context, 106));
		accountListParams.setMargins(0, 0, 0, ViewUtils.getDip(context, 10));
		accountListParams.addRule(RelativeLayout.BELOW, ACCOUNT_INPUT_ID);
		accountListParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		accountList.setVisibility(View.GONE);
		container.addView(accountList, accountListParams);
	}

	/**
	 * Placed below the save-password row. LOGIN_BUTTON_ID is then the anchor for the bottom links
	 * row.
	 */
	private void addLoginButton(final Context context, RelativeLayout container) {
		okButton = new Button(context);
		okButton.setId(LOGIN_BUTTON_ID);
		okButton.setContentDescription("btn-login");
		okButton.setBackground(ViewUtils.getRoundRectDrawable(getContext(),
				SdkThemeColors.getViewBgColor(), 8));
		okButton.setText("登录");
		okButton.setTextSize(18);
		okButton.setPadding(0, 0, 0, 0);
		okButton.setTextColor(Color.WHITE);
		okButton.setOnClickListener(this);
		RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, ViewUtils.getDip(context, 44));
		buttonParams.setMargins(0, ViewUtils.getDip(context, 10), 0,
				ViewUtils.getDip(context, 5));
		// TRUE is passed explicitly here, while the other CENTER_HORIZONTAL rules in this class
		// use the one-argument form.
		buttonParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		buttonParams.addRule(RelativeLayout.BELOW, SAVE_PASSWORD_ID);
		container.addView(okButton, buttonParams);
	}

	/***
	 * 账号信息输入
	 * @param context
	 * @param container
	 */
	private void addAccountInput(final Context context,
			RelativeLayout container) {
		// The drop-down image is 35dp wide, fills the input's height and is pinned to its right
		// edge. AccountInputView receives it and reports taps on it through onSideButtonClick.
		ImageView dropDownButton = new ImageView(context);
		
		RelativeLayout.LayoutParams dropParams = new RelativeLayout.LayoutParams(
				ViewUtils.getDip(context, 35), RelativeLayout.LayoutParams.MATCH_PARENT);

		dropParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		dropParams.addRule(RelativeLayout.CENTER_VERTICAL);
		dropDownButton.setLayoutParams(dropParams);

		dropDownButton.setPadding(
				ViewUtils.getDip(context, 10),
				ViewUtils.getDip(context, 10),
				ViewUtils.getDip(context, 10),
				ViewUtils.getDip(context, 10)
		);
		dropDownButton.setBackground(ViewUtils.getAssetDrawable("dropdown_btn_normal_skin.png"));
		accountInput = new AccountInputView(context, ViewUtils.getNinePatchDrawable(
				context, "edit_text.9.png"), dropDownButton);
		accountInput.setId(ACCOUNT_INPUT_ID);
		
		accountInput.setGravity(Gravity.CENTER_VERTICAL);
		// Clearing the account text empties the password field, so a password filled in for one
		// account is not left next to another.
		accountInput.setClearListener(new AccountInputView.ClearListener() {
			@Override
			public void onClear() {
				passwordInput.setPassword("");
			}
		});
		accountInput.setAccountListener(new AccountInputView.AccountListener() {
			@Override
			public void onEditClick() {
				// Tapping the text field closes an open account list so that the list does not
				// stay over the fields below it.
				if (accountList.getVisibility() == View.VISIBLE) {
					accountList.setVisibility(View.GONE);
				}				
			}
			@Override
			public void onSideButtonClick() {
				// 显示/隐藏最近用过的账号列表
				if (accountList.getVisibility() == View.GONE) {
					// The list is rebuilt from storage each time it opens, so accounts saved or
					// deleted since the last opening show up.
					bindAccountList(accountList);
					accountList.setVisibility(View.VISIBLE);
				} else {
					accountList.setVisibility(View.GONE);
				}
			}
		});
		
		LinearLayout.LayoutParams accountParams = new LinearLayout.LayoutParams(
				ViewUtils.getDip(context, 280), ViewUtils.getDip(context, 40));
		accountParams.setMargins(0,ViewUtils.getDip(context, 5),0,0);
		container.addView(accountInput, accountParams);		
	}

	/**
	 * 密码信息输入
	 * @param context
	 * @param container
	 */
	private void addPasswordInput(final Context context,
			RelativeLayout container) {
		
		passwordInput = new PasswordInputView(context,
				ViewUtils.getNinePatchDrawable(context,"edit_text.9.png"));
		passwordInput.lockToggle();
		passwordInput.setId(PASSWORD_INPUT_ID);
		RelativeLayout.LayoutParams passwordParams = new RelativeLayout.LayoutParams(
				ViewUtils.getDip(context, 280), ViewUtils.getDip(context, 40));
		// Only BELOW the account input, with a 10dp top margin. The account list uses the same
		// anchor, so the two overlap while the list is visible.
		passwordParams.addRule(RelativeLayout.BELOW, ACCOUNT_INPUT_ID);
		passwordParams.topMargin = ViewUtils.getDip(context, 10);
		passwordParams.bottomMargin = ViewUtils.getDip(context, 5);
		passwordInput.setGravity(Gravity.CENTER_VERTICAL);
		container.addView(passwordInput, passwordParams);

		LinearLayout savePasswordContainer = new LinearLayout(context);
		savePasswordContainer.setId(SAVE_PASSWORD_ID);
		RelativeLayout.LayoutParams savePasswordContainerParam = new RelativeLayout.LayoutParams(
				ViewUtils.getDip(context, 280), ViewUtils.getDip(context,
						28));
		savePasswordContainerParam.addRule(RelativeLayout.BELOW, PASSWORD_INPUT_ID);
		// Left-aligned with the password field so that the checkbox label lines up with the input
		// above it.
		savePasswordContainerParam.addRule(RelativeLayout.ALIGN_LEFT, PASSWORD_INPUT_ID);
		savePasswordContainerParam.addRule(RelativeLayout.CENTER_VERTICAL);
		container.addView(savePasswordContainer, savePasswordContainerParam);

		savePasswordLabel = new TextView(context);
		LinearLayout.LayoutParams savePasswordParams = new LinearLayout.LayoutParams(
				ViewUtils.getDip(context, 120), ViewUtils.getDip(context,
						28));
		savePasswordLabel.setLayoutParams(savePasswordParams);
		savePasswordLabel.setText("保存密码");
		// Save-password starts checked each time the content is built, and this also resets the
		// static LoginManager.loginEnabled to true, overwriting any earlier value.
		rememberPassword = true;
		LoginManager.loginEnabled = true;
		savePasswordLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		savePasswordLabel.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		savePasswordLabel.setTextColor(Color.BLACK);
		checkIcon = ViewUtils.getAssetDrawable("gou.png");
		savePasswordLabel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Every toggle flips both flags together and swaps the icon, so the static flag
				// always matches the icon shown.
				if (rememberPassword) {
					rememberPassword = false;
					LoginManager.loginEnabled = false;
					checkIcon = ViewUtils.getAssetDrawable("kuang.png");
				} else {
					rememberPassword = true;
					LoginManager.loginEnabled = true;
					checkIcon = ViewUtils.getAssetDrawable("gou.png");
				}
				applyCheckIcon(checkIcon);
			}
		});
		applyCheckIcon(checkIcon);
		savePasswordContainer.addView(savePasswordLabel);
	}

	/**
	 * setCompoundDrawables draws using the drawable's current bounds, so they are set to 18dp
	 * square first; without them the icon would not size correctly next to the label.
	 */
	public void applyCheckIcon(Drawable checkIcon) {
		checkIcon.setBounds(0, 0, ViewUtils.getDip(getContext(), 18),
				ViewUtils.getDip(getContext(), 18));
		savePasswordLabel.setCompoundDrawables(checkIcon, null, null, null);
		savePasswordLabel.setCompoundDrawablePadding(ViewUtils.getDip(
				getContext(), 2));
	}

	protected void addBottomLinks(Context context, RelativeLayout container) {
		RelativeLayout bottomLinksContainer = new RelativeLayout(context);
		RelativeLayout.LayoutParams linksContainerParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		linksContainerParams.addRule(RelativeLayout.BELOW, LOGIN_BUTTON_ID);
		linksContainerParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		container.addView(bottomLinksContainer, linksContainerParams);
		LinearLayout leftLinksContainer = new LinearLayout(context);
		leftLinksContainer.setOrientation(LinearLayout.HORIZONTAL);
		RelativeLayout.LayoutParams leftLinksContainerParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		bottomLinksContainer.addView(leftLinksContainer,
				leftLinksContainerParams);
		// The register link is created only when the login parameter register equals "1".
		// Otherwise registerLabel stays null, and onClick never matches it.
		String shRegister=LoginManager.getInstance(context).getLoginParam(context).register;
		
		if("1".equals(shRegister)){
			registerLabel = new TextView(context);
			registerLabel.setContentDescription("text-account-register");
			registerLabel.setGravity(Gravity.CENTER_VERTICAL);
			registerLabel.setText("注册");
			registerLabel.setTextColor(Color.BLACK);
			registerLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
			registerLabel.setOnClickListener(this);
			LinearLayout.LayoutParams registerParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			leftLinksContainer.addView(registerLabel, registerParams);
		}
		// Quick-login and SMS links follow register in a horizontal row, each with a 10dp left
		// margin, even when register is absent.
		quickLoginLabel = new TextView(context);
		quickLoginLabel.setGravity(Gravity.CENTER_VERTICAL);
		quickLoginLabel.setText("手机一键登录");
		quickLoginLabel.setTextColor(Color.BLACK);
		quickLoginLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
		quickLoginLabel.setOnClickListener(this);
		LinearLayout.LayoutParams quickLoginParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		quickLoginParams.setMargins(ViewUtils.getDip(context, 10), 0, 0, 0);
		leftLinksContainer.addView(quickLoginLabel, quickLoginParams);
		smsLoginLabel = new TextView(context);
		LinearLayout.LayoutParams smsLoginParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		smsLoginParams.setMargins(ViewUtils.getDip(context, 10), 0, 0, 0);
		smsLoginLabel.setGravity(Gravity.CENTER_VERTICAL);
		smsLoginLabel.setText("短信登录");
		smsLoginLabel.setTextColor(Color.BLACK);
		smsLoginLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
		smsLoginLabel.setOnClickListener(this);
		leftLinksContainer.addView(smsLoginLabel, smsLoginParams);
		forgotPasswordLabel = new TextView(context);
		// Sits in the outer container aligned to its right edge, apart from the left-hand row of
		// links.
		RelativeLayout.LayoutParams forgotPasswordParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		forgotPasswordParams.setMargins(0, 0, 0, ViewUtils.getDip(context, 5));
		forgotPasswordParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		forgotPasswordLabel.setGravity(Gravity.CENTER_VERTICAL);
		forgotPasswordLabel.setText("找回密码");
		forgotPasswordLabel.setTextColor(Color.BLACK);
		forgotPasswordLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
		forgotPasswordLabel.setOnClickListener(this);
		bottomLinksContainer.addView(forgotPasswordLabel, forgotPasswordParams);
	}

	@Override
	protected View initContent() {
		// The root centres a 280dp-wide container that holds every form widget.
		RelativeLayout root = new RelativeLayout(context);
		RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		root.setGravity(Gravity.CENTER);
		root.setLayoutParams(rootParams);
		
		RelativeLayout container = new RelativeLayout(context);
		
		RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(
				ViewUtils.getDip(context, 280), RelativeLayout.LayoutParams.MATCH_PARENT);
		containerParams.addRule(RelativeLayout.ABOVE, 16);
		containerParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		
		
		root.addView(container, containerParams);		
		// The build order matters: account input comes before password input, and the login button
		// comes before the links. This is so that the ids their BELOW rules refer to are already
		// in the container.
		addAccountInput(context, container);
		addPasswordInput(context, container);

		addLoginButton(context, container);
		// Added after the password field and login button, so it draws on top of them when
		// visible, which lets it drop down over the form.
		addAccountList(context, container);
		addBottomLinks(context, container);	
		return root;
	}

	@Override
	protected TitleBar initTitleBar() {
		return new DialogTitleBar(context);
	}

	@Override
	public void onClick(View v) {
		// Views are matched by identity. If registerLabel was never created it is null, and no
		// clicked view equals it.
		if (v == registerLabel) {
			TjUtils.clickEvent(context, "login_page", 7);
			if (listener != null) {
				listener.onRegisterClick();
			}
		} else if (v == okButton) {
			attemptLogin();
		} else if (v == smsLoginLabel) {
			TjUtils.clickEvent(context, "login_page", 6);
			if (listener != null) {
				listener.onSmsLoginClick();
			}
		} else if (v == quickLoginLabel) {				
			if (listener != null) {
				listener.onQuickLoginClick();
			}
		} else if (v == forgotPasswordLabel) {
			TjUtils.clickEvent(context, "login_page", 9);
			if (listener != null) {
				// Passes the account text currently in the field, which may be empty, so the next
				// screen can fill it in.
				listener.onFindPasswordClick(accountInput.getAccount());
			}
		}
	}

	@Override
	public void setLoginAccount(String account) {
		// There is no null check, unlike the getters below, because accountInput has to exist
		// whenever the base class calls this.
		accountInput.setAccount(account);
	}

	@Override
	public void setPassword(String password) {

		passwordInput.setPassword(password);
	}

	@Override
	public String getLoginAccount() {
		// Returns an empty string before the input views exist, and attemptLogin treats that as a
		// missing field.
		return accountInput != null ? accountInput.getAccount() : "";
	}

	@Override
	public String getPassword() {
		return passwordInput != null ? passwordInput.getPassword() : "";
	}

}
