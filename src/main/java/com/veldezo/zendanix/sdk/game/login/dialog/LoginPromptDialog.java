/*
 * Builds a fixed-size 300x250 prompt dialog with a title bar, a main message, a grey sub-message,
 * a login button and an underlined link. The title bar's back action and the button both dismiss
 * the dialog, while the link opens or copies the service URL from Constants2.
 */
package com.veldezo.zendanix.sdk.game.login.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.base.constant.Constants2;
import com.veldezo.zendanix.sdk.base.dialog.BaseDialog;
import com.veldezo.zendanix.sdk.base.share.SdkThemeColors;
import com.veldezo.zendanix.sdk.base.util.ChannelUtils;
import com.veldezo.zendanix.sdk.base.util.ViewUtils;
import com.veldezo.zendanix.sdk.base.view.DialogTitleBar;

public class LoginPromptDialog extends BaseDialog implements View.OnClickListener {

	private Context context;

	private Button loginButton;
	private TextView linkText;

	public LoginPromptDialog(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	protected void initView() {
		// The transparent wrapper wraps its content and centres the white rounded box inside the
		// dialog.
		LinearLayout mainLayout = new LinearLayout(getContext());
		mainLayout.setBackgroundColor(Color.TRANSPARENT);
		LinearLayout.LayoutParams rParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		mainLayout.setOrientation(LinearLayout.HORIZONTAL);
		mainLayout.setGravity(Gravity.CENTER);
		mainLayout.setLayoutParams(rParams);
		setContentView(mainLayout);
		
		LinearLayout contentLayout = new LinearLayout(context);
		contentLayout.setBackground(ViewUtils.createRoundBackground(context, Color.WHITE, 10,10,10,10));
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewUtils.getDip(context, 300), ViewUtils.getDip(context, 250));
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.setGravity(Gravity.CENTER);
		mainLayout.addView(contentLayout, llp);
		
		// The title bar's back icon dismisses the dialog, just like the login button.
		DialogTitleBar titleBar = new DialogTitleBar(context);
		titleBar.setTitle(Constants2.DialogStrings.loginTitle);
		titleBar.setTitleSize(16);
		titleBar.setBackDesc("登录");
		titleBar.setBackIconVisible(true);
		titleBar.setOnBackClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				LoginPromptDialog.this.dismiss();
			}
		});
		LinearLayout.LayoutParams tlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewUtils.getDip(context, 48));
		contentLayout.addView(titleBar, tlp);
	
		TextView content = new TextView(context);
		content.setTextColor(0xFF353535);
		content.setText(Constants2.DialogStrings.loginContent);
		content.setTextSize(14);
		content.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL);
		// Zero height with weight 1 makes the main message take whatever height the other rows
		// leave. Its bottom gravity keeps the text just above the sub-message.
		LinearLayout.LayoutParams tvlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f);
		tvlp.setMargins(ViewUtils.getDip(context, 30), 0, ViewUtils.getDip(context, 30), 0);
		contentLayout.addView(content, tvlp);
		
	  TextView desc = new TextView(context);
      desc.setTextColor(0xff999999);
      desc.setText(Constants2.DialogStrings.loginSubContent);
      desc.setTextSize(13);
      LinearLayout.LayoutParams dtvlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      dtvlp.setMargins(ViewUtils.getDip(context, 20), ViewUtils.getDip(context, 4), ViewUtils.getDip(context, 20), 0);
      contentLayout.addView(desc, dtvlp);
	      
      loginButton = new Button(context);
      loginButton.setBackground(ViewUtils.createRoundBackground(getContext(), SdkThemeColors.getViewBgColor(), 4));
      loginButton.setPadding(0, 0, 0, 0);
      loginButton.setTextSize(16);
      loginButton.setText(Constants2.DialogStrings.loginButtonText);
      loginButton.setTextColor(Color.WHITE);
      loginButton.setGravity(Gravity.CENTER);
      loginButton.setOnClickListener(this);
      LinearLayout.LayoutParams btlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewUtils.getDip(context, 40));
      btlp.setMargins(ViewUtils.getDip(context, 30), ViewUtils.getDip(context, 16), ViewUtils.getDip(context, 30), 0);
      loginButton.setLayoutParams(btlp);
      contentLayout.addView(loginButton);
	      
      linkText = new TextView(context);
      linkText.setTextColor(0xff999999);
      linkText.setTextSize(13);
      linkText.setGravity(Gravity.CENTER);
      // Wrapping the label in a u tag and parsing it with Html.fromHtml renders it underlined like
      // a link.
      linkText.setText(Html.fromHtml("<u>"+Constants2.DialogStrings.linkLabel+"</u>"));
      linkText.setOnClickListener(this);
      LinearLayout.LayoutParams ltlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      ltlp.setMargins(0, ViewUtils.getDip(context, 14), 0, ViewUtils.getDip(context, 18));
      linkText.setLayoutParams(ltlp);
      contentLayout.addView(linkText);
	}

	@Override
	public void onClick(View v) {
		// Only the two views registered with this listener reach here; the button just dismisses
		// the dialog.
		if (v == loginButton) {
			dismiss();
		} else if (v == linkText) {
			ChannelUtils.openUrlOrCopy(context, Constants2.UrlKeys.serviceUrl);
		}
	}

}
