/*
 * Shows a layout with two purchase buttons, and each one opens a web page in whatever app handles
 * ACTION_VIEW for its address. onCreateView inflates the layout, and bindViews attaches one click
 * handler to each button. Both handlers pass the clicked view to openBookLink, which chooses the
 * address by the view's id.
 */
package app.screens;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import dfmv.skatetricks.R;

public class BookFragment extends Fragment {
    private Button usButton;
    private Button frButton;
    private View usView;
    private View frView;

    /**
     * Each button id is looked up twice, once into a Button field and once into a View field, and
     * only the View fields get listeners.
     */
    private void bindViews(View rootView) {
        usButton = rootView.findViewById(R.id.btBuyBookUS);
        frButton = rootView.findViewById(R.id.btBuyBookFR);

        usView = rootView.findViewById(R.id.btBuyBookUS);
        frView = rootView.findViewById(R.id.btBuyBookFR);

        usView.setOnClickListener(this::onBuyUsClick);
        frView.setOnClickListener(this::onBuyFrClick);
    }

    private void onBuyUsClick(View view) {
        openBookLink(view);
    }

    private void onBuyFrClick(View view) {
        openBookLink(view);
    }

    /**
     * A view whose id matches neither button returns without launching anything. Otherwise the
     * intent is started from this fragment, so it has to be attached to an activity when the click
     * arrives.
     */
    private void openBookLink(View view) {
        Intent intent;
        switch(view.getId()) {
            case R.id.btBuyBookUS:
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.amazon.com/skateboarding-bible-history-progress-innovate/dp/1700192248/ref=sr_1_1?keywords=the+skateboarding+bible&qid=1571838809&sr=8-1"));
                break;
            case R.id.btBuyBookFR:
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://amzn.to/2PfawRJ"));
                break;
            default:
                return;
        }
        startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_book,viewGroup,false);
        bindViews(rootView);

        return rootView;
    }
}
