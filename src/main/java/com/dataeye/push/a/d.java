package com.dataeye.push.a;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import cn.jpush.android.api.JPushInterface;

import com.dataeye.push.DCPushOperateCallback;
import com.tencent.android.tpush.XGPushManager;

/**
 * Application context, DataEye app key and the binding to JPush or XGPush. The accountId is the
 * tag the device is bound under: the JPush alias and the XGPush account.
 */
public class d {
	/**
	 * Holds the application context, not an activity. It is null until e() runs, and both push
	 * callbacks receive it.
	 */
	private static Context a;

	public static void e(Context context) {
		a = context.getApplicationContext();
	}

	// The DataEye app key, meta-data DC_APPID of the manifest
	public static String a(Context context) {
		// Stays null when the manifest has no meta-data or no DC_APPID entry. The resulting
		// NullPointerException is caught below.
		String appKey = null;
		try {
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			Object app_key = appInfo.metaData.get("DC_APPID");
			appKey = app_key.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return appKey;
	}

	// 1 when the class can be loaded, else 0
	public static int a(String className) {
		// Class.forName also initialises the class. Only ClassNotFoundException is caught, so an
		// initialiser error still propagates.
		try {
			Class.forName(className);
			return 1;
		} catch (ClassNotFoundException e) {
			return 0;
		}
	}

	// JPush: the accountId as alias
	public static void b(Context context, String accountId, String appKey, DCPushOperateCallback callback) {
		// The caller's context goes to JPush; the stored application context goes into the
		// callback.
		JPushInterface.setAlias(context, accountId, new JPushAliasCallback(callback, accountId, a, accountId, appKey));
	}

	// XGPush: registration under the accountId
	public static void a(Context context, String accountId, String appKey, DCPushOperateCallback callback) {
		XGPushManager.registerPush(context, accountId, new XGOperateCallback(callback, accountId, appKey, accountId, a));
	}
}
