/*
 * Turns Google Play billing updates into verified, consumed purchases reported to Unity's
 * "PaymentController". onPurchasesUpdated sends subscription SKUs to verifySubscription and all
 * other SKUs to verifyPurchase. When UnityPlayerActivity.sVerifyEnabled is false, in-app purchases
 * are consumed through the billing manager and subscriptions count as consumed at once. Otherwise
 * UnityPlayerActivity.verifyIap checks them with type 1 for in-app or 2 for subscriptions, plus a
 * result callback. A finished consume comes back to onConsumeFinished, which looks the token up in
 * pendingPurchases. The failurePending flag decides whether an empty update reports a failure and
 * whether a subscription success is announced.
 */
package com.misaza.strategy.granny.towerdefense;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.misaza.strategy.granny.towerdefense.analytics.AnalyticsHelper;
import com.misaza.strategy.granny.towerdefense.billing.BillingProducts;
import com.misaza.strategy.granny.towerdefense.billing.manager.BillingListener;
import com.misaza.strategy.granny.towerdefense.billing.manager.BillingManager;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PurchaseHandler implements BillingManager.BillingUpdatesListener {

    BillingListener billingListener;
    /**
     * Maps a purchase token to its product id for purchases handed to consumeAsync, so
     * onConsumeFinished can name the product; created lazily on the first in-app purchase.
     */
    HashMap<String, String> pendingPurchases;
    /**
     * In-app tokens already sent for server verification while this handler exists, so a repeated
     * update for the same purchase does not start a second check.
     */
    private ArrayList<String> pendingTokens;
    /**
     * Subscription tokens sent for verification; loaded from player prefs on the first
     * subscription check and saved back after each addition.
     */
    private Set<String> consumedTokens;
    private boolean failurePending;
    boolean verifyFailed;


    public PurchaseHandler(BillingListener listener) {
        billingListener = listener;
    }

    public void clearPendingFailure() {
        failurePending = false;
    }

    /**
     * Unity is told about the success through notifyPurchaseSuccess before the billing listener
     * hears of it.
     */
    final void consumePurchase(String paymentId) {
        notifyPurchaseSuccess(paymentId);
        billingListener.onPurchaseSuccess(paymentId);
    }

    public void setPendingFailure() {
        failurePending = true;
    }

    @Override
    public void onBillingClientSetupFinished() {
        billingListener.notifyBillingManagerReady();
    }

    /**
     * After sending the failure, the flag is cleared, so later empty updates stay silent until
     * setPendingFailure is called again.
     */
    public void reportPaymentFailure() {
        UnityPlayer.UnitySendMessage("PaymentController", "PaymentFailure", "");
        clearPendingFailure();
    }

    /**
     * Success needs both an OK response and a token present in pendingPurchases. Any other result,
     * including an OK consume for an unknown token, sends PaymentFailure and clears the pending
     * flag.
     */
    @Override
    public void onConsumeFinished(String purchaseToken, int retCode) {
        boolean success = false;
        if (retCode == BillingClient.BillingResponse.OK) {
            if (pendingPurchases != null) {
                String paymentId = pendingPurchases.get(purchaseToken);
                if (paymentId != null) {
                    success = true;
                    consumePurchase(paymentId);
                }
            }
        }

        if (!success) {
            reportPaymentFailure();
        }
    }

    /**
     * With verification disabled, the subscription is reported as consumed right away and its
     * token is not recorded. Otherwise the token is recorded and persisted before verification
     * starts; apply() writes it in the background.
     */
    private void verifySubscription(String paymentId, String purchaseToken, String orderId) {
        if (!UnityPlayerActivity.sVerifyEnabled) {
            consumePurchase(paymentId);
            return;
        }
        SharedPreferences prefs = MyApplication.instance.getPlayerPrefs();
        if (consumedTokens == null) {
            // copy, the set returned by SharedPreferences must not be modified
            consumedTokens = new HashSet<>(prefs.getStringSet("iap_consumed_tokens", new HashSet<>()));
        } else {
            // The contains check runs only on calls after the one that loaded the set from
            // preferences; a token already seen is dropped without any report.
            if (consumedTokens.contains(purchaseToken)) {
                return;
            }
        }
        consumedTokens.add(purchaseToken);
        prefs.edit().putStringSet("iap_consumed_tokens", consumedTokens).apply();

        // The analytics payload joins the three values with "@": product "p", token "t" and order
        // "o" give "p@t@o".
        String extraData = paymentId + "@" + purchaseToken + "@" + orderId;
        AnalyticsHelper.sendRealTimeEvents("verification", "check", extraData);
        UnityPlayerActivity.sPlayerActivity.verifyIap(2, paymentId, purchaseToken,
                new SubscriptionVerifyCallback(this, paymentId, orderId));
    }

    /**
     * With verification disabled, the token is mapped to its product and consumed at once, and the
     * result arrives in onConsumeFinished. With verification on, a token already in pendingTokens
     * is dropped silently. A new token needs UnityPlayerActivity.sPlayerActivity to be non-null.
     */
    public void verifyPurchase(String paymentId, String purchaseToken, String orderId) {
        if (pendingPurchases == null) {
            pendingPurchases = new HashMap<>();
        }
        if (!UnityPlayerActivity.sVerifyEnabled) {
            pendingPurchases.put(purchaseToken, paymentId);
            billingListener.getBillingManager().consumeAsync(purchaseToken);
            return;
        }
        if (pendingTokens == null) {
            pendingTokens = new ArrayList<>();
        } else {
            if (pendingTokens.contains(purchaseToken)) {
                return;
            }
        }
        pendingTokens.add(purchaseToken);
        String extraData = paymentId + "@" + purchaseToken + "@" + orderId;
        AnalyticsHelper.sendRealTimeEvents("verification", "check", extraData);
        UnityPlayerActivity.sPlayerActivity.verifyIap(1, paymentId, purchaseToken,
                new InAppVerifyCallback(this, paymentId, orderId));
    }

    @Override
    public void onPurchasesUpdated(List<Purchase> purchases) {
        // A null or empty list is not treated as a purchase; it reports a failure only while
        // failurePending is set.
        if (purchases == null || purchases.size() == 0) {
            if (failurePending) {
                reportPaymentFailure();
            }
            return;
        }
        String paymentIds = "";
        for (Purchase purchase : purchases) {
            String paymentId = purchase.getSku();
            String purchaseToken = purchase.getPurchaseToken();
            // Every SKU is followed by a comma, so purchases "a" and "b" produce "a,b," for the
            // analytics event.
            paymentIds += paymentId + ",";
            if (BillingProducts.getSubscriptionSkus().contains(paymentId)) {
                verifySubscription(paymentId, purchaseToken, purchase.getOrderId());
            } else {
                verifyPurchase(paymentId, purchaseToken, purchase.getOrderId());
            }
        }

        if (!TextUtils.isEmpty(paymentIds)) {
            AnalyticsHelper.sendRealTimeEvents("pay", "onPurchasesUpdated", paymentIds);
        }
    }

    /**
     * isCorrectPurchase is true only for subscription SKUs. In-app products always send
     * PaymentSuccess. A subscription sends it only while failurePending is set, and then clears
     * the flag. For example, a subscription with the flag unset sends no message.
     */
    private void notifyPurchaseSuccess(String pId) {
        boolean isCorrectPurchase = BillingProducts.getSubscriptionSkus().contains(pId);
        if (failurePending || !isCorrectPurchase) {
            AnalyticsHelper.sendRealTimeEvents("pay", pId, "consume");
            UnityPlayer.UnitySendMessage("PaymentController", "PaymentSuccess", pId);
        }
        if (isCorrectPurchase) {
            clearPendingFailure();
        }
    }

    /**
     * Result of one server verification: valid or invalid with the state code read from the
     * server, or a timeout. PurchaseVerifyTask and VerifyMessageCallback call it.
     */
    public interface VerifyResultListener {
        void onValid(String purchaseToken, int retCode);
        void onInvalid(String purchaseToken, int retCode);
        void onTimeout(String purchaseToken);
    }
}
