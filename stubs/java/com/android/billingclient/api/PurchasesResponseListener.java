// Stand-in for Google Play Billing's PurchasesResponseListener: hears the earlier-purchases answer
// (from the billing stand-in OK with an empty list).
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesResponseListener {

    void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases);
}
