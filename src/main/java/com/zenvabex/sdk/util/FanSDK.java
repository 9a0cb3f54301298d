package com.zenvabex.sdk.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import com.zenvabex.sdk.util.LoginOberser.AccountStartLogin;
import com.zenvabex.sdk.util.LoginOberser.DoBinding;
import com.zenvabex.sdk.util.LoginOberser.FBUtil;
import com.zenvabex.sdk.util.LoginOberser.LoginResultNotify;
import com.zenvabex.sdk.view.PW01LayoutStart;
import com.zenvabex.sdk.view.PW08_1LayoutStart02;

import java.util.Observable;
import java.util.Observer;

/**
 * The SDK's entry: its settings, the start dialog and the login notifications.
 */
public class FanSDK {
	/**
	 * The application context, so no activity is held; null until init.
	 */
	private static Context sContext;

	/** A finished binding (PW13's start button) logs in with the bound account. */
	private static final Observer BINDING_OBSERVER = new Observer() {
		@Override
		public void update(Observable observable, Object data) {
			// Uses the context stored by init; a binding notified before init passes null.
			AccountStartLogin.getInstance().doLogin(sContext, (Account) data);
		}
	};

	public static void init(Activity activity) {
		sContext = activity.getApplicationContext();
		Config.StringVals.init(sContext);
		// Observable ignores an observer already added, so repeated init registers it once.
		DoBinding.getInstance().addObserver(BINDING_OBSERVER);
	}

	/** The context FanSDK was initialised with, for the login requests. */
	public static Context getContext() {
		return sContext;
	}

	public static void registerOnLoginNotify(Observer observer) {
		// Observers are called on the UI thread, inside the task's completion callback.
		LoginResultNotify.getInstance().addObserver(observer);
	}

	/**
	 * The returning user's screen when accounts are stored on this device, else the first start.
	 */
	public static Dialog getStartDialog(Activity activity) {
		// Opens and reads the database on the calling thread on every call.
		if (new AccountDAO(activity).selectAccounts().isEmpty()) {
			return new PW01LayoutStart(activity);
		}
		return new PW08_1LayoutStart02(activity);
	}

	public static void cleanUp() {
		// Removes only the login observers; the binding observer added in init stays.
		LoginResultNotify.getInstance().deleteObservers();
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The game activity must forward its onActivityResult here, or a Facebook login never
		// completes.
		FBUtil.getInstance().onActivityResult(requestCode, resultCode, data);
	}
}
