/*
 * Stand-in for the Facebook SDK's callback interface (the outcomes the login stand-in reports).
 */
package com.facebook;

/**
 * Lacks the SDK's onError.
 */
public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();
}
