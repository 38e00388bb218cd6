/*
 * Connects in the constructor and, once setup succeeds, queries owned in-app purchases a single
 * time and reports those of the given product ids as restored. Later purchases arrive through
 * onPurchasesUpdated, because this object is the client's listener. A failed setup reports
 * nothing.
 */
package common;

import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.HashMap;
import java.util.List;

/**
 * Watches the purchases of the given products over the billing client, from construction on:
 * purchases found on connecting are restored, new ones are reported as they are made.
 */
public class PurchaseManager implements PurchasesUpdatedListener {

    /**
     * Every method has an empty default, so a listener overrides only what it uses.
     */
    public interface PurchaseListener {
        /** A product was just bought (both onPurchaseUpdate and onPurchaseComplete come). */
        default void onPurchaseUpdate(Purchase purchase) {
        }

        default void onPurchaseComplete(Purchase purchase) {
        }

        /** A product bought earlier, found on connecting. */
        default void onPurchaseRestored(Purchase purchase) {
        }

        /** The products bought earlier, by product id, found on connecting. */
        default void onPurchaseDetails(HashMap purchases) {
        }
    }

    private final PurchaseListener listener;
    private final List<String> productIds;
    private final BillingClient billingClient;

    public PurchaseManager(Context context, PurchaseListener listener, List<String> productIds) {
        this.listener = listener;
        this.productIds = productIds;
        billingClient = BillingClient.newBuilder(context).setListener(this).build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult result) {
                if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    return;
                }
                billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, (queryResult, purchases) -> {
                    // Keyed by product id, so a later purchase of the same id replaces the earlier
                    // entry.
                    HashMap<String, Purchase> owned = new HashMap<>();
                    for (Purchase purchase : purchases) {
                        // There is no break here: a purchase holding two of the products is
                        // restored twice and stored under both ids. Purchase state is not checked.
                        for (String productId : purchase.getSkus()) {
                            if (productIds.contains(productId)) {
                                owned.put(productId, purchase);
                                listener.onPurchaseRestored(purchase);
                            }
                        }
                    }
                    // Sent once after the loop, even when the map is empty, marking the end of the
                    // restore pass.
                    listener.onPurchaseDetails(owned);
                });
            }
        });
    }

    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null) {
            return;
        }
        for (Purchase purchase : purchases) {
            for (String sku : purchase.getSkus()) {
                if (productIds.contains(sku)) {
                    listener.onPurchaseUpdate(purchase);
                    // onPurchaseUpdate always comes first, then onPurchaseComplete, once per
                    // matching purchase because of the break.
                    listener.onPurchaseComplete(purchase);
                    break;
                }
            }
        }
    }
}
