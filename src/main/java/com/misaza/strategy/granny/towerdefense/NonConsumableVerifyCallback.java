package com.misaza.strategy.granny.towerdefense;

import android.text.TextUtils;

import com.misaza.strategy.granny.towerdefense.analytics.AnalyticsHelper;

class NonConsumableVerifyCallback implements PurchaseHandler.VerifyResultListener {

    final PurchaseHandler owner;
    final String purchaseToken;
    final String productId;

    NonConsumableVerifyCallback(PurchaseHandler owner, String token, String productId) {
        this.owner = owner;
        purchaseToken = token;
        this.productId = productId;
    }

    @Override
    public void onValid(String paymentId, int retCode) {
        owner.pendingPurchases.put(paymentId, purchaseToken);
        owner.billingListener.getBillingManager().consumeAsync(paymentId);
        String extraData = purchaseToken + "@" + paymentId + "@" + productId + "@" + retCode;
        AnalyticsHelper.sendRealTimeEvents("verification", "valid", extraData);
        owner.verifyFailed = false;
    }

    @Override
    public void onInvalid(String paymentId, int retCode) {
        owner.billingListener.getBillingManager().consumeAsync(paymentId);
        owner.reportPaymentFailure();
        String extraData = purchaseToken + "@" + paymentId + "@" + productId + "@" + retCode;
        AnalyticsHelper.sendRealTimeEvents("verification", "cheating", extraData);
        owner.verifyFailed = true;
    }

    @Override
    public void onTimeout(String paymentId) {
        if (!owner.verifyFailed && (TextUtils.isEmpty(productId) || productId.startsWith("GPA"))) {
            owner.pendingPurchases.put(paymentId, purchaseToken);
            owner.billingListener.getBillingManager().consumeAsync(paymentId);
            String extraData = purchaseToken + "@" + paymentId + "@" + productId;
            AnalyticsHelper.sendRealTimeEvents("verification", "timeout_as_succ", extraData);
        } else {
            owner.billingListener.getBillingManager().consumeAsync(paymentId);
            owner.reportPaymentFailure();
            String extraData = purchaseToken + "@" + paymentId + "@" + productId;
            AnalyticsHelper.sendRealTimeEvents("verification", "timeout_as_fail", extraData);
        }
    }
}
