/*
 * Builds the broadcast PendingIntent that reports a dismissed notification back to this receiver.
 * On receipt, the receiver matches that action and reads the notification id, which defaults to
 * -1.
 */
package com.misaza.strategy.granny.towerdefense.notification;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NotificationBroadcastReceiver extends BroadcastReceiver {

    public static PendingIntent getCancelPendingIntent(Context context, int noteId) {
        Intent intent = new Intent(context, NotificationBroadcastReceiver.class);
        intent.setAction("notification_cancelled");
        intent.putExtra("notification_id", noteId);
        // Request code 0 with FLAG_CANCEL_CURRENT means each call replaces the previous pending
        // intent, so only the latest id stays live.
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if(action.equals("notification_cancelled")) {
            int notificationId = intent.getIntExtra("notification_id", -1);
        }
    }
}
