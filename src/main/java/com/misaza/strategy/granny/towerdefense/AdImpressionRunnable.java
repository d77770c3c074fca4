/*
 * Sends an ad impression's bid value to Unity's "PaymentController" object as an integer string;
 * MyApplication posts it two seconds after an impression with a positive bid.
 */
package com.misaza.strategy.granny.towerdefense;

import com.unity3d.player.UnityPlayer;

import sdk.core.ads.event.AdImpressionEvent;

class AdImpressionRunnable implements Runnable {

    final MyApplication application;
    final AdImpressionEvent impression;

    AdImpressionRunnable(MyApplication application, AdImpressionEvent impression) {
        this.application = application;
        this.impression = impression;
    }

    @Override
    public void run() {
        // The bid is scaled by 100 and truncated toward zero, so 0.0123 becomes "1" and 1.5
        // becomes "150".
        UnityPlayer.UnitySendMessage("PaymentController", "OnAdImpressionWithBid",
                ((int) (impression.bidValue * 100)) + "");
    }
}
