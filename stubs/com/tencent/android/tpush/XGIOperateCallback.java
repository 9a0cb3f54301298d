/*
 * Stand-in for XG push's XGIOperateCallback (the XG push service can't be had here): the result of
 * a registration, with the device token as data on success.
 */
package com.tencent.android.tpush;

public interface XGIOperateCallback {
	void onSuccess(Object data, int flag);

	void onFail(Object data, int errCode, String msg);
}
