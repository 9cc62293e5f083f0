// Stand-in for Google Mobile Ads' ad inspector listener: told the error the inspector closed with;
// the stand-in opens no inspector, so it never calls it.
package com.google.android.gms.ads;

public interface OnAdInspectorClosedListener {

    void onAdInspectorClosed(AdError error);
}
