/*
 * Robolectric tests of the game of skate screens in HomeActivity. They cover player setup, tapping
 * letters until one player is left, the trick label, the limited-version gate, and the god mode
 * that rolls tricks from filters stored in preferences. Helpers click through dialogs and recycler
 * rows. openGos must run first in each test, since it sets prefs and home. Media players get fake
 * durations and are collected, so the last test can check that they were released.
 */
package app.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import dfmv.skatetricks.AppWork.App;
import dfmv.skatetricks.HomeActivity;
import dfmv.skatetricks.R;
import model.Player;
import model.Trick2;
import ui.tricks.GosAdapter;

@RunWith(RobolectricTestRunner.class)
public class GameOfSkateTest {

    private SharedPreferences prefs;
    private HomeActivity home;
    /**
     * Filled by the create listener with every media player made during a test.
     */
    private final List<ShadowMediaPlayer> sounds = new ArrayList<>();

    @Before
    public void sounds() {
        // Every data source gets a 100 ms duration and no preparation delay, so players made by
        // the screens can prepare and play under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> sounds.add(shadow));
    }

    private void openGos(boolean limited) {
        prefs = App.getAppContext().getSharedPreferences("SkateTricks", Context.MODE_PRIVATE);
        // Committed before the activity is built, so it reads these flags at startup.
        prefs.edit().putString("userName", "Tony").putBoolean("firstrunMessage", false)
                .putBoolean("firstrunTuto", false).putBoolean("limitedVersion", limited).commit();
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.gos);
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Fragment shown() {
        return home.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    private static void press(int which) {
        Dialog d = ShadowDialog.getLatestDialog();
        // The screens show both platform and AppCompat dialogs, so the button is fetched from
        // whichever type is showing.
        Button b = d instanceof android.app.AlertDialog ? ((android.app.AlertDialog) d).getButton(which)
                : ((androidx.appcompat.app.AlertDialog) d).getButton(which);
        b.performClick();
        idle();
    }

    private static void pick(int position) {
        ListView list = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Builds the row view from the adapter and clicks it at the same position, which fires the
        // dialog's item listener.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }

    private View row(int recycler, int position) {
        RecyclerView rv = home.findViewById(recycler);
        // Robolectric gives the list no size, so it is measured and laid out at 1000 by 10000
        // pixels to create holders; without layout the holder lookup finds nothing.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 10000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private void players(String count, String... names) {
        home.findViewById(R.id.ivPlay).performClick();
        ((GameOfSkateFragment) shown()).playerNumberInput.setText(count);
        press(Dialog.BUTTON_POSITIVE);
        // Each name row is itself a TextView, so names are typed straight into it.
        for (int i = 0; i < names.length; i++) ((TextView) row(R.id.rvGos, i)).setText(names[i]);
    }

    private void tapLetters(int position, int times) {
        // Each tap adds one letter: two taps give S-K, and five eliminate the player.
        for (int i = 0; i < times; i++) row(R.id.rvPlayers, position).findViewById(R.id.tvLetters).performClick();
    }

    private String label() {
        return ((TextView) home.findViewById(R.id.tvTrickLaunch)).getText().toString();
    }

    private static List<String> names(List<Trick2> tricks) {
        List<String> names = new ArrayList<>();
        for (Trick2 t : tricks) names.add(t.getName());
        return names;
    }

    @Test
    public void playersSpellSkateUntilOneWins() {
        openGos(false);
        assertEquals(2, ((ViewGroup) home.findViewById(android.R.id.content)).getChildCount()); // tutorial
        // The third name C is saved as empty, which blocks play with playerNameError until Cy is
        // typed.
        players("3", "Al", "Bo", "C");
        List<Player> saved = App.getDatabase().getAllPlayers();
        assertEquals(3, saved.size());
        assertEquals("Bo", saved.get(1).getName());
        assertEquals("", saved.get(2).getName());
        home.findViewById(R.id.btPlay).performClick();
        assertEquals(home.getString(R.string.playerNameError), ShadowToast.getTextOfLatestToast());
        ((TextView) row(R.id.rvGos, 2)).setText("Cy");
        home.findViewById(R.id.btPlay).performClick();
        idle();
        assertTrue(shown() instanceof GosPlayFragment);
        // Reading with a default of true makes a missing value fail this check.
        assertFalse(prefs.getBoolean("onGODMode", true));

        tapLetters(0, 2);
        assertEquals("S-K", ((TextView) row(R.id.rvPlayers, 0).findViewById(R.id.tvLetters)).getText().toString());
        tapLetters(0, 3);
        assertEquals("Al " + home.getString(R.string.isEliminated2), ShadowToast.getTextOfLatestToast());
        // Five letters in all mark the player eliminated, stored as 1.
        assertEquals(1, App.getDatabase().getAllPlayers().get(0).getEliminated());
        tapLetters(0, 1);
        assertEquals("Al " + home.getString(R.string.alreadyEliminated), ShadowToast.getTextOfLatestToast());
        // With Al out, Bo's fifth letter leaves only Cy, so one toast announces both the
        // elimination and the win.
        tapLetters(1, 5);
        assertEquals("Bo " + home.getString(R.string.isEliminated) + " Cy " + home.getString(R.string.hasWin),
                ShadowToast.getTextOfLatestToast());
        tapLetters(2, 1); // the game is over
        // Once the game is over, taps add no letters.
        assertEquals("", App.getDatabase().getAllPlayers().get(2).getLetters());

        ((TextView) home.findViewById(R.id.etTrickLaunch)).setText("Ollie");
        // The label follows the typed trick at once, prefixed by trickInCourse.
        assertEquals(home.getString(R.string.trickInCourse) + "Ollie", label());
        home.findViewById(R.id.btFinishedLevel).performClick();
        assertEquals("", label());
        home.findViewById(R.id.btFinishedLevel).performClick();
        // Finishing with no trick in course shows the instruction instead.
        assertEquals(home.getString(R.string.instructionGos), ShadowToast.getTextOfLatestToast());
        home.findViewById(R.id.fab).performClick();
        assertTrue(((GosPlayFragment) shown()).whistlePlayer.isPlaying());
    }

    @Test
    public void playerCountTakesTwoDigitsAtMost() {
        openGos(false);
        players("12345678901");
        // Only the first two digits count: 12345678901 gives 12 players.
        assertEquals(12, App.getDatabase().getAllPlayers().size());
    }

    @Test
    public void aReusedRowShowsItsOwnPlayer() {
        openGos(false);
        GosAdapter adapter = new GosAdapter(home, Arrays.asList(new Player(0, "Al", "S-K-A-T-E", 1), new Player(1, "Bo", "", 0)));
        GosAdapter.GosViewHolder row = adapter.onCreateViewHolder(new FrameLayout(home), 0);
        TextView letters = row.itemView.findViewById(R.id.tvLetters);
        int colour = letters.getCurrentTextColor();
        // Binds the eliminated Al and then Bo to one holder, so nothing from Al's row may carry
        // over: Bo's empty letters show as a dash, the colour returns to its initial value and the
        // image is cleared.
        adapter.onBindViewHolder(row, 0);
        adapter.onBindViewHolder(row, 1);
        assertEquals("-", letters.getText().toString());
        assertEquals(colour, letters.getCurrentTextColor());
        assertNull(((ImageView) row.itemView.findViewById(R.id.imageView10)).getDrawable());
    }

    @Test
    public void limitedVersionAndGodModeRollFromTheStoredFilters() {
        openGos(true);
        home.findViewById(R.id.ivPlay).performClick();
        press(Dialog.BUTTON_NEGATIVE); // the rewarded ad, then the count dialog
        Fragment before = shown();
        press(Dialog.BUTTON_POSITIVE); // no count
        assertEquals(home.getString(R.string.pleaseEnterPlayers), ShadowToast.getTextOfLatestToast());
        // A refused count still replaces the shown fragment.
        assertNotSame(before, shown());

        prefs.edit().putBoolean("limitedVersion", false).commit();
        // The limited flag is cleared, so the rest of the test runs the normal player setup.
        players("2", "Al", "Bo");
        home.findViewById(R.id.swGODMode).performClick();
        press(Dialog.BUTTON_NEGATIVE);
        // Item 2 of the category list stores Grind.
        pick(2);
        assertEquals("Grind", prefs.getString("categoryGodMode", null));
        home.findViewById(R.id.btSettingsGODMode).performClick();
        press(Dialog.BUTTON_POSITIVE);
        // Item 0 of the difficulty list stores 0.
        pick(0);
        assertEquals(0, prefs.getInt("difficultyGodMode", -1));
        home.findViewById(R.id.btPlay).performClick();
        idle();
        assertTrue(prefs.getBoolean("onGODMode", false));
        assertEquals(View.GONE, home.findViewById(R.id.etTrickLaunch).getVisibility());
        // God mode hides the trick input and shows the first Grind trick of difficulty 0 in
        // database order.
        assertEquals(names(App.getDatabase().getTricksByTypeAndDifficulty("Grind", 0)).get(0), label());

        // Filters are read again from preferences on each roll, so changing them mid-game steers
        // the next one: Grab at difficulty 1 gives Indy.
        prefs.edit().putString("categoryGodMode", "Grab").putInt("difficultyGodMode", 1).commit();
        home.findViewById(R.id.btFinishedLevel).performClick();
        assertEquals("Indy", label());
        prefs.edit().remove("difficultyGodMode").commit();
        // Without a difficulty, the animation view rolls among all Grab tricks.
        home.findViewById(R.id.animation_view).performClick();
        assertTrue(names(App.getDatabase().getTricksByType("Grab")).contains(label()));
        prefs.edit().remove("categoryGodMode").putInt("difficultyGodMode", 3).commit();
        home.findViewById(R.id.btFinishedLevel).performClick();
        assertTrue(names(App.getDatabase().getTricksByDifficulty(3)).contains(label()));
        // new String makes an instance equal to the literal but not the same object, so this check
        // holds only if the screen compares the category by content.
        prefs.edit().putString("categoryGodMode", new String("0")).putInt("difficultyGodMode", 0).commit(); // all, as read from the file
        home.findViewById(R.id.btFinishedLevel).performClick();
        assertTrue(names(App.getDatabase().getTricksByDifficulty(0)).contains(label()));

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // each dice sound is released once played
        // More than two media players were created across the rolls.
        assertTrue(sounds.size() > 2);
        for (ShadowMediaPlayer sound : sounds) assertNotEquals(ShadowMediaPlayer.State.PLAYBACK_COMPLETED, sound.getState());
    }
}
