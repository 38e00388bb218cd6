/*
 * Shows a gear page with a fixed title and text, a button that plays a trick video and a button
 * that opens a dialog with two external store links. Views are bound from the decor view after
 * onCreate sets the layout. Going back finishes this screen and also opens the home screen.
 */
package dfmv.skatetricks;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

public class StuffActivity extends AppCompatActivity {

    /*
     * Elements d'affichage de la page Stuff
     */

    private TextView titleText, bodyText;
    private Button buyGumButton;
    private View playVideoView, buyGumView;

    /**
     * btBuygum is looked up twice, so buyGumButton and buyGumView are the same view. The click
     * listeners are attached here, so this must run after setContentView.
     */
    private void initViews(View view) {
        titleText = view.findViewById(R.id.title);
        bodyText = view.findViewById(R.id.text);
        buyGumButton = view.findViewById(R.id.btBuygum);
        playVideoView = view.findViewById(R.id.btPlayVideoTrickActivity);
        buyGumView = view.findViewById(R.id.btBuygum);
        playVideoView.setOnClickListener(v -> onPlayVideoClick(v));
        buyGumView.setOnClickListener(v -> onBuyGumClick(v));
    }

    /*
     * Clics des boutons
     */
    private void onPlayVideoClick(View view) {
        playVideoTrick();
    }

    private void onBuyGumClick(View view) {
        showAmazonDialog();
    }

    /*
     * Methodes
     */
    private void playVideoTrick() {
        openYoutube(this, "b8emH-PfZcE");
    }

    /**
     * The dialog is not cancelable, so it closes only through one of its two buttons. Each button
     * opens a link in whichever app handles web URLs.
     */
    private void showAmazonDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getResources().getString(R.string.amazonLocation))
                .setCancelable(false)
                .setPositiveButton("Amazon.com", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {

                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://amzn.to/30xGWjh"));
                        startActivity(i);
                    }
                })
                .setNegativeButton("Amazon.fr", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://amzn.to/3ibs8N8"));
                        startActivity(i);
                    }
                });

        final AlertDialog alert = builder.create();
        alert.show();
    }




    /**
     * Tries the YouTube app first through its vnd.youtube scheme. When no app handles that scheme,
     * the ActivityNotFoundException is caught and the web watch page for the same video ID is
     * opened instead.
     */
    public void openYoutube(Context context,String videoId ) {
        Intent intentApp = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube" + ":" + videoId));
        Intent intentBrowser = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=" + videoId));
        try {
            context.startActivity(intentApp);

        } catch (ActivityNotFoundException ex) {

            context.startActivity(intentBrowser);
        }
    }

    /**
     * The default back handling finishes this activity, then the home activity is started.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(this, HomeActivity.class));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_stuff);
        initViews(getWindow().getDecorView());

        // Title and body come from string resources, so the page shows fixed text in the device's
        // language.
        titleText.setText(getResources().getText(R.string.stuff));
        bodyText.setText(getResources().getText(R.string.stuff2));

    }
}
