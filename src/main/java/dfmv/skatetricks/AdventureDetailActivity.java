/*
 * Shows one adventure step. onCreate loads the adventure row named by the intent extra, then its
 * linked trick, and shows the title and a shortened description. The done button marks the trick
 * done, saves it, awards trophies, marks the adventure row done and unlocks the next row. The play
 * button opens the trick's video in the YouTube app or a browser. The how-to button opens
 * TrickActivity for the trick. Back returns to a fresh AdventureListActivity.
 */
package dfmv.skatetricks;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import dfmv.skatetricks.AppWork.App;
import dfmv.skatetricks.AppWork.Typewriter;

import model.Trick;
import model.Trick2;
import model.Trophy;

public class AdventureDetailActivity extends AppCompatActivity {

    private Typewriter titleView;
    private TextView descriptionView;

    private Button playVideoButton;
    private Button doneButton;
    private Button howToButton;

    private View playVideoView;
    private View doneView;
    private View howToView;

    /**
     * The catalogue trick linked to the adventure step. onCreate loads it from
     * adventureTrick.getTrickId(), so it is null before onCreate runs.
     */
    Trick2 trick;

    /**
     * The adventure row being shown. Its id also decides which row gets unlocked next.
     */
    Trick adventureTrick;

    /**
     * Must run after setContentView, or the lookups find nothing. Each button is stored twice, as
     * a Button for changing its text and colour and as a View for its click listener; both fields
     * point to the same widget.
     */
    private void bindViews(View view) {
        titleView = view.findViewById(R.id.tvTitle);
        descriptionView = view.findViewById(R.id.tvDescription);

        playVideoButton = view.findViewById(R.id.btPlayVideoTrickActivity);
        doneButton = view.findViewById(R.id.trickDone);
        howToButton = view.findViewById(R.id.btHowTo);

        playVideoView = view.findViewById(R.id.btPlayVideoTrickActivity);
        doneView = view.findViewById(R.id.trickDone);
        howToView = view.findViewById(R.id.btHowTo);

        playVideoView.setOnClickListener(this::onPlayVideoClicked);
        doneView.setOnClickListener(this::onDoneClicked);
        howToView.setOnClickListener(this::onHowToClicked);
    }

    /**
     * Both this handler and onDoneClicked route to onButtonClick, which picks the action from the
     * view id.
     */
    private void onPlayVideoClicked(View view) {
        onButtonClick(view);
    }

    private void onDoneClicked(View view) {
        onButtonClick(view);
    }

    private void onHowToClicked(View view) {
        openTrickActivity();
    }

    private void openTrickActivity() {
        Intent intent = new Intent(this, TrickActivity.class);
        intent.putExtra("Trick", trick.getId());
        startActivity(intent);
    }

    /**
     * Ids other than the two cases fall through and do nothing.
     */
    private void onButtonClick(View view) {
        switch (view.getId()) {
            case R.id.btPlayVideoTrickActivity:
                openYoutubeVideo(this, trick.getVideoId());
                break;
            case R.id.trickDone:
                // markTrickDone only shows a message if the trick was already done, but the
                // adventure row is still marked done and the next one unlocked.
                markTrickDone();
                adventureTrick.setDone(1);
                App.getDatabase().updateAdventure(adventureTrick);

                // unlock the next adventure trick
                if (adventureTrick.getId() + 1 < 60){
                    // Adventure ids are consecutive. For example, finishing id 58 unlocks 59,
                    // while finishing 59 unlocks nothing because 60 fails the test.
                    Trick nextTrick = App.getDatabase().getAdventure(adventureTrick.getId() + 1);
                    nextTrick.setLocked(0);
                    App.getDatabase().updateAdventure(nextTrick);
                }
                break;
        }
    }

    /**
     * This runs after markTrickDone saves this trick, so both counts include it.
     */
    public void awardTrickPoints() {
        // userName falls back to "0" when no name has been saved.
        SharedPreferences sharedPref = getSharedPreferences("SkateTricks", Context.MODE_PRIVATE);
        String userName;
        userName = sharedPref.getString("userName", "0");
        int doneCount = App.getDatabase().countDoneTricks();
        int totalCount = App.getDatabase().countTricks();

        // The match is exact and case-sensitive. Any name other than these three gets no named
        // trophy.
        switch (trick.getName()) {
            case "Ollie":
                App.getDatabase().addTrophy(new Trophy(1, getResources().getString(R.string.firstOllie), getResources().getString(R.string.skateDoor), 1, 10, "FREE"));
                App.showLongStyledToast(getResources().getString(R.string.niceOllie) + userName + " !");
                break;
            case "Kickflip":
                App.getDatabase().addTrophy(new Trophy(2, getResources().getString(R.string.firstFlip), getResources().getString(R.string.flipWorld), 1, 10, "FREE"));
                App.showLongStyledToast(getResources().getString(R.string.niceKickflip) + userName + " !");
                break;
            case "Kickflip Sex Change":
                App.getDatabase().addTrophy(new Trophy(31, getResources().getString(R.string.itsTurn), getResources().getString(R.string.discoFlipDone), 1, 10, "FREE"));
                App.showLongStyledToast(getResources().getString(R.string.niceFlipSexChange) + userName + " !");
                break;
        }

        // The test is for equality, so this trophy is added only when the count is exactly 10 at
        // the moment of the call.
        if (doneCount == 10) {
            App.getDatabase().addTrophy(new Trophy(3, getResources().getString(R.string.amateur), getResources().getString(R.string.trickPanel), 1, 10, "FREE"));
        }

        // Equal only once every trick in the database is done, which includes this one because it
        // is saved before this method runs.
        if (doneCount == totalCount) {
            App.getDatabase().addTrophy(new Trophy(29, getResources().getString(R.string.exPro), getResources().getString(R.string.allTricksDone), 1, 10, "FREE"));
        }

        showAllTricksBadges();

    }

