// Stand-in for the Naver game lounge SDK's NNGCallbackListener: told of the lounge SDK's events.
package com.navercorp.nng.android.sdk;

public interface NNGCallbackListener {

    void onNaverLoggedOut();

    void onNaverLoggedIn();

    void onSdkDidLoaded();

    void onSdkDidUnloaded();

    void onCallInGameMenuCode(String code);
}
