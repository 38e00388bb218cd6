package app.screens;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

import com.airbnb.lottie.LottieAnimationView;

import dfmv.skatetricks.AppWork.App;
import dfmv.skatetricks.AppWork.Typewriter;
import dfmv.skatetricks.R;
import dfmv.skatetricks.ShopActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import model.Player;

import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;

import tutorial.TutorialBuilder;

import ui.tricks.SettingsAdapter;

/**
 * Game of Skate entry screen. It asks for the player count, collects names and optional god-mode
 * settings, then moves to GosPlayFragment.
 */
public class GameOfSkateFragment extends Fragment {
    private final String logTag = "MainActivity";
    private Typewriter titleView;
    private TextView enterPlayerNameView;
    private ImageView playButtonIcon;
    private ConstraintLayout settingsLayout;
    private Button playButton;
    private Button godModeButton;
    private Switch godModeSwitch;
    private RecyclerView gosRecycler;
    private RewardedAd rewardedAd;
    public LottieAnimationView animationView;
    int playerCount;
    EditText playerNumberInput;
    boolean godModeActive;
    SharedPreferences preferences;
    SettingsAdapter gosAdapter;
    private View playView;
    private View playIconView;


    /**
     * playView and playButton are both R.id.btPlay, and playIconView and playButtonIcon are both
     * R.id.ivPlay. handleClick switches on these ids.
     */
    private void bindViews(View view) {
        titleView = view.findViewById(R.id.tvTitle);
        enterPlayerNameView = view.findViewById(R.id.tvEnterPlayerName);
        playButtonIcon = view.findViewById(R.id.ivPlay);
        settingsLayout = view.findViewById(R.id.constraintGosSetting);
        playButton = view.findViewById(R.id.btPlay);
        godModeButton = view.findViewById(R.id.btSettingsGODMode);
        godModeSwitch = view.findViewById(R.id.swGODMode);
        gosRecycler = view.findViewById(R.id.rvGos);
        playView = view.findViewById(R.id.btPlay);
        playIconView = view.findViewById(R.id.ivPlay);
        animationView = view.findViewById(R.id.animation_view);
        // Only the checked state is handled here. The switch value itself is saved as onGODMode
        // whenever replaceFragment runs.
        godModeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    godModeButton.setVisibility(View.VISIBLE);
                    showGodModeDialog();
                }
            }
        });

        playView.setOnClickListener(this::onPlayClick);
        playIconView.setOnClickListener(this::onPlayIconClick);
        godModeButton.setOnClickListener(this::onGodModeButtonClick);
    }

    private void onPlayClick(View v) {
        handleClick(v);
    }

    private void onPlayIconClick(View v) {
        handleClick(v);
    }

    private void onGodModeButtonClick(View v) {
        onSettingsClick();
    }

    /**
     * Cancel reloads a fresh instance of this screen instead of only closing the dialog.
     */
    private void restartScreen(DialogInterface dialog, int which) {
        replaceFragment(new GameOfSkateFragment());
    }

    private void handleClick(View v) {
        switch (v.getId()) {
            case R.id.btPlay:
                boolean allPlayersValid = true;
                // Every player needs a name of at least two characters, and one short name blocks
                // play. With no players the check passes.
                for (Player player : App.getDatabase().getAllPlayers()) {
                    if (player.getName().length() <= 1) {
                        allPlayersValid = false;
                    }
                }
                if (allPlayersValid) {
                    replaceFragment(new GosPlayFragment());
                } else {
                    App.showShortToast(getResources().getString(R.string.playerNameError));
                }
                break;
            case R.id.ivPlay:
                // In the limited version the ad is requested before the dialog shows, so it may be
                // loaded by the time the ads button is picked.
                if (preferences.getBoolean("limitedVersion", false)) {
                    loadRewardedAd();
                    showAdsDialog();
                } else {
                    showPlayerCountDialog();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Cancel only closes. Ads shows the rewarded ad, which opens the player count dialog once the
     * reward is earned. Shop opens ShopActivity.
     */
    private void showAdsDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setMessage(R.string.adsNeed)
                .setTitle(getResources().getString(R.string.info))
                .setCancelable(false)
                .setNeutralButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                })
                .setNegativeButton(getResources().getString(R.string.ads), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showRewardedAd();
                    }
                })
                .setPositiveButton(getResources().getString(R.string.shop), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(getActivity(), ShopActivity.class));
                    }
                });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Picks one of the seven animation files with equal chance. The bound is the list size, so
     * adding names needs no other change.
     */
    private void playRandomAnimation(){

        List<String> listOfFightAnimations = new ArrayList<String>();
        listOfFightAnimations.add("fight1.json");
        listOfFightAnimations.add("fight2.json");
        listOfFightAnimations.add("fight3.json");
        listOfFightAnimations.add("fight4.json");
        listOfFightAnimations.add("newfight1.json");
        listOfFightAnimations.add("newfight2.json");
        listOfFightAnimations.add("newfight3.json");

        Random random = new Random();
        int randomPosition = random.nextInt(listOfFightAnimations.size());
        animationView.setAnimation(listOfFightAnimations.get(randomPosition));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gos, container, false);
        bindViews(view);

        preferences = getActivity().getSharedPreferences("SkateTricks", Context.MODE_PRIVATE);
        initDefaults();
        godModeActive = false;
        // Clearing the repository on every view creation means a restart through replaceFragment
        // begins with no players.
        App.getDatabase().resetPlayers();
        titleView.animateText("Game Of Skate");

        // Created once per view and reused by showPlayerCountDialog. The number input type brings
        // up a numeric keyboard, and two digits at most keep the count parseable and playable.
        playerNumberInput = new EditText(getActivity());
        playerNumberInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        playerNumberInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2)});

        playRandomAnimation();

        // The tutorial shows only on the first visit. The flag is written with commit,
        // synchronously, before showing it.
        boolean isFirstRun = preferences.getBoolean("firstrunTutoGos", true);
        if (isFirstRun) {
            preferences.edit().putBoolean("firstrunTutoGos", false).commit();
            TutorialBuilder.with(getActivity()).setLayout(R.layout.tuto_gos).show();
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void showGodModeDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setMessage(getResources().getString(R.string.godModeSettings))
                .setTitle(getResources().getString(R.string.info))
                .setCancelable(false)
                .setNeutralButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                })
                .setNegativeButton(getResources().getString(R.string.category), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showCategoryDialog();
                    }
                })
                .setPositiveButton(getResources().getString(R.string.difficult), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showDifficultyDialog();
                    }
                });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    public void initDefaults() {
    }

    /**
     * Stores the shown label itself under categoryGodMode, so readers of that key must expect
     * these exact strings.
     */
    public void showCategoryDialog() {
        // setup the alert builder
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(getActivity());
        builder.setTitle(getResources().getString(R.string.category));
        // add a list
        String[] categories = {"Flat", "Rampe", "Grind", "Slide", "Grab"};
        builder.setItems(categories, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        preferences.edit().putString("categoryGodMode", "Flat").commit();
                        break;
                    case 1:
                        preferences.edit().putString("categoryGodMode", "Rampe").commit();
                        break;
                    case 2:
                        preferences.edit().putString("categoryGodMode", "Grind").commit();
                        break;
                    case 3:
                        preferences.edit().putString("categoryGodMode", "Slide").commit();
                        break;
                    case 4:
                        preferences.edit().putString("categoryGodMode", "Grab").commit();
                        break;
                } }
        });
        // create and show the alert dialog
        androidx.appcompat.app.AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Stores the index 0 to 3 in list order under difficultyGodMode, not the translated label.
     */
    public void showDifficultyDialog() {
        // setup the alert builder
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(getActivity());
        builder.setTitle(getResources().getString(R.string.difficult));
        // add a list
        String[] difficult = {getResources().getString(R.string.beginner), getResources().getString(R.string.amateur),
                getResources().getString(R.string.advance), getResources().getString(R.string.extrem)};
        builder.setItems(difficult, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        preferences.edit().putInt("difficultyGodMode", 0).commit();
                        break;
                    case 1:
                        preferences.edit().putInt("difficultyGodMode", 1).commit();
                        break;
                    case 2:
                        preferences.edit().putInt("difficultyGodMode", 2).commit();
                        break;
                    case 3:
                        preferences.edit().putInt("difficultyGodMode", 3).commit();
                        break;
                } }
        });
        // create and show the alert dialog
        androidx.appcompat.app.AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * On validate this adds players with ids 0 to count-1 and empty names, which handleClick later
     * requires to be filled. Empty input shows a toast and reloads the screen.
     */
    public void showPlayerCountDialog() {
        androidx.appcompat.app.AlertDialog.Builder dialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(getActivity())
                .setTitle(getResources().getString(R.string.playerNumber))
                .setMessage(getResources().getString(R.string.howManyPlayer))
                .setView(playerNumberInput)
                .setCancelable(false)
                .setPositiveButton(getResources().getString(R.string.validate), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (!TextUtils.isEmpty(playerNumberInput.getText())) {
                            if (!playerNumberInput.getText().toString().equals("")) {
                                titleView.setVisibility(View.VISIBLE);
                                enterPlayerNameView.setVisibility(View.VISIBLE);
                                playButtonIcon.setVisibility(View.INVISIBLE);
                                animationView.setVisibility(View.INVISIBLE);
                                playerCount = Integer.parseInt(playerNumberInput.getText().toString());
                                // Create Player in the Players Collection
                                for (int i = 0; i < playerCount; i++) {
                                    App.getDatabase().savePlayer(new Player(i, ""));
                                }
                                gosAdapter = new SettingsAdapter(getActivity(), App.getDatabase().getAllPlayers());
                                gosRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
                                // The cache is sized to the player count so no row view is
                                // recycled while names are being typed.
                                gosRecycler.setItemViewCacheSize(playerCount);
                                gosRecycler.setAdapter(gosAdapter);
                                playButton.setVisibility(View.VISIBLE);
                                gosRecycler.setVisibility(View.VISIBLE);
                                godModeSwitch.setVisibility(View.VISIBLE);
                            }
                            else {
                                App.showShortToast(getResources().getString(R.string.pleaseEnterPlayers));
                            }
                        } else {
                            App.showShortToast(getResources().getString(R.string.pleaseEnterPlayers));
                            dialog.dismiss();
                            replaceFragment(new GameOfSkateFragment());
                        }
                    }
                })
                .setNegativeButton(getResources().getString(R.string.cancel), (dialog, which) -> restartScreen(dialog, which));
        androidx.appcompat.app.AlertDialog alert = dialogBuilder.create();
        alert.show();
        playerNumberInput.setFocusable(true);
        playerNumberInput.requestFocus();
    }

    /**
     * The result arrives later through the callback. rewardedAd stays or becomes null on failure.
     */
    public void loadRewardedAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(getActivity(), "ca-app-pub-0000000000000000/0000000000",
                adRequest, new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.d(logTag, loadAdError.getMessage());
                        rewardedAd = null;
                    }

                    @Override
                    public void onAdLoaded(RewardedAd ra) {
                        rewardedAd = ra;
                    }
                });
    }

    /**
     * Saves the god-mode switch state before every navigation, including restarts. The transaction
     * is added to the back stack.
     */
    public void replaceFragment(Fragment fragment) {
        preferences.edit().putBoolean("onGODMode", godModeSwitch.isChecked()).commit();
        androidx.fragment.app.FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_left);
        transaction.replace(R.id.frame_container, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    public void onSettingsClick() {
        showGodModeDialog();
    }

    /**
     * If no ad has loaded yet, this only logs and the user has to pick ads again.
     */
    public void showRewardedAd() {
        if (rewardedAd != null) {
            rewardedAd.show(getActivity(), new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    showPlayerCountDialog();
                }
            });
        } else {
            Log.d("TAG", "The rewarded ad wasn't ready yet.");
        }
    }
}
