// Stand-in for the ad SDK's config loader: the ad services are not rebuilt; the placements come from the data
// file placements.json next to this class on the class path.
package sdk.core.ads.config;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import sdk.core.placement.AdUnit;
import sdk.core.placement.Placement;
import sdk.core.placement.PlacementConfig;

public class AdConfigLoader {
    public AdConfigLoader(Context context) {
    }

    public PlacementConfig load() {
        try (InputStream in = AdConfigLoader.class.getResourceAsStream("placements.json")) {
            JSONArray array = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next())
                    .getJSONArray("placements");
            List<Placement> placements = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject p = array.getJSONObject(i);
                JSONArray unitArray = p.getJSONArray("units");
                List<AdUnit> units = new ArrayList<>();
                for (int j = 0; j < unitArray.length(); j++) {
                    JSONObject u = unitArray.getJSONObject(j);
                    units.add(new AdUnit(u.getString("id"), u.optString("source"), u.optInt("priority"),
                            u.optDouble("bid", 0)));
                }
                placements.add(new Placement(p.getInt("id"), p.getInt("type"), p.getBoolean("enabled"),
                        p.optInt("min_priority"), units));
            }
            return new PlacementConfig(placements);
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("placements.json", e);
        }
    }
}
