// Stand-in for Google Play Billing's PurchasesUpdatedListener: hears how a purchase flow ended
// (from the billing stand-in always USER_CANCELED with a null purchase list).
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {

    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
