// Stand-in for Google Play Billing's Purchase: the billing stand-in answers unpaid and never makes one,
// so there is no way to build it and its accessors only refuse.
package com.android.billingclient.api;

import java.util.List;

public final class Purchase {

    private Purchase() {
    }

    public String getOrderId() {
        throw new UnsupportedOperationException();
    }

    public List<String> getProducts() {
        throw new UnsupportedOperationException();
    }

    public AccountIdentifiers getAccountIdentifiers() {
        throw new UnsupportedOperationException();
    }

    public String getOriginalJson() {
        throw new UnsupportedOperationException();
    }

    public String getSignature() {
        throw new UnsupportedOperationException();
    }

    public String getPurchaseToken() {
        throw new UnsupportedOperationException();
    }
}
