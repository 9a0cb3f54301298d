package com.zenvabex.sdk.util.LoginOberser;

import android.util.Log;

import com.zenvabex.sdk.util.Config;
import com.zenvabex.sdk.util.FanSDK;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Quick (device id) and Facebook login: the server gives the PUID of that source and id, a new one
 * the first time.
 */
public class QuickRegisterUtil {
	private static final String TAG = QuickRegisterUtil.class.getSimpleName();
	private static QuickRegisterUtil sInstance;

	public static synchronized QuickRegisterUtil getInstance() {
		if (sInstance == null) {
			sInstance = new QuickRegisterUtil();
		}
		return sInstance;
	}

	public void doLogin(String src, String srcuid) {
		try {
			JSONObject req = new JSONObject();
			// srcuid must stay the same for a source across logins, because the server maps the
			// source and id to one PUID.
			req.put("src", src);
			req.put("srcuid", srcuid);
			req.put("game", Config.StringVals.getPwGame());
			LoginResultNotify.getInstance().login(FanSDK.getContext(), Config.StringVals.getQuickLoginUrl(), req);
		} catch (JSONException e) {
			Log.e(TAG, "doLogin", e);
		}
	}
}
