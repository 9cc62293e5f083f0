// Stand-in for Google Play Billing's ProductDetailsResponseListener: hears a product query answer
// (from the billing stand-in OK with one ProductDetails per asked product).
package com.android.billingclient.api;

import java.util.List;

public interface ProductDetailsResponseListener {

    void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList);
}
