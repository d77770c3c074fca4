package com.misaza.strategy.granny.towerdefense;

import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;

/**
 * Passes SKU details to the activity only when the billing response code is 0. Any other code
 * drops the list.
 */
class SkuDetailsListener implements SkuDetailsResponseListener {
    final UnityPlayerActivity activity;

    SkuDetailsListener(UnityPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSkuDetailsResponse(int paramInt, List<SkuDetails> paramList) {
        if (paramInt == 0)
            this.activity.addSkuDetails(paramList);
    }
}
