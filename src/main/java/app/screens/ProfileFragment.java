/*
 * Shows the user's profile: name, picture, level and experience, done and remaining trick counts,
 * unlocked and locked trophy counts, three preference checkboxes and an ad banner. onCreateView
 * loads the user and counts from App.getDatabase(), reads the "SkateTricks" preferences and wires
 * buttons to the share, feedback, trick and trophy screens. Changing the picture runs a
 * confirmation dialog, then a storage permission request if needed, then a gallery pick.
 * onActivityResult stores the picked file path, reloads this screen and awards a trophy. The
 * daily-reminder checkbox schedules or cancels an exact alarm for AlarmReceiver under request code
 * 42.
 */
package app.screens;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.mikhaellopez.circularimageview.CircularImageView;

import dfmv.skatetricks.AppWork.App;
import dfmv.skatetricks.AppWork.FeedBackActivity;
import dfmv.skatetricks.R;
import dfmv.skatetricks.Receiver.AlarmReceiver;

import model.Trophy;
import model.UserProfile;

import java.io.File;
import java.util.Calendar;

public class ProfileFragment extends Fragment {
    /**
     * The two request codes differ so that onRequestPermissionsResult and onActivityResult can
     * match their own callbacks.
     */
    private static final int REQUEST_READ_STORAGE = 42;
    private static final int REQUEST_PICK_IMAGE = 1234;

    private TextView tricksDoneText;
    private Button shareButton;
    private CircularImageView userImage;
    private TextView userNameText;
    private ImageView editImage;
    private TextView tricksLeftText;
    private Button myTricksButton;
    private TextView trophiesWonText;
    private TextView trophiesLockedText;
    private TextView levelXpText;
    private Button trophiesButton;
    private Button feedbackButton;
    private CheckBox notifCheckBox;
    private CheckBox hideDetailCheckBox;
    private CheckBox trickWithoutAnimCheckBox;
    private AdView adView;

    /**
     * Loaded once in onCreateView and read later by the permission callback for the thank-you
     * message; onActivityResult fetches a fresh copy instead.
     */
    UserProfile userProfile;
    SharedPreferences prefs;

    /**
     * Looks up every widget and attaches click handlers to the share, edit-picture, my-tricks,
     * trophies and feedback views; the checkboxes get their listeners later in setupSwitches.
     */
    private void bindViews(View view) {
        tricksDoneText = view.findViewById(R.id.tvNbrTricksDone);
        shareButton = view.findViewById(R.id.shareButton);
        userImage = view.findViewById(R.id.ivUser);
        userNameText = view.findViewById(R.id.tvUserName);
        editImage = view.findViewById(R.id.ivEdit);
        tricksLeftText = view.findViewById(R.id.tvNbrTricks);
        myTricksButton = view.findViewById(R.id.myTricksDone);
        trophiesWonText = view.findViewById(R.id.tvNbrTrophysWin);
        trophiesLockedText = view.findViewById(R.id.tvNbrTrophysNotDone);
        levelXpText = view.findViewById(R.id.tvLevelXp);
        trophiesButton = view.findViewById(R.id.btAccessTrophys);
        feedbackButton = view.findViewById(R.id.feedback);
        notifCheckBox = view.findViewById(R.id.notifCheckbox);
        trickWithoutAnimCheckBox = view.findViewById(R.id.trickWithoutAnim);
        hideDetailCheckBox = view.findViewById(R.id.hideDetailTrick);
        adView = view.findViewById(R.id.adView);

        View shareView = view.findViewById(R.id.shareButton);
        View editView = view.findViewById(R.id.ivEdit);
        View myTricksView = view.findViewById(R.id.myTricksDone);
        View trophiesView = view.findViewById(R.id.btAccessTrophys);
        View feedbackView = view.findViewById(R.id.feedback);
        shareView.setOnClickListener(clicked -> onShareClick(clicked));
        editView.setOnClickListener(clicked -> onEditPictureClick(clicked));
        myTricksView.setOnClickListener(clicked -> onMyTricksClick(clicked));
        trophiesView.setOnClickListener(clicked -> onTrophiesClick(clicked));
        feedbackView.setOnClickListener(clicked -> onFeedbackClick(clicked));
    }

