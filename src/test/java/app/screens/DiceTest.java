/*
 * Robolectric tests of the dice screen reached from HomeActivity's bottom navigation. Each test
 * writes the preferences first, builds a fresh activity and opens the dice tab. It then rolls by
 * setting both spinners, clicking the dice and advancing the main looper clock, and compares the
 * shown name with database queries. Other checks cover the how-to, info and share buttons, the
 * limited-version lock and the tutorial overlay.
 */
package app.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import dfmv.skatetricks.AppWork.App;
import dfmv.skatetricks.HomeActivity;
import dfmv.skatetricks.R;
import dfmv.skatetricks.ShopActivity;
import dfmv.skatetricks.TrickActivity;
import model.Trick2;

@RunWith(RobolectricTestRunner.class)
public class DiceTest {

    private HomeActivity home(boolean limited) {
        // commit() writes synchronously, so the activity sees these values when setup() runs;
        // limitedVersion selects the locked, ad-gated flow.
        App.getAppContext().getSharedPreferences("SkateTricks", Context.MODE_PRIVATE).edit()
                .putString("userName", "Tony").putBoolean("firstrunMessage", false)
                .putBoolean("firstrunTuto", false).putBoolean("limitedVersion", limited).commit();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        return open(home, R.id.dice);
    }

    private static HomeActivity open(HomeActivity home, int item) {
        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation)).setSelectedItemId(item);
        // Idling runs the posted fragment change, so the dice views exist before they are looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /** Chooses the spinners' positions, rolls and returns the typed name. */
    private static String roll(HomeActivity home, int level, int type) {
        ((Spinner) home.findViewById(R.id.spDifficulty)).setSelection(level);
        ((Spinner) home.findViewById(R.id.spType)).setSelection(type);
        // Lets the spinners' selection callbacks run before the click reads the filters.
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.ivDice).performClick();
        // Advances the paused clock five seconds, so delayed work started by the click runs before
        // the result is read.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        return ((TextView) home.findViewById(R.id.tvTrickResult)).getText().toString();
    }

    private static void press(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> names(List<Trick2> tricks) {
        List<String> names = new ArrayList<>();
        for (Trick2 t : tricks) names.add(t.getName());
        return names;
    }

    private static int contentChildren(HomeActivity home) {
        return ((ViewGroup) home.findViewById(android.R.id.content)).getChildCount();
    }

    @Test
    public void rollFollowsFiltersAndOpensTheRolledTrick() {
        HomeActivity home = home(false);
        assertEquals(2, contentChildren(home)); // the tutorial overlay
        // How-to stays disabled until a roll has found a trick.
        assertFalse(home.findViewById(R.id.btHowTo).isEnabled());

        // Spinner positions pair up as these checks show. Difficulty 4 and type 6 apply no filter;
        // type 2 is Grind, 4 Grab and 5 Others; difficulty positions 0 to 3 are levels 0 to 3.
        assertEquals("Indy", roll(home, 1, 4)); // the only intermediate Grab
        assertTrue(names(App.getDatabase().getTricksByType("Grind")).contains(roll(home, 4, 2)));
        assertTrue(names(App.getDatabase().getTricksByDifficulty(3)).contains(roll(home, 3, 6)));
        assertTrue(names(App.getDatabase().getTricksByTypeAndDifficulty("Others", 0)).contains(roll(home, 0, 5)));
        String last = roll(home, 4, 6);
        assertTrue(names(App.getDatabase().getAllTricks()).contains(last));

        home.findViewById(R.id.btHowTo).performClick();
        Intent how = shadowOf(home).getNextStartedActivity();
        assertEquals(TrickActivity.class.getName(), how.getComponent().getClassName());
        // The intent carries the trick's database id, which must resolve to the name just rolled.
        assertEquals(last, App.getDatabase().getTrick(how.getIntExtra("Trick", -1)).getName());

        App.getDatabase().clearAllData(); // no trick matches any more: the last one stays
        assertEquals(last, roll(home, 4, 6));

        home.findViewById(R.id.ivInfo).performClick();
        assertEquals(home.getString(R.string.howToDice),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        home.findViewById(R.id.shareBtn).performClick();
        // The share opens a chooser, so the text sits in the wrapped intent under EXTRA_INTENT.
        Intent share = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(home.getString(R.string.app_name) + " : https://play.google.com/store/apps/details?id=dfmv.skatetricks",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aRollWithNoMatchLeavesHowToOff() {
        HomeActivity home = home(false);
        App.getDatabase().clearAllData();
        // With an empty database the first roll shows an empty name.
        assertEquals("", roll(home, 0, 0));
        assertFalse(home.findViewById(R.id.btHowTo).isEnabled());
    }

    @Test
    public void limitedVersionRollsAfterTheRewardedAd() {
        HomeActivity home = home(true);
        home.findViewById(R.id.ivDice).performClick();
        // Positive on the lock dialog leads to the shop instead of a roll.
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(ShopActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.ivDice).performClick();
        press(AlertDialog.BUTTON_NEUTRAL);
        assertEquals("", roll(home, 0, 0)); // cancel leaves rolling locked
        // roll clicked the dice again and reopened the dialog; negative takes the rewarded-ad path
        // that unlocks rolling.
        press(AlertDialog.BUTTON_NEGATIVE);
        // Resetting forgets earlier dialogs, so the null check below proves that the unlocked roll
        // opened none.
        ShadowDialog.reset();
        // Positions 0 and 0 mean difficulty 0 and type Flat.
        assertTrue(names(App.getDatabase().getTricksByTypeAndDifficulty("Flat", 0)).contains(roll(home, 0, 0)));
        assertNull(ShadowDialog.getLatestDialog());

        // the tutorial overlay, closed by a tap, is not shown on the next visit
        ViewGroup content = home.findViewById(android.R.id.content);
        content.getChildAt(1).performClick();
        // Leaving for the tricks tab and coming back rebuilds the dice screen, which now adds no
        // overlay.
        open(open(home, R.id.tricks), R.id.dice);
        assertEquals(1, contentChildren(home));
    }
}
