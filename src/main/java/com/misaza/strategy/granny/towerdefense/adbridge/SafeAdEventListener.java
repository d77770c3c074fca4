/*
 * Forwards events for one reward ad id to Unity through UnityAdBridge. It clears the id from
 * AdManager's in-flight set when a load fails, succeeds or becomes ready. It differs from
 * AdEventListener in two ways. Clicks go to analytics only while a current activity exists, and
 * onReady clears the id without telling Unity the ad loaded.
 */
package com.misaza.strategy.granny.towerdefense.adbridge;

import com.misaza.strategy.granny.towerdefense.analytics.FirebaseAnalyticsHelper;

import org.json.JSONObject;

import sdk.core.ads.loader.ad.AdUnit;
import sdk.core.ads.loader.listener.AdListener;
import sdk.core.ads.loader.model.AdInfo;

final class SafeAdEventListener implements AdListener {
    final int adId;

    SafeAdEventListener(int adId) {
        this.adId = adId;
    }

    @Override
    public void onClicked(AdUnit paramAd) {
        UnityAdBridge.onAdClicked(this.adId);
        // Without an activity the analytics event is skipped, but Unity has already heard of the
        // click.
        if (AdManager.getCurrentActivity() != null) {
            FirebaseAnalyticsHelper.getInstance(AdManager.getCurrentActivity());
            FirebaseAnalyticsHelper.sendAdClickEvent(this.adId);
        }
    }

    @Override
    public void onFailed(int paramInt) {
        UnityAdBridge.onAdFailure(this.adId);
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
        // For reward ads, Unity hears OnAdLoaded from onLoaded but not from onReady.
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
