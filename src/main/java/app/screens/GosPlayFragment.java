/*
 * Runs a game of S-K-A-T-E. Players from the app database are shown in a list, and each tap on a
 * player gives them the next letter, saves them and rebuilds the list, until only one player is
 * left who is not eliminated. The current trick comes from one of two places. If the stored
 * god-mode flag is off, the user types it into an autocomplete box and the text is copied into the
 * label. If the flag is on, rollDice picks a random trick that matches the stored difficulty and
 * category filters. onCreateView must bind the views and read the preferences before any click
 * handler, rollDice or loadAds runs.
 */
package app.screens;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import tutorial.TutorialBuilder;

import ui.tricks.GosAdapter;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import dfmv.skatetricks.AppWork.App;
import dfmv.skatetricks.R;

import model.Player;
import model.Trick2;

import com.google.android.gms.ads.AdRequest;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The fragment is the click listener for every GosAdapter it creates, so player taps always arrive
 * at onItemClick.
 */
public class GosPlayFragment extends Fragment implements GosAdapter.OnItemClickListener {


    private RecyclerView playersView;
    private FloatingActionButton floatingButton;
    private TextView trickLabel;
    private AutoCompleteTextView trickInput;
    private View fabView;

    Button finishedButton;
    /**
     * Once this is true, onItemClick ignores taps. Only a new view resets it, in onCreateView.
     */
    boolean gameFinished;
    /**
     * Created in onCreateView and released in onDestroyView, so it lives exactly as long as the
     * view.
     */
    MediaPlayer whistlePlayer;
    private LottieAnimationView animationView;
    public AdView adView;


    GosAdapter playerAdapter;

    /**
     * rollDice fills these three on each roll. currentTrick keeps the last pick when a roll finds
     * no candidates.
     */
    List<Trick2> trickCandidates;
    Trick2 currentTrick;
    int candidateCount;
    List<String> trickNames = new ArrayList<>();

    SharedPreferences prefs;

    /**
     * Read from the "onGODMode" preference in onCreateView. It decides whether the trick is rolled
     * or typed.
     */
    boolean godMode = false;



    public GosPlayFragment() {
        // Required empty public constructor
    }

    private void bindViews(View v) {
        playersView = v.findViewById(R.id.rvPlayers);
        floatingButton = v.findViewById(R.id.fab);
        trickLabel = v.findViewById(R.id.tvTrickLaunch);
        trickInput = v.findViewById(R.id.etTrickLaunch);
        fabView = v.findViewById(R.id.fab);
        finishedButton = v.findViewById(R.id.btFinishedLevel);
        animationView = v.findViewById(R.id.animation_view);

        // Tapping the animation rerolls only in god mode. Otherwise the tap does nothing.
        animationView.setOnClickListener(view -> {
            if (godMode) rollDice();
        });

        fabView.setOnClickListener(this::onFabClicked);
        finishedButton.setOnClickListener(this::onFinishClicked);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_gos_play, container, false);
        bindViews(view);

        // prefs must be set here, before rollDice and loadAds, because both read it.
        prefs = getActivity().getSharedPreferences("SkateTricks", Context.MODE_PRIVATE);
        godMode = prefs.getBoolean("onGODMode", false);
        setupTrickInput();
        gameFinished = false; // Set when a winner is found


        // Each new view creates its own whistle player. The one from the previous view was
        // released in onDestroyView.
        whistlePlayer = MediaPlayer.create(getActivity(), R.raw.sifflet);

        // Set up the RecyclerView
        playersView.setLayoutManager(new LinearLayoutManager(getActivity()));
        playersView.addItemDecoration(new DividerItemDecoration(getActivity(),
                DividerItemDecoration.VERTICAL));

        // The adapter is built from a snapshot of the stored players. onItemClick replaces it
        // after every change.
        playerAdapter =  new GosAdapter(getActivity(), App.getDatabase().getAllPlayers());
        playerAdapter.setOnItemClickListener(this);
        playersView.setAdapter(playerAdapter);


        // SHOW ROLL DICE ANIM IF GOD MODE ON OR RANDOM FIGHT IMG IF NOT
        if (godMode) {
            // In god mode the text input is hidden and a first trick is rolled at once, so the
            // label is filled from the start.
            setDiceAnimation();
            trickInput.setVisibility(View.GONE);
            rollDice();
        } else {
            setFightAnimation();
            godMode = false;
        }

