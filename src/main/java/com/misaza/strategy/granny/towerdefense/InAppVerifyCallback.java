/*
 * Handles the server's verdict on one in-app purchase, identified by paymentId and orderId. Every
 * outcome consumes the purchase token through BillingManager. A valid or accepted result records
 * the token against paymentId in the owner's pendingPurchases, while a rejected one calls
 * reportPaymentFailure. The owner's verifyFailed flag keeps the last valid or invalid verdict for
 * later timeouts.
 */
package com.misaza.strategy.granny.towerdefense;

import android.text.TextUtils;

import com.misaza.strategy.granny.towerdefense.analytics.AnalyticsHelper;

class InAppVerifyCallback implements PurchaseHandler.VerifyResultListener {

    final PurchaseHandler owner;
    final String paymentId;
    final String orderId;

    InAppVerifyCallback(PurchaseHandler owner, String paymentId, String orderId) {
        this.owner = owner;
        this.paymentId = paymentId;
        this.orderId = orderId;
    }

    @Override
    public void onValid(String purchaseToken, int retCode) {
        // Keyed by token, which is the value BillingManager's consume callback reports back with
        // the result.
        owner.pendingPurchases.put(purchaseToken, paymentId);
        owner.billingListener.getBillingManager().consumeAsync(purchaseToken);
        // Fields are joined with @; for example, paymentId coins_small, token tok, orderId ord1
        // and retCode 0 give coins_small@tok@ord1@0.
        String extraData = paymentId + "@" + purchaseToken + "@" + orderId + "@" + retCode;
        AnalyticsHelper.sendRealTimeEvents("verification", "valid", extraData);
        owner.verifyFailed = false;
    }

    @Override
    public void onInvalid(String purchaseToken, int retCode) {
        owner.billingListener.getBillingManager().consumeAsync(purchaseToken);
        owner.reportPaymentFailure();
        String extraData = paymentId + "@" + purchaseToken + "@" + orderId + "@" + retCode;
        AnalyticsHelper.sendRealTimeEvents("verification", "cheating", extraData);
        // Read by later onTimeout calls to refuse treating a timeout as success.
        owner.verifyFailed = true;
    }

    @Override
    public void onTimeout(String purchaseToken) {
        // A timeout counts as success only if the last verdict was not invalid and the order id is
        // empty or starts with GPA. For example, a null orderId passes while verifyFailed is
        // false, but any other prefix, or an earlier invalid verdict, takes the failure branch.
        if (!owner.verifyFailed && (TextUtils.isEmpty(orderId) || orderId.startsWith("GPA"))) {
            owner.pendingPurchases.put(purchaseToken, paymentId);
            owner.billingListener.getBillingManager().consumeAsync(purchaseToken);
            // A timeout has no retCode, so this payload has three fields.
            String extraData = paymentId + "@" + purchaseToken + "@" + orderId;
            AnalyticsHelper.sendRealTimeEvents("verification", "timeout_as_succ", extraData);
        } else {
            owner.billingListener.getBillingManager().consumeAsync(purchaseToken);
            owner.reportPaymentFailure();
            String extraData = paymentId + "@" + purchaseToken + "@" + orderId;
            AnalyticsHelper.sendRealTimeEvents("verification", "timeout_as_fail", extraData);
        }
    }
}
