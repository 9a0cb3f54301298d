package com.zenvabex.sdk.util.LoginOberser;

import com.zenvabex.sdk.util.Config;
import com.zenvabex.sdk.util.FanSDK;

import org.json.JSONObject;

/**
 * Member login by phone or e-mail and password (the request of PWSegmentLogin.getRequestJSON).
 */
public class MemberLoginUtil {
	private static MemberLoginUtil sInstance;

	/**
	 * Made on first use; synchronized so that concurrent first calls share one instance.
	 */
	public static synchronized MemberLoginUtil getInstance() {
		if (sInstance == null) {
			sInstance = new MemberLoginUtil();
		}
		return sInstance;
	}

	public void doLogin(JSONObject req) {
		// The request goes to the member login URL through LoginResultNotify, and nothing is
		// returned to the caller.
		LoginResultNotify.getInstance().login(FanSDK.getContext(), Config.StringVals.getMemberLoginUrl(), req);
	}
}
