/*
 * Wraps one BillingClient bound to one Activity and forwards its callbacks to one
 * BillingUpdatesListener. The constructor starts the connection, and the answer arrives later in
 * onBillingSetupFinished, which records the code that getConnectionState returns. A disconnect
 * only overwrites that code. Queries, launches and consumes go straight to the client, whatever
 * code is recorded.
 */
package com.misaza.strategy.granny.towerdefense.billing.manager;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponse;
import com.android.billingclient.api.BillingClient.SkuType;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Connects to Google Play Billing on creation and hands the store's answers to a
 * BillingUpdatesListener: setup finished, purchases (none when a flow did not end paid) and
 * consume results.
 */
public class BillingManager implements PurchasesUpdatedListener, BillingClientStateListener,
        ConsumeResponseListener {

    private final Activity mActivity;
    private final BillingUpdatesListener mBillingUpdatesListener;
    /**
     * Created once in the constructor and used for the manager's whole life; endConnection closes
     * it.
     */
    private final BillingClient mBillingClient;
    // the setup response code; -1 until the store has answered
    private int mBillingClientResponseCode = -1;

    /**
     * Every store answer reaches exactly this one listener, given at construction.
     */
    public interface BillingUpdatesListener {
        void onBillingClientSetupFinished();

        void onConsumeFinished(String token, int result);

        void onPurchasesUpdated(List<Purchase> purchases);
    }

    public BillingManager(Activity activity, BillingUpdatesListener updatesListener) {
        mActivity = activity;
        mBillingUpdatesListener = updatesListener;
        // Registering this as the purchases listener routes every billing flow result to
        // onPurchasesUpdated; startConnection is asynchronous, so the client is not ready when the
        // constructor returns.
        mBillingClient = BillingClient.newBuilder(activity).setListener(this).build();
        mBillingClient.startConnection(this);
    }

    @Override
    public void onBillingSetupFinished(int responseCode) {
        mBillingClientResponseCode = responseCode;
        // A failed setup does not notify the listener; only the recorded code shows the failure.
        if (responseCode == BillingResponse.OK) {
            mBillingUpdatesListener.onBillingClientSetupFinished();
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        // The code stays at SERVICE_DISCONNECTED until another setup result overwrites it.
        mBillingClientResponseCode = BillingResponse.SERVICE_DISCONNECTED;
    }

    @Override
    public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
        // Any non-OK code, a user cancel included, reaches the listener as null rather than an
        // empty list, so the listener must check for null.
        mBillingUpdatesListener.onPurchasesUpdated(responseCode == BillingResponse.OK ? purchases : null);
    }

    @Override
    public void onConsumeResponse(int responseCode, String purchaseToken) {
        // The client's argument order is swapped here, so the listener receives the token first
        // and the code second.
        mBillingUpdatesListener.onConsumeFinished(purchaseToken, responseCode);
    }

    /** 0 (BillingResponse.OK) once connected. */
    public int getConnectionState() {
        return mBillingClientResponseCode;
    }

    /** Hands the owned in-app products and subscriptions to the listener. */
    public void queryPurchases() {
        // Both product types go into one list. A type whose query is not OK is skipped, so the
        // listener may get an empty list from here but never null.
        List<Purchase> purchases = new ArrayList<>();
        for (String type : new String[]{SkuType.INAPP, SkuType.SUBS}) {
            Purchase.PurchasesResult result = mBillingClient.queryPurchases(type);
            if (result.getResponseCode() == BillingResponse.OK) {
                purchases.addAll(result.getPurchasesList());
            }
        }
        // Uses the same listener method as flow results, so owned purchases and new purchases
        // arrive the same way.
        mBillingUpdatesListener.onPurchasesUpdated(purchases);
    }

    public void querySkuDetails(String type, List<String> skus, SkuDetailsResponseListener listener) {
        SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(skus).setType(type).build();
        // The answer goes to the caller's listener, not to the BillingUpdatesListener.
        mBillingClient.querySkuDetailsAsync(params, listener);
    }

    public void launchPurchase(String sku, String type) {
        BillingFlowParams params = BillingFlowParams.newBuilder().setSku(sku).setType(type).build();
        // Uses the activity given at construction; the outcome arrives later in
        // onPurchasesUpdated.
        mBillingClient.launchBillingFlow(mActivity, params);
    }

    public void consumeAsync(String purchaseToken) {
        // The result comes back through onConsumeResponse, which this manager handles.
        mBillingClient.consumeAsync(purchaseToken, this);
    }

    public void endConnection() {
        mBillingClient.endConnection();
    }
}
