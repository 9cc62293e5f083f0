// Stand-in for Google Mobile Ads' initialization listener: told the status once initialising is done.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {

    void onInitializationComplete(InitializationStatus initializationStatus);
}
