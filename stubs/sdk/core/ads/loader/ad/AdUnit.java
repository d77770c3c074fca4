// Stand-in for the ad SDK's loaded ad: the ad services are not rebuilt; a blank ad filled from a placement
// unit, with the listener of its load.
package sdk.core.ads.loader.ad;

import sdk.core.ads.loader.listener.AdListener;
import sdk.core.ads.loader.model.AdInfo;

public class AdUnit {
    public final AdInfo info;
    public final double bid;
    public final AdListener listener;

    public AdUnit(AdInfo info, double bid, AdListener listener) {
        this.info = info;
        this.bid = bid;
        this.listener = listener;
    }
}
