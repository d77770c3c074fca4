// Stand-in for the maker's SDK VersionReporter: its stats service is not here, so the report is logged.
package platform.api.stats;

import android.content.Context;
import android.util.Log;

public class VersionReporter {

    public static void report(Context context, String version, String locale) {
        Log.i("VersionReporter", context.getPackageName() + " version " + version + " locale " + locale);
    }
}
