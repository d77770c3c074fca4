/*
 * Forwards the ad type of an ad-closed event to UnityAdBridge when run; MyApplication posts it on
 * a main-thread Handler from its AdClosedEvent handler.
 */
package com.misaza.strategy.granny.towerdefense;

import com.misaza.strategy.granny.towerdefense.adbridge.UnityAdBridge;

import sdk.core.ads.event.AdClosedEvent;

class AdClosedRunnable implements Runnable {

    final MyApplication application;
    final AdClosedEvent ad;

    AdClosedRunnable(MyApplication application, AdClosedEvent ad) {
        this.application = application;
        this.ad = ad;
    }

    @Override
    public void run() {
        UnityAdBridge.onAdClosed(ad.adType);
    }
}
