// Stand-in for the ad SDK's AdClickEvent, posted on the EventBus: the ad services are not rebuilt; an ad of
// this placement type (2 = reward) was tapped.
package sdk.core.ads.event;

public class AdClickEvent {
    public final int type;

    public AdClickEvent(int type) {
        this.type = type;
    }
}
