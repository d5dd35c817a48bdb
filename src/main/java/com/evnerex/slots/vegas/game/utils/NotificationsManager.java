/*
 * Static methods schedule and cancel a repeating reminder, and the class itself, as the
 * BroadcastReceiver that the alarm targets, builds and posts it. The title and text travel as
 * extras on the broadcast intent and are read back in onReceive. The reminder always uses the same
 * notification id, which is the id clearNotification cancels.
 */
package com.evnerex.slots.vegas.game.utils;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evnerex.slots.vegas.game.R;
import com.evnerex.slots.vegas.game.VegasSlotsActivity;

/** Schedules the reminder; as the receiver of its alarm, posts it. */
public class NotificationsManager extends BroadcastReceiver {
    private static final int NOTIFICATION_ID = 1;
    private static final String CHANNEL_ID = "reminder";

    public static void scheduleRepeatingNotification(Context context, String text, String title,
                                                     int delaySeconds, int intervalSeconds) {
        Intent intent = new Intent(context, NotificationsManager.class)
                .putExtra("text", text)
                .putExtra("title", title);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so scheduling again
        // replaces the earlier alarm and its extras instead of adding another.
        PendingIntent alarm = PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Seconds become milliseconds in long arithmetic without int overflow, e.g. 28800 seconds
        // gives 28,800,000 ms, eight hours.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delaySeconds * 1000L,
                intervalSeconds * 1000L, alarm);
    }

    public static void clearNotification(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(NOTIFICATION_ID);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Android 8 and later need a channel before posting; creating one that already exists does
        // not reset it.
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        PendingIntent open = PendingIntent.getActivity(context, 0, new Intent(context, VegasSlotsActivity.class),
                PendingIntent.FLAG_IMMUTABLE);
        Notification notification = new Notification.Builder(context, CHANNEL_ID)
                .setContentTitle(intent.getStringExtra("title"))
                .setContentText(intent.getStringExtra("text"))
                .setSmallIcon(R.drawable.icon)
                .setContentIntent(open)
                .setAutoCancel(true)
                .build();
        // The fixed id makes each new reminder replace the previous one instead of stacking.
        manager.notify(NOTIFICATION_ID, notification);
    }
}
