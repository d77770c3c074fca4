package com.misaza.strategy.granny.towerdefense.ads;

import android.content.Context;

import sdk.core.ads.loader.AdPool;

/**
 * Starts the ad SDK: it reads its placements and begins with empty pools.
 */
public class AdsInitializer {
    public static void init(Context context) {
        AdPool.init(context);
    }
}
