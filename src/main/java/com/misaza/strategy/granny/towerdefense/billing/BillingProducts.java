package com.misaza.strategy.granny.towerdefense.billing;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The shop's product list: coin packs with the coins each gives, the one-time no-ads unlock
 * (bought in-app) and the subscription.
 */
public final class BillingProducts {

    private static final String NO_ADS = "remove_ads";
    private static final List<String> IN_APP_SKUS =
            Arrays.asList("coins_small", "coins_medium", "coins_large", NO_ADS);
    private static final int[] IN_APP_QUANTITIES = {500, 1200, 3000, 0};
    private static final List<String> SUBSCRIPTION_SKUS = Collections.singletonList("vip_weekly");

    private BillingProducts() {
    }

    public static List<String> getInAppSkus() {
        return IN_APP_SKUS;
    }

    public static List<String> getSubscriptionSkus() {
        return SUBSCRIPTION_SKUS;
    }

    public static List<String> getNoAdsSkus() {
        return Collections.singletonList(NO_ADS);
    }

    public static boolean isNoAdsSku(String sku) {
        return NO_ADS.equals(sku);
    }

    /** The coins a product gives; 0 for a product that gives none. */
    public static int getQuantity(String sku) {
        int index = IN_APP_SKUS.indexOf(sku);
        return index < 0 ? 0 : IN_APP_QUANTITIES[index];
    }
}
