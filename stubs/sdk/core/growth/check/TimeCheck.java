// Stand-in for the maker's SDK TimeCheck: passes when the given hours have gone by since the last pass
// (always the first time); a pass is recorded when asked to.
package sdk.core.growth.check;

import android.content.Context;
import android.content.SharedPreferences;

public class TimeCheck {

    public static boolean checkTimeCvgence(Context context, int hours, boolean record) {
        SharedPreferences sp = context.getSharedPreferences("sdk_time_check", Context.MODE_PRIVATE);
        long now = System.currentTimeMillis();
        if (sp.contains("last") && now - sp.getLong("last", 0L) < hours * 3600_000L) {
            return false;
        }
        if (record) {
            sp.edit().putLong("last", now).apply();
        }
        return true;
    }
}
