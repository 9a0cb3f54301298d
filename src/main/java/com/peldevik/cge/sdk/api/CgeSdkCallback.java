package com.peldevik.cge.sdk.api;

import com.peldevik.cge.sdk.callback.CgeCallback;

/**
 * The game's side of the SDK: every result arrives here on the main thread.
 */
public interface CgeSdkCallback {

    /**
     * msg is null on success; on failure it is the channel's message.
     */
    void onInitializedResult(CgeCallback.InitResult result, String msg);

    /**
     * On success msg is the logged-in user's id.
     */
    void onLoginResult(CgeCallback.LoginResult result, String msg);

    void onLogoutResult(CgeCallback.LogoutResult result, String msg);

    void onSwitchAccountResult(CgeCallback.SwitchAccountResult result, String msg);

    /**
     * On success msg is the order id.
     */
    void onPurchaseResult(CgeCallback.PurchaseResult result, String msg);

    void onPurchaseGetBalance(CgeCallback.PurchaseResult result, String msg);

    /**
     * No message; only the result reaches the game.
     */
    void onExitResult(CgeCallback.ExitResult result);
}
