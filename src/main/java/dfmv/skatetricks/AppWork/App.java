/*
 * An Application subclass that runs once per process and sets up shared services before any
 * screen. It keeps a static reference to itself and a static SkateTricksDbHelper, which activities
 * reach through getDatabase. At startup it initialises the Mobile Ads SDK, installs a
 * ViewPump/Calligraphy interceptor that applies a default font to inflated views, and registers a
 * notification channel. Static helpers show toasts through ToastHelper with the application
 * context, test an EditText for blank input, and swap the fragment shown in R.id.frame_container.
 */
package dfmv.skatetricks.AppWork;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import dfmv.skatetricks.R;

import toast.ToastHelper;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;

import java.util.List;

public class App extends Application {

    private static App instance;
    private static SkateTricksDbHelper repository;
    public static String themeKey = "globalTheme";
    public static String themeNight = "night";
    public static String themeClassic = "classic";

    public static SkateTricksDbHelper getDatabase(){
        return repository;
    }

    public App(){
        // instance must be assigned before the helper is built: getAppContext on the next line
        // returns it, and if it were still null getAppContext would construct another App.
        instance = this;
        repository = new SkateTricksDbHelper(App.getAppContext());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {}
        });
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(new CalligraphyConfig.Builder()
                        .setDefaultFontPath("fonts/adventSemi.ttf")
                        .setFontAttrId(R.attr.fontPath)
                        .build()))
                .build());
        createNotificationChannel();
    }

    private void createNotificationChannel() {
        // Notification channels exist only from API 26, so on older versions nothing is
        // registered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // A notification must name this id to be posted on this high-importance channel.
            String id = "channel1";
            String name = "Channel 1";
            String description = "This is Channel 1";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel notificationChannel = new NotificationChannel(id, name, importance);
            notificationChannel.setDescription(description);
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    public static void showShortStyledToast(String message){
        ToastHelper.makeTextStyled(getAppContext(), message, Toast.LENGTH_SHORT, true).show();
    }

    public static void showLongStyledToast(String message){
        ToastHelper.makeTextStyled(getAppContext(), message, Toast.LENGTH_LONG, true).show();
    }

    public static void showShortToast(String message){
        ToastHelper.makeText(getAppContext(), message, Toast.LENGTH_SHORT, true).show();
    }

    public static void showLongToast(String message){
        ToastHelper.makeTextLong(getAppContext(), message, Toast.LENGTH_LONG, true).show();
    }

    public static boolean isEmpty(EditText text){
        // True for empty or whitespace-only input, since trailing and leading spaces are trimmed
        // first; for example "  " trims to length 0 and counts as empty.
        return text.getText().toString().trim().length() <= 0;
    }

    public static Context getAppContext() {
        if (instance == null) {
            // The constructor assigns instance itself, so this path also creates a fresh database
            // helper.
            instance = new App();
        }
        return instance;
    }

    public static void replaceFragment(FragmentManager manager, Fragment fragment) {
        List<Fragment> fragments = manager.getFragments();

        // Each existing fragment is removed in its own committed transaction before the new one is
        // added.
        for (Fragment fragment1 : fragments) {
            FragmentTransaction t = manager.beginTransaction();
            t.remove(fragment1).commit();
        }


        FragmentTransaction transaction = manager.beginTransaction();

        transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left);

        // The new fragment is kept off the back stack, so Back does not bring the removed
        // fragments back.
        transaction.disallowAddToBackStack();
        transaction.replace(R.id.frame_container, fragment);
        transaction.commit();
    }
}