    /**
     * Runs all 24 tryUnlockTrophy calls first, then shows a toast for each call that returned
     * true. The arguments are a category, a level from 0 to 3, and a trophy id. For each category
     * the id rises by 6 per level; for example, Flat uses 5, 11, 17 and 23. At each level the six
     * categories use six consecutive ids, such as 5 to 10 at level 0. The category name "Rampe"
     * must stay as written.
     */
    public void showAllTricksBadges () {
       Boolean allEasyFlat = App.getDatabase().tryUnlockTrophy("Flat", 0, 5);
       Boolean allMediumFlat = App.getDatabase().tryUnlockTrophy("Flat", 1, 11);
       Boolean allHardFlat = App.getDatabase().tryUnlockTrophy("Flat", 2, 17);
       Boolean allVeryHardFlat = App.getDatabase().tryUnlockTrophy("Flat", 3, 23);

       Boolean allEasySlide = App.getDatabase().tryUnlockTrophy("Slide", 0, 9);
       Boolean allMediumSlide = App.getDatabase().tryUnlockTrophy("Slide", 1, 15);
       Boolean allHardSlide = App.getDatabase().tryUnlockTrophy("Slide", 2, 21);
       Boolean allVeryHardSlide = App.getDatabase().tryUnlockTrophy("Slide", 3, 27);

       Boolean allEasyGrind = App.getDatabase().tryUnlockTrophy("Grind", 0, 6);
       Boolean allMediumGrind = App.getDatabase().tryUnlockTrophy("Grind", 1, 12);
       Boolean allHardGrind = App.getDatabase().tryUnlockTrophy("Grind", 2, 18);
       Boolean allVeryHardGrind = App.getDatabase().tryUnlockTrophy("Grind", 3, 24);

       Boolean allEasyGrab = App.getDatabase().tryUnlockTrophy("Grab", 0, 7);
       Boolean allMediumGrab = App.getDatabase().tryUnlockTrophy("Grab", 1, 13);
       Boolean allHardGrab = App.getDatabase().tryUnlockTrophy("Grab", 2, 19);
       Boolean allVeryHardGrab = App.getDatabase().tryUnlockTrophy("Grab", 3, 25);

       Boolean allEasyOthers = App.getDatabase().tryUnlockTrophy("Others", 0, 10);
       Boolean allMediumOthers = App.getDatabase().tryUnlockTrophy("Others", 1, 16);
       Boolean allHardOthers = App.getDatabase().tryUnlockTrophy("Others", 2, 22);
       Boolean allVeryHardOthers = App.getDatabase().tryUnlockTrophy("Others", 3, 28);

       Boolean allEasyRamp = App.getDatabase().tryUnlockTrophy("Rampe", 0, 8);
       Boolean allMediumRamp = App.getDatabase().tryUnlockTrophy("Rampe", 1, 14);
       Boolean allHardRamp = App.getDatabase().tryUnlockTrophy("Rampe", 2, 20);
       Boolean allVeryHardRamp = App.getDatabase().tryUnlockTrophy("Rampe", 3, 26);

        // The toasts run in a fixed order by category and then by level A to D. Several can be
        // shown from a single call.
        if (allEasyFlat) {
        App.showLongStyledToast(getResources().getString(R.string.allFlatA));
        }
        if (allMediumFlat) {
        App.showLongStyledToast(getResources().getString(R.string.allFlatB));
        }
        if (allHardFlat) {
        App.showLongStyledToast(getResources().getString(R.string.allFlatC));
        }
        if (allVeryHardFlat) {
        App.showLongStyledToast(getResources().getString(R.string.allFlatD));
        }

        if (allEasySlide) {
        App.showLongStyledToast(getResources().getString(R.string.allSlideA));
        }
        if (allMediumSlide) {
        App.showLongStyledToast(getResources().getString(R.string.allSlideB));
        }
        if (allHardSlide) {
        App.showLongStyledToast(getResources().getString(R.string.allSlideC));
        }
        if (allVeryHardSlide) {
        App.showLongStyledToast(getResources().getString(R.string.allSlideD));
        }

        if (allEasyGrind) {
        App.showLongStyledToast(getResources().getString(R.string.allGrindA));
        }
        if (allMediumGrind) {
        App.showLongStyledToast(getResources().getString(R.string.allGrindB));
        }
        if (allHardGrind) {
        App.showLongStyledToast(getResources().getString(R.string.allGrindC));
         }
        if (allVeryHardGrind) {
        App.showLongStyledToast(getResources().getString(R.string.allGrindD));
        }

        if (allEasyGrab) {
        App.showLongStyledToast(getResources().getString(R.string.allGrabA));
        }
        if (allMediumGrab) {
        App.showLongStyledToast(getResources().getString(R.string.allGrabB));
        }
        if (allHardGrab) {
        App.showLongStyledToast(getResources().getString(R.string.allGrabC));
         }
        if (allVeryHardGrab) {
        App.showLongStyledToast(getResources().getString(R.string.allGRabD));
        }

        if (allEasyOthers) {
        App.showLongStyledToast(getResources().getString(R.string.allOtA));
        }
        if (allMediumOthers) {
        App.showLongStyledToast(getResources().getString(R.string.allOtB));
        }
        if (allHardOthers) {
        App.showLongStyledToast(getResources().getString(R.string.allOtC));
        }
        if (allVeryHardOthers) {
        App.showLongStyledToast(getResources().getString(R.string.allOtD));
        }

        if (allEasyRamp) {
        App.showLongStyledToast(getResources().getString(R.string.allRaA));
        }
        if (allMediumRamp) {
        App.showLongStyledToast(getResources().getString(R.string.allRaB));
        }
        if (allHardRamp) {
        App.showLongStyledToast(getResources().getString(R.string.allRaC));
        }
        if (allVeryHardRamp) {
        App.showLongStyledToast(getResources().getString(R.string.allRaD));
        }
    }

