// Stand-in for the maker's SDK NotificationSchedule: quiet hours 0-8, then at least 12 hours away before
// level 10 and 24 hours from it; the next check is an hour after this one.
package sdk.core.push.model;

import android.content.Context;

import com.yz.base.ptoes.NaLsJbS;

public class NotificationSchedule {
    final Context context;

    public NotificationSchedule(Context context) {
        this.context = context.getApplicationContext();
    }

    public int getStartHour() {
        return 0;
    }

    public int getEndHour() {
        return 8;
    }

    public int getShowThreshold() {
        return 10;
    }

    public int getShowInterval() {
        return 12;
    }

    public int getShowLimit() {
        return 24;
    }

    public void reschedule() {
        NaLsJbS.schedule(context);
    }

    public void onShown() {
        reschedule();
    }
}
