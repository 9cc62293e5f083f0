// Stand-in for the Facebook SDK's LoginManager: registers the login callback with a CallbackManager,
// and logs in by starting an Activity for result (REQUEST_CODE) with an Intent of the stand-in's
// own; the result Intent carries the account as EXTRA_USER_ID and EXTRA_TOKEN.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;

public class LoginManager {

    public static final int REQUEST_CODE = 4301;
    public static final String EXTRA_USER_ID = LoginManager.class.getName() + ".USER_ID";
    public static final String EXTRA_TOKEN = LoginManager.class.getName() + ".TOKEN";

    private static final String ACTION_LOGIN = LoginManager.class.getName() + ".LOGIN";
    private static final LoginManager INSTANCE = new LoginManager();

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbackManager.setLoginCallback(callback);
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        activity.startActivityForResult(new Intent(ACTION_LOGIN), REQUEST_CODE);
    }
}
