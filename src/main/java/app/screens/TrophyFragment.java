/*
 * Lists the stored trophies. Tapping a trophy opens a dialog with its description, and the share
 * button sends a text that names the trophy. The same list is given to the adapter and used by
 * both click callbacks, so a position from the adapter always points to the right trophy. Ads load
 * unless the stored premium flag is set.
 */
package app.screens;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import dfmv.skatetricks.AppWork.App;
import dfmv.skatetricks.R;

import model.Trophy;

import com.google.android.gms.ads.AdRequest;

import ui.tricks.TrophyAdapter;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.List;

public class TrophyFragment extends Fragment implements TrophyAdapter.TrophyClickListener {

    /**
     * Loaded once per view in onCreateView. The click handlers index into this list, so it must
     * stay in the same order as the adapter's list.
     */
    private List<Trophy> trophies;

    private RecyclerView trophyView;
    private AdView adView;

    private void bindViews(View v) {
        trophyView = v.findViewById(R.id.rvTrophy);
        // Both views must be bound before loadAds and the adapter setup in onCreateView.
        adView = v.findViewById(R.id.adView);

    }

    public TrophyFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_trophy, container, false);
        bindViews(view);


        // Load ad
        loadAds();


        TrophyAdapter adapter;
        // The adapter gets this same list object, so the positions it reports match indices here.
        trophies = App.getDatabase().getAllTrophies();


        // RECYCLERVIEW
        trophyView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new TrophyAdapter(getContext(), trophies, this);
        trophyView.setAdapter(adapter);

        return view;
    }

    @Override
    public void onDestroyView() {
        // Clean up the RecyclerView
        trophyView.setAdapter(null);
        // The adapter was detached first, so the list stops holding it once the view is gone.
        super.onDestroyView();
    }

    public void loadAds() {
        SharedPreferences prefs2;

        // Reads the same preference file as the game screen, so one premium flag controls the ads
        // on both screens.
        prefs2 = getActivity().getSharedPreferences("SkateTricks", Context.MODE_PRIVATE);

        // Premium users get the ad view hidden. Others have the SDK initialized with an empty
        // callback and a banner requested right away.
        if (!prefs2.getBoolean("premiumUser", false)) { // if not premium user -> ads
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

    @Override
    public void onTrophyClick(int position, View view) {
        // Get the data item corresponding to the clicked position
        Trophy trophy = trophies.get(position);

        // AlertDialog pour trophée
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
        alertDialog.setTitle(trophy.getTitle());
        // Progress type 0 shows only the description. Any other type adds the progress line.
        if (trophy.getProgressType()==0) {
            alertDialog.setMessage(trophy.getDescription());
            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, getResources().getString(R.string.ok),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
        } else {
                    // Any progress type other than 0 adds the trophy's own progress: its unlock
                    // state over 1, so "1/1" once won and "0/1" while locked.
                    alertDialog.setMessage(trophy.getDescription() + "\n" + trophy.getState() + "/1");
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, getResources().getString(R.string.ok),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();

                                }
                            });
        }

        alertDialog.show();
    }

    @Override
    public void onShareClick(int position, View view) {
        Trophy trophy = trophies.get(position);

        // The share text ends with the app's package name, not a full link.
        String appLinkUrl = getActivity().getPackageName();

        Intent myIntent = new Intent(Intent.ACTION_SEND);
        myIntent.setType("text/plain");
        // The text is built in order: the unlock phrase, then the title, then the app phrase, then
        // the package name.
        String shareBody = getResources().getString( R.string.iveUnlockTrophy) + trophy.getTitle() + getResources().getString(R.string.onSkateTricks) + appLinkUrl;
        myIntent.putExtra(Intent.EXTRA_SUBJECT, "Skate Tricks");
        myIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        // Wrapping the intent in a chooser lets the user pick the app to share with every time.
        startActivity(Intent.createChooser(myIntent, getResources().getString(R.string.shareVia)));

    }
}