        // ENABLE LABEL IN TRICK INPUT
        trickInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // unused
            }


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text is ignored. So when onFinishClicked clears the label and then the
                // input, the watcher leaves the label empty instead of writing the bare prefix
                // back.
                if (s.length() != 0) {
                    trickLabel.setText(getResources().getString(R.string.trickInCourse) + trickInput.getText().toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // unused
            }
        });

        // Load ad
        bindAdView(view);
        // The ad view is bound on the line above. loadAds needs it to be bound first.
        loadAds();

        // Show tuto
        if (prefs.getBoolean("firstrunTutoGos2",true)) {
            // The flag is written with commit, which saves synchronously before the tutorial
            // appears, so it is shown only on the first visit.
            prefs.edit().putBoolean("firstrunTutoGos2", false).commit();
            TutorialBuilder.with(getActivity()).setLayout(R.layout.tuto_gos2).show();
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        // Releasing here frees the whistle player. A view recreated later builds a new one.
        whistlePlayer.release();
        super.onDestroyView();
    }


    // ---- View binding & wiring ----

    private void bindAdView(View v) {
        adView = v.findViewById(R.id.adView3);
    }


    private void onFabClicked(View v) {
        playWhistle();
    }


    private void onFinishClicked(View v) {

        // In god mode the finish button rolls a new trick. Otherwise it clears a trick that is in
        // progress.
        if(godMode){
            rollDice();
        } else if (trickLabel.getText() != null && trickLabel.getText().length() > 1) { // CLEAR LABEL TRICK DONE
            trickLabel.setText("");
            trickInput.setText("");
        } else {
            App.showLongToast(getResources().getString(R.string.instructionGos));
        }

    }


    // ---- Sounds & animations ----

    private void playWhistle() {
        whistlePlayer.start();
    }


    private void setDiceAnimation() {
        List<String> diceJson = new ArrayList<>();
        diceJson.add("dice1.json");
        diceJson.add("dice2.json");
        diceJson.add("dice3.json");
        diceJson.add("dice4.json");
        diceJson.add("dice5.json");
        diceJson.add("dice6.json");
        diceJson.add("dice7.json");

        Random random = new Random();
        // nextInt(7) returns 0 to 6, so any of the seven dice animations can be chosen.
        int x = random.nextInt(diceJson.size());
        animationView.setAnimation(diceJson.get(x));
        animationView.playAnimation();
    }


    private void setFightAnimation() {
        List<String> fightJson = new ArrayList<>();
        fightJson.add("fight1.json");
        fightJson.add("fight2.json");
        fightJson.add("fight3.json");
        fightJson.add("fight4.json");
        fightJson.add("fight5.json");
        fightJson.add("fight6.json");
        fightJson.add("fight7.json");

        Random random = new Random();
        // Picks one of the seven fight animations in the same way.
        int x = random.nextInt(fightJson.size());
        animationView.setAnimation(fightJson.get(x));
        animationView.playAnimation();
    }


    // ---- Ads ----

    public void loadAds() {

        // A premium user gets no ads, and the ad view is hidden. Everyone else has the SDK
        // initialized and a banner requested.
        if (!prefs.getBoolean("premiumUser", false)) { // if not premium user -> ads

            // The completion callback is empty, so the ad request below is sent without waiting
            // for initialization.
            MobileAds.initialize(getActivity(), new OnInitializationCompleteListener() {
                        @Override
                        public void onInitializationComplete(InitializationStatus initializationStatus) {
                        }
                    });
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        } else {
            adView.setVisibility(View.GONE);

        }
    }


    // ---- Data load ----

    // REFILL TRICK LIST FOR AUTOCOMPLETE TXT VIEW
    public void setupTrickInput(){
        // The autocomplete suggests every trick name in the order the repository returns them.
        // The list outlives the view, so a recreated view starts it afresh.
        trickNames.clear();
        // Only the names are kept. The chosen text is free input and is not tied to a Trick2
        // object.
        for (Trick2 trick2 : App.getDatabase().getAllTricks()){
            trickNames.add(trick2.getName());
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(),
                android.R.layout.simple_list_item_1, trickNames);
        trickInput.setAdapter(adapter);
    }

    // CLICK ON PLAYER TO MODIFY THEIR STATUS IN THE GAME
    @Override
    public void onItemClick(View view, int position) {

        // Handle item click
        if (!gameFinished) {

            // The position indexes the adapter currently attached, which is always the one rebuilt
            // after the last tap.
            Player player = playerAdapter.getItem(position);

            String note;
            // Each tap moves a player one letter along. For example, "S-K" becomes "S-K-A". The
            // fifth tap reaches "S-K-A-T-E" and eliminates the player. A value that matches no
            // case is saved unchanged.
            switch (player.getLetters()) {
                case "" : player.setLetters("S");
                    break;
                case "S" : player.setLetters("S-K");
                    break;
                case "S-K": player.setLetters("S-K-A");
                    break;
                case "S-K-A": player.setLetters("S-K-A-T");
                    break;
                case "S-K-A-T": player.setLetters("S-K-A-T-E");
                    player.setEliminated(1);
                    App.getDatabase().updatePlayer(player);
                    // Counts the players still active after this elimination. For example, with 3
                    // players and 2 eliminated, 3 - 2 = 1, so the game ends.
                    int numPlayers = App.getDatabase().getAllPlayers().size();
                    int countElim = App.getDatabase().countEliminatedPlayers();
                    int showCount = numPlayers-countElim;

                    if (showCount == 1) {
                        note = player.getName() + " " +getResources().getString(R.string.isEliminated)+ " " + App.getDatabase().getActivePlayer().getName() +" " + getString(R.string.hasWin);
                        App.showShortStyledToast(note);
                        gameFinished = true;
                    } else {
                        note = player.getName() + " " +getResources().getString(R.string.isEliminated2);
                        App.showShortStyledToast(note);
                    }
                    break;
                // Tapping a player who is already eliminated only shows a toast. Their letters
                // stay the same.
                case "S-K-A-T-E": note = player.getName() + " " +getResources().getString(R.string.alreadyEliminated);
                        App.showShortStyledToast(note);
                    break;
            }

            // Saves whatever letter change was made above, so the list rebuilt next shows it.
            App.getDatabase().updatePlayer(player);

            // Refresh the players list
            playerAdapter =  new GosAdapter(getActivity(), App.getDatabase().getAllPlayers());
            // A new adapter has no listener, so the fragment registers itself again.
            playerAdapter.setOnItemClickListener(this);
            playersView.setAdapter(playerAdapter);

        }
    }

    public void rollDice() {
        // -1 for difficulty and "0" for category mean that no filter is set. Each combination
        // picks its own query. For example, difficulty 2 with category "0" queries by difficulty
        // only.
        int difficulty = prefs.getInt("difficultyGodMode", -1);
        String type = prefs.getString("categoryGodMode", "0");

        // A new player is made for each roll, and the completion listener below releases it once
        // the sound has finished.
        MediaPlayer myMediaPlayer = MediaPlayer.create(getActivity(),R.raw.dicesound);
        Animation shake = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);

        setDiceAnimation();

        // no dif, no type -> all tricks || no dif only type
        if (difficulty!=-1 && !type.equals("0") ) {
            // type && dif
            trickCandidates = App.getDatabase().getTricksByTypeAndDifficulty(type,difficulty);

        }  else if (difficulty!=-1 ) {
            // dif
            trickCandidates = App.getDatabase().getTricksByDifficulty(difficulty);
        } else if (!type.equals("0")) {
            // type
            trickCandidates = App.getDatabase().getTricksByType(type);
        } else {
            trickCandidates = App.getDatabase().getAllTricks();

        }

        candidateCount = trickCandidates.size();
        // If no trick matches the filters, the label and currentTrick keep the previous roll.
        if (candidateCount>0) {
            Random random = new Random();
            currentTrick = trickCandidates.get(random.nextInt(trickCandidates.size()));
            trickLabel.setText(currentTrick.getName());
        }
        myMediaPlayer.setOnCompletionListener(MediaPlayer::release);
        myMediaPlayer.start();
        animationView.startAnimation(shake);
    }


}
