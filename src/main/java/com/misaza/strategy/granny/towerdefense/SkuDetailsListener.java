/*
 * Receives billing SKU details and passes the list to the activity only when the response code is
 * OK. Any other code drops the response without telling the activity.
 */
package com.misaza.strategy.granny.towerdefense;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;

class SkuDetailsListener implements SkuDetailsResponseListener {
    final UnityPlayerActivity activity;

    SkuDetailsListener(UnityPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSkuDetailsResponse(int responseCode, List<SkuDetails> skuDetailsList) {
        if (responseCode == BillingClient.BillingResponse.OK)
            this.activity.addSkuDetails(skuDetailsList);
    }
}
