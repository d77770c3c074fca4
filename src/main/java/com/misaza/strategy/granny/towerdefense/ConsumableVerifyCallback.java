package com.misaza.strategy.granny.towerdefense;

import android.text.TextUtils;

import com.misaza.strategy.granny.towerdefense.analytics.AnalyticsHelper;

class ConsumableVerifyCallback implements PurchaseHandler.VerifyResultListener {

    final PurchaseHandler owner;
    final String purchaseToken;
    final String productId;

    ConsumableVerifyCallback(PurchaseHandler owner, String token, String productId) {
        this.owner = owner;
        purchaseToken = token;
        this.productId = productId;
    }

    @Override
    public void onValid(String paymentId, int retCode) {
        owner.consumePurchase(purchaseToken);
        String extraData = purchaseToken + "@" + paymentId + "@" + productId + "@" + retCode;
        AnalyticsHelper.sendRealTimeEvents("verification", "valid", extraData);
        owner.verifyFailed = false;
    }

    @Override
    public void onInvalid(String paymentId, int retCode) {
        owner.reportPaymentFailure();
        owner.verifyFailed = true;
        String extraData = purchaseToken + "@" + paymentId + "@" + productId + "@" + retCode;
        AnalyticsHelper.sendRealTimeEvents("verification", "cheating", extraData);
    }

    @Override
    public void onTimeout(String paymentId) {
        if (!owner.verifyFailed && (TextUtils.isEmpty(productId) || productId.startsWith("GPA"))) {
            owner.consumePurchase(purchaseToken);
            String extraData = purchaseToken + "@" + paymentId + "@" + productId;
            AnalyticsHelper.sendRealTimeEvents("verification", "timeout_as_succ", extraData);
        } else {
            owner.reportPaymentFailure();
            String extraData = purchaseToken + "@" + paymentId + "@" + productId;
            AnalyticsHelper.sendRealTimeEvents("verification", "timeout_as_fail", extraData);
        }
    }
}
