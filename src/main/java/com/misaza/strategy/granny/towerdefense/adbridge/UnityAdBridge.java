package com.misaza.strategy.granny.towerdefense.adbridge;

import android.app.Activity;

import com.misaza.strategy.granny.towerdefense.SafeRunnable;
import com.misaza.strategy.granny.towerdefense.UnityPlayerActivity;
import com.unity3d.player.UnityPlayer;

/**
 * Static entry points for Unity. Queries go straight to AdManager, actions run on the UI thread,
 * and events reach Unity's AdBridge object with the ad id as a string.
 */
public class UnityAdBridge {
    public static boolean isAdLoaded(int paramInt) {
        return AdManager.isAdReady(paramInt);
    }

    public static boolean isAdLoadedWhenShow(int paramInt) {
        return AdManager.isAdReadyWhenShow(paramInt);
    }

    public static boolean isLoadAdOnVideoClose(int paramInt) {
        return AdManager.shouldLoadOnClose(paramInt);
    }

    public static boolean isShowLoading(int paramInt) {
        return AdManager.isAdPreloaded(paramInt);
    }

    public static void loadAd(int paramInt) {
        runSafelyOnUiThread(new LoadAdRunnable(paramInt));
    }

    public static void logMsg(String paramString) {
        runSafelyOnUiThread(new LogMessageRunnable(paramString));
    }

    public static void onAdClicked(int paramInt) {
        UnityPlayer.UnitySendMessage("AdBridge", "OnAdClicked", String.valueOf(paramInt));
    }

    public static void onAdClosed(int paramInt) {
        UnityPlayer.UnitySendMessage("AdBridge", "OnAdClosed", String.valueOf(paramInt));
    }

    public static void onAdFailure(int paramInt) {
        UnityPlayer.UnitySendMessage("AdBridge", "OnAdFailure", String.valueOf(paramInt));
    }

    public static void onAdLoaded(int paramInt) {
        UnityPlayer.UnitySendMessage("AdBridge", "OnAdLoaded", String.valueOf(paramInt));
    }

    public static void onAdRewarded(int paramInt) {
        UnityPlayer.UnitySendMessage("AdBridge", "OnAdRewarded", String.valueOf(paramInt));
    }

    public static void onBannerImpression(int paramInt) {
        UnityPlayer.UnitySendMessage("AdBridge", "OnBannerImpression", String.valueOf(paramInt));
    }

    public static void onBannerLoaded(int paramInt) {
        UnityPlayer.UnitySendMessage("AdBridge", "OnBannerLoaded", String.valueOf(paramInt));
    }

    private static void runSafelyOnUiThread(Runnable paramRunnable) {
        Activity activity = UnityPlayerActivity.sPlayerActivity;
        // With no live activity the action is dropped without notice.
        if (activity == null)
            return;
        // Actions always run on the activity's UI thread, wrapped in SafeRunnable.
        activity.runOnUiThread(new SafeRunnable(paramRunnable));
    }

    public static void showAd(int paramInt) {
        runSafelyOnUiThread(new ShowAdRunnable(paramInt));
    }
}
