// Stand-in for the ad SDK's placement: the ad services are not rebuilt; one placement of the data file
// sdk/core/ads/config/placements.json (type 101 is a banner).
package sdk.core.placement;

import java.util.List;

public class Placement {
    public final int id;
    private final int type;
    private final boolean enabled;
    public final int minPriority;
    private final List<AdUnit> units;

    public Placement(int id, int type, boolean enabled, int minPriority, List<AdUnit> units) {
        this.id = id;
        this.type = type;
        this.enabled = enabled;
        this.minPriority = minPriority;
        this.units = units;
    }

    public int getType() {
        return type;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public List<AdUnit> getUnits() {
        return units;
    }
}
