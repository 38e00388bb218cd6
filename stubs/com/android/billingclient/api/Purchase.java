// Stand-in for Google Play Billing's Purchase: a bought product (the stand-in only has purchased ones).
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.Collections;

public class Purchase {
    public interface PurchaseState {
        int PURCHASED = 1;
    }

    private final String sku;

    Purchase(String sku) {
        this.sku = sku;
    }

    public ArrayList<String> getSkus() {
        return new ArrayList<>(Collections.singletonList(sku));
    }

    public int getPurchaseState() {
        return PurchaseState.PURCHASED;
    }
}
