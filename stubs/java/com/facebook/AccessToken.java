// Stand-in for the Facebook SDK's AccessToken: the user id and token a login result carried. No
// session is kept, so there is never a current token and every login goes through LoginManager.
package com.facebook;

public class AccessToken {

    private final String token;
    private final String userId;

    AccessToken(String token, String userId) {
        this.token = token;
        this.userId = userId;
    }

    public static AccessToken getCurrentAccessToken() {
        return null;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isExpired() {
        return false;
    }
}
