// Stand-in for the Facebook SDK's CallbackManager: hands a login result (request code
// LoginManager.REQUEST_CODE) to the login callback registered with it: the account
// (LoginManager.EXTRA_USER_ID, LoginManager.EXTRA_TOKEN) the result Intent carries, or onCancel
// when it carries none. Other results are not its own and answer false.
package com.facebook;

import android.content.Intent;

import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

public class CallbackManager {

    private FacebookCallback<LoginResult> loginCallback;

    private CallbackManager() {
    }

    public void setLoginCallback(FacebookCallback<LoginResult> callback) {
        loginCallback = callback;
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != LoginManager.REQUEST_CODE || loginCallback == null) {
            return false;
        }
        String userId = data == null ? null : data.getStringExtra(LoginManager.EXTRA_USER_ID);
        String token = data == null ? null : data.getStringExtra(LoginManager.EXTRA_TOKEN);
        if (userId == null || token == null) {
            loginCallback.onCancel();
        } else {
            loginCallback.onSuccess(new LoginResult(new AccessToken(token, userId)));
        }
        return true;
    }

    public static final class Factory {

        private Factory() {
        }

        public static CallbackManager create() {
            return new CallbackManager();
        }
    }
}
