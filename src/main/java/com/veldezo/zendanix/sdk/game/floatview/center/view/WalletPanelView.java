/*
 * Shows a wallet dialog over the game. Construction first sends a CmdVoucherInit request, and only
 * a response with code "0" leads to init, which builds the dimmed backdrop, the centered panel,
 * its title bar and the balance rows. Any other code, or a failed request, shows the message as a
 * toast and calls the finish listener instead, leaving the caller to close the view. The rows read
 * the cached UserInfo, whose voucher count the response has just refreshed, and the flags from
 * FloatBoxManager's parameters decide which rows appear. Every way of closing the panel (backdrop
 * tap, back icon and close icon) goes through the same OnFinishListener.
 */
package com.veldezo.zendanix.sdk.game.floatview.center.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.base.bean.UserInfo;
import com.veldezo.zendanix.sdk.base.net.ResponseCallback;
import com.veldezo.zendanix.sdk.base.cmd.CommonParams;
import com.veldezo.zendanix.sdk.base.constant.Constants2;
import com.veldezo.zendanix.sdk.base.constant.Constants2.DialogStrings;
import com.veldezo.zendanix.sdk.base.constant.Constants2.UrlKeys;
import com.veldezo.zendanix.sdk.base.listener.OnFinishListener;
import com.veldezo.zendanix.sdk.base.share.SdkThemeColors;
import com.veldezo.zendanix.sdk.base.share.TjUtils;
import com.veldezo.zendanix.sdk.base.share.UserInfoManager;
import com.veldezo.zendanix.sdk.base.util.CommonUtils;
import com.veldezo.zendanix.sdk.base.util.ToastUtils;
import com.veldezo.zendanix.sdk.base.util.ViewUtils;
import com.veldezo.zendanix.sdk.game.floatview.FloatBoxManager;
import com.veldezo.zendanix.sdk.game.floatview.center.OtherActivity;
import com.veldezo.zendanix.sdk.game.floatview.center.view.a.InfoItemView;
import com.veldezo.zendanix.sdk.game.floatview.cmd.CmdVoucherInit;
import com.veldezo.zendanix.sdk.game.floatview.panel.FloatPanel;

public class WalletPanelView extends FloatPanel {
	
	private Context context;
	/**
	 * Called for every way of leaving the panel, including request errors; it is invoked without a
	 * null check, so a listener must be supplied.
	 */
	private OnFinishListener finishListener;
	/**
	 * Centered content panel that buildContent and bindViews add to; it is created in init, so
	 * neither method can run before init.
	 */
	private RelativeLayout panel;

	public WalletPanelView(Context context, OnFinishListener listener) {
		super(context);
		this.context = context;
		this.finishListener = listener;
		initData();
	}
	
	/**
	 * Starts from the shared request fields copied out of CommonParams, then adds the current
	 * user's core user and session id from the cached UserInfo.
	 */
	private void initData() {
		CmdVoucherInit.Params params = new CmdVoucherInit.Params();
		CommonUtils.copyFields(CommonParams.create(getContext()), params);
		params.coreUser = UserInfoManager.getUserInfo(getContext()).getCoreUser();
		params.sessionId = UserInfoManager.getUserInfo(getContext()).getSessionId();
		params.inputId = "1";
		
		CmdVoucherInit cmd = new CmdVoucherInit();
		cmd.setShowLoading(true);
		cmd.setLoadingMessage("加载中...");
		cmd.execute(context, params, new ResponseCallback() {
			public void handleResult(CmdVoucherInit.Results results, String orderId) {
				// On code "0" the returned count is saved to the cached UserInfo before init, so
				// the vouchers row built in bindViews shows the new value; if data is null, the
				// panel is still built with the older cached count.
				if ("0".equals(results.code)) {
					if (results.data != null) {
						UserInfo userInfo = UserInfoManager.getUserInfo(getContext());
						userInfo.setVouchers(results.data.count);
						UserInfoManager.setUserInfo(getContext(), userInfo);
					}
					init(context);
				} else {
					ToastUtils.show(context, results.message);
					
					finishListener.onFinish();
				}
			}
			
			@Override
			public void onFailure(int stateCode, String message, String orderId) {
				ToastUtils.show(context, message);
				finishListener.onFinish();
			}

			// The result is cast to CmdVoucherInit.Results, so the command must deliver that type
			// to this callback.
			@Override
			public void onSuccess(Object result, String orderId) {
				handleResult((CmdVoucherInit.Results) result, orderId);
			}
		});
	}

