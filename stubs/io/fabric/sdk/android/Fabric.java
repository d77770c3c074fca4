// Stand-in for Fabric, the kit loader of crash reporting: it logs the kits it is given and starts nothing.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

public class Fabric {
    public static void with(Context context, Object... kits) {
        for (Object kit : kits) {
            Log.i("Fabric", "kit " + kit.getClass().getSimpleName() + " (not started: no crash service here)");
        }
    }
}
