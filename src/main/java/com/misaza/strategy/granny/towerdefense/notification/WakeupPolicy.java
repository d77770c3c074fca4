package com.misaza.strategy.granny.towerdefense.notification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.misaza.strategy.granny.towerdefense.util.PrefsHelper;
import com.misaza.strategy.granny.towerdefense.util.Utility;

import sdk.core.common.util.TimeUtil;

import java.util.Calendar;

/**
 * The alarm that wakes NotificationWakeupReceiver after the game is left: WAKEUP_DELAY_MS after a pause,
 * or, when it fires outside the daytime window, at the window's next start.
 */
public class WakeupPolicy {

    static final long WAKEUP_DELAY_MS = 2 * 60 * 60 * 1000L;
    static final int WINDOW_START_HOUR = 9;
    static final int WINDOW_END_HOUR = 22;

    public static void onAppPaused(Context context) {
        setAlarm(context, System.currentTimeMillis() + WAKEUP_DELAY_MS);
    }

    public static void onAppResumed(Context context) {
        getAlarmManager(context).cancel(getWakeupIntent(context));
    }

    public static boolean isWithinWindow(Context context) {
        int hour = TimeUtil.getHourOfDay(System.currentTimeMillis());
        return hour >= WINDOW_START_HOUR && hour < WINDOW_END_HOUR;
    }

    /**
     * Needs notifications on. The first reminder of a day always passes; later ones pass by the wakeup
     * chance, which showing a wakeup sets to 0 until getNtfType restores it on another day.
     */
    public static boolean shouldShowWakeup(Context context) {
        if (!UserNotificationManager.isNotificationOn()) {
            return false;
        }
        if (!Utility.isSameDay(System.currentTimeMillis(), NotificationUtil.getLastNotificationShowTime())) {
            return true;
        }
        int chance = PrefsHelper.getInt2(context, NotificationUtil.PREF_KEY_NT_WAKEUP_PROBABILITY,
                NotificationUtil.NT_WAKEUP_PROBABILITY);
        return NotificationUtil.getRandomIndex(100) < chance;
    }

    public static void scheduleNextWakeup(Context context) {
        Calendar next = Calendar.getInstance();
        if (next.get(Calendar.HOUR_OF_DAY) >= WINDOW_START_HOUR) {
            next.add(Calendar.DAY_OF_YEAR, 1);
        }
        next.set(Calendar.HOUR_OF_DAY, WINDOW_START_HOUR);
        next.set(Calendar.MINUTE, 0);
        next.set(Calendar.SECOND, 0);
        next.set(Calendar.MILLISECOND, 0);
        setAlarm(context, next.getTimeInMillis());
    }

    private static void setAlarm(Context context, long triggerAtMillis) {
        getAlarmManager(context).set(AlarmManager.RTC_WAKEUP, triggerAtMillis, getWakeupIntent(context));
    }

    private static AlarmManager getAlarmManager(Context context) {
        return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    private static PendingIntent getWakeupIntent(Context context) {
        Intent intent = new Intent(context, NotificationWakeupReceiver.class);
        return PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
