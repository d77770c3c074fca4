// Stand-in for the ad SDK's RewardAd: the ad services are not rebuilt; loads a blank reward ad into AdCache and
// shows it to its reward (see AdPool).
package sdk.core.ads.reward;

import android.content.Context;

import sdk.core.ads.loader.AdPool;
import sdk.core.ads.loader.listener.AdListener;

public class RewardAd {
    private final int adId;
    private AdListener listener;

    public RewardAd(Context context, int adId) {
        this.adId = adId;
    }

    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    public void load() {
        AdPool.getInstance().load(adId, listener, AdPool.getInstance().rewardAds);
    }

    public boolean show() {
        return AdPool.getInstance().show(adId, AdPool.getInstance().rewardAds, true, false);
    }
}
