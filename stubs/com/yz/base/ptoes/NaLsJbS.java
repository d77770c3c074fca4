// Stand-in for the maker's SDK NaLsJbS, NaLs as a job (API 26 and later): one check an hour after it is
// scheduled, posting NotificationCheckEvent with the schedule.
package com.yz.base.ptoes;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;

import de.greenrobot.event.EventBus;
import sdk.core.push.event.NotificationCheckEvent;
import sdk.core.push.model.NotificationSchedule;

public class NaLsJbS extends JobService {

    public static void schedule(Context context) {
        MgBSSJbS.schedule(context, NaLsJbS.class, 7102, 3600_000L);
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        EventBus.getDefault().post(new NotificationCheckEvent(new NotificationSchedule(this)));
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
