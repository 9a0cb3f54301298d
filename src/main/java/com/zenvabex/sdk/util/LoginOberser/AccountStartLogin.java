package com.zenvabex.sdk.util.LoginOberser;

import android.content.Context;

import com.zenvabex.sdk.util.Account;

/**
 * Logs in again with an account stored on this device, by its source and the id there.
 */
public class AccountStartLogin {
	private static AccountStartLogin sInstance;

	public static synchronized AccountStartLogin getInstance() {
		if (sInstance == null) {
			sInstance = new AccountStartLogin();
		}
		return sInstance;
	}

	public void doLogin(Context context, Account account) {
		// Only the source name and srcUID are sent, as in a quick or Facebook login; context is
		// not used.
		QuickRegisterUtil.getInstance().doLogin(account.getSrc().toString(), account.getSrcUID());
	}
}
