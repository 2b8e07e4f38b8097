/*
 * Builds a floating registration panel that checks an account and password on the device, then
 * sends a signed register request. The constructor calls init, which lays out the outer frame and
 * then calls buildContent for the title bar with back and close icons and bindViews for the body,
 * button and both input fields. onClick handles back, close, register and the account clear icon.
 * On a reply with code "0" it updates the stored user info, saves the credentials and notifies the
 * RegisterListener. passwordHidden and eyeIcon are shared by the toggle icon's own listener and
 * setPasswordHidden, so both keep the field's masking and the icon in step.
 */
package com.veldezo.zendanix.sdk.game.floatview.center.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.base.bean.UserInfo;
import com.veldezo.zendanix.sdk.base.constant.Constants;
import com.veldezo.zendanix.sdk.base.listener.FinishListener;
import com.veldezo.zendanix.sdk.base.net.ResponseCallback;
import com.veldezo.zendanix.sdk.base.share.SdkThemeColors;
import com.veldezo.zendanix.sdk.base.share.UserInfoManager;
import com.veldezo.zendanix.sdk.base.util.CommonUtils;
import com.veldezo.zendanix.sdk.base.util.DeviceUtils;
import com.veldezo.zendanix.sdk.base.util.ToastUtils;
import com.veldezo.zendanix.sdk.base.util.ViewUtils;
import com.veldezo.zendanix.sdk.game.floatview.FloatBoxManager;
import com.veldezo.zendanix.sdk.game.floatview.panel.FloatPanel;
import com.veldezo.zendanix.sdk.game.login.cmd.CmdRegisterSigned;
import com.veldezo.zendanix.sdk.game.login.cmd.UserInfoResult;
import com.veldezo.zendanix.sdk.game.login.util.LoginCredentialStore;

/**
 * Acts as its own click listener for the back, close, register and clear-account views; the
 * password toggle uses a separate anonymous listener.
 */
public class RegisterView extends FloatPanel implements View.OnClickListener {
	
	public static final int REQUEST_CODE = 1211;
	
	/**
	 * onClick calls this directly for back and close, so it must be set before the user can tap
	 * either icon.
	 */
	private FinishListener finishListener;
	/**
	 * Optional; it is skipped when null and is only called after a reply with code "0" and
	 * non-null data.
	 */
	private RegisterListener registerListener;
	private RelativeLayout rootLayout;
	private ImageView backButton;
	private ImageView closeView;
	private Button okButton;
	private EditText accountInput;
	private EditText passwordInput;
	private ImageView clearAccountButton;
	private ImageView togglePasswordButton;
	/**
	 * Kept from init so the network callback can reach UserInfoManager, LoginCredentialStore and
	 * toasts after the click returns.
	 */
	private Context context;
	/**
	 * Starts true, so the password is masked when built; both setPasswordHidden and the toggle
	 * click flip it.
	 */
	private boolean passwordHidden = true;
	/**
	 * Holds the toggle icon that matches passwordHidden, reloaded on every change and applied
	 * through setToggleIcon.
	 */
	private Drawable eyeIcon;
	
	/**
	 * Receives the account string that was just registered, once per successful reply.
	 */
	public interface RegisterListener {
		void onAccountRegistered(String account);
	}
	
	
	public void setFinishListener(FinishListener listener) {
		finishListener = listener;
	}
	
