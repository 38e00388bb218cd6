/*
 * Starts connecting in the constructor, so creating one is enough to get results, and a failed
 * setup reports nothing at all. After setup it runs two independent queries over the same product
 * ids: one for store details and one for purchases already owned. The code sets no order between
 * their callbacks. Owned purchases are passed through onPurchasesUpdated, so old and new purchases
 * reach onProductPurchased through the same filter.
 */
package common;

import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;

import java.util.HashMap;
import java.util.List;

/**
 * The given products over the billing client, from construction on: on connecting, their details
 * and prices and any earlier purchase of them; then each new purchase of them.
 */
public class ProductManager implements PurchasesUpdatedListener {

    /**
     * Every method has an empty default, so a listener overrides only the calls it needs.
     */
    public interface ProductListener {
        /** One of the products is bought: just now, or earlier (found on connecting). */
        default void onProductPurchased(Purchase purchase) {
        }

        /** SkuDetails by product id (onSkuDetails and onProductDetails both come). */
        default void onSkuDetails(HashMap details) {
        }

        default void onProductDetails(HashMap details) {
        }

        /** Price text by product id. */
        default void onProductPrices(HashMap prices) {
        }
    }

    private final ProductListener listener;
    /**
     * The caller's list itself is kept, so later changes to it change both the details query and
     * the purchase filter.
     */
    private final List<String> productIds;
    private final BillingClient billingClient;

    public ProductManager(Context context, ProductListener listener, List<String> productIds) {
        this.listener = listener;
        this.productIds = productIds;
        billingClient = BillingClient.newBuilder(context).setListener(this).build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult result) {
                if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    return;
                }
                SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(productIds)
                        .setType(BillingClient.SkuType.INAPP).build();
                billingClient.querySkuDetailsAsync(params, (detailsResult, detailsList) -> {
                    // Both maps are keyed by product id. If ids a and b are requested and details
                    // come back only for a, each map holds just a; a repeated id keeps the later
                    // entry.
                    HashMap<String, SkuDetails> details = new HashMap<>();
                    HashMap<String, String> prices = new HashMap<>();
                    for (SkuDetails skuDetails : detailsList) {
                        details.put(skuDetails.getSku(), skuDetails);
                        prices.put(skuDetails.getSku(), skuDetails.getPrice());
                    }
                    // The same details map goes to onSkuDetails and then onProductDetails,
                    // followed by the prices.
                    listener.onSkuDetails(details);
                    listener.onProductDetails(details);
                    listener.onProductPrices(prices);
                });
                // Reusing onPurchasesUpdated applies its OK and null checks and its product filter
                // to owned purchases too.
                billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, (queryResult, purchases) ->
                        onPurchasesUpdated(queryResult, purchases));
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
                    listener.onProductPurchased(purchase);
                    // Stops at the first matching id, so a purchase holding several of the
                    // products is reported once.
                    break;
                }
            }
        }
    }
}