    /**
     * A trick already marked done only gets an error. Otherwise the button changes, then the trick
     * is saved, then trophies are awarded.
     */
    public void markTrickDone() {
        if (trick.getDone() == 1) {
            App.showLongToast(getResources().getString(R.string.trickAlreadyDone2));
        } else {
            // userName falls back to "0" when no name has been saved.
            SharedPreferences sharedPref = getSharedPreferences("SkateTricks", Context.MODE_PRIVATE);
            String userName;
            userName = sharedPref.getString("userName", "0");
            doneButton.setText(R.string.trickDone);
            // An eight-digit colour is read as AARRGGBB, so 6c is the alpha and the button turns
            // partly transparent green. onCreate uses the same colour for tricks that are already
            // done.
            doneButton.setBackgroundColor(Color.parseColor("#6caeea00"));
            // The in-memory trick is updated first, then saved with updateTrickDone.
            trick.setDone(1);
            App.getDatabase().updateTrickDone(trick);
            awardTrickPoints();
            App.showShortStyledToast(getResources().getString(R.string.congratulation) + " " + userName);

        }
    }


    /**
     * The vnd.youtube URI opens the YouTube app if one is installed. When no activity handles it,
     * ActivityNotFoundException is thrown and the http watch URL opens in a browser instead.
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
    public void onBackPressed() {
        // The list activity finished itself when it opened this screen, so a new one is started
        // here to return to the list. A newly created list reloads from the database, so it shows
        // rows unlocked on this screen.
        super.onBackPressed();
        finish();
        startActivity(new Intent(AdventureDetailActivity.this, AdventureListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_adventure_detail);

        bindViews(getWindow().getDecorView());
        // The extra key "AventureTrick" must match the key AdventureListActivity uses. Id 1 is
        // used when the extra is missing.
        adventureTrick = App.getDatabase().getAdventure(getIntent().getIntExtra("AventureTrick",  1));
        titleView.animateText(adventureTrick.getName());
        trick = App.getDatabase().getTrick(adventureTrick.getTrickId());

        String description = trick.getDescription();
        // Shows at most 50 characters followed by "...". A 120-character description shows its
        // first 50 characters plus "...", while a 20-character one is shown whole plus "...".
        descriptionView.setText(description.substring(0, Math.min(50, description.length())) + "...");
        // A trick that is already done gets the same button colour as in markTrickDone, but with
        // the trickDoneBt text.
        if(trick.getDone() == 1) {
            SharedPreferences sharedPref = getSharedPreferences("SkateTricks", Context.MODE_PRIVATE);
            String userName;
            userName = sharedPref.getString("userName", "0");
            App.showShortStyledToast(getResources().getString(R.string.trickAlreadyDone) + " " + userName + ".");
            doneButton.setText(R.string.trickDoneBt);
            doneButton.setBackgroundColor(Color.parseColor("#6caeea00"));

        }


    }
}
