/*
 * Forwards each broadcast it receives to its one listener as a bare call; the intent and context
 * are not read, so which broadcasts arrive depends only on how the receiver is registered.
 */
package com.zenvivel.android.paymentlib.google.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 購買項目有變動時（PURCHASES_UPDATED 廣播）通知 listener
 */
public class IabBroadcastReceiver extends BroadcastReceiver {
    public interface IabBroadcastListener {
        void receivedBroadcast();
    }

    private final IabBroadcastListener mListener;

    public IabBroadcastReceiver(IabBroadcastListener listener) {
        mListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        mListener.receivedBroadcast();
    }
}
