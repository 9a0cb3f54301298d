/*
 * Receives the result of a JPush alias or tag request and passes it to an optional
 * DCPushOperateCallback. On success it also builds a binding record and hands it to b. The
 * constructor stores everything gotResult needs, so each instance is tied to one accountId and
 * appKey.
 */
package com.dataeye.push.a;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.dataeye.push.DCPushOperateCallback;

import java.util.Set;

class JPushAliasCallback implements TagAliasCallback {
	private final DCPushOperateCallback callback;
	private final Context context;
	private final String pushTag, accountId, appKey;
	
	JPushAliasCallback(DCPushOperateCallback callback, String accountId, Context context, String pushTag, String appKey) {
		this.callback = callback;
		this.accountId = accountId;
		this.context = context;
		this.pushTag = pushTag;
		this.appKey = appKey;
	}

	@Override
	public void gotResult(int errorCode, String alias, Set<String> tags) {
		// Only error code 0 counts as success. Any other code goes to onFail with a null message,
		// so the listener gets the code but no text.
		if (errorCode == 0) {
			if (callback != null) {
				callback.onSuccess(accountId);
			}
			String registrationID = JPushInterface.getRegistrationID(context);
			// The record reads pushTag@@appKey@@registrationID@@millis, for example
			// "t@@k@@r@@1000". StringBuffer writes a null part as the text null.
			StringBuffer sb = new StringBuffer();
			sb.append(pushTag).append("@@");
			sb.append(appKey).append("@@");
			sb.append(registrationID).append("@@");
			sb.append(System.currentTimeMillis());
			b.a(context, appKey);
			b.b("DC_JPush_Registed", sb.toString());
			a.b("Dataeye SDK binding JPUSH Plugin success. accountId=" + accountId + ", registrationID=" + registrationID);
		} else {
			if (callback != null) {
				callback.onFail(errorCode, null);
			}
		}
	}
}
