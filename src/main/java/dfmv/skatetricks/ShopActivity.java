/*
 * Shows the premium upgrade screen. onCreate fills the views, connects a BillingManager, picks a
 * random review line, and uses the English weekday abbreviation to decide whether today is a
 * discount day (with an hours-left timer) or a gift day (with a confirmation before leaving). The
 * buy button launches a purchase for the premium SKU, or for the promo SKU once the share dialog's
 * positive button has set sharedApp. Billing callbacks and the stored premiumUser flag lead to the
 * same unlocked layout, and the "SkateTricks" preferences carry that flag to later launches and to
 * onBackPressed.
 */
package dfmv.skatetricks;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import dfmv.skatetricks.AppWork.App;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import billing.BillingManager;
import billing.PurchaseInfo;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

/**
 * This class handles the in-app purchases for the app
 */
public class ShopActivity extends AppCompatActivity implements BillingManager.BillingListener {


    /**
     * Opened in onCreate on the "SkateTricks" file and null before that, so any method that writes
     * it must run after onCreate.
     */
    SharedPreferences prefs;

    /*
     * Views
     * */

    private TextView soldTimerText, avisText;
    private Button buyButton;
    private View mailView, buyView;
    private TextView descriptionText;
    public TextView priceText;
    private Button reductionButton;

    private ImageView mailIcon, tick1Icon, tick2Icon, tick3Icon;
    private TextView desc1Text, desc2Text, desc3Text;

    /**
     * Binds the buy, mail and review views from the decor view and wires their click handlers.
     * buyButton and buyView are the same view, as are mailIcon and mailView. It reads
     * reductionButton, so initViews must have run first or the listener call hits a null field.
     */
    private void initPurchaseViews(View view) {

        buyButton = view.findViewById(R.id.btBuy);

        soldTimerText = view.findViewById(R.id.tvSoldTimer);
        avisText = view.findViewById(R.id.tvDescriptionAvis);
        mailIcon = view.findViewById(R.id.gmail);
        descriptionText = view.findViewById(R.id.tvDescription);
        buyView = view.findViewById(R.id.btBuy);
        mailView = view.findViewById(R.id.gmail);

        buyView.setOnClickListener(v -> onBuyClick(v));
        mailView.setOnClickListener(v -> onMailClick(v));
        reductionButton.setOnClickListener(v -> onReductionClick(v));

    }

    /**
     * Binds the feature-list ticks and texts, the reduction button and the price label from the
     * content view set in onCreate.
     */
    private void initViews() {

        tick1Icon = findViewById(R.id.ivTick1);
        desc1Text = findViewById(R.id.tvDesc1);

        tick2Icon = findViewById(R.id.ivTick2);
        desc2Text = findViewById(R.id.tvDesc2);


        tick3Icon = findViewById(R.id.ivTick3);
        desc3Text = findViewById(R.id.tvDesc3);

        reductionButton = findViewById(R.id.btReduction);

        priceText = findViewById(R.id.tvPrice);

    }

    /*
     * Views click
     * */

    private void onBuyClick(View view) {
        startPremiumPurchase();
    }

    private void onMailClick(View view) {
        sendMail();
    }

    private void onReductionClick(View view) {
        showShareDialog();
    }

    /*
     * Other
     * */

    boolean sharedApp = false;


    /*
     *Methods
     */



    private void launchPurchase(String sku) {
        // Hands the SKU to the billing manager with this activity as host. The outcome comes back
        // through the BillingListener callbacks, not through a return value.
        billingManager.launchPurchaseFlow(this, sku);
    }

    /**
     * Builds a send intent typed as an RFC 822 message so the chooser offers mail apps, pre-filled
     * with the support address and a localized subject and body. If no app can take it, a short
     * toast is shown instead of the exception escaping.
     */
    private void sendMail() {
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("message/rfc822");

        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{
                "contact@mail.example"
        });

        emailIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.questions));
        emailIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.questions2));

        try {
            startActivity(Intent.createChooser(emailIntent, "Send mail..."));
        } catch (ActivityNotFoundException ex) {
            App.showShortToast(getResources().getString(R.string.mailError));
        }
    }

    /**
     * Picks the discounted SKU only when sharedApp is true, which the share dialog's positive
     * button sets. The flag lives in this instance only, so a freshly created activity starts on
     * the full-price SKU.
     */
    private void startPremiumPurchase() {
        String sku = sharedApp ? skuPremiumPromo : skuPremium;
        launchPurchase(sku);
    }

    /**
     * Created and connected in onCreate and disconnected in onDestroy. onPremiumCheck queries it
     * only when it reports ready.
     */
    BillingManager billingManager;

    /**
     * Stores premiumUser as true and limitedVersion as false, then collapses the screen to the
     * single thank-you line. onCreate makes the same view changes for users already flagged
     * premium.
     */
    private void showPremiumUnlocked() {

        prefs.edit().putBoolean("limitedVersion", false).apply();
        prefs.edit().putBoolean("premiumUser", true).apply();

        buyButton.setVisibility(View.GONE);
        desc1Text.setText(getResources().getText(R.string.buyDone));
        desc2Text.setVisibility(View.GONE);
        desc3Text.setVisibility(View.GONE);
        tick2Icon.setVisibility(View.GONE);
        tick3Icon.setVisibility(View.GONE);
        soldTimerText.setVisibility(View.GONE);
        priceText.setVisibility(View.GONE);
        reductionButton.setVisibility(View.GONE);
    }

    @Override
    public void onBillingReady() {
    }

    /**
     * Unlocks on any reported purchase update; the sku and info arguments are not inspected.
     */
    @Override
    public void onPurchaseUpdate(String sku, PurchaseInfo info) {
        showPremiumUnlocked();
    }

    @Override
    public void onBillingError(int responseCode, Throwable e) {}

    /**
     * Asks the billing manager for existing purchases when it is connected and unlocks on success,
     * so a purchase made on an earlier run restores the premium view. When the manager is not
     * ready, nothing happens.
     */
    @Override
    public void onPremiumCheck() {
        if (billingManager.isReady()) {
            billingManager.queryPurchases(new BillingManager.BillingCallback() {
                @Override
                public void onSuccess() {
                    showPremiumUnlocked();
                }
                @Override
                public void onError() {}
            });
        }
    }



    /*
     * Dialogs
     * */

    HashMap skuCache = new HashMap<String, String>();


    /**
     * Product IDs for the billing manager; startPremiumPurchase chooses between the two premium
     * IDs.
     */
    final String skuUltimeNoDiscount = "version_ultime_hors_reduc";
    final String skuUltime = "version_ultime";

    final String skuPremium = "st_premium";
    final String skuPremiumPromo = "st_premium_promo";

    String lastPurchaseSku = "";
    String pendingPromo = "";


    HashMap priceCache = new HashMap();

    private List premiumSkus = Arrays.asList(skuPremium, skuPremiumPromo);
    private List ultimeSkus = Arrays.asList(skuUltimeNoDiscount, skuUltime);

    /**
     * Offers the discount in exchange for sharing. The positive button opens a chooser with a
     * plain-text store link built from this app's package name, then sets sharedApp, which
     * switches the next purchase to the promo SKU. The flag is set as soon as the chooser
     * launches, whether or not a share is completed; the negative button only dismisses the
     * dialog.
     */
    public void showShareDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getResources().getString(R.string.getSoldOnPrice1));

        builder.setTitle(R.string.gift);
        builder.setPositiveButton(R.string.shareApp,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
                        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                        sharingIntent.setType("text/plain");
                        String shareBody = getResources().getString(R.string.app_nameShare) + " : "
                                + "https://play.google.com/store/apps/details?id=" + appPackageName;
                        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                        startActivity(Intent.createChooser(sharingIntent, getResources().getString(R.string.shareVia)));
                        sharedApp = true;
                    }
                });

        builder.setNegativeButton(R.string.no,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });


        builder.show();
    }

    /*
     * Timer
     * */

    public void checkSoldDay() {

        // dayOfWeek comes from an English "EE" format in onCreate, so the labels are three-letter
        // English names. Sun, Tue and Thu are discount days and the other four days are gift days,
        // so each weekday sets exactly one of the two flags.
        switch (dayOfWeek) {
            case "Sun":
            case "Tue":
            case "Thu":
                isSoldDay = true;
                isGiftDay = false;
                break;
            case "Mon":
            case "Wed":
            case "Fri":
            case "Sat":
                isSoldDay = false;
                isGiftDay = true;
                break;
            default:
                break;
        }

        // The timer text is set only once here and is not refreshed while the screen stays open.
        showSoldTimer(isSoldDay);

    }

    /**
     * isGiftDay decides whether onBackPressed asks before leaving.
     */
    boolean isSoldDay = false, isGiftDay = false;
    boolean promoShown = false;


    /**
     * On a discount day, shows the hours left until midnight as 24 minus the current hour. For
     * example, at 15:40 the hour is 15 and the text ends in 9H, and at 00:10 it reads 24H; minutes
     * are ignored. On other days both the timer and the reduction button are hidden, so the
     * share-for-discount offer is reachable only on discount days.
     */
    public void showSoldTimer(Boolean soldDay) {

        if (soldDay) {
            soldTimerText.setVisibility(View.VISIBLE);

            Calendar calendar = Calendar.getInstance();

            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            hour = 24 - hour;

            soldTimerText.setText(getResources().getString(R.string.timeRemainingSold) + hour + "H");


        } else {
            soldTimerText.setVisibility(View.GONE);
            reductionButton.setVisibility(View.GONE);
        }

    }

    String dayOfWeek;

    /**
     * Wraps the base context with ViewPump so its interceptors apply to every view this activity
     * inflates.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(base));
    }

    /**
     * Does not call super; each leaving branch finishes this screen and starts the home activity
     * itself. On gift days a non-premium user first gets a dialog. Its buy button simulates a tap
     * on the buy button, which starts the purchase flow and keeps the shop open.
     */
    @Override
    public void onBackPressed() {

        if (isGiftDay) {
            // Reads the stored flag, so it reflects a showPremiumUnlocked write made earlier in
            // this session.
            if (getSharedPreferences("SkateTricks", 0).getBoolean("premiumUser", false)) {
                finish();
                startActivity(new Intent(ShopActivity.this, HomeActivity.class));
                return;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getResources().getString(R.string.giveUpShop));

            builder.setTitle(R.string.gift);
            builder.setPositiveButton(R.string.buy,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            buyButton.performClick();
                        }
                    });

            builder.setNegativeButton(R.string.no,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                            startActivity(new Intent(ShopActivity.this, HomeActivity.class));
                        }
                    });




            builder.show();
        } else {
            finish();
            startActivity(new Intent(ShopActivity.this, HomeActivity.class));
        }

    }

    /*
     * Other
     * */

    public void onClick(View v) {

        // Builds the same share-for-discount dialog as showShareDialog. Here too, the positive
        // button sets sharedApp after launching the share chooser.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getResources().getString(R.string.getSoldOnPrice1));

        builder.setTitle(R.string.gift);
        builder.setPositiveButton(R.string.shareApp,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //Partager l'appli ici


                        String appPackageName = getPackageName(); // getPackageName() from Context or Activity object

                        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                        sharingIntent.setType("text/plain");
                        String shareBody = getResources().getString(R.string.app_nameShare)+ " : "
                                + "https://play.google.com/store/apps/details?id=" + appPackageName;
                        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                        startActivity(Intent.createChooser(sharingIntent, getResources().getString(R.string.shareVia)));


                        sharedApp = true;
                    }
                });

        builder.setNegativeButton(R.string.no,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {



                    }
                });




        builder.show();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop);
        // initViews must come before initPurchaseViews, which attaches a listener to
        // reductionButton.
        initViews();
        initPurchaseViews(getWindow().getDecorView());

        prefs = getSharedPreferences("SkateTricks", 0);

        // This activity is passed as both host and listener, so the billing callbacks above arrive
        // here.
        billingManager = new BillingManager(this, getString(R.string.id), this);
        billingManager.connect();

        Random rand = new Random();
        String[] avis = new String[5];
        avis[0] = getResources().getString(R.string.avis1);
        avis[1] = getResources().getString(R.string.avis2);
        avis[2] = getResources().getString(R.string.avis3);
        avis[3] = getResources().getString(R.string.avis4);
        avis[4] = getResources().getString(R.string.avis5);

        // nextInt(5) yields 0 to 4, one index per review string, so each of the five strings is
        // equally likely.
        int rdmInt = rand.nextInt(5);
        String avisSentence = avis[rdmInt];

        avisText.setText(avisSentence);

        isSoldDay = false;

        Date date = Calendar.getInstance().getTime();

        // Locale.ENGLISH keeps the abbreviation independent of the device language, which the
        // switch in checkSoldDay relies on.
        SimpleDateFormat dateFormat = new SimpleDateFormat("EE", Locale.ENGLISH);
        dayOfWeek = dateFormat.format(date.getTime());

        // Must run after dayOfWeek is assigned, because a switch on a null string throws.
        checkSoldDay();

        // Users flagged premium get the unlocked layout and skip the rest. This check runs after
        // checkSoldDay, so its hiding of the timer and reduction button overrides what
        // showSoldTimer set.
        if (prefs.getBoolean("premiumUser", false)) {
            buyButton.setVisibility(View.GONE);
            desc1Text.setText(getResources().getText(R.string.buyDone));
            desc2Text.setVisibility(View.GONE);
            desc3Text.setVisibility(View.GONE);
            tick2Icon.setVisibility(View.GONE);
            tick3Icon.setVisibility(View.GONE);
            soldTimerText.setVisibility(View.GONE);
            priceText.setVisibility(View.GONE);
            reductionButton.setVisibility(View.GONE);
            return;
        }

        // Non-premium users also have the price label hidden.
        priceText.setVisibility(View.GONE);


    }

    /**
     * Disconnects billing; the null check covers a manager that was never created.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (billingManager != null) {
            billingManager.disconnect();
        }
    }
}
