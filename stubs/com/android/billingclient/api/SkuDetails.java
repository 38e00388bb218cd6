// Stand-in for Google Play Billing's SkuDetails: a product's id and price (the stand-in store lists none).
package com.android.billingclient.api;

public class SkuDetails {
    private String sku;
    private String price;

    public String getSku() {
        return sku;
    }

    public String getPrice() {
        return price;
    }
}
