/*
 * Builds the notification from the broadcast's TITLE and MESSAGE extras, sets auto-cancel so that
 * a tap also dismisses it, and posts it through the notification service.
 */
package com.evletor.pearls1;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.legacygames.pearlspremium.R;

/**
 * Posts the local notification of a com.evletor.pearls1.TIME_ALARM alarm; tapping it opens the game.
 */
public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // The MSG_ID extra, 0 when absent, serves as both the PendingIntent request code and the
        // notification id, so a later alarm with the same id replaces the earlier notification.
        int id = intent.getIntExtra("MSG_ID", 0);
        PendingIntent open = PendingIntent.getActivity(context, id, new Intent(context, PearlsActivity.class), 0);
        Notification notification = new Notification.Builder(context)
                .setSmallIcon(R.drawable.icon)
                .setContentTitle(intent.getStringExtra("TITLE"))
                .setContentText(intent.getStringExtra("MESSAGE"))
                .setContentIntent(open)
                .setAutoCancel(true)
                .build();
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(id, notification);
    }
}
