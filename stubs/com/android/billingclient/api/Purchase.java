// Stand-in for Google Play Billing's Purchase: a product the user paid for, with its order id and token.
package com.android.billingclient.api;

import java.util.List;

public class Purchase {
    final String skuType;
    private final String mSku;
    private final String mPurchaseToken;
    private final String mOrderId;

    /**
     * The library builds a Purchase from the store's JSON and signature; this stub takes its
     * fields directly.
     */
    Purchase(String skuType, String sku, String purchaseToken, String orderId) {
        this.skuType = skuType;
        mSku = sku;
        mPurchaseToken = purchaseToken;
        mOrderId = orderId;
    }

    public String getOrderId() {
        return mOrderId;
    }

    public String getSku() {
        return mSku;
    }

    public String getPurchaseToken() {
        return mPurchaseToken;
    }

    public static class PurchasesResult {
        private final int mResponseCode;
        private final List<Purchase> mPurchaseList;

        PurchasesResult(int responseCode, List<Purchase> purchasesList) {
            mResponseCode = responseCode;
            mPurchaseList = purchasesList;
        }

        public int getResponseCode() {
            return mResponseCode;
        }

        public List<Purchase> getPurchasesList() {
            return mPurchaseList;
        }
    }
}
