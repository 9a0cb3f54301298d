package com.dataeye.push;

import android.content.Context;

import com.dataeye.push.a.a;
import com.dataeye.push.a.d;

/**
 * Binds the app to a push platform in the DataEye system; pushPlatform 0 selects JPush, 1 selects
 * XGPush, and any other value does nothing.
 */
public class DCPushPlugin {
	// Push Plugin Version
	public static final String PLUGIN_VERSION = "100110000";

	// 选定推送平台在云眼系统上进行绑定
	// @param context 	The Application Context   
	// @param accountId 应用在云眼产品中的唯一标识
	// @param pushPlatform 	选择的推送平台 0: JPush | 1: XGPush
	public static void registerPushByDataEye(Context context, String accountId, int pushPlatform) {
		registerPushByDataEye(context, accountId, pushPlatform, null);
	}
	
	// 选定推送平台在云眼系统上进行绑定
	// @param context 	The Application Context   
	// @param accountId 应用在云眼产品中的唯一标识
	// @param pushPlatform 	选择的推送平台 0: JPush | 1: XGPush
	public static void registerPushByDataEye(Context context, String accountId, int pushPlatform, DCPushOperateCallback callback) {
		a.b("Push Plugin Version : " + PLUGIN_VERSION);
		d.e(context);
		String appKey = d.a(context);
		switch (pushPlatform) {
		case 0:// JPush
			// Checks the vendor class by name first, so a missing push library is logged and
			// skipped rather than used directly.
			if (d.a("cn.jpush.android.api.JPushInterface") == 1) {
				d.b(context, accountId, appKey, callback);
			} else {
				a.b("JPush config error ,please check it.");
			}
			break;
		case 1:// XGPush
			if (d.a("com.tencent.android.tpush.XGPushManager") == 1) {
				d.a(context, accountId, appKey, callback);
			} else {
				a.b("XGPush config error ,please check it.");
			}
			break;
		// An unknown platform code is ignored silently, with no log line and no callback.
		default:
			break;
		}
	}
	
	// 设置调试模式
	// @param showlog 	是否显示SDK的DebugLog
	public static void setDebugMode(boolean showlog) {
		// Logs the version after the flag is set, so that line follows the new debug setting.
		a.a = showlog;
		a.b("Push Plugin Version : " + PLUGIN_VERSION);
	}
}
