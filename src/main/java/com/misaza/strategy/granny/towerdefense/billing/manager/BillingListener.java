package com.misaza.strategy.granny.towerdefense.billing.manager;

/**
 * The side that owns the BillingManager: told when billing is ready and when a purchase is
 * delivered.
 */
public interface BillingListener {

    BillingManager getBillingManager();

    void notifyBillingManagerReady();

    void onPurchaseSuccess(String goodsId);
}
