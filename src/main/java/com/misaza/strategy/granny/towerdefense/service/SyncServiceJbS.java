/*
 * Schedules the background sync as a JobScheduler job that needs a network connection. When the
 * job starts, it readies AppInfo with the analytics listener and hands off to SyncService.sync.
 * That method runs the queries on its own thread and ends the job through jobFinished.
 */
package com.misaza.strategy.granny.towerdefense.service;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;

import sdk.base.util.tools.AppInfo;

/**
 * The background sync from API 26, as a job that waits for a network: the same work as SyncService.
 */
public class SyncServiceJbS extends JobService {

    public static void schedule(Context context) {
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // A second schedule with the same job id 7103 replaces the pending job rather than adding
        // another.
        scheduler.schedule(new JobInfo.Builder(7103, new ComponentName(context, SyncServiceJbS.class))
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY).build());
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        AppInfo.init(this, new AnalyticsInitListener(this));
        SyncService.sync(this, () -> jobFinished(params, false));
        // True keeps the job open while the sync thread works; its callback ends the job without a
        // reschedule.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // True asks the scheduler to run the job again if it is stopped before it finishes.
        return true;
    }
}
