// Stand-in for Naver Login's OAuthLoginCallback: told how a sign-in ended.
package com.navercorp.nid.oauth;

public interface OAuthLoginCallback {

    void onSuccess();

    void onFailure(int httpStatus, String message);

    void onError(int errorCode, String message);
}
