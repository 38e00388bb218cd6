/*
 * Lists tricks that either match a search string or share a type and difficulty, depending on the
 * fragment arguments. loadTricks fills the tricks field and installs a new TricksAdapter. For the
 * "Flat" type a stance spinner narrows that list by name through filterByStance; other types hide
 * the spinner. Tapping a row plays a short sound and opens TrickActivity with the trick id. When
 * the trick's module is 0 and the limited-version flag is set, a dialog offering the shop appears
 * instead. onResume reloads the list and applies the chosen stance again.
 */
package app.screens;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import dfmv.skatetricks.AppWork.App;
import dfmv.skatetricks.R;
import dfmv.skatetricks.ShopActivity;
import dfmv.skatetricks.TrickActivity;

import model.Trick2;

import ui.tricks.TricksAdapter;

import java.util.ArrayList;
import java.util.List;

public class TrickListFragment extends Fragment implements TricksAdapter.OnItemClickListener {
    private RecyclerView tricksRecycler;
    private ConstraintLayout listLayout;
    private Spinner stanceSpinner;

    /**
     * Set only in the non-search branch of loadTricks. After a search it stays null, and the
     * null-safe "Flat".equals check then hides the spinner.
     */
    String type;
    int difficulty;
    TricksAdapter adapter;
    /**
     * Raw list holding Trick2 items, cast back to Trick2 wherever it is read.
     */
    List tricks;

    private void bindViews(View rootView) {
        tricksRecycler = rootView.findViewById(R.id.rvTricks);
        listLayout = rootView.findViewById(R.id.constraintListTrick);
        stanceSpinner = rootView.findViewById(R.id.spStance);
    }

    /**
     * Both branches offer the same four labels and differ only in the item layout chosen by theme.
     * "Stance" at position 0 means no filter; the other labels are matched against trick names.
     */
    private void setupStanceSpinner() {
        ArrayAdapter<String> adaptateur;
        SharedPreferences prefs = getActivity().getSharedPreferences("SkateTricks", Context.MODE_PRIVATE);
        String theme = prefs.getString(App.themeKey, App.themeClassic);
        if(!theme.equals(App.themeClassic)) {
            String[] choices = {"Stance", "Fakie", "Nollie", "Switch"};
            adaptateur = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, choices);
        }
        else {
            String[] choices = {"Stance", "Fakie", "Nollie", "Switch"};
            adaptateur = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item_white, choices);
        }
        stanceSpinner.setAdapter(adaptateur);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        View rootView = inflater.inflate(R.layout.fragment_trick_list,viewGroup,false);

        bindViews(rootView);
        // loadTricks must run before the check below, because it is what sets type.
        loadTricks();

        if(!"Flat".equals(type)) stanceSpinner.setVisibility(View.GONE);
        else {
            stanceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Position 0 reloads the unfiltered list. Positions 1 to 3 filter by the
                    // selected label; for example "Fakie" keeps only tricks whose names contain
                    // "Fakie", matched case-sensitively.
                    switch (position) {
                        case 0:
                            loadTricks();
                            break;
                        case 1:
                            filterByStance(stanceSpinner.getSelectedItem().toString());
                            break;
                        case 2:
                            filterByStance(stanceSpinner.getSelectedItem().toString());
                            break;
                        case 3:
                            filterByStance(stanceSpinner.getSelectedItem().toString());
                            break;
                        default:
                            break;
                    }
                }

                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            // The adapter is set after the listener has been attached.
            setupStanceSpinner();
        }

        return rootView;
    }

    @Override
    public void onDestroyView(){
        super.onDestroyView();
    }

    /**
     * onResume also runs right after the first onCreateView, so on first display the list is
     * loaded twice.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadTricks();
        // The spinner keeps its stance across a visit to a trick, so its filter is applied again.
        if (stanceSpinner.getSelectedItemPosition() > 0) filterByStance(stanceSpinner.getSelectedItem().toString());
    }

    /**
     * Filters the in-memory tricks list, not the database, so it depends on loadTricks having
     * filled that list. Each call replaces the adapter rather than updating it.
     */
    public void filterByStance(String movement) {
        Log.d("tag42",movement);
        List<Trick2> tricksByMovement = new ArrayList<>();
        for(Trick2 t : (List<Trick2>)tricks) {
            if(t.getName().contains(movement)) tricksByMovement.add(t);
        }
        adapter = new TricksAdapter(getActivity(), tricksByMovement, false);
        adapter.setOnItemClickListener(TrickListFragment.this);
        tricksRecycler.setAdapter(adapter);
    }

    public void loadTricks()
    {
        // Without arguments nothing is loaded and the recycler gets no adapter.
        Bundle bundle = getArguments();
        if(bundle != null)
        {
            if(bundle.getBoolean("isFromSearch"))
            {
                tricks = new ArrayList<>();
                List allTricks = App.getDatabase().getAllTricks();
                String s = bundle.getString("searchTrick");

                for(Object o:allTricks)
                {
                    Trick2 t = (Trick2)o;
                    // equals and startsWith already imply contains, so only equalsIgnoreCase adds
                    // matches, and only for names differing from s in case alone. For example,
                    // "kickflip" matches "Kickflip", but "kick" does not.
                    if(t.getName().contains(s) || t.getName().equals(s) || t.getName().startsWith(s) || t.getName().equalsIgnoreCase(s)) tricks.add(t);
                }
            }
            else
            {
                // Missing keys default to "Flat" and difficulty 0.
                type = bundle.getString("Type","Flat");
                difficulty = bundle.getInt("difficulty",0);
                tricks = App.getDatabase().getTricksByTypeAndDifficulty(type, difficulty);
            }

            tricksRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
            adapter = new TricksAdapter(getActivity(), tricks, false);
            adapter.setOnItemClickListener(TrickListFragment.this);
            tricksRecycler.setAdapter(adapter);
        }
    }

    /**
     * The dialog cannot be dismissed by tapping outside it. The negative button only closes it,
     * and the positive button opens ShopActivity.
     */
    public void showNoModuleDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(getResources().getString(R.string.noModule)).setTitle(getResources().getString(R.string.info)).setCancelable(false)
                .setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                })
                .setPositiveButton(getResources().getString(R.string.shop), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(getActivity(), ShopActivity.class));
                    }
                });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    @Override
    public void onItemClick(View view, int position) {
        SharedPreferences prefs = getActivity().getSharedPreferences("SkateTricks", Context.MODE_PRIVATE);
        // position indexes the current adapter, which after a stance filter holds the filtered
        // list, so the lookup has to go through adapter and not tricks.
        if(adapter.getItem(position).getModule() == 0 && prefs.getBoolean("limitedVersion", false)) showNoModuleDialog();
        else {

            //custom sound when select a trick
            playOllieSound();

            Trick2 trick = adapter.getItem(position);
            Intent intent = new Intent(getActivity(), TrickActivity.class);
            intent.putExtra("Trick", trick.getId());
            startActivity(intent);
        }
    }

    public void playOllieSound() {
        // create returns null when the player cannot be set up, and then nothing plays. Releasing
        // on completion frees each player once its sound ends.
        MediaPlayer ollie = MediaPlayer.create(getActivity(), R.raw.ollie);
        if(ollie != null) {
            ollie.setVolume((float)0.4, (float)0.4);
            ollie.setOnCompletionListener(MediaPlayer::release);
            ollie.start();
        }
    }
}
