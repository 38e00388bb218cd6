/*
 * Robolectric tests of the school screen: the trick of the day and its 24-hour lifetime, the
 * category and difficulty dialogs, the daily reminder bell and the limited-version prompt.
 * openSchool seeds the "SkateTricks" preferences, builds HomeActivity and selects the school tab.
 * The press and choose helpers click dialog buttons and list items, and after each action they
 * advance the main looper five seconds so delayed work runs. pickedAgo rewrites the stored pick
 * date and trick id to simulate time passing, since the screen works out the remaining hours from
 * "dateSchool".
 */
package app.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import dfmv.skatetricks.AppWork.App;
import dfmv.skatetricks.HomeActivity;
import dfmv.skatetricks.R;
import dfmv.skatetricks.Receiver.AlarmReceiverSchool;
import dfmv.skatetricks.ShopActivity;
import dfmv.skatetricks.TrickActivity;
import model.Trick2;

@RunWith(RobolectricTestRunner.class)
public class SchoolTest {

    private SharedPreferences prefs;
    private HomeActivity home;

    /**
     * A preset userName and cleared first-run flags put the test straight on the home screen. The
     * limited argument sets the "limitedVersion" flag that the school screen checks.
     */
    private void openSchool(boolean limited) {
        prefs = App.getAppContext().getSharedPreferences("SkateTricks", Context.MODE_PRIVATE);
        prefs.edit().putString("userName", "Tony").putBoolean("firstrunMessage", false)
                .putBoolean("firstrunTuto", false).putBoolean("limitedVersion", limited).commit();
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        open(R.id.school);
    }

