// Stand-in for Google Mobile Ads' paid event listener: told the value a shown ad earned.
package com.google.android.gms.ads;

public interface OnPaidEventListener {

    void onPaidEvent(AdValue adValue);
}
