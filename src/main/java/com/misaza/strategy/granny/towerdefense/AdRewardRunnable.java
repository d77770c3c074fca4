/*
 * Forwards the ad type of a rewarded-ad event to UnityAdBridge.onAdRewarded when run;
 * MyApplication posts it on a main-thread Handler from its AdRewardedEvent handler.
 */
package com.misaza.strategy.granny.towerdefense;

import com.misaza.strategy.granny.towerdefense.adbridge.UnityAdBridge;

import sdk.core.ads.event.AdRewardedEvent;

class AdRewardRunnable implements Runnable {

    final MyApplication application;
    final AdRewardedEvent event;

    AdRewardRunnable(MyApplication application, AdRewardedEvent event) {
        this.application = application;
        this.event = event;
    }

    @Override
    public void run() {
        UnityAdBridge.onAdRewarded(event.adType);
    }
}
