/*
 * A screen with a single button that plays a fixed YouTube video. The button handler calls
 * playVideo, which passes the fixed id to openYoutubeVideo. That method tries the YouTube app
 * first and falls back to the web page in a browser.
 */
package dfmv.skatetricks;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public class EchauffementActivity extends AppCompatActivity {

    private View videoView;

    /**
     * Must run after setContentView so the button can be found in the inflated layout.
     */
    private void bindViews(View view) {
        videoView = view.findViewById(R.id.btPlayVideoTrickActivity);
        videoView.setOnClickListener(this::onVideoClicked);
    }

    private void onVideoClicked(View view) {
        playVideo();
    }

    private void playVideo() {
        openYoutubeVideo(this, "Hk25D509S_M");
    }

    /**
     * When no installed app handles the vnd.youtube scheme, startActivity throws
     * ActivityNotFoundException, and the http watch URL is opened instead.
     */
    public void openYoutubeVideo(Context context, String id) {

        // lancer l'app Youtube ou bien le navigateur
        final Intent youtubeIntent = new Intent(
                Intent.ACTION_VIEW,
                Uri.parse("vnd.youtube:" + id)
        );
        final Intent webIntent = new Intent(
                Intent.ACTION_VIEW,
                Uri.parse("http://www.youtube.com/watch?v=" + id)
        );
        try {
            context.startActivity(youtubeIntent);
        } catch (ActivityNotFoundException nfa) {
            context.startActivity(webIntent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_echauffement);

        // The decor view is the window's root view and contains the content layout, so the lookup
        // in bindViews finds the button.
        bindViews(getWindow().getDecorView());
    }
}
