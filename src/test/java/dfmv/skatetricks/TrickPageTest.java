/*
 * Checks the trick page, TrickActivity, against the database reached through App.getDatabase:
 * showing a trick by id, marking it done, and the experience, level, trophies, toasts and share
 * text that follow. Before each test, returningUser names the user "Tony" and runs one home start.
 * Tests then change tricks, trophies and the user directly in the database and watch how the page
 * reacts. open drains 30 seconds of main-looper time so the page's delayed parts appear. done
 * clicks the done button without draining, which leaves any delayed effects of the click pending.
 */
package dfmv.skatetricks;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import dfmv.skatetricks.AppWork.App;
import dfmv.skatetricks.AppWork.WelcomeActivity;
import model.Trick2;
import model.UserProfile;

@RunWith(RobolectricTestRunner.class)
public class TrickPageTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private SharedPreferences prefs;

    /** A returning user: named on the welcome screen, the catalogue seeded by a first home start. */
    @Before
    public void returningUser() {
        prefs = app.getSharedPreferences("SkateTricks", Context.MODE_PRIVATE);
        // Both flags are written false before any screen starts, so the screens that read them see
        // a user who has run the app before.
        prefs.edit().putBoolean("firstrunMessage", false).putBoolean("firstrunTuto", false).commit();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ((EditText) welcome.findViewById(R.id.etName)).setText("Tony");
        welcome.findViewById(R.id.btNext).performClick();
        Robolectric.buildActivity(HomeActivity.class).setup();
        // Runs the tasks already due without moving the clock forward.
        idle(0);
    }

    /**
     * idleFor moves the main looper's clock forward and runs every task due by then.
     */
    private static void idle(int seconds) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds)); }

    private TrickActivity open(int id) {
        TrickActivity page = Robolectric.buildActivity(TrickActivity.class, new Intent(app, TrickActivity.class).putExtra("Trick", id)).setup().get();
        idle(30);
        return page;
    }

    private static String text(TrickActivity page, int id) { return ((TextView) page.findViewById(id)).getText().toString(); }

    private TrickActivity done(int id) {
        TrickActivity page = open(id);
        page.findViewById(R.id.trickDone).performClick();
        return page;
    }

    /**
     * State 1 means earned and 0 unearned, as the assertions use it.
     */
    private static int trophy(int id) { return App.getDatabase().getTrophy(id).getState(); }

    private static void markDone(int id) {
        Trick2 trick = App.getDatabase().getTrick(id);
        trick.setDone(1);
        // Writes the done flag directly, so no experience, trophy or toast follows; used to set up
        // counts.
        App.getDatabase().updateTrickDone(trick);
    }

    /**
     * Depth-first search for any TextView whose text starts with start; unlike StartApp's print,
     * it ignores visibility.
     */
    private static boolean shows(View view, String start) {
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(start)) return true;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) if (shows(((ViewGroup) view).getChildAt(i), start)) return true;
        return false;
    }

    @Test
    public void trickPageShowsTheTrickAndMarksItDone() {
        TrickActivity page = open(3);
        assertEquals("Ollie", text(page, R.id.tvTitle));
        assertEquals("1", text(page, R.id.tvLevelTrick));
        assertEquals(page.getString(R.string.Ollie), text(page, R.id.tvDescription));
        assertNotNull(((ImageView) page.findViewById(R.id.ivStanceGoofy)).getDrawable());
        assertNotNull(((ImageView) page.findViewById(R.id.ivStanceRegular)).getDrawable());

        page.findViewById(R.id.btPlayVideoTrickActivity).performClick();
        assertEquals(Uri.parse("vnd.youtube:339k4XEvbxY"), shadowOf(page).getNextStartedActivity().getData());
        page.findViewById(R.id.shareTrick).performClick();
        Intent share = shadowOf(page).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(page.getString(R.string.discover) + "Ollie" + page.getString(R.string.onSkateTricks) + page.getPackageName(),
                share.getStringExtra(Intent.EXTRA_TEXT));

        page.findViewById(R.id.trickDone).performClick();
        // The first completion gives 10 experience and trophy 1.
        assertEquals(10, App.getDatabase().getUser().getExperience());
        assertEquals(1, App.getDatabase().getTrick(3).getDone());
        assertEquals(1, trophy(1));
        assertTrue(ShadowToast.showedToast(page.getString(R.string.niceOllie) + "Tony !"));
        assertEquals(page.getString(R.string.trickDone), ((Button) page.findViewById(R.id.trickDone)).getText().toString());
        // The congratulation is absent right after the click and appears only once a second of
        // looper time has passed.
        assertFalse(shows(page.getWindow().getDecorView(), page.getString(R.string.congratulation)));
        idle(1);
        assertTrue(shows(page.getWindow().getDecorView(), page.getString(R.string.congratulation) + " Tony !"));
        // A second click only shows a toast, and experience stays at 10.
        page.findViewById(R.id.trickDone).performClick();
        assertEquals(page.getString(R.string.trickAlreadyDone2), ShadowToast.getTextOfLatestToast());
        assertEquals(10, App.getDatabase().getUser().getExperience());

        // Reopening a done trick greets the user by name, relabels the button and switches the
        // share text to the iveDone wording.
        page = open(3);
        assertEquals(page.getString(R.string.trickAlreadyDone) + " Tony.", ShadowToast.getTextOfLatestToast());
        assertEquals(page.getString(R.string.trickDoneBt), ((Button) page.findViewById(R.id.trickDone)).getText().toString());
        page.findViewById(R.id.shareTrick).performClick();
        share = shadowOf(page).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(page.getString(R.string.iveDone) + "Ollie"));

        done(7); // Kickflip
        done(12); // Kickflip Sex Change
        // Once Ollie, Kickflip and Kickflip Sex Change are done, trophies 2 and 31 are earned.
        assertEquals(1, trophy(2));
        assertEquals(1, trophy(31));
    }

    @Test
    public void descriptionSettingsAndNightTheme() {
        prefs.edit().putBoolean("showWithoutAnim", true).putString(App.themeKey, App.themeNight).commit();
        // Built without open's idle: with showWithoutAnim on, the description and colours are
        // expected in place right after setup.
        TrickActivity page = Robolectric.buildActivity(TrickActivity.class, new Intent(app, TrickActivity.class).putExtra("Trick", 7)).setup().get();
        assertEquals(page.getString(R.string.kickflip), text(page, R.id.tvDescription));
        // 0xffffffff is opaque white in ARGB; the night theme is expected to colour these texts
        // white and the scroll view's background with the value below.
        assertEquals(0xffffffff, ((TextView) page.findViewById(R.id.tvDescription)).getCurrentTextColor());
        assertEquals(0xffffffff, ((TextView) page.findViewById(R.id.tvGoofy)).getCurrentTextColor());
        assertEquals(0xff34495e, ((ColorDrawable) page.findViewById(R.id.scrollView).getBackground()).getColor());

        prefs.edit().putBoolean("hideDetailTrick", true).putBoolean("showWithoutAnim", false).commit();
        page = open(7);
        // With hideDetailTrick on, the description stays hidden even after 30 seconds of idling.
        assertEquals(View.GONE, page.findViewById(R.id.tvDescription).getVisibility());
    }

    @Test
    public void videoFallsBackToTheWebPage() {
        // With checkActivities on, starting an intent that no activity resolves throws. Only the
        // web address is registered here, so the vnd.youtube link fails and the page is expected
        // to open the web page instead.
        shadowOf(app).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=339k4XEvbxY"));
        android.content.pm.ResolveInfo info = new android.content.pm.ResolveInfo();
        info.activityInfo = new android.content.pm.ActivityInfo();
        info.activityInfo.packageName = "browser";
        info.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, info);
        TrickActivity page = open(3);
        page.findViewById(R.id.btPlayVideoTrickActivity).performClick();
        assertEquals(web.getData(), shadowOf(page).getNextStartedActivity().getData());
    }

    @Test
    public void levelRisesExactlyAtEachHundred() {
        // Each row is experience before, level before, experience after, level after, and each
        // first completion adds 10. For example, 990 at level 9 becomes 1000 at level 10, while
        // 1000 becomes 1010 and stays at level 10, so the level rises only on reaching a multiple
        // of 100.
        int[][] steps = {{90, 0, 100, 1}, {150, 1, 160, 1}, {990, 9, 1000, 10}, {1000, 10, 1010, 10}};
        // Each trick is distinct and not yet done, so every click is a first completion.
        int[] tricks = {4, 5, 6, 8};
        for (int i = 0; i < steps.length; i++) {
            UserProfile user = App.getDatabase().getUser();
            user.setExperience(steps[i][0]);
            user.setLevel(steps[i][1]);
            App.getDatabase().updateUser(user);
            done(tricks[i]);
            user = App.getDatabase().getUser();
            assertEquals(steps[i][2], user.getExperience());
            assertEquals(steps[i][3], user.getLevel());
        }
    }

    @Test
    public void tenthTrickAndLastTrickEarnTheirTrophies() {
        // Tricks 20 to 27 make eight done without earning anything through the page.
        for (int id = 20; id < 28; id++) markDone(id);
        done(28); // 9 done
        assertEquals(0, trophy(3));
        done(29); // 10 done
        assertEquals(1, trophy(3));
        // Puts trophy 3 back unearned, so the next check shows whether an eleventh trick earns it
        // again.
        App.getDatabase().addTrophy(new model.Trophy(3, "Amateur", "", 0, 10, "FREE"));
        done(30); // 11 done
        assertEquals(0, trophy(3));
        // Trophy 29 is still unearned with only eleven tricks done.
        assertEquals(0, trophy(29));

        // Every trick except 14 is marked directly, so clicking 14 completes the catalogue.
        for (Trick2 trick : App.getDatabase().getAllTricks()) if (trick.getId() != 14) markDone(trick.getId());
        TrickActivity page = done(14); // the last trick, completing Flat level 1
        assertEquals(1, trophy(29));
        assertEquals(1, trophy(5));
        // Both completion toasts are expected from that one click.
        assertTrue(ShadowToast.showedToast(page.getString(R.string.allFlatA)));
        assertTrue(ShadowToast.showedToast(page.getString(R.string.allRaD)));
    }

    @Test
    public void adsOnlyInTheLimitedVersionAndNoNetworkClosesThePage() {
        prefs.edit().putBoolean("limitedVersion", true).commit();
        // The ad view follows limitedVersion.
        assertEquals(View.VISIBLE, open(3).findViewById(R.id.adView2).getVisibility());
        prefs.edit().putBoolean("limitedVersion", false).commit();
        assertEquals(View.GONE, open(3).findViewById(R.id.adView2).getVisibility());

        // With no active network, a premium user gets no dialog. Anyone else gets the restartApp
        // dialog, whose positive button closes the page.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        prefs.edit().putBoolean("premiumUser", true).commit();
        open(3);
        assertNull(ShadowDialog.getLatestDialog());
        prefs.edit().putBoolean("premiumUser", false).commit();
        TrickActivity page = open(3);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(page.getString(R.string.restartApp), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the button's handler, posted to the main looper, before checking that the page is
        // finishing.
        idle(0);
        assertTrue(page.isFinishing());
    }
}
