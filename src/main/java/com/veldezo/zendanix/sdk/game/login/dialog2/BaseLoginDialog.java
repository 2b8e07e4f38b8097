/*
 * Base class for login dialogs that keeps login state and checks input, while subclasses own the
 * actual input widgets behind four abstract getters and setters. On construction it fills the
 * account and password fields from the first saved account. bindAccountList connects a ListView to
 * the stored account list, both for picking an account and for deleting one. attemptLogin
 * throttles clicks, checks that neither field is empty and then passes the credentials to the
 * LoginListener set through setListener.
 */
package com.veldezo.zendanix.sdk.game.login.dialog2;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.veldezo.zendanix.sdk.base.constant.Constants.DialogStrings;
import com.veldezo.zendanix.sdk.base.constant.Constants.PrefKeys;
import com.veldezo.zendanix.sdk.base.constant.Constants.StorageKeys;
import com.veldezo.zendanix.sdk.base.share.LocalStorageMain;
import com.veldezo.zendanix.sdk.base.share.TjUtils;
import com.veldezo.zendanix.sdk.base.util.AccountStore;
import com.veldezo.zendanix.sdk.base.util.ToastUtils;
import com.veldezo.zendanix.sdk.base.view.DialogCommonLayout;
import com.veldezo.zendanix.sdk.game.login.adapter.MenuItemAdapter;
import com.veldezo.zendanix.sdk.game.login.util.LoginCredentialStore;

import java.util.List;
import java.util.Map;

public abstract class BaseLoginDialog extends DialogCommonLayout implements View.OnClickListener {
	/**
	 * Null until setListener is called; every call site checks it for null, so clicks made without
	 * a listener only show toasts or send analytics.
	 */
	protected LoginListener listener;
	
	// 最近一次点击的时间，避免用户太过频繁地点操作，比如多次登录。
	private long lastClickTime = 0;
	/** 已保存的账号 */
	private Map<String, String> savedAccounts = null;

	public BaseLoginDialog(Context context) {
		super(context);
		// Runs inside the base constructor, before any subclass constructor body, so the abstract
		// setters it calls must already work at this point.
		loadSavedAccount();
	}

	/** 初始化状态 */
	private void loadSavedAccount() {
		// 获取已保存的账号
		savedAccounts = AccountStore.getInstance().getFirstAccount(context);
		// With no saved account, both fields keep whatever values the subclass gave them.
		if (savedAccounts != null) {				
			setLoginAccount(savedAccounts.get(PrefKeys.NAME));
			setPassword(savedAccounts.get(PrefKeys.PASSWORD)); 
		}
	}

	/**
	 * Reads the accounts from LoginCredentialStore and builds a new adapter on every call. Each
	 * entry is a map keyed by name and password, and the listeners below change that same list
	 * instance.
	 */
	protected void bindAccountList(final ListView listView) {
		final List<Map<String, String>> accountList = LoginCredentialStore.getAccountList(context);
		final MenuItemAdapter adapter = new MenuItemAdapter(context, accountList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				setLoginAccount(accountList.get(position).get("name"));
				setPassword(accountList.get(position).get("password"));

				listView.setVisibility(View.GONE);
			}
		});

		adapter.setItemDeleteListener(new MenuItemAdapter.OnItemDeleteListener() {
			@Override
			public void onItemDelete(int position) {
				// The entry is read before accountList.remove shifts positions. The last-account
				// and password values are cleared on every delete, whichever row was removed.
				LoginCredentialStore.removeAccount(context, accountList.get(position).get(PrefKeys.NAME)); // 每一个账号是一个map。
				LoginCredentialStore.clearStoredValue(context, StorageKeys.lastAccountKey);
				LoginCredentialStore.clearStoredValue(context, PrefKeys.PASSWORD);

				accountList.remove(position);
				adapter.notifyDataSetChanged();
				if (accountList.size() == 0) {
					listView.setVisibility(View.GONE);
				}
			}
		});
	}

	public void setListener(LoginListener listener) {
		this.listener = listener;
	}

	protected void attemptLogin() {
		// 3秒内禁止再次点击。
		long currClickTime = System.currentTimeMillis();
		// lastClickTime starts at 0, so the first click always passes. Example: a click at 10,000
		// ms is accepted and a click at 12,500 ms is refused (difference 2,500). Refused clicks
		// leave lastClickTime unchanged, so a click at 13,000 ms passes.
		if (currClickTime - lastClickTime < 3000) {
			ToastUtils.showToast(context, DialogStrings.tooFrequentMessage);
			return;
		}
		// Set before the empty-field checks, so a click rejected for an empty field also starts
		// the 3-second window.
		lastClickTime = currClickTime;

		String username = getLoginAccount();
		String password = getPassword();
		// Written before validation, so the login source is recorded even when the attempt stops
		// on an empty field.
		LocalStorageMain.getInstance(context).putString(StorageKeys.loginSourceKey, "login_page");
		if (TextUtils.isEmpty(username)) {
			TjUtils.clickEventAndResult(context, "login_page", 5, String.valueOf(currClickTime), TjUtils.getTjCount(context), false, DialogStrings.accountEmptyMessage);
			ToastUtils.showToast(getContext(), DialogStrings.accountEmptyMessage);
			return;
		}

		if (TextUtils.isEmpty(password)) {
			TjUtils.clickEventAndResult(context, "login_page", 5, String.valueOf(currClickTime), TjUtils.getTjCount(context), false, DialogStrings.passwordEmptyMessage);
			ToastUtils.showToast(getContext(), DialogStrings.passwordEmptyMessage);
			return;
		}

		if (listener != null) {
			// Role is always 0 here. The request id is built from the same click time that was
			// sent with the failure events.
			listener.login(username, password, 0, TjUtils.combinationString(context, currClickTime));
		}

	}

	public abstract void setLoginAccount(String account);
	
	public abstract void setPassword(String password);

	public abstract String getLoginAccount();

	public abstract String getPassword();
	
	public static interface LoginListener {
		public void login(String username, String password, int role, String requestId);

		public void onRegisterClick();

		public void onSmsLoginClick();
		
		public void onQuickLoginClick();

		public void onFindPasswordClick(String account);
	}
}
