/*
 * Handles the server's verdict on a subscription purchase. Unlike the in-app callback, it never
 * consumes the token through BillingManager. Success goes to owner.consumePurchase with the
 * paymentId, and failure goes to reportPaymentFailure. verifyFailed records the valid or invalid
 * verdict for the timeout rule.
 */
package com.misaza.strategy.granny.towerdefense;

import android.text.TextUtils;

import com.misaza.strategy.granny.towerdefense.analytics.AnalyticsHelper;

class SubscriptionVerifyCallback implements PurchaseHandler.VerifyResultListener {

    final PurchaseHandler owner;
    final String paymentId;
    final String orderId;

    SubscriptionVerifyCallback(PurchaseHandler owner, String paymentId, String orderId) {
        this.owner = owner;
        this.paymentId = paymentId;
        this.orderId = orderId;
    }

    @Override
    public void onValid(String purchaseToken, int retCode) {
        // Passes the product id, not the token, so pendingPurchases is not touched here.
        owner.consumePurchase(paymentId);
        String extraData = paymentId + "@" + purchaseToken + "@" + orderId + "@" + retCode;
        AnalyticsHelper.sendRealTimeEvents("verification", "valid", extraData);
        owner.verifyFailed = false;
    }

    @Override
    public void onInvalid(String purchaseToken, int retCode) {
        owner.reportPaymentFailure();
        // Set before logging; later timeouts read it to fail instead of succeed.
        owner.verifyFailed = true;
        String extraData = paymentId + "@" + purchaseToken + "@" + orderId + "@" + retCode;
        AnalyticsHelper.sendRealTimeEvents("verification", "cheating", extraData);
    }

    @Override
    public void onTimeout(String purchaseToken) {
        // Uses the same rule as the in-app callback: accepted only with no earlier invalid verdict
        // and an empty or GPA-prefixed order id.
        if (!owner.verifyFailed && (TextUtils.isEmpty(orderId) || orderId.startsWith("GPA"))) {
            owner.consumePurchase(paymentId);
            String extraData = paymentId + "@" + purchaseToken + "@" + orderId;
            AnalyticsHelper.sendRealTimeEvents("verification", "timeout_as_succ", extraData);
        } else {
            owner.reportPaymentFailure();
            String extraData = paymentId + "@" + purchaseToken + "@" + orderId;
            AnalyticsHelper.sendRealTimeEvents("verification", "timeout_as_fail", extraData);
        }
    }
}
