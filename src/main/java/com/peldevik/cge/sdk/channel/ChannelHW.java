/*
 * Connects the generic channel interface to FanSDK for login, ReqPaymentMethods for payment and
 * LebianSdk for update checks. init forces landscape, initializes FanSDK and builds the payment
 * requester around one shared observer, which login also registers before showing FanSDK's start
 * dialog. Login and payment results both arrive later in that observer, which turns them into the
 * base class's notify callbacks. purchase leaves the order map and custom id in fields that the
 * observer reads when the result arrives, so a second purchase before the first result replaces
 * them. Every resume starts an update query, and onDestroy resets init state and releases both
 * SDKs.
 */
package com.peldevik.cge.sdk.channel;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.util.Log;

import com.peldevik.cge.sdk.callback.CgeCallback;
import com.peldevik.cge.sdk.info.CgeOrderInfo;
import com.peldevik.cge.sdk.info.CgeUserInfo;
import com.excelliance.lbsdk.IQueryUpdateCallback;
import com.excelliance.lbsdk.LebianSdk;
import com.zenvabex.sdk.util.Account;
import com.zenvabex.sdk.util.FanSDK;
import com.zenvabex.sdk.util.LoginOberser.LoginResult;
import com.zenvabex.sdk.util.LoginOberser.LoginResultNotify;
import com.google.gson.Gson;
import com.zenvivel.android.paymentlib.ReqPaymentMethods;
import com.zenvivel.android.paymentlib.util.PaymentResult;

import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONException;
import org.json.JSONObject;

public class ChannelHW extends Channel {
	public static final String TAG = "chanlog";
	/**
	 * 计费id值
	 */
	public static final int PAY = 0;
	/**
	 * 游戏传入的custom
	 */
	public static final String ORDERID = "orderID";
	/**
	 * 用户名，暂时没有
	 */
	public static final String USERID = "userid";

	private boolean mShowingFloatingPanel = false;

	/**
	 * Set from the account's PUID on a successful login; empty until then.
	 */
	private String UserID = "";
	/**
	 * 是否已经初始化了发发SDK
	 */
	static boolean IS_INIT_FANSDK = false;
	/**
	 * Keeps the account from the latest successful login; logout and onDestroy leave it in place.
	 */
	static Account FANSDK_ACCOUNT = null;

	/**
	 * Start dialog created by the most recent login call.
	 */
	Dialog _dialog = null;

	/**
	 * Built around the shared observer, so payment results are delivered to observer.update.
	 */
	private ReqPaymentMethods reqPaymentMethods;
	/**
	 * Set by purchase and read back in observer.update to build the success callback.
	 */
	private Map<String, String> purchaseinfo;
	private String innerOrderId;
	private HashMap<String, String> map = new HashMap<String, String>();

	@Override
	public String getChannelId() {
		return "hw";
	}

	@Override
	public String getChannelVersion() {
		return "2.0.1";
	}

	@Override
	public boolean isPurchaseNeedLogin() {
		return false;// 支付前是否需要登录
	}

	@Override
	public boolean isNeedOrderId() {
		return false;
	}

	@Override
	public boolean hasExitPage() {
		return true;
	}

	@Override
	public boolean isNeedVerifyAccount() {
		return false;
	}

	@Override
	public void init(Activity activity) {
		// An exception from any of these three steps reports init failure instead of success.
		try {
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//设置横屏
			FanSDK.init(activity);
			reqPaymentMethods = new ReqPaymentMethods(activity, observer);


		} catch (Exception e) {
			e.printStackTrace();
			Log.d(TAG, "erroronStart");
			// reqPaymentMethods may then be null: purchase fails, onActivityResult and onDestroy skip it.
			notifyInitFailed(e.getMessage());
			return;
		}
		notifyInitSucceed();
	}

	@Override
	public void login(Activity activity, Map<String, String> loginInfo) {
		try {
			// The observer is registered before the dialog is shown, so the login outcome reaches
			// observer.update; any Throwable while building or showing the dialog becomes a login
			// failure.
			FanSDK.registerOnLoginNotify(observer);
			_dialog = FanSDK.getStartDialog(activity);
			_dialog.show();
		} catch (Throwable e) {
			e.printStackTrace();
			notifyLoginFailed(e.getMessage());
		}
	}

	@Override
	public void onParseChannelParameters(JSONObject channelParams)
			throws JSONException {
		ChannelParams params = new ChannelParams();
		// getString throws JSONException when appID or appKey is absent, and that exception
		// propagates to the caller.
		params.appID = channelParams.getString("appID");
		params.appKey = channelParams.getString("appKey");

		mParams = params;
	}

	@Override
	protected void onSubmitGameData(Activity activity,
									Map<String, String> gameDataInfo) {

	}

	private ChannelParams mParams;

	@Override
	public void onStart(Activity activity) {
		super.onStart(activity);
	}

	@Override
	public void logout(Activity activity) {
		// Reports success at once without calling FanSDK.
		notifyLogoutSucceed();
	}

	@Override
	public void onRestart(Activity activity) {
		super.onRestart(activity);
	}

	@Override
	public void onResume(Activity activity) {
		super.onResume(activity);
		// Each resume, not only the first, starts a network update query.
		queryUpdate(activity);
	}

	@Override
	public void onPause(Activity activity) {
		super.onPause(activity);
	}

	@Override
	public void onStop(Activity activity) {
		super.onStop(activity);
	}

