/*
 * Lists every adventure step from the database in a RecyclerView and plays one of four Lottie
 * animations, picked at random. Tapping a step checks its locked flag. A locked step (value 1)
 * only shows a toast. An unlocked step closes this screen and opens AdventureDetailActivity with
 * the step's id under "AventureTrick".
 */
package dfmv.skatetricks;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ui.tricks.TrickAdventureAdapter;

import com.airbnb.lottie.LottieAnimationView;

import dfmv.skatetricks.AppWork.App;

import model.Trick;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class AdventureListActivity extends AppCompatActivity
        implements TrickAdventureAdapter.OnItemClickListener {

    private RecyclerView recyclerView;
    TrickAdventureAdapter adapter;
    public LottieAnimationView animationView;


    private void bindViews () {
        animationView = findViewById(R.id.animation_view);
        recyclerView = findViewById(R.id.rvListAdventure);
    }
    /**
     * nextInt(size) returns 0 to 3, so each of the four asset names is equally likely to be
     * picked.
     */
    private void playRandomAnimation() {
        List animationList = new ArrayList<String>();
        animationList.add("adventure2.json");
        animationList.add("adventure3.json");
        animationList.add("adventure4.json");
        animationList.add("adventure5.json");

        Random random = new Random();
        int randomIndex = random.nextInt(animationList.size());

        animationView.setAnimation((String) animationList.get(randomIndex));
    }

    @Override
    public void onItemClick(View view, int position) {
        // The position indexes into the list the adapter received in onCreate.
        Trick trick = adapter.getItem(position);
        if(trick.getLocked() == 1 ) {
            App.showShortStyledToast(getResources().getString(R.string.unlockTRICK));

        } else {
            // This screen finishes before opening the detail screen, whose back handler starts a
            // new list.
            finish();
            Intent intent = new Intent(this, AdventureDetailActivity.class);
            intent.putExtra("AventureTrick", trick.getId());
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_adventure_list);
        bindViews();

        List<Trick> trickList = App.getDatabase().getAllAdventures();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TrickAdventureAdapter(this, trickList);
        // This activity is registered as the adapter's click listener, so taps arrive in
        // onItemClick.
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);

        playRandomAnimation();
    }
}
