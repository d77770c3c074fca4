/*
 * Decides how ads are loaded, checked and shown for the Unity side, by ad id. Id 2 loads through
 * requestAdGuarded, which uses the shared loadingAdIds set to keep one load per id in flight until
 * a listener removes it. Every other id loads as a VideoAd at most once per 30 seconds, timed
 * through a stored preference. Ready checks and showing first need a current activity and network,
 * then look the id up in AdCache or AdPool.
 */
package com.misaza.strategy.granny.towerdefense.adbridge;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.misaza.strategy.granny.towerdefense.UnityPlayerActivity;
import com.misaza.strategy.granny.towerdefense.util.PrefsHelper;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import sdk.core.ads.cache.AdCache;
import sdk.core.ads.cache.AdConfig;
import sdk.core.ads.loader.AdLoader;
import sdk.core.ads.loader.AdPool;
import sdk.core.ads.loader.model.CachedAd;
import sdk.core.ads.reward.RewardAd;
import sdk.core.ads.video.VideoAd;
import sdk.base.util.tools.AppInfo;

public class AdManager {
    /**
     * Ids with a load in progress; the listeners remove an id when its load fails, loads or
     * becomes ready. Being copy-on-write, the set allows removals from other threads without the
     * lock requestAdGuarded takes.
     */
    static Set<Integer> loadingAdIds = new CopyOnWriteArraySet<>();

    static Activity getCurrentActivity() {
        // While this is null, isAdPreloaded, requestAd, isAdReady and showAd return false or do
        // nothing.
        return UnityPlayerActivity.sPlayerActivity;
    }

    private static long getLastAdLoadTime() {
        return PrefsHelper.getLong2(getCurrentActivity(), "last_ad_load_time");
    }

    private static boolean isLoadIntervalElapsed() {
        // Example: a last load at 100000 ms and a current time of 125000 ms give 25000, which is
        // not over 30000, so the load is skipped; at 130001 ms it proceeds.
        return System.currentTimeMillis() - getLastAdLoadTime() > 30000L;
    }

    public static boolean isRewardAdType(int adId) {
        // Ids 1 to 4 count as reward types.
        return adId == 1 || adId == 3 || adId == 4 || adId == 2;
    }

    private static boolean isSkipAllowed() {
        // Always true, so isAdReady and showAd always split on whether the id is 2.
        return true;
    }

    private static void loadAdThrottled(int adId) {
        if (!isLoadIntervalElapsed())
            return;
        new VideoAd(getCurrentActivity(), adId).load();
        // The time is recorded right after load() starts, whether or not the load succeeds, so
        // even a failed load blocks the next one for 30 seconds.
        recordAdLoadTime();
    }

    private static void loadRewardAd(int adId) {
        if (getCurrentActivity() == null)
            return;
        RewardAd rewardAd = new RewardAd(getCurrentActivity(), adId);
        rewardAd.setListener(new SafeAdEventListener(adId));
        rewardAd.load();
        // Only reached from requestAdGuarded, so this add happens under the set's lock.
        loadingAdIds.add(adId);
    }

    private static void recordAdLoadTime() {
        PrefsHelper.putLong2(getCurrentActivity(), "last_ad_load_time", System.currentTimeMillis());
    }

    private static void requestAdGuarded(int adId) {
        // Locking the set makes the contains check and the later add one step, so two callers
        // can't both start a load for the same id.
        synchronized (loadingAdIds) {
            if (loadingAdIds.contains(adId))
                return;
            if (isRewardAdType(adId)) {
                loadRewardAd(adId);
            } else {
                AdLoader loader = new AdLoader(getCurrentActivity(), adId);
                // The loader gives up after 30 seconds.
                loader.setTimeout(30000L);
                loader.setListener(new AdEventListener(adId));
                loader.load();
                loadingAdIds.add(adId);
            }
        }
    }

    public static void setFirstLoad(boolean firstLoad) {
        PrefsHelper.putBoolean2(getCurrentActivity(), "is_first_load_ad", firstLoad);
    }

    public static boolean shouldLoadOnClose(int adId) {
        return true;
    }

    public static boolean isAdPreloaded(int adId) {
        if (getCurrentActivity() == null)
            return false;
        if (!AppInfo.isNetworkAvailable(getCurrentActivity()))
            return false;
        CachedAd cachedAd = AdPool.getInstance().get(adId);
        // Preloaded means a cached entry whose info source is "am" and whose priority is strictly
        // above the minimum configured for this id.
        return cachedAd != null && cachedAd.info != null && TextUtils.equals(cachedAd.info.source, "am") && cachedAd.priority > AdConfig.getMinPriority(adId);
    }

    public static void requestAd(int adId) {
        if (getCurrentActivity() == null)
            return;
        if (!AppInfo.isNetworkAvailable(getCurrentActivity()))
            return;
        // Id 2 goes through the in-flight guard; every other id goes through the 30-second
        // throttle.
        if (adId != 2) {
            loadAdThrottled(adId);
        } else {
            requestAdGuarded(adId);
        }
    }

    public static boolean isAdReady(int adId) {
        if (getCurrentActivity() == null)
            return false;
        if (!AppInfo.isNetworkAvailable(getCurrentActivity()))
            return false;
        // Every id except 2 is looked up under the shared slot 1001.
        int lookupId = adId;
        if (isSkipAllowed() && adId != 2)
            lookupId = 1001;
        // Example: id 3 checks AdCache and then AdPool under 1001. Id 2 checks both under 2. Id 7
        // is not a reward type, so only AdPool under 1001 is checked.
        return (isRewardAdType(adId) && AdCache.get(lookupId) != null) || AdPool.getInstance().get(lookupId) != null;
    }

    public static boolean showAd(int adId) {
        if (getCurrentActivity() == null)
            return false;
        if (!AppInfo.isNetworkAvailable(getCurrentActivity()))
            return false;
        if (isRewardAdType(adId)) {
            // Reward ids other than 2 show as a VideoAd and id 2 shows as a RewardAd. Non-reward
            // ids show through an AdLoader with no container view.
            if (isSkipAllowed() && adId != 2)
                return new VideoAd(getCurrentActivity(), adId).show(adId);
            return new RewardAd(getCurrentActivity(), adId).show();
        }
        return new AdLoader(getCurrentActivity(), adId).show((ViewGroup) null);
    }

    public static boolean isAdReadyWhenShow(int adId) {
        // Gives the same answer as isAdReady.
        return isAdReady(adId);
    }
}
