/*
 * Hosts the Unity player inside a NativeActivity and connects the game SDK to it. onCreate builds
 * the full-screen player view, registers one callback object that turns SDK results into integer
 * codes for Unity3DCallback, and then forwards onCreate to the SDK. Later lifecycle events go to
 * the player, the SDK or both, and input events go to the player. How init results are delivered
 * depends on flags shared in GameSdk.
 */
package com.draranix.sishen;

import android.app.NativeActivity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import cn.branefen.unity3d.GameSdk;
import cn.branefen.unity3d.Unity3DCallback;

import com.peldevik.cge.sdk.api.CgeSdk;
import com.peldevik.cge.sdk.api.CgeSdkCallback;
import com.peldevik.cge.sdk.callback.CgeCallback;
import com.dataeye.DCAgent;
import com.unity3d.player.UnityPlayer;

public class UnityPlayerNativeActivity extends NativeActivity 
{
	
	protected UnityPlayer mUnityPlayer;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Requested before super.onCreate, because window features are refused once content has
		// been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		// UnityPlayer draws the surface itself
		getWindow().takeSurface(null);

		{
			setTheme(android.R.style.Theme_NoTitleBar_Fullscreen);
		}
		
		// Setup UnityPlayer
		getWindow().setFormat(PixelFormat.RGBX_8888);
		mUnityPlayer = new UnityPlayer(this);
		
		// With no stored setting the default true applies, so the status bar is hidden.
		if (mUnityPlayer.getSettings().getBoolean("hide_status_bar", true))
		{
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		
		// play Dataeye
		DCAgent.setReportMode(2);
		
		setContentView(mUnityPlayer);
		mUnityPlayer.requestFocus();
		
		CgeSdk.getInstance().init(UnityPlayerNativeActivity.this,
				new CgeSdkCallback() {
					@Override
					public void onPurchaseResult(CgeCallback.PurchaseResult result, String msg) {
						// Starts at -1, so any result not listed, such as a failure, reports -1;
						// success gives 0 and cancel gives -500.
						int code = -1;
						switch (result) {
						case SUCCEED:
							code = 0;
							break;

						case CANCELED:
							code = -500;
							break;
						}

						Unity3DCallback.doPayCallback(code, "", 0, 0, "money");
					}

					@Override
					public void onLogoutResult(CgeCallback.LogoutResult result, String msg) {
						Log.e("dxj", "onLogoutResult xxx ..." + msg);
						int code = -1;
						switch (result) {
						case SUCCEED:
							code = 0;
							break;
						}

						Unity3DCallback.doLogoutCallback(code, "logout");
					}

					@Override
					public void onLoginResult(CgeCallback.LoginResult result, String msg) {
						Log.e("dxj", "onLoginResult bbb ..." + msg);
						int code = -1;
						switch (result) {
						case SUCCEED:
							code = 0;
							break;
						case CANCELED:
							// A cancelled login reports -600, distinct from the -500 of a
							// cancelled purchase.
							code = -600;
							break;
						}

						Unity3DCallback.doLoginResultCallback(code, "login");
					}

					@Override
					public void onInitializedResult(CgeCallback.InitResult result, String msg) {
						GameSdk.sSdkInitialized = true;
						int code = -1;
						switch (result) {
						case SUCCEED:
							code = 0;
							break;
						}

						// If the game has already initialised, the code goes to Unity now;
						// otherwise it is stored in GameSdk.sSdkInitResultCode instead.
						if (GameSdk.sGameInitialized) {
							Unity3DCallback.doInitResultCallback(code, "init");
						} else {
							GameSdk.sSdkInitResultCode = code;
						}
					}

					@Override
					public void onExitResult(CgeCallback.ExitResult result) {
						// Only NO_EXIT_PAGE reaches the callback below, with code 1; QUIT ends the
						// activity and the process, and every other result returns without telling
						// Unity.
						int code = 0;
						switch (result) {
						case NO_EXIT_PAGE:
							code = 1;
							break;

						case QUIT:
							finish();
							System.exit(0);
							return;

						default:
							return;
						}
						Unity3DCallback.doExitSDKCallback(code, "exit ui");
					}

					@Override
					public void onPurchaseGetBalance(CgeCallback.PurchaseResult result, String msg) {
					}

					@Override
					public void onSwitchAccountResult(CgeCallback.SwitchAccountResult result, String msg) {
						// A switched account is reported through the logout callback: 0 on
						// success, -1 otherwise.
						int code = -1;
						switch (result) {
						case SUCCEED:
							code = 0;
							break;
						}
						Unity3DCallback.doLogoutCallback(code, "logout");
					}
				});
		
		CgeSdk.getInstance().onCreate(UnityPlayerNativeActivity.this);

	}
	
	// Quit Unity
	@Override protected void onDestroy ()
	{
		// The player quits before the activity's own teardown and before the SDK is told.
		mUnityPlayer.quit();
		super.onDestroy();
		
		CgeSdk.getInstance().onDestroy(UnityPlayerNativeActivity.this);

	}
	
	// Pause Unity
	@Override protected void onPause()
	{
		super.onPause();
		mUnityPlayer.pause();
		CgeSdk.getInstance().onPause(this);
	}
	
	// Resume Unity
	@Override protected void onResume()
	{
		super.onResume();
		mUnityPlayer.resume();
		CgeSdk.getInstance().onResume(this);

	}
      
	@Override public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		mUnityPlayer.configurationChanged(newConfig);
	}
	
	@Override public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		mUnityPlayer.windowFocusChanged(hasFocus);
	}
	
	
	@Override public boolean dispatchKeyEvent(KeyEvent event)
	{
		// Only ACTION_MULTIPLE events are sent to the player here; other key events take the
		// normal path into onKeyDown and onKeyUp below.
		if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
			return mUnityPlayer.injectEvent(event);
		return super.dispatchKeyEvent(event);
	}
	
	@Override public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		// Key up, key down, touch and generic motion events reaching these methods are handed to
		// the player, whose return value says whether each was consumed.
		return mUnityPlayer.injectEvent(event);
	}
	
	@Override public boolean onKeyDown(int keyCode, KeyEvent event) 
	{ 
		return mUnityPlayer.injectEvent(event);
	}
	
	@Override public boolean onTouchEvent(MotionEvent event)
	{
		return mUnityPlayer.injectEvent(event);
	}
	
	/*API12*/ public boolean onGenericMotionEvent(MotionEvent event)
	{
		return mUnityPlayer.injectEvent(event);
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		CgeSdk.getInstance().onRestart(this);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		CgeSdk.getInstance().onStart(this);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		CgeSdk.getInstance().onStop(UnityPlayerNativeActivity.this);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		CgeSdk.getInstance().onActivityResult(this, requestCode, resultCode, data);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		CgeSdk.getInstance().onNewIntent(this, intent);
		// Makes later getIntent calls return this intent instead of the one that started the
		// activity.
		this.setIntent(intent);
	}
	
}
