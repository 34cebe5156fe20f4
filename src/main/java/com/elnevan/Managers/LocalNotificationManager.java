/*
 * Schedules a repeating daily alarm whose broadcast, handled by the nested AlarmReceiver, posts a
 * notification that opens MainActivity. The notifications setting is read when the alarm fires,
 * not when it is set. Turning it off therefore silences the reminders while the alarm stays
 * scheduled.
 */
package com.elnevan.Managers;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.elnevan.Activities.MainActivity;
import com.elnevan.Helpers.PreferencesManager;
import com.elnevan.R;

/**
 * Sets the daily reminder: an alarm whose broadcast posts a notification that opens the app,
 * while the notifications switch of the settings is on.
 */
public class LocalNotificationManager {
    private static final String CHANNEL_ID = "daily_reminder";
    /**
     * Set by each constructor; getInstance returns null until one has been built.
     */
    private static LocalNotificationManager instance;
    private Context context;

    public LocalNotificationManager(Context context) {
        this.context = context.getApplicationContext();
        instance = this;
    }

    public static LocalNotificationManager getInstance() {
        return instance;
    }

    public void setAlarmNotification() {
        // The same request code and intent on every call yield the same PendingIntent, so the
        // system replaces the earlier alarm instead of adding another.
        PendingIntent alarmIntent = PendingIntent.getBroadcast(context, 0,
                new Intent(context, AlarmReceiver.class), PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The first reminder comes one day after this call, then one each day; inexact timing lets
        // the system batch it, and RTC_WAKEUP wakes the device.
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP,
                System.currentTimeMillis() + AlarmManager.INTERVAL_DAY, AlarmManager.INTERVAL_DAY, alarmIntent);
    }

    public static class AlarmReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!PreferencesManager.getInstance(context).getBooleanValue(PreferencesManager.IS_NOTIFICATION_ON, true)) {
                return;
            }
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Notification channels exist only from Android O; creating one again with the same id
            // does not add a second.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                        context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
            }
            PendingIntent openApp = PendingIntent.getActivity(context, 0,
                    new Intent(context, MainActivity.class), PendingIntent.FLAG_IMMUTABLE);
            // The fixed id 1 makes a new reminder replace an unread one; auto-cancel removes it
            // when tapped.
            notificationManager.notify(1, new NotificationCompat.Builder(context, CHANNEL_ID)
                    .setSmallIcon(R.drawable.btn_notification_on)
                    .setContentTitle(context.getString(R.string.app_name))
                    .setContentText(context.getString(R.string.notification_text))
                    .setContentIntent(openApp)
                    .setAutoCancel(true)
                    .build());
        }
    }
}
