// Stand-in for Naver Login's NaverIdLoginSDK (a Kotlin object, reached as INSTANCE): a sign-in
// answers success at once with an access token made for it (a random UUID) until logout; nothing
// fails, so there is no last error (code 0, no description).
package com.navercorp.nid;

import android.content.Context;

import com.navercorp.nid.oauth.OAuthLoginCallback;

import java.util.UUID;

public final class NaverIdLoginSDK {

    public static final NaverIdLoginSDK INSTANCE = new NaverIdLoginSDK();

    private String accessToken;

    private NaverIdLoginSDK() {
    }

    public void initialize(Context context, String clientId, String clientSecret, String clientName) {
    }

    public void authenticate(Context context, OAuthLoginCallback callback) {
        accessToken = UUID.randomUUID().toString();
        callback.onSuccess();
    }

    public String getAccessToken() {
        return accessToken;
    }

    public int getLastErrorCode() {
        return 0;
    }

    public String getLastErrorDescription() {
        return null;
    }

    public void logout() {
        accessToken = null;
    }
}