	@Override
	public void onDestroy(Activity activity) {
		super.onDestroy(activity);
		// Clears both the instance flag and the static FanSDK flag before FanSDK and the payment
		// requester are released.
		this.setChannelInitialized(false);
		IS_INIT_FANSDK = false;
		FanSDK.cleanUp();
		if (reqPaymentMethods != null) {
			reqPaymentMethods.onDestroy();
		}
	}

	@Override
	public void onNewIntent(Activity activity, Intent intent) {
		super.onNewIntent(activity, intent);
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode,
								 int resultCode, Intent data) {
		// The payment requester gets the result first; the base class sees it only when there is
		// no requester or the requester returns false, while FanSDK receives every result.
		if (reqPaymentMethods == null || !reqPaymentMethods.onActivityResult(requestCode, resultCode, data)){
			super.onActivityResult(activity, requestCode, resultCode, data);
		}
		FanSDK.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void purchase(Activity activity, Map<String, String> purchaseInfo) {
		if (reqPaymentMethods == null) {
			notifyPurchaseFailed("init failed");
			return;
		}
		purchaseinfo = purchaseInfo;
		// The game's custom value acts as the order id: it is sent as the payment payload and
		// later reported as orderId on success.
		innerOrderId = purchaseInfo.get("custom");

		String productId = purchaseInfo.get("productId");
		String serverId = purchaseInfo.get("serverId");
		String roleId = purchaseInfo.get("roleId");
		Log.i(TAG, "chanlog productId=" + productId + ",serverId=" + serverId + ",roleId=" + roleId+",innerOrderId="+innerOrderId);

		reqPaymentMethods.setProductId(productId);
		reqPaymentMethods.setServerid(serverId);
		// The role id, not an account id, is passed as the payment user id.
		reqPaymentMethods.setUserid(roleId);
		reqPaymentMethods.setPayload(innerOrderId);
		// The outcome comes back asynchronously through observer.update.
		reqPaymentMethods.start();
	}

	@Override
	protected void onShowFloatingPanel(Activity activity) {
		super.onShowFloatingPanel(activity);
	}

	@Override
	protected void onHideFloatingPanel(Activity activity) {
		super.onHideFloatingPanel(activity);
	}

	@Override
	protected void onSwitchAccount(Activity activity) {

	}

	@Override
	public void exit(Activity activity) {
		notifyExitResult(CgeCallback.ExitResult.NO_EXIT_PAGE, null);
	}


	private class ChannelParams {
		String appID;

		String packageId;

		String appKey;
	}

	/**
	 * Shared by the payment requester and FanSDK's login notifier; it tells them apart by the type
	 * of data or observable and ignores anything else.
	 */
	private Observer observer = new Observer() {
		@Override
		public void update(Observable observable, Object data) {

			// Success reports status "1" with the stored order map, and failure passes on the
			// library's message.
			if (data instanceof PaymentResult) {
				PaymentResult paymentResult = (PaymentResult) data;
				boolean result = paymentResult.isSuccess();
				String errorMsg = paymentResult.getMsg();
				Log.i(TAG, "chanlog pay result:" + result + ",errorMsg=" + errorMsg);
				Log.i(TAG, "chanlog payData :" +new Gson().toJson(data));
				if (result) {
					CgeOrderInfo orderInfo = new CgeOrderInfo();
					orderInfo.orderId = innerOrderId;
					orderInfo.status = "1";
					notifyPurchaseFinished(orderInfo, purchaseinfo, true);
				} else {
					notifyPurchaseFailed(errorMsg);
				}
			}

			// Both the success and the failure branch call FanSDK.cleanUp after reading the
			// result.
			if (observable instanceof LoginResultNotify) {
				if (data != null && data instanceof LoginResult) {
					LoginResult loginResult = (LoginResult) data;
					// 登入成功或失败都会有notify的
					if (loginResult.isLoginSuccess()) {
						Account account = loginResult.getLoginAccount();
						// Stored in the static field so the account stays reachable after this
						// callback returns.
						FANSDK_ACCOUNT = loginResult.getLoginAccount();
						Log.d(getClass().getName(), "\u4f7f\u2f64\u8005\u6210\u529f \u767b\u5165\uff1a" + data.toString());

						CgeUserInfo userInfo = new CgeUserInfo();
						userInfo.id = account.getPUID();//发发的userid
						UserID = userInfo.id;
						Log.i(TAG, "id=" + userInfo.id);
						notifyLoginSucceed(userInfo, false);//注意支付前是否需要登录
						FanSDK.cleanUp();
					} else {
						Log.d(getClass().getName(), "\u4f7f\u2f64\u8005\u767b\u5165 \u5931\u6557\uff1aerror:%s" + loginResult.getErrorMsg());
						FanSDK.cleanUp();
						notifyLoginFailed(loginResult.getErrorMsg());
					}
				}

			}
		}
	};

	/**
	 * 检测联网更新
	 */
	protected void queryUpdate(Activity activity) {
		Log.d(TAG, "chanlog queryUpdate");
		// The callback only logs the result; nothing else reacts to it.
		IQueryUpdateCallback callBack = new IQueryUpdateCallback() {

			@Override
			public void onUpdateResult(int result) {
				Log.d("MainActivity", "onResume result=" + result);
			}
		};
		LebianSdk.queryUpdate(activity, callBack, null);
	}
}
