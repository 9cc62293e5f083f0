// Stand-in for the Naver game lounge SDK's NNGLink: keeps the lounge and client it is set up with
// and the listener it is given, and tells the listener the SDK loaded once both are there. There is
// no lounge here, so the start calls open nothing; the country code is the device locale's.
package com.navercorp.nng.android.sdk;

import android.app.Activity;
import android.content.Context;

public final class NNGLink {

    private static String loungeId;
    private static String clientId;
    private static String clientSecret;
    private static NNGCallbackListener listener;
    private static boolean loaded;

    private NNGLink() {
    }

    public static void initModule(Context context, String loungeId, String clientId, String clientSecret) {
        NNGLink.loungeId = loungeId;
        NNGLink.clientId = clientId;
        NNGLink.clientSecret = clientSecret;
        loaded = true;
        if (listener != null) {
            listener.onSdkDidLoaded();
        }
    }

    public static void setSdkLoadListener(NNGCallbackListener listener) {
        NNGLink.listener = listener;
        if (listener != null && loaded) {
            listener.onSdkDidLoaded();
        }
    }

    public static void startHome(Activity activity) {
    }

    public static void startSorry(Activity activity) {
    }

    public static void startBoard(Activity activity, int boardNo) {
    }

    public static void startFeed(Activity activity, long articleNo, boolean isVisitFromMyInfo) {
    }

    public static void finishSdk() {
    }

    public static String getCountryCode(Context context) {
        return context.getResources().getConfiguration().getLocales().get(0).getCountry();
    }
}
