package com.peldevik.cge.sdk.network;

/**
 * 请求服务器的结果
 */
public interface OnServerResultCallback {
	/*请求失败*/
	int RESULT_ERROR = 0;
	/*请求成功*/
	int RESULT_OK = 1;
	
	/**
	 * 请求的结果回调
	 */
	void onResult(int resultCode, String callbackData);
}