    private void openFeedback() {
        startActivity(new Intent(getActivity(), FeedBackActivity.class));
    }

    /**
     * Each click handler only forwards to the matching action method, so behaviour changes belong
     * in those methods.
     */
    private void onShareClick(View view) {
        sharePlayerApp();
    }

    private void onEditPictureClick(View view) {
        showPictureDialog();
    }

    private void onMyTricksClick(View view) {
        openTricksFragment();
    }

    private void onTrophiesClick(View view) {
        openTrophiesFragment();
    }

    private void onFeedbackClick(View view) {
        openFeedback();
    }

    /**
     * Yes either requests READ_EXTERNAL_STORAGE, with the answer arriving in
     * onRequestPermissionsResult, or, if the permission is already granted, opens the gallery
     * picker directly under REQUEST_PICK_IMAGE. No only closes the dialog.
     */
    private void showPictureDialog(){
        AlertDialog.Builder alertyDialogBuilder = new AlertDialog.Builder(getActivity());
        alertyDialogBuilder.setMessage(getResources().getString(R.string.reallyChangeProfilPic))
                .setTitle(getResources().getString(R.string.info)).setCancelable(false)
                .setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {}
                })
                .setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                        if( ContextCompat.checkSelfPermission( getContext(), Manifest.permission.READ_EXTERNAL_STORAGE ) != PackageManager.PERMISSION_GRANTED ) {
                            requestPermissions( new String[] { Manifest.permission.READ_EXTERNAL_STORAGE }, REQUEST_READ_STORAGE );
                        } else {
                            Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(intent, REQUEST_PICK_IMAGE);
                        }
                    }
                });
        AlertDialog alertDialog = alertyDialogBuilder.create();
        alertDialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only REQUEST_READ_STORAGE is handled. An empty grantResults, as delivered when a request
        // is interrupted, falls to the error toast just like a denial. On a grant, the user is
        // thanked by name and the gallery picker opens, continuing the flow that showPictureDialog
        // began.
        switch (requestCode) {
            case REQUEST_READ_STORAGE: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    App.showLongStyledToast( getResources().getString(R.string.thanks) + userProfile.getName() +" !" );
                    if( ContextCompat.checkSelfPermission( getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE ) != PackageManager.PERMISSION_GRANTED ) {
                        requestPermissions( new String[] { Manifest.permission.READ_EXTERNAL_STORAGE }, REQUEST_READ_STORAGE );
                    } else {
                        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(intent, REQUEST_PICK_IMAGE);
                    }
                } else {
                    App.showLongToast(getResources().getString(R.string.permissionError));
                }
                break;
            }
        }
    }

    /**
     * Both openers push a new screen through replaceFragment, so Back returns to the profile.
     */
    private void openTricksFragment() {
        replaceFragment(new TricksDoneFragment());
    }

    private void openTrophiesFragment() {
        replaceFragment(new TrophyFragment());
    }

    /**
     * Shares plain text made of the shareText string followed by the app's package name, shown in
     * a chooser titled with the shareVia string.
     */
    private void sharePlayerApp() {
        final String appPackageName = getActivity().getPackageName();
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        String shareMsg = getResources().getString(R.string.shareText);
        shareMsg = shareMsg + appPackageName;
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Skate Tricks");
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareMsg);
        shareIntent = Intent.createChooser(shareIntent, getResources().getString(R.string.shareVia));
        startActivity(shareIntent);
    }

    // Schedules the reminder for 10:00 on the following day
    private void scheduleDailyAlarm(int notificationId){
    // The Calendar starts at the current moment and only its hour, minute and second are
    // overwritten. Adding 86400000 ms, which is 24 hours, to today's 10:00 always lands on
    // tomorrow's 10:00. For example, enabling the reminder at 08:00 fires the next day rather than
    // two hours later.
    Calendar calendarNotification = Calendar.getInstance();
        calendarNotification.set(Calendar.HOUR_OF_DAY, 10);
        calendarNotification.set(Calendar.MINUTE, 0);
        calendarNotification.set(Calendar.SECOND, 0);

        Intent alarmIntentProfile = new Intent(getActivity(), AlarmReceiver.class);
        // The notification id is both an extra and the PendingIntent request code; PendingIntent
        // matching ignores extras, so the cancel path can rebuild an intent without it.
        alarmIntentProfile.putExtra("NotificationId", notificationId);

        // FLAG_UPDATE_CURRENT replaces the extras of an existing matching PendingIntent. From
        // Android 12 (S) on, a mutability flag is required, so FLAG_MUTABLE is used there; older
        // versions get FLAG_ONE_SHOT.
        PendingIntent alarmPendingIntent = PendingIntent.getBroadcast(getActivity(),  notificationId, alarmIntentProfile,  PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : PendingIntent.FLAG_ONE_SHOT) );
        AlarmManager alarmManager = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);

        // RTC_WAKEUP fires at wall-clock time even while the device sleeps, and setExact asks the
        // system not to batch or defer it. Only this single alarm is set here; nothing in this
        // method repeats it.
        alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendarNotification.getTimeInMillis() + 86400000L, alarmPendingIntent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container.
        View v = inflater.inflate(R.layout.fragment_profil, container, false);
        bindViews(v);
        prefs = getActivity().getSharedPreferences("SkateTricks", Context.MODE_PRIVATE);

        // The profile is read once per view creation; to show changes, the screen is refreshed by
        // replacing the fragment, as onActivityResult does.
        userProfile = App.getDatabase().getUser();

        setupAds();

        // Until the user has some experience, the level and experience text keeps whatever the
        // layout defines.
        if(userProfile.getExperience()>0){
            levelXpText.setText(getResources().getString(R.string.level2d) + " " + userProfile.getLevel() +"  " + getResources().getString(R.string.experience2d) +" " + userProfile.getExperience() );
        }
        tricksDoneText.setText(getResources().getString(R.string.tricksDone) + String.valueOf(App.getDatabase().countDoneTricks()));
        // Remaining count is all tricks minus done.
        tricksLeftText.setText(getResources().getString(R.string.tricksNotLearn) + String.valueOf((App.getDatabase().countTricks() - App.getDatabase().countDoneTricks())));
        // Locked trophies are derived the same way as remaining tricks: with 20 trophies and 5
        // unlocked, it shows 15.
        trophiesLockedText.setText(getResources().getString(R.string.trophyNotUnlock) + String.valueOf((App.getDatabase().countTrophies() - App.getDatabase().countUnlockedTrophies())));
        trophiesWonText.setText(getResources().getString(R.string.trophyUnlock) + String.valueOf(App.getDatabase().countUnlockedTrophies()));

        userNameText.setText(userProfile.getName());
        String imagePath = userProfile.getImagePath();
        // A null or blank path keeps the layout's default picture. A stored path whose file no
        // longer exists shows an error toast instead.
        if(imagePath !=null &&  imagePath.trim().length()>0 ){
            File imgFile= new File(imagePath);
            if(imgFile.exists()){
                Bitmap myBitmap = BitmapFactory.decodeFile(imagePath);
                userImage.setImageBitmap(myBitmap);
            } else {
                App.showShortToast( getResources().getString(R.string.profilPicError) );
            }
        }

        setupSwitches();

        // Mirrors the hide-detail listener, so the no-animation option starts hidden whenever
        // detail hiding is already on.
        if(prefs.getBoolean("hideDetailTrick", false)){
            trickWithoutAnimCheckBox.setVisibility(View.GONE);
        }
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Ads load only when "premiumUser" is false or unset. The initialize callback is empty, and
     * loadAd runs right after initialize without waiting for it. Premium users get the banner
     * removed from the layout with GONE.
     */
    public void setupAds(){
        if(!prefs.getBoolean("premiumUser", false)){
            MobileAds.initialize(getActivity(), new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {}
            });
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        } else {
            adView.setVisibility(View.GONE);
        }
    }

    public void setupSwitches(){
        // When a key is absent, the daily reminder defaults to on, and detail hiding and
        // no-animation default to off.
        boolean isDailyNotifChecked = prefs.getBoolean("notifDaily", true);
        boolean isHiddenDetailTrick = prefs.getBoolean("hideDetailTrick", false);
        boolean showWithoutAnim = prefs.getBoolean("showWithoutAnim", false);
        // Checked states are restored before any listener is attached, so restoring saved values
        // neither writes preferences back nor reschedules the alarm.
        notifCheckBox.setChecked(isDailyNotifChecked);
        trickWithoutAnimCheckBox.setChecked(showWithoutAnim);
        hideDetailCheckBox.setChecked(isHiddenDetailTrick);
        trickWithoutAnimCheckBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // commit writes synchronously, so the stored value is in place before any later
                // read.
                prefs.edit().putBoolean("showWithoutAnim", isChecked).commit();
            }
        });
        hideDetailCheckBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                prefs.edit().putBoolean("hideDetailTrick", isChecked).commit();
                if(isChecked){
                    trickWithoutAnimCheckBox.setVisibility(View.GONE);
                    // The hidden checkbox is cleared along with the stored value.
                    trickWithoutAnimCheckBox.setChecked(false);
                    prefs.edit().putBoolean("showWithoutAnim", false).commit();
                }else{
                    trickWithoutAnimCheckBox.setVisibility(View.VISIBLE);
                }
            }
        });

        notifCheckBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking stores the flag and schedules the next 10:00 alarm under id 42.
                // Unchecking stores false and cancels through a PendingIntent built with the same
                // request code 42 and the same AlarmReceiver target.
                if(isChecked){
                    prefs.edit().putBoolean("notifDaily", true).commit();
                    scheduleDailyAlarm(42);
                    App.showLongStyledToast(getResources().getString(R.string.notifOn));
                }else{
                    prefs.edit().putBoolean("notifDaily", false).commit();

                    AlarmManager alarmManager = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
                    Intent intent = new Intent(getActivity(), AlarmReceiver.class);
                    PendingIntent pendingIntent;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        pendingIntent = PendingIntent.getBroadcast(getActivity(), 42, intent, PendingIntent.FLAG_MUTABLE);
                    } else {
                        pendingIntent = PendingIntent.getBroadcast(getActivity(), 42, intent, PendingIntent.FLAG_ONE_SHOT);
                    }
                    if (alarmManager != null) {
                        alarmManager.cancel(pendingIntent);
                    }
                    App.showLongStyledToast(getResources().getString(R.string.notifOff));
                }
            }
        });
    }

    /**
     * Runs the same transaction as the difficulty screen's openFragment: replace frame_container
     * with a slide animation and push onto the back stack.
     */
    public void replaceFragment(Fragment fragment){
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_left);
        fragmentTransaction.replace(R.id.frame_container, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)	{
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks are ignored.
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == Activity.RESULT_OK) {
            // The returned content URI is resolved to a file path through the MediaStore DATA
            // column, because the profile stores a path that onCreateView later opens with
            // BitmapFactory.decodeFile.
            Uri selectedImage = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            // Without a row or a DATA column the profile stays as it is.
            Cursor cursor = getActivity().getContentResolver().query(selectedImage, filePathColumn, null, null, null);
            boolean found = cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            String picturePath = found && columnIndex >= 0 ? cursor.getString(columnIndex) : null;
            cursor.close();
            if (picturePath == null) return;
            UserProfile profil = App.getDatabase().getUser();
            profil.setImagePath(picturePath);
            App.getDatabase().updateUser(profil);
            // Replacing this fragment with a new instance re-runs onCreateView, which reloads the
            // profile and decodes the new picture; it also adds another back stack entry.
            replaceFragment(new ProfileFragment());
            App.showLongStyledToast(getResources().getString(R.string.soBeautiful) + profil.getName() +" !"  );
            // A trophy is added on every successful change. The toast and trophy run right after
            // commit, which only schedules the screen swap.
            App.getDatabase().addTrophy(new Trophy(30, getResources().getString(R.string.wow), getResources().getString(R.string.changePic), 1, 10, "FREE"));
        }
    }
}
