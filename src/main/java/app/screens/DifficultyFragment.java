/*
 * Shows four difficulty buttons and a randomly picked question, and opens a trick list for
 * whichever level is tapped. onCreateView inflates the layout, has bindViews route every level
 * button to startLevel, loads the private "SkateTricks" preferences and fills the question text.
 * startLevel reads the stored trick type and plays a short sound. Unless the "limitedVersion" flag
 * blocks levels 2 to 4, it passes the type and a zero-based difficulty to a TrickListFragment
 * through openFragment. The prefs field is assigned only in onCreateView, so the click handlers
 * rely on it having run first.
 */
package app.screens;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import dfmv.skatetricks.R;
import dfmv.skatetricks.ShopActivity;

import java.util.Random;

public class DifficultyFragment extends Fragment {
    private Button level1Button;
    private Button level2Button;
    private Button level3Button;
    private Button level4Button;
    private TextView titleText;
    /**
     * Assigned by bindRandomQuestion and filled once per view creation with one of the ten
     * questions.
     */
    public TextView randomQuestionText;
    private ConstraintLayout difficultyLayout;

    /**
     * Null until onCreateView assigns it; startLevel reads the "Type" and "limitedVersion" keys
     * from it.
     */
    SharedPreferences prefs;

    /**
     * Looks up the widgets in the inflated layout and routes clicks of all four level buttons
     * through their handlers to startLevel. The view passed in must contain these ids, or the null
     * lookup makes setOnClickListener throw.
     */
    private void bindViews(View view) {
        level1Button = view.findViewById(R.id.btLevel1);
        level2Button = view.findViewById(R.id.btLevel2);
        level3Button = view.findViewById(R.id.btLevel3);
        level4Button = view.findViewById(R.id.btLevel4);
        titleText = view.findViewById(R.id.tvTitle);
        difficultyLayout = view.findViewById(R.id.constraintDifficulty);
        // These lookups return the same view objects as the Button fields above; they are used
        // only to attach the listeners.
        View level1View = view.findViewById(R.id.btLevel1);
        View level2View = view.findViewById(R.id.btLevel2);
        View level3View = view.findViewById(R.id.btLevel3);
        View level4View = view.findViewById(R.id.btLevel4);
        level1View.setOnClickListener(clicked -> onLevel1Click(clicked));
        level2View.setOnClickListener(clicked -> onLevel2Click(clicked));
        level3View.setOnClickListener(clicked -> onLevel3Click(clicked));
        level4View.setOnClickListener(clicked -> onLevel4Click(clicked));
    }

    private void bindRandomQuestion(View view) {
        randomQuestionText = view.findViewById(R.id.tvRandomLSV);
    }

    /**
     * Each of the four handlers forwards to startLevel, which tells the levels apart by the
     * clicked view's id.
     */
    private void onLevel1Click(View view) {
        startLevel(view);
    }

    private void onLevel2Click(View view) {
        startLevel(view);
    }

    private void onLevel3Click(View view) {
        startLevel(view);
    }

    private void onLevel4Click(View view) {
        startLevel(view);
    }

