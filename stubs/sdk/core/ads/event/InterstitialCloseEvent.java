// Stand-in for the ad SDK's InterstitialCloseEvent, posted on the EventBus: the ad services are not rebuilt;
// an interstitial closed, with how many have closed since the SDK started.
package sdk.core.ads.event;

public class InterstitialCloseEvent {
    public final int count;

    public InterstitialCloseEvent(int count) {
        this.count = count;
    }
}
