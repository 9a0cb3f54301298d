/*
 * Stand-in for the Lebian update service (com.excelliance.lbsdk.LebianSdk), which can't be had
 * here: there is no update server, so every query answers that no newer version exists.
 */
package com.excelliance.lbsdk;

import android.content.Context;

public class LebianSdk {
    private static final int NO_UPDATE = 0;

    public static void queryUpdate(Context context, IQueryUpdateCallback callback, String extra) {
        callback.onUpdateResult(NO_UPDATE);
    }
}
