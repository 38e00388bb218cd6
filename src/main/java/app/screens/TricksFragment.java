/*
 * Main menu fragment: it binds the layout's buttons to handlers, fills the search box with trick
 * names from the app database, and routes taps either to DifficultyFragment, after saving the
 * chosen category under "Type" in the "SkateTricks" preferences, or to other fragments and
 * activities. A user who is not premium, or is flagged limited, needs a network. Online, view
 * creation sets up billing helpers, ads, rating and share prompts and a one-time tutorial, and
 * either way it checks a two-day trial that can switch the app to limited and offer the shop.
 * Purchase callbacks lift that limit and mark the user premium.
 */
package app.screens;

import android.app.AlertDialog;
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import com.airbnb.lottie.LottieAnimationView;
import com.android.billingclient.api.Purchase;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import dfmv.skatetricks.AdventureListActivity;
import dfmv.skatetricks.AppWork.App;
import dfmv.skatetricks.R;
import dfmv.skatetricks.ShopActivity;
import dfmv.skatetricks.StuffActivity;

import common.ProductManager;
import common.PurchaseManager;
import model.Trick2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Registered as the listener for both the PurchaseManager and the ProductManager built in
 * onCreateView, whose callbacks arrive in the overrides at the end of the class.
 */
public class TricksFragment extends Fragment implements PurchaseManager.PurchaseListener, ProductManager.ProductListener {
    private Button flatButton;
    private Button rampButton;
    private Button slideButton;
    private Button grindButton;
    private Button othersButton;
    private Button grabButton;
    private Button adventureButton;
    private ImageView instagramIcon;
    private ImageView searchTrickIcon;
    private ImageView dropTableIcon;
    private ConstraintLayout tricksLayout;
    private ImageView shareIcon;
    private Button preventButton;
    private Button bibleButton;
    private Button stuffButton;
    private LottieAnimationView animationView;
private ScrollView scrollView;
    private View flatView;
    private View rampView;
    private View slideView;
    private View grindView;
    private View othersView;
    private View grabView;
    private View adventureView;
    private View instagramView;
    private View shareView;
    private View preventView;
    private View bibleView;
    private View eventView;
    private View stuffView;

    /**
     * Taken from prefs once per view creation; only checkTrialExpired writes through it, while
     * other code opens a fresh editor each time.
     */
    SharedPreferences.Editor prefsEditor;
    /**
     * Assigned in onCreateView; the flags all live in this "SkateTricks" file, which openTrickType
     * and showShopPrompt also open by name.
     */
    SharedPreferences prefs;
    /**
     * Falls back to "0042" when no name is stored; it is substituted into the gift and
     * premium-offer messages.
     */
    String userName = "";
    boolean startFlag = true, endFlag = false, pendingFlag = false;

    /**
     * Created only on the online path of onCreateView, so it stays null for premium, non-limited
     * users and for offline starts.
     */
    PurchaseManager billingHelper;
    /**
     * Holds an interstitial between load and display; set to null when loading fails or once the
     * ad has been shown.
     */
    private InterstitialAd interstitialAd;


ProductManager productHelper;
    public Button eventButton;
    /**
     * Replaced wholesale by the ProductManager callbacks at the end of the class.
     */
    HashMap productPrices = new HashMap();
    HashMap productDetails = new HashMap();
    AutoCompleteTextView searchInput;
    /**
     * Names offered as search suggestions, one per entry of trickList and in the same order.
     */
    List trickNames;
    List trickList;
    int launchCount;
    /**
     * The two ultimate ids go to PurchaseManager and the two premium ids go to ProductManager in
     * onCreateView.
     */
    final String ultimeOffSaleId = "version_ultime_hors_reduc";
    final String ultimeId = "version_ultime";
    final String premiumId = "st_premium";
    final String premiumPromoId = "st_premium_promo";
    private List ultimeProductIds = Arrays.asList(ultimeOffSaleId, ultimeId);
    private List premiumProductIds = Arrays.asList(premiumId, premiumPromoId);

    /**
     * Built once per fragment instance, so the adapter set on each new view wraps this same list.
     */
    public TricksFragment() {
        trickNames = new ArrayList<>();
    }

    private void onGrabClick(View v) {
        openTrickType(v);
    }

