/*
 * Stand-in for the Facebook SDK's login manager. There is no Facebook app or web login here: the
 * stand-in signs in the user id that its caller (the start or a test) set with setStandInUser, and
 * reports a cancel when none is set. Like a login screen that returns, it answers through the
 * activity's onActivityResult (posted to the main thread), which the app hands to the
 * CallbackManager that registerCallback tied to the login.
 */
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.lang.reflect.Method;
import java.util.Collection;

public class LoginManager {
    private static final String TAG = "LoginManager";
    private static final int LOGIN_REQUEST_CODE = 0x0FB1;
    private static final String EXTRA_USER_ID = "com.facebook.login.USER_ID";

    private static LoginManager instance;
    private static String standInUser;

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    /** The Facebook user id the next logins sign in; null makes them cancel. */
    public static void setStandInUser(String userId) {
        standInUser = userId;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        callbackManager.registerCallback(LOGIN_REQUEST_CODE, new CallbackManager.Callback() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                String userId = data == null ? null : data.getStringExtra(EXTRA_USER_ID);
                if (resultCode == Activity.RESULT_OK && userId != null) {
                    callback.onSuccess(new LoginResult(new AccessToken(userId)));
                } else {
                    callback.onCancel();
                }
            }
        });
    }

    public void logInWithReadPermissions(final Activity activity, Collection<String> permissions) {
        final Intent data = new Intent();
        final int resultCode;
        if (standInUser != null) {
            data.putExtra(EXTRA_USER_ID, standInUser);
            resultCode = Activity.RESULT_OK;
        } else {
            resultCode = Activity.RESULT_CANCELED;
        }
        // Permissions are only logged; the Facebook SDK asks the user to grant them.
        Log.d(TAG, "login " + permissions + " -> " + (standInUser == null ? "cancel" : standInUser));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Reflection still runs a subclass's override. The Facebook SDK starts a login
                    // activity instead.
                    Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                    onActivityResult.setAccessible(true);
                    onActivityResult.invoke(activity, LOGIN_REQUEST_CODE, resultCode, data);
                } catch (Exception e) {
                    Log.e(TAG, "login result", e);
                }
            }
        });
    }
}
