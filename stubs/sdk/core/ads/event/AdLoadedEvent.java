// Stand-in for the ad SDK's AdLoadedEvent, posted on the EventBus: the ad services are not rebuilt; an ad of this ad type has loaded.
package sdk.core.ads.event;

public class AdLoadedEvent {
    public final int adType;

    public AdLoadedEvent(int adType) {
        this.adType = adType;
    }
}
