/*
 * When run, starts a "subs" purchase of the stored product on UnityPlayerActivity.sPlayerActivity,
 * which must be non-null.
 */
package com.misaza.strategy.granny.towerdefense;

final class PurchaseSubsRunnable implements Runnable {

    final String productId;

    PurchaseSubsRunnable(String pId) {
        productId = pId;
    }

    @Override
    public void run() {
        UnityPlayerActivity.sPlayerActivity.purchase(productId, "subs");
    }
}
