// Stand-in for Google Play Billing's BillingClient: no store account here, so nothing is paid. It connects, prices
// the products of its catalog (store.properties), owns no purchase, and a purchase flow ends cancelled. Only a
// test's own call to addPurchase gives the connected client a purchase, as if the user had paid for it; the flow
// for that product then ends with it. Answers come on the main thread, as the library's do.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.UUID;

public class BillingClient {

    public @interface BillingResponse {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_NOT_OWNED = 8;
    }

    public @interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    private static final Properties PRICES = new Properties();
    private static BillingClient sConnected;
    private static int sOrders;

    static {
        try (InputStream in = BillingClient.class.getResourceAsStream("store.properties")) {
            PRICES.load(in);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<Purchase> mOwned = new ArrayList<>();
    private final PurchasesUpdatedListener mListener;

    private BillingClient(PurchasesUpdatedListener listener) {
        mListener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /** For tests only: the user paid for sku on the connected client. */
    public static Purchase addPurchase(String skuType, String sku) {
        Purchase purchase = new Purchase(skuType, sku, UUID.randomUUID().toString(), "GPA.3300-" + (++sOrders));
        sConnected.mOwned.add(purchase);
        return purchase;
    }

    public void startConnection(final BillingClientStateListener listener) {
        sConnected = this;
        mHandler.post(() -> listener.onBillingSetupFinished(BillingResponse.OK));
    }

    public void endConnection() {
        if (sConnected == this) {
            sConnected = null;
        }
    }

    /**
     * The library answers SERVICE_DISCONNECTED when the client is not ready; this stub never
     * checks the connection, so queries, flows and consumes answer as if connected, even before
     * startConnection or after endConnection.
     */
    public Purchase.PurchasesResult queryPurchases(String skuType) {
        List<Purchase> list = new ArrayList<>();
        for (Purchase purchase : mOwned) {
            if (purchase.skuType.equals(skuType)) {
                list.add(purchase);
            }
        }
        return new Purchase.PurchasesResult(BillingResponse.OK, list);
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener listener) {
        final List<SkuDetails> list = new ArrayList<>();
        for (String sku : params.getSkusList()) {
            if (PRICES.containsKey(sku)) {
                list.add(new SkuDetails(sku, PRICES.getProperty(sku)));
            }
        }
        mHandler.post(() -> listener.onSkuDetailsResponse(BillingResponse.OK, list));
    }

    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        for (final Purchase purchase : mOwned) {
            if (purchase.getSku().equals(params.getSku())
                    && purchase.skuType.equals(params.getSkuType())) {
                mHandler.post(() -> mListener.onPurchasesUpdated(BillingResponse.OK,
                        Collections.singletonList(purchase)));
                return BillingResponse.OK;
            }
        }
        mHandler.post(() -> mListener.onPurchasesUpdated(BillingResponse.USER_CANCELED, null));
        return BillingResponse.OK;
    }

    public void consumeAsync(final String purchaseToken, final ConsumeResponseListener listener) {
        int code = BillingResponse.ITEM_NOT_OWNED;
        for (Purchase purchase : mOwned) {
            if (purchase.getPurchaseToken().equals(purchaseToken)) {
                mOwned.remove(purchase);
                code = BillingResponse.OK;
                break;
            }
        }
        final int responseCode = code;
        mHandler.post(() -> listener.onConsumeResponse(responseCode, purchaseToken));
    }

    public static final class Builder {
        private PurchasesUpdatedListener mListener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            mListener = listener;
            return this;
        }

        /**
         * Unlike the library, whose builder throws IllegalArgumentException when no listener is
         * set, build here accepts a null listener, and newBuilder ignores the context it is given.
         */
        public BillingClient build() {
            return new BillingClient(mListener);
        }
    }
}
