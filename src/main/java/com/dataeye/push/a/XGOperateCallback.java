/*
 * Receives the result of an XGPush registration, passes it to an optional DCPushOperateCallback
 * and logs it. On success it also builds a binding record and hands it to b, labelled
 * DC_XinGe_Registed. onFail forwards errCode and msg unchanged and logs them even when no callback
 * was given.
 */
package com.dataeye.push.a;

import android.content.Context;

import com.dataeye.push.DCPushOperateCallback;
import com.tencent.android.tpush.XGIOperateCallback;

class XGOperateCallback implements XGIOperateCallback {
	private final DCPushOperateCallback callback;
	private final String appKey, pushTag, accountId;
	private final Context context;

	XGOperateCallback(DCPushOperateCallback callback, String accountId, String appKey, String pushTag, Context context) {
		this.callback = callback;
		this.accountId = accountId;
		this.appKey = appKey;
		this.pushTag = pushTag;
		this.context = context;
	}

	@Override
	public void onFail(Object data, int errCode, String msg) {
		if (callback != null) {
			callback.onFail(errCode, msg);
		}
		a.b("Dataeye SDK binding XGPUSH Plugin fail. errCode=" + errCode + ", msg=" + msg);
	}

	@Override
	public void onSuccess(Object data, int flag) {
		if (callback != null) {
			callback.onSuccess(accountId);
		}
		// The fields are appKey@@pushTag@@token@@millis, so appKey comes first, the reverse of the
		// JPush record. The token in data is added through append(Object), so a null token becomes
		// "null", for example "k@@t@@null@@1000".
		StringBuffer sb = new StringBuffer();
		sb.append(appKey).append("@@");
		sb.append(pushTag).append("@@");
		sb.append(data).append("@@");
		sb.append(System.currentTimeMillis());
		b.a(context, pushTag);
		b.b("DC_XinGe_Registed", sb.toString());
		a.b("Dataeye SDK binding XGPUSH Plugin success. accountId=" + accountId + ", token=" + data);
	}
}
