/*
 * Wraps one billing client and registers itself as that client's purchase listener, so the outcome
 * of launchPurchaseFlow comes back through onPurchasesUpdated rather than to the caller. Queries
 * and flows depend on the connection that connect() opens, which isReady reports on and
 * disconnect() ends. queryPurchases answers through its own BillingCallback by checking owned
 * products against two premium ids.
 */
package billing;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.Arrays;
import java.util.List;

/**
 * Premium purchases for HomeActivity and ShopActivity over the billing client. Once connected it
 * reports onBillingReady, then onPremiumCheck; bought products reach onPurchaseUpdate, a failed or
 * cancelled flow onBillingError.
 */
public class BillingManager implements PurchasesUpdatedListener {

    public interface BillingListener {
        void onBillingReady();

        void onPremiumCheck();

        void onPurchaseUpdate(String productId, PurchaseInfo info);

        void onBillingError(int responseCode, Throwable error);
    }

    public interface BillingCallback {
        void onSuccess();

        void onError();
    }

    /**
     * Compared by exact string equality, and only in queryPurchases.
     */
    private static final List<String> premiumProductIds = Arrays.asList("st_premium", "st_premium_promo");

    private final BillingClient billingClient;
    private final BillingListener listener;

    /** The key is not used: purchases are not verified here. */
    public BillingManager(Context context, String licenseKey, BillingListener listener) {
        this.listener = listener;
        billingClient = BillingClient.newBuilder(context).setListener(this).build();
    }

    public void connect() {
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult result) {
                // Any other code goes to onBillingError with a null cause, and nothing here
                // retries the connection.
                if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    listener.onBillingReady();
                    listener.onPremiumCheck();
                } else {
                    listener.onBillingError(result.getResponseCode(), null);
                }
            }
        });
    }

    public void disconnect() {
        billingClient.endConnection();
    }

    public boolean isReady() {
        return billingClient.isReady();
    }

    /** onSuccess when a premium product is bought, else onError. */
    public void queryPurchases(BillingCallback callback) {
        // Stops at the first PURCHASED purchase holding a premium id. A bought st_premium_promo
        // gives onSuccess, but the same product still PENDING is skipped; with nothing else
        // matching, that ends in onError, as an empty list does.
        billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, (result, purchases) -> {
            for (Purchase purchase : purchases) {
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    for (String sku : purchase.getSkus()) {
                        if (premiumProductIds.contains(sku)) {
                            callback.onSuccess();
                            // Returning keeps the onError below from also firing, so the callback
                            // gets exactly one answer.
                            return;
                        }
                    }
                }
            }
            callback.onError();
        });
    }

    public void launchPurchaseFlow(Activity activity, String productId) {
        billingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSku(productId).build());
    }

    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        // A cancelled or failed flow, or an OK result without a list, becomes onBillingError with
        // its code and a null cause.
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null) {
            listener.onBillingError(result.getResponseCode(), null);
            return;
        }
        // Every product id of every purchase is reported, whatever the purchase state and whether
        // premium or not, each with a new empty PurchaseInfo.
        for (Purchase purchase : purchases) {
            for (String productId : purchase.getSkus()) {
                listener.onPurchaseUpdate(productId, new PurchaseInfo());
            }
        }
    }
}
