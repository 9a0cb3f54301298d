/*
 * Stand-in for the Play Store's billing service (Google Play can't be had here). It answers unpaid:
 * nothing is owned and its buy screen ends cancelled. Only a test's own call puts a purchase in it
 * (purchase JSON and signature given by the test): setOwnedPurchase (owned before the game starts)
 * or setNextPurchase (what the next buy screen answers). It is handed to bindService for the
 * billing intent by the host; buyScreenResult() is what its buy screen returns to the activity.
 */
package com.android.vending.billing;

import android.app.Activity;
import android.app.Instrumentation;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class BillingServiceStandIn extends IInAppBillingService.Stub {
    private final Context context;
    /** purchase token -> {purchase JSON, signature} */
    private final Map<String, String[]> owned = new LinkedHashMap<String, String[]>();
    private String[] nextPurchase;
    private boolean buyScreenOpen;

    public BillingServiceStandIn(Context context) {
        this.context = context;
    }

    public synchronized void setOwnedPurchase(String json, String signature) throws JSONException {
        owned.put(new JSONObject(json).getString("purchaseToken"), new String[]{json, signature});
    }

    public synchronized void setNextPurchase(String json, String signature) {
        nextPurchase = new String[]{json, signature};
    }

    /** The buy screen's answer to the last buy intent: the next purchase if one was set, else cancelled. */
    public synchronized Instrumentation.ActivityResult buyScreenResult() throws JSONException {
        if (!buyScreenOpen) {
            return null;
        }
        buyScreenOpen = false;
        Intent data = new Intent();
        if (nextPurchase == null) {
            data.putExtra("RESPONSE_CODE", 1); // USER_CANCELED
            return new Instrumentation.ActivityResult(Activity.RESULT_CANCELED, data);
        }
        setOwnedPurchase(nextPurchase[0], nextPurchase[1]);
        data.putExtra("RESPONSE_CODE", 0);
        data.putExtra("INAPP_PURCHASE_DATA", nextPurchase[0]);
        data.putExtra("INAPP_DATA_SIGNATURE", nextPurchase[1]);
        nextPurchase = null;
        return new Instrumentation.ActivityResult(Activity.RESULT_OK, data);
    }

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        return apiVersion == 3 && "inapp".equals(type) ? 0 : 3;
    }

    @Override
    public synchronized Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
                                            String developerPayload) {
        buyScreenOpen = true;
        Intent buy = new Intent("com.android.vending.billing.PURCHASE").putExtra("sku", sku);
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", 0);
        bundle.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0, buy, PendingIntent.FLAG_IMMUTABLE));
        return bundle;
    }

    @Override
    public synchronized Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        ArrayList<String> data = new ArrayList<String>();
        ArrayList<String> signatures = new ArrayList<String>();
        for (String[] purchase : owned.values()) {
            data.add(purchase[0]);
            signatures.add(purchase[1]);
        }
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", 0);
        bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
        bundle.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
        return bundle;
    }

    @Override
    public synchronized int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        return owned.remove(purchaseToken) != null ? 0 : 8; // 8: ITEM_NOT_OWNED
    }
}
