/*
 * Builds and posts the game's reminder notifications from string-array resources. The four getters
 * index straight into the ntf_* arrays, so an index outside an array's length throws
 * ArrayIndexOutOfBoundsException. showNotification turns the type into a category, then builds a
 * notification that opens UnityPlayerActivity through createIntentFromNtf when tapped and fires
 * NotificationBroadcastReceiver's cancel intent when dismissed.
 */
package com.misaza.strategy.granny.towerdefense.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.misaza.strategy.granny.towerdefense.R;
import com.misaza.strategy.granny.towerdefense.UnityPlayerActivity;

public class NotificationPresenter {

    /**
     * On Android O and later every reminder is posted to this one channel.
     */
    private static final String CHANNEL_ID = "reminders";

    public static String getWakeupTitle(Context context, int index) {
        // The index must be within the titles array; the message arrays are read separately, so
        // the caller must keep the matching arrays aligned.
        return context.getResources().getStringArray(R.array.ntf_wakeup_titles)[index];
    }

    public static String getWakeupMessage(Context context, int index) {
        return context.getResources().getStringArray(R.array.ntf_wakeup_messages)[index];
    }

    public static String getDailyChallengeTitle(Context context, int index) {
        return context.getResources().getStringArray(R.array.ntf_daily_challenge_titles)[index];
    }

    public static String getDailyChallengeMessage(Context context, int index) {
        return context.getResources().getStringArray(R.array.ntf_daily_challenge_messages)[index];
    }

    /**
     * A reminder from the wakeup alarm goes out under the instant categories (10, or 11 for the daily
     * challenge), so a tap tells the game it came back from one. The category is also the notification id:
     * a newer reminder of the same kind replaces the older one.
     */
    public static void showNotification(Context context, int type, String title, String message,
                                        boolean fromWakeup) {
        // Without fromWakeup the type is used unchanged as the category.
        int category = type;
        if (fromWakeup) {
            category = type == UserNotificationManager.NTF_CATEGORY_DAILY_CHALLENGE
                    ? UserNotificationManager.NTF_CATEGORY_INSTANT_WAKEUP_DAILY_CHALLENGE
                    : UserNotificationManager.NTF_CATEGORY_INSTANT_WAKEUP;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating the channel on every call is harmless, because the platform only updates a
            // channel whose id already exists.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.ntf_channel_name), NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            // Before Android O the builder takes no channel.
            builder = new Notification.Builder(context);
        }
        // The category, not the raw type, goes into the intent, so the activity learns whether the
        // tap came from a wakeup.
        Intent intent = UnityPlayerActivity.createIntentFromNtf(context, category, 0, 0, fromWakeup);
        // The category is also the PendingIntent request code, which keeps each kind's intent
        // distinct; FLAG_UPDATE_CURRENT refreshes the extras of an existing intent, and
        // FLAG_IMMUTABLE keeps it unmodifiable by the receiver.
        builder.setSmallIcon(android.R.drawable.ic_popup_reminder)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, category, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                .setDeleteIntent(NotificationBroadcastReceiver.getCancelPendingIntent(context, category));
        manager.notify(category, builder.build());
    }
}