    private void open(int item) {
        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation)).setSelectedItemId(item);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
    }

    /**
     * The latest dialog may be a platform or an AppCompat AlertDialog. The two share no type that
     * offers getButton, so the code casts by class. TimePickerDialog extends the platform class,
     * so it goes down the first branch.
     */
    private static void press(int which) {
        Dialog d = ShadowDialog.getLatestDialog();
        Button b = d instanceof AlertDialog ? ((AlertDialog) d).getButton(which)
                : ((androidx.appcompat.app.AlertDialog) d).getButton(which);
        b.performClick();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
    }

    /**
     * Opens the AppCompat list dialog behind the button and clicks the item at position. getView
     * builds a row just for the click, and the item id equals the position.
     */
    private void choose(int button, int position) {
        home.findViewById(button).performClick();
        ListView list = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
    }

    private String text(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    private static List<String> names(List<Trick2> tricks) {
        List<String> names = new ArrayList<>();
        for (Trick2 t : tricks) names.add(t.getName());
        return names;
    }

    /** The trick of the day was picked `hours` ago. */
    private void pickedAgo(int hours, int trickId) {
        // The quoted t and Z are literals, and the fields use the local clock. One extra minute is
        // subtracted so the elapsed time is just over the given hours: hours = 5 gives 5 h 1 min
        // ago, which the test expects to show as 19H left.
        String date = new SimpleDateFormat("yyyy-MM-dd't'HH:mm:ss'Z'")
                .format(new Date(System.currentTimeMillis() - hours * 3600000L - 60000));
        // Committed synchronously so the next tab switch reads it.
        prefs.edit().putString("dateSchool", date).putInt("idLastTrickSchool", trickId).commit();
    }

    @Test
    public void trickOfTheDayIsKept24HoursAndFollowsTheChoices() {
        openSchool(false);
        ViewGroup content = home.findViewById(android.R.id.content);
        assertEquals(2, content.getChildCount()); // tutorial
        // Tapping the overlay dismisses it.
        content.getChildAt(1).performClick();
        // A fresh pick shows the full 24H, and idLastTrickSchool holds the chosen trick's id.
        assertEquals(home.getString(R.string.timeForNewTrick) + "24H", text(R.id.tvCounter));
        Trick2 trick = App.getDatabase().getTrick(prefs.getInt("idLastTrickSchool", -1));
        assertEquals(trick.getName(), text(R.id.tvTitle));

        home.findViewById(R.id.btGo).performClick();
        Intent go = shadowOf(home).getNextStartedActivity();
        assertEquals(TrickActivity.class.getName(), go.getComponent().getClassName());
        assertEquals(trick.getId(), go.getIntExtra("Trick", -1));
        // Opening the trick from the school also raises tricksTryInSchool from 0 to 1.
        assertEquals(1, prefs.getInt("tricksTryInSchool", 0));
        home.findViewById(R.id.button).performClick();
        // The video button opens a vnd.youtube: URI built from the trick's video id.
        assertEquals("vnd.youtube:" + trick.getVideoId(), shadowOf(home).getNextStartedActivity().getDataString());
        home.findViewById(R.id.btTooHard).performClick();
        assertEquals(home.getString(R.string.seeYouSoonNewTrick), ShadowToast.getTextOfLatestToast());

        pickedAgo(5, 3); // kept: Ollie with 19 hours left
        // Leaving and re-entering the tab rebuilds the screen against the rewritten date.
        open(R.id.tricks);
        open(R.id.school);
        assertEquals(1, content.getChildCount()); // no tutorial the second time
        assertEquals("Ollie", text(R.id.tvTitle));
        assertEquals(home.getString(R.string.timeForNewTrick) + "19H", text(R.id.tvCounter));
        assertEquals(home.getString(R.string.tricksTry) + "1", text(R.id.tvCounterTricksTry));

        pickedAgo(25, 3); // expired: a new pick from now
        String expired = prefs.getString("dateSchool", null);
        open(R.id.tricks);
        open(R.id.school);
        // Over 24 hours makes the screen store a new date, so the saved value changes and the
        // counter is back to 24H.
        assertNotEquals(expired, prefs.getString("dateSchool", null));
        assertEquals(home.getString(R.string.timeForNewTrick) + "24H", text(R.id.tvCounter));

        choose(R.id.buttonUpdateCat, 4); // Grab
        assertTrue(names(App.getDatabase().getTricksByType("Grab")).contains(text(R.id.tvTitle)));
        // Within Grab, difficulty position 1 is expected to give Indy, while position 0 gives the
        // first trick of Grab at difficulty 0.
        choose(R.id.buttonUpdateDiff, 1);
        assertEquals("Indy", text(R.id.tvTitle));
        choose(R.id.buttonUpdateDiff, 0);
        assertEquals(names(App.getDatabase().getTricksByTypeAndDifficulty("Grab", 0)).get(0), text(R.id.tvTitle));
        // The stored trick id follows the chosen category.
        assertEquals("Grab", App.getDatabase().getTrick(prefs.getInt("idLastTrickSchool", -1)).getType());
    }

    @Test
    public void bellArmsTheNextDayReminderAndDeleteCancelsIt() {
        openSchool(false);
        home.findViewById(R.id.notifSchool).performClick();
        // The bell first asks for confirmation; the positive button opens the time picker.
        press(Dialog.BUTTON_POSITIVE);
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(20, 30);
        press(Dialog.BUTTON_POSITIVE);

        ShadowAlarmManager alarms = shadowOf((AlarmManager) home.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        // Builds today at 20:30:00 and adds one day, because the test expects the reminder for the
        // next day. Comparing whole seconds ignores the leftover milliseconds from
        // Calendar.getInstance().
        Calendar at = Calendar.getInstance();
        at.set(Calendar.HOUR_OF_DAY, 20);
        at.set(Calendar.MINUTE, 30);
        at.set(Calendar.SECOND, 0);
        at.add(Calendar.DATE, 1);
        assertEquals(at.getTimeInMillis() / 1000, alarm.getTriggerAtMs() / 1000);
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        // The alarm fires a broadcast to AlarmReceiverSchool.
        assertTrue(shadowOf(alarm.operation).isBroadcastIntent());
        assertEquals(AlarmReceiverSchool.class.getName(), fired.getComponent().getClassName());
        assertTrue(prefs.getBoolean("notifDailySchool", false));
        assertEquals(20, prefs.getInt("schoolHourN", 0));

        home.findViewById(R.id.notifSchool).performClick();
        press(Dialog.BUTTON_NEGATIVE);
        // The negative button cancels the alarm, clears notifDailySchool and shows the notifOff
        // toast.
        assertEquals(null, alarms.getNextScheduledAlarm());
        assertEquals(false, prefs.getBoolean("notifDailySchool", true));
        assertEquals(home.getString(R.string.notifOff), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void limitedVersionOffersTheShop() {
        openSchool(true);
        // In the limited version, opening the school immediately shows the noModule dialog.
        AlertDialog noModule = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.noModule),
                ((TextView) noModule.findViewById(android.R.id.message)).getText().toString());
        press(Dialog.BUTTON_POSITIVE);
        assertEquals(ShopActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        home.findViewById(R.id.notifSchool).performClick(); // the bell works here too
        // Confirms the bell dialog, then accepts the time picker at its default time.
        press(Dialog.BUTTON_POSITIVE);
        press(Dialog.BUTTON_POSITIVE);
        assertTrue(prefs.getBoolean("notifDailySchool", false));
        home.findViewById(R.id.notifSchool).performClick();
        press(Dialog.BUTTON_NEGATIVE);
        assertEquals(home.getString(R.string.notifOff), ShadowToast.getTextOfLatestToast());
    }
}
