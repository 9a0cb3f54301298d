/*
 * Parses a purchase JSON string once, in the constructor, and keeps the raw text and its signature
 * alongside four fields read from it. The raw text and the signature have package-private getters,
 * so only this package reads them back.
 */
package com.zenvivel.android.paymentlib.google.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Google Play 回傳的一筆購買：購買 JSON 與其簽章
 */
public class Purchase {
    private final String mOriginalJson;
    private final String mSignature;
    private final String mSku;
    private final String mPackageName;
    private final String mToken;
    private final String mDeveloperPayload;

    /**
     * Throws JSONException when the text is not a JSON object. optString gives an empty string for
     * an absent key, so a purchase without "productId" has an empty SKU, not null.
     */
    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        JSONObject o = new JSONObject(jsonPurchaseInfo);
        mOriginalJson = jsonPurchaseInfo;
        mSignature = signature;
        mSku = o.optString("productId");
        mPackageName = o.optString("packageName");
        mToken = o.optString("purchaseToken");
        mDeveloperPayload = o.optString("developerPayload");
    }

    public String getSku() {
        return mSku;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public String getToken() {
        return mToken;
    }

    public String getDeveloperPayload() {
        return mDeveloperPayload;
    }

    String getOriginalJson() {
        return mOriginalJson;
    }

    String getSignature() {
        return mSignature;
    }

    @Override
    public String toString() {
        return "Purchase:" + mOriginalJson;
    }
}
