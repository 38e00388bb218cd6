/*
 * Robolectric tests for the start-up path. GuideActivity finishes at once and starts on-boarding,
 * the name screen or Home, depending on what the preferences hold. On-boarding and the name screen
 * are then tested on their own. Every check reads the "SkateTricks" preferences the activities
 * write, or the intent an activity started. Purchases are recorded with a BillingClient test
 * method. Each dialog is answered through its button and the main looper is idled afterwards, so
 * the click's effect has run before the asserts.
 */
package dfmv.skatetricks.AppWork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.android.billingclient.api.BillingClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import dfmv.skatetricks.HomeActivity;
import dfmv.skatetricks.R;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * The application context opens the same "SkateTricks" file the activities write, so the test
     * sees their saved flags.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("SkateTricks", Context.MODE_PRIVATE);

    /** Launches GuideActivity as the launcher does and returns the screen it starts. */
    private Intent launch() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // GuideActivity only dispatches: it is asserted to be finishing as soon as setup returns.
        assertTrue(guide.isFinishing());
        return shadowOf(guide).getNextStartedActivity();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void freshInstallStartsOnBoardAtItsFirstPage() {
        // With empty preferences the first launch goes to on-boarding, which starts on its first
        // page.
        Intent next = launch();
        assertEquals(OnBoardActivity.class.getName(), next.getComponent().getClassName());
        OnBoardActivity onBoard = Robolectric.buildActivity(OnBoardActivity.class, next).setup().get();
        assertEquals(app.getString(R.string.onboardT1), text(onBoard, R.id.tvTitleOnBoard));
    }

    @Test
    public void laterLaunchesRouteByUserName() {
        // The first launch leaves state behind, so a second launch with no saved name goes to
        // WelcomeActivity. Once userName is saved, the next launch goes to Home.
        launch();
        assertEquals(WelcomeActivity.class.getName(), launch().getComponent().getClassName());
        prefs.edit().putString("userName", "Tony").commit();
        assertEquals(HomeActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void onBoardWalksThreePagesThenOpensWelcome() {
        OnBoardActivity onBoard = Robolectric.buildActivity(OnBoardActivity.class).setup().get();
        Button start = onBoard.findViewById(R.id.btStartActivity);
        // Each tap moves on by one page and changes title, text and image. On page 3 the button
        // shows the start word and nothing has been started yet. The third tap finishes
        // on-boarding and opens Welcome.
        start.performClick();
        assertEquals(app.getString(R.string.onboardt2), text(onBoard, R.id.tvTitleOnBoard));
        assertEquals(app.getString(R.string.onBoardD2), text(onBoard, R.id.tvDescOnBoard));
        assertEquals(R.drawable.ic_trophy2, shadowOf(((ImageView) onBoard.findViewById(R.id.ivOnBoard)).getDrawable()).getCreatedFromResId());
        start.performClick();
        assertEquals(app.getString(R.string.onboardt3), text(onBoard, R.id.tvTitleOnBoard));
        assertEquals(app.getString(R.string.commencer), start.getText().toString());
        assertNull(shadowOf(onBoard).getNextStartedActivity());
        start.performClick();
        assertTrue(onBoard.isFinishing());
        assertEquals(WelcomeActivity.class.getName(), shadowOf(onBoard).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void onBoardWithoutNetworkShowsRestartDialog() {
        // With no active network, on-boarding shows the restart dialog as it is created; its
        // positive button finishes the activity once the looper runs.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        OnBoardActivity onBoard = Robolectric.buildActivity(OnBoardActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.restartApp), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(onBoard.isFinishing());
    }

    @Test
    public void onBoardPurchasesMakeThePremiumUser() {
        // An OnBoardActivity exists before any purchase is recorded. Each of the two product ids,
        // on its own, sets premiumUser to true and limitedVersion to false.
        Robolectric.buildActivity(OnBoardActivity.class).setup();
        assertFalse(prefs.getBoolean("premiumUser", false));
        BillingClient.recordPurchaseForTest(app, "version_ultime");
        assertTrue(prefs.getBoolean("premiumUser", false));
        assertFalse(prefs.getBoolean("limitedVersion", true));

        // Clearing the preferences first makes the second product prove the flags by itself.
        prefs.edit().clear().commit();
        BillingClient.recordPurchaseForTest(app, "st_premium");
        assertTrue(prefs.getBoolean("premiumUser", false));
        assertFalse(prefs.getBoolean("limitedVersion", true));
    }

    @Test
    public void welcomeSavesANameOfThreeOrMore() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        EditText name = welcome.findViewById(R.id.etName);
        // "Jo " is refused: the toast asks for a proper name, no screen starts and userName is not
        // saved.
        name.setText("Jo ");
        welcome.findViewById(R.id.btNext).performClick();
        assertEquals(app.getString(R.string.enterCorrectName), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(welcome).getNextStartedActivity());
        assertFalse(prefs.contains("userName"));

        name.setText("Tony");
        // Pressing Enter in the field submits the name just as the Next button does.
        name.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // A valid name is saved both in preferences and in the database user row. It also sets
        // notifActivate2, then Welcome finishes and returns to GuideActivity, which routes by the
        // saved name.
        assertEquals("Tony", prefs.getString("userName", null));
        assertEquals("Tony", App.getDatabase().getUser().getName());
        assertTrue(prefs.getBoolean("notifActivate2", false));
        assertTrue(welcome.isFinishing());
        assertEquals(GuideActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void welcomeBackAsksBeforeQuitting() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Back does not quit at once: it asks first, and the negative button keeps Welcome
        // running.
        welcome.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.quitWithoutSave), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(welcome.isFinishing());
    }
}