    private void onAdventureClick(View v) {
        openTrickType(v);
    }

    private void onInstagramClick(View v) {
        openInstagram();
    }

    /**
     * Only non-empty input navigates; the text is passed untrimmed under "searchTrick", with
     * "isFromSearch" set to true, to a new TrickListFragment.
     */
    private void onSearchClick(View v) {
        if (searchInput.getText().toString() != null && searchInput.getText().toString().length() > 0) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isFromSearch", true);
            bundle.putString("searchTrick", searchInput.getText().toString());

            navigateTo(new TrickListFragment(), bundle);
        }
    }

    /**
     * OK runs DropTableConfirmListener, which wipes and reseeds the database; Cancel and the back
     * key close the dialog with no change.
     */
    private void onDropTableClick(View v) {
        androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(getActivity());
        alertDialogBuilder.setMessage(getResources().getString(R.string.dropTableTrick)).setCancelable(true).setPositiveButton(getResources().getString(R.string.ok), new DropTableConfirmListener(this)).setNegativeButton(getResources().getString(R.string.cancel), new DropTableCancelListener(this));
        androidx.appcompat.app.AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Increments "nbrLaunch" and uses the new count to pick prompts: rating when the count is
     * even, sharing when it is a multiple of three, each until its flag is set. Worked through:
     * counts 2 and 4 show rating, 3 and 9 show sharing, 6 and 12 show both, and 1, 5 and 7 show
     * neither.
     */
    private void showRatingAndShareDialogs() {
        launchCount = prefs.getInt("nbrLaunch", 0);
        launchCount++;
        // commit writes synchronously, so the increment persists even if the user leaves while a
        // dialog is up.
        prefs.edit().putInt("nbrLaunch", launchCount).commit();
        if (launchCount % 2 == 0) {
            boolean alreadyRating = prefs.getBoolean("putComment", false);
            if (!alreadyRating) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                alertDialogBuilder
                        .setMessage(getResources().getString(R.string.noter_app_desc))
                        .setTitle(getResources().getString(R.string.info))
                        .setCancelable(false)
                        .setNeutralButton(getResources().getString(R.string.noAsk), new DialogInterface.OnClickListener() {
                            // Setting putComment stops the rating prompt for good.
                            public void onClick(DialogInterface dialog, int id) {
                                prefs.edit().putBoolean("putComment", true).commit();
                            }
                        })
                        .setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                            // Declining leaves putComment false, so the prompt returns on the next
                            // even count.
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        })
                        .setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                String appPackageName = getActivity().getPackageName();
                                // Tries the store app's market: URI first; if no activity handles
                                // it, the same package page opens over http instead.
                                try {
                                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + appPackageName)));
                                } catch (android.content.ActivityNotFoundException anfe) {
                                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
                                }
                                // Reached once either intent has started, so the rating prompt is
                                // not shown again.
                                prefs.edit().putBoolean("putComment", true).commit();
                            }
                        });
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }
        }
        // Checked independently of the rating block, so on a multiple of six both dialogs are
        // created and shown one after the other.
        if (launchCount % 3 == 0) {
            boolean alreadyShare = prefs.getBoolean("shareAppNewTricks", false);
            if (!alreadyShare) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                alertDialogBuilder
                        .setMessage(getResources().getString(R.string.giftDesc, userName))
                        .setTitle(getResources().getString(R.string.gift))
                        .setCancelable(false)
                        .setNeutralButton(getResources().getString(R.string.noAsk), new DialogInterface.OnClickListener() {
                            // Stops the share prompt without granting the bonus trick that the
                            // share button adds.
                            public void onClick(DialogInterface dialog, int id) {
                                prefs.edit().putBoolean("shareAppNewTricks", true).commit();
                            }
                        })
                        .setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        })
                        .setPositiveButton(getResources().getString(R.string.shareApp), new DialogInterface.OnClickListener() {
                            // Sharing both silences the prompt and adds one fixed Trick2 entry,
                            // Body Varial Revert, to the database. The record is added once the
                            // chooser has been started, whatever the user then picks there.
                            public void onClick(DialogInterface dialog, int id) {
                                String appPackageName = getActivity().getPackageName();
                                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                                sharingIntent.setType("text/plain");
                                // Uses app_nameShare, whereas shareApp builds its text from
                                // app_name.
                                String shareBody = getResources().getString(R.string.app_nameShare) + " : https://play.google.com/store/apps/details?id=" + appPackageName;
                                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Skate Tricks");
                                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                                startActivity(Intent.createChooser(sharingIntent, getResources().getString(R.string.shareVia)));
                                prefs.edit().putBoolean("shareAppNewTricks", true).commit();
                                App.getDatabase().addTrick2( new Trick2(80, 0, "chillgoo", "chillreg", "Body Varial Revert", getResources().getString(R.string.bodyvarialRevert), "Flat", "MxTHv-BpS9Y", 0, 0));
                            }
                        });
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }
        }
    }

    /**
     * The _u URL is aimed at the Instagram app package; if that app is missing, startActivity
     * throws and the plain profile URL opens in any handler for web links.
     */
    private void openInstagram() {
        String url = "http://instagram.com/_u/example_profile";
        Intent instagram = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        instagram.setPackage("com.instagram.android");
        try {
            startActivity(instagram);
        } catch (android.content.ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://instagram.com/example_profile")));
        }
    }

    /**
     * Plain-text share of the store page for this package, always through a chooser titled with
     * shareVia.
     */
    private void shareApp() {
        String appPackageName = getActivity().getPackageName();
        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        String shareBody = getResources().getString(R.string.app_name) + " : https://play.google.com/store/apps/details?id=" + appPackageName;
        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(sharingIntent, getResources().getString(R.string.shareVia)));
    }

    /**
     * Limited users get the module dialog. For everyone else the host activity is finished before
     * StuffActivity starts, so back from there does not return here; finish only schedules the
     * close, so getActivity is still usable on the next line.
     */
    private void openStuff() {
        if(prefs.getBoolean("limitedVersion", false)){
            showModuleRequiredDialog();
        }
        else {
            getActivity().finish();
            Intent activityIntent = new Intent(getActivity(), StuffActivity.class);
            startActivity(activityIntent);
        }
    }

    /**
     * Dispatches on the id of the tapped view. Each of the six category buttons plays a sound,
     * saves its category under "Type" and opens DifficultyFragment with an empty bundle, so the
     * category travels only through preferences. Ramp saves "Rampe", and anything reading "Type"
     * must match these exact strings. Adventure is gated by limitedVersion, and an unmatched id
     * does nothing.
     */
    private void openTrickType(View v) {
        Fragment mFragment;
        Bundle b = new Bundle();
        // The same "SkateTricks" file that prefs points to, opened again by name.
        SharedPreferences prefs2 = getActivity().getSharedPreferences("SkateTricks", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed2 = prefs2.edit();
        switch (v.getId()) {
            case R.id.btFlat:
                playButtonSound();
                ed2.putString("Type", "Flat");
                // Saved with commit before navigateTo, so the value is already stored when the
                // next fragment is built.
                ed2.commit();
                mFragment = new DifficultyFragment();
                navigateTo(mFragment, b);
                break;
            case R.id.btRamp:
                playButtonSound();
                ed2.putString("Type", "Rampe");
                ed2.commit();
                mFragment = new DifficultyFragment();
                navigateTo(mFragment, b);
                break;
            case R.id.btSlide:
                playButtonSound();
                ed2.putString("Type", "Slide");
                ed2.commit();
                mFragment = new DifficultyFragment();
                navigateTo(mFragment, b);
                break;
            case R.id.btGrind:
                playButtonSound();
                ed2.putString("Type", "Grind");
                ed2.commit();
                mFragment = new DifficultyFragment();
                navigateTo(mFragment, b);
                break;
            case R.id.btOthers:
                playButtonSound();
                ed2.putString("Type", "Others");
                ed2.commit();
                mFragment = new DifficultyFragment();
                navigateTo(mFragment, b);
                break;
            case R.id.btGrab:
                playButtonSound();
                ed2.putString("Type", "Grab");
                ed2.commit();
                mFragment = new DifficultyFragment();
                navigateTo(mFragment, b);
                break;
            case R.id.btAdventure:
                playButtonSound();
                // Unlike openStuff, this starts AdventureListActivity on top without finishing the
                // host.
                if(prefs.getBoolean("limitedVersion", false)){
                    showModuleRequiredDialog();
                }
                else {
                    Intent activityIntent = new Intent(getActivity(), AdventureListActivity.class);
                    startActivity(activityIntent);
                }
                break;
        }
    }

    /**
     * Both destinations receive null arguments; any id other than the two handled here does
     * nothing.
     */
    private void openBibleOrPrevent(View v) {
        Fragment mFragment;
        switch (v.getId()) {
            case R.id.btBible:
                mFragment = new BookFragment();
                navigateTo(mFragment, null);
                break;
            case R.id.btPrevent:
                mFragment = new PreventFragment();
                navigateTo(mFragment, null);
                break;
        }
    }

    /**
     * Chooses uniformly among the 18 Lottie asset names; nextInt(18) returns 0 to 17, so every
     * index exists. It only sets the file, and nothing here starts playback.
     */
    private void playRandomAnimation(){
        List<String> animList = new ArrayList<String>();
        animList.add("anim1.json");
        animList.add("anim2.json");
        animList.add("anim3.json");
        animList.add("anim4.json");
        animList.add("anim5.json");
        animList.add("anim6.json");
        animList.add("anim7.json");
        animList.add("anim8.json");
        animList.add("anim9.json");
        animList.add("newanim1.json");
        animList.add("newanim3.json");
        animList.add("newanim4.json");
        animList.add("newanim5.json");
        animList.add("newanim6.json");
        animList.add("newanim7.json");
        animList.add("newanim8.json");
        animList.add("newanim9.json");
        animList.add("newanim10.json");

        Random rand = new Random();
        int animIndex = rand.nextInt(animList.size());
        animationView.setAnimation(animList.get(animIndex));
    }
    /**
     * Runs once the trial has expired and sets limitedVersion before anything else, even when
     * noAskForShop suppresses the offer. Neutral and negative both go on to an interstitial ad,
     * and neutral also suppresses future offers; positive finishes the host and opens
     * ShopActivity.
     */
    private void showShopPrompt() {
prefs.edit().putBoolean("limitedVersion", true).commit();
        if(!prefs.getBoolean("noAskForShop",false)){
            // The same file as prefs, opened again by name.
            final SharedPreferences prefs2 = getActivity().getSharedPreferences("SkateTricks", Context.MODE_PRIVATE);
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
            alertDialogBuilder
                    .setMessage(getResources().getString(R.string.sellPremium, userName))
                    .setTitle(getResources().getString(R.string.info))
                    .setCancelable(false)
                    .setNeutralButton(getResources().getString(R.string.noAsk), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            prefs2.edit().putBoolean("noAskForShop", true).commit();
                            showInterstitialAd();
                        }
                    })
                    .setNegativeButton(getResources().getString(R.string.limited), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            showInterstitialAd();
                        }
                    })
                    .setPositiveButton(getResources().getString(R.string.premium), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            getActivity().finish();
                            Intent activityIntent = new Intent(getActivity(), ShopActivity.class);
                            startActivity(activityIntent);
                        }
                    });
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        }

    }

    /**
     * Loads a new interstitial with the ad unit string ADZ1 and shows it as soon as it arrives, so
     * nothing is preloaded. A failed load is logged and the field is cleared, with no retry.
     */
    private void showInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(getActivity(), getString(R.string.ADZ1), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.i("TAG", loadAdError.getMessage());
                interstitialAd = null;
            }

            @Override
            public void onAdLoaded(InterstitialAd loadedAd) {
                onInterstitialLoaded(loadedAd);
            }

            // Keeps the loaded ad and attaches callbacks that only log, apart from clearing the
            // field once the ad is shown, then shows it.
            public void onInterstitialLoaded(InterstitialAd loadedAd) {
                interstitialAd = loadedAd;
                Log.i("TAG", "onAdLoaded");
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        Log.d("TAG", "The ad was dismissed.");
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        Log.d("TAG", "The ad failed to show.");
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Clearing here means the field holds an ad only between load and display.
                        interstitialAd = null;
                        Log.d("TAG", "The ad was shown.");
                    }
                });
                if (interstitialAd != null) {

                    // TricksFragment.this is needed because this refers to the anonymous load
                    // callback; getActivity returns null if the fragment has detached by the time
                    // the ad loads.
                    interstitialAd.show(TricksFragment.this.getActivity());
                } else {
                    Log.d("TAG", "The interstitial ad wasn't ready yet.");
                    showInterstitialAd();
                }

            }
        });
    }

    /**
     * Order matters: bindViews must run before loadTrickNames, which sets the adapter on
     * searchInput, and prefs must be set before the gate reads it. Only non-premium or limited
     * users enter the block below. A premium, non-limited user skips billing, ads, prompts, the
     * tutorial, the theme background and the trial check.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_tricks, container, false);

        bindViews(v);
        loadTrickNames();
        prefs = getActivity().getSharedPreferences("SkateTricks", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        userName = prefs.getString("userName", "0042");

        playRandomAnimation();
        if (!prefs.getBoolean("premiumUser", false) || prefs.getBoolean("limitedVersion", false)) {
            if (!isNetworkAvailable()) {
                // Offline, the single button of this non-cancelable dialog finishes the host
                // activity; the trial check below still runs before the user answers.
                androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(getActivity());
                alertDialogBuilder.setMessage(getResources().getString(R.string.restartApp)).setCancelable(false).setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        getActivity().finish();

                    }
                });
                androidx.appcompat.app.AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();

            } else {
                // Fetches the same file already held in prefs.
                prefs = getActivity().getSharedPreferences("SkateTricks", Context.MODE_PRIVATE);
                // Both helpers call back into this fragment, which implements their listener
                // interfaces.
                billingHelper = new PurchaseManager(getActivity(),this, ultimeProductIds);
                productHelper = new ProductManager(getActivity(),this, premiumProductIds);

                applyBackground();

                // Ads are initialized only for limited users; once the SDK reports ready, an
                // interstitial is loaded and shown.
                if(prefs.getBoolean("limitedVersion", false)){
                    MobileAds.initialize(getActivity(), new OnInitializationCompleteListener() {
                        @Override
                        public void onInitializationComplete(InitializationStatus initializationStatus) {
                            showInterstitialAd();
                        }
                    });


                }
                // Runs on every online view creation, including returns from fragments pushed by
                // navigateTo, so nbrLaunch counts those returns as well.
                showRatingAndShareDialogs();
                if (prefs.getBoolean("firstrunTuto", true)) {
                    // The flag is cleared before the tutorial shows, so the tutorial appears once
                    // even if the user leaves early.
                    prefs.edit().putBoolean("firstrunTuto", false).commit();
                    tutorial.TutorialBuilder.with(getActivity()).setLayout(R.layout.tuto_sample).show();
                }
            }
            checkTrialExpired();
        }
        return v;
    }

    /**
     * Premium users skip this. Otherwise the trial ends at the start of the second calendar day
     * after the first check: today plus two days is stored as a yyyy-MM-dd string, which parses to
     * midnight. For example, a first run on the 10th at 15:00 stores the 12th, so from 00:00 on
     * the 12th, about 33 hours later, every view creation calls showShopPrompt. Any parse failure
     * is swallowed and leaves the app unlimited.
     */
    private void checkTrialExpired() { // si l'essai est terminé alors je met limitedVersion
        if (!prefs.getBoolean("premiumUser", false)) {
            if (prefs.getBoolean("firstLaunchTrySt", true)) {
                Calendar c = Calendar.getInstance();
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                c.add(Calendar.DATE, 2);
                String endTimeActual = df.format(c.getTime());
                // Both values go through prefsEditor with synchronous commits, so dateEndTry
                // exists before the read below.
                prefsEditor.putString("dateEndTry", endTimeActual).commit();
                prefsEditor.putBoolean("firstLaunchTrySt", false).commit();
            }
            Date dateEndTry;
            SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
            try {
                // A missing key yields the text "null", which cannot parse, so the catch returns
                // without limiting the app.
                dateEndTry = fmt.parse(prefs.getString("dateEndTry", "null"));
                Calendar c = Calendar.getInstance();
                Date currentDate = c.getTime();
                if (currentDate.after(dateEndTry)) {
                    showShopPrompt();
                }
            } catch (Exception e1) {
            }
        }
    }

    /**
     * Counts any active network as available; its connection state and internet reachability are
     * not checked.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null;
    }

    private void onFlatClick(View v) {
        openTrickType(v);
    }

    private void onRampClick(View v) {
        openTrickType(v);
    }

    private void onShareClick(View v) {
        shareApp();
    }

    private void onPreventClick(View v) {
        openBibleOrPrevent(v);
    }

    private void onBibleClick(View v) {
        openBibleOrPrevent(v);
    }

    private void onStuffClick(View v) {
        openStuff();
    }

    private void onSlideClick(View v) {
        openTrickType(v);
    }

    private void onGrindClick(View v) {
        openTrickType(v);
    }

    private void onOthersClick(View v) {
        openTrickType(v);
    }

    /**
     * Each button id is looked up twice, into a typed field and into a View field that hold the
     * same view object, and the listeners go on the View fields. Most listeners are lambdas that
     * call a one-line handler forwarding to a shared dispatcher.
     */
    private void bindViews(View mView) {
        flatButton = mView.findViewById(R.id.btFlat);
        rampButton = mView.findViewById(R.id.btRamp);
        slideButton = mView.findViewById(R.id.btSlide);
        grindButton = mView.findViewById(R.id.btGrind);
        othersButton = mView.findViewById(R.id.btOthers);
        grabButton = mView.findViewById(R.id.btGrab);
        adventureButton = mView.findViewById(R.id.btAdventure);
        instagramIcon = mView.findViewById(R.id.instagram);
        searchTrickIcon = mView.findViewById(R.id.btSearchTrick);
        dropTableIcon = mView.findViewById(R.id.ivDropTable);
       tricksLayout = mView.findViewById(R.id.constraintTricks);
        shareIcon = mView.findViewById(R.id.shareBtn);
        preventButton = mView.findViewById(R.id.btPrevent);
        bibleButton = mView.findViewById(R.id.btBible);
        stuffButton = mView.findViewById(R.id.btStuff);
        animationView = mView.findViewById(R.id.animation_view);
        scrollView = mView.findViewById(R.id.scrollView);
        flatView = mView.findViewById(R.id.btFlat);
        rampView = mView.findViewById(R.id.btRamp);
        slideView = mView.findViewById(R.id.btSlide);
        grindView = mView.findViewById(R.id.btGrind);
        othersView = mView.findViewById(R.id.btOthers);
        grabView = mView.findViewById(R.id.btGrab);
        adventureView = mView.findViewById(R.id.btAdventure);
        instagramView = mView.findViewById(R.id.instagram);
        shareView = mView.findViewById(R.id.shareBtn);
        preventView = mView.findViewById(R.id.btPrevent);
        bibleView = mView.findViewById(R.id.btBible);
        eventButton = mView.findViewById(R.id.btEvent);
        eventView = mView.findViewById(R.id.btEvent);
        stuffView = mView.findViewById(R.id.btStuff);
        searchInput = mView.findViewById(R.id.autoCompleteTextView);

        flatView.setOnClickListener(v -> onFlatClick(v));
        rampView.setOnClickListener(v -> onRampClick(v));
        slideView.setOnClickListener(v -> onSlideClick(v));
        grindView.setOnClickListener(v -> onGrindClick(v));
        othersView.setOnClickListener(v -> onOthersClick(v));
        grabView.setOnClickListener(v -> onGrabClick(v));
        adventureView.setOnClickListener(v -> onAdventureClick(v));
        instagramView.setOnClickListener(v -> onInstagramClick(v));
        searchTrickIcon.setOnClickListener(v -> onSearchClick(v));
        dropTableIcon.setOnClickListener(v -> onDropTableClick(v));
        shareView.setOnClickListener(v -> onShareClick(v));
        preventView.setOnClickListener(v -> onPreventClick(v));
        bibleView.setOnClickListener(v -> onBibleClick(v));
        stuffView.setOnClickListener(v -> onStuffClick(v));
    }
    /**
     * Swaps the content of frame_container for newFrag and pushes the change on the back stack, so
     * back restores this fragment and reruns onCreateView. A null bundle clears the arguments.
     * Only enter and exit animations are set, so popping back is not animated.
     */
    public void navigateTo(Fragment newFrag, Bundle bundle) {
        newFrag.setArguments(bundle);
        FragmentTransaction trans = getActivity().getSupportFragmentManager().beginTransaction();
        trans.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_left);
        trans.replace(R.id.frame_container, newFrag);
        trans.addToBackStack(null);
        trans.commit();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Not cancelable, so the user must choose. Cancel only closes the dialog, and Shop opens
     * ShopActivity on top without finishing the host, unlike the premium offer.
     */
    public void showModuleRequiredDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder
                .setMessage(getResources().getString(R.string.noModule2))
                .setTitle(getString(R.string.info))
                .setCancelable(false)
                .setNeutralButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                    }
                })
                .setPositiveButton(getResources().getString(R.string.shop), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        startActivity(new Intent(getActivity(), ShopActivity.class));
                    }
                });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * nextInt(13) yields 0 to 12, one index per entry of the 13-item sound array, so adding a
     * sound means changing both. Each tap creates a separate player at 40% volume that releases
     * itself when done; a null from create makes the tap silent.
     */
    public void playButtonSound() {
        Random rand = new Random();
        int choice = rand.nextInt(13);
        int rId[];
        rId = new int[]{R.raw.btn1, R.raw.btn2, R.raw.btn3, R.raw.btn4, R.raw.btn5, R.raw.btn6, R.raw.btn7, R.raw.btn8, R.raw.btn9, R.raw.btn10, R.raw.btn11, R.raw.btn12, R.raw.btn13};
        MediaPlayer mAudioPlayer = MediaPlayer.create(getActivity(), rId[choice]);
        // Set volume level
        if (mAudioPlayer != null) {
            mAudioPlayer.setVolume(0.4f, 0.4f);
            mAudioPlayer.setOnCompletionListener(MediaPlayer::release);
            mAudioPlayer.start();
        }
    }