	public void setRegisterListener(RegisterListener listener) {
		registerListener = listener;
	}
	
	
	public RegisterView(Context context) {
		super(context);
		init(context);
	}
	
	
	@Override
	protected void init(Context context) {
		this.context = context;
		LinearLayout mainLayout = new LinearLayout(context);
		// lp is reused for several views, and each addView call takes the params object current at
		// that moment.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
		mainLayout.setBackgroundColor(Color.TRANSPARENT);
		// Full-size transparent layer under the centred card.
		addView(mainLayout, lp);
		
		rootLayout = new RelativeLayout(context);
		Boolean isLandscapeMode = FloatBoxManager.getParam(context).isLandscapeMode;
		// Landscape uses a 490x270 dp card and portrait uses a 320x470 dp card, both centred in
		// the panel.
		if (isLandscapeMode) {
			lp = new RelativeLayout.LayoutParams(ViewUtils.getDip(context, 490), ViewUtils.getDip(context, 270));
			
		}else{
			lp = new RelativeLayout.LayoutParams(ViewUtils.getDip(context, 320), ViewUtils.getDip(context, 470));
		}
		
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		rootLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		addView(rootLayout, lp);
		
		LinearLayout layout1 = new LinearLayout(context);
		lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		// The white card starts 20dp down, so the 38dp title bar added later in buildContent
		// covers its top 18dp and the rounded title corners sit over the card.
		lp.setMargins(0, ViewUtils.getDip(context, 20), 0, 0);
		layout1.setBackground(ViewUtils.createBackground(context, Color.WHITE, 10));
		rootLayout.addView(layout1, lp);
		
		// Order matters: buildContent adds the title bar after the card so it draws on top, and
		// bindViews then places the body 38dp down, directly under that bar.
		buildContent(context);
		setupLayout(context);
		bindViews(context);
	}
	
	/**
	 * 设置默认密码是否隐藏, 默认隐藏
	 */
	public void setPasswordHidden(boolean hidden) {
		passwordHidden = hidden;
		passwordInput.setTransformationMethod(hidden ? PasswordTransformationMethod.getInstance() : HideReturnsTransformationMethod.getInstance());
		eyeIcon = ViewUtils.loadDrawable(hidden ? "zendanix_ycmm.png" : "zendanix_xsmm.png");
		setToggleIcon(eyeIcon);
	}
	

	@Override
	protected void buildContent(Context context) {
		RelativeLayout.LayoutParams lp;
		RelativeLayout titleLayout = new RelativeLayout(context);
		// The 38dp height here must match the 38dp top margin of the body in bindViews, or the two
		// would overlap or leave a gap.
		lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ViewUtils.getDip(context, 38));
		titleLayout.setGravity(Gravity.CENTER_VERTICAL);
		// Only the top two corners are rounded (10dp) so the bar blends into the card below.
		titleLayout.setBackground(ViewUtils.createBackground(context, SdkThemeColors.getViewBgColor(), 10,10,0,0));
		rootLayout.addView(titleLayout, lp);
		
		LinearLayout titleRowLayout = new LinearLayout(context);
		titleRowLayout.setOrientation(LinearLayout.HORIZONTAL);
		titleRowLayout.setGravity(Gravity.BOTTOM);
		lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(ViewUtils.getDip(context, 24), ViewUtils.getDip(context, 2), 0, 0);
		titleLayout.addView(titleRowLayout, lp);
		
		TextView titleText = new TextView(context);
		LinearLayout.LayoutParams textLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// The 24dp left margin on the row and the 34dp right margin on the text keep the centred
		// title clear of the 30dp back and close icons at either edge.
		textLp.setMargins(0, 0, ViewUtils.getDip(context, 34), 0);
		titleText.setGravity(Gravity.CENTER);
		titleText.setText(Constants.DialogStrings.REGISTER_TITLE);
		titleText.setTextSize(18);
		titleText.setTextColor(Color.WHITE);
		titleRowLayout.addView(titleText, textLp);
		
		closeView = new ImageView(context);
		closeView.setImageDrawable(ViewUtils.loadDrawable("close_4.png"));
	    // 30dp box with 8dp padding on every side leaves a 14dp icon, pinned right with a 10dp
	    // gap.
	    lp = new RelativeLayout.LayoutParams(ViewUtils.getDip(context, 30), ViewUtils.getDip(context, 30));
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp.setMargins(0, 0, ViewUtils.getDip(context, 10), 0);
		closeView.setPadding(ViewUtils.getDip(context, 8), ViewUtils.getDip(context, 8), ViewUtils.getDip(context, 8), ViewUtils.getDip(context, 8));
		// Handled in onClick, where close and back both end in finishListener.onFinish().
		closeView.setOnClickListener(this);
		titleLayout.addView(closeView, lp);
		
