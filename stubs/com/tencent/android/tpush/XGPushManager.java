/*
 * Stand-in for XG push's XGPushManager (the XG push service can't be had here). registerPush
 * registers the account at once and hands its callback a token derived from the app's package and
 * the account; an empty account fails.
 */
package com.tencent.android.tpush;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class XGPushManager {
	public static void registerPush(Context context, String account, XGIOperateCallback callback) {
		if (account == null || account.length() == 0) {
			callback.onFail(null, 1, "account is empty");
			return;
		}
		String key = context.getPackageName() + "/" + account;
		callback.onSuccess(UUID.nameUUIDFromBytes(key.getBytes(StandardCharsets.UTF_8)).toString().replace("-", ""), 0);
	}
}
