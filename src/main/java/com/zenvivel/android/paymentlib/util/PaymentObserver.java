/*
 * Passes a PaymentResult to every registered Observer.
 */
package com.zenvivel.android.paymentlib.util;

import java.util.Observable;

public class PaymentObserver extends Observable {
    public void notifyPaymentObservers(PaymentResult result) {
        // Observable notifies only after setChanged, so without this call no observer would hear
        // anything.
        setChanged();
        notifyObservers(result);
    }
}
