// Stand-in for the LINE SDK's LineLoginApi: answers a login Intent of the stand-in's own for the
// caller to start for result, and reads the result Intent: the account it carries (EXTRA_USER_ID,
// EXTRA_ID_TOKEN) gives SUCCESS, none gives CANCEL.
package com.linecorp.linesdk.auth;

import android.content.Context;
import android.content.Intent;

import com.linecorp.linesdk.LineApiResponseCode;
import com.linecorp.linesdk.LineIdToken;
import com.linecorp.linesdk.LineProfile;

public final class LineLoginApi {

    public static final String EXTRA_USER_ID = LineLoginApi.class.getName() + ".USER_ID";
    public static final String EXTRA_ID_TOKEN = LineLoginApi.class.getName() + ".ID_TOKEN";

    private static final String ACTION_LOGIN = LineLoginApi.class.getName() + ".LOGIN";

    private LineLoginApi() {
    }

    public static Intent getLoginIntent(Context context, String channelId, LineAuthenticationParams params) {
        return new Intent(ACTION_LOGIN);
    }

    public static LineLoginResult getLoginResultFromIntent(Intent intent) {
        String userId = intent == null ? null : intent.getStringExtra(EXTRA_USER_ID);
        if (userId == null) {
            return new LineLoginResult(LineApiResponseCode.CANCEL, null, null);
        }
        String idToken = intent.getStringExtra(EXTRA_ID_TOKEN);
        return new LineLoginResult(LineApiResponseCode.SUCCESS,
                idToken == null ? null : new LineIdToken(idToken), new LineProfile(userId));
    }
}
