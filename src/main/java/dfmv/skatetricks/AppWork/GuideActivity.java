/*
 * A routing screen that decides where the app opens, using the "SkateTricks" preferences. On first
 * launch it clears the firstLaunchOnBoard flag and opens onboarding. Otherwise it sends the user
 * to WelcomeActivity if no user name is stored, or to HomeActivity if one is.
 */
package dfmv.skatetricks.AppWork;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import dfmv.skatetricks.HomeActivity;
import dfmv.skatetricks.R;

public class GuideActivity extends AppCompatActivity {

    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    Boolean firstLaunch;
    private String userName;

    private void routeToNextScreen(){

            // "0" is the default returned when no name has been saved, and it is read here as "no
            // user yet".
            userName = prefs.getString("userName", "0");

            if (userName.equals("0")) {
                startActivity(new Intent(this, WelcomeActivity.class));
                finish();
            } else {
                finish();
                startActivity(new Intent(this, HomeActivity.class));
                // Passing 0, 0 turns off the transition animation into HomeActivity.
                overridePendingTransition(0, 0);
            }

    }

    public void openOnBoard(){
        firstLaunch = false;
        // commit writes the flag synchronously, so it is stored before this screen finishes and
        // the next launch skips onboarding.
        prefsEditor.putBoolean("firstLaunchOnBoard", firstLaunch).commit();
        finish();
        startActivity(new Intent(this, OnBoardActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);

        prefs = getSharedPreferences("SkateTricks", MODE_PRIVATE);
        prefsEditor = prefs.edit();

        firstLaunch = prefs.getBoolean("firstLaunchOnBoard", true);

        if (firstLaunch){
            openOnBoard();
        } else {
            routeToNextScreen();
        }
    }
}
