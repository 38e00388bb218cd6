/*
 * Drives ShopActivity under Robolectric and checks its views, dialogs, preferences and billing
 * calls, with billing handled by the BillingClient in this document. Its purchase flows only
 * record the product asked for and then report a cancel, and recordPurchaseForTest pushes a
 * purchase to connected clients. The sale timer and the Back dialog depend on the weekday and
 * hour, so open records the clock the shop read and saleDay derives the expected kind of day from
 * it. Each test therefore takes the branch for the day it runs on. assertBought reads purchase
 * state back from both the screen and the "SkateTricks" preferences.
 */
package dfmv.skatetricks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.android.billingclient.api.BillingClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Calendar;

/** The shop: sale and gift days (checked for today's kind of day), the product bought, purchases, Back. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {

    /**
     * The clock read just before the last opening; saleDay and the timer check depend on it, so it
     * is valid only after open.
     */
    private Calendar openedAt;

    /** Opens the shop as a user does; reopens if the hour turned meanwhile, so openedAt is the clock the shop read. */
    private ActivityController<ShopActivity> open() {
        // A shop read at 13:59:59 and built at 14:00:01 is discarded and rebuilt. A change of day
        // always passes midnight and so changes the hour too, which means the weekday is guarded
        // as well.
        while (true) {
            openedAt = Calendar.getInstance();
            ActivityController<ShopActivity> shop = Robolectric.buildActivity(ShopActivity.class).setup();
            if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) == openedAt.get(Calendar.HOUR_OF_DAY)) return shop;
        }
    }

    private boolean saleDay() {
        int day = openedAt.get(Calendar.DAY_OF_WEEK);
        // Sunday, Tuesday and Thursday are sale days; on every other day the Back test expects the
        // gift dialog.
        return day == Calendar.SUNDAY || day == Calendar.TUESDAY || day == Calendar.THURSDAY;
    }

    private static SharedPreferences prefs() {
        // Mode 0 is MODE_PRIVATE.
        return RuntimeEnvironment.getApplication().getSharedPreferences("SkateTricks", 0);
    }

    private static void pressDialog(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        // AlertDialog buttons hand their listener to a main-thread handler, so the looper is
        // drained before the effects can be checked.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertBought(ShopActivity shop, boolean bought) {
        assertEquals(bought, shop.getString(R.string.buyDone).equals(((TextView) shop.findViewById(R.id.tvDesc1)).getText().toString()));
        assertEquals(bought ? View.GONE : View.VISIBLE, shop.findViewById(R.id.btBuy).getVisibility());
        // When unbought, these views' visibility depends on the day, so they are checked only in
        // the bought state.
        for (int id : new int[]{R.id.tvSoldTimer, R.id.tvPrice, R.id.btReduction, R.id.tvDesc2, R.id.tvDesc3}) {
            if (bought) assertEquals(View.GONE, shop.findViewById(id).getVisibility());
        }
        // A missing key counts as not bought.
        assertEquals(bought, prefs().getBoolean("premiumUser", false));
    }

    private static Intent chosen(ShopActivity shop) {
        // Mail and share go through a chooser whose wrapped intent sits in EXTRA_INTENT;
        // getNextStartedActivity also takes that intent off the queue of started activities.
        return shadowOf(shop).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void shopShowsReviewTodaysSaleTimerAndSendsMail() {
        ShopActivity shop = open().get();
        String review = ((TextView) shop.findViewById(R.id.tvDescriptionAvis)).getText().toString();
        // The review is expected to be one of five strings; the message argument shows the actual
        // text on failure.
        assertTrue(review, Arrays.asList(shop.getString(R.string.avis1), shop.getString(R.string.avis2), shop.getString(R.string.avis3),
                shop.getString(R.string.avis4), shop.getString(R.string.avis5)).contains(review));

        TextView timer = shop.findViewById(R.id.tvSoldTimer);
        int shown = saleDay() ? View.VISIBLE : View.GONE;
        assertEquals(shown, timer.getVisibility());
        assertEquals(shown, shop.findViewById(R.id.btReduction).getVisibility());
        if (saleDay()) {
            // Hours left in the day: a shop opened at 14:xx shows the prefix followed by "10H".
            assertEquals(shop.getString(R.string.timeRemainingSold) + (24 - openedAt.get(Calendar.HOUR_OF_DAY)) + "H", timer.getText().toString());
        }

        shop.findViewById(R.id.gmail).performClick();
        Intent mail = chosen(shop);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals(shop.getString(R.string.questions), mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void buyAsksForPremiumThenThePromoOnceShared_unpaidChangesNothing() {
        ShopActivity shop = open().get();
        shop.findViewById(R.id.btBuy).performClick();
        // launchBillingFlow records the product and then reports USER_CANCELED, so nothing below
        // may turn to bought.
        assertEquals("st_premium", BillingClient.lastFlowSkuForTest(shop));
        assertBought(shop, false);
        assertFalse(prefs().contains("limitedVersion"));

        // performClick runs the listener even on a day when this button is hidden, so the promo
        // path is tested every day.
        shop.findViewById(R.id.btReduction).performClick();
        // Declining the promo keeps the full-price product.
        pressDialog(DialogInterface.BUTTON_NEGATIVE);
        shop.findViewById(R.id.btBuy).performClick();
        assertEquals("st_premium", BillingClient.lastFlowSkuForTest(shop));

        shop.findViewById(R.id.btReduction).performClick();
        // Accepting opens a share chooser, after which Buy asks for the promo product.
        pressDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Intent.ACTION_SEND, chosen(shop).getAction());
        shop.findViewById(R.id.btBuy).performClick();
        assertEquals("st_premium_promo", BillingClient.lastFlowSkuForTest(shop));
        assertBought(shop, false);
    }

    @Test
    public void recordedPurchaseShowsBoughtStateNowAndOnNextOpening() {
        // Recorded before the shop connects, so this purchase reaches the shop only through
        // queryPurchasesAsync; a product other than st_premium must leave the shop unbought.
        BillingClient.recordPurchaseForTest(RuntimeEnvironment.getApplication(), "version_ultime");
        ShopActivity shop = open().get();
        assertBought(shop, false);

        // The shop is connected now, so this purchase arrives at once through its listener.
        BillingClient.recordPurchaseForTest(shop, "st_premium");
        assertBought(shop, true);
        // The default of true makes this pass only if the shop itself wrote false.
        assertFalse(prefs().getBoolean("limitedVersion", true));

        // With the preferences cleared, the reopened shop can find the purchase only by querying
        // owned purchases.
        prefs().edit().clear().commit();
        assertBought(open().get(), true);
    }

    @Test
    public void premiumUserSeesBoughtStateAndBackGoesHome() {
        // The preference alone, with no recorded purchase, must be enough for the bought state.
        prefs().edit().putBoolean("premiumUser", true).commit();
        ShopActivity shop = open().get();
        assertBought(shop, true);
        shop.onBackPressed();
        // A premium user gets no gift dialog, and Back goes straight home.
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(shop.isFinishing());
        assertEquals(HomeActivity.class.getName(), shadowOf(shop).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backOffersTheGiftOnGiftDaysElseGoesHome_disconnectsOnDestroy() {
        ActivityController<ShopActivity> controller = open();
        ShopActivity shop = controller.get();
        shop.onBackPressed();
        // On a non-sale day Back shows the gift dialog. Accepting launches the st_premium flow and
        // keeps the shop open; a second Back followed by declining leaves.
        if (!saleDay()) {
            pressDialog(DialogInterface.BUTTON_POSITIVE);
            assertEquals("st_premium", BillingClient.lastFlowSkuForTest(shop));
            assertFalse(shop.isFinishing());
            shop.onBackPressed();
            pressDialog(DialogInterface.BUTTON_NEGATIVE);
        } else {
            assertNull(ShadowDialog.getLatestDialog());
        }
        assertTrue(shop.isFinishing());
        assertEquals(HomeActivity.class.getName(), shadowOf(shop).getNextStartedActivity().getComponent().getClassName());

        // isReady holds only between startConnection and endConnection, so destroying the activity
        // must end the connection.
        assertTrue(shop.billingManager.isReady());
        controller.pause().stop().destroy();
        assertFalse(shop.billingManager.isReady());
    }
}