    /**
     * Builds the argument Bundle: "Type" comes from preferences and defaults to "Flat" when unset,
     * and "difficulty" is the zero-based level, so btLevel3 gives 2. For levels 2 to 4, a true
     * "limitedVersion" flag shows the module dialog and returns before any fragment opens; level 1
     * is never gated. The roll sound plays in every matched case, gated or not. An id outside the
     * four matches no case and does nothing.
     */
    private void startLevel(View view) {
        final Fragment fragment;
        Bundle b = new Bundle();
        String trickType = prefs.getString("Type", "Flat");
        b.putString("Type", trickType);
        switch (view.getId()) {
            case R.id.btLevel1:
                playRollSound();
                b.putInt("difficulty", 0);
                fragment = new TrickListFragment();
                openFragment(fragment, b);
                break;
            case R.id.btLevel2:
                playRollSound();
                if (prefs.getBoolean("limitedVersion", false)) {
                    showModuleRequiredDialog();
                    return;
                } else {
                    b.putInt("difficulty", 1);
                    fragment = new TrickListFragment();
                    openFragment(fragment, b);
                }
                break;
            case R.id.btLevel3:
                playRollSound();
                if (prefs.getBoolean("limitedVersion", false)) {
                    showModuleRequiredDialog();
                    return;
                } else {
                    b.putInt("difficulty", 2);
                    fragment = new TrickListFragment();
                    openFragment(fragment, b);
                }
                break;
            case R.id.btLevel4:
                playRollSound();
                if (prefs.getBoolean("limitedVersion", false)) {
                    showModuleRequiredDialog();
                    return;
                } else {
                    b.putInt("difficulty", 3);
                    fragment = new TrickListFragment();
                    openFragment(fragment, b);
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.fragment_difficulty, container, false);
        bindViews(v);
        // prefs must be set here, before any click can reach startLevel.
        prefs = getActivity().getSharedPreferences("SkateTricks", Context.MODE_PRIVATE);
        bindRandomQuestion(v);
        // The size and the q1 to q10 assignments must stay in step: a raised size with no matching
        // assignment leaves a null slot that can be shown, and a lowered one makes an assignment
        // throw.
        int size = 10;
        String[] mStringArray = new String[size];
        mStringArray[0] = getResources().getString(R.string.q1);
        mStringArray[1] = getResources().getString(R.string.q2);
        mStringArray[2] = getResources().getString(R.string.q3);
        mStringArray[3] = getResources().getString(R.string.q4);
        mStringArray[4] = getResources().getString(R.string.q5);
        mStringArray[5] = getResources().getString(R.string.q6);
        mStringArray[6] = getResources().getString(R.string.q7);
        mStringArray[7] = getResources().getString(R.string.q8);
        mStringArray[8] = getResources().getString(R.string.q9);
        mStringArray[9] = getResources().getString(R.string.q10);
        Random rand = new Random();
        // nextInt(size) returns 0–9, matching the array's 10 entries.
        int RandomNumber = rand.nextInt(size);
        // Example: nextInt returning 4 picks the q5 string.
        String randomQuestion = mStringArray[RandomNumber];
        randomQuestionText.setText(randomQuestion);

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Sets the arguments before the transaction and replaces whatever sits in frame_container,
     * with a slide animation. The change is added to the back stack, so Back returns to the
     * difficulty screen. commit schedules the change rather than running it immediately.
     */
    public void openFragment(Fragment fragment, Bundle b) {
        fragment.setArguments(b);
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_left);
        fragmentTransaction.replace(R.id.frame_container, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * The dialog can't be dismissed by tapping outside it. Cancel only closes it, and the shop
     * button launches ShopActivity.
     */
    public void showModuleRequiredDialog(){
        AlertDialog.Builder alertyDialogBuilder = new AlertDialog.Builder(getActivity());
        alertyDialogBuilder.setMessage(getResources().getString(R.string.noModule))
                .setTitle(getResources().getString(R.string.info)).setCancelable(false)
                .setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {}
                })
                .setPositiveButton(getResources().getString(R.string.shop), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                        startActivity(new Intent(getActivity(), ShopActivity.class) );
                    }
                });
        AlertDialog alertDialog = alertyDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Creates a new MediaPlayer on each call, at 0.4 volume on both channels. MediaPlayer.create
     * returns null when the resource can't be prepared, and then nothing plays. Each player
     * releases itself on completion, so rapid taps overlap sounds instead of restarting one.
     */
    public void playRollSound(){
        MediaPlayer mp = MediaPlayer.create(getActivity(), R.raw.roll);
        if(mp!=null){
            mp.setVolume(0.4f,0.4f);
            mp.setOnCompletionListener(MediaPlayer::release);
            mp.start();
        }
    }
}
