/*
 * Robolectric tests of the profile, done-tricks, trophy, personalize and feedback screens reached
 * from HomeActivity. Before each test, returningUser names the user on WelcomeActivity and then
 * opens a fresh HomeActivity. The menu, click and shown helpers drive navigation and return the
 * fragment in R.id.frame_container once the main looper has drained. The screens and the
 * assertions share three stores: the "SkateTricks" SharedPreferences, App.getDatabase() and the
 * shadow AlarmManager, so each check reads one of these after a click. Gallery answers the image
 * picker's query, which lets pickPicture hand the app a real file path.
 */
package app.screens;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import dfmv.skatetricks.AppWork.App;
import dfmv.skatetricks.AppWork.FeedBackActivity;
import dfmv.skatetricks.AppWork.WelcomeActivity;
import dfmv.skatetricks.HomeActivity;
import dfmv.skatetricks.R;
import dfmv.skatetricks.TrickActivity;
import model.Trick2;
import model.UserProfile;

@RunWith(RobolectricTestRunner.class)
public class ProgressTest {
    /**
     * Robolectric's application, used for the preferences, for granting permissions and for the
     * alarm service.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Same preferences file the screens write to; the tests read it back to confirm that a check
     * box was saved.
     */
    private SharedPreferences prefs;
    private HomeActivity home;

    /** The gallery: every picture's DATA column names the same file. */
    public static class Gallery extends ContentProvider {
        /**
         * Static so a test can set it after the picker opens and before the result is delivered. A
         * null value makes query return an empty cursor, which the second picker round in
         * profileSettingBoxesAndPicture relies on.
         */
        static String path;
        @Override public boolean onCreate() { return true; }
        /**
         * Ignores the URI, the selection and the sort order. It builds a cursor with the requested
         * columns and at most one row whose only value is path. MatrixCursor.addRow rejects a row
         * whose length differs from the column count, so this works only when the caller asks for
         * exactly one column.
         */
        @Override public Cursor query(Uri uri, String[] columns, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(columns);
            if (path != null) cursor.addRow(new Object[]{path});
            return cursor;
        }
        /**
         * The remaining provider operations do nothing, because the picture flow only queries.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String s, String[] a) { return 0; }
    }

    /** A returning user: named on the welcome screen, the catalogue seeded, back on the home screen. */
    @Before
    public void returningUser() {
        prefs = app.getSharedPreferences("SkateTricks", Context.MODE_PRIVATE);
        // Written with commit, which is synchronous, before any activity is built, so each screen
        // reads these values when it is created.
        prefs.edit().putBoolean("firstrunMessage", false).putBoolean("firstrunTuto", false).commit();
        // setup() runs create, start and resume, so the views exist before the clicks below.
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ((EditText) welcome.findViewById(R.id.etName)).setText("Tony");
        // Per the comment in profileSettingBoxesAndPicture, this step also arms the daily alarm,
        // which is why that test expects one alarm from the start.
        welcome.findViewById(R.id.btNext).performClick();
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Lets the fragment transactions posted during HomeActivity's startup finish before any
        // test reads the container.
        idle();
        while (shadowOf(home).getNextStartedActivity() != null) ;
    }

    /**
     * Clicks post fragment transactions, dialogs and toasts to the main looper, so every helper
     * drains it before reading the UI.
     */
    private static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    /**
     * Goes through the activity's options-menu handling as a tap would, then returns whatever
     * fragment ends up in the container.
     */
    private Fragment menu(int item) {
        shadowOf(home).clickMenuItem(item);
        return shown();
    }

    private Fragment click(int id) {
        home.findViewById(id).performClick();
        return shown();
    }

