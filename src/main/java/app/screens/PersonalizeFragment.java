/*
 * Lets the user pick a profile photo from the gallery, switch between a classic and a night theme,
 * and turn a daily reminder on or off. Settings are kept in the "SkateTricks" shared preferences.
 * onCreateView binds the views, reads the reminder flag and theme, then wires spinner and checkbox
 * listeners that write back to those preferences. Picking a photo first checks storage read
 * permission and tries again once it is granted; a gallery result stores the file path on the user
 * record and adds a trophy. Checking the reminder schedules a repeating daily broadcast to
 * AlarmReceiver, and unchecking cancels it with a matching PendingIntent.
 */
package app.screens;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import dfmv.skatetricks.AppWork.App;
import dfmv.skatetricks.R;
import dfmv.skatetricks.Receiver.AlarmReceiver;

import model.Trophy;
import model.UserProfile;

import java.util.Calendar;

public class PersonalizeFragment extends Fragment {
    private TextView titleView;
    private TextView designText;
    private Button profileButton;
    private Spinner themeSpinner;
    private TextView spinnerTitle;
    private CheckBox notifCheckBox;
    private ConstraintLayout designSection;
    private ConstraintLayout settingsLayout;
    private View profileButtonView;
    private View themeSpinnerView;
    private View notifCheckBoxView;

    /**
     * Loaded in onCreateView and used by the permission callback for its greeting, so that
     * callback relies on onCreateView having run.
     */
    UserProfile profile;
    /**
     * Both are created in loadPreferences, which must run before updateTheme or any listener
     * touches them.
     */
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    Boolean notifEnabled;

    /**
     * Only the profile button gets its listener here; the spinner and checkbox listeners are
     * attached later in onCreateView.
     */
    private void bindViews(View rootView) {
        titleView = rootView.findViewById(R.id.tvTitle);
        designText = rootView.findViewById(R.id.txtDesign);
        profileButton = rootView.findViewById(R.id.btnProfilePic);
        themeSpinner = rootView.findViewById(R.id.spinner_theme);
        spinnerTitle = rootView.findViewById(R.id.tv_spinner_title);
        designSection = rootView.findViewById(R.id.designSection);
        settingsLayout = rootView.findViewById(R.id.constraintSettings);
        notifCheckBox = rootView.findViewById(R.id.cbNotifications);

        profileButtonView = rootView.findViewById(R.id.btnProfilePic);
        themeSpinnerView = rootView.findViewById(R.id.spinner_theme);
        notifCheckBoxView = rootView.findViewById(R.id.cbNotifications);

        profileButtonView.setOnClickListener(this::onProfilePicClick);
    }

