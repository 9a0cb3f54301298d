/*
 * Stand-in for JPush's JPushInterface (the JPush push service can't be had here). setAlias binds
 * the alias at once and hands the result to its callback: 0, or 1 for an empty alias. The
 * registration id is derived from the app's package.
 */
package cn.jpush.android.api;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class JPushInterface {
	public static void setAlias(Context context, String alias, TagAliasCallback callback) {
		int errorCode = alias == null || alias.length() == 0 ? 1 : 0;
		callback.gotResult(errorCode, alias, null);
	}

	public static String getRegistrationID(Context context) {
		return UUID.nameUUIDFromBytes(context.getPackageName().getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
	}
}
