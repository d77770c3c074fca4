package com.misaza.strategy.granny.towerdefense.analytics;

import android.content.Context;

import com.misaza.strategy.granny.towerdefense.adbridge.AdManager;

/**
 * Preloads the ads when the game starts, so the first ones Unity asks for are ready.
 */
public class KtAdUtil {
    public static void loadAd(Context context) {
        // Id 2 loads the reward ad of its own placement; id 1 fills the shared placement that every other id
        // shows from. AdManager keeps its in-flight guard and its 30-second throttle.
        AdManager.requestAd(2);
        AdManager.requestAd(1);
    }
}
