/*
 * Base class for one login and payment channel. CgeSdk calls the abstract operations and the final
 * wrappers, and the subclass reports outcomes through the protected notify methods. Each notify
 * method posts the matching CgeSdkCallback call to the main thread through
 * AppUtil.runOnMainThread, so setCallback must have run before any result is posted. The class
 * also holds login state shared with CgeSdk: notifyLoginSucceed stores the user,
 * notifyLogoutSucceed clears it, and CgeSdk reads it through getUserInfo. The lifecycle and
 * floating-panel hooks do nothing unless a subclass overrides them.
 */
package com.peldevik.cge.sdk.channel;

import android.app.Activity;
import android.content.Intent;

import com.peldevik.cge.sdk.api.CgeSdkCallback;
import com.peldevik.cge.sdk.app.AppUtil;
import com.peldevik.cge.sdk.callback.CgeCallback;
import com.peldevik.cge.sdk.info.CgeOrderInfo;
import com.peldevik.cge.sdk.info.CgeUserInfo;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 渠道基类: CgeSdk 调用渠道, 渠道通过 notify* 把结果在主线程交给游戏的 CgeSdkCallback
 */
public abstract class Channel {
    /**
     * Set through setCallback from CgeSdk.init. It is read inside the posted runnables, so it must
     * be set before any of them runs.
     */
    private CgeSdkCallback mCallback;
    /**
     * The logged-in user; null before a login and after a logout.
     */
    private CgeUserInfo mUserInfo;
    /**
     * Written by setChannelInitialized, which notifyInitSucceed calls with true.
     */
    private boolean mChannelInitialized = false;

    public abstract String getChannelId();

    public abstract String getChannelVersion();

    /**
     * When true, CgeSdk.purchase fails the purchase itself while getUserInfo is null and never
     * calls purchase.
     */
    public abstract boolean isPurchaseNeedLogin();

    public abstract boolean isNeedOrderId();

    public abstract boolean hasExitPage();

    public abstract boolean isNeedVerifyAccount();

    /**
     * Receives the channel's parameters from the SDK's configuration asset.
     */
    public abstract void onParseChannelParameters(JSONObject channelParams) throws JSONException;

    /**
     * Called by CgeSdk.init right after setCallback, so the subclass may report through
     * notifyInitSucceed or notifyInitFailed from here.
     */
    public abstract void init(Activity activity);

    public abstract void login(Activity activity, Map<String, String> loginInfo);

    public abstract void logout(Activity activity);

    public abstract void purchase(Activity activity, Map<String, String> purchaseInfo);

    public abstract void exit(Activity activity);

    /**
     * Reached through the final submitGameData, which forwards the map unchanged.
     */
    protected abstract void onSubmitGameData(Activity activity, Map<String, String> gameDataInfo);

    protected abstract void onSwitchAccount(Activity activity);

    /**
     * The lifecycle hooks below do nothing by default; CgeSdk forwards every activity callback to
     * them.
     */
    public void onCreate(Activity activity) {
    }

    public void onStart(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onNewIntent(Activity activity, Intent intent) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    protected void onShowFloatingPanel(Activity activity) {
    }

    protected void onHideFloatingPanel(Activity activity) {
    }

    public final void setCallback(CgeSdkCallback callback) {
        mCallback = callback;
    }

    public final CgeUserInfo getUserInfo() {
        return mUserInfo;
    }

    public final void showFloatingPanel(Activity activity) {
        onShowFloatingPanel(activity);
    }

    public final void hideFloatingPanel(Activity activity) {
        onHideFloatingPanel(activity);
    }

    public final void submitGameData(Activity activity, Map<String, String> gameDataInfo) {
        onSubmitGameData(activity, gameDataInfo);
    }

    protected final void setChannelInitialized(boolean initialized) {
        mChannelInitialized = initialized;
    }

    /**
     * Marks the channel initialised at once on the calling thread, then reports SUCCEED with a
     * null message.
     */
    protected final void notifyInitSucceed() {
        setChannelInitialized(true);
        AppUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                mCallback.onInitializedResult(CgeCallback.InitResult.SUCCEED, null);
            }
        });
    }

    protected final void notifyInitFailed(final String msg) {
        AppUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                mCallback.onInitializedResult(CgeCallback.InitResult.FAILED, msg);
            }
        });
    }

    /**
     * @param purchaseNeedLogin whether this login was one that a purchase waits for; the channel
     *                          here never needs one (see isPurchaseNeedLogin), so it is not used
     */
    protected final void notifyLoginSucceed(CgeUserInfo userInfo, boolean purchaseNeedLogin) {
        // Stored before the callback is posted, so getUserInfo and CgeSdk's purchase check already
        // see the user when the game hears of the login.
        mUserInfo = userInfo;
        // userInfo is dereferenced here, so it must not be null. Its id is the message the game
        // receives: id "10086" gives onLoginResult(SUCCEED, "10086").
        final String msg = userInfo.id;
        AppUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                mCallback.onLoginResult(CgeCallback.LoginResult.SUCCEED, msg);
            }
        });
    }

    protected final void notifyLoginFailed(final String msg) {
        AppUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                mCallback.onLoginResult(CgeCallback.LoginResult.FAILED, msg);
            }
        });
    }

    protected final void notifyLogoutSucceed() {
        // Cleared at once, so later purchase checks see nobody logged in even before the game
        // receives the callback.
        mUserInfo = null;
        AppUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                mCallback.onLogoutResult(CgeCallback.LogoutResult.SUCCEED, null);
            }
        });
    }

    /**
     * @param purchaseInfo the map the game gave to purchase
     * @param paid         true when the channel has the payment; not used here
     */
    protected final void notifyPurchaseFinished(CgeOrderInfo orderInfo,
            Map<String, String> purchaseInfo, boolean paid) {
        // Only the order id reaches the game: orderId "A1" gives onPurchaseResult(SUCCEED, "A1").
        // The status and the purchase map are not passed on.
        final String msg = orderInfo.orderId;
        AppUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                mCallback.onPurchaseResult(CgeCallback.PurchaseResult.SUCCEED, msg);
            }
        });
    }

    protected final void notifyPurchaseFailed(final String msg) {
        AppUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                mCallback.onPurchaseResult(CgeCallback.PurchaseResult.FAILED, msg);
            }
        });
    }

    /**
     * The game's onExitResult receives only the result value.
     */
    protected final void notifyExitResult(final CgeCallback.ExitResult result, String msg) {
        AppUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                mCallback.onExitResult(result);
            }
        });
    }
}
