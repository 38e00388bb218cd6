/*
 * Shows a dice screen that picks a random trick from the app database, filtered by the difficulty
 * and type chosen in two spinners. When the dice is tapped, it spins for one second, then the
 * chosen trick name is typed into the result text. If the stored flag `limitedVersion` is set,
 * rolling stays blocked until the user watches a rewarded ad. From there the user can open the
 * shop or view the trick's detail screen. The `theme` and `adsUnlocked` fields and the spinner
 * flags are shared state: `onCreateView` sets them up, the spinner listeners update them, and
 * `rollDice` reads them.
 */
package app.screens;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import tutorial.TutorialBuilder;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;

import dfmv.skatetricks.AppWork.App;
import dfmv.skatetricks.AppWork.Typewriter;
import dfmv.skatetricks.R;
import dfmv.skatetricks.ShopActivity;
import dfmv.skatetricks.TrickActivity;

import model.Trick2;

import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.util.List;
import java.util.Random;

import com.google.android.gms.ads.OnUserEarnedRewardListener;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class DiceFragment extends Fragment {
    /**
     * Null until the first roll that finds at least one trick; after that it keeps the last picked
     * trick, even when later rolls come up empty.
     */
    Trick2 currentTrick;
    /**
     * Raw list holding `Trick2` items; `rollDice` casts each picked element back to `Trick2`.
     */
    List tricks;
    String theme;
    private Spinner difficultySpinner;
    private Spinner typeSpinner;
    private ImageView diceImage;
    private ImageView infoImage;
    private Button howToButton;
    private Typewriter titleText;
    private Typewriter resultText;
    private ConstraintLayout diceLayout;
    private View diceImageView;
    private View infoView;
    private View shareButtonView;
    private View howToButtonView;
    private RewardedAd rewardedAd;
    private final String logTag = "MainActivity";
    public AdView adView;
    /**
     * True when the difficulty spinner is on its last entry (position 4); `rollDice` then ignores
     * `difficulty`.
     */
    boolean allDifficulties;
    /**
     * True only when the type spinner is on position 6, its last entry.
     */
    boolean allTypes;
    /**
     * Difficulty level 0 to 3 taken straight from the spinner position; it keeps its last value
     * while `allDifficulties` is true.
     */
    int difficulty;
    Random random;
    /**
     * Set once in `onCreateView` as `trickCount - countOffset`, for example 10 tricks give 9.
     */
    int maxIndex;
    int trickCount;
    int countOffset = 1;
    /**
     * Starts false; `onCreateView` sets it true when the version is not limited, and a watched
     * rewarded ad also sets it true. It lives only in this fragment instance and is never written
     * to preferences.
     */
    boolean adsUnlocked = false;
    /**
     * The "SkateTricks" preferences file, assigned in `onCreateView` before `updateTheme` and the
     * ad methods read it.
     */
    SharedPreferences prefs;

    /**
     * Looks up each widget by id, binding the dice, how-to and info ids twice (once as typed
     * fields, once as plain `View`s), and routes each click to a handler. This must run before any
     * method that touches these fields.
     */
    private void bindViews(View view) {
        titleText = view.findViewById(R.id.tvTitle);
        resultText = view.findViewById(R.id.tvTrickResult);
        difficultySpinner = view.findViewById(R.id.spDifficulty);
        typeSpinner = view.findViewById(R.id.spType);
        diceImage = view.findViewById(R.id.ivDice);
        howToButton = view.findViewById(R.id.btHowTo);
        infoImage = view.findViewById(R.id.ivInfo);
        diceLayout = view.findViewById(R.id.constraintDice);

        diceImageView = view.findViewById(R.id.ivDice);
        howToButtonView = view.findViewById(R.id.btHowTo);
        infoView = view.findViewById(R.id.ivInfo);
        shareButtonView = view.findViewById(R.id.shareBtn);

        // The lambdas only forward to the private handlers, which each call one action method.
        diceImageView.setOnClickListener(v -> onDiceClick(v));
        howToButtonView.setOnClickListener(v -> onHowToClick(v));
        infoView.setOnClickListener(v -> onInfoClick(v));
        shareButtonView.setOnClickListener(v -> onShareClick(v));

    }

    /**
     * Reads the saved theme, falling back to classic, and stores it in `theme`; `setupSpinners`
     * depends on that field, so this must run first.
     */
    private void updateTheme() {
        theme = prefs.getString(App.themeKey, App.themeClassic);

        // Classic gives a white background with a dark title; any other stored value gives the
        // dark background with a white title.
        if (theme.equals(App.themeClassic)) {

            diceLayout.setBackgroundColor(Color.parseColor("#ffffff"));
            titleText.setTextColor(Color.parseColor("#34495e"));

        } else {

            diceLayout.setBackgroundColor(Color.parseColor("#34495e"));
            titleText.setTextColor(Color.WHITE);
        }
    }

    private void bindAdView(View view) {
        adView = view.findViewById(R.id.adView3);
    }

    /**
     * The order of the entries matters: the listeners in `onCreateView` map positions, not text.
     * The selected type label is also passed as-is to the database queries in `rollDice`, so these
     * strings double as query values.
     */
    private void setupSpinners() {

        String[] difficulties;
        String[] types;

        ArrayAdapter difficultyAdapter;
        ArrayAdapter typeAdapter;

        // Non-classic themes use the `spinner_item` layout and classic uses `spinner_item_white`;
        // both branches build the same entries.
        if (!theme.equals(App.themeClassic)) {
            difficulties = new String[]{
                    getString(R.string.beginner),
                    getString(R.string.intermediaire),
                    getString(R.string.advance),
                    getString(R.string.extrem),
                    getString(R.string.all)
            };
            types = new String[]{
                    "Flat",
                    "Rampe",
                    "Grind",
                    "Slide",
                    "Grab",
                    getString(R.string.others),
                    getString(R.string.all)
            };

            difficultyAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, difficulties);
            typeAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, types);
        } else {
            difficulties = new String[]{
                    getString(R.string.beginner),
                    getString(R.string.intermediaire),
                    getString(R.string.advance),
                    getString(R.string.extrem),
                    getString(R.string.all)
            };
            types = new String[]{
                    "Flat",
                    "Rampe",
                    "Grind",
                    "Slide",
                    "Grab",
                    getString(R.string.others),
                    getString(R.string.all)
            };

            difficultyAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item_white, difficulties);
            typeAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item_white, types);

        }

        // Set the adapter to the Spinner
        difficultySpinner.setAdapter(difficultyAdapter);
        typeSpinner.setAdapter(typeAdapter);
    }

    private void onDiceClick(View view) {
        rollDice();
    }

    private void onHowToClick(View view) {
        openTrickScreen();
    }

    private void onInfoClick(View view) {
        showHowToDialog();
    }

    private void onShareClick(View view) {
        shareApp();
    }

    /**
     * Reads `currentTrick`, which is null before any successful roll, so this depends on the
     * how-to button staying disabled until then.
     */
    private void openTrickScreen() {
        Intent intent = new Intent(getActivity(), TrickActivity.class);
        intent.putExtra("Trick", currentTrick.getId());
        startActivity(intent);
    }

    /**
     * The dialog cannot be dismissed by tapping outside; the empty OK listener just lets the
     * button close it.
     */
    private void showHowToDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(getResources().getString(R.string.howToDice))
                .setTitle(getResources().getString(R.string.info))
                .setCancelable(false)
                .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Shares plain text made of the app name plus a store listing address built from this app's
     * package name, through a system chooser with a localized title.
     */
    private void shareApp() {
        String appPackageName = getActivity().getPackageName();
        Intent sendIntent = new Intent();
        sendIntent.setAction("android.intent.action.SEND");
        sendIntent.setType("text/plain");
        String shareText = getResources().getString(R.string.app_name) + " : https://play.google.com/store/apps/details?id=" + appPackageName;
        sendIntent.putExtra("android.intent.extra.SUBJECT", "Skate Tricks");
        sendIntent.putExtra("android.intent.extra.TEXT", shareText);
        startActivity(Intent.createChooser(sendIntent, getResources().getString(R.string.shareVia)));
    }

    /**
     * Does nothing but show the ads dialog while locked; a roll is not retried after unlocking, so
     * the user must tap again. When unlocked, it spins the dice, queries tricks for the current
     * filters and picks one at random.
     */
    private void rollDice() {

        if (!adsUnlocked) {
            showAdsDialog();
        } else {

            // chargement de l'animation
            RotateAnimation rotateAnimation = new RotateAnimation(
                    0f, 360f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setDuration(1000);
            rotateAnimation.setInterpolator(new LinearInterpolator());
            diceImage.startAnimation(rotateAnimation);

            // Example: difficulty "all" with type "Grind" queries by type only. Both "all" first
            // run the type query, then replace it with every trick. Difficulty 2 with type "all"
            // queries by difficulty 2. Anything else filters by both.
            if (allDifficulties) {
                tricks = App.getDatabase().getTricksByType(typeSpinner.getSelectedItem().toString());
                if (allTypes) {
                    tricks = App.getDatabase().getAllTricks();
                }
            } else if (allTypes && !allDifficulties) {
                tricks = App.getDatabase().getTricksByDifficulty(difficulty);
            } else {
                tricks = App.getDatabase().getTricksByTypeAndDifficulty(typeSpinner.getSelectedItem().toString(), difficulty);
            }

            trickCount = tricks.size();

            // On an empty result no trick is picked and the result text, button state and previous
            // `currentTrick` stay as they were, although the dice still spins.
            if (trickCount > 0) {
                // `nextInt(size)` gives an index from 0 to size-1; for a list of 5 it returns 0 to
                // 4.
                int index = new Random().nextInt(tricks.size());
                currentTrick = (Trick2) tricks.get(index);
                // Enabled only once a roll has chosen a trick for the how-to button to open.
                howToButton.setEnabled(true);

                // The 1000 ms delay matches the rotation duration, so the name starts typing when
                // the spin ends; the no-arg `Handler` posts to the thread that called it, here the
                // UI thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        resultText.animateText(currentTrick.getName());
                    }
                }, 1000);
            }
        }
    }

    /**
     * Offers three exits: cancel does nothing, the ads button tries to show the preloaded rewarded
     * ad, and the shop button opens `ShopActivity`. The dialog cannot be dismissed by tapping
     * outside it.
     */
    private void showAdsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(R.string.adsNeed)
                .setTitle(getResources().getString(R.string.info))
                .setCancelable(false)
                .setNeutralButton(getResources().getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        })
                .setNegativeButton(getResources().getString(R.string.ads), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        showRewardedAd();

                    }
                })
                .setPositiveButton(getResources().getString(R.string.shop), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        Intent intent = new Intent(getActivity(), ShopActivity.class);
                        startActivity(intent);

                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * The order matters: views are bound and `prefs` is set before `updateTheme`, which sets
     * `theme` for `setupSpinners`. The spinners must have adapters before the first query reads
     * the selected type, and the ad view must be bound before `loadBannerAd`.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // on récupère l'inflation de la vue
        View view = inflater.inflate(R.layout.fragment_dice, container, false);

        // on appelle la methode pour récupérer les boutons
        bindViews(view);

        // on vérif si l'appli est en version limité ou pas
        prefs = getActivity().getSharedPreferences(
                "SkateTricks", Context.MODE_PRIVATE);
        // In the limited version the ads SDK is started and a rewarded ad is preloaded, leaving
        // rolls locked; otherwise rolls are unlocked at once.
        if (prefs.getBoolean("limitedVersion", false)) {
            MobileAds.initialize(getActivity(), new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {

                }
            });
            loadRewardedAd();
        } else {
            adsUnlocked = true;
        }

        // Starts disabled because `currentTrick` is still null here.
        howToButton.setEnabled(false);
        updateTheme();

        allDifficulties = false;
        allTypes = false;

        setupSpinners();

        // Initial fill uses the first type entry and difficulty 0, matching the spinners' default
        // first selections.
        tricks = App.getDatabase().getTricksByTypeAndDifficulty(typeSpinner.getSelectedItem().toString(), 0);
        trickCount = tricks.size();
        maxIndex = trickCount - countOffset;
        random = new Random();

        // on affiche les texte de la page
        titleText.animateText(getString(R.string.launchDice));


        // on récupère le choix de difficulter
        difficultySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Positions 0 to 3 map one to one to difficulty levels; position 4 only raises the
                // "all" flag and leaves `difficulty` unchanged.
                switch (position) {
                    case 0:
                        allDifficulties = false;
                        difficulty = 0;
                        break;

                    case 1:
                        allDifficulties = false;
                        difficulty = 1;
                        break;

                    case 2:
                        allDifficulties = false;
                        difficulty = 2;
                        break;

                    case 3:
                        allDifficulties = false;
                        difficulty = 3;
                        break;

                    case 4:
                        allDifficulties = true;
                        break;

                    default:

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // on récupère le choix du type de figure
        typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Only the flag is set here, since `rollDice` reads the actual type text from the
                // spinner at roll time; positions 0 to 5 all behave the same.
                switch (position) {
                    case 0:
                        allTypes = false;
                        break;

                    case 1:
                        allTypes = false;
                        break;

                    case 2:
                        allTypes = false;
                        break;

                    case 3:
                        allTypes = false;
                        break;

                    case 4:
                        allTypes = false;
                        break;

                    case 5:
                        allTypes = false;
                        break;

                    case 6:
                        allTypes = true;
                        break;

                    default:

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


        // on appelle la méthode pour récupérer l'id de la banière AdMob
        bindAdView(view);
        loadBannerAd();

        // The flag is saved as false before the tutorial is shown, with a synchronous `commit`, so
        // the tutorial appears on the first creation only.
        boolean firstRunAppPref = prefs.getBoolean("firstrunTutoDice", true);

        if (firstRunAppPref) {

            prefs.edit().putBoolean("firstrunTutoDice", false).commit();

            TutorialBuilder.with(getActivity())
                    .setLayout(R.layout.tuto_dice)
                    .show();


        }

        // et on retourne notre vue
        return view;
    }

    /**
     * Adds no cleanup of its own; the ad view and the pending handler callback are left as they
     * are.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Uses a separate `premiumUser` flag, independent of `limitedVersion`: non-premium users get
     * the SDK started and a banner request, and premium users get the banner removed from the
     * layout.
     */
    public void loadBannerAd() {
        if (!prefs.getBoolean("premiumUser", false)) {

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

    /**
     * Loads one rewarded ad asynchronously into `rewardedAd`, which stays null until the load
     * succeeds and is set to null on failure. In the shown code this is called only from
     * `onCreateView`.
     */
    public void loadRewardedAd() {

        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(getActivity(), "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
                adRequest, new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Handle the error.
                        Log.d("MainActivity", loadAdError.getMessage());
                        rewardedAd = null;
                    }

                    @Override
                    public void onAdLoaded(RewardedAd ad) {
                        onRewardedLoaded(ad);
                    }

                    // Stores the loaded ad so that `showRewardedAd` can find it later.
                    public void onRewardedLoaded(RewardedAd ad) {
                        rewardedAd = ad;
                    }
                });
    }

    /**
     * If no ad has loaded yet, it only logs, so the dialog closes with no visible result. Once the
     * user earns the reward, rolls stay unlocked for this fragment instance.
     */
    public void showRewardedAd() {
        if (rewardedAd != null) {
            rewardedAd.show(getActivity(), new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    // Handle the reward.

                    adsUnlocked = true;

                }
            });
        } else {
            Log.d("TAG", "The rewarded ad wasn't ready yet.");
        }
    }
}
