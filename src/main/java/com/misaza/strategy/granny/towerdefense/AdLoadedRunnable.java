/*
 * Forwards the ad type of an ad-loaded event to UnityAdBridge when run; MyApplication posts it on
 * a main-thread Handler from its AdLoadedEvent handler.
 */
package com.misaza.strategy.granny.towerdefense;

import com.misaza.strategy.granny.towerdefense.adbridge.UnityAdBridge;

import sdk.core.ads.event.AdLoadedEvent;

class AdLoadedRunnable implements Runnable {

    final MyApplication application;
    final AdLoadedEvent ad;

    AdLoadedRunnable(MyApplication application, AdLoadedEvent ad) {
        this.application = application;
        this.ad = ad;
    }

    @Override
    public void run() {
        UnityAdBridge.onAdLoaded(ad.adType);
    }
}
