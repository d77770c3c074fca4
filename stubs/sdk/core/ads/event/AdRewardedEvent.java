// Stand-in for the ad SDK's AdRewardedEvent, posted on the EventBus: the ad services are not rebuilt; the ad of this ad type has earned its reward.
package sdk.core.ads.event;

public class AdRewardedEvent {
    public final int adType;

    public AdRewardedEvent(int adType) {
        this.adType = adType;
    }
}
