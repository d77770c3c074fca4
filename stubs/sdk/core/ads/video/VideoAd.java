// Stand-in for the ad SDK's VideoAd: the ad services are not rebuilt; loads a blank video ad with no listener,
// so its load, reward and close reach the game as EventBus events (see AdPool).
package sdk.core.ads.video;

import android.content.Context;

import sdk.core.ads.loader.AdPool;

public class VideoAd {
    private final int adId;

    public VideoAd(Context context, int adId) {
        this.adId = adId;
    }

    public void load() {
        AdPool.getInstance().load(adId, null, AdPool.getInstance().ads);
    }

    public boolean show(int adType) {
        return AdPool.getInstance().show(adType, AdPool.getInstance().ads, true, false);
    }
}
