/*
 * The two payment routes a PaymentResult can be tagged with.
 */
package com.zenvivel.android.paymentlib.util;

public enum PaymentType {
    MYC, GOOGLE
}
