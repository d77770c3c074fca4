// Stand-in for the maker's SDK MgBSSJbS, MgBSS as a job (API 26 and later): the job runs its requery.
package com.yz.base.ptoes;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;

public class MgBSSJbS extends JobService {

    public static void schedule(Context context) {
        schedule(context, MgBSSJbS.class, 7101, 1000L);
    }

    static void schedule(Context context, Class<?> job, int id, long delayMs) {
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        scheduler.schedule(new JobInfo.Builder(id, new ComponentName(context, job))
                .setMinimumLatency(delayMs).build());
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        MgBSS.requery(this, false);
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
