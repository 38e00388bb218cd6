/*
 * Shows one randomly drawn trick from the app database for 24 hours, with a countdown, a tries
 * counter and random community figures. The trick is filtered by a category and a difficulty the
 * user picks in list dialogs. onCreateView wires the views and decides on ads. Unless the
 * limited-version flag is set, it then calls loadTrickState, which either restores the saved trick
 * or draws a new one through pickRandomTrick. All state lives in the "SkateTricks"
 * SharedPreferences: pickRandomTrick stores the draw time and trick id through saveLastTrick, and
 * loadTrickState compares that time with now. The notification icon opens a dialog whose listeners
 * either set an alarm via showTimePicker and scheduleDailyAlarm or cancel it.
 */
package app.screens;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import tutorial.TutorialBuilder;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import dfmv.skatetricks.AppWork.App;
import dfmv.skatetricks.AppWork.Typewriter;
import dfmv.skatetricks.R;
import dfmv.skatetricks.Receiver.AlarmReceiverSchool;
import dfmv.skatetricks.ShopActivity;
import dfmv.skatetricks.TrickActivity;

import model.Trick2;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class SchoolFragment extends Fragment {

    //Arrays
    List tricks;

    //SharedPreferences
    SharedPreferences prefs, appPrefs;
    /**
     * prefsEditor is created only in loadTrickState. saveLastTrick and the Go button write through
     * it, so they depend on loadTrickState having run first.
     */
    SharedPreferences.Editor prefsEditor;

    //Objects
    Trick2 currentTrick;

    //Ints
    int tricksTryCount;
    int defaultMode=1;

    //Strings
    String videoId;

    //UI
    private TextView counterText, tricksTryText, communityText;
    private Typewriter trickTitle;
    private Button  goButton, tooHardButton, updateCategoryButton,
    updateDifficultyButton, videoButton;
    ConstraintLayout contentLayout;
    private AdView adView;
    private ScrollView schoolScrollView;
    private ImageView notifIcon;

    private LottieAnimationView animationView;
    private View goView, tooHardView, videoView;

    private TextView titleFrameText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_school, container, false);
        //UI

        trickTitle = view.findViewById(R.id.tvTitle);
        goButton = view.findViewById(R.id.btGo);
        tooHardButton = view.findViewById(R.id.btTooHard);
        updateCategoryButton = view.findViewById(R.id.buttonUpdateCat);
        updateDifficultyButton = view.findViewById(R.id.buttonUpdateDiff);
        titleFrameText = view.findViewById(R.id.tvTitleF);
        videoButton = view.findViewById(R.id.button);
        counterText = view.findViewById(R.id.tvCounter);
        animationView = view.findViewById(R.id.animation_view);
        contentLayout = view.findViewById(R.id.constraintLayout4);
        schoolScrollView = view.findViewById(R.id.constraintSchool);
        tricksTryText = view.findViewById(R.id.tvCounterTricksTry);
        communityText = view.findViewById(R.id.tvCommunity);
        notifIcon = view.findViewById(R.id.notifSchool);
        adView = view.findViewById(R.id.adView);

        //CLICS
        goView = view.findViewById(R.id.btGo);
        // These look up the same ids as goButton, tooHardButton and videoButton, so they are the
        // same views; handleButtonClick tells them apart by id.
        tooHardView = view.findViewById(R.id.btTooHard);
        videoView = view.findViewById(R.id.button);

        // CLICK LISTENERS
        goView.setOnClickListener(this::onGoClicked);
        notifIcon.setOnClickListener(this::onNotifIconClicked);
        tooHardView.setOnClickListener(this::onTooHardClicked);
        updateCategoryButton.setOnClickListener(this::onUpdateCategoryClicked);
        updateDifficultyButton.setOnClickListener(this::onUpdateDifficultyClicked);
        videoView.setOnClickListener(this::onVideoClicked);

        //========================================================================================

        //GET USER INFOS
        appPrefs = prefs = getActivity().getSharedPreferences("SkateTricks", Context.MODE_PRIVATE);
        // Ads are considered when the user is not premium or the limited flag is set. For example,
        // a premium user with the limited flag still reaches loadAds, which then hides the banner
        // because premiumUser is true.
        boolean premium = appPrefs.getBoolean("premiumUser", false);

        //IF USER LIMITED VERSION
        if (!premium || appPrefs.getBoolean("limitedVersion", false)) {
            //ADS
            if (!hasNetwork())
            {
                //DIALOG
                AlertDialog.Builder adb = new AlertDialog.Builder(getActivity());
                // With no network, this dialog cannot be dismissed except by its button, which
                // finishes the hosting activity instead of loading ads.
                adb.setMessage(getResources().getString(R.string.restartApp))
                        .setCancelable(false).setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int i) {
                                getActivity().finish();
                            }
                        });
                AlertDialog b = adb.create();
                b.show();
            }
            else{
                this.loadAds();
            }
        }


        //limited version = no modules, so, roll on skateshop
        if (appPrefs.getBoolean("limitedVersion", false)) {
            // The limited version skips loadTrickState, so no trick is drawn and prefsEditor stays
            // unset; the dialog sends the user home or to the shop.
            showNoModuleDialog();
        }
        //Full version, continue
        else {
            loadTrickState();
            applyBackgroundColor();

        }

        // firstrunTutoSchool defaults to true and is cleared before the tutorial is shown, so the
        // tutorial layout appears only on the first visit.
        if(appPrefs.getBoolean("firstrunTutoSchool", true)) {
            appPrefs.edit().putBoolean("firstrunTutoSchool", false).commit();
            TutorialBuilder.with(getActivity()).setLayout(R.layout.tuto_school).show();

        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Requests a banner only for non-premium users and otherwise hides the ad view. The
     * initialization callback is empty, so the banner request is made right after initialize
     * without waiting for it.
     */
    public void loadAds(){
        //ADS
        if(!appPrefs.getBoolean("premiumUser", false)) {
            MobileAds.initialize(getActivity(), new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {

                }
            });

            //Ad Banner
            AdRequest adRequest;
            adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);

        }
        else
        {
            adView.setVisibility(View.GONE);
        }
    }

    private void onGoClicked(View view) {
        handleButtonClick(view);
    }

    /**
     * Offers OK to pick a time, delete to cancel an enabled alarm, and cancel to close.
     * setCancelable(false) means only these three buttons close it.
     */
    private void onNotifIconClicked(View view) {
        //DIALOG
        AlertDialog.Builder adb = new AlertDialog.Builder(getActivity());
        adb.setMessage(getResources().getString(R.string.ProgSchoolNotif))
                .setCancelable(false).setPositiveButton(getResources().getString(R.string.ok), new OkNotifListener(this))
                .setNegativeButton(getResources().getString(R.string.delete), new DeleteNotifListener(this))
                .setNeutralButton(getResources().getString(R.string.cancel), new CancelListener(this));

        AlertDialog b = adb.create();
        b.show();
    }

    private void onTooHardClicked(View view) {
        handleButtonClick(view);
    }

    private void onUpdateCategoryClicked(View view) {
        this.showCategoryDialog();
    }

    private void onUpdateDifficultyClicked(View view) {
        this.showDifficultyDialog();
    }
    private void onVideoClicked(View view) {
        handleButtonClick(view);
    }

    /**
     * Any stored theme other than the classic one gives the dark background; a missing theme key
     * falls back to classic and therefore to white.
     */
    public void applyBackgroundColor()
    {
        //THEME SETTING (dark background for any theme other than the classic one)
        String currentTheme;
        currentTheme= appPrefs.getString(App.themeKey, App.themeClassic);

        if (!currentTheme.equals(App.themeClassic)){
            schoolScrollView.setBackgroundColor(Color.parseColor("#34495e"));
        }
        else
        {
            schoolScrollView.setBackgroundColor(Color.parseColor("#ffffff"));
        }


    }

    /**
     * Each choice stores a category string and draws a new trick at once, which also restarts the
     * 24-hour period through saveLastTrick. An index outside 0..4 returns without drawing.
     */
    public void showCategoryDialog() {
        //DIALOG
        AlertDialog.Builder adb = new AlertDialog.Builder(getActivity());
        // Item order must match the switch cases. The stored strings are passed to
        // getTricksByType as-is.
        String[] items = { "Flat","Rampe","Grind","Slide","Grab"};
        adb.setTitle(getResources().getString(R.string.category));
        adb.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which){
                    case 0:
                        prefs.edit().putString("categorySchoolMode", "Flat").commit();
                        break;
                    case 1:
                        prefs.edit().putString("categorySchoolMode", "Rampe").commit();
                        break;
                    case 2:
                        prefs.edit().putString("categorySchoolMode", "Grind").commit();
                        break;
                    case 3:
                        prefs.edit().putString("categorySchoolMode", "Slide").commit();
                        break;
                    case 4:
                        prefs.edit().putString("categorySchoolMode", "Grab").commit();
                        break;
                    default:
                        return;

                }
                pickRandomTrick();
            }
        });
        AlertDialog b = adb.create();
        b.show();
    }
    /**
     * Same flow as showCategoryDialog, but the entry index itself is stored as an int level; for
     * example, choosing the third entry stores 2 and then redraws.
     */
    public void showDifficultyDialog() {
        //DIALOG
        AlertDialog.Builder adb = new AlertDialog.Builder(getActivity());
        // The list index is stored as the difficulty level, 0..3. No stored level means no
        // difficulty filter in pickRandomTrick.
        String[] items = { ""+getResources().getString(R.string.beginner),""+getResources().getString(R.string.amateur),
                ""+getResources().getString(R.string.advance),""+getResources().getString(R.string.extrem)};
        adb.setTitle(getResources().getString(R.string.difficult));
        adb.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which){

                    case 0:
                        prefs.edit().putInt("difficultySchoolMode", 0).commit();
                        break;
                    case 1:
                        prefs.edit().putInt("difficultySchoolMode", 1).commit();
                        break;
                    case 2:
                        prefs.edit().putInt("difficultySchoolMode", 2).commit();
                        break;
                    case 3:
                        prefs.edit().putInt("difficultySchoolMode", 3).commit();
                        break;
                    default:
                        return;

                }
                pickRandomTrick();

            }
        });
        AlertDialog b = adb.create();
        b.show();
    }

    /**
     * Restores or renews the trick of the day. No saved date means first use, so a trick is drawn.
     * Otherwise, the saved date decides between a new draw and reloading the saved trick id.
     */
    public void loadTrickState() {
        //PREFS
        prefs = getActivity().getSharedPreferences("SkateTricks", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        // The tries counter persists across visits and is raised only by the Go button.
        tricksTryCount = prefs.getInt("tricksTryInSchool",0);

        tricksTryText.setText(getResources().getString(R.string.tricksTry)+String.valueOf(tricksTryCount));

        //UI
        String dateTrick = prefs.getString("dateSchool", String.valueOf("invalide"));
        // Trick id 1 is the fallback when no id was saved.
        int idLastTrick = prefs.getInt("idLastTrickSchool", 1);

        boolean newDate = false;

        //if date not set
        if(dateTrick.equals("invalide"))
        {
            // dateSchool still holds the "invalide" default, so nothing was saved yet.
            // pickRandomTrick saves a fresh date, so the counter shows the full 24H.
            pickRandomTrick();
            counterText.setText(getResources().getString(R.string.timeForNewTrick)+24+"H");
        }
        //If date valid
        else{


            //TIME
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd't'HH:mm:ss'Z'");

            Date dateFromPrefsFormated = null;
            // A stored date that does not match the pattern ends the method early, leaving the
            // title, counter and community text unchanged.
            try {
                dateFromPrefsFormated = dateFormat.parse(dateTrick);
            } catch (ParseException e) {
                e.printStackTrace();
                return;
            }
            // The difference is taken as an absolute value, so a stored time ahead of now counts
            // the same as one behind it.
            Date currentDate = Calendar.getInstance().getTime();


            //time difference
            long diffInMillisec = Math.abs(dateFromPrefsFormated.getTime() - currentDate.getTime());

            //check if the lastdate was more than 24hours ago, if yes, a new trick is picked
            if(diffInMillisec > 86400000)
            {
                // 86400000 ms is 24 hours. For example, a trick drawn 30 hours ago gives 108000000
                // ms, so a new one is drawn and the countdown restarts at 24H.
                newDate = true;
            }

            // A new pick below starts a fresh 24 hours, so it counts from now.
            updateCountdown(newDate ? currentDate : dateFromPrefsFormated,currentDate);

            //Pick a new trick if the last one is older than 24 hours, else load the last trick
            if(newDate)
            {
                pickRandomTrick();
            }
            else
            {
                // Within 24 hours, the saved trick is reloaded by id and the previously stored
                // community figures are shown rather than new random ones.
                App.showLongToast(getResources().getString(R.string.pleaseWaitForNewTrick));

                // This branch relies on the database returning a trick for the saved id, since its
                // fields are read directly.
                currentTrick = App.getDatabase().getTrick(idLastTrick);
                //Récuperation id video YouTube
                videoId = currentTrick.getVideoId();
                //Titre du trick
                trickTitle.animateText(currentTrick.getName());
                //Taux de réussite COMMUNAUTE
                int communityVoteA = prefs.getInt("communityVoteA", 6445);
                // 6445 and 752 are the fallbacks used when pickRandomTrick has never stored
                // figures.
                int communityVoteB = prefs.getInt("communityVoteB", 752);
                communityText.setText(String.valueOf(communityVoteA) +" "+getResources().getString(R.string.tvCommunityTryLooseA) + " "
                        + String.valueOf(communityVoteB) + " "+getResources().getString(R.string.tvCommunityTryLooseB));
            }

        }
    }

    /**
     * Writes the current time in the same pattern that loadTrickState parses, plus currentTrick's
     * id. The quoted 'Z' is a literal, so the stored time is device local time; parsing uses the
     * same zone, so the round trip agrees. Requires currentTrick and prefsEditor to be set.
     */
    public void saveLastTrick() {
        //TIME
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd't'HH:mm:ss'Z'");
        try {
            String date = dateFormat.format(new Date());
            //date de commence l'anim
            prefsEditor.putString("dateSchool", date).commit();
            //l'id du trick du jour
            prefsEditor.putInt("idLastTrickSchool", currentTrick.getId()).commit();



        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True only when there is an active network and it reports connected; no active network yields
     * false.
     */
    private boolean hasNetwork() {
        ConnectivityManager cm = (ConnectivityManager)getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        if(network != null && network.isConnected())
        {
            return true;
        }
        return false;
    }

    /**
     * Queries the tricks matching the stored filters, refreshes the community figures, draws one
     * trick, shows it and saves it as the trick of the day. An empty query result makes nextInt(0)
     * throw IllegalArgumentException.
     */
    public void pickRandomTrick()
    {
        // -1 and "0" are the defaults for no stored difficulty and no stored category.
        int difficultyMode = prefs.getInt("difficultySchoolMode", -1);
        String categoryMode = prefs.getString("categorySchoolMode","0");

        // A missing difficulty and a missing category each mean "no filter". Both given queries by
        // both, one given queries by that one, neither given returns all tricks.
        if (difficultyMode == -1 || categoryMode == "0" )
        {
            if(difficultyMode != -1)
            {
                //get all tricks of current difficulty mode
                tricks = App.getDatabase().getTricksByDifficulty(difficultyMode);
            }
            else
            {
                if (categoryMode == "0")
                {
                    //get all tricks
                    tricks = App.getDatabase().getAllTricks();
                }
               else {
                    //get all tricks of current category mode
                    tricks = App.getDatabase().getTricksByType(categoryMode);
                }
            }
        }
        else
        {
            //get all tricks with current difficulty and category mode
            tricks = App.getDatabase().getTricksByTypeAndDifficulty(categoryMode,difficultyMode);
        }



        // nextInt(99502) yields 0..99501, so each figure lies in 499..100000.
        int communityVoteA = new Random().nextInt(99502) + 499;
        int communityVoteB = new Random().nextInt(99502) + 499;

        //save community number to make it change with each new trick
        prefs.edit().putInt("communityVoteA", communityVoteA).commit();
        // Storing the figures lets loadTrickState show the same numbers until the next draw.
        prefs.edit().putInt("communityVoteB", communityVoteB).commit();

        communityText.setText(String.valueOf(communityVoteA) +" "+getResources().getString(R.string.tvCommunityTryLooseA) + " "
                + String.valueOf(communityVoteB) + " "+getResources().getString(R.string.tvCommunityTryLooseB));

        Random rand = new Random();
        // The index is uniform over 0..size-1 of the query result; for example, 12 matching tricks
        // give an index from 0 to 11.
        currentTrick = (Trick2) tricks.get(rand.nextInt(tricks.size()));


        videoId = currentTrick.getVideoId();

        trickTitle.animateText(currentTrick.getName());

        //save date and last trick id in prefs
        this.saveLastTrick();
        // The draw is saved just above, so any draw, including one from a filter dialog, restarts
        // the 24-hour period, and loadTrickState later restores this trick.
        playRandomSound();

    }

    /**
     * Uses the framework AlertDialog and cannot be cancelled, so the user leaves only through home
     * or shop.
     */
    public void showNoModuleDialog()
    {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
        builder.setMessage(getResources().getString(R.string.noModule)).setTitle(getString(R.string.info)).setCancelable(false)
                .setNeutralButton(getResources().getString(R.string.home), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {

                        // Home swaps this fragment for TricksFragment through the parent fragment
                        // manager.
                        App.replaceFragment(getParentFragmentManager(), new TricksFragment());
                    }
                })
                .setPositiveButton(getResources().getString(R.string.shop), (dialog, id) -> {
                    Intent i = new Intent(getActivity(), ShopActivity.class);
                    startActivity(i);
                });

        android.app.AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Dispatches the three shared click handlers by view id; each branch plays a random sound
     * first.
     */
    private void handleButtonClick(View view) {
        switch (view.getId()) {
            case R.id.btGo:
                playRandomSound();

                // Pre-increment, so the field and the saved value both hold the new count; for
                // example, 4 tries become 5 before the activity starts.
                int numberTricksTry = ++tricksTryCount;

                Intent i = new Intent(getActivity(), TrickActivity.class);
                // TrickActivity receives the trick id under the "Trick" extra.
                i.putExtra("Trick",currentTrick.getId());

                prefsEditor.putInt("tricksTryInSchool",numberTricksTry).commit();

                startActivity(i);

                break;

            case R.id.button:
                playRandomSound();
                // Uses currentTrick's video id directly, so a trick must have been drawn or
                // restored.
                openYoutube(getActivity(), currentTrick.getVideoId());
                break;

            // Too hard keeps the current trick; only a sound and a message are produced.
            case R.id.btTooHard:

                playRandomSound();
                App.showLongToast(getResources().getString(R.string.seeYouSoonNewTrick));
                break;
        }

    }

    /**
     * Shows the hours left before a new trick. Elapsed time is cut to whole hours by integer
     * division; for example, 5.9 hours elapsed gives 5, so the counter shows 19H.
     */
    public void updateCountdown(Date dateFromPrefs, Date currentDate)
    {
        //Date diff
        long diff = currentDate.getTime() - dateFromPrefs.getTime();
        long timeFromLastChange = diff / (60 * 60 * 1000);
        long expirationTime= 24 - timeFromLastChange;

        //TEXT
        counterText.setText(getResources().getString(R.string.timeForNewTrick)+String.valueOf(expirationTime)+"H");



    }

    /**
     * Tries the YouTube app scheme first; if no activity handles it, ActivityNotFoundException
     * falls back to the web watch page for the same id.
     */
    public static void openYoutube(Context context, String videoId) {
        Intent intentApp = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + videoId));
        Intent intentBrowser = new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://www.youtube.com/watch?v=" + videoId));
        try {
            context.startActivity(intentApp);
        } catch (ActivityNotFoundException ex) {
            context.startActivity(intentBrowser);
        }
    }

    /**
     * Plays one of 13 button sounds at 40% volume; nextInt(13) gives 0..12, matching the array
     * length.
     */
    public void playRandomSound()
    {

        Random rand = new Random();
        int randomIndex = rand.nextInt(13);
        int[] allId = new int[]{R.raw.btn1, R.raw.btn2, R.raw.btn3, R.raw.btn4, R.raw.btn5,
                R.raw.btn6, R.raw.btn7, R.raw.btn8, R.raw.btn9, R.raw.btn10, R.raw.btn11, R.raw.btn12, R.raw.btn13};
        MediaPlayer mPlayer = MediaPlayer.create(getActivity(), allId[randomIndex]);
        // MediaPlayer.create returns null when it cannot prepare the sound, and then playback is
        // skipped. Otherwise, each player releases itself on completion.
        if (mPlayer != null) {
            mPlayer.setVolume(0.4f, 0.4f);
            mPlayer.setOnCompletionListener(MediaPlayer::release);
            mPlayer.start();
        }
    }

    /**
     * Opens a 24-hour time picker preset to 08:00. The chosen time goes to scheduleDailyAlarm with
     * id 84, the same request code DeleteNotifListener cancels.
     */
    public void showTimePicker()
    {
        TimePickerDialog timePickerDialog = new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                App.showLongToast(String.valueOf(hourOfDay)+String.valueOf(minute));
                scheduleDailyAlarm(84, hourOfDay, minute);
            }
        }, 8, 0, true);
        timePickerDialog.show();

    }

    /**
     * Saves the enabled flag and the chosen time, then sets one exact wake-up alarm at the chosen
     * time on today's date plus 24 hours. For example, choosing 08:30 at 07:00 still fires
     * tomorrow at 08:30, not today.
     */
    private void scheduleDailyAlarm(int idAlarm, int hour, int min) {

        //save notif setting
        prefs.edit().putBoolean("notifDailySchool", true).commit();

        // chosen time, on today's date
        Calendar calendar_start = Calendar.getInstance();
        // Only hour, minute and second are replaced, so the calendar keeps today's date;
        // milliseconds are left as they were.
        calendar_start.set(Calendar.HOUR_OF_DAY, hour);
        calendar_start.set(Calendar.MINUTE, min);
        calendar_start.set(Calendar.SECOND, 0);

        //save notification time to prefs
        prefs.edit().putInt("schoolHourN", hour).commit();
        prefs.edit().putInt("schoolMinN", min).commit();

        // fire one day after the chosen time
        long alarmRunTime = 0;
        // 3600000 * 24 is 86400000, which fits in int and then widens when added to the long.
        alarmRunTime = calendar_start.getTimeInMillis() + 3600000 * 24;


        // create new intent
        Intent alarm_intent = new Intent(getActivity(), AlarmReceiverSchool.class);
        // The id extra does not affect PendingIntent matching, so the cancel intent without it
        // still identifies this alarm.
        alarm_intent.putExtra("NotificationIdSchool", idAlarm);
        PendingIntent pendingIntent = null;
        // From API 31 a PendingIntent must be created with an explicit mutability flag; the
        // request code idAlarm is what ties this alarm to its cancellation.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getBroadcast(getActivity(), idAlarm, alarm_intent, PendingIntent.FLAG_MUTABLE);
        }else {
            pendingIntent = PendingIntent.getBroadcast(getActivity(), idAlarm, alarm_intent, PendingIntent.FLAG_ONE_SHOT);
        }


        AlarmManager alarmManager = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
        // setExact schedules a single firing; nothing in this method repeats it.
        alarmManager.setExact(AlarmManager.RTC_WAKEUP, alarmRunTime, pendingIntent);
    }

}
