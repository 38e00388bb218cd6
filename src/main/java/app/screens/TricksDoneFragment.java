/*
 * Lists the tricks the database marks as done, and tapping a row opens TrickActivity for that
 * trick. When there are none, an empty-state image, text and button are shown instead.
 * onCreateView binds the views, then updateEmptyState and setupAdapter each query the done tricks
 * on their own. The empty-state button replaces this fragment in the activity's frame_container
 * with a TricksFragment and records the change on the back stack.
 */
package app.screens;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ui.tricks.DoneTricksAdapter;

import com.google.android.gms.ads.AdView;

import dfmv.skatetricks.AppWork.App;
import dfmv.skatetricks.R;
import dfmv.skatetricks.TrickActivity;

import model.Trick2;

import java.util.List;

public class TricksDoneFragment extends Fragment implements DoneTricksAdapter.OnItemClickListener {
    private RecyclerView tricksRecycler;
    private ImageView emptyImage;
    private TextView emptyText;
    private Button emptyButton;
    private AdView adView;
    private View emptyButtonView;

    DoneTricksAdapter adapter;

    /**
     * Only the empty-state button gets a listener here; row clicks arrive through the adapter's
     * listener set in setupAdapter.
     */
    private void bindViews(View rootView) {
        tricksRecycler = rootView.findViewById(R.id.rvTricks);
        emptyImage = rootView.findViewById(R.id.emptyRvImageView);
        emptyText = rootView.findViewById(R.id.emptyRvTv);
        emptyButton = rootView.findViewById(R.id.emptyRvBtnGoMoment);
        adView = rootView.findViewById(R.id.adView);

        emptyButtonView = rootView.findViewById(R.id.emptyRvBtnGoMoment);
        emptyButtonView.setOnClickListener(this::onEmptyButtonClick);
    }

    private void onEmptyButtonClick(View view) {
        openDefaultFragment();
    }

    private void openDefaultFragment() {
        replaceFragment(new TricksFragment());
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        View rootView = inflater.inflate(R.layout.fragment_tricks_done, viewGroup, false);

        bindViews(rootView);
        updateEmptyState();
        setupAdapter();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    // Detect if there is any tricks in the database to notify the user
    public void updateEmptyState(){
        List<Trick2> doneTricks = App.getDatabase().getDoneTricks();
        if(doneTricks.size() == 0 ) {
            tricksRecycler.setVisibility(View.INVISIBLE);
            emptyButton.setVisibility(View.VISIBLE);
            emptyImage.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * addToBackStack(null) means Back restores this list. The two animations cover only entering
     * and exiting, not popping.
     */
    public void replaceFragment(Fragment fragment){
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_left);
        transaction.replace(R.id.frame_container, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * The dark-style flag is true only when the stored theme equals the night value exactly. Any
     * other value, or a missing key, passes false.
     */
    public void setupAdapter(){
        List<Trick2> doneTricks = App.getDatabase().getDoneTricks();
                    tricksRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));

                    SharedPreferences prefs = getActivity().getSharedPreferences("SkateTricks", Context.MODE_PRIVATE);
                    String theme = prefs.getString(App.themeKey, App.themeClassic);
                    if (theme.equals(App.themeNight))
                        adapter = new DoneTricksAdapter(getActivity(), doneTricks, true);
                    else adapter = new DoneTricksAdapter(getActivity(), doneTricks, false);
                    adapter.setOnItemClickListener(TricksDoneFragment.this);
                    tricksRecycler.setAdapter(adapter);
                }

    @Override
    public void onItemClick(View view, int position) {
        // position indexes the adapter's list of done tricks, and only the trick's id is passed to
        // TrickActivity.
        Trick2 trick = adapter.getItem(position);
        Intent intent = new Intent(getActivity(), TrickActivity.class);
        intent.putExtra("Trick", trick.getId());
        startActivity(intent);
    }
}
