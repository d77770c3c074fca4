/*
 * When run, starts an "inapp" purchase of the stored product on
 * UnityPlayerActivity.sPlayerActivity, which must be non-null.
 */
package com.misaza.strategy.granny.towerdefense;

final class PurchaseInAppRunnable implements Runnable {

    final String productId;

    PurchaseInAppRunnable(String pId) {
        productId = pId;
    }

    @Override
    public void run() {
        UnityPlayerActivity.sPlayerActivity.purchase(productId, "inapp");
    }
}
