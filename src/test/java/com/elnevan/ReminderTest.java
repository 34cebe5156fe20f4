/*
 * Checks under Robolectric that starting the map schedules exactly one alarm repeating every day.
 * Broadcasting that alarm's saved intent posts one notification that opens MainActivity. With the
 * notification preference turned off, the same broadcast posts nothing.
 */
package com.elnevan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.elnevan.Activities.MainActivity;
import com.elnevan.Helpers.PreferencesManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest extends AppRun {

    @Test
    public void theFirstStartSetsADailyReminderThatNotifiesWhileNotificationsAreOn() {
        MainActivity map = startMap().get();
        AlarmManager alarms = (AlarmManager) map.getSystemService(Context.ALARM_SERVICE);
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = shadowOf(alarms).getScheduledAlarms();
        assertEquals(1, scheduled.size());
        assertEquals(AlarmManager.INTERVAL_DAY, scheduled.get(0).getIntervalMs());
        // The alarm's own saved intent is kept and sent twice, so the second broadcast differs
        // from the first only by the preference.
        Intent alarm = shadowOf(scheduled.get(0).operation).getSavedIntent();

        NotificationManager notifications = (NotificationManager) map.getSystemService(Context.NOTIFICATION_SERVICE);
        map.sendBroadcast(alarm);
        idle(100);
        List<Notification> posted = shadowOf(notifications).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals(MainActivity.class.getName(),
                shadowOf(posted.get(0).contentIntent).getSavedIntent().getComponent().getClassName());

        // Clearing the first notification means the final count of zero can only come from the
        // second broadcast.
        notifications.cancelAll();
        PreferencesManager.getInstance(map).setBooleanValue(PreferencesManager.IS_NOTIFICATION_ON, false);
        map.sendBroadcast(alarm);
        idle(100);
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());
    }
}
