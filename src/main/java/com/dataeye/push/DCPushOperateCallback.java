package com.dataeye.push;

/**
 * Result of DCPushPlugin.registerPushByDataEye: the bound accountId on success, the push
 * platform's error code and message on failure.
 */
public interface DCPushOperateCallback {
	void onSuccess(String accountId);

	void onFail(int errorCode, String message);
}
