// Stand-in for the maker's SDK notification service NaLs: each run posts NotificationCheckEvent with the
// schedule, and the app decides whether to show a notification.
package com.yz.base.ptoes;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import de.greenrobot.event.EventBus;
import sdk.core.push.event.NotificationCheckEvent;
import sdk.core.push.model.NotificationSchedule;

public class NaLs extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        EventBus.getDefault().post(new NotificationCheckEvent(new NotificationSchedule(this)));
        stopSelf();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
