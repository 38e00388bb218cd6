// Stand-in for Google Play Billing's BillingClient, with no store behind it: connecting succeeds at once,
// purchase queries return only purchases a test recorded, product details queries list no product,
// and every purchase flow ends as cancelled by the user.
// recordPurchaseForTest is the test hook that records a purchase (only a test's own call does);
// lastFlowSkuForTest tells which product the last purchase flow asked for.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class BillingClient {
    public interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
    }

    public interface SkuType {
        String INAPP = "inapp";
    }

    /** Product ids a test recorded as bought, per application. */
    private static final Map<Context, Set<String>> OWNED = new WeakHashMap<>();
    /** The product id of the last purchase flow, per application. */
    private static final Map<Context, String> LAST_FLOW = new WeakHashMap<>();
    private static final Set<BillingClient> CONNECTED = Collections.newSetFromMap(new WeakHashMap<>());

    private final Context app;
    private final PurchasesUpdatedListener listener;

    private BillingClient(Context app, PurchasesUpdatedListener listener) {
        this.app = app;
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context.getApplicationContext());
    }

    public static class Builder {
        private final Context app;
        private PurchasesUpdatedListener listener;

        Builder(Context app) {
            this.app = app;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(app, listener);
        }
    }

    public void startConnection(BillingClientStateListener stateListener) {
        CONNECTED.add(this);
        stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
    }

    public void endConnection() {
        CONNECTED.remove(this);
    }

    public boolean isReady() {
        return CONNECTED.contains(this);
    }

    public void queryPurchasesAsync(String skuType, PurchasesResponseListener responseListener) {
        List<Purchase> purchases = new ArrayList<>();
        for (String sku : OWNED.getOrDefault(app, Collections.emptySet())) {
            purchases.add(new Purchase(sku));
        }
        responseListener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK), purchases);
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        responseListener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK), new ArrayList<>());
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        LAST_FLOW.put(app, params.getSku());
        if (listener != null) {
            listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED), null);
        }
        return new BillingResult(BillingResponseCode.OK);
    }

    /** Test hook: the product id the context's application last launched a purchase flow for, or null. */
    public static String lastFlowSkuForTest(Context context) {
        return LAST_FLOW.get(context.getApplicationContext());
    }

    /** Test hook: records a purchase of productId for the context's application and delivers it to its connected clients. */
    public static void recordPurchaseForTest(Context context, String productId) {
        Context app = context.getApplicationContext();
        OWNED.computeIfAbsent(app, k -> new HashSet<>()).add(productId);
        for (BillingClient client : new ArrayList<>(CONNECTED)) {
            if (client.app == app && client.listener != null) {
                client.listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK),
                        Collections.singletonList(new Purchase(productId)));
            }
        }
    }
}
