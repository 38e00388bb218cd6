/*
 * Shows the adventure home screen, records in the "SkateTricks" preferences whether it was opened
 * before, and on a tap of the play view replaces itself with the adventure list.
 */
package dfmv.skatetricks;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class HomeAdventureActivity extends AppCompatActivity {

    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;

    private View ivPlay;
    private TextView tvPlay;

    /**
     * Expects a root holding the play views; onCreate passes the decor view only after
     * setContentView, or lookups would return null.
     */
    private void bindViews(View view){
        tvPlay = view.findViewById(R.id.tvPlay);
        this.ivPlay = view.findViewById(R.id.ivPlay);

        this.ivPlay.setOnClickListener(
                v -> {
                    onPlayClick(v);
                }
        );
    }

    private void onPlayClick(View v){
        // aller directement à la page d'accueil suivante => finish puis start() auttre activité
        // TODO : faire une popup avec la possibilité de réinitialiser la progression
        openAdventureList();

    }

    private void openAdventureList() {
        Intent i = new Intent(this, AdventureListActivity.class);
        // Finishing first takes this screen off the back stack, so Back from the list does not
        // return here.
        finish();
        startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_adventure);
        View mainView = getWindow().getDecorView();
        bindViews(mainView);

        // shared prefs
        prefs = getSharedPreferences("SkateTricks", MODE_PRIVATE);
        prefsEditor = prefs.edit();
        // An absent key reads as true, so the first launch only stores false; later launches show
        // the continue label.
        boolean firstRun = prefs.getBoolean("firstRunAdventure", true);
        if(firstRun){
            prefsEditor.putBoolean("firstRunAdventure", false);
            prefsEditor.apply();
        } else {
            tvPlay.setText(getResources().getString(R.string.continuer));
        }



    }
}
