// Stand-in for the ad SDK's AdPool: the ad services are not rebuilt. init starts the SDK with the placements
// of the data file and empty pools. A load fills the ad's placement with a blank ad and tells its listener later
// on the main thread, as a network load would; a show plays the blank ad to its end at once, telling the
// listener of its load, and posts the ad events on the EventBus. Events that have a listener call (loaded,
// rewarded, closed) are posted only for ads loaded without a listener, so each reaches the game once.
package sdk.core.ads.loader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

import de.greenrobot.event.EventBus;
import sdk.core.ads.config.AdConfigLoader;
import sdk.core.ads.event.AdClosedEvent;
import sdk.core.ads.event.AdImpressionEvent;
import sdk.core.ads.event.AdLoadedEvent;
import sdk.core.ads.event.AdRewardedEvent;
import sdk.core.ads.event.InterstitialCloseEvent;
import sdk.core.ads.loader.listener.AdListener;
import sdk.core.ads.loader.model.AdInfo;
import sdk.core.ads.loader.model.CachedAd;
import sdk.core.placement.AdUnit;
import sdk.core.placement.Placement;
import sdk.core.placement.PlacementConfig;

public class AdPool {
    /** Ads whose id has no placement of its own load into, and show from, this shared placement. */
    public static final int SHARED_PLACEMENT = 1001;
    public static final int ERROR_NO_FILL = 3;

    private static AdPool instance;

    private final PlacementConfig config;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Reward ads (what AdCache holds) and the other ads, by placement id. */
    public final Map<Integer, CachedAd> rewardAds = new HashMap<>();
    public final Map<Integer, CachedAd> ads = new HashMap<>();
    private int interstitialCloses;

    private AdPool(PlacementConfig config) {
        this.config = config;
    }

    public static void init(Context context) {
        instance = new AdPool(new AdConfigLoader(context).load());
    }

    public static AdPool getInstance() {
        return instance;
    }

    public CachedAd get(int placementId) {
        return ads.get(placementId);
    }

    /** The placement an ad id loads into: its own, or the shared one. */
    public Placement placementOf(int adId) {
        Placement own = config.find(adId);
        return own != null ? own : config.find(SHARED_PLACEMENT);
    }

    public void load(final int adId, final AdListener listener, final Map<Integer, CachedAd> into) {
        final Placement placement = placementOf(adId);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (placement == null || !placement.isEnabled() || placement.getUnits().isEmpty()) {
                    if (listener != null) {
                        listener.onFailed(ERROR_NO_FILL);
                    }
                    return;
                }
                AdUnit unit = placement.getUnits().get(0);
                CachedAd ad = new CachedAd(new AdInfo(unit.source), unit.priority, unit.bid, listener);
                into.put(placement.id, ad);
                if (listener != null) {
                    listener.onLoaded(ad.info);
                } else {
                    EventBus.getDefault().post(new AdLoadedEvent(adId));
                }
            }
        });
    }

    /** Shows the loaded ad of adId's placement; false when none is loaded. */
    public boolean show(final int adId, Map<Integer, CachedAd> from, final boolean rewarded,
                        final boolean interstitial) {
        Placement placement = placementOf(adId);
        final CachedAd ad = placement == null ? null : from.remove(placement.id);
        if (ad == null) {
            return false;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                EventBus bus = EventBus.getDefault();
                AdListener listener = ad.listener;
                if (listener != null) {
                    listener.onImpression(ad);
                }
                bus.post(new AdImpressionEvent(ad.bid));
                if (rewarded && listener != null) {
                    listener.onCompleted();
                    listener.onRewarded();
                } else if (rewarded) {
                    bus.post(new AdRewardedEvent(adId));
                }
                if (listener != null) {
                    listener.onClosed();
                } else {
                    bus.post(new AdClosedEvent(adId));
                }
                if (interstitial) {
                    bus.post(new InterstitialCloseEvent(++interstitialCloses));
                }
            }
        });
        return true;
    }
}
