// Stand-in for Google Play Billing's BillingClientStateListener: hears the connection answer
// (the billing stand-in always answers OK and never disconnects).
package com.android.billingclient.api;

public interface BillingClientStateListener {

    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
