/*
 * Runs when the wakeup broadcast arrives, and exits at once if the game activity exists and is
 * running. Inside the WakeupPolicy window, it asks whether to show, picks a category via
 * getNtfType, shows it and logs a real-time event for that category. Outside the window, it
 * schedules the next wakeup and flags mWakeUpBackground if the activity exists but is stopped.
 */
package com.misaza.strategy.granny.towerdefense.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.misaza.strategy.granny.towerdefense.UnityPlayerActivity;
import com.misaza.strategy.granny.towerdefense.analytics.AnalyticsHelper;

public class NotificationWakeupReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if(null != UnityPlayerActivity.sPlayerActivity) {
            if(UnityPlayerActivity.mIsRunning) {
                return;
            }
        }

        if (WakeupPolicy.isWithinWindow(context)) {
            if (WakeupPolicy.shouldShowWakeup(context)) {
                int curType = UserNotificationManager.getNtfType();
                UserNotificationManager.showNtfOfType(curType, true);
                AnalyticsHelper.sendRealTimeEvents("ws_ntf", String.valueOf(curType), "show");
            }
        } else {
            WakeupPolicy.scheduleNextWakeup(context);

            if(null != UnityPlayerActivity.sPlayerActivity) {
                if(!UnityPlayerActivity.mIsRunning) {
                    UnityPlayerActivity.mWakeUpBackground = true;
                }
            }
        }
    }
}
