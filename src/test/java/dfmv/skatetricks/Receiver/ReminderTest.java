/*
 * Exercises two reminder broadcasts: the daily reminder armed by the welcome screen's Next button,
 * and the school reminder, which posts and re-arms itself while its switch is on. Each test
 * delivers the alarm's PendingIntent through fire, which runs the receiver and checks the
 * notification's channel and tap target. Scheduled alarms are read through the shadow
 * AlarmManager. Before its last step, each test cancels the alarm it found, so a leftover alarm
 * cannot satisfy the final null check.
 */
package dfmv.skatetricks.Receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPendingIntent;

import java.util.Calendar;

import dfmv.skatetricks.AppWork.GuideActivity;
import dfmv.skatetricks.AppWork.WelcomeActivity;
import dfmv.skatetricks.R;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = app.getSystemService(NotificationManager.class);
    /**
     * Shadow of the application's AlarmManager; its getNextScheduledAlarm gives null when no alarm
     * is pending.
     */
    private final ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));

    /** Fires the alarm's broadcast and returns the one notification it posts, checking channel and tap. */
    private Notification fire(PendingIntent operation, int notificationId) throws Exception {
        operation.send();
        // Broadcasts are delivered on the main looper, so until it is drained the receiver has not
        // run and the lookup below finds no notification.
        ShadowLooper.idleMainLooper();
        Notification notification = shadowOf(notifications).getNotification(notificationId);
        assertEquals("channel1", notification.getChannelId());
        // The channel must be registered with the manager, not only named on the notification.
        assertNotNull(notifications.getNotificationChannel("channel1"));
        ShadowPendingIntent tap = shadowOf(notification.contentIntent);
        assertTrue(tap.isActivityIntent());
        assertEquals(GuideActivity.class.getName(), tap.getSavedIntent().getComponent().getClassName());
        return notification;
    }

    private static void welcome(String name) {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ((EditText) welcome.findViewById(R.id.etName)).setText(name);
        // The test expects this click to schedule the daily alarm.
        welcome.findViewById(R.id.btNext).performClick();
    }

    @Test
    public void welcomeArmsTheDailyReminderOnce() throws Exception {
        welcome("Tony");

        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        ShadowPendingIntent operation = shadowOf(alarm.operation);
        assertTrue(operation.isBroadcastIntent());
        assertEquals(AlarmReceiver.class.getName(), operation.getSavedIntent().getComponent().getClassName());

        Notification notification = fire(alarm.operation, 42);
        assertEquals(app.getString(R.string.notifText), shadowOf(notification).getContentText().toString());

        // Because the alarm is cancelled first, a null below can only mean the second welcome
        // armed nothing, which is what "Once" checks.
        app.getSystemService(AlarmManager.class).cancel(alarm.operation);
        welcome("Tony Hawk");
        assertNull(alarms.getNextScheduledAlarm());
    }

    @Test
    public void schoolReminderPostsAndRearmsWhileOn() throws Exception {
        SharedPreferences prefs = app.getSharedPreferences("SkateTricks", Context.MODE_PRIVATE);
        // The switch and time the school receiver is expected to read; commit writes
        // synchronously, so the receiver sees them.
        prefs.edit().putBoolean("notifDailySchool", true).putInt("schoolHourN", 7).putInt("schoolMinN", 30).commit();
        Intent intent = new Intent(app, AlarmReceiverSchool.class).putExtra("NotificationIdSchool", 84);
        // The same 84 serves as the request code and as the notification id the receiver is
        // expected to post under; FLAG_MUTABLE is given because newer Android levels require a
        // mutability flag.
        PendingIntent operation = PendingIntent.getBroadcast(app, 84, intent, PendingIntent.FLAG_MUTABLE);

        Notification notification = fire(operation, 84);
        assertEquals(app.getString(R.string.notifSchoolText), shadowOf(notification).getContentText().toString());
        ShadowAlarmManager.ScheduledAlarm next = alarms.getNextScheduledAlarm();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(next.getTriggerAtMs());
        assertEquals(7, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, at.get(Calendar.MINUTE));
        // The trigger is the next 07:30 after now: a run at 09:00 puts it at the following day's
        // 07:30.
        assertTrue(next.getTriggerAtMs() > System.currentTimeMillis());
        assertEquals(AlarmReceiverSchool.class.getName(), shadowOf(next.operation).getSavedIntent().getComponent().getClassName());

        app.getSystemService(AlarmManager.class).cancel(next.operation);
        prefs.edit().putBoolean("notifDailySchool", false).commit();
        // The earlier notification 84 is still posted, so fire's checks pass; what matters here is
        // that no alarm is armed while the switch is off.
        fire(operation, 84);
        assertNull(alarms.getNextScheduledAlarm());
    }
}
