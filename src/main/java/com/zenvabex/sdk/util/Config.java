package com.zenvabex.sdk.util;

import android.content.Context;

/**
 * PWD_PATTERN example: "abc123" matches; "abc12" is too short and "abc_12" has a non-letter.
 */
public class Config {
	/** 6 to 10 letters or digits. */
	public static final String PWD_PATTERN = "^[A-Za-z0-9]{6,10}$";

	/**
	 * Values from the string resources (read by FanSDK.init): the account server's URLs are built
	 * from "domain", the game's code is "pw_game".
	 */
	public static class StringVals {
		/**
		 * Null until init. A URL getter called earlier returns e.g. "null/account/quick".
		 */
		private static String sDomain;
		private static String sPwGame;

		static void init(Context context) {
			sDomain = ResourceUtil.getString(context, "domain");
			sPwGame = ResourceUtil.getString(context, "pw_game");
		}

		public static String getPwGame() {
			return sPwGame;
		}

		/** Quick and Facebook login, and logging in again with a stored account. */
		public static String getQuickLoginUrl() {
			// A domain of "d" gives "d/account/quick".
			return sDomain + "/account/quick";
		}

		public static String getMemberLoginUrl() {
			return sDomain + "/account/login";
		}

		public static String getRegisterUrl() {
			return sDomain + "/account/register";
		}

		public static String getBindingUrl() {
			return sDomain + "/account/binding";
		}

		public static String getReqPwd() {
			return sDomain + "/account/reqpwd";
		}

		/** Terms of use. */
		public static String getPolicy1Url() {
			return sDomain + "/account/terms";
		}

		/** Privacy policy. */
		public static String getPolicy2Url() {
			return sDomain + "/account/privacy";
		}
	}
}
