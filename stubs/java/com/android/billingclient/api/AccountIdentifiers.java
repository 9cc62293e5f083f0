// Stand-in for Google Play Billing's AccountIdentifiers: belongs to a Purchase, which the billing
// stand-in never makes, so there is no way to build it and its accessor only refuses.
package com.android.billingclient.api;

public final class AccountIdentifiers {

    private AccountIdentifiers() {
    }

    public String getObfuscatedAccountId() {
        throw new UnsupportedOperationException();
    }
}
