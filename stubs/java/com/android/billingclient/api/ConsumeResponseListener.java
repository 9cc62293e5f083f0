// Stand-in for Google Play Billing's ConsumeResponseListener: hears a consume answer
// (from the billing stand-in OK with the consumed purchase token).
package com.android.billingclient.api;

public interface ConsumeResponseListener {

    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