    /**
     * A missing "notifActivateManual" key reads as true, so the checkbox starts checked on first
     * run. The checkbox listener is not attached yet, so setting its state here shows no toast and
     * schedules nothing.
     */
    private void loadPreferences() {
        prefs = getActivity().getSharedPreferences("SkateTricks", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        notifEnabled = prefs.getBoolean("notifActivateManual", true);
        if (notifEnabled) {
            notifCheckBox.setChecked(true);
        } else {
            notifCheckBox.setChecked(false);
        }
    }

    private void onProfilePicClick(View view) {
        pickImage();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        View rootView = inflater.inflate(R.layout.fragment_personalize, viewGroup, false);

        bindViews(rootView);
        loadPreferences();
        // updateTheme reads prefs, so it has to follow loadPreferences.
        updateTheme();

        // User profile
        profile = App.getDatabase().getUser();

        // Theme spinner
        String[] choices = {getResources().getString(R.string.classic), getResources().getString(R.string.modeNuit)};
        // The order of choices fixes the positions: 0 is classic and 1 is night. The switch below
        // and the setSelection indices in updateTheme depend on that order.
        ArrayAdapter<String> adaptateur = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item_white, choices);
        themeSpinner.setAdapter(adaptateur);

        // Each recognised position stores its theme value, commits it, then calls updateTheme,
        // which reads the value back to recolor the screen.
        themeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        prefsEditor.putString(App.themeKey, App.themeClassic);
                        prefsEditor.commit();
                        updateTheme();
                        break;
                    case 1:
                        prefsEditor.putString(App.themeKey, App.themeNight);
                        prefsEditor.commit();
                        updateTheme();
                        break;
                    default:
                        break;
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Notification checkbox
        notifCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Checking again passes the same request code and intent, which gives an equal
            // PendingIntent, so the new alarm replaces the earlier one instead of adding a second.
            if (isChecked) {
                App.showShortStyledToast(getResources().getString(R.string.notifOn));
                scheduleNotification(43996);
                prefsEditor.putBoolean("notifActivateManual", true).commit();
            } else {
                prefsEditor.putBoolean("notifActivateManual", false).commit();
                App.showShortToast(getResources().getString(R.string.notifOff));

                AlarmManager alarmManager = (AlarmManager)getContext().getSystemService(Context.ALARM_SERVICE);
                Intent alarmIntent = new Intent(getContext(), AlarmReceiver.class);
                // Cancelling only matches a PendingIntent of the same kind (getBroadcast), with the
                // same request code and target component as in scheduleNotification. Extras are
                // not compared, so leaving out "NotificationId" does not prevent the match.
                PendingIntent alarmOff = PendingIntent.getBroadcast(getContext(), 43996, alarmIntent,
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE
                                : 0);
                alarmManager.cancel(alarmOff);
            }
        });

        return rootView;
    }


    //Pick an image
    private void pickImage() {
        // If permission is missing, the request goes out with code 42. onRequestPermissionsResult
        // calls this method again after a grant, and that call takes the else branch. The gallery
        // pick uses code 1234, which onActivityResult checks.
        boolean allowed = ( ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
        if(!allowed) requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 42);
        else {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, 1234);
        }
    }

    // this callback will be executed user select an option on Permission Dialog Box
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only code 42 is handled. grantResults can be empty when the request is interrupted, so
        // the length check comes before reading index 0.
        switch (requestCode) {
            case 42: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    App.showShortStyledToast(getResources().getString(R.string.thanks) + profile.getName() + " !");
                    pickImage();
                } else {
                    App.showLongToast(getResources().getString(R.string.permissionError));
                }
            }
        }
    }

    public void updateTheme() {
        // A missing key counts as classic. Any stored value other than classic, night included,
        // takes the dark branch.
        String theme = prefs.getString(App.themeKey, App.themeClassic);
        if(!theme.equals(App.themeClassic)) {
            settingsLayout.setBackgroundColor(Color.parseColor("#34495e"));

            titleView.setTextColor(Color.WHITE);

            // The selection is posted so it runs after the current pass. At startup updateTheme is
            // called before the adapter is set in onCreateView, so setting the selection directly
            // would have no items to select. animate is false.
            themeSpinner.post(new Runnable() {
                @Override
                public void run() {
                    themeSpinner.setSelection(1, false);
                }
            });
        }
        else {
            settingsLayout.setBackgroundColor(Color.parseColor("#ffffff"));

            titleView.setTextColor(Color.parseColor("#34495e"));

            themeSpinner.post(new Runnable() {
                @Override
                public void run() {
                    themeSpinner.setSelection(0, false);
                }
            });
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent image) {
        super.onActivityResult(requestCode,resultCode,image);
        // Other request codes and a cancelled pick (any result other than RESULT_OK) leave the
        // profile untouched.
        if(requestCode == 1234 && resultCode == Activity.RESULT_OK) {
            // The gallery app returns the selected photo as a content: URI
            Uri selectedImage = image.getData();
            // The content URI is queried for the DATA column only, and that column's value is
            // stored as the image path.
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = getActivity().getContentResolver().query(selectedImage, filePathColumn, null, null, null);

            // Move to first row. Without a row or a DATA column the profile stays as it is.
            boolean found = cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            String profilePhotoDecoded = found && columnIndex >= 0 ? cursor.getString(columnIndex) : null;
            cursor.close();
            if (profilePhotoDecoded == null) return;
            // The user is read fresh from the database, not from the profile field. The new path
            // is saved, then a toast is shown and a trophy is added.
            UserProfile profile = App.getDatabase().getUser();
            profile.setImagePath(profilePhotoDecoded);
            App.getDatabase().updateUser(profile);
            App.showShortStyledToast(getResources().getString(R.string.soBeautiful) + profile.getName() + " !");
            //Create a trophy objet and send it to the database
            Trophy trophy = new Trophy(30, getResources().getString(R.string.wow), getResources().getString(R.string.changePic), 1, 10, "FREE");
            // A trophy is added on every successful pick.
            App.getDatabase().addTrophy(trophy);
        }
    }

    // Notification
    private void scheduleNotification(int notifID) {
        // The first trigger is today at 10:00:00. If that time has already passed, AlarmManager
        // fires right away. For example, enabling at 15:00 sets a trigger of 10:00 that same day,
        // which is delivered immediately, and later deliveries follow about every 24 hours.
        // Inexact repeating lets the system shift each delivery.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 10);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        Intent intent = new Intent(getActivity(), AlarmReceiver.class);
        // The same id is used as the PendingIntent request code, and the cancel in onCreateView
        // relies on that.
        intent.putExtra("NotificationId", notifID);
        // Not one-shot: the repeating alarm delivers the same PendingIntent every day.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getActivity(), notifID, intent,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE
                        : 0);
        AlarmManager alarmManager = (AlarmManager)getActivity().getSystemService(Context.ALARM_SERVICE);
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
    }

}
