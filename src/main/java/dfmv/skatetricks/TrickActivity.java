/*
 * Shows one skate trick's details and lets the user watch its video, share it or mark it done.
 * onCreate binds the views and uses the "SkateTricks" preferences to decide whether ads are shown.
 * It then loads the user profile and the trick from App.getDatabase() and fills the screen. All
 * three buttons route through dispatchClick. Marking a trick done goes through markTrickDone,
 * which adds experience and saves the trick; rewardTrick then grants trophies and calls
 * unlockAchievements, with playerProgress and trick as the state these steps share.
 */
package dfmv.skatetricks;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.snackbar.Snackbar;

import dfmv.skatetricks.AppWork.App;
import dfmv.skatetricks.AppWork.Typewriter;
import dfmv.skatetricks.AppWork.TypewriterFast;

import model.Trick2;
import model.Trophy;
import model.UserProfile;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class TrickActivity extends AppCompatActivity {

    /**
     * User profile, read once in onCreate. addExperience changes and saves it, and the delayed
     * success snackbar then reads its new experience and level.
     */
    UserProfile playerProgress;
    /**
     * Trick on screen, loaded in onCreate from the "Trick" int extra, or id 1 when that extra is
     * missing. Every click handler and reward step reads it, so nothing here works before onCreate
     * sets it.
     */
    Trick2 trick;

    /**
     * The description either types out with animateText or appears at once with setText, chosen in
     * onCreate from a preference.
     */
    private TypewriterFast descriptionView;
    private Typewriter titleView;
    private ImageView stanceGoofyImage,stanceRegularImage;

    /**
     * Bound on its own in bindLevelText and set to the trick's stored level plus one.
     */
    public TextView levelText;

    SharedPreferences preferences;

    private Button playVideoButton,trickDoneButton,shareButton;

    private TextView goofyText,regularText;

    /**
     * Banner that loads only when the limited flag is set and is hidden otherwise.
     */
    private AdView adView;

    private ScrollView scrollView;

    /**
     * Interstitial from the latest successful load. It is set to null when a load fails and once
     * the ad has been shown, so the same ad is not shown twice.
     */
    private InterstitialAd interstitialAd;

    /**
     * Same widgets as the three buttons, found again by the same ids; the click listeners are
     * attached through these references.
     */
    private View playVideoView,trickDoneView,shareView;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets ViewPump intercept view inflation for this activity. It
        // must happen here, before any layout is inflated.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onBackPressed() {
        // Closes the activity directly instead of going through the default back handling.
        finish();
    }

    private void onShareClick(View view) {dispatchClick(view);}

    private void dispatchClick(View v){
        // All three click listeners land here, and the view id picks the action; an id not listed
        // does nothing.
        switch (v.getId()){
            case R.id.btPlayVideoTrickActivity:
                openVideo(this, trick.getVideoId());
                break;

            case R.id.shareTrick:
                // The package name goes at the end of the share text. A done value of 1 picks the
                // "iveDone" wording, and any other value picks "discover".
                String packageName = getPackageName();
                // ACTION_SEND with the text/plain type lets any app that accepts plain text
                // receive the message.
                Intent shareIntent = new Intent (Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                String shareText;
                if (trick.getDone()==1){
                    shareText = getResources().getString(R.string.iveDone) + trick.getName() + getResources().getString(R.string.onSkateTricks)+packageName;
                }else {
                    shareText = getResources().getString(R.string.discover) + trick.getName() + getResources().getString(R.string.onSkateTricks)+packageName;
                }
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Skate Tricks");
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                // The chooser lets the user pick the target app each time, with the shareVia
                // string as its title.
                startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.shareVia)));
                break;

            case R.id.trickDone:
                markTrickDone();
                break;
        }

    }

    /**
     * Loads ads only when the "limitedVersion" flag is true: the banner request starts at once,
     * and an interstitial is requested only after the mobile ads SDK reports that initialisation
     * is complete. When the flag is false the banner is hidden. onCreate reaches this only for
     * users who are not premium or who are limited, and only when a network is available.
     */
    private void loadBannerAd(){
        SharedPreferences sharedPreferences = getSharedPreferences("SkateTricks",Context.MODE_PRIVATE);
        boolean isLimitedVersion = sharedPreferences.getBoolean("limitedVersion",false);

        if (isLimitedVersion){

            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initStatus) {
                    loadInterstitialAd();
                }
            });
            // Create an ad request.
            AdRequest adRequest = new AdRequest.Builder().build();

            // Start loading the ad in the background.
            adView.loadAd(adRequest);
        }else{
            // GONE also frees the layout space the banner would take up.
            adView.setVisibility(View.GONE);
        }
    }

    /**
     * Requests an interstitial with the ad unit id from the ADZTrick string and shows it as soon
     * as it loads, so it appears right after the screen opens.
     */
    private void loadInterstitialAd(){

        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this,getString(R.string.ADZTrick), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.i("TAG", loadAdError.getMessage());
                        // Clearing the reference on failure keeps an older ad from being shown.
                        interstitialAd = null;

                    }
                    @Override
                    public void onAdLoaded(InterstitialAd lInterstitialAd) {
                        // Stored before the callback is attached, so the callback can clear this
                        // same field.
                        interstitialAd = lInterstitialAd;
                        Log.i("TAG", "onAdLoaded");
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                Log.d("TAG", "The ad was dismissed.");
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                Log.d("TAG", "The ad failed to show.");
                            }

                            // Once shown, the ad is dropped, since an interstitial object is meant
                            // to be shown only once.
                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                interstitialAd = null;
                                Log.d("TAG", "The ad was shown.");
                            }
                        });
                        if (interstitialAd != null) {
                            interstitialAd.show(TrickActivity.this);
                        } else {
                            Log.d("TAG", "The interstitial ad wasn't ready yet.");
                            loadBannerAd();
                        }
                    }
                });
    }

    /**
     * Looks up every widget from the window's decor view, which holds the content set by
     * setContentView. It must run after setContentView and before any method that touches these
     * fields.
     */
    private void bindViews(View fragmentRootView) {

        descriptionView = fragmentRootView.findViewById(R.id.tvDescription);
        titleView = fragmentRootView.findViewById(R.id.tvTitle);
        stanceGoofyImage = fragmentRootView.findViewById(R.id.ivStanceGoofy);
        stanceRegularImage = fragmentRootView.findViewById(R.id.ivStanceRegular);
        playVideoButton = fragmentRootView.findViewById(R.id.btPlayVideoTrickActivity);
        trickDoneButton = fragmentRootView.findViewById(R.id.trickDone);
        shareButton = fragmentRootView.findViewById(R.id.shareTrick);
        goofyText = fragmentRootView.findViewById(R.id.tvGoofy);
        regularText = fragmentRootView.findViewById(R.id.tvRegular);
        adView = fragmentRootView.findViewById(R.id.adView2);
        scrollView = fragmentRootView.findViewById(R.id.scrollView);
        playVideoView = fragmentRootView.findViewById(R.id.btPlayVideoTrickActivity);
        trickDoneView = fragmentRootView.findViewById(R.id.trickDone);
        shareView = fragmentRootView.findViewById(R.id.shareTrick);

        // Setup click listeners
        playVideoView.setOnClickListener(this::onPlayVideoClick);
        trickDoneView.setOnClickListener(this::onTrickDoneClick);
        shareView.setOnClickListener(this::onShareClick);
    }

    private void bindLevelText(){
        // Looks up the level label through the activity itself; onCreate calls it before
        // bindViews.
        levelText = findViewById(R.id.tvLevelTrick);
    }

    /**
     * True only when an active network exists and reports connected; a null active network yields
     * false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null &&
                activeNetwork.isConnected();
    }

    private void onPlayVideoClick(View view) {dispatchClick(view);}

    private void onTrickDoneClick(View view) {dispatchClick(view);}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first, because both bind methods look up widgets in it.
        setContentView(R.layout.activity_trick);


        bindLevelText();

        View fragmentView = this.getWindow().getDecorView();
        bindViews(fragmentView);

        preferences = getSharedPreferences("SkateTricks",MODE_PRIVATE);
        // Premium users without the limited flag skip ads and the network check entirely; everyone
        // else needs a network to continue.
        if(preferences.getBoolean("premiumUser",false) && !preferences.getBoolean("limitedVersion",false)) {

        }else
        {
            if (isNetworkAvailable()) {
                loadBannerAd();
            } else {
                // Without a network the user gets a dialog that cannot be cancelled. Its only
                // button finishes the activity, so the screen is not used offline.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder
                        .setMessage(getResources().getString(R.string.restartApp))
                        .setCancelable(false)
                        .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();
            }
        }

        // Loaded before the trick data so that markTrickDone can update it later.
        playerProgress = App.getDatabase().getUser();



        //Définir les couleurs appropriées pour le thème
        applyDarkTheme();

        //Récupérer la figure passée en extra
        int id = getIntent().getIntExtra("Trick",1);

        //Récupérer les données de la figure
        trick = App.getDatabase().getTrick(id);

        //Afficher les données de la figure
        titleView.animateText(trick.getName());
        // Shown one higher than stored, so a stored level of 0 displays as 1.
        levelText.setText(String.valueOf(trick.getLevel() + 1));
        loadStanceImages();

        // An already-done trick greets the user by name and shows the done label and colour on the
        // button from the start. A missing userName shows as "0".
        if(trick.getDone() ==1) {
            SharedPreferences sharedPref = getSharedPreferences("SkateTricks", Context.MODE_PRIVATE);
            String name = sharedPref.getString("userName", "0");
            App.showShortStyledToast(getResources().getString(R.string.trickAlreadyDone) + " " + name + ".");

            //Assigner les couleurs et le texte du bouton si la figure est déjà validée
            trickDoneButton.setText(R.string.trickDoneBt);
            trickDoneButton.setBackgroundColor(Color.parseColor("#6caeea00"));
        }
        // Hiding only changes visibility; the description text below is still set or animated.
        if (preferences.getBoolean("hideDetailTrick",false)){
            descriptionView.setVisibility(View.GONE);
        }
        // "showWithoutAnim" puts the full description in place at once instead of typing it out.
        if (preferences.getBoolean("showWithoutAnim",false)){
            descriptionView.setText(trick.getDescription());
        }else{
            descriptionView.animateText(trick.getDescription());
        }


    }

    //////////////////VALIDER LA FIGURE/////////////////
    public  void markTrickDone() {

        // Tapping again on a done trick only shows a toast, so no experience or trophy is added
        // twice.
        if (trick.getDone() == 1) {
            App.showLongToast(getResources().getString(R.string.trickAlreadyDone2));
        } else {

            // Experience is added first, so the snackbar posted below reads the updated experience
            // and level.
            addExperience();

            //Marquer une figure comme validé
            trickDoneButton.setText(R.string.trickDone);
            trickDoneButton.setBackgroundColor(Color.parseColor("#6caeea00"));

            // The done flag is set and saved before rewardTrick reads the done count from the
            // database.
            trick.setDone(1);
            App.getDatabase().updateTrickDone(trick);

            //Ajouter l'exploit correspondant
            rewardTrick();

            //Afficher le pop-up de succés
            Handler handler = new Handler();
            // The success snackbar appears one second later on the thread that created the
            // Handler, which is the main thread here. The close action's empty listener only
            // provides a button, since tapping a snackbar action dismisses it.
            handler.postDelayed(new Runnable() {
                public void run() {
                    SharedPreferences sharedPref = getSharedPreferences("SkateTricks", Context.MODE_PRIVATE);
                    String name = sharedPref.getString("userName", "0");
                    Snackbar.make(findViewById(android.R.id.content),
                            getResources().getString(R.string.congratulation) + " " + name + " ! "+getString(R.string.experience2d)+" "+playerProgress.getExperience()+" "+getString(R.string.level2d)+" "+playerProgress.getLevel(),
                            Snackbar.LENGTH_LONG)
                            .setAction(R.string.close, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                }
                            })
                            .setActionTextColor(getResources().getColor(android.R.color.holo_red_light))
                            .show();
                }
            }, 1000);
        }
    }

    /**
     * Tries the YouTube app first through the vnd.youtube scheme. If no activity can handle that,
     * ActivityNotFoundException sends the same video id to the web watch URL instead, and the
     * given context starts both intents.
     */
    public void openVideo(Context context, String videoId) {
        Intent app = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + videoId));
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=" + videoId));
        try {
            context.startActivity(app);
        } catch (ActivityNotFoundException ex) {
            context.startActivity(web);
        }
    }

    //////////////////AJOUTER L'EXPLOIT CORRESPONDANT A LA FIGURE/////////////////
    public void rewardTrick() {

        SharedPreferences sharedPref = getSharedPreferences("SkateTricks", Context.MODE_PRIVATE);
        String name = sharedPref.getString("userName", "0");

        // Both counts are read before any trophy is added in this method, after markTrickDone has
        // saved the current trick as done.
        int trickDone = App.getDatabase().countDoneTricks();
        int totalNumberOfTricks = App.getDatabase().countTricks();

        // Only three trick names grant a named trophy and toast. Names must match exactly, case
        // included, and any other name skips the switch.
        switch (trick.getName()) {

            case "Ollie":
                //Nommer l'exploit
                App.getDatabase().addTrophy(new Trophy(1, getResources().getString(R.string.firstOllie), getResources().getString(R.string.skateDoor), 1, 10,"FREE"));

                //Afficher le pop-up d'exploit
                App.showLongStyledToast(getResources().getString(R.string.niceOllie) + name + " !");
                break;

            case "Kickflip":
                App.getDatabase().addTrophy(new Trophy(2, getResources().getString(R.string.firstFlip), getResources().getString(R.string.flipWorld), 1, 10,"FREE"));
                App.showLongStyledToast(getResources().getString(R.string.niceKickflip) + name + " !");
                break;

            case "Kickflip Sex Change":
                App.getDatabase().addTrophy(new Trophy(31, getResources().getString(R.string.itsTurn), getResources().getString(R.string.discoFlipDone), 1, 10,"FREE"));
                App.showLongStyledToast(getResources().getString(R.string.niceFlipSexChange) + name + " !");
                break;

        }

        // Equality, not at-least: trophy 3 is added only on the call where exactly ten tricks are
        // done, for example when the count goes from 9 to 10.
        if (trickDone == 10) {
            App.getDatabase().addTrophy(new Trophy(3, getResources().getString(R.string.amateur), getResources().getString(R.string.trickPanel), 1, 10,"FREE"));
        }

        // Trophy 29 is added when the done count equals the total number of tricks, so completing
        // the last trick triggers it.
        if (trickDone == totalNumberOfTricks) {
            App.getDatabase().addTrophy(new Trophy(29, getResources().getString(R.string.exPro), getResources().getString(R.string.allTricksDone), 1, 10,"FREE"));
        }

        // The row checks run after every completed trick, not just after the three named ones
        // above.
        unlockAchievements();
    }

    /**
     * Only the night theme changes colours: the texts turn white and the scroll background turns
     * dark. Any other stored value, or none, keeps the layout's colours. Because it needs bound
     * views, onCreate calls it after bindViews.
     */
    public void applyDarkTheme() {
        SharedPreferences sharedPref = getSharedPreferences("SkateTricks", Context.MODE_PRIVATE);
        String theme = sharedPref.getString(App.themeKey, App.themeClassic);

        if (theme.equals(App.themeNight)) {
            descriptionView.setTextColor(Color.parseColor("#ffffff"));
            titleView.setTextColor(Color.parseColor("#ffffff"));
            goofyText.setTextColor(Color.parseColor("#ffffff"));
            regularText.setTextColor(Color.parseColor("#ffffff"));
            scrollView.setBackgroundColor(Color.parseColor("#34495e"));
        }
    }

    //////////////AJOUTER L'EXPERIENCE CORRESPONDANTE A LA FIGURE/////////////////
    //Rafraîchir le score d'expérience, puis le niveau, et le stocker
    public void addExperience() {

        // Every completed trick is worth 10 experience points.
        playerProgress.setExperience(playerProgress.getExperience() + 10);
        int experience = playerProgress.getExperience();

        // The level changes only when experience lands exactly on a hundred from 100 to 1000.
        // Going from 90 to 100 sets level 1, going from 140 to 150 leaves the level alone, and
        // past 1000 it stays at 10. Since each step adds 10, every hundred is reached on the way
        // up.
        switch (experience) {
            case 100:
                playerProgress.setLevel(1);
                break;
            case 200:
                playerProgress.setLevel(2);
                break;
            case 300:
                playerProgress.setLevel(3);
                break;
            case 400:
                playerProgress.setLevel(4);
                break;
            case 500:
                playerProgress.setLevel(5);
                break;
            case 600:
                playerProgress.setLevel(6);
                break;
            case 700:
                playerProgress.setLevel(7);
                break;
            case 800:
                playerProgress.setLevel(8);
                break;
            case 900:
                playerProgress.setLevel(9);
                break;
            case 1000:
                playerProgress.setLevel(10);
                break;
        }

        // Saved after the level update, so the stored profile holds both new values.
        App.getDatabase().updateUser(playerProgress);
    }

    /**
     * Each stance field holds a drawable resource name, which getIdentifier turns into a resource
     * id for Glide to load. getIdentifier returns 0 when no drawable has that name.
     */
    public void loadStanceImages() {

        Glide.with(this).load(getResources().getIdentifier(trick.getRegularStance(), "drawable", getPackageName()))
                .into(stanceRegularImage);

        Glide.with(this).load(getResources().getIdentifier(trick.getGoofyStance(), "drawable", getPackageName()))
                .into(stanceGoofyImage);
    }

    /**
     * Calls tryUnlockTrophy for six categories at levels 0 to 3 and shows a toast for each call
     * that returns true. The third argument differs for every call: within a category it grows by
     * 6 per level, and together the 24 calls cover 5 through 28, with Flat starting at 5 and
     * Others at 10.
     */
    public void unlockAchievements() {

        //Retourner un Boolean selon pour savoir di une rangée est complétée
        Boolean allTricksFromRowFlatLVLA = App.getDatabase().tryUnlockTrophy("Flat", 0, 5);
        Boolean allTricksFromRowFlatLVLB = App.getDatabase().tryUnlockTrophy("Flat", 1, 11);
        Boolean allTricksFromRowFlatLVLC = App.getDatabase().tryUnlockTrophy("Flat", 2, 17);
        Boolean allTricksFromRowFlatLVLD = App.getDatabase().tryUnlockTrophy("Flat", 3, 23);

        Boolean allTricksFromRowSlideLVLA = App.getDatabase().tryUnlockTrophy("Slide", 0, 9);
        Boolean allTricksFromRowSlideLVLB = App.getDatabase().tryUnlockTrophy("Slide", 1, 15);
        Boolean allTricksFromRowSlideLVLC = App.getDatabase().tryUnlockTrophy("Slide", 2, 21);
        Boolean allTricksFromRowSlideLVLD = App.getDatabase().tryUnlockTrophy("Slide", 3, 27);

        Boolean allTricksFromRowGrindLVLA = App.getDatabase().tryUnlockTrophy("Grind", 0, 6);
        Boolean allTricksFromRowGrindLVLB = App.getDatabase().tryUnlockTrophy("Grind", 1, 12);
        Boolean allTricksFromRowGrindLVLC = App.getDatabase().tryUnlockTrophy("Grind", 2, 18);
        Boolean allTricksFromRowGrindLVLD = App.getDatabase().tryUnlockTrophy("Grind", 3, 24);

        Boolean allTricksFromRowGrabLVLA = App.getDatabase().tryUnlockTrophy("Grab", 0, 7);
        Boolean allTricksFromRowGrabLVLB = App.getDatabase().tryUnlockTrophy("Grab", 1, 13);
        Boolean allTricksFromRowGrabLVLC = App.getDatabase().tryUnlockTrophy("Grab", 2, 19);
        Boolean allTricksFromRowGrabLVLD = App.getDatabase().tryUnlockTrophy("Grab", 3, 25);

        Boolean allTricksFromRowOthersLVLA = App.getDatabase().tryUnlockTrophy("Others", 0, 10);
        Boolean allTricksFromRowOthersLVLB = App.getDatabase().tryUnlockTrophy("Others", 1, 16);
        Boolean allTricksFromRowOthersLVLC = App.getDatabase().tryUnlockTrophy("Others", 2, 22);
        Boolean allTricksFromRowOthersLVLD = App.getDatabase().tryUnlockTrophy("Others", 3, 28);

        Boolean allTricksFromRowRampeLVLA = App.getDatabase().tryUnlockTrophy("Rampe", 0, 8);
        Boolean allTricksFromRowRampeLVLB = App.getDatabase().tryUnlockTrophy("Rampe", 1, 14);
        Boolean allTricksFromRowRampeLVLC = App.getDatabase().tryUnlockTrophy("Rampe", 2, 20);
        Boolean allTricksFromRowRampeLVLD = App.getDatabase().tryUnlockTrophy("Rampe", 3, 26);

        //If TRUE, achievement unlocked
        if (allTricksFromRowFlatLVLA) {
            App.showLongStyledToast(getResources().getString(R.string.allFlatA));
        }
        if (allTricksFromRowFlatLVLB) {
            App.showLongStyledToast(getResources().getString(R.string.allFlatB));
        }
        if (allTricksFromRowFlatLVLC) {
            App.showLongStyledToast(getResources().getString(R.string.allFlatC));
        }
        if (allTricksFromRowFlatLVLD) {
            App.showLongStyledToast(getResources().getString(R.string.allFlatD));
        }
        if (allTricksFromRowSlideLVLA) {
            App.showLongStyledToast(getResources().getString(R.string.allSlideA));
        }
        if (allTricksFromRowSlideLVLB) {
            App.showLongStyledToast(getResources().getString(R.string.allSlideB));
        }
        if (allTricksFromRowSlideLVLC) {
            App.showLongStyledToast(getResources().getString(R.string.allSlideC));
        }
        if (allTricksFromRowSlideLVLD) {
            App.showLongStyledToast(getResources().getString(R.string.allSlideD));
        }
        if (allTricksFromRowGrindLVLA) {
            App.showLongStyledToast(getResources().getString(R.string.allGrindA));
        }
        if (allTricksFromRowGrindLVLB) {
            App.showLongStyledToast(getResources().getString(R.string.allGrindB));
        }
        if (allTricksFromRowGrindLVLC) {
            App.showLongStyledToast(getResources().getString(R.string.allGrindC));
        }
        if (allTricksFromRowGrindLVLD) {
            App.showLongStyledToast(getResources().getString(R.string.allGrindD));
        }
        if (allTricksFromRowGrabLVLA) {
            App.showLongStyledToast(getResources().getString(R.string.allGrabA));
        }
        if (allTricksFromRowGrabLVLB) {
            App.showLongStyledToast(getResources().getString(R.string.allGrabB));
        }
        if (allTricksFromRowGrabLVLC) {
            App.showLongStyledToast(getResources().getString(R.string.allGrabC));
        }
        if (allTricksFromRowGrabLVLD) {
            App.showLongStyledToast(getResources().getString(R.string.allGRabD));
        }
        if (allTricksFromRowOthersLVLA) {
            App.showLongStyledToast(getResources().getString(R.string.allOtA));
        }
        if (allTricksFromRowOthersLVLB) {
            App.showLongStyledToast(getResources().getString(R.string.allOtB));
        }
        if (allTricksFromRowOthersLVLC) {
            App.showLongStyledToast(getResources().getString(R.string.allOtC));
        }
        if (allTricksFromRowOthersLVLD) {
            App.showLongStyledToast(getResources().getString(R.string.allOtD));
        }
        if (allTricksFromRowRampeLVLA) {
            App.showLongStyledToast(getResources().getString(R.string.allRaA));
        }
        if (allTricksFromRowRampeLVLB) {
            App.showLongStyledToast(getResources().getString(R.string.allRaB));
        }
        if (allTricksFromRowRampeLVLC) {
            App.showLongStyledToast(getResources().getString(R.string.allRaC));
        }
        if (allTricksFromRowRampeLVLD) {
            App.showLongStyledToast(getResources().getString(R.string.allRaD));
        }
    }
}