    /**
     * Returns null if the container holds no fragment.
     */
    private Fragment shown() {
        idle();
        return home.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    /**
     * Scrolls first because RecyclerView binds view holders only for laid-out positions. The 100
     * ms idle lets layout and delayed posts run. If the row is still unbound,
     * findViewHolderForAdapterPosition returns null and this line throws.
     */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(int id) { return ((TextView) home.findViewById(id)).getText().toString(); }

    /**
     * Each call consumes one recorded intent and returns null when nothing was started.
     */
    private Intent started() {
        idle();
        return shadowOf(home).getNextStartedActivity();
    }

    /**
     * Writes the done flag straight to the database without opening the trick screen, so any count
     * or list built afterwards sees one more done trick.
     */
    private static void markDone(int id) {
        Trick2 trick = App.getDatabase().getTrick(id);
        trick.setDone(1);
        App.getDatabase().updateTrickDone(trick);
    }

    private List<ShadowAlarmManager.ScheduledAlarm> alarms() {
        // Cancelled alarms drop out of this list, so its size follows the notification check box.
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
    }

    /** Asks for the storage permission, grants it, and answers the picker with a picture. */
    private void pickPicture() throws Exception {
        // createTempFile creates a real file, so the path that Gallery returns points at something
        // that exists.
        String path = File.createTempFile("mine", ".png").getPath();
        Robolectric.setupContentProvider(Gallery.class, "gallery");
        // Precondition: the caller has just triggered the storage permission request. Otherwise
        // the last request is stale or null.
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The shadow grant makes later permission checks pass, and the direct callback plays the
        // part of the system reporting the user's approval.
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult picker = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, picker.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, picker.intent.getData());
        // Set only after the picker has started and before the result arrives, so the app's query
        // for the picked URI returns this path.
        Gallery.path = path;
        shadowOf(home).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery/1")));
        idle();
        assertEquals(path, App.getDatabase().getUser().getImagePath());
        // Trophy 30 is expected to reach state 1 once a profile picture is stored.
        assertEquals(1, App.getDatabase().getTrophy(30).getState());
    }

    @Test
    public void profileShowsProgressAndOpensItsScreens() {
        // Trick 3, Ollie in the other tests, becomes the only done trick.
        markDone(3);
        assertTrue(menu(R.id.profil) instanceof ProfileFragment);
        int tricks = App.getDatabase().countTricks();
        // Each label is the resource string followed directly by the number. With one done trick
        // the not-learned count is countTricks() - 1, and the trophy lines expect 1 won and 31 not
        // yet won.
        assertEquals(home.getString(R.string.tricksDone) + "1", text(R.id.tvNbrTricksDone));
        assertEquals(home.getString(R.string.tricksNotLearn) + (tricks - 1), text(R.id.tvNbrTricks));
        assertEquals(home.getString(R.string.trophyUnlock) + "1", text(R.id.tvNbrTrophysWin));
        assertEquals(home.getString(R.string.trophyNotUnlock) + "31", text(R.id.tvNbrTrophysNotDone));
        assertEquals("Tony", text(R.id.tvUserName));
        // For the user as created, the level and experience line is expected to be empty.
        assertEquals("", text(R.id.tvLevelXp));

        UserProfile user = App.getDatabase().getUser();
        user.setExperience(120);
        user.setLevel(1);
        App.getDatabase().updateUser(user);
        // Selecting the menu item again rebuilds the profile, so it rereads the user. The expected
        // line puts two spaces before the experience label.
        menu(R.id.profil);
        assertEquals(home.getString(R.string.level2d) + " 1  " + home.getString(R.string.experience2d) + " 120", text(R.id.tvLevelXp));

        click(R.id.shareButton);
        // The share button starts a chooser, and the real send intent is carried in EXTRA_INTENT.
        Intent share = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(home.getString(R.string.shareText) + home.getPackageName(), share.getStringExtra(Intent.EXTRA_TEXT));
        click(R.id.feedback);
        assertEquals(FeedBackActivity.class.getName(), started().getComponent().getClassName());
        assertTrue(click(R.id.myTricksDone) instanceof TricksDoneFragment);
        // Reopens the profile because the previous click replaced it with the done-tricks list.
        menu(R.id.profil);
        assertTrue(click(R.id.btAccessTrophys) instanceof TrophyFragment);
        assertTrue(menu(R.id.greatings) instanceof ThanksFragment);
    }

