// Stand-in for Google Mobile Ads' load error: an error a failed load reports; the stand-in's loads
// never fail.
package com.google.android.gms.ads;

public final class LoadAdError extends AdError {

    public LoadAdError(String message) {
        super(message);
    }
}
