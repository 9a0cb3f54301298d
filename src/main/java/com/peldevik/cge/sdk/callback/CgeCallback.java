package com.peldevik.cge.sdk.callback;

/**
 * 渠道回调给游戏的结果
 */
public class CgeCallback {

    public enum InitResult {
        SUCCEED, FAILED
    }

    public enum LoginResult {
        SUCCEED, CANCELED, FAILED
    }

    /**
     * Logout has only a success result.
     */
    public enum LogoutResult {
        SUCCEED
    }

    public enum PurchaseResult {
        SUCCEED, CANCELED, FAILED
    }

    /**
     * NO_EXIT_PAGE: the channel shows no exit page, so the game shows its own; QUIT: leave now.
     */
    public enum ExitResult {
        NO_EXIT_PAGE, QUIT
    }

    /**
     * Switching account has only a success result.
     */
    public enum SwitchAccountResult {
        SUCCEED
    }
}
