/*
 * A singleton that links the Facebook SDK's LoginManager to QuickRegisterUtil. The constructor
 * registers one callback on a CallbackManager and setOnFbLoginClick starts the login.
 * onActivityResult must be fed the activity's results for that callback to fire. On success the
 * Facebook user id goes out as a Facebook-source quick login; a cancel is only logged.
 */
package com.zenvabex.sdk.util.LoginOberser;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginManager;
import com.zenvabex.sdk.util.QuickRegisterType;

import java.util.Arrays;

/**
 * Facebook login: the Facebook user id, once signed in, logs in as a Facebook-source account.
 */
public class FBUtil {
	private static final String TAG = FBUtil.class.getSimpleName();
	private static FBUtil sInstance;
	private final CallbackManager _callbackManager = CallbackManager.Factory.create();

	private FBUtil() {
		LoginManager.getInstance().registerCallback(_callbackManager, new FacebookCallback<com.facebook.login.LoginResult>() {
			@Override
			public void onSuccess(com.facebook.login.LoginResult result) {
				QuickRegisterUtil.getInstance().doLogin(QuickRegisterType.Facebook.toString(), result.getAccessToken().getUserId());
			}

			@Override
			public void onCancel() {
				Log.d(TAG, "Facebook login cancelled");
			}
		});
	}

	public static synchronized FBUtil getInstance() {
		if (sInstance == null) {
			sInstance = new FBUtil();
		}
		return sInstance;
	}

	public void setOnFbLoginClick(Activity activity) {
		LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("public_profile"));
	}

	/** Facebook's login screen answers through the activity's onActivityResult. */
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		// Returns whether the Facebook SDK recognised the request; FanSDK ignores the value.
		return _callbackManager.onActivityResult(requestCode, resultCode, data);
	}
}