    @Test
    public void profileSettingBoxesAndPicture() throws Exception {
        menu(R.id.profil);
        CheckBox notif = home.findViewById(R.id.notifCheckbox);
        CheckBox withoutAnim = home.findViewById(R.id.trickWithoutAnim);
        CheckBox hideDetail = home.findViewById(R.id.hideDetailTrick);
        assertTrue(notif.isChecked());
        assertEquals(1, alarms().size()); // armed by the welcome screen
        notif.performClick();
        // The default of true means only a stored false passes, which proves the click was saved.
        assertFalse(prefs.getBoolean("notifDaily", true));
        assertEquals(0, alarms().size());
        notif.performClick();
        assertEquals(1, alarms().size());
        // Re-arming schedules the reminder in the future and confirms it with the notifOn toast.
        assertTrue(alarms().get(0).triggerAtTime > System.currentTimeMillis());
        assertEquals(home.getString(R.string.notifOn), ShadowToast.getTextOfLatestToast());

        withoutAnim.performClick();
        assertTrue(prefs.getBoolean("showWithoutAnim", false));
        // Turning on hideDetailTrick also clears showWithoutAnim and hides that box; turning it
        // off shows the box again.
        hideDetail.performClick();
        assertTrue(prefs.getBoolean("hideDetailTrick", false));
        assertFalse(prefs.getBoolean("showWithoutAnim", true));
        assertEquals(View.GONE, withoutAnim.getVisibility());
        hideDetail.performClick();
        assertEquals(View.VISIBLE, withoutAnim.getVisibility());

        home.findViewById(R.id.ivEdit).performClick();
        // Changing the picture first asks for confirmation, and only the positive button moves on
        // to the permission request.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.reallyChangeProfilPic), shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        pickPicture();
        // After the picture is picked, the profile is still shown and the image view has a
        // drawable.
        assertTrue(shown() instanceof ProfileFragment);
        assertNotNull(((ImageView) home.findViewById(R.id.ivUser)).getDrawable());

        // granted now: the picker opens at once; a picture with no file path keeps the old one
        String path = App.getDatabase().getUser().getImagePath();
        home.findViewById(R.id.ivEdit).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The permission is already granted, so the picker intent is started with no new request.
        ShadowActivity.IntentForResult picker = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, picker.intent.getData());
        // An empty cursor means the picked URI has no file path, and the stored image path must
        // stay as it was.
        Gallery.path = null;
        shadowOf(home).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery/2")));
        assertEquals(path, App.getDatabase().getUser().getImagePath());
    }

    @Test
    public void doneTricksListOrPlaceholder() {
        menu(R.id.profil);
        click(R.id.myTricksDone);
        // The empty state shows the placeholder text and makes the list INVISIBLE rather than
        // GONE.
        assertEquals(View.VISIBLE, home.findViewById(R.id.emptyRvTv).getVisibility());
        assertEquals(View.INVISIBLE, home.findViewById(R.id.rvTricks).getVisibility());
        // The placeholder button leads to the tricks screen.
        assertTrue(click(R.id.emptyRvBtnGoMoment) instanceof TricksFragment);

        markDone(7);
        menu(R.id.profil);
        click(R.id.myTricksDone);
        assertEquals(View.GONE, home.findViewById(R.id.emptyRvTv).getVisibility());
        RecyclerView list = home.findViewById(R.id.rvTricks);
        assertEquals(1, list.getAdapter().getItemCount());
        // Tapping the single row opens TrickActivity with the trick id in the "Trick" extra, here
        // 7.
        row(list, 0).performClick();
        Intent trick = started();
        assertEquals(TrickActivity.class.getName(), trick.getComponent().getClassName());
        assertEquals(7, trick.getIntExtra("Trick", 0));
    }

