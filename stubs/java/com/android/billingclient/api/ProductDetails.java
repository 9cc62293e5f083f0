// Stand-in for Google Play Billing's ProductDetails: what the billing stand-in answers for an asked
// product id; it holds only that id.
package com.android.billingclient.api;

public final class ProductDetails {

    private final String productId;

    ProductDetails(String productId) {
        this.productId = productId;
    }
}
