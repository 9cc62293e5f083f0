// Stand-in for Google Sign-In's GoogleSignIn: gives a client, and reads the sign-in result from the
// Intent handed back to onActivityResult: the account (EXTRA_ID, EXTRA_ID_TOKEN) it carries, or a
// task failed with ApiException when it carries none (as when the user cancels).
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.CompletedTask;
import com.google.android.gms.tasks.Task;

public final class GoogleSignIn {

    public static final String EXTRA_ID = GoogleSignIn.class.getName() + ".ID";
    public static final String EXTRA_ID_TOKEN = GoogleSignIn.class.getName() + ".ID_TOKEN";

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String id = data == null ? null : data.getStringExtra(EXTRA_ID);
        if (id == null) {
            return CompletedTask.failed(new ApiException("no account in the sign-in result"));
        }
        return CompletedTask.succeeded(new GoogleSignInAccount(id, data.getStringExtra(EXTRA_ID_TOKEN)));
    }
}
