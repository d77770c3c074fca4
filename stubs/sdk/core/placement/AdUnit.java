// Stand-in for the ad SDK's placement unit: the ad services are not rebuilt; one unit of a placement as the
// data file sdk/core/ads/config/placements.json lists it.
package sdk.core.placement;

public class AdUnit {
    private final String placementId;
    public final String source;
    public final int priority;
    public final double bid;

    public AdUnit(String placementId, String source, int priority, double bid) {
        this.placementId = placementId;
        this.source = source;
        this.priority = priority;
        this.bid = bid;
    }

    public String getPlacementId() {
        return placementId;
    }
}
