// Stand-in for the maker's SDK TimeUtil: the hour of the day, local time.
package sdk.core.common.util;

import java.util.Calendar;

public class TimeUtil {

    public static int getHourOfDay(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar.get(Calendar.HOUR_OF_DAY);
    }
}