		backButton = new ImageView(context);
		backButton.setImageDrawable(ViewUtils.loadDrawable("go_back2.png"));
		lp = new RelativeLayout.LayoutParams(ViewUtils.getDip(context, 30), ViewUtils.getDip(context, 30));
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp.setMargins(ViewUtils.getDip(context, 6), 0, 0, 0);
		backButton.setPadding(ViewUtils.getDip(context, 8), ViewUtils.getDip(context, 8), ViewUtils.getDip(context, 8), ViewUtils.getDip(context, 8));
		backButton.setOnClickListener(this);
		titleLayout.addView(backButton, lp);
	}

	/**
	 * 底层整体
	 */
	@Override
	protected void bindViews(Context context) {
		RelativeLayout.LayoutParams lp;
		// 主体部分
		RelativeLayout mainLayout = new RelativeLayout(context);
		Boolean isLandscapeMode = FloatBoxManager.getParam(context).isLandscapeMode;
		// Landscape lets the body fill the card; portrait fixes it at 232dp so the register button
		// pinned to its bottom sits at a set height.
		if (isLandscapeMode) {
			lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		}else{
			lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ViewUtils.getDip(context, 232));
		}
		lp.setMargins(0, ViewUtils.getDip(context, 38), 0, 0);
		// The 26dp top and 30dp bottom padding frame the help text at the top and the button at
		// the bottom.
		mainLayout.setPadding(0, ViewUtils.getDip(context, 26), 0, ViewUtils.getDip(context, 30));
		rootLayout.addView(mainLayout, lp);


		//上部文字提示
		TextView helpText = new TextView(context);
		lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		helpText.setGravity(Gravity.CENTER);
		helpText.setText(Constants.DialogStrings.REGISTER_TIP);
		helpText.setTextColor(SdkThemeColors.getTextColor());
		helpText.setTextSize(12);
		mainLayout.addView(helpText, lp);
		

		// 注册按钮
		okButton = new Button(context);
		lp = new RelativeLayout.LayoutParams(ViewUtils.getDip(context, 240), ViewUtils.getDip(context, 26));
		okButton.setPadding(0, 0, 0, 0);
		okButton.setBackground(ViewUtils.createBackground(getContext(), SdkThemeColors.getViewBgColor(), 4));
		// Pinned to the bottom edge of the body so it stays below the fields in both orientations.
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		okButton.setText(Constants.DialogStrings.REGISTER_BUTTON);
		okButton.setTextSize(12);
		okButton.setTextColor(Color.WHITE);
		okButton.setOnClickListener(this);
		mainLayout.addView(okButton, lp);
		
		//账号
		addAccountField(mainLayout,context);
		// 密码
		addPasswordField(mainLayout,context);
		

	}

	/** 
	 * 账号
	 */
	private void addAccountField(RelativeLayout mainLayout,Context context) {
		FrameLayout inputLayout = new FrameLayout(context);
        // The hard-coded ids 102 and 103 anchor the RelativeLayout rules, so they must stay unique
        // within mainLayout.
        inputLayout.setId(102);

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				ViewUtils.getDip(context, 240),
				ViewUtils.getDip(context, 30));
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// The 40dp top margin leaves room for the help text above the field.
		params.setMargins(0, ViewUtils.getDip(context, 40), 0, 0);
		mainLayout.addView(inputLayout, params);
		
		TextView text = new TextView(context);
		// This TextView only shows the 18dp account icon at the left; the EditText's 40dp left
		// padding keeps typed text clear of it.
		text.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
		text.setPadding(ViewUtils.getDip(context, 10), 0, 0, 0);
		text.setGravity(Gravity.CENTER_VERTICAL);
		Drawable drawable = ViewUtils.loadDrawable("zendanix_user_account.png");
		drawable.setBounds(0, 0, ViewUtils.getDip(getContext(), 18), ViewUtils.getDip(getContext(), 18));
		text.setCompoundDrawables(drawable, null, null, null);
		inputLayout.addView(text);

		accountInput = new EditText(context);
		accountInput.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		accountInput.setPadding(ViewUtils.getDip(context, 40), 0, 0, 0);
		accountInput.setBackgroundColor(Color.TRANSPARENT);
		accountInput.setInputType(InputType.TYPE_CLASS_TEXT);
		accountInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		// The hint states the rules onClick enforces: 6 to 20 letters or digits with a letter
		// first.
		accountInput.setHint("6-20位字母、数字,首位为字母");
		accountInput.setHintTextColor(0xffbfbfbf);
		accountInput.setTextColor(0xff646464);
		accountInput.setTextSize(12);
		inputLayout.addView(accountInput);
			
		clearAccountButton = new ImageView(context);
		FrameLayout.LayoutParams fp = new FrameLayout.LayoutParams(
				ViewUtils.getDip(context, 30),
				ViewUtils.getDip(context, 30));
			
		fp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
		clearAccountButton.setLayoutParams(fp);
		clearAccountButton.setPadding(ViewUtils.getDip(context, 8),ViewUtils.getDip(context, 8),ViewUtils.getDip(context, 8), ViewUtils.getDip(context, 8));
		clearAccountButton.setImageDrawable(ViewUtils.loadDrawable("shoumeg_close_dele.png"));
		clearAccountButton.setOnClickListener(this);
		// Starts hidden; at build time the field is empty, so the check below leaves it GONE until
		// the watcher sees text.
		clearAccountButton.setVisibility(View.GONE);
		String userNameString = accountInput.getText().toString();
		if(!userNameString.equals("")){
			clearAccountButton.setVisibility(View.VISIBLE);
		}
		inputLayout.addView(clearAccountButton);


		// Shows the clear icon only while the account has text; it also runs after the clear click
		// sets the text to "".
		accountInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
				
			}

			@Override
			public void afterTextChanged(Editable et) {
				String s = et.toString();
				if (TextUtils.isEmpty(s)) {
					clearAccountButton.setVisibility(View.GONE);
				} else {
					clearAccountButton.setVisibility(View.VISIBLE);
				}
			}
		});
		TextView view1 = new TextView(context);
		// 1dp grey divider under the field; the -1dp top margin pulls it up onto the field's
		// bottom edge.
		params = new RelativeLayout.LayoutParams(ViewUtils.getDip(context, 240), ViewUtils.getDip(context, 1));
		params.addRule(RelativeLayout.BELOW, inputLayout.getId());
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params.setMargins(0, ViewUtils.getDip(context, -1), 0, 0);
		view1.setBackgroundColor(0xffC1C1C1);
		mainLayout.addView(view1, params);
	}
	
	
	/** 
	 * 密码
	 */
	private void addPasswordField(RelativeLayout mainLayout,Context context) {
		FrameLayout inputLayout2 = new FrameLayout(context);
		inputLayout2.setId(103);
		RelativeLayout.LayoutParams params; 
		params = new RelativeLayout.LayoutParams(
				ViewUtils.getDip(context, 240),
				ViewUtils.getDip(context, 30));
		// Stacks 22dp below the account field through its id 102.
		params.addRule(RelativeLayout.BELOW, 102);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params.setMargins(0, ViewUtils.getDip(context, 22), 0, 0);
		mainLayout.addView(inputLayout2, params);
		
		TextView text = new TextView(context);
		text.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
		text.setPadding(ViewUtils.getDip(context, 10), 0, 0, 0);
		text.setGravity(Gravity.CENTER_VERTICAL);
		Drawable drawable = ViewUtils.loadDrawable("zendanix_password.png");
		drawable.setBounds(0, 0, ViewUtils.getDip(getContext(), 18), ViewUtils.getDip(getContext(), 18));
		text.setCompoundDrawables(drawable, null, null, null);
		inputLayout2.addView(text);

		passwordInput = new EditText(context);
		passwordInput.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		// The 30dp right padding matches the toggle icon's width so typed text does not run under
		// it.
		passwordInput.setPadding(ViewUtils.getDip(context, 40), 0, ViewUtils.getDip(context, 30), 0);
		passwordInput.setBackgroundColor(Color.TRANSPARENT);
		passwordInput.setInputType(InputType.TYPE_CLASS_TEXT| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		passwordInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
		passwordInput.setHint("6-20位的密码");
		passwordInput.setHintTextColor(0xffbfbfbf);
		passwordInput.setTextColor(0xff646464);
		passwordInput.setTextSize(12);
		inputLayout2.addView(passwordInput);

		togglePasswordButton = new ImageView(context);
	    FrameLayout.LayoutParams fp = new FrameLayout.LayoutParams(
				ViewUtils.getDip(context, 30),
				ViewUtils.getDip(context, 30));
			
		fp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
		togglePasswordButton.setPadding(ViewUtils.getDip(context, 10),
				ViewUtils.getDip(context, 10),
				ViewUtils.getDip(context, 10),
				ViewUtils.getDip(context, 10));
		togglePasswordButton.setLayoutParams(fp);
		// This 8dp padding replaces the 10dp set just above, so the icon draws at 14dp inside its
		// 30dp box.
		togglePasswordButton.setPadding(ViewUtils.getDip(context, 8),ViewUtils.getDip(context, 8),ViewUtils.getDip(context, 8), ViewUtils.getDip(context, 8));
		// Initial masking and icon follow passwordHidden; with the default true the text is masked
		// and the hidden-state icon is used.
		if (passwordHidden) {
			eyeIcon = ViewUtils.loadDrawable("zendanix_ycmm.png");
			passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());

		} else {
			eyeIcon = ViewUtils.loadDrawable("zendanix_xsmm.png");
			passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		}
		// Each tap flips the state, for example hidden true becomes false, which shows plain text
		// and loads the visible-state icon, then applies it.
		togglePasswordButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (passwordHidden) {
					passwordHidden = false;
					passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
					eyeIcon = ViewUtils.loadDrawable("zendanix_xsmm.png");
				} else {
					passwordHidden = true;
					passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
					eyeIcon = ViewUtils.loadDrawable("zendanix_ycmm.png");
				}
				setToggleIcon(eyeIcon);
			}
		});
		// Stays hidden until the password has text; the watcher below controls it afterwards.
		togglePasswordButton.setVisibility(View.GONE);
		setToggleIcon(eyeIcon);
		inputLayout2.addView(togglePasswordButton);
		passwordInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int start,int count, int after) {
			}
			@Override
			public void onTextChanged(CharSequence charSequence, int start,int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable editable) {
				String s = editable.toString(); 
				if (TextUtils.isEmpty(s)) {
					togglePasswordButton.setVisibility(View.GONE);
				} else {
					togglePasswordButton.setVisibility(View.VISIBLE);
				}
			}
		});
		TextView view = new TextView(context);
		params = new RelativeLayout.LayoutParams(ViewUtils.getDip(context, 240), ViewUtils.getDip(context, 1));
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params.addRule(RelativeLayout.BELOW, inputLayout2.getId());
		params.setMargins(0, ViewUtils.getDip(context, -1), 0, 0);
		view.setBackgroundColor(0xffC1C1C1);
		mainLayout.addView(view, params);
	}
	
	/**
	 * Public so callers can change the icon; it needs togglePasswordButton, which addPasswordField
	 * creates.
	 */
	public void setToggleIcon(Drawable drawable) {
		togglePasswordButton.setImageDrawable(drawable);
	}
	

	@Override
	protected void setupLayout(Context context) {
	}

	
	
	@Override
	public void onClick(View view) {
		// Back and close behave the same, and neither clears the fields.
		if (view == backButton || view == closeView) {
			finishListener.onFinish();
		}else if (view == okButton) {
			final String account = accountInput.getText().toString();
			final String password = passwordInput.getText().toString();
	
			
			// Checks run in a fixed order, and the first failure shows its toast and stops; "ab12"
			// passes the empty checks but its length of 4 fails the 6 to 20 range.
			if (TextUtils.isEmpty(account)) {
				ToastUtils.showToast(getContext(), Constants.DialogStrings.ACCOUNT_EMPTY);
				return;
			} else if (TextUtils.isEmpty(password)) {
				ToastUtils.showToast(getContext(), Constants.DialogStrings.PASSWORD_EMPTY);
				return;
			} else if (account.length() < 6 || account.length() > 20) {
				ToastUtils.showToast(getContext(), Constants.DialogStrings.ACCOUNT_LENGTH_INVALID);
				return;
			}  else if (!CommonUtils.startsWithLetter(account)) {
				ToastUtils.showToast(getContext(), Constants.DialogStrings.ACCOUNT_FIRST_LETTER_REQUIRED);
				return;
			} else if (!password.matches("[A-Za-z0-9`~!@#$%^&*()_\\-+={}|\\[\\]\\\\:]+")) {
				ToastUtils.showToast(getContext(), Constants.DialogStrings.PASSWORD_CHARS_INVALID);
				return;
			} else if (!account.matches("[A-Za-z0-9]+")) {
				ToastUtils.showToast(getContext(), Constants.DialogStrings.ACCOUNT_CHARS_INVALID);
				return;
			}
		
			try {
				final CmdRegisterSigned command = new CmdRegisterSigned();
				// Asks the command to show a loading indicator with its message while the request
				// runs.
				command.setShowLoading(true);
				command.setLoadingMessage("注册中...");
				
				// The stored session id and core user go into the signed parameters with the
				// account and password; the "5" and the field-name list are passed as they are.
				String sessionId = UserInfoManager.getUserInfo(context).getSessionId();
				String coreUser = UserInfoManager.getUserInfo(context).getCoreUser();
				
				String signedParameters = command.buildSignedParams(context,"5", null,
						sessionId, coreUser,
						account,"qq,email,birth,phone,coin,id_num,user_real_name,is_verified,coin_pwd,mobile", password, null);
				
				// The reply comes back through this callback after onClick has returned, so it
				// uses the saved context field and the final account and password copies.
				command.execute(context,signedParameters, new ResponseCallback() {

					
					// Success needs both code "0" and non-null data; any other reply shows the
					// server message.
					public void handleResult(UserInfoResult result,String originalResult) {
						
						if ("0".equals(result.code)&&result.data!= null) {
							// Read-modify-write of the stored user info: sets the login account
							// and needContact, then writes it back.
							UserInfo info = UserInfoManager.getUserInfo(context);
							info.setLoginAccount(account);
							info.setNeedContact(result.data.needContact);
							UserInfoManager.setUserInfo(context, info);
							
							// Saves the plain account and password through LoginCredentialStore.
							LoginCredentialStore.saveAccount(context, account, password);
						
							if (registerListener != null) {
								registerListener.onAccountRegistered(account);
							}
							
							// Passes the reply's doubtableId to DeviceUtils.cacheDataIfAbsent
							// after the listener has been notified.
							DeviceUtils.cacheDataIfAbsent(context, result.data.doubtableId);
						}else {
							ToastUtils.showToast(context, result.message);
						}
					}

					@Override
					public void onFailure(int errorCode, String msg,
							String originalResult) {
						// Transport or server errors only show msg; the fields keep their text so
						// the user can retry.
						ToastUtils.showToast(context, msg);
					}

					@Override
					public void onSuccess(Object resultModel,
										  String originalResult) {
						// resultModel must be a UserInfoResult, or the cast throws.
						handleResult((UserInfoResult) resultModel, originalResult);
					}

				});
			
			} catch (Exception e) {
				// An exception while building or sending the request is only printed; the user
				// sees no toast for it.
				e.printStackTrace();
			}
		
		}else if(view ==clearAccountButton){
			// Clears the password as well; the two text watchers then hide both the clear icon and
			// the password toggle.
			accountInput.setText("");
			passwordInput.setText("");
			clearAccountButton.setVisibility(View.GONE);
		}
	}
}
