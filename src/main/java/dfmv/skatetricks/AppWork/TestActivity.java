/*
 * A screen that inflates a test layout, looks up its load and show buttons, and initialises the
 * Mobile Ads SDK with a completion callback that ignores the status it receives.
 */
package dfmv.skatetricks.AppWork;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import dfmv.skatetricks.R;

public class TestActivity extends AppCompatActivity {

    private final String tag = "MainActivity";
    private Button loadButton;
    private Button showButton;

    private void bindViews(View root){


        loadButton = root.findViewById(R.id.load);

        showButton = root.findViewById(R.id.show);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        View root = getWindow().getDecorView();
        bindViews(root);

        // Initialisation runs asynchronously, and the empty callback means nothing here waits for
        // it to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });



    }


}
