/*
 * Reports a closed interstitial to Unity's "PaymentController" by sending the event's count as a
 * string; MyApplication posts it only for events with a positive count.
 */
package com.misaza.strategy.granny.towerdefense;

import com.unity3d.player.UnityPlayer;

import sdk.core.ads.event.InterstitialCloseEvent;

class InterstitialCloseRunnable implements Runnable {

    final MyApplication application;
    final InterstitialCloseEvent ad;

    InterstitialCloseRunnable(MyApplication application, InterstitialCloseEvent ad) {
        this.application = application;
        this.ad = ad;
    }

    @Override
    public void run() {
        UnityPlayer.UnitySendMessage("PaymentController", "OnInterstitialAdClose",
                ad.count + "");
    }
}
