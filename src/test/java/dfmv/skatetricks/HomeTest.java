/*
 * Robolectric tests for Home and the SkateTricksDbHelper catalogue behind it. Before each test the
 * real Welcome flow saves a name, so every Home built later sees a named user. home() builds Home
 * and idles the main looper, so seeding and dialogs posted during setup have run. The tests cover
 * reseeding driven by the stored dbVersion, the reset dialog, the trophy-unlock and raw-query
 * helpers, and the welcome dialogs keyed on the first-run and premium flags. They also cover the
 * bottom bar, the action-bar menu, the back path with its shop and exit prompts, and the premium
 * flags set from the billing answer.
 */
package dfmv.skatetricks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.TextView;

import android.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.android.billingclient.api.BillingClient;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

import app.screens.DiceFragment;
import app.screens.DifficultyFragment;
import app.screens.GameOfSkateFragment;
import app.screens.PersonalizeFragment;
import app.screens.ProfileFragment;
import app.screens.SchoolFragment;
import app.screens.ThanksFragment;
import app.screens.TrickListFragment;
import app.screens.TricksFragment;
import dfmv.skatetricks.AppWork.App;
import dfmv.skatetricks.AppWork.SkateTricksDbHelper;
import dfmv.skatetricks.AppWork.WelcomeActivity;
import model.Trick2;
import model.Trophy;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("SkateTricks", Context.MODE_PRIVATE);
    /**
     * The database comes from App, the same helper the activities use, so rows written here are
     * what the screens read.
     */
    private final SkateTricksDbHelper db = App.getDatabase();

    /** The user as WelcomeActivity leaves them: a name in prefs and user row 0. */
    @Before
    public void namedUser() {
        // Running Welcome itself leaves the preferences and the user row as a real sign-up does,
        // notifActivate2 included.
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ((EditText) welcome.findViewById(R.id.etName)).setText("Tony");
        welcome.findViewById(R.id.btNext).performClick();
    }

    private static HomeActivity home() {
        return home(null);
    }

    private static HomeActivity home(Intent intent) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        // Idling runs work posted during setup, such as seeding and the welcome dialog, before the
        // test reads anything.
        ShadowLooper.idleMainLooper();
        return home;
    }

    private static Fragment shown(HomeActivity home) {
        // Pending transactions are run first, so the fragment read is the one the last click or
        // menu item put in the container.
        home.getSupportFragmentManager().executePendingTransactions();
        return home.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    /** Taps a button of the latest dialog (android.R.id.button1 is OK/yes, button2 no) and returns its message. */
    private static String answer(int button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The message is read before the click, because the button dismisses the dialog.
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        dialog.findViewById(button).performClick();
        ShadowLooper.idleMainLooper();
        return message;
    }

    private void markDone(int id) {
        Trick2 trick = db.getTrick(id);
        trick.setDone(1);
        db.updateTrickDone(trick);
    }

    private void assertCatalogue() {
        // A complete seed holds 170 tricks, 32 trophies and 59 adventure steps, with dbVersion
        // stored as 21.
        assertEquals(170, db.countTricks());
        assertEquals(32, db.countTrophies());
        assertEquals(59, db.getAllAdventures().size());
        assertEquals(21, prefs.getInt("dbVersion", 0));
    }

    @Test
    public void catalogueIsSeededOncePerVersion() {
        home();
        assertCatalogue();
        // While the stored version is current, a second Home does not reseed, so both done flags
        // survive.
        markDone(7);
        markDone(116);
        home();
        assertEquals(1, db.getTrick(7).getDone());
        assertEquals(1, db.getTrick(116).getDone());

        // With the version lowered to 19, the next Home reseeds to 21. It keeps trick 7's done
        // flag but clears trick 116's, so the upgrade keeps progress for only part of the
        // catalogue.
        prefs.edit().putInt("dbVersion", 19).commit();
        home();
        assertEquals(1, db.getTrick(7).getDone());
        assertEquals(0, db.getTrick(116).getDone());
        assertCatalogue();
    }

    @Test
    public void resetDialogEmptiesAndReseedsTheCatalogue() {
        HomeActivity home = home();
        markDone(7);
        // An extra trick with id 999 shows that the reset removes added rows, not only done flags.
        db.addTrick2(new Trick2(999, 1, "image1", "image39", "Extra", "", "Flat", "", 0, 0));
        // The drop button sits in the tricks fragment Home shows first. Confirming with button1
        // finishes Home and starts a new Home, and that Home's setup reseeds.
        shown(home).getView().findViewById(R.id.ivDropTable).performClick();
        assertEquals(app.getString(R.string.dropTableTrick), answer(android.R.id.button1));
        assertTrue(home.isFinishing());
        Intent restart = shadowOf(home).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), restart.getComponent().getClassName());

        home(restart);
        assertCatalogue();
        assertEquals(0, db.getTrick(7).getDone());
        assertEquals(0, db.getTricksByType("Flat").stream().filter(t -> t.getId() == 999).count());
    }

    @Test
    public void tryUnlockTrophyNeedsTheWholeGroupDoneOnce() {
        db.addTrophy(new Trophy(5, "Flat 1", "", 0, 10, "FREE"));
        db.addTrick2(new Trick2(1, 1, "a", "b", "One", "", "Flat", "", 0, 1));
        db.addTrick2(new Trick2(2, 1, "a", "b", "Two", "", "Flat", "", 0, 0));
        db.addTrick2(new Trick2(3, 2, "a", "b", "Other level", "", "Flat", "", 0, 0));
        // tryUnlockTrophy(type, level, trophy) returns false for a type with no matching tricks.
        // It also returns false while a level-1 Flat trick is undone; trick 3, at level 2, plays
        // no part.
        assertFalse(db.tryUnlockTrophy("Grab", 1, 5));
        assertFalse(db.tryUnlockTrophy("Flat", 1, 5));
        assertEquals(0, db.getTrophy(5).getState());

        markDone(2);
        // Once trick 2 is done, every level-1 Flat trick is done, so the call returns true and
        // sets trophy 5 to state 1. A repeat call returns false, because the trophy is already
        // won.
        assertTrue(db.tryUnlockTrophy("Flat", 1, 5));
        assertEquals(1, db.getTrophy(5).getState());
        assertFalse(db.tryUnlockTrophy("Flat", 1, 5));
    }

    @Test
    public void runQueryReturnsRowsOrTheError() {
        db.addTrophy(new Trophy(0, "Beginner", "", 1, 10, "FREE"));
        // runQuery returns two cursors. Index 0 holds the rows, already on its first row. Index 1
        // holds a status row reading "Success", or the SQLite error text; on an error index 0 is
        // null.
        ArrayList<Cursor> result = db.runQuery("SELECT name FROM trophy");
        assertEquals("Beginner", result.get(0).getString(0));
        result.get(1).moveToFirst();
        assertEquals("Success", result.get(1).getString(0));

        result = db.runQuery("SELECT * FROM missing");
        assertNull(result.get(0));
        result.get(1).moveToFirst();
        assertTrue(result.get(1).getString(0).startsWith("no such table: missing"));
    }

    @Test
    public void welcomeDialogOnceByKindOfUser() {
        home();
        // The first Home shows the new-user dialog, its title ending with the name, and the
        // download thanks.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.welcomeNewUser) + "Tony", shadowOf(dialog).getTitle().toString());
        assertEquals(app.getString(R.string.thankForDownload), shadowOf(dialog).getMessage().toString());

        ShadowDialog.reset();
        home();
        // A second Home shows no dialog titled with the name, because firstrunMessage now records
        // that the welcome was shown.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> shadowOf((AlertDialog) d).getTitle().toString().endsWith("Tony")));

        // With the first-run flag removed and premiumUser set, the welcome-back dialog is shown
        // instead, its title formatted with the name.
        prefs.edit().remove("firstrunMessage").putBoolean("premiumUser", true).commit();
        home();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.youBack, "Tony"), shadowOf(dialog).getTitle().toString());
        assertTrue(shadowOf(dialog).getTitle().toString().contains("Tony"));
        assertEquals(app.getString(R.string.welcomeBack), shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void bottomNavigationOpensEachScreen() {
        HomeActivity home = home();
        // The tricks fragment is the default screen. The shop item starts ShopActivity instead of
        // swapping in a fragment.
        assertTrue(shown(home) instanceof TricksFragment);
        BottomNavigationView nav = home.findViewById(R.id.bottom_navigation);
        nav.setSelectedItemId(R.id.dice);
        assertTrue(shown(home) instanceof DiceFragment);
        nav.setSelectedItemId(R.id.gos);
        assertTrue(shown(home) instanceof GameOfSkateFragment);
        nav.setSelectedItemId(R.id.school);
        assertTrue(shown(home) instanceof SchoolFragment);
        nav.setSelectedItemId(R.id.tricks);
        assertTrue(shown(home) instanceof TricksFragment);
        nav.setSelectedItemId(R.id.shop);
        assertEquals(ShopActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void actionBarShowsTheNameAndItsMenuOpensEachScreen() {
        HomeActivity home = home();
        assertEquals(app.getString(R.string.app_name), home.getSupportActionBar().getTitle().toString());
        // Menu items swap fragments, except shop and the rate item, which start activities.
        shadowOf(home).clickMenuItem(R.id.profil);
        assertTrue(shown(home) instanceof ProfileFragment);
        shadowOf(home).clickMenuItem(R.id.greatings);
        assertTrue(shown(home) instanceof ThanksFragment);
        shadowOf(home).clickMenuItem(R.id.personalize);
        assertTrue(shown(home) instanceof PersonalizeFragment);
        shadowOf(home).clickMenuItem(R.id.shop);
        assertEquals(ShopActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        shadowOf(home).clickMenuItem(R.id.noter);
        // The rate item starts the market URI first, because with activity checks off every intent
        // resolves.
        assertEquals("market://details?id=dfmv.skatetricks", shadowOf(home).getNextStartedActivity().getDataString());

        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("http://play.google.com/store/apps/details?id=dfmv.skatetricks")),
                new android.content.pm.ResolveInfo());
        // With checks on and only the web store page given a handler, the rate item falls back to
        // that page.
        shadowOf(home).clickMenuItem(R.id.noter);
        assertEquals("http://play.google.com/store/apps/details?id=dfmv.skatetricks", shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void backGoesListToLevelsToTricksThenAsksBeforeExit() {
        HomeActivity home = home();
        // Flat opens the level screen, and level 1 opens the trick list; each back press pops one
        // level.
        shown(home).getView().findViewById(R.id.btFlat).performClick();
        assertTrue(shown(home) instanceof DifficultyFragment);
        shown(home).getView().findViewById(R.id.btLevel1).performClick();
        assertTrue(shown(home) instanceof TrickListFragment);
        home.onBackPressed();
        assertTrue(shown(home) instanceof DifficultyFragment);
        home.onBackPressed();
        assertTrue(shown(home) instanceof TricksFragment);

        assertEquals(2, prefs.getInt("nbrLaunch", 0));
        home.onBackPressed();
        // With an even launch count and no premium, back at the root first offers the shop.
        // Declining with button2 leaves Home open and shows the exit question, and button1 on that
        // question finishes Home.
        assertEquals(app.getString(R.string.giveUpShop), answer(android.R.id.button2));
        assertFalse(home.isFinishing());
        assertEquals(app.getString(R.string.exitApp), answer(android.R.id.button1));
        assertTrue(home.isFinishing());
    }

    @Test
    public void backOnAnOddLaunchOrAsPremiumGoesStraightToExit() {
        HomeActivity home = home();
        assertEquals(1, prefs.getInt("nbrLaunch", 0));
        home.onBackPressed();
        // With a launch count of 1, back goes straight to the exit question, and button2 keeps
        // Home open.
        assertEquals(app.getString(R.string.exitApp), answer(android.R.id.button2));
        assertFalse(home.isFinishing());

        // Premium skips the shop offer even when the launch count is even.
        prefs.edit().putInt("nbrLaunch", 2).putBoolean("premiumUser", true).commit();
        home.onBackPressed();
        assertEquals(app.getString(R.string.exitApp), answer(android.R.id.button2));
    }

    @Test
    public void premiumCheckFollowsTheBillingAnswer() {
        // create() alone is enough here: with no purchase recorded, premiumUser stays false.
        Robolectric.buildActivity(HomeActivity.class).create();
        assertFalse(prefs.getBoolean("premiumUser", false));

        BillingClient.recordPurchaseForTest(app, "st_premium");
        Robolectric.buildActivity(HomeActivity.class).create();
        // After st_premium is recorded, a new Home's create sets premiumUser to true and
        // limitedVersion to false.
        assertTrue(prefs.getBoolean("premiumUser", false));
        assertFalse(prefs.getBoolean("limitedVersion", true));
    }
}
