/*
 * Mutable payment outcome built by chaining setters, each of which returns this, as in new
 * PaymentResult().setType(PaymentType.GOOGLE).setSuccess(true). Only success and msg can be read
 * back.
 */
package com.zenvivel.android.paymentlib.util;

public class PaymentResult {
    private PaymentType type;
    private boolean success;
    private String msg;
    /**
     * Plain int with no unit enforced here. It stays 0 until setPrice runs.
     */
    private int price;
    private String transactionID;
    /**
     * The type and both IDs stay null until their setters are called.
     */
    private String paymentItemID;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public PaymentResult setType(PaymentType type) {
        this.type = type;
        return this;
    }

    public PaymentResult setSuccess(boolean success) {
        this.success = success;
        return this;
    }

    public PaymentResult setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    public PaymentResult setPrice(int price) {
        this.price = price;
        return this;
    }

    public PaymentResult setTransactionID(String transactionID) {
        this.transactionID = transactionID;
        return this;
    }

    public PaymentResult setPaymentItemID(String paymentItemID) {
        this.paymentItemID = paymentItemID;
        return this;
    }
}
