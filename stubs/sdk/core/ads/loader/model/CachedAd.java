// Stand-in for the ad SDK's CachedAd: the ad services are not rebuilt; a loaded blank ad waiting to be shown,
// with its unit's priority.
package sdk.core.ads.loader.model;

import sdk.core.ads.loader.ad.AdUnit;
import sdk.core.ads.loader.listener.AdListener;

public class CachedAd extends AdUnit {
    public final int priority;

    public CachedAd(AdInfo info, int priority, double bid, AdListener listener) {
        super(info, bid, listener);
        this.priority = priority;
    }
}
