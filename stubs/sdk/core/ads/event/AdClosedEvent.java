// Stand-in for the ad SDK's AdClosedEvent, posted on the EventBus: the ad services are not rebuilt; the ad of this ad type has closed.
package sdk.core.ads.event;

public class AdClosedEvent {
    public final int adType;

    public AdClosedEvent(int adType) {
        this.adType = adType;
    }
}
