// Stand-in for the ad SDK's placement config: the ad services are not rebuilt; the placements read from
// sdk/core/ads/config/placements.json.
package sdk.core.placement;

import java.util.List;

public class PlacementConfig {
    private final List<Placement> placements;

    public PlacementConfig(List<Placement> placements) {
        this.placements = placements;
    }

    public int getCount() {
        return placements.size();
    }

    public List<Placement> getPlacements() {
        return placements;
    }

    /** The placement with this id, or null. */
    public Placement find(int id) {
        for (Placement placement : placements) {
            if (placement.id == id) {
                return placement;
            }
        }
        return null;
    }
}
