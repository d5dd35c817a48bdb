/*
 * Parses store purchase JSON into its productId and purchaseToken and keeps the raw text for
 * toString; the constructor throws JSONException when the text is not a JSON object or either
 * field is missing, so every Purchase has both.
 */
package com.evnerex.slots.vegas.game.util;

import org.json.JSONException;
import org.json.JSONObject;

/** A purchase as the store describes it in JSON. */
public class Purchase {
    private final String mOriginalJson;
    private final String mSku;
    private final String mToken;

    public Purchase(String jsonPurchaseInfo) throws JSONException {
        mOriginalJson = jsonPurchaseInfo;
        JSONObject json = new JSONObject(jsonPurchaseInfo);
        mSku = json.getString("productId");
        mToken = json.getString("purchaseToken");
    }

    public String getSku() {
        return mSku;
    }

    public String getToken() {
        return mToken;
    }

    @Override
    public String toString() {
        return "Purchase:" + mOriginalJson;
    }
}