	@Override
	protected void init(final Context context) {
		LinearLayout back = new LinearLayout(context);
		RelativeLayout.LayoutParams backLLP = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Black at alpha 0x22 out of 0xFF (about 13%) dims the game behind the panel; tapping this
		// backdrop closes the panel.
		back.setBackgroundColor(Color.argb(0x22, 0x00, 0x00, 0x00));
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finishListener.onFinish();
			}
		});
		
		addView(back, backLLP);
		
		/*
		 * 内容控件的layoutParams
		 */
		panel = new RelativeLayout(context);
		RelativeLayout.LayoutParams lp = null;
		// Landscape uses a wide 490x270dp panel and portrait a tall 320x470dp one; both are
		// centered in this view.
		if (FloatBoxManager.getParam(context).isLandscapeMode) {
			lp = new RelativeLayout.LayoutParams(ViewUtils.getDip(context, 490), ViewUtils.getDip(context, 270));
		} else {
			lp = new RelativeLayout.LayoutParams(ViewUtils.getDip(context, 320), ViewUtils.getDip(context, 470));
		}
		
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		panel.setGravity(Gravity.CENTER_HORIZONTAL);
		// An empty click listener makes the panel consume taps, so taps inside it do not fall
		// through to the backdrop and close it.
		panel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		addView(panel, lp);
		
		// The title takes the top 38dp of the panel, and the container in bindViews starts after a
		// 38dp top margin, so the two stack without overlapping; setupLayout does nothing here.
		buildContent(context);
		
		setupLayout(context);
		bindViews(context);
	}

	@Override
	protected void buildContent(Context context) {
		LinearLayout title = new LinearLayout(context);
		title.setOrientation(LinearLayout.HORIZONTAL);
		title.setGravity(Gravity.CENTER_VERTICAL);
		title.setBackground(ViewUtils.createRoundedDrawable(context, SdkThemeColors.getViewBgColor(), 10, 10, 0, 0));
		RelativeLayout.LayoutParams llp = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, ViewUtils.getDip(context, 38));
		panel.addView(title, llp);
		
		// 返回图标
		ImageView goBackImage = new ImageView(context);
		goBackImage.setImageDrawable(ViewUtils.loadDrawable("go_back2.png"));
		LinearLayout.LayoutParams llp1 = new LinearLayout.LayoutParams(ViewUtils.getDip(context, 30),
				ViewUtils.getDip(context, 30));
		llp1.setMargins(ViewUtils.getDip(context, 6), 0, 0, 0);
		goBackImage.setPadding(ViewUtils.getDip(context, 8), ViewUtils.getDip(context, 8),
				ViewUtils.getDip(context, 8), ViewUtils.getDip(context, 8));
		goBackImage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finishListener.onFinish();
			}
		});
		title.addView(goBackImage, llp1);

		TextView titleLabel = new TextView(context);
		// Zero width with weight 1 gives the title text all the space between the two 30dp icons,
		// which keeps it centered between them.
		LinearLayout.LayoutParams llp2 = new LinearLayout.LayoutParams(0,
				LayoutParams.MATCH_PARENT, 1.0f);
		titleLabel.setGravity(Gravity.CENTER);
		titleLabel.setText(DialogStrings.WALLET_TITLE);
		titleLabel.setTextSize(18);
		titleLabel.setTextColor(Color.WHITE);
		title.addView(titleLabel, llp2);

		/*
		 * 叉叉
		 */
		ImageView closeIcon = new ImageView(context);
		closeIcon.setImageDrawable(ViewUtils.loadDrawable("close_4.png"));
		LinearLayout.LayoutParams llp3 = new LinearLayout.LayoutParams(ViewUtils.getDip(context, 30),
				ViewUtils.getDip(context, 30));
		llp3.setMargins(0, 0, ViewUtils.getDip(context, 6), 0);
		closeIcon.setPadding(ViewUtils.getDip(context, 8), ViewUtils.getDip(context, 8),
				ViewUtils.getDip(context, 8), ViewUtils.getDip(context, 8));
		closeIcon.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finishListener.onFinish();
			}
		});
		title.addView(closeIcon, llp3);
	}

	@Override
	protected void bindViews(final Context context) {
		LinearLayout container = new LinearLayout(context);
		container.setOrientation(LinearLayout.VERTICAL);
		container.setBackground(ViewUtils.createRoundedDrawable(context, Color.WHITE, 0, 0, 10, 10));
		RelativeLayout.LayoutParams llp0 = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		llp0.setMargins(0, ViewUtils.getDip(context, 38), 0, 0);
		panel.addView(container, llp0);
		
		// 子项的layout
		LinearLayout.LayoutParams llp1 = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, ViewUtils.getDip(context, 46));
		// 分割线
		LinearLayout.LayoutParams llpDiv = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, ViewUtils.getDip(context, 1));

		// Each optional row is added only when its FloatBoxManager flag equals "1", and each is
		// followed by a 1dp divider; with all three shown, the container holds 3 x 46dp rows plus
		// 3dp of dividers.
		if ("1".equals(FloatBoxManager.getParam(context).wangyoubi)) {
			// A null or empty balance string is shown as "0".
			String dollarCount = TextUtils.isEmpty(UserInfoManager.getUserInfo(getContext()).getWybDollars()) ? 
					"0" : UserInfoManager.getUserInfo(getContext()).getWybDollars();
			InfoItemView infoItemView = new InfoItemView(context,
					"icon_jiuwanbi.png", DialogStrings.WANGYOUBI_LABEL, dollarCount, "", false);
			container.addView(infoItemView, llp1);
			
			View divView = new View(context);
			divView.setBackgroundColor(Color.parseColor("#f5f5f5"));
			container.addView(divView, llpDiv);
		}
		
		if ("1".equals(FloatBoxManager.getParam(context).vouchers)) {
			String vouchersCount = TextUtils.isEmpty(UserInfoManager.getUserInfo(getContext()).getVouchers()) ? 
					"0" : UserInfoManager.getUserInfo(getContext()).getVouchers();
			InfoItemView vouchersItem = new InfoItemView(context,
					"icon_voucher.png", DialogStrings.VOUCHERS_LABEL, vouchersCount, DialogStrings.VOUCHERS_HINT, true);
			// Tapping the vouchers row records a click event and opens OtherActivity with type
			// "inside_webview", the vouchers URL and its own title.
			vouchersItem.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					TjUtils.clickEvent(context, "user_page", 53);
					Intent intent = new Intent(context, OtherActivity.class);
					intent.putExtra("type", "inside_webview");
					intent.putExtra(Constants2.IntentExtras.URL, UrlKeys.VOUCHERS_URL);
					intent.putExtra(Constants2.IntentExtras.WEBVIEW_FLAG, false);
					intent.putExtra(Constants2.IntentExtras.TITLE, "代金劵");
					context.startActivity(intent);
				}
			});
			container.addView(vouchersItem, llp1);
			
			View divView = new View(context);
			divView.setBackgroundColor(Color.parseColor("#f5f5f5"));
			container.addView(divView, llpDiv);
		}
		
		if ("1".equals(FloatBoxManager.getParam(context).points)) {
			InfoItemView infoItemView = new InfoItemView(context,
					"icon_point.png", DialogStrings.POINTS_LABEL, String.valueOf(UserInfoManager.getUserInfo(getContext()).getScore()), "", false);
			container.addView(infoItemView, llp1);
			
			View divView = new View(context);
			divView.setBackgroundColor(Color.parseColor("#f5f5f5"));
			container.addView(divView, llpDiv);
		}
	}

	/**
	 * Left empty; init still calls it between buildContent and bindViews.
	 */
	@Override
	protected void setupLayout(Context context) {
		
	}

}
