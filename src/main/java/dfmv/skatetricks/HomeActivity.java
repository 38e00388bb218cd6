/*
 * Runs the app's main screen. onCreate loads the "SkateTricks" preferences, shows a one-time
 * welcome dialog, connects BillingManager, fills the trick, skill and trophy tables through
 * App.getDatabase() when the stored dbVersion is old, then shows TricksFragment and wires up the
 * bottom navigation. Bottom-bar taps, action-bar items and the back button all either swap
 * fragments through App.replaceFragment or open ShopActivity, and the fragment currently visible
 * decides what back does. The preference file is the shared state: seeding writes dbVersion, the
 * welcome dialog writes firstrunMessage, the purchase check writes premiumUser, and the back
 * handler reads premiumUser and nbrLaunch. seedSkills must run before seedTricks because both
 * compare against one dbVersion snapshot and the later commit wins.
 */
package dfmv.skatetricks;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import app.screens.DiceFragment;
import app.screens.GameOfSkateFragment;
import app.screens.DifficultyFragment;
import app.screens.PersonalizeFragment;
import app.screens.ProfileFragment;
import app.screens.SchoolFragment;
import app.screens.ThanksFragment;
import app.screens.TrickListFragment;
import app.screens.TricksFragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import dfmv.skatetricks.AppWork.App;

import model.Trick;
import model.Trick2;
import model.Trophy;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import billing.BillingManager;
import billing.PurchaseInfo;

/**
 * Passes itself as both the context and the listener when it builds its BillingManager in
 * onCreate, so the billing callbacks below are delivered to this activity.
 */
public class HomeActivity extends AppCompatActivity implements BillingManager.BillingListener{
    //Les deux caches sont ici mais ne sont plus utilisé
    HashMap trickCache = new HashMap ();
    HashMap achievementCache = new HashMap ();
    /**
     * Handle to the private "SkateTricks" preference file, assigned in onCreate. onBackPressed
     * opens the same file by name with mode 0, which equals MODE_PRIVATE, so both see the same
     * keys. It must be set before showWelcomeDialog or onPremiumCheck run, because both
     * dereference it.
     */
    SharedPreferences prefs;
    /**
     * A single editor created in onCreate and shared by seedSkills and seedTricks. Each of them
     * puts dbVersion and commits, so whichever commits last decides the stored value.
     */
    SharedPreferences.Editor prefsEditor;

    /**
     * The firstLaunchOnBoard preference as it was read in onCreate; it is true when the key has
     * never been written.
     */
    Boolean firstLaunchOnBoard;
    /**
     * Created and connected in onCreate after showWelcomeDialog has run. onPremiumCheck
     * dereferences it without a null check, so it relies on onCreate having finished that step
     * first.
     */
    BillingManager billingManager;
    private BottomNavigationView bottomNav;
    /**
     * Snapshot of the stored dbVersion, taken once in onCreate before seeding. Neither seed method
     * updates this field after it commits, so both guards compare against the value from the start
     * of the launch; see the trace in seedTricks.
     */
    int dbVersion;


    /**
     * Looks up the bottom navigation bar under the given root. onCreate passes the window's decor
     * view, so setContentView must already have run; otherwise the lookup finds nothing and the
     * later setItemIconTintList call on bottomNav fails.
     */
    private void initBottomNav(View view) {
        bottomNav = view.findViewById(R.id.bottom_navigation);

    }

