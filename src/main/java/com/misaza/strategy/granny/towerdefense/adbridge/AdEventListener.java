/*
 * Forwards events from an ad loader for one ad id to Unity through UnityAdBridge. A click is also
 * sent to Firebase analytics. When loading ends it clears the id from AdManager's in-flight set.
 * Report, impression, completion and generic events are ignored.
 */
package com.misaza.strategy.granny.towerdefense.adbridge;

import com.misaza.strategy.granny.towerdefense.analytics.FirebaseAnalyticsHelper;

import org.json.JSONObject;

import sdk.core.ads.loader.ad.AdUnit;
import sdk.core.ads.loader.listener.AdListener;
import sdk.core.ads.loader.model.AdInfo;

final class AdEventListener implements AdListener {
    final int adId;

    AdEventListener(int adId) {
        this.adId = adId;
    }

    @Override
    public void onClicked(AdUnit paramAd) {
        UnityAdBridge.onAdClicked(this.adId);
        FirebaseAnalyticsHelper.getInstance(AdManager.getCurrentActivity());
        FirebaseAnalyticsHelper.sendAdClickEvent(this.adId);
    }

    @Override
    public void onFailed(int paramInt) {
        UnityAdBridge.onAdFailure(this.adId);
        // Removing the id lets requestAdGuarded start a fresh load for it. Failure, load and ready
        // all remove it.
        AdManager.loadingAdIds.remove(this.adId);
    }

    @Override
    public void onLoaded(AdInfo paramInfo) {
        UnityAdBridge.onAdLoaded(this.adId);
        AdManager.loadingAdIds.remove(this.adId);
    }

    @Override
    public void onClosed() {
        UnityAdBridge.onAdClosed(this.adId);
    }

    @Override
    public void onReady(AdUnit paramAd) {
        // Ready is reported to Unity as loaded, the same as onLoaded.
        UnityAdBridge.onAdLoaded(this.adId);
        AdManager.loadingAdIds.remove(this.adId);
    }

    @Override
    public void onReport(AdUnit paramAd, int paramInt, JSONObject paramJSONObject) {
    }

    @Override
    public void onImpression(AdUnit paramAd) {
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onRewarded() {
        UnityAdBridge.onAdRewarded(this.adId);
    }

    @Override
    public void onEvent(int paramInt, String paramString1, String paramString2) {
    }
}
