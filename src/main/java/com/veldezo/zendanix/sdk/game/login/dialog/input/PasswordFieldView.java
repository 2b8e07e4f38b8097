/*
 * Builds a password row with an icon label, a masked text field, and a small retrieve-password
 * button on the right that reports clicks to a FindPasswordListener. The field is disabled when
 * activateCode is "1" and the stored account-lock flag is set. The retrieve button is left out
 * whenever activateCode is "1". A background drawable, when given, takes the place of the grey
 * divider drawn under the field.
 */
package com.veldezo.zendanix.sdk.game.login.dialog.input;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.base.constant.Constants2;
import com.veldezo.zendanix.sdk.base.share.LocalStorageMain;
import com.veldezo.zendanix.sdk.base.util.ViewUtils;
import com.veldezo.zendanix.sdk.game.login.LoginManager;

public class PasswordFieldView extends RelativeLayout {

	private EditText passwordInput;
	/**
	 * While this is null, taps on the retrieve button do nothing.
	 */
	private FindPasswordListener findListener;

	public PasswordFieldView(Context context, Drawable bg) {
		super(context);
		init(context, bg);
	}

	public PasswordFieldView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, null);
	}

	public PasswordFieldView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, null);
	}

	protected void init(Context context, Drawable bg) {
		TextView lable = new TextView(context);
		LayoutParams labelParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		labelParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		labelParams.addRule(RelativeLayout.CENTER_VERTICAL);
		lable.setPadding(ViewUtils.getDip(context, 10), 0, 0, 0);

		Drawable leftDrawable = ViewUtils.getDrawable("zendanix_password.png");
		leftDrawable.setBounds(0, 0, ViewUtils.getDip(getContext(), 18),ViewUtils.getDip(getContext(), 18));
		lable.setCompoundDrawables(leftDrawable, null, null, null);

		addView(lable, labelParams);

		passwordInput = new EditText(context);
		// Id 81 is the anchor for the divider's BELOW rule at the end of init.
		passwordInput.setId(81);
		LayoutParams inputParams = new LayoutParams(LayoutParams.FILL_PARENT,
				ViewUtils.getDip(context, 30));
		inputParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		inputParams.addRule(RelativeLayout.CENTER_VERTICAL);
		// The 40 dip left padding keeps text clear of the icon label drawn over the same row.
		passwordInput.setPadding(ViewUtils.getDip(context, 40), 0, ViewUtils.getDip(context, 30), 0);
		passwordInput.setBackgroundColor(Color.TRANSPARENT);
		passwordInput.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		passwordInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
		passwordInput.setHint("6-20位的密码");
		passwordInput.setHintTextColor(0xffbfbfbf);
		passwordInput.setTextColor(0xff646464);
		passwordInput.setTextSize(12);

		passwordInput.setContentDescription("edit-password");
		
		// Both conditions must hold: activateCode "1" alone, or the lock flag alone, leaves the
		// field editable.
		if("1".equals(LoginManager.getInstance(context).getLoginParam(context).activateCode)&&LocalStorageMain.getInstance(context).getBoolean(Constants2.PrefKeys.KEY_ACCOUNT_LOCKED,false)){
			passwordInput.setEnabled(false);
		}
		
		addView(passwordInput, inputParams);

		Button right = new Button(context);

		right.setBackgroundDrawable(ViewUtils.getDrawable("find_pwd_bg.png"));
		right.setPadding(ViewUtils.getDip(getContext(), 1), 0, ViewUtils.getDip(getContext(), 1),0);
		right.setText("找回密码");
		right.setTextColor(Color.argb(255, 0x8f, 0x8f, 0x8f));

		right.setTextSize((float) 10);
		right.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (findListener != null) {
					findListener.onFindPasswordClick();
				}
			}
		});
		right.setGravity(Gravity.CENTER);
		LayoutParams b = new LayoutParams(ViewUtils.getDip(context, 56), ViewUtils.getDip(context, 22));
		// FILL_PARENT is -1, the same value as RelativeLayout.TRUE, so both rules here act as
		// plain true anchors.
		b.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, LayoutParams.FILL_PARENT);
		b.addRule(RelativeLayout.CENTER_VERTICAL, LayoutParams.FILL_PARENT);
		
		// Any activateCode other than "1", including a null one, adds the button.
		if(!"1".equals(LoginManager.getInstance(context).getLoginParam(context).activateCode)){
			addView(right, b);
		}

		if (bg != null) {
			setBackgroundDrawable(bg);
		} else {
			TextView divider2 = new TextView(context);
			divider2.setBackgroundColor(0xffc1c1c1);
			LayoutParams tipParams = new LayoutParams(LayoutParams.FILL_PARENT,
					ViewUtils.getDip(context, 1));
			tipParams.addRule(RelativeLayout.BELOW, 81);
			addView(divider2, tipParams);
		}
	}

	public void setPassword(String pwd) {
		passwordInput.setText(pwd);
	}

	public String getPassword() {

		// Returns the raw text, which may be empty; there is no trimming or length check here.
		return passwordInput.getText().toString();
	}

	public void setFindListener(FindPasswordListener findListener) {
		this.findListener = findListener;
	}

	public interface FindPasswordListener
	{
		void onFindPasswordClick();
	}
}
