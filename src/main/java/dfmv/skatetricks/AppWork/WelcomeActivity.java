/*
 * A screen that asks for the user's name. Tapping Next, or pressing Enter in the field, saves a
 * name longer than two trimmed characters to the "SkateTricks" preferences and inserts it into the
 * database as a UserProfile. On the first save it also schedules a daily-reminder alarm once,
 * guarded by a preference flag. It then returns to GuideActivity, which finds the saved name when
 * it routes. A name saved earlier is placed back in the field on creation, and Back asks before
 * ending the process.
 */
package dfmv.skatetricks.AppWork;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import dfmv.skatetricks.R;
import dfmv.skatetricks.Receiver.AlarmReceiver;

import model.UserProfile;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.Calendar;

public class WelcomeActivity extends AppCompatActivity {

    private EditText nameInput;
    private Button nextButton;
    private TextView whoIsText;
    private TextView welcomeText;

    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    String userName;
    private View nextButtonView;

    private void bindViews(View root) {

        welcomeText = root.findViewById(R.id.tvWelcome);
        nameInput = root.findViewById(R.id.etName);
        whoIsText = root.findViewById(R.id.tvWhoIs);
        nextButton = root.findViewById(R.id.btNext);

        nextButtonView = root.findViewById(R.id.btNext);
        nextButtonView.setOnClickListener(v -> onNextClicked(v));
    }

    private void onNextClicked(View view) {
        saveNameAndContinue();
    }

    private void saveNameAndContinue() {

        // The trimmed length must be at least 3: " ab " trims to 2 and is rejected, while "abc" is
        // accepted. The name saved below keeps any surrounding spaces.
        if (nameInput.getText().toString().trim().length() > 2) {

            userName = nameInput.getText().toString();
            // commit writes the name synchronously, so GuideActivity finds it when it reads the
            // preferences.
            prefs.edit().putString("userName", userName).commit();

            UserProfile user = new UserProfile(0, userName, "","",0,0);
            App.getDatabase().insertUser(user);

            // The "notifActivate2" flag makes the alarm get scheduled on the first successful save
            // only.
            Boolean hasNotification = prefs.getBoolean("notifActivate2", false);

            if (!hasNotification){
                // 42 is used both as the PendingIntent request code and as the NotificationId
                // extra sent to AlarmReceiver.
                scheduleNotification(42);
                prefsEditor.putBoolean("notifActivate2", true);
                prefsEditor.commit();
            }

            startActivity(new Intent(this, GuideActivity.class));
            finish();

        } else {
            App.showShortToast(getResources().getString(R.string.enterCorrectName));
        }
    }

    private void scheduleNotification(int notificationId){

        Calendar calendar = Calendar.getInstance();
        // Sets today's date to 10:00:00 and leaves the milliseconds as they are.
        calendar.set(Calendar.HOUR_OF_DAY, 10);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);

        Intent intent = new Intent(this, AlarmReceiver.class);
        intent.putExtra("NotificationId", notificationId);

        PendingIntent pendingIntent;

        // From API 31 a PendingIntent must declare its mutability, so FLAG_MUTABLE is used there
        // and FLAG_ONE_SHOT on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            pendingIntent = PendingIntent.getBroadcast(this, notificationId, intent, PendingIntent.FLAG_MUTABLE);
        else
            pendingIntent = PendingIntent.getBroadcast(this, notificationId, intent, PendingIntent.FLAG_ONE_SHOT);

        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // One day is added to today at 10:00, so the alarm wakes the device at 10:00 the next day
        // whether the name is saved at 08:00 or at 21:30.
        alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis() + 24 * 60 * 60 * 1000, pendingIntent);

    }

    //region --------------------- Lifecycle

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onBackPressed() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getResources().getString(R.string.quitWithoutSave));
        builder.setTitle(getResources().getString(R.string.quit));
        builder.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {public void onClick(DialogInterface dialog, int which) {
            // Yes ends the whole process, not just this activity.
            System.exit(0);
        }});
        // No only closes the dialog and leaves the user on this screen.
        builder.setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {public void onClick(DialogInterface dialog, int which) {
        }});

        builder.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        View root = getWindow().getDecorView();

        bindViews(root);
        prefs = getSharedPreferences("SkateTricks", MODE_PRIVATE);
        prefsEditor = prefs.edit();

        // "0042" is the default meaning no saved name, and in that case the field is left empty.
        String noName = "0042";
        userName = prefs.getString("userName", noName);

        if (!userName.equals(noName)){
            nameInput.setText(userName);
            // Puts the cursor after the restored name so typing continues at its end.
            nameInput.setSelection(userName.length());
        }
        nameInput.setOnKeyListener(new View.OnKeyListener()
        {
            public boolean onKey(View v, int keyCode, KeyEvent event)
            {
                // Acting only on key-down makes one Enter press trigger one click. Returning true
                // consumes the Enter key so the field does not handle it too.
                if(event.getAction() == KeyEvent.ACTION_DOWN)
                {
                    switch (keyCode)
                    {
                        case KeyEvent.KEYCODE_ENTER:
                            // Goes through the same click listener as tapping Next, so the same
                            // checks apply.
                            nextButton.performClick();
                            return true;
                        default:
                            break;
                    }
                }
                return false;
            }
        });
    }

    //endregion --------------------- Lifecycle
}