    /**
     * Maps a bottom-bar item id either to a fragment swap or, for the shop item, to launching
     * ShopActivity. Returning true tells BottomNavigationView to mark the tapped item as selected,
     * including the shop item, even though no fragment is replaced for it. Any id not listed
     * returns false and leaves the current selection unchanged.
     */
    private boolean onBottomNavItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.dice:
                // Every tap builds a new fragment instance, so state held by the instance being
                // replaced is not carried over unless the fragment saves and restores it itself.
                App.replaceFragment(getSupportFragmentManager(), new DiceFragment());
                return true;
            case R.id.gos:
                App.replaceFragment(getSupportFragmentManager(), new GameOfSkateFragment());
                return true;
            case R.id.school:
                App.replaceFragment(getSupportFragmentManager(), new SchoolFragment());
                return true;
            case R.id.shop:
                this.startActivity(new Intent(this, ShopActivity.class));
                return true;
            case R.id.tricks:
                App.replaceFragment(getSupportFragmentManager(), new TricksFragment());
                return true;
        }
        return false;
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is wrapped before super stores it, so every getResources() and
        // getString() call in this activity goes through ViewPumpContextWrapper's wrapper, including
        // the seeded text. This method runs before onCreate, which is why the wrap happens here.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onPurchaseUpdate(String productId, PurchaseInfo info) {
    }

    @Override
    public void onBillingReady() {
    }

    /**
     * Queries existing purchases only when BillingManager reports that it is ready. When it is not
     * ready, the method returns without querying and writes nothing. onError also writes nothing,
     * so a failed query keeps whatever flags earlier sessions stored.
     */
    @Override
    public void onPremiumCheck() {
        if (billingManager.isReady()) {
            billingManager.queryPurchases(new BillingManager.BillingCallback() {
                @Override
                public void onSuccess() {
                    // Each key goes through its own editor with apply(), which updates the
                    // in-memory values at once and writes to disk in the background. Once
                    // premiumUser is true, the upsell in onBackPressed and the first welcome
                    // branch skip this user, and nothing in this class sets it back to false.
                    prefs.edit().putBoolean("limitedVersion", false).apply();
                    prefs.edit().putBoolean("premiumUser", true).apply();

                }

                @Override
                public void onError() {
                }
            });
        }
    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {
    }


    //Si l'utilisateur est un premium user ou non
    // et s'il a désinstalé l'appli ou non, on adapte le message.
    //Ce message ne s'affiche qu'une fois, si c la premiere fois qu'il ouvre l'appli
    public void showWelcomeDialog() {

        // The first branch runs when premiumUser is false or absent and firstrunMessage is true or
        // absent. The else-if can only be reached with firstrunMessage true when premiumUser is
        // stored as true, so its default of true never decides the outcome. A fresh install with
        // neither key written takes the first branch. A stored premiumUser=true with no
        // firstrunMessage takes the second. Once either branch commits firstrunMessage=false,
        // neither branch runs again.
        if (!prefs.getBoolean("premiumUser", false) && prefs.getBoolean("firstrunMessage", true)) {

            // userName is appended directly after the welcomeNewUser text. When the key is
            // missing, the literal "0" appears in the title.
            String users = prefs.getString("userName", "0");
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // setCancelable(false) stops back or an outside tap from dismissing the dialog, so the
            // OK button is the only way to close it. Its handler does nothing beyond letting the
            // dialog close.
            builder.setMessage(getResources().getString(R.string.thankForDownload))
                    .setTitle(getResources().getString(R.string.welcomeNewUser)+users)
                    .setCancelable(false)

                    .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            //OK, juste un clic.
                        }

                    });

            AlertDialog alertDialog = builder.create();
            alertDialog.show();
            // commit() writes synchronously, so the flag is on disk before onCreate goes on to the
            // heavy seeding. If the process dies later in that launch, the dialog still does not
            // come back.
            prefs.edit().putBoolean("firstrunMessage", false).commit();
        } else if (prefs.getBoolean("premiumUser", true) && prefs.getBoolean("firstrunMessage", true)) {

            // Same userName lookup and the same "0" default as the first branch. Here, though, the
            // name is passed to the youBack string as a format argument instead of being
            // concatenated after it.
            String users = prefs.getString("userName", "0");
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getResources().getString(R.string.welcomeBack))

                    .setTitle(getResources().getString(R.string.youBack, users))
                    .setCancelable(false)

                    .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int id) {

                        }

                    });

            AlertDialog alertDialog = builder.create();
            alertDialog.show();
            // Clears the same flag as the first branch, so each stored-preferences lifetime shows
            // at most one of the two welcome dialogs.
            prefs.edit().putBoolean("firstrunMessage", false).commit();
        }


    }

    /**
     * These two lists group the same four product ids that are held individually in the string
     * constants below. If an id changes, the list and the constant must be changed together.
     */
    private List ultimeSkus = Arrays.asList("version_ultime_hors_reduc", "version_ultime");
    private List premiumSkus = Arrays.asList("st_premium","st_premium_promo");
    final String ultimeHorsReducSku = "version_ultime_hors_reduc";
    final String ultimeSku = "version_ultime";
    final String premiumSku = "st_premium";
    final String premiumPromoSku = "st_premium_promo";

    //Ce dialogue permet à l'utilisateur de bien sortir de l'appli quand il click sur retour.

    @Override
    public void onBackPressed() {


        // super.onBackPressed() is never called, so back never pops the fragment back stack or
        // closes the activity directly; leaving happens only through finish() in showExitDialog.
        // From TricksFragment, back leads to the exit dialog, possibly after an upsell. From
        // TrickListFragment it goes to DifficultyFragment. From any other screen, or when
        // getVisibleFragment returns null, it goes to TricksFragment.
        Fragment visibleFragment = getVisibleFragment();
        if (visibleFragment instanceof TricksFragment) {
            SharedPreferences settings = getSharedPreferences("SkateTricks", 0);
            // The upsell appears when nbrLaunch is even and the user is not premium. A missing
            // nbrLaunch reads as 0, which is even, so without a stored count the offer shows on
            // every back press from TricksFragment. For example, nbrLaunch=3 gives 3%2=1 and goes
            // straight to the exit dialog, while nbrLaunch=4 gives 0 and shows the offer. Java's %
            // keeps the sign, so -3 gives -1 and also skips the offer.
            if (settings.getInt("nbrLaunch", 0)%2 ==0 && !getSharedPreferences("SkateTricks", 0).getBoolean("premiumUser", false)){
                    // This is the AndroidX AlertDialog, and it is left cancelable. Cancelling it,
                    // for example with back, simply closes it; only its negative button goes on to
                    // showExitDialog, and its positive button opens ShopActivity instead of
                    // exiting.
                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
                    builder.setMessage(getResources().getString(R.string.giveUpShop));
                    builder.setTitle(R.string.gift);
                    builder.setPositiveButton(R.string.buy, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            startActivity(new Intent(HomeActivity.this, ShopActivity.class));
                        }
                    });
                    builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            showExitDialog();
                        }
                    });
                    builder.show();
            } else {
                showExitDialog();
            }
        } else {
            // instanceof is false for null, so a null result from getVisibleFragment fails both
            // checks and falls through to the TricksFragment branch.
            if (visibleFragment instanceof TrickListFragment) {
                App.replaceFragment(getSupportFragmentManager(), new DifficultyFragment());
            } else {
                App.replaceFragment(getSupportFragmentManager(), new TricksFragment());
            }
        }
    }

        /**
         * A non-cancelable yes/no confirmation and the only place in this class that calls
         * finish(). It is reached directly from onBackPressed and from the upsell's negative
         * button. Choosing no just closes the dialog and leaves the current fragment in place.
         */
        public void showExitDialog() {

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getResources().getString(R.string.exitApp))

                    .setTitle(getResources().getString(R.string.info))
                    .setCancelable(false)

                    .setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            //Et bien on reste ^^
                        }
                    })
                    .setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            finish();
                        }
                    });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();

        }

        /**
         * This returns the first non-null fragment from getFragments() for which isVisible() is true, or null when
         * there is none; null entries are skipped. Callers must handle a null result.
         */
        public Fragment getVisibleFragment () {
            // getFragments() lists only the fragments added to this activity's support manager,
            // not their child fragments. A fragment nested inside the visible one is therefore
            // never returned, and the loop picks the first visible entry in list order.
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            for (Fragment fragment : fragments) {
                if (fragment != null && fragment.isVisible())
                    return fragment;
            }
            return null;
        }

        /**
         * The order of steps matters: the layout is inflated before the bar lookup, preferences
         * are opened before anything reads them, dbVersion is read before seeding, and the
         * bottom-bar listener is attached last, after the start screen is in place.
         */
        @Override
        protected void onCreate (Bundle savedInstanceState){
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_home);
            initBottomNav(getWindow().getDecorView());

            // Opened before showWelcomeDialog, which reads prefs, and before the seed methods,
            // which write through prefsEditor.
            prefs = this.getSharedPreferences("SkateTricks", Context.MODE_PRIVATE);
            prefsEditor = prefs.edit();
            firstLaunchOnBoard = prefs.getBoolean("firstLaunchOnBoard", true);


            // The welcome dialog is built before BillingManager even exists. It therefore decides
            // using whatever premiumUser value an earlier session stored, and a purchase found
            // during this launch cannot change which dialog shows now.
            showWelcomeDialog();

            // getString(R.string.id) is passed as the BillingManager's second argument. connect()
            // is called right away, and onPremiumCheck checks isReady() itself before querying
            // instead of assuming the connection is up.
            billingManager = new BillingManager(this, getString(R.string.id), this);
            billingManager.connect();


            // Must be read before seedSkills and seedTricks run. On a fresh install the default of
            // 0 passes both guards, so every seed block runs.
            dbVersion = prefs.getInt("dbVersion", 0);
            // The app name is wrapped in an HTML font tag and parsed by Html.fromHtml, which turns
            // the title into a styled Spanned with the given color.
            getSupportActionBar().setTitle(Html.fromHtml("<font color=\"#c0392b\">" + getResources().getString(R.string.app_name) + "</font>"));

            // Order matters. seedSkills commits dbVersion 19, then seedTricks commits 21. If the
            // two calls were swapped, a fresh install would end at 19, and the next launch would
            // run seedTricks's block again because 19 < 20.
            seedSkills();
            seedTricks();

            // TricksFragment is the start screen, and it is also the only screen from which
            // onBackPressed leads to the exit dialog.
            App.replaceFragment(getSupportFragmentManager(), new TricksFragment());

            // garde les couleurs d'origine des icônes
            bottomNav.setItemIconTintList(null);
            bottomNav.setOnNavigationItemSelectedListener(item -> {
                return onBottomNavItemSelected(item);
            });


        }


        /**
         * Inflates the action-bar items that onOptionsItemSelected handles. Returning true makes
         * the menu appear.
         */
        @Override
        public boolean onCreateOptionsMenu (Menu menu){
            final MenuInflater inflater = getMenuInflater();
            inflater.inflate(R.menu.menu_action_bar, menu);
            return true;
        }

        /**
         * Returns true for every item, including ids the switch does not handle, so no item is
         * ever passed on to the superclass handler. Profile, thanks and personalize are fragment
         * swaps that the back button later returns to TricksFragment; shop opens ShopActivity in
         * the same way the bottom bar does.
         */
        @Override
        public boolean onOptionsItemSelected (MenuItem item){
            String appPackageName;

            switch (item.getItemId()) {
                case R.id.profil:
                    App.replaceFragment(getSupportFragmentManager(), new ProfileFragment());
                    break;
                case R.id.shop:
                    this.startActivity(new Intent(this, ShopActivity.class));
                    break;
                case R.id.greatings:
                    App.replaceFragment(getSupportFragmentManager(), new ThanksFragment());
                    break;
                case R.id.personalize:
                    App.replaceFragment(getSupportFragmentManager(), new PersonalizeFragment());
                    break;
                case R.id.noter:
                    appPackageName = getPackageName(); // getPackageName() from Context or Activity object
                    // Tries the store app's market: URI first. If no installed app can handle it,
                    // startActivity throws ActivityNotFoundException, and the same package id is
                    // opened as a web page instead.
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                    } catch (android.content.ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
                    }
                    break;
            }
            return true;
        }


        /**
         * Adds Trick2 rows whose names all start with Fakie, Nollie or Switch and whose category
         * is "Flat", with ids from 103 to 172, continuing past 102, the highest id seedSkills
         * uses. The block runs when the launch-time dbVersion is below 20 and then records 21.
         * With a stored 0 it runs; with 19, left by seedSkills alone, it runs; with 20 or more it
         * is skipped. Descriptions come from getResources() at seeding time, so rows keep that
         * launch's language, and a later locale change does not rewrite them because the guard
         * prevents a second run.
         */
        public void seedTricks () {
            if (dbVersion < 20) {

                // Each row passes positional literals straight to the Trick2 constructor. The
                // trick name is fixed text, while the description is a localized string resource.
                App.getDatabase().addTrick2(new Trick2(103,0,"image54","image41","Fakie Bs 180", getResources().getString(R.string.FakieBs180),"Flat","e1-sRnJ3alY",0,0));
                App.getDatabase().addTrick2(new Trick2(104,2,"image41","image54","Switch Bs 180", getResources().getString(R.string.SwitchBs180),"Flat","e1-sRnJ3alY",0,0));
                App.getDatabase().addTrick2(new Trick2(105,0,"image128","image45","Fakie Fs 180", getResources().getString(R.string.FakieFs180),"Flat","__u6Kdqa0WA",0,0));
                App.getDatabase().addTrick2(new Trick2(107,2,"image45","image128","Switch Fs 180", getResources().getString(R.string.SwitchFs180),"Flat","__u6Kdqa0WA",0,0));
                App.getDatabase().addTrick2(new Trick2(108,1,"image40","image41","Fakie Bs Pop Shove it", getResources().getString(R.string.FakieBsPopShoveit),"Flat","WGaLuSbTtQ4",0,0));
                App.getDatabase().addTrick2(new Trick2(109,2,"image41","image40","Switch Bs Pop Shove it", getResources().getString(R.string.SwitchBsPopShoveit),"Flat","WGaLuSbTtQ4",0,0));
                App.getDatabase().addTrick2(new Trick2(110,1,"image134","image5","Fakie Fs Pop Shove it", getResources().getString(R.string.FakieFsPopShoveit),"Flat","HBDCAhZnS4I",0,0));
                App.getDatabase().addTrick2(new Trick2(111,2,"image5","image134","Nollie Fs Pop Shove it", getResources().getString(R.string.NollieFsPopShoveit),"Flat","WGaLuSbTtQ4",0,0));
                App.getDatabase().addTrick2(new Trick2(112,2,"image5","image134","Switch Fs Pop Shove it", getResources().getString(R.string.SwitchFsPopShoveit),"Flat","HBDCAhZnS4I",0,0));
                App.getDatabase().addTrick2(new Trick2(113,1,"image1","image39","Fakie Bs 360 Shove-it", getResources().getString(R.string.FakieBs360Shoveit),"Flat","Yqs6qJTLaio",0,0));
                App.getDatabase().addTrick2(new Trick2(114,2,"image39","image1","Nollie Fs 360 Shove-it", getResources().getString(R.string.NollieFs360Shoveit),"Flat","Yqs6qJTLaio",0,0));
                App.getDatabase().addTrick2(new Trick2(115,3,"image39","image1","Switch Bs 360 Shove-it",    getResources().getString(R.string.SwitchBs360Shoveit),"Flat","Yqs6qJTLaio",0,0));
                App.getDatabase().addTrick2(new Trick2(116,1,"image90","image89","Fakie Kickflip",    getResources().getString(R.string.FakieKickflip),"Flat","8ptboO6zI5I",0,0));
                App.getDatabase().addTrick2(new Trick2(117,2,"image89","image90","Nollie Kickflip",    getResources().getString(R.string.NollieKickflip),"Flat","8ptboO6zI5I",0,0));
                App.getDatabase().addTrick2(new Trick2(118,3,"image89","image90","Switch Kickflip",    getResources().getString(R.string.SwitchKickflip),"Flat","8ptboO6zI5I",0,0));
                App.getDatabase().addTrick2(new Trick2(119,1,"image43","image5","Fakie Heelflip",    getResources().getString(R.string.FakieHeelflip),"Flat","ggvnTbBPh-E",0,0));
                App.getDatabase().addTrick2(new Trick2(120,2,"image5","image43","Nollie Heelflip",    getResources().getString(R.string.NollieHeelflip),"Flat","ggvnTbBPh-E",0,0));
                App.getDatabase().addTrick2(new Trick2(121,3,"image5","image43","Switch Heelflip",     getResources().getString(R.string.SwitchHeelflip),"Flat","ggvnTbBPh-E",0,0));
                App.getDatabase().addTrick2(new Trick2(122,1,"image90","image89","Fakie Bs Kickflip",    getResources().getString(R.string.FakieBsKickflip),"Flat","K3COQZFh5EQ",0,0));
                App.getDatabase().addTrick2(new Trick2(123,2,"image89","image90","Nollie Bs Kickflip",   getResources().getString(R.string.NollieBsKickflip),"Flat","CDkotkkZ154",0,0));
                App.getDatabase().addTrick2(new Trick2(124,3,"image89","image90","Switch Bs Kickflip",    getResources().getString(R.string.SwitchBsKickflip),"Flat","K3COQZFh5EQ",0,0));
                App.getDatabase().addTrick2(new Trick2(125,1,"image90","image89","Fakie Fs Kickflip",    getResources().getString(R.string.FakieFsKickflip),"Flat","CDkotkkZ154",0,0));
                App.getDatabase().addTrick2(new Trick2(126,2,"image89","image90","Nollie Fs Kickflip",  getResources().getString(R.string.NollieFsKickflip),"Flat","K3COQZFh5EQ",0,0));
                App.getDatabase().addTrick2(new Trick2(127,3,"image89","image90","Switch Fs Kickflip",    getResources().getString(R.string.SwitchFsKickflip),"Flat","CDkotkkZ154",0,0));
                App.getDatabase().addTrick2(new Trick2(128,1,"image43","image5","Fakie Bs heelflip",    getResources().getString(R.string.FakieBsheelflip),"Flat","eB-kJ8n9qeU",0,0));
                App.getDatabase().addTrick2(new Trick2(129,2,"image5","image43","Nollie Bs heelflip",  getResources().getString(R.string.NollieBsheelflip),"Flat","AP7knvOuKSw",0,0));
                App.getDatabase().addTrick2(new Trick2(130,3,"image5","image43","Switch Bs heelflip",    getResources().getString(R.string.SwitchBsheelflip),"Flat","eB-kJ8n9qeU",0,0));
                App.getDatabase().addTrick2(new Trick2(131,1,"image43","image5","Fakie Fs heelflip",    getResources().getString(R.string.FakieFsheelflip),"Flat","AP7knvOuKSw",0,0));
                App.getDatabase().addTrick2(new Trick2(132,2,"image5","image43","Nollie Fs heelflip",  getResources().getString(R.string.NollieFsheelflip),"Flat","eB-kJ8n9qeU",0,0));
                App.getDatabase().addTrick2(new Trick2(133,3,"image5","image43","Switch Fs heelflip",    getResources().getString(R.string.SwitchFsheelflip),"Flat","AP7knvOuKSw",0,0));
                App.getDatabase().addTrick2(new Trick2(134,1,"image4","image39","Fakie Varial Kickflip",    getResources().getString(R.string.FakieVarialKickflip),"Flat","X0dxKbJ08d4",0,0));
                App.getDatabase().addTrick2(new Trick2(135,2,"image39","image4","Nollie Varial Kickflip", getResources().getString(R.string.NollieVarialKickflip),"Flat","X0dxKbJ08d4",0,0));
                App.getDatabase().addTrick2(new Trick2(136,3,"image39","image4","Switch Varial Kickflip",   getResources().getString(R.string.SwitchVarialKickflip),"Flat","X0dxKbJ08d4",0,0));
                App.getDatabase().addTrick2(new Trick2(137,1,"image134","image5","Fakie Varial Heelflip",    getResources().getString(R.string.FakieVarialHeelflip),"Flat","K1FHvxXh5NU",0,0));
                App.getDatabase().addTrick2(new Trick2(138,2,"image5","image134","Nollie Varial Heelflip",   getResources().getString(R.string.NollieVarialHeelflip),"Flat","K1FHvxXh5NU",0,0));
                App.getDatabase().addTrick2(new Trick2(139,3,"image5","image134","Switch Varial Heelflip",   getResources().getString(R.string.SwitchVarialHeelflip),"Flat","K1FHvxXh5NU",0,0));
                App.getDatabase().addTrick2(new Trick2(140,1,"image40","image39","Fakie 360 Kickflip",   getResources().getString(R.string.Fakie360Kickflip),"Flat","QuOcEBS8Qfk",0,0));
                App.getDatabase().addTrick2(new Trick2(141,2,"image39","image40","Nollie 360 Kickflip",  getResources().getString(R.string.Nollie360Kickflip),"Flat","QuOcEBS8Qfk",0,0));
                App.getDatabase().addTrick2(new Trick2(142,3,"image39","image40","Switch 360 Kickflip",   getResources().getString(R.string.Switch360Kickflip),"Flat","QuOcEBS8Qfk",0,0));
                App.getDatabase().addTrick2(new Trick2(143,2,"image134","image5","Fakie Lazer Flip",    getResources().getString(R.string.FakieLazerFlip),"Flat","1epuQUED8qs",0,0));
                App.getDatabase().addTrick2(new Trick2(144,2,"image5","image134","Nollie Lazer Flip",    getResources().getString(R.string.NollieLazerFlip),"Flat","1epuQUED8qs",0,0));
                App.getDatabase().addTrick2(new Trick2(145,3,"image5","image134","Switch Lazer Flip",    getResources().getString(R.string.SwitchLazerFlip),"Flat","1epuQUED8qs",0,0));
                App.getDatabase().addTrick2(new Trick2(146,1,"image40","image39","Fakie Bs Bigspin",    getResources().getString(R.string.FakieBsBigspin),"Flat","fBig3TDFDJ4",0,0));
                App.getDatabase().addTrick2(new Trick2(147,2,"image39","image40","Switch Bs Bigspin",    getResources().getString(R.string.SwitchBsBigspin),"Flat","fBig3TDFDJ4",0,0));
                App.getDatabase().addTrick2(new Trick2(148,1,"image1","image39","Fakie Bigspin Kickflip  ",    getResources().getString(R.string.FakieBigspinKickflip),"Flat","PeB6Re_Yi7g",0,0));
                App.getDatabase().addTrick2(new Trick2(149,2,"image39","image1","Nollie Bigspin Kickflip",  getResources().getString(R.string.NollieBigspinKickflip),"Flat","PeB6Re_Yi7g",0,0));
                App.getDatabase().addTrick2(new Trick2(150,3,"image39","image1","Switch Bigspin Kickflip",    getResources().getString(R.string.SwitchBigspinKickflip),"Flat","PeB6Re_Yi7g",0,0));
                App.getDatabase().addTrick2(new Trick2(151,1,"image134","image5","Fakie Bigspin Heelflip",    getResources().getString(R.string.FakieBigspinHeelflip),"Flat","_VWpWP2oH0E",0,0));
                App.getDatabase().addTrick2(new Trick2(152,2,"image5","image134","Nollie Bigspin Heelflip",    getResources().getString(R.string.NollieBigspinHeelflip),"Flat","_VWpWP2oH0E",0,0));
                App.getDatabase().addTrick2(new Trick2(153,3,"image5","image134","Switch Bigspin Heelflip",    getResources().getString(R.string.SwitchBigspinHeelflip),"Flat","_VWpWP2oH0E",0,0));
                App.getDatabase().addTrick2(new Trick2(154,2,"image40","image41","Fakie Hardflip",    getResources().getString(R.string.FakieHardflip),"Flat","aMCuW4PdoDQ",0,0));
                App.getDatabase().addTrick2(new Trick2(155,2,"image41","image40","Nollie Hardflip", getResources().getString(R.string.NollieHardflip),"Flat","aMCuW4PdoDQ",0,0));
                App.getDatabase().addTrick2(new Trick2(156,3,"image41","image40","Switch Hardflip",    getResources().getString(R.string.SwitchHardflip),"Flat","aMCuW4PdoDQ",0,0));
                App.getDatabase().addTrick2(new Trick2(157,1,"image43","image5","Fakie Inward Heelflip",    getResources().getString(R.string.FakieInwardHeelflip),"Flat","baNXlQpNFyY",0,0));
                App.getDatabase().addTrick2(new Trick2(158,2,"image5","image43","Nollie Inward Heelflip",  getResources().getString(R.string.NollieInwardHeelflip),"Flat","baNXlQpNFyY",0,0));
                App.getDatabase().addTrick2(new Trick2(159,3,"image5","image43","Switch Inward Heelflip",  getResources().getString(R.string.SwitchInwardHeelflip),"Flat","baNXlQpNFyY",0,0));
                App.getDatabase().addTrick2(new Trick2(160,1,"image90","image89","Fakie Kickflip Sex Change",    getResources().getString(R.string.FakieKickflipSexChange),"Flat","enmBy-doTIU",0,0));
                App.getDatabase().addTrick2(new Trick2(161,2,"image89","image90","Nollie Kickflip Sex Change", getResources().getString(R.string.NollieKickflipSexChange),"Flat","enmBy-doTIU",0,0));
                App.getDatabase().addTrick2(new Trick2(162,3,"image89","image90","Switch Kickflip Sex Change", getResources().getString(R.string.SwitchKickflipSexChange),"Flat","enmBy-doTIU",0,0));
                App.getDatabase().addTrick2(new Trick2(163,1,"image40","image41","Fakie Shove-it Revert",    getResources().getString(R.string.FakieShoveitRevert),"Flat","3iCJt6v3H4A",0,0));
                App.getDatabase().addTrick2(new Trick2(164,2,"image41","image40","Nollie Shove-it Revert", getResources().getString(R.string.NollieShoveitRevert),"Flat","3iCJt6v3H4A",0,0));
                App.getDatabase().addTrick2(new Trick2(165,3,"image41","image40","Switch Shove-it Revert", getResources().getString(R.string.SwitchShoveitRevert),"Flat","3iCJt6v3H4A",0,0));
                App.getDatabase().addTrick2(new Trick2(166,2,"image128","image45","Fakie Late Shove-It", getResources().getString(R.string.FakieLateShoveIt),"Flat","feHlzl60_44",0,0));
                App.getDatabase().addTrick2(new Trick2(167,3,"image45","image128","Nollie Late Shove-It", getResources().getString(R.string.NollieLateShoveIt),"Flat","feHlzl60_44",0,0));
                App.getDatabase().addTrick2(new Trick2(168,3,"image45","image128","Switch Late Shove-It", getResources().getString(R.string.SwitchLateShoveIt),"Flat","feHlzl60_44",0,0));
                App.getDatabase().addTrick2(new Trick2(169,2,"image128","image45","Fakie Late Kickflip", getResources().getString(R.string.FakieLateKickflip),"Flat","POkzA67KubQ",0,0));
                App.getDatabase().addTrick2(new Trick2(170,3,"image45","image128","Nollie Late Kickflip", getResources().getString(R.string.NollieLateKickflip),"Flat","POkzA67KubQ",0,0));
                App.getDatabase().addTrick2(new Trick2(171,3,"image45","image128","Switch Late Kickflip", getResources().getString(R.string.SwitchLateKickflip),"Flat","POkzA67KubQ",0,0));
                App.getDatabase().addTrick2(new Trick2(172,2,"image39","image40","Nollie Fs Bigspin", getResources().getString(R.string.NollieFsBigspin),"Flat","qE6DGNCiTXI",0,0));

                // The version is written only after every insert has been issued. If the process
                // dies partway through the block, the old value remains and the whole block runs
                // again on the next launch; how repeated ids are handled then is up to
                // App.getDatabase(). commit() persists the value synchronously.
                prefsEditor.putInt("dbVersion", 21);
                prefsEditor.commit();
            }
        }

        /**
         * Runs when the launch-time dbVersion is below 18 and commits 19 afterwards. Because its
         * guard is stricter than seedTricks's, an install that stored 18 or 19 skips this block
         * but still gets seedTricks. In order, it inserts 30 Trick rows, a run of Trick2 rows, 32
         * Trophy rows, more Trick2 rows, then 29 more Trick rows.
         */
        public void seedSkills () {

            if (dbVersion < 18) {
                // In every Trick row here, the fourth argument equals the id of the Trick2 row
                // with the same name; for example, Trick 4 "Bs 180" carries 9, the id of Trick2
                // "Bs 180". The first two rows use localized names, so they match Trick2 rows 1
                // and 2 through the same resources. Keep this pairing when adding rows.
                App.getDatabase().addTrick(new Trick(1, getResources().getString(R.string.rouler), 0, 1, 0));
                App.getDatabase().addTrick(new Trick(2, getResources().getString(R.string.tourner), 0, 2, 1));
                App.getDatabase().addTrick(new Trick(3, "Ollie", 0, 3, 1));
                App.getDatabase().addTrick(new Trick(4, "Bs 180", 0, 9, 1));
                App.getDatabase().addTrick(new Trick(5, "Fs 180", 0, 10, 1));
                App.getDatabase().addTrick(new Trick(6, "Shove-it", 0, 4, 1));
                App.getDatabase().addTrick(new Trick(7, "Fs Shove-it", 0, 5, 1));
                App.getDatabase().addTrick(new Trick(8, "Drop", 0, 36, 1));
                App.getDatabase().addTrick(new Trick(9, "Nosegrab", 0, 56, 1));
                App.getDatabase().addTrick(new Trick(10, "Pomper", 0, 37, 1));
                App.getDatabase().addTrick(new Trick(11, "Kickturn", 0, 38, 1));
                App.getDatabase().addTrick(new Trick(12, "Rock Fakie", 0, 40, 1));
                App.getDatabase().addTrick(new Trick(13, "Rock n Roll", 0, 41, 1));
                App.getDatabase().addTrick(new Trick(14, "Axle Stall", 0, 43, 1));
                App.getDatabase().addTrick(new Trick(15, "Kickflip", 0, 7, 1));
                App.getDatabase().addTrick(new Trick(16, "Heelflip", 0, 8, 1));
                App.getDatabase().addTrick(new Trick(17, "Indy", 0, 57, 1));
                App.getDatabase().addTrick(new Trick(18, "Varial Kickflip", 0, 15, 1));
                App.getDatabase().addTrick(new Trick(19, "One Foot Manual", 0, 68, 1));
                App.getDatabase().addTrick(new Trick(20, "50-50", 0, 45, 1));
                App.getDatabase().addTrick(new Trick(21, "Varial Heelflip", 0, 16, 1));
                App.getDatabase().addTrick(new Trick(22, "360°" + " Shove-It", 0, 20, 1));
                App.getDatabase().addTrick(new Trick(23, "360 flip", 0, 28, 1));
                App.getDatabase().addTrick(new Trick(24, "One Foot Nose Manual", 0, 69, 1));
                App.getDatabase().addTrick(new Trick(25, "5-0", 0, 46, 1));
                App.getDatabase().addTrick(new Trick(26, "Lazer flip", 0, 31, 1));
                App.getDatabase().addTrick(new Trick(27, "Feeble Stall", 0, 44, 1));
                App.getDatabase().addTrick(new Trick(28, "Bigspin", 0, 29, 1));
                App.getDatabase().addTrick(new Trick(29, "Halfcab Heelflip", 0, 30, 1));
                App.getDatabase().addTrick(new Trick(30, "Bigspin kickflip", 0, 34, 1));


                // Trick2 ids are passed explicitly instead of being derived from insertion order,
                // so rows can be listed out of sequence (70 comes before 60 below) without
                // changing their ids. Names are fixed text except for rows 1 and 2, which use the
                // same localized strings as the matching Trick rows.
                App.getDatabase().addTrick2(new Trick2(1, 0, "chillgoo", "chillreg", getResources().getString(R.string.rouler), getResources().getString(R.string.roulerDesc), "Flat", "30xcphpiBM8", 1, 0));
                App.getDatabase().addTrick2(new Trick2(2, 0, "chillgoo", "chillreg", getResources().getString(R.string.tourner), getResources().getString(R.string.tournerDesc), "Flat", "I2Upr1nPPDk", 1, 0));
                App.getDatabase().addTrick2(new Trick2(3, 0, "image128", "image45", "Ollie", getResources().getString(R.string.Ollie), "Flat", "339k4XEvbxY", 1, 0));
                App.getDatabase().addTrick2(new Trick2(4, 0, "image40", "image41", "Shove-it", getResources().getString(R.string.ShoveIt), "Flat", "WGaLuSbTtQ4", 1, 0));
                App.getDatabase().addTrick2(new Trick2(5, 0, "image134", "image5", "Fs Shove-it", getResources().getString(R.string.fsShoveIt), "Flat", "HBDCAhZnS4I", 0, 0));
                App.getDatabase().addTrick2(new Trick2(6, 0, "image45", "image128", "Nollie", getResources().getString(R.string.nollie), "Flat", "vnDYgqe66Fk", 0, 0));
                App.getDatabase().addTrick2(new Trick2(7, 0, "image90", "image89", "Kickflip", getResources().getString(R.string.kickflip), "Flat", "8ptboO6zI5I", 1, 0));
                App.getDatabase().addTrick2(new Trick2(8, 0, "image94", "image5", "Heelflip", getResources().getString(R.string.heelflip), "Flat", "UvjNBSlmjLg", 0, 0));
                App.getDatabase().addTrick2(new Trick2(9, 0, "image54", "image41", "Bs 180", getResources().getString(R.string.bs180), "Flat", "e1-sRnJ3alY", 0, 0));
                App.getDatabase().addTrick2(new Trick2(10, 0, "image128", "image45", "Fs 180", getResources().getString(R.string.fs180), "Flat", "INzlpvra4OE", 1, 0));
                App.getDatabase().addTrick2(new Trick2(11, 0, "image128", "image45", "Fakie Ollie", getResources().getString(R.string.fakieOllie), "Flat", "RHX5DTMzE0o", 0, 0));
                App.getDatabase().addTrick2(new Trick2(12, 0, "image90", "image89", "Kickflip Sex Change", getResources().getString(R.string.kickflipSexChange), "Flat", "enmBy-doTIU", 0, 0));
                App.getDatabase().addTrick2(new Trick2(13, 0, "image45", "image128", "Switch Ollie", getResources().getString(R.string.switchOllie), "Flat", "339k4XEvbxY", 0, 0));
                App.getDatabase().addTrick2(new Trick2(14, 0, "image126", "image94", "Nollie Bs Shove-it", getResources().getString(R.string.nollieBsShoveIt), "Flat", "Xs1GJs5fAWY", 0, 0));
                App.getDatabase().addTrick2(new Trick2(15, 1, "image4", "image39", "Varial Kickflip", getResources().getString(R.string.varialKickflip), "Flat", "X0dxKbJ08d4", 0, 0));
                App.getDatabase().addTrick2(new Trick2(16, 1, "image134", "image5", "Varial Heelflip", getResources().getString(R.string.varialHeelflip), "Flat", "K1FHvxXh5NU", 0, 0));
                App.getDatabase().addTrick2(new Trick2(17, 1, "image134", "image5", "Fakie Fs Bigspin", getResources().getString(R.string.fakieFsBigspin), "Flat", "9TDZv_ctONE", 0, 0));
                App.getDatabase().addTrick2(new Trick2(18, 1, "image40", "image39", "Fakie Bs Bigspin", getResources().getString(R.string.fakieBsBigspin), "Flat", "bpQOkCR0v8A", 0, 0));
                App.getDatabase().addTrick2(new Trick2(19, 2, "image126", "image94", "Nollie Bs Bigspin", getResources().getString(R.string.nollieBsBigspin), "Flat", "9J8hFuyVmpw", 0, 0));
                App.getDatabase().addTrick2(new Trick2(20, 2, "image1", "image39", "360°" + " Shove-It", getResources().getString(R.string.shoveIt360), "Flat", "Yqs6qJTLaio", 0, 0));
                App.getDatabase().addTrick2(new Trick2(21, 1, "image90", "image89", "Bs Kickflip", getResources().getString(R.string.bsKickflip), "Flat", "K3COQZFh5EQ", 0, 0));
                App.getDatabase().addTrick2(new Trick2(22, 1, "image94", "image5", "Bs Heelflip", getResources().getString(R.string.bsHeelflip), "Flat", "eB-kJ8n9qeU", 0, 0));
                App.getDatabase().addTrick2(new Trick2(23, 2, "image90", "image89", "Fs Kickflip", getResources().getString(R.string.fsKickflip), "Flat", "CDkotkkZ154", 0, 0));
                App.getDatabase().addTrick2(new Trick2(24, 2, "image94", "image5", "Fs Heelflip", getResources().getString(R.string.fsHeelflip), "Flat", "AP7knvOuKSw", 0, 0));
                App.getDatabase().addTrick2(new Trick2(25, 1, "image126", "image94", "Nollie Bs 180", getResources().getString(R.string.nollieBs180), "Flat", "Lb1OzVUY8_U", 0, 0));
                App.getDatabase().addTrick2(new Trick2(26, 2, "image41", "image40", "Nollie Fs 180", getResources().getString(R.string.nollieFs180), "Flat", "is746FtO8WU", 0, 0));
                App.getDatabase().addTrick2(new Trick2(27, 2, "image40", "image41", "Shove-it Revert", getResources().getString(R.string.shoveitRevert), "Flat", "3iCJt6v3H4A", 0, 0));
                App.getDatabase().addTrick2(new Trick2(28, 2, "image40", "image39", "360 flip", getResources().getString(R.string.treFlip), "Flat", "QuOcEBS8Qfk", 0, 0));
                App.getDatabase().addTrick2(new Trick2(29, 2, "image40", "image39", "Bigspin", getResources().getString(R.string.bigspin), "Flat", "fBig3TDFDJ4", 0, 0));
                App.getDatabase().addTrick2(new Trick2(30, 2, "image43", "image5", "Halfcab Heelflip", getResources().getString(R.string.halfcabHeelflip), "Flat", "jUlVvMGWkfw", 0, 0));
                App.getDatabase().addTrick2(new Trick2(31, 3, "image134", "image5", "Lazer flip", getResources().getString(R.string.lazerFlip), "Flat", "1epuQUED8qs", 0, 0));
                App.getDatabase().addTrick2(new Trick2(32, 3, "image43", "image5", "Inward heelflip", getResources().getString(R.string.inwardHeelflip), "Flat", "baNXlQpNFyY", 0, 0));
                App.getDatabase().addTrick2(new Trick2(33, 3, "image40", "image41", "Hardflip", getResources().getString(R.string.hardflip), "Flat", "aMCuW4PdoDQ", 0, 0));
                App.getDatabase().addTrick2(new Trick2(34, 3, "image1", "image39", "Bigspin kickflip", getResources().getString(R.string.bigspinFlip), "Flat", "PeB6Re_Yi7g", 0, 0));
                App.getDatabase().addTrick2(new Trick2(35, 3, "image134", "image5", "Bigspin heelflip", getResources().getString(R.string.bigspinHeelflip), "Flat", "_VWpWP2oH0E", 0, 0));
                App.getDatabase().addTrick2(new Trick2(36, 0, "chillgoo", "chillreg", "Drop", getResources().getString(R.string.drop), "Rampe", "SL96UBnmVZE", 0, 0));
                App.getDatabase().addTrick2(new Trick2(37, 0, "chillgoo", "chillreg", "Pomper", getResources().getString(R.string.pomper), "Rampe", "TJB-UYCgYtM", 0, 0));
                App.getDatabase().addTrick2(new Trick2(38, 1, "chillgoo", "chillreg", "Kickturn", getResources().getString(R.string.kickturn), "Rampe", "a4Ax14-2-Kw", 0, 0));
                App.getDatabase().addTrick2(new Trick2(39, 1, "chillgoo", "chillreg", "Bertlemann Slide 180", getResources().getString(R.string.bertSlide180), "Rampe", "B2BYK2CpQbM", 0, 0));
                App.getDatabase().addTrick2(new Trick2(40, 1, "chillgoo", "chillreg", "Rock Fakie", getResources().getString(R.string.rockFakie), "Rampe", "Az1riUUjdp0", 0, 0));
                App.getDatabase().addTrick2(new Trick2(41, 2, "chillgoo", "chillreg", "Rock n Roll", getResources().getString(R.string.rockNRoll), "Rampe", "ddDxdTf1k-o", 0, 0));
                App.getDatabase().addTrick2(new Trick2(42, 2, "chillgoo", "chillreg", "5-0", getResources().getString(R.string.fiveORamp), "Rampe", "gW1A-ro1hYA", 0, 0));
                App.getDatabase().addTrick2(new Trick2(43, 3, "chillgoo", "chillreg", "Axle Stall", getResources().getString(R.string.axleStall), "Rampe", "j2S8OG5Axdw", 0, 0));
                App.getDatabase().addTrick2(new Trick2(44, 3, "chillgoo", "chillreg", "Feeble Stall", getResources().getString(R.string.feebleStall), "Rampe", "R9FFXdnb56o", 0, 0));
                App.getDatabase().addTrick2(new Trick2(45, 0, "image128", "image45", "50-50", getResources().getString(R.string.fiftyfifty), "Grind", "KZNzp6t-vYI", 0, 0));
                App.getDatabase().addTrick2(new Trick2(46, 1, "image128", "image45", "5-0", getResources().getString(R.string.fiveOGrind), "Grind", "A4Pvu3QarUU", 0, 0));
                App.getDatabase().addTrick2(new Trick2(47, 1, "image128", "image45", "Salad", getResources().getString(R.string.salad), "Grind", "5xj-j_Gt_fI", 0, 0));
                App.getDatabase().addTrick2(new Trick2(48, 2, "image128", "image45", "Nosegrind", getResources().getString(R.string.nosegrind), "Grind", "QGhbwX5O5SQ", 0, 0));
                App.getDatabase().addTrick2(new Trick2(49, 3, "image128", "image45", "Crook", getResources().getString(R.string.crook), "Grind", "gqDAUNBprm0", 0, 0));
                App.getDatabase().addTrick2(new Trick2(50, 3, "image128", "image45", "Overcrook", getResources().getString(R.string.overcrook), "Grind", "d_0uUllw9UU", 0, 0));
                App.getDatabase().addTrick2(new Trick2(51, 0, "image128", "image45", "Bs Boardslide", getResources().getString(R.string.bsBoardslide), "Slide", "5JkkasRseXo", 1, 0));
                App.getDatabase().addTrick2(new Trick2(52, 1, "image128", "image45", "Fs Boardslide", getResources().getString(R.string.fsBoardslide), "Slide", "ez29oBTrM7U", 0, 0));
                App.getDatabase().addTrick2(new Trick2(53, 1, "image128", "image45", "Bs Noseslide", getResources().getString(R.string.bsNoseslide), "Slide", "RDmZfGasfRo", 0, 0));
                App.getDatabase().addTrick2(new Trick2(54, 2, "image128", "image45", "Fs Lipslide", getResources().getString(R.string.fsLipslide), "Slide", "Mp2pcAjcFDo", 0, 0));
                App.getDatabase().addTrick2(new Trick2(55, 3, "image128", "image45", "Fs Tailslide", getResources().getString(R.string.fsTailslide), "Slide", "ZO4h9H7CBG0", 0, 0));
                App.getDatabase().addTrick2(new Trick2(56, 0, "image128", "image45", "Nosegrab", getResources().getString(R.string.nosegrab), "Grab", "YmG9kXneJJo", 0, 0));
                App.getDatabase().addTrick2(new Trick2(57, 1, "image128", "image45", "Indy", getResources().getString(R.string.indy), "Grab", "ZbvxNVpyVjE", 0, 0));
                App.getDatabase().addTrick2(new Trick2(58, 2, "image128", "image45", "Tailgrab", getResources().getString(R.string.tailgrab), "Grab", "wEpyyq2oq_g", 0, 0));
                App.getDatabase().addTrick2(new Trick2(59, 3, "image128", "image45", "Melon", getResources().getString(R.string.melon), "Grab", "dGUkxLMTVc0", 0, 0));
                App.getDatabase().addTrick2(new Trick2(70, 0, "chillgoo", "chillreg", "Caveman", getResources().getString(R.string.caveman), "Others", "cRV7_i6sfNA", 1, 0));
                App.getDatabase().addTrick2(new Trick2(60, 0, "manualg", "manualr", "Manual", getResources().getString(R.string.manual), "Others", "0XnXTek83wg", 1, 0));
                App.getDatabase().addTrick2(new Trick2(61, 2, "nosemang", "nosemanr", "Nose Manual", getResources().getString(R.string.noseManual), "Others", "tML32eBJr64", 0, 0));
                App.getDatabase().addTrick2(new Trick2(62, 1, "chillgoo", "chillreg", "Boneless", getResources().getString(R.string.boneless), "Others", "xS6elK6Khs4", 0, 0));
                App.getDatabase().addTrick2(new Trick2(63, 0, "chillgoo", "chillreg", "Powerslide", getResources().getString(R.string.powerslide), "Others", "OT0yiyHfm4A", 0, 0));
                App.getDatabase().addTrick2(new Trick2(64, 1, "chillgoo", "chillreg", "No-Comply Fs 180", getResources().getString(R.string.noComplyFs180), "Others", "N07q3OJTt7E", 0, 0));
                App.getDatabase().addTrick2(new Trick2(65, 2, "chillgoo", "chillreg", "Boneless 180", getResources().getString(R.string.boneless180), "Others", "UjfajdEglWE", 0, 0));
                App.getDatabase().addTrick2(new Trick2(66, 3, "chillgoo", "chillreg", "Boneless 360", getResources().getString(R.string.boneless360), "Others", "A6mJyXB46tM", 0, 0));
                App.getDatabase().addTrick2(new Trick2(67, 3, "chillgoo", "chillreg", "No-Comply Bs 180", getResources().getString(R.string.noComplyBs180), "Others", "dQo99lU1U", 0, 0));
                App.getDatabase().addTrick2(new Trick2(68, 3, "onefootmg", "onefootmr", "One Foot Manual", getResources().getString(R.string.oneFootManual), "Others", "9jtkKLTp3AA", 0, 0));
                App.getDatabase().addTrick2(new Trick2(69, 3, "onefootng", "onefootnr", "One Foot Nose Manual", getResources().getString(R.string.oneFootNose), "Others", "cHDZ4r4lCWs", 0, 0));

                App.getDatabase().addTrick2(new Trick2(71, 2, "image90", "image89", "50-50 flip out", getResources().getString(R.string.fiftyfiftyflipout), "Grind", "P44NNHtC1N0", 0, 0));
                App.getDatabase().addTrick2(new Trick2(72, 2, "image40", "image41", "Shove-it 50-50", getResources().getString(R.string.shoveitfiftyfifty), "Grind", "C9nFCKhnGes", 0, 0));
                App.getDatabase().addTrick2(new Trick2(73, 2, "image90", "image89", "Flip Indy", getResources().getString(R.string.flipIndy), "Grab", "msufGrdegsQ", 0, 0));
                App.getDatabase().addTrick2(new Trick2(74, 2, "image128", "image45", "Tailgrab One Foot", getResources().getString(R.string.tailgrabOneFoot), "Grab", "7vEMlqWcXlU", 0, 0));

                // Trophy ids run from 0 to 31 without gaps. Every row passes 10 and "FREE", and
                // only trophy 0 passes 1 instead of 0 in the fourth position. Titles and texts are
                // both localized, so, like the trick descriptions, they stay in the language
                // active during the seeding launch.
                App.getDatabase().addTrophy(new Trophy(0, getResources().getString(R.string.beg), getResources().getString(R.string.welcomeBeginner), 1, 10, "FREE"));
                App.getDatabase().addTrophy(new Trophy(1, getResources().getString(R.string.firstOllie), getResources().getString(R.string.skateDoor), 0, 10, "FREE"));
                App.getDatabase().addTrophy(new Trophy(2, getResources().getString(R.string.firstFlip), getResources().getString(R.string.flipWorld), 0, 10, "FREE"));
                App.getDatabase().addTrophy(new Trophy(3, getResources().getString(R.string.amateur), getResources().getString(R.string.trickPanel), 0, 10, "FREE"));
                App.getDatabase().addTrophy(new Trophy(4, getResources().getString(R.string.proSoon), getResources().getString(R.string.seriously), 0, 10, "FREE"));

                // Trophies 5 to 28 come in four blocks of six, judged by their resource names.
                // Each block covers the same six categories in the same order: flat, grind, grab,
                // ramp, slide and other.
                App.getDatabase().addTrophy(new Trophy(5, getResources().getString(R.string.begFlat), getResources().getString(R.string.begiFlat), 0, 10, "FREE"));
                App.getDatabase().addTrophy(new Trophy(6, getResources().getString(R.string.begGrind), getResources().getString(R.string.begiGrind), 0, 10, "FREE"));
                App.getDatabase().addTrophy(new Trophy(7, getResources().getString(R.string.begGrab), getResources().getString(R.string.begiGrab), 0, 10, "FREE"));
                App.getDatabase().addTrophy(new Trophy(8, getResources().getString(R.string.begRamp), getResources().getString(R.string.begiRamp), 0, 10, "FREE"));
                App.getDatabase().addTrophy(new Trophy(9, getResources().getString(R.string.begSlide), getResources().getString(R.string.begiSlide), 0, 10, "FREE"));
                App.getDatabase().addTrophy(new Trophy(10, getResources().getString(R.string.begOther), getResources().getString(R.string.begiOther), 0, 10, "FREE"));

                App.getDatabase().addTrophy(new Trophy(11, getResources().getString(R.string.inteFlat), getResources().getString(R.string.intFlat), 0, 10, "FREE"));
                App.getDatabase().addTrophy(new Trophy(12, getResources().getString(R.string.inteGrind), getResources().getString(R.string.intGrind), 0, 10, "FREE"));
                App.getDatabase().addTrophy(new Trophy(13, getResources().getString(R.string.inteGrab), getResources().getString(R.string.intGrab), 0, 10, "FREE"));
                App.getDatabase().addTrophy(new Trophy(14, getResources().getString(R.string.inteRamp), getResources().getString(R.string.intRamp), 0, 10, "FREE"));
                App.getDatabase().addTrophy(new Trophy(15, getResources().getString(R.string.inteSlide), getResources().getString(R.string.intSlide), 0, 10, "FREE"));
                App.getDatabase().addTrophy(new Trophy(16, getResources().getString(R.string.inteOther), getResources().getString(R.string.intOthers), 0, 10, "FREE"));

                App.getDatabase().addTrophy(new Trophy(17, getResources().getString(R.string.advFlat), getResources().getString(R.string.adFlat), 0, 10, "FREE"));
                App.getDatabase().addTrophy(new Trophy(18, getResources().getString(R.string.advGrind), getResources().getString(R.string.adGrind), 0, 10, "FREE"));
                App.getDatabase().addTrophy(new Trophy(19, getResources().getString(R.string.advGrab), getResources().getString(R.string.adGrab), 0, 10, "FREE"));
                App.getDatabase().addTrophy(new Trophy(20, getResources().getString(R.string.advRamp), getResources().getString(R.string.adRamp), 0, 10, "FREE"));
                App.getDatabase().addTrophy(new Trophy(21, getResources().getString(R.string.advSlide), getResources().getString(R.string.adSlide), 0, 10, "FREE"));
                App.getDatabase().addTrophy(new Trophy(22, getResources().getString(R.string.advOther), getResources().getString(R.string.adOthers), 0, 10, "FREE"));

                App.getDatabase().addTrophy(new Trophy(23, getResources().getString(R.string.exFlat), getResources().getString(R.string.extFlat), 0, 10, "FREE"));
                App.getDatabase().addTrophy(new Trophy(24, getResources().getString(R.string.exGrind), getResources().getString(R.string.extGrind), 0, 10, "FREE"));
                App.getDatabase().addTrophy(new Trophy(25, getResources().getString(R.string.exGrab), getResources().getString(R.string.extGrab), 0, 10, "FREE"));
                App.getDatabase().addTrophy(new Trophy(26, getResources().getString(R.string.exRamp), getResources().getString(R.string.extRTamp), 0, 10, "FREE"));
                App.getDatabase().addTrophy(new Trophy(27, getResources().getString(R.string.exSlide), getResources().getString(R.string.extSlide), 0, 10, "FREE"));
                App.getDatabase().addTrophy(new Trophy(28, getResources().getString(R.string.exOther), getResources().getString(R.string.extOthers), 0, 10, "FREE"));

                // The last three trophies, 29 to 31, stand apart from the category blocks above
                // and use their own title and text resources.
                App.getDatabase().addTrophy(new Trophy(29, getResources().getString(R.string.exPro), getResources().getString(R.string.allTricksDone), 0, 10, "FREE"));
                App.getDatabase().addTrophy(new Trophy(30, getResources().getString(R.string.wowExcla), getResources().getString(R.string.changeProfilPic), 0, 10, "FREE"));
                App.getDatabase().addTrophy(new Trophy(31, getResources().getString(R.string.itsTurn), getResources().getString(R.string.discoFlipDone), 0, 10, "FREE"));

                // A second run of Trick2 rows continues the explicit ids from 75 up to 102, mixing
                // the Rampe, Slide, Grind, Flat and Others categories.
                App.getDatabase().addTrick2(new Trick2(73, 2, "image90", "image89", "Flip Indy", getResources().getString(R.string.flipIndy), "Grab", "msufGrdegsQ", 0, 0));
                App.getDatabase().addTrick2(new Trick2(75, 2, "image54", "image41", "Bs Disaster", getResources().getString(R.string.bsDisaster), "Rampe", "8gNYIss2f4o", 0, 0));
                App.getDatabase().addTrick2(new Trick2(76, 2, "image128", "image45", "Fs Disaster", getResources().getString(R.string.fsDisaster), "Rampe", "iD1yu8P32EA", 0, 0));
                App.getDatabase().addTrick2(new Trick2(77, 2, "image128", "image45", "Blunt To Fakie", getResources().getString(R.string.bluntTofakie), "Rampe", "8Ms_baTi-Es", 0, 0));
                App.getDatabase().addTrick2(new Trick2(78, 2, "chillgoo", "chillreg", "Cab Rock", getResources().getString(R.string.cabRock), "Rampe", "J55gNfbfyFo", 0, 0));
                App.getDatabase().addTrick2(new Trick2(79, 2, "image128", "image45", "Ollie Rock Fakie", getResources().getString(R.string.ollieRockFakie), "Rampe", "HMLd2z2iowA", 0, 0));
                App.getDatabase().addTrick2(new Trick2(81, 3, "image90", "image89", "Flip Rock Fakie", getResources().getString(R.string.flipRockFakie), "Rampe", "kN7EernvLaU", 0, 0));
                App.getDatabase().addTrick2(new Trick2(82, 3, "chillgoo", "chillreg", "Pivot Fakie", getResources().getString(R.string.pivotFakie), "Rampe", "obHfX-nRfRA", 0, 0));
                App.getDatabase().addTrick2(new Trick2(84, 3, "chillgoo", "chillreg", "Boardslide Rampe", getResources().getString(R.string.boardslideRamp), "Rampe", "3N-MLIDpgqw", 0, 0));
                App.getDatabase().addTrick2(new Trick2(83, 2, "chillgoo", "chillreg", "Canonball to Fakie", getResources().getString(R.string.canonballFakie), "Rampe", "iqmZ-8NOFwI", 0, 0));
                App.getDatabase().addTrick2(new Trick2(85, 3, "chillgoo", "chillreg", "Canonball 180", getResources().getString(R.string.canonball180), "Rampe", "umP7nuEJ3jc", 0, 0));
                App.getDatabase().addTrick2(new Trick2(86, 2, "image90", "image89", "Fs Flip Boardslide", getResources().getString(R.string.fsFlipBoardlside), "Slide", "78RTdo5ROUA", 0, 0));
                App.getDatabase().addTrick2(new Trick2(87, 2, "image90", "image89", "Bs Flip Boardslide", getResources().getString(R.string.bsFlipBoardside), "Slide", "9a3wog-7zf8", 0, 0));
                App.getDatabase().addTrick2(new Trick2(88, 3, "image43", "image5", "Fs Bigspin Boardslide", getResources().getString(R.string.fsBigspinBoardslide), "Slide", "hN4dwP-q3og", 0, 0));
                App.getDatabase().addTrick2(new Trick2(89, 2, "image1", "image39", "Bs Bigspin Boardslide", getResources().getString(R.string.bsBigspinBoardslide), "Slide", "8nAmWDBidI4", 0, 0));
                App.getDatabase().addTrick2(new Trick2(90, 3, "image128", "image45", "Darkslide", getResources().getString(R.string.darkslide), "Slide", "2R2tUwQbtHg", 0, 0));
                App.getDatabase().addTrick2(new Trick2(91, 3, "image128", "image45", "Bs Bluntslide", getResources().getString(R.string.bluntslide), "Slide", "GG7VLefwxqU", 0, 0));
                App.getDatabase().addTrick2(new Trick2(92, 3, "image128", "image45", "Bs Nosebluntslide", getResources().getString(R.string.Nosebluntslide), "Slide", "QkSCH_C82w", 0, 0));
                App.getDatabase().addTrick2(new Trick2(93, 2, "image90", "image89", "Flip Nosegrind", getResources().getString(R.string.flipNosegrind), "Grind", "JdgPThv24nY", 0, 0));
                App.getDatabase().addTrick2(new Trick2(94, 3, "image128", "image45", "Crook Flip Out", getResources().getString(R.string.crookFlipOut), "Grind", "0pzWgckrbb0", 0, 0));
                App.getDatabase().addTrick2(new Trick2(95, 3, "image128", "image45", "Fs hurricane", getResources().getString(R.string.fsHurricane), "Grind", "nUggyw70aY0", 0, 0));
                App.getDatabase().addTrick2(new Trick2(96, 3, "image54", "image41", "Bs Hurricane", getResources().getString(R.string.bsHurricane), "Grind", "FFBYoDS8CkQ", 0, 0));
                App.getDatabase().addTrick2(new Trick2(97, 3, "image128", "image45", "Late Shove-It", getResources().getString(R.string.lateFsShoveIt), "Flat", "feHlzl60_44", 0, 0));
                App.getDatabase().addTrick2(new Trick2(98, 3, "image128", "image45", "Late Kickflip", getResources().getString(R.string.lateFlip), "Flat", "POkzA67KubQ", 0, 0));
                App.getDatabase().addTrick2(new Trick2(99, 3, "image1", "image39", "Cab", getResources().getString(R.string.cab), "Flat", "6smlUoR_qS0", 0, 0));
                App.getDatabase().addTrick2(new Trick2(100, 3, "image1", "image39", "Cab Flip", getResources().getString(R.string.cabFlip), "Flat", "Lsr8WOC-L9s", 0, 0));
                App.getDatabase().addTrick2(new Trick2(101, 3, "image1", "image39", "Fakie Gazelle Spin", getResources().getString(R.string.fakieGazelleSpin), "Flat", "UTt68KysYW8", 0, 0));
                App.getDatabase().addTrick2(new Trick2(102, 3, "image90", "image89", "Primo Slide", getResources().getString(R.string.primoSlide), "Others", "ewL13OPH_fs", 0, 0));

                // The second batch of Trick rows continues the ids from 31. Each row still carries
                // the id of the same-named Trick2 row, including rows inserted just above, such as
                // 99 for Cab and 101 for Fakie Gazelle Spin.
                App.getDatabase().addTrick(new Trick(31, "One Foot Manual", 0, 68, 1));
                App.getDatabase().addTrick(new Trick(32, "Inward heelflip", 0, 32, 1));
                App.getDatabase().addTrick(new Trick(33, "Cab", 0, 99, 1));
                App.getDatabase().addTrick(new Trick(34, "Bs Disaster", 0, 75, 1));
                App.getDatabase().addTrick(new Trick(35, "Hardflip", 0, 33, 1));
                App.getDatabase().addTrick(new Trick(36, "Bertlemann Slide 180", 0, 39, 1));
                App.getDatabase().addTrick(new Trick(37, "Flip Indy", 0, 73, 1));
                App.getDatabase().addTrick(new Trick(38, "Kickflip Sex Change", 0, 12, 1));
                App.getDatabase().addTrick(new Trick(39, "One Foot Nose Manual", 0, 69, 1));
                App.getDatabase().addTrick(new Trick(40, "Nollie Bs Bigspin", 0, 19, 1));
                App.getDatabase().addTrick(new Trick(41, "Bigspin heelflip", 0, 35, 1));
                App.getDatabase().addTrick(new Trick(42, "Blunt To Fakie", 0, 77, 1));
                App.getDatabase().addTrick(new Trick(43, "Fs hurricane", 0, 95, 1));
                App.getDatabase().addTrick(new Trick(44, "Overcrook", 0, 50, 1));
                App.getDatabase().addTrick(new Trick(45, "Cab Rock", 0, 78, 1));
                App.getDatabase().addTrick(new Trick(46, "Ollie Rock Fakie", 0, 79, 1));
                App.getDatabase().addTrick(new Trick(47, "Flip Rock Fakie", 0, 81, 1));
                App.getDatabase().addTrick(new Trick(48, "Canonball to Fakie", 0, 83, 1));
                App.getDatabase().addTrick(new Trick(49, "Canonball 180", 0, 85, 1));
                App.getDatabase().addTrick(new Trick(50, "Fs Flip Boardslide", 0, 86, 1));
                App.getDatabase().addTrick(new Trick(51, "Bs Bluntslide", 0, 91, 1));
                App.getDatabase().addTrick(new Trick(52, "Bs Nosebluntslide", 0, 92, 1));
                App.getDatabase().addTrick(new Trick(53, "Flip Nosegrind", 0, 93, 1));
                App.getDatabase().addTrick(new Trick(54, "Crook Flip Out", 0, 94, 1));
                App.getDatabase().addTrick(new Trick(55, "Late Shove-It", 0, 97, 1));
                App.getDatabase().addTrick(new Trick(56, "Late Kickflip", 0, 98, 1));
                App.getDatabase().addTrick(new Trick(57, "Cab Flip", 0, 100, 1));
                App.getDatabase().addTrick(new Trick(58, "Darkslide", 0, 90, 1));
                App.getDatabase().addTrick(new Trick(59, "Fakie Gazelle Spin", 0, 101, 1));

                // Writes 19, not 18, then commits. seedTricks runs next in onCreate and overwrites
                // it with 21 on the same launch, because its own guard (below 20) also passes for
                // any value that passed this one.
                prefsEditor.putInt("dbVersion", 19);
                prefsEditor.commit();
            }
        }
    }
