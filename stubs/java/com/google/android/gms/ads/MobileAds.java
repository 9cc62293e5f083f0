// Stand-in for Google Mobile Ads' entry point: initialising answers done at once through the
// listener, with no mediation adapters; the ad inspector opens nothing.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Collections;

public final class MobileAds {

    private MobileAds() {
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        if (listener != null) {
            listener.onInitializationComplete(new InitializationStatus(Collections.emptyMap()));
        }
    }

    public static void openAdInspector(Context context, OnAdInspectorClosedListener listener) {
    }
}
