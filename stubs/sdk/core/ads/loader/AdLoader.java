// Stand-in for the ad SDK's AdLoader: the ad services are not rebuilt; loads a blank ad and shows it as an
// interstitial (see AdPool).
package sdk.core.ads.loader;

import android.content.Context;
import android.view.ViewGroup;

import sdk.core.ads.loader.listener.AdListener;

public class AdLoader {
    private final int adId;
    private AdListener listener;

    public AdLoader(Context context, int adId) {
        this.adId = adId;
    }

    public void setTimeout(long millis) {
        // A blank ad fills at once, well within any timeout.
    }

    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    public void load() {
        AdPool.getInstance().load(adId, listener, AdPool.getInstance().ads);
    }

    public boolean show(ViewGroup container) {
        return AdPool.getInstance().show(adId, AdPool.getInstance().ads, false, true);
    }
}
