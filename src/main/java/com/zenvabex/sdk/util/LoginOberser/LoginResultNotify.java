package com.zenvabex.sdk.util.LoginOberser;

import android.content.Context;
import android.util.Log;

import com.zenvabex.sdk.util.Account;
import com.zenvabex.sdk.util.AccountDAO;
import com.zenvabex.sdk.util.ITaskComplete;
import com.zenvabex.sdk.util.PostUrlContentTask;
import com.zenvabex.sdk.util.QuickRegisterType;
import com.zenvabex.sdk.util.RegisterType;
import com.zenvabex.sdk.util.ToastUtil;
import com.zenvabex.sdk.util.view.PWDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tells the registered observers every login's LoginResult. Every login (quick, Facebook, member,
 * stored account, registration, binding) posts its request through here.
 */
public class LoginResultNotify extends Observable {
	private static final String TAG = LoginResultNotify.class.getSimpleName();
	private static LoginResultNotify sInstance;

	public static synchronized LoginResultNotify getInstance() {
		if (sInstance == null) {
			sInstance = new LoginResultNotify();
		}
		return sInstance;
	}

	/**
	 * Posts the request (one form field "req") to the account server. On success the account of
	 * the reply is saved; either way the FanSDK dialog closes and the result is notified, and a
	 * failure's message is shown.
	 */
	void login(final Context context, String url, JSONObject req) {
		PostUrlContentTask post = new PostUrlContentTask(context, new ITaskComplete() {
			@Override
			public void taskCompletionResult(String result) {
				// Runs on the UI thread, after the request finished or failed.
				LoginResult loginResult = toLoginResult(result);
				if (loginResult.isLoginSuccess()) {
					// Saved before notifying, so observers and getStartDialog already see it as
					// the newest account.
					new AccountDAO(context).saveAccount(loginResult.getLoginAccount());
				} else {
					ToastUtil.showToastCenterShort(context, loginResult.getErrorMsg());
				}
				// Closed before notifying, so observers start with no FanSDK dialog showing.
				PWDialog.dismissShowing();
				// Without setChanged, notifyObservers does nothing.
				setChanged();
				notifyObservers(loginResult);
			}
		});
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// The whole request travels as JSON text in the single form field "req".
		params.add(new BasicNameValuePair("req", req.toString()));
		post.setParams(params);
		post.execute(url);
	}

	private static LoginResult toLoginResult(String result) {
		// null means the request itself failed, so a generic message is shown.
		if (result == null) {
			return new LoginResult("發生錯誤");
		}
		try {
			JSONObject res = new JSONObject(result);
			// A negative ERROR is a failure; zero or positive goes on to read the account. A
			// missing ERROR key lands in the catch.
			if (res.getInt("ERROR") < 0) {
				return new LoginResult(res.getString("ERROR_MSG"));
			}
			Account account = new Account();
			account.setPUID(res.getString("PUID"));
			// A src outside QuickRegisterType throws IllegalArgumentException, which is not a
			// JSONException and leaves this method.
			account.setSrc(QuickRegisterType.valueOf(res.getString("src")));
			account.setSrcUID(res.getString("srcuid"));
			// optString yields "" for a missing type, which leaves the account unbound.
			if (res.optString("type").length() > 0) {
				account.setRegisterType(RegisterType.valueOf(res.getString("type")));
			}
			// "" when "acc" is missing, which isBinding treats as unbound.
			account.setRegisterAcc(res.optString("acc"));
			return new LoginResult(account);
		} catch (JSONException e) {
			// Logs the raw reply that failed to parse.
			Log.e(TAG, result, e);
			return new LoginResult("發生錯誤");
		}
	}
}
