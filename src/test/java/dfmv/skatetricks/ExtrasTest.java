/*
 * Robolectric tests for the side screens opened from Home: the gear screen, warm-up and stretching
 * reached through the prevention fragment, the book fragment and the ads test screen. Each test
 * builds Home, clicks a button and idles the main looper, so the fragment change or start request
 * has run. It then reads the fragment in frame_container, or builds the next activity from the
 * intent Home started. Links and videos are checked only by the action and data of the intents
 * they start.
 */
package dfmv.skatetricks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.screens.BookFragment;
import app.screens.PreventFragment;
import dfmv.skatetricks.AppWork.TestActivity;

/** The extra screens: stuff, prevention with warm-up and stretching, the book, the ads test screen. */
@RunWith(RobolectricTestRunner.class)
public class ExtrasTest {

    /** Opens Home and presses one of the tricks home's buttons; returns Home. */
    private static HomeActivity pressOnTricksHome(int button) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(button).performClick();
        // Idling runs the fragment transaction the click queued before shown reads the container.
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    private static Fragment shown(HomeActivity home, Class<?> type) {
        Fragment fragment = home.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        // The failure message is the fragment actually shown, so a wrong screen names itself.
        assertTrue(String.valueOf(fragment), type.isInstance(fragment));
        return fragment;
    }

    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    private static <T extends Activity> T startNext(Activity from, Class<T> type) {
        Intent intent = next(from);
        // This fails early when the click started a different screen than expected, before that
        // screen is built.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void assertVideo(Activity activity, String uri) {
        activity.findViewById(R.id.btPlayVideoTrickActivity).performClick();
        Intent video = next(activity);
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertEquals(uri, video.getDataString());
    }

    @Test
    public void stuffPlaysItsVideoOnTheWebWithoutYoutubeAppShowsStoresAndBackGoesHome() {
        HomeActivity home = pressOnTricksHome(R.id.btStuff);
        StuffActivity stuff = startNext(home, StuffActivity.class);

        stuff.findViewById(R.id.btBuygum).performClick();
        // The buy dialog holds two store links, one started by its positive button and one by its
        // negative button.
        AlertDialog stores = (AlertDialog) ShadowDialog.getLatestDialog();
        stores.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://amzn.to/30xGWjh", next(stuff).getDataString());
        stuff.findViewById(R.id.btBuygum).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://amzn.to/3ibs8N8", next(stuff).getDataString());

        String web = "http://www.youtube.com/watch?v=b8emH-PfZcE";
        // Only the web watch address is given a handler, and checkActivities makes intents without
        // a handler unresolvable. This is the case with no video app installed, where the screen
        // is expected to start the web address.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertVideo(stuff, web);

        // Back finishes the gear screen and starts Home explicitly.
        stuff.onBackPressed();
        assertTrue(stuff.isFinishing());
        assertEquals(HomeActivity.class.getName(), next(stuff).getComponent().getClassName());
    }

    @Test
    public void preventionOpensWarmUpAndStretchingWithTheirVideos() {
        HomeActivity home = pressOnTricksHome(R.id.btPrevent);
        View prevent = shown(home, PreventFragment.class).getView();

        prevent.findViewById(R.id.btRamp).performClick();
        // Each prevention button starts its own activity from Home. With activity checks off here,
        // each plays its video through the vnd.youtube scheme.
        assertVideo(startNext(home, EchauffementActivity.class), "vnd.youtube:Hk25D509S_M");
        prevent.findViewById(R.id.btSlide).performClick();
        assertVideo(startNext(home, EtirementActivity.class), "vnd.youtube:gKtYpCoFYiU");
    }

    @Test
    public void bookOpensItsTwoStorePages() {
        HomeActivity home = pressOnTricksHome(R.id.btBible);
        View book = shown(home, BookFragment.class).getView();

        book.findViewById(R.id.btBuyBookUS).performClick();
        // Only the start of the US link is compared, so anything after the product path may vary.
        assertTrue(next(home).getDataString().startsWith("https://www.amazon.com/skateboarding-bible-history-progress-innovate/dp/1700192248"));
        book.findViewById(R.id.btBuyBookFR).performClick();
        assertEquals("https://amzn.to/2PfawRJ", next(home).getDataString());
    }

    @Test
    public void adsTestScreenOpensWithLoadAndShowButtons() {
        // The ads test screen is built directly; the test only checks that its load and show
        // buttons are visible.
        TestActivity test = Robolectric.buildActivity(TestActivity.class).setup().get();
        assertEquals(View.VISIBLE, test.findViewById(R.id.load).getVisibility());
        assertEquals(View.VISIBLE, test.findViewById(R.id.show).getVisibility());
    }
}
