/*
 * Keeps one purchase per SKU, so adding a second purchase with the same SKU replaces the first;
 * getPurchase gives null for an SKU not held.
 */
package com.evnerex.slots.vegas.game.util;

import java.util.HashMap;
import java.util.Map;

/** The purchases the user owns, by SKU. */
public class Inventory {
    private final Map<String, Purchase> mPurchases = new HashMap<String, Purchase>();

    public boolean hasPurchase(String sku) {
        return mPurchases.containsKey(sku);
    }

    public Purchase getPurchase(String sku) {
        return mPurchases.get(sku);
    }

    public void addPurchase(Purchase purchase) {
        mPurchases.put(purchase.getSku(), purchase);
    }
}