/**
 * Unlocks by clearing limitedVersion and setting premiumUser through two separate asynchronous
 * apply calls; the Purchase argument is not inspected. The next onCreateView then skips the gated
 * setup.
 */
@Override
public void onPurchaseComplete(Purchase productId) {
        prefs.edit().putBoolean("limitedVersion", false).apply();
        prefs.edit().putBoolean("premiumUser", true).apply();
}
    /**
     * Keeps a reference to the map handed over by ProductManager rather than a copy.
     */
    @Override
    public void onProductDetails(HashMap productDetails) {
        this.productDetails = productDetails;
    }

    /**
     * Replaces productPrices with the map passed in, even though the parameter is named
     * productDetails.
     */
    @Override
    public void onProductPrices(HashMap productDetails) {
        productPrices = productDetails;
    }
    /**
     * Copies every trick name, in the order getAllTricks returns them, into the suggestion list;
     * searchInput must already be bound.
     */
    public void loadTrickNames() {
        trickList = App.getDatabase().getAllTricks();
        // The list outlives the view, so a recreated view starts it afresh.
        trickNames.clear();

        for (int a = 0; a < trickList.size(); a++) {
            // The raw list is cast element by element, so any entry that is not a Trick2 throws
            // ClassCastException.
            Trick2 trk = (Trick2) trickList.get(a);
            trickNames.add(trk.getName());
        }
        // ArrayAdapter's built-in filter narrows these names as the user types.
        ArrayAdapter adapter = new ArrayAdapter(getActivity(), android.R.layout.simple_list_item_1, trickNames);
        searchInput.setAdapter(adapter);
    }
    /**
     * Any stored theme other than themeClassic gets the fixed non-classic colour; themeClassic, or
     * no key at all, gets white.
     */
    public void applyBackground() {
        if(!prefs.getString(App.themeKey, App.themeClassic).equals(App.themeClassic)){
            tricksLayout.setBackgroundColor(Color.parseColor("#34495e"));
        }
        else {
            tricksLayout.setBackgroundColor(Color.parseColor("#ffffff"));
        }
    }
/**
 * A restored purchase acts like a new one and sets the same two flags.
 */
@Override
public void onPurchaseRestored(Purchase productId) {
        prefs.edit().putBoolean("limitedVersion", false).apply();
        prefs.edit().putBoolean("premiumUser", true).apply();
}
}
