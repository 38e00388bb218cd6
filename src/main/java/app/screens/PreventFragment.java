/*
 * Shows two buttons that each open a separate activity: btRamp opens EchauffementActivity and
 * btSlide opens EtirementActivity. onCreateView inflates the layout, bindViews attaches a click
 * handler to each button, and both handlers send the clicked view to openActivityFor, which
 * chooses the target by the view's id.
 */
package app.screens;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import dfmv.skatetricks.EchauffementActivity;
import dfmv.skatetricks.EtirementActivity;
import dfmv.skatetricks.R;

public class PreventFragment extends Fragment {
    private Button rampButton;
    private Button slideButton;
    private View rampView;
    private View slideView;

    /**
     * The button ids are found twice, into Button fields and into View fields, and only the View
     * fields get listeners.
     */
    private void bindViews(View rootView) {
        rampButton = rootView.findViewById(R.id.btRamp);
        slideButton = rootView.findViewById(R.id.btSlide);

        rampView = rootView.findViewById(R.id.btRamp);
        slideView = rootView.findViewById(R.id.btSlide);

        rampView.setOnClickListener(this::onRampClick);
        slideView.setOnClickListener(this::onSlideClick);
    }

    private void onRampClick(View view) {
        openActivityFor(view);
    }

    private void onSlideClick(View view) {
        openActivityFor(view);
    }

    /**
     * An id matching neither button returns without starting anything. The intents carry no
     * extras, so each activity opens in its default state.
     */
    private void openActivityFor(View view) {
        Intent intent;
        switch(view.getId()) {
            case R.id.btRamp:
                intent = new Intent(getActivity(), EchauffementActivity.class);
                break;
            case R.id.btSlide:
                intent = new Intent(getActivity(), EtirementActivity.class);
                break;
            default:
                return;
        }
        startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment manager adds the view to its container.
        View rootView = inflater.inflate(R.layout.fragment_prevent, viewGroup,false);
        bindViews(rootView);

        return rootView;
    }
}
