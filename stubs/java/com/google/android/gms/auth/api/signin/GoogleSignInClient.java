// Stand-in for Google Sign-In's GoogleSignInClient: answers an Intent of the stand-in's own for the
// caller to start for result; signing out has nothing to clear, as no session is kept.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public class GoogleSignInClient {

    private static final String ACTION_SIGN_IN = GoogleSignInClient.class.getName() + ".SIGN_IN";

    GoogleSignInClient() {
    }

    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN);
    }

    public void signOut() {
    }
}