    @Test
    public void trophyListDialogAndShare() {
        menu(R.id.profil);
        click(R.id.btAccessTrophys);
        RecyclerView list = home.findViewById(R.id.rvTrophy);
        // The list shows every trophy in the database.
        assertEquals(App.getDatabase().countTrophies(), list.getAdapter().getItemCount());
        View won = row(list, 0), locked = row(list, 1);
        // Row 0 is won and shows ic_trophy; row 1 is locked and shows ic_lock, checked through the
        // resource each drawable came from.
        assertEquals(R.drawable.ic_trophy, shadowOf(((ImageView) won.findViewById(R.id.image_id)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.ic_lock, shadowOf(((ImageView) locked.findViewById(R.id.image_id)).getDrawable()).getCreatedFromResId());

        locked.findViewById(R.id.text_id).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Tapping a locked trophy's text opens a dialog with its title. The message is a resource
        // string, a newline and "0/1".
        assertEquals(home.getString(R.string.firstOllie), shadowOf(dialog).getTitle().toString());
        assertEquals(home.getString(R.string.skateDoor) + "\n0/1", shadowOf(dialog).getMessage().toString());
        // Sharing also works for a locked trophy; the text joins three resource strings with the
        // package name.
        locked.findViewById(R.id.image_share_id).performClick();
        Intent share = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(home.getString(R.string.iveUnlockTrophy) + home.getString(R.string.firstOllie) + home.getString(R.string.onSkateTricks)
                + home.getPackageName(), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void personalizeThemeReminderAndPicture() throws Exception {
        assertTrue(menu(R.id.personalize) instanceof PersonalizeFragment);
        ((Spinner) home.findViewById(R.id.spinner_theme)).setSelection(1);
        idle();
        assertEquals(App.themeNight, prefs.getString(App.themeKey, null));
        assertEquals(0xff34495e, ((ColorDrawable) home.findViewById(R.id.constraintSettings).getBackground()).getColor());
        // Going back to the tricks screen shows the same background, so the theme applies beyond
        // the settings screen.
        home.onBackPressed();
        shown();
        assertEquals(0xff34495e, ((ColorDrawable) home.findViewById(R.id.constraintTricks).getBackground()).getColor());

        menu(R.id.personalize);
        CheckBox notif = home.findViewById(R.id.cbNotifications);
        assertTrue(notif.isChecked());
        notif.performClick();
        // Two clicks turn the box off and then on again. The result is the manual flag plus a
        // daily repeating alarm that sends a broadcast.
        notif.performClick();
        assertTrue(prefs.getBoolean("notifActivateManual", false));
        assertTrue(alarms().stream().anyMatch(a -> a.interval == AlarmManager.INTERVAL_DAY && shadowOf(a.operation).isBroadcastIntent()));
        notif.performClick();
        assertFalse(prefs.getBoolean("notifActivateManual", true));
        // Turning it off again clears the flag and removes every daily alarm.
        assertFalse(alarms().stream().anyMatch(a -> a.interval == AlarmManager.INTERVAL_DAY));

        // Unlike ivEdit, this button skips the confirmation dialog and goes straight to the
        // permission request that pickPicture expects.
        home.findViewById(R.id.btnProfilePic).performClick();
        pickPicture();
    }

    @Test
    public void feedbackNeedsSubjectAndMessage() {
        // FeedBackActivity is built on its own, without the home screen.
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        EditText subject = feedback.findViewById(R.id.editText), message = feedback.findViewById(R.id.editText2);
        subject.setText("Bug");
        feedback.findViewById(R.id.btAdventure).performClick();
        // With the message empty, a toast appears and nothing is started.
        assertEquals(feedback.getString(R.string.mailEditText), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(feedback).getNextStartedActivity());

        message.setText("The app is great");
        feedback.findViewById(R.id.btAdventure).performClick();
        // With both fields filled, a chooser is started, and the mail intent inside it carries the
        // subject and body unchanged.
        Intent mail = shadowOf(feedback).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Bug", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("The app is great", mail.getStringExtra(Intent.EXTRA_TEXT));

        feedback.findViewById(R.id.btBack).performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(feedback).getNextStartedActivity().getComponent().getClassName());
        // The back button starts HomeActivity and finishes the feedback screen.
        assertTrue(feedback.isFinishing());
    }
}
