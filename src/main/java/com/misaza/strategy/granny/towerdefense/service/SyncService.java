package com.misaza.strategy.granny.towerdefense.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import sdk.base.util.tools.AppInfo;

/**
 * The background sync before API 26: readies AppInfo (then analytics) and runs the sync queries off
 * the main thread, then stops.
 */
public class SyncService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        AppInfo.init(this, new AnalyticsInitListener(this));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        sync(this, this::stopSelf);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    static void sync(Context context, Runnable done) {
        new Thread(() -> {
            new ConfigSyncQuery(context, false).execute();
            new LevelSyncQuery(context).execute();
            done.run();
        }).start();
    }
}
