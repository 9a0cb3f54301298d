/*
 * Holds one billing response code with its message. Success means the code equals
 * IabHelper.BILLING_RESPONSE_RESULT_OK, and failure is simply the negation of success.
 */
package com.zenvivel.android.paymentlib.google.util;

/**
 * 帳單操作的結果：回應碼（0 為成功）與說明
 */
public class IabResult {
    private final int mResponse;
    private final String mMessage;

    public IabResult(int response, String message) {
        mResponse = response;
        mMessage = message;
    }

    public int getResponse() {
        return mResponse;
    }

    public String getMessage() {
        return mMessage;
    }

    public boolean isSuccess() {
        return mResponse == IabHelper.BILLING_RESPONSE_RESULT_OK;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    @Override
    public String toString() {
        // For message "ok" and code 7, this prints "IabResult: ok (response 7)".
        return "IabResult: " + mMessage + " (response " + mResponse + ")";
    }
}
