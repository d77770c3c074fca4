// Stand-in for the ad SDK's AdInfo: the ad services are not rebuilt; where a loaded ad came from.
package sdk.core.ads.loader.model;

public class AdInfo {
    public final String source;

    public AdInfo(String source) {
        this.source = source;
    }
}
