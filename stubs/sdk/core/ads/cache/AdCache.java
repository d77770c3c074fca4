// Stand-in for the ad SDK's AdCache: the ad services are not rebuilt; the loaded reward ads, by placement id.
package sdk.core.ads.cache;

import sdk.core.ads.loader.AdPool;
import sdk.core.ads.loader.model.CachedAd;

public class AdCache {
    public static CachedAd get(int placementId) {
        return AdPool.getInstance().rewardAds.get(placementId);
    }
}
