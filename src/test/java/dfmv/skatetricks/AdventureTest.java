/*
 * Robolectric tests for adventure mode, run through the real screens. A returning user is written
 * to preferences, Home is opened so it seeds the catalogue, and each later screen is built from
 * the intent the previous one started. next reads that intent and row lays out the list so its
 * rows can be clicked. lock reads which drawable a lock icon was set from, and detail opens one
 * step directly. The main test must run in its order, since each step's done and lock flags are
 * database rows that later assertions read.
 */
package dfmv.skatetricks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import dfmv.skatetricks.AppWork.App;
import model.Trick;
import model.Trick2;

@RunWith(RobolectricTestRunner.class)
public class AdventureTest {

    /** A returning user opens Home (which seeds the catalogue) and taps the adventure button. */
    private AdventureListActivity openListFromHome() {
        // These keys make Home see a named user who is past the first-run message and the
        // tutorial, so no dialog covers the adventure button. commit writes synchronously, so Home
        // reads the values when it is created.
        App.getAppContext().getSharedPreferences("SkateTricks", Context.MODE_PRIVATE).edit()
                .putString("userName", "Tony").putBoolean("firstrunMessage", false)
                .putBoolean("firstrunTuto", false).commit();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Idling the main looper lets work posted during Home's setup finish before the click.
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.btAdventure).performClick();
        // The list is built from the intent Home started, so it gets whatever extras Home put on
        // it.
        return Robolectric.buildActivity(AdventureListActivity.class, next(home)).setup().get();
    }

    private static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    private static View row(AdventureListActivity list, int position) {
        RecyclerView rv = list.findViewById(R.id.rvListAdventure);
        // Measuring and laying out with fixed bounds gives the RecyclerView a size. Without it no
        // view holder is bound, and findViewHolderForAdapterPosition returns null. The tall bound
        // keeps every row the tests read, up to position 3, laid out.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 10000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int lock(AdventureListActivity list, int position) {
        // getCreatedFromResId gives the resource id the icon's drawable came from, so an open lock
        // and a closed lock can be told apart.
        return shadowOf(((ImageView) row(list, position).findViewById(R.id.ivLock)).getDrawable()).getCreatedFromResId();
    }

    private static AdventureDetailActivity detail(int step) {
        // The extra holds the one-based step number: adapter position 0 opens step 1, as the main
        // test checks.
        return Robolectric.buildActivity(AdventureDetailActivity.class,
                new Intent(App.getAppContext(), AdventureDetailActivity.class).putExtra("AventureTrick", step)).setup().get();
    }

    @Test
    public void homeAdventurePlayOpensListAndSaysContinueLater() {
        // On a fresh profile the label reads Play. A second instance built after the tap shows the
        // continue string, so the tap leaves lasting state behind.
        HomeAdventureActivity first = Robolectric.buildActivity(HomeAdventureActivity.class).setup().get();
        assertEquals("Play", ((TextView) first.findViewById(R.id.tvPlay)).getText().toString());
        first.findViewById(R.id.ivPlay).performClick();
        assertEquals(AdventureListActivity.class.getName(), next(first).getComponent().getClassName());
        // Play also finishes this screen rather than leaving it under the list.
        assertTrue(first.isFinishing());
        HomeAdventureActivity second = Robolectric.buildActivity(HomeAdventureActivity.class).setup().get();
        assertEquals(second.getString(R.string.continuer), ((TextView) second.findViewById(R.id.tvPlay)).getText().toString());
    }

    @Test
    public void stepDoneMarksTrickAndStepAndUnlocksNext() {
        AdventureListActivity list = openListFromHome();
        // Position 1 is step 2, locked in the fresh catalogue, so the tap only shows the unlock
        // toast.
        row(list, 1).performClick();
        assertEquals(list.getString(R.string.unlockTRICK), ShadowToast.getTextOfLatestToast());
        row(list, 2).performClick(); // step 3 (Ollie) is locked too
        // A null next intent shows that a locked row starts nothing.
        assertEquals(null, next(list));
        row(list, 0).performClick();
        Intent open = next(list);
        assertEquals(AdventureDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(1, open.getIntExtra("AventureTrick", 0));

        // step 2 (Turn, trick 2) once unlocked: video, how-to, done
        Trick step2 = App.getDatabase().getAdventure(2);
        // Unlocking step 2 directly in the database lets the test skip doing step 1.
        step2.setLocked(0);
        App.getDatabase().updateAdventure(step2);
        AdventureDetailActivity d = detail(2);
        // Running 2000 ms of main-looper time lets delayed work posted by the detail screen finish
        // before its views are read.
        ShadowLooper.idleMainLooper(2000, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(d.getString(R.string.tourner), ((TextView) d.findViewById(R.id.tvTitle)).getText().toString());
        Trick2 turn = App.getDatabase().getTrick(2);
        d.findViewById(R.id.btPlayVideoTrickActivity).performClick();
        // The video button starts a view intent on the vnd.youtube scheme with the trick's video
        // id.
        assertEquals("vnd.youtube:" + turn.getVideoId(), next(d).getDataString());
        d.findViewById(R.id.btHowTo).performClick();
        Intent how = next(d);
        assertEquals(TrickActivity.class.getName(), how.getComponent().getClassName());
        // How-to opens TrickActivity with the step's trick id under "Trick"; step 2 uses trick 2.
        assertEquals(2, how.getIntExtra("Trick", 0));
        // Done sets done on both the trick and the step, unlocks only the next step (3, not 4),
        // and toasts the congratulation followed by the user name.
        d.findViewById(R.id.trickDone).performClick();
        assertEquals(1, App.getDatabase().getTrick(2).getDone());
        assertEquals(1, App.getDatabase().getAdventure(2).getDone());
        assertEquals(0, App.getDatabase().getAdventure(3).getLocked());
        assertEquals(1, App.getDatabase().getAdventure(4).getLocked());
        assertTrue(ShadowToast.showedToast(d.getString(R.string.congratulation) + " Tony"));

        // Back from the detail starts a new list activity, so the rows below are read fresh from
        // the database.
        d.onBackPressed();
        AdventureListActivity again = Robolectric.buildActivity(AdventureListActivity.class, next(d)).setup().get();
        assertEquals(View.VISIBLE, row(again, 1).findViewById(R.id.ivDone).getVisibility());
        assertEquals(View.GONE, row(again, 2).findViewById(R.id.ivDone).getVisibility());
        // Row 2 is step 3, unlocked just now; row 3 is step 4, still closed.
        assertEquals(R.drawable.ic_lock_open, lock(again, 2));
        assertEquals(R.drawable.ic_lock, lock(again, 3));

        // step 3 is Ollie: the named trophy and its toast, the description cut at 50 characters
        AdventureDetailActivity ollie = detail(3);
        String desc = App.getDatabase().getTrick(3).getDescription();
        // A description over 50 characters shows its first 50 followed by an ellipsis.
        assertEquals(desc.substring(0, 50) + "...", ((TextView) ollie.findViewById(R.id.tvDescription)).getText().toString());
        ollie.findViewById(R.id.trickDone).performClick();
        // Finishing step 3 sets trophy 1 to state 1 and shows its own toast with the name.
        assertEquals(1, App.getDatabase().getTrophy(1).getState());
        assertTrue(ShadowToast.showedToast(ollie.getString(R.string.niceOllie) + "Tony !"));

        // an already done trick: toast and label on opening, only the toast on done
        AdventureDetailActivity done = detail(2);
        // Opening a step that is already done toasts at once and relabels the done button. Tapping
        // the button again only toasts a second string and changes no rows.
        assertEquals(done.getString(R.string.trickAlreadyDone) + " Tony.", ShadowToast.getTextOfLatestToast());
        assertEquals(done.getString(R.string.trickDoneBt), ((TextView) done.findViewById(R.id.trickDone)).getText().toString());
        done.findViewById(R.id.trickDone).performClick();
        assertEquals(done.getString(R.string.trickAlreadyDone2), ShadowToast.getTextOfLatestToast());

        // the last steps: 58 unlocks 59, 59 has no next step
        detail(58).findViewById(R.id.trickDone).performClick();
        // Step 58 unlocks 59, the last of the 59 seeded steps, so doing 59 has no step left to
        // unlock.
        assertEquals(0, App.getDatabase().getAdventure(59).getLocked());
        int last = App.getDatabase().getAdventure(59).getTrickId(); // all other tricks done: the last one wins trophy 29
        // Every other trick is set done, so step 59's trick is the last one left; doing it is
        // expected to set trophy 29.
        for (Trick2 t : App.getDatabase().getAllTricks()) if (t.getId() != last) { t.setDone(1); App.getDatabase().updateTrickDone(t); }
        detail(59).findViewById(R.id.trickDone).performClick();
        assertEquals(1, App.getDatabase().getAdventure(59).getDone());
        assertEquals(1, App.getDatabase().getTrophy(29).getState());
    }
}
