// Stand-in for the ad SDK's AdImpressionEvent, posted on the EventBus: the ad services are not rebuilt; an ad
// was shown, with the bid its unit won at.
package sdk.core.ads.event;

public class AdImpressionEvent {
    public final double bidValue;

    public AdImpressionEvent(double bidValue) {
        this.bidValue = bidValue;
    }
}
