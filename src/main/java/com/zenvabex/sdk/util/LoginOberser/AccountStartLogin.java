package com.zenvabex.sdk.util.LoginOberser;

import android.content.Context;
import android.util.Log;

import com.zenvabex.sdk.util.Account;
import com.zenvabex.sdk.util.Config;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Logs in again with an account stored on this device, by its source and the id there.
 */
public class AccountStartLogin {
	private static final String TAG = AccountStartLogin.class.getSimpleName();
	private static AccountStartLogin sInstance;

	public static synchronized AccountStartLogin getInstance() {
		if (sInstance == null) {
			sInstance = new AccountStartLogin();
		}
		return sInstance;
	}

	public void doLogin(Context context, Account account) {
		try {
			JSONObject req = new JSONObject();
			req.put("src", account.getSrc().toString());
			req.put("srcuid", account.getSrcUID());
			req.put("game", Config.StringVals.getPwGame());
			LoginResultNotify.getInstance().login(context, Config.StringVals.getQuickLoginUrl(), req);
		} catch (JSONException e) {
			Log.e(TAG, "doLogin", e);
		}
	}
}
