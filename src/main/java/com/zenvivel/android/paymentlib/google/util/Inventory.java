/*
 * Collects Purchase objects in the order they are added. addPurchase is package-private, so only
 * this package fills the list, while any caller can read it.
 */
package com.zenvivel.android.paymentlib.google.util;

import java.util.ArrayList;
import java.util.List;

/**
 * 使用者擁有（尚未消耗）的購買
 */
public class Inventory {
    private final List<Purchase> mPurchases = new ArrayList<Purchase>();

    void addPurchase(Purchase purchase) {
        mPurchases.add(purchase);
    }

    /**
     * Returns the internal list itself, so a caller's changes show up here.
     */
    public List<Purchase> getAllPurchases() {
        return mPurchases;
    }
}
