/*
 * A three-page onboarding screen. Each tap on the start button increments pageIndex and swaps the
 * title, description and image. The third tap finishes this screen and opens WelcomeActivity. With
 * a network available, onCreate loads the "SkateTricks" preferences, creates a PurchaseManager for
 * the version SKUs and a ProductManager for the premium SKUs, and shows page 0. Without a network
 * it shows only a non-cancelable dialog whose OK button closes the screen. The billing callbacks
 * store the detail maps they receive. When a purchase is in the PURCHASED state, they write
 * limitedVersion=false and premiumUser=true. prefs is assigned only on the network branch, the
 * same branch that creates the managers that call back here.
 */
package dfmv.skatetricks.AppWork;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.billingclient.api.Purchase;

import dfmv.skatetricks.R;

import common.ProductManager;
import common.PurchaseManager;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class OnBoardActivity extends AppCompatActivity implements PurchaseManager.PurchaseListener, ProductManager.ProductListener {
    private Button btStartActivity;
    private TextView descriptionView;
    private View startButtonView;
    private ConstraintLayout contentLayout;
    private ImageView imageView;
    private TextView titleView;

    /**
     * Starts at 0, the page shown by onCreate; showNextPage increments it before choosing a page.
     */
    int pageIndex;

    SharedPreferences prefs;

    PurchaseManager versionBilling;
    ProductManager premiumBilling;

    /**
     * Raw maps, replaced in full by onSkuDetails and onPurchaseDetails rather than merged.
     */
    HashMap skuDetails = new HashMap();
    HashMap purchaseDetails = new HashMap();

    final String versionSkuNoDiscount = "version_ultime_hors_reduc";
    final String versionSku = "version_ultime";

    final String premiumSku = "st_premium";
    final String premiumPromoSku = "st_premium_promo";

    /**
     * Each list passes both SKU ids for its product to the matching billing manager.
     */
    private List versionSkus = Arrays.asList(versionSkuNoDiscount, versionSku);
    private List premiumSkus = Arrays.asList(premiumSku, premiumPromoSku);

    private void bindViews(View root){

        titleView = root.findViewById(R.id.tvTitleOnBoard);
        imageView = root.findViewById(R.id.ivOnBoard);
        btStartActivity = root.findViewById(R.id.btStartActivity);
        contentLayout = root.findViewById(R.id.constraintOnBoard);
        descriptionView = root.findViewById(R.id.tvDescOnBoard);

        startButtonView = root.findViewById(R.id.btStartActivity);
        startButtonView.setOnClickListener(v -> onStartClicked(v));
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // Returns true whenever the system reports an active network.
        return activeNetworkInfo != null;
    }

    private void onStartClicked(View view) {
        showNextPage();
    }

    private void showNextPage() {
        // The increment happens first, so the first tap shows page 1 and the third tap (index 3)
        // leaves the screen. Any index above 3 matches no case and does nothing.
        pageIndex++;

        switch (pageIndex) {
            case 1:
                titleView.setText(getResources().getString(R.string.onboardt2));
                descriptionView.setText(getResources().getString(R.string.onBoardD2));
                imageView.setImageResource(R.drawable.ic_trophy2);
                break;
            case 2:
                titleView.setText(getResources().getString(R.string.onboardt3));
                descriptionView.setText(getResources().getString(R.string.onBoardD3));
                // On the last content page the button label switches to the "start" text.
                btStartActivity.setText(getResources().getString(R.string.commencer));
                imageView.setImageResource(R.drawable.ic_progress);
                break;
            case 3:
                finish();
                startActivity(new Intent(this, WelcomeActivity.class));
                break;
        }
    }

    boolean initialized = false;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    //region --------------------- Lifecycle

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before setContentView adds content, or the framework
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_on_board);

        View root = getWindow().getDecorView();
        bindViews(root);

        if (isNetworkAvailable()) {

            prefs = getSharedPreferences("SkateTricks", MODE_PRIVATE);

            // The activity is both the context and the listener that receives the billing
            // callbacks.
            versionBilling = new PurchaseManager(this, this, versionSkus);
            premiumBilling = new ProductManager(this, this, premiumSkus);

            titleView.setText(getResources().getString(R.string.onboardT1));
            descriptionView.setText(getResources().getString(R.string.onBoardD1));

            imageView.setImageResource(R.drawable.ic_brain_master);
        } else {

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // Because the dialog cannot be cancelled, dismissing it is possible only through OK,
            // which finishes the activity.
            builder.setMessage(getResources().getString(R.string.restartApp))
                    .setCancelable(false)
                    .setPositiveButton(getResources().getString(R.string.ok),
                            new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, final int id) {
                                    finish();
                                }
                            });
            AlertDialog alert = builder.create();
            alert.show();

        }
    }

    private boolean isPurchased(Purchase purchase) {
        // A null purchase, or one that is still pending or in another state, counts as not
        // purchased.
        return purchase != null && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED;
    }

    @Override
    public void onPurchaseUpdate(Purchase purchase) {
        if (!isPurchased(purchase)) {
            return;
        }
        // Each flag is saved through its own editor and an asynchronous apply.
        prefs.edit().putBoolean("limitedVersion", false).apply();
        prefs.edit().putBoolean("premiumUser", true).apply();
    }

    @Override
    public void onPurchaseDetails(HashMap purchases) {

        // Keeps the map passed in by the manager (the same reference), replacing the previous one.
        purchaseDetails = purchases;
    }

    @Override
    public void onSkuDetails(HashMap products) {

        skuDetails = products;
    }

    @Override
    public void onProductPurchased(Purchase details) {
        // Same unlock as onPurchaseUpdate: both callbacks write the same two preference flags.
        if (!isPurchased(details)) {
            return;
        }
        prefs.edit().putBoolean("limitedVersion", false).apply();
        prefs.edit().putBoolean("premiumUser", true).apply();
    }

}
