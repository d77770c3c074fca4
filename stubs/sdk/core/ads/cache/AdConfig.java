// Stand-in for the ad SDK's AdConfig: the ad services are not rebuilt; the least priority a cached ad of a
// placement must beat, from the data file.
package sdk.core.ads.cache;

import sdk.core.ads.loader.AdPool;
import sdk.core.placement.Placement;

public class AdConfig {
    public static int getMinPriority(int adId) {
        Placement placement = AdPool.getInstance().placementOf(adId);
        return placement == null ? 0 : placement.minPriority;
    }
}
