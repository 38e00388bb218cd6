/*
 * Robolectric tests of the tricks home, difficulty and trick-list screens. They also cover the
 * launch prompts for the trial end, rating and sharing, the tutorial overlay and the theme. home()
 * builds a fresh HomeActivity into the static controller and home, and every helper acts on the
 * latest one. Several tests call home() repeatedly to simulate consecutive launches while the
 * preferences and database persist within the test. Helpers drain the main looper before reading,
 * since clicks post fragment transactions, dialogs and list updates.
 */
package app.screens;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import dfmv.skatetricks.AdventureListActivity;
import dfmv.skatetricks.AppWork.App;
import dfmv.skatetricks.HomeActivity;
import dfmv.skatetricks.R;
import dfmv.skatetricks.ShopActivity;
import dfmv.skatetricks.StuffActivity;
import dfmv.skatetricks.TrickActivity;
import model.Trick2;
import ui.tricks.TricksAdapter;

@RunWith(RobolectricTestRunner.class)
public class TricksTest {
    /**
     * Replaced on each home() call; calling pause().resume() on it simulates coming back from
     * another screen.
     */
    private static ActivityController<HomeActivity> controller;
    private static HomeActivity home;

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("SkateTricks", Context.MODE_PRIVATE);
    }

    private static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    /** A returning user: the welcome dialog seen, the rating and sharing prompts answered. */
    private static void home(boolean returning) {
        // When returning is false the preferences are left untouched, so repeated calls build up
        // the launch history that the rating and sharing prompts depend on.
        if (returning) prefs().edit().putBoolean("firstrunMessage", false).putBoolean("putComment", true)
                .putBoolean("shareAppNewTricks", true).putString("userName", "Tony").commit();
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        home = controller.get();
        idle();
    }

    private static Fragment shown() {
        idle();
        return home.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    private static Fragment click(int id) {
        home.findViewById(id).performClick();
        return shown();
    }

    private static Fragment back() {
        home.onBackPressed();
        return shown();
    }

    private static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Throws ClassCastException if the latest dialog is an AppCompat dialog.
     */
    private static android.app.AlertDialog dialog() { return (android.app.AlertDialog) ShadowDialog.getLatestDialog(); }

    private static void assertStarted(Class<?> screen) { assertEquals(screen.getName(), started().getComponent().getClassName()); }

    private static Intent started() {
        idle();
        return shadowOf(home).getNextStartedActivity();
    }

    /**
     * Drains the looper first so the adapter reflects a pending filter or resume. The list must be
     * backed by a TricksAdapter.
     */
    private static TricksAdapter adapter() {
        idle();
        return (TricksAdapter) ((RecyclerView) home.findViewById(R.id.rvTricks)).getAdapter();
    }

    private static List<String> listed() {
        List<String> names = new ArrayList<>();
        // Calls adapter(), and so idles the looper, on each iteration.
        for (int i = 0; i < adapter().getItemCount(); i++) names.add(adapter().getItem(i).getName());
        return names;
    }

    private static Fragment search(String text) {
        ((TextView) home.findViewById(R.id.autoCompleteTextView)).setText(text);
        return click(R.id.btSearchTrick);
    }

    /**
     * indexOf returns -1 for a name that isn't listed, and the tap then fails. The scroll and idle
     * make sure the row's holder is bound before the click.
     */
    private static void tap(String name) {
        RecyclerView rv = home.findViewById(R.id.rvTricks);
        rv.scrollToPosition(listed().indexOf(name));
        idle();
        rv.findViewHolderForAdapterPosition(listed().indexOf(name)).itemView.performClick();
    }

    @Test
    public void tricksHomeOpensEveryScreen() {
        // Lottie then parses on the calling thread, so the composition is loaded before the
        // assert.
        LottieTask.EXECUTOR = Runnable::run;
        // Every media source reports a 100 ms duration with no preparation delay, so the sounds
        // the screens play can prepare and run.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
        home(true);
        assertTrue(shown() instanceof TricksFragment);
        assertNotNull(((LottieAnimationView) home.findViewById(R.id.animation_view)).getComposition());

        // Buttons and type names are paired by index; each button stores its type under the "Type"
        // preference.
        int[] buttons = {R.id.btFlat, R.id.btRamp, R.id.btSlide, R.id.btGrind, R.id.btOthers, R.id.btGrab};
        String[] types = {"Flat", "Rampe", "Slide", "Grind", "Others", "Grab"};
        for (int i = 0; i < buttons.length; i++) {
            assertTrue(click(buttons[i]) instanceof DifficultyFragment);
            assertEquals(types[i], prefs().getString("Type", null));
            assertTrue(back() instanceof TricksFragment);
        }
        Fragment found = search("Heelflip");
        assertTrue(found instanceof TrickListFragment);
        assertEquals("Heelflip", found.getArguments().getString("searchTrick"));
        back();
        // The first back leaves the search results, and the second returns to the tricks home.
        assertTrue(back() instanceof TricksFragment);
        assertTrue(click(R.id.btPrevent) instanceof PreventFragment);
        back();
        assertTrue(click(R.id.btBible) instanceof BookFragment);
        back();

        click(R.id.instagram);
        // The Instagram button targets the Instagram app package; the share button starts a
        // chooser.
        assertEquals("com.instagram.android", started().getPackage());
        click(R.id.shareBtn);
        assertEquals(Intent.ACTION_CHOOSER, started().getAction());
        click(R.id.btAdventure);
        assertStarted(AdventureListActivity.class);
        click(R.id.btStuff);
        assertStarted(StuffActivity.class);
    }

    @Test
    public void trialEndsAfterTwoDaysAndLocksTheLimitedVersion() {
        home(true);
        Calendar end = Calendar.getInstance();
        end.add(Calendar.DATE, 2);
        // The first launch stores a trial end two days from today, formatted as yyyy-MM-dd, and
        // modules stay open.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(end.getTime()), prefs().getString("dateEndTry", null));
        assertFalse(prefs().getBoolean("limitedVersion", false));
        click(R.id.btAdventure);
        assertNotNull(started());

        // A past end date makes the next launch set limitedVersion and show the premium offer with
        // the user's name.
        prefs().edit().putString("dateEndTry", "2020-01-01").commit();
        home(true);
        assertTrue(prefs().getBoolean("limitedVersion", false));
        android.app.AlertDialog shop = dialog();
        assertEquals(home.getString(R.string.sellPremium, "Tony"), message(shop));
        shop.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertStarted(ShopActivity.class);

        // Still expired on the next launch; "don't ask again" keeps the prompt away from then on.
        home(true);
        // The neutral button sets noAskForShop, and locked modules then answer with the noModule2
        // dialog instead of starting anything.
        dialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        assertTrue(prefs().getBoolean("noAskForShop", false));
        for (int id : new int[]{R.id.btAdventure, R.id.btStuff}) {
            click(id);
            assertNull(started());
            assertEquals(home.getString(R.string.noModule2), message(ShadowDialog.getLatestDialog()));
        }
        int shown = ShadowDialog.getShownDialogs().size();
        // A relaunch shows no new dialog, and the version stays limited.
        home(true);
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
        assertTrue(prefs().getBoolean("limitedVersion", false));
    }

    @Test
    public void ratingOnEverySecondLaunchSharingOnEveryThird() {
        // Only the first-run message is marked seen, so the rating and sharing flags start unset.
        prefs().edit().putBoolean("firstrunMessage", false).commit();
        home(false);
        home(false);
        // The second launch shows the rating prompt; accepting it opens a market URI and sets
        // putComment.
        android.app.AlertDialog rate = dialog();
        assertEquals(home.getString(R.string.noter_app_desc), message(rate));
        rate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("market", started().getData().getScheme());
        assertTrue(prefs().getBoolean("putComment", false));

        home(false);
        // The third launch shows the sharing prompt with "0042" filled into giftDesc; accepting it
        // starts a chooser.
        android.app.AlertDialog share = dialog();
        assertEquals(home.getString(R.string.giftDesc, "0042"), message(share));
        share.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(Intent.ACTION_CHOOSER, started().getAction());
        // The names at ids 80 and 78 are checked after the share.
        assertEquals("Body Varial Revert", App.getDatabase().getTrick(80).getName());
        assertEquals("Cab Rock", App.getDatabase().getTrick(78).getName());

        int shown = ShadowDialog.getShownDialogs().size();
        home(false); // 4th launch: already rated
        home(false); // 5th launch: no prompt
        home(false); // 6th launch: both already answered
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void tutorialShowsOnceAndThemeColoursTheBackground() {
        home(true);
        ViewGroup content = home.findViewById(android.R.id.content);
        // On the first launch the tutorial overlay sits as a second child of the content view, and
        // tapping it removes it.
        assertEquals(2, content.getChildCount());
        content.getChildAt(1).performClick();
        assertEquals(1, content.getChildCount());
        // The default theme is expected to give an opaque white background.
        assertEquals(0xffffffff, ((ColorDrawable) home.findViewById(R.id.constraintTricks).getBackground()).getColor());

        prefs().edit().putString(App.themeKey, App.themeNight).commit();
        home(true);
        assertEquals(1, ((ViewGroup) home.findViewById(android.R.id.content)).getChildCount());
        // On the next launch with the night theme stored, there is no overlay and the background
        // takes the night-theme value.
        assertEquals(0xff34495e, ((ColorDrawable) home.findViewById(R.id.constraintTricks).getBackground()).getColor());
    }

    @Test
    public void levelsOpenTheListOfTheirTypeAndATapOpensTheTrick() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
        List<ShadowMediaPlayer> sounds = new ArrayList<>();
        // Records the shadow of every MediaPlayer the screens create, so their states can be
        // checked at the end.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> sounds.add(shadow));
        home(true);
        click(R.id.btGrind);
        assertTrue(((TextView) home.findViewById(R.id.tvRandomLSV)).getText().length() > 0);
        int[] buttons = {R.id.btLevel1, R.id.btLevel2, R.id.btLevel3, R.id.btLevel4};
        for (int level = 0; level < 4; level++) {
            Fragment list = click(buttons[level]);
            // Each level button opens a list whose arguments carry the type and the index 0 to 3.
            // The rows must match the database query in order.
            assertEquals("Grind", list.getArguments().getString("Type"));
            assertEquals(level, list.getArguments().getInt("difficulty"));
            List<String> names = new ArrayList<>();
            for (Trick2 t : App.getDatabase().getTricksByTypeAndDifficulty("Grind", level)) names.add(t.getName());
            assertFalse(names.isEmpty());
            assertEquals(names, listed());
            assertTrue(back() instanceof DifficultyFragment);
        }
        click(R.id.btLevel4);
        tap("Crook Flip Out");
        Intent trick = started();
        assertEquals(TrickActivity.class.getName(), trick.getComponent().getClassName());
        // Crook Flip Out at level 4 is trick id 94.
        assertEquals(94, trick.getIntExtra("Trick", 0));

        // Done elsewhere, the row shows it when the list comes back.
        Trick2 crook = App.getDatabase().getTrick(94);
        crook.setDone(1);
        App.getDatabase().updateTrickDone(crook);
        // After the trick is marked done in the database, pausing and resuming the activity
        // refreshes the row's done flag.
        controller.pause().resume();
        assertEquals(1, adapter().getItem(listed().indexOf("Crook Flip Out")).getDone());

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // button, roll and trick sounds are released once played
        assertTrue(sounds.size() > 5);
        // More than five players were created, and none of them is left in the completed state.
        for (ShadowMediaPlayer sound : sounds) assertNotEquals(ShadowMediaPlayer.State.PLAYBACK_COMPLETED, sound.getState());
    }

    @Test
    public void limitedVersionLocksLevelsTwoToFourAndModuleZeroTricks() {
        // noAskForShop keeps the shop prompt from opening on launch, so the clicks below act
        // directly on the screens.
        prefs().edit().putBoolean("limitedVersion", true).putBoolean("noAskForShop", true).commit();
        home(true);
        click(R.id.btFlat);
        for (int id : new int[]{R.id.btLevel2, R.id.btLevel3, R.id.btLevel4}) {
            // Levels 2 to 4 stay on the difficulty screen and show noModule.
            assertTrue(click(id) instanceof DifficultyFragment);
            assertEquals(home.getString(R.string.noModule), message(ShadowDialog.getLatestDialog()));
        }
        assertTrue(click(R.id.btLevel1) instanceof TrickListFragment);
        // Heelflip is blocked with noModule and starts nothing, while Ollie opens trick 3.
        tap("Heelflip"); // module 0
        assertNull(started());
        assertEquals(home.getString(R.string.noModule), message(ShadowDialog.getLatestDialog()));
        tap("Ollie"); // module 1
        assertEquals(3, started().getIntExtra("Trick", 0));
    }

    @Test
    public void stanceFilterForFlatOnly() {
        home(true);
        click(R.id.btFlat);
        click(R.id.btLevel1);
        Spinner stance = home.findViewById(R.id.spStance);
        int all = listed().size();
        String[] stances = {"Fakie", "Nollie", "Switch"};
        // Spinner position 0 shows all stances; positions 1 to 3 filter Fakie, Nollie and Switch,
        // expecting 3, 2 and 1 flat level-1 tricks whose names contain the stance.
        int[] counts = {3, 2, 1};
        for (int i = 0; i < 3; i++) {
            stance.setSelection(i + 1);
            List<String> names = listed();
            assertEquals(counts[i], names.size());
            for (String name : names) assertTrue(name.contains(stances[i]));
        }
        controller.pause().resume(); // back from a trick: the chosen stance still filters
        // The last selection, Switch, still leaves one trick after the resume.
        assertEquals(1, listed().size());
        stance.setSelection(0);
        assertEquals(all, listed().size());

        back();
        back();
        click(R.id.btSlide);
        click(R.id.btLevel1);
        // For Slide tricks the stance spinner is GONE.
        assertEquals(android.view.View.GONE, home.findViewById(R.id.spStance).getVisibility());
    }

    @Test
    public void searchMatchesSubstringOrWholeNameIgnoringCase() {
        home(true);
        search("Kickflip Sex");
        List<String> names = listed();
        // A partial name lists every trick containing it, Switch variants included.
        assertTrue(names.contains("Kickflip Sex Change") && names.contains("Switch Kickflip Sex Change"));
        for (String name : names) assertTrue(name.contains("Kickflip Sex"));

        back();
        back();
        search("kickflip sex change");
        // The full name in lower case returns only the exact-name trick, not the Switch variant
        // that contains it.
        assertEquals(java.util.Collections.singletonList("Kickflip Sex Change"), listed());
    }
}
