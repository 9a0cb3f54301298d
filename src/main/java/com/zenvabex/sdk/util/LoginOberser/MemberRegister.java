package com.zenvabex.sdk.util.LoginOberser;

import android.util.Log;

import com.zenvabex.sdk.util.Config;
import com.zenvabex.sdk.util.FanSDK;
import com.zenvabex.sdk.util.QuickRegisterType;
import com.zenvabex.sdk.util.RegisterType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers a new member account by phone or e-mail and logs in with it.
 */
public class MemberRegister {
	private static final String TAG = MemberRegister.class.getSimpleName();
	private static MemberRegister sInstance;

	public static synchronized MemberRegister getInstance() {
		if (sInstance == null) {
			sInstance = new MemberRegister();
		}
		return sInstance;
	}

	/**
	 * acc is the phone or e-mail by type, also given as phone or email (the other one null);
	 * rcvEmail and rcvPhone are 1 when the member takes news by mail or phone, else 0.
	 */
	public void doRegister(QuickRegisterType src, String acc, RegisterType type, String phone, String email, String pwd, String region, int rcvEmail, int rcvPhone) {
		try {
			JSONObject req = new JSONObject();
			// src and type are sent as enum names, so renaming a constant changes what the server
			// gets.
			req.put("src", src.toString());
			req.put("type", type.toString());
			// JSONObject.put with a null value removes the key, so the request leaves out
			// whichever of phone or email is null.
			req.put("phone", phone);
			req.put("email", email);
			req.put("pwd", pwd);
			req.put("region", region);
			req.put("rcvEmail", rcvEmail);
			req.put("rcvPhone", rcvPhone);
			req.put("game", Config.StringVals.getPwGame());
			LoginResultNotify.getInstance().login(FanSDK.getContext(), Config.StringVals.getRegisterUrl(), req);
		} catch (JSONException e) {
			Log.e(TAG, "doRegister", e);
		}
	}
}
