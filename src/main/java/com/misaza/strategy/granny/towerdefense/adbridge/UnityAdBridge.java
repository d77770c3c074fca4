/*
 * Static entry points for the Unity side's ad calls, plus the messages sent back to it. Queries
 * pass straight to AdManager. Load and show requests and log messages are posted to the activity's
 * UI thread. Each event method sends the ad id as a string to Unity's AdBridge object under a
 * matching method name.
 */
package com.misaza.strategy.granny.towerdefense.adbridge;

import android.app.Activity;

import com.misaza.strategy.granny.towerdefense.SafeRunnable;
import com.misaza.strategy.granny.towerdefense.UnityPlayerActivity;
import com.unity3d.player.UnityPlayer;

public class UnityAdBridge {
    public static boolean isAdLoaded(int adId) {
        return AdManager.isAdReady(adId);
    }

    public static boolean isAdLoadedWhenShow(int adId) {
        return AdManager.isAdReadyWhenShow(adId);
    }

    public static boolean isLoadAdOnVideoClose(int adId) {
        return AdManager.shouldLoadOnClose(adId);
    }

    public static boolean isShowLoading(int adId) {
        return AdManager.isAdPreloaded(adId);
    }

    public static void loadAd(int adId) {
        // Returns at once and the load starts later on the UI thread; nothing happens if the
        // activity is gone.
        runSafelyOnUiThread(new LoadAdRunnable(adId));
    }

    public static void logMsg(String message) {
        runSafelyOnUiThread(new LogMessageRunnable(message));
    }

    public static void onAdClicked(int adId) {
        UnityPlayer.UnitySendMessage("AdBridge", "OnAdClicked", String.valueOf(adId));
    }

    public static void onAdClosed(int adId) {
        UnityPlayer.UnitySendMessage("AdBridge", "OnAdClosed", String.valueOf(adId));
    }

    public static void onAdFailure(int adId) {
        UnityPlayer.UnitySendMessage("AdBridge", "OnAdFailure", String.valueOf(adId));
    }

    public static void onAdLoaded(int adId) {
        UnityPlayer.UnitySendMessage("AdBridge", "OnAdLoaded", String.valueOf(adId));
    }

    public static void onAdRewarded(int adId) {
        UnityPlayer.UnitySendMessage("AdBridge", "OnAdRewarded", String.valueOf(adId));
    }

    public static void onBannerImpression(int adId) {
        UnityPlayer.UnitySendMessage("AdBridge", "OnBannerImpression", String.valueOf(adId));
    }

    public static void onBannerLoaded(int adId) {
        UnityPlayer.UnitySendMessage("AdBridge", "OnBannerLoaded", String.valueOf(adId));
    }

    private static void runSafelyOnUiThread(Runnable action) {
        Activity activity = UnityPlayerActivity.sPlayerActivity;
        // With no activity the action is dropped silently.
        if (activity == null)
            return;
        // Actions always run on the activity's UI thread, wrapped in SafeRunnable.
        activity.runOnUiThread(new SafeRunnable(action));
    }

    public static void showAd(int adId) {
        // Returns before the ad is shown, so the caller learns the outcome through the event
        // methods above.
        runSafelyOnUiThread(new ShowAdRunnable(adId));
    }
}
