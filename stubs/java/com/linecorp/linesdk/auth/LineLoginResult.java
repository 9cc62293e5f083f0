// Stand-in for the LINE SDK's LineLoginResult: how a login ended, with the id token and profile of
// a successful one; there is no error data, as the stand-in's login never fails.
package com.linecorp.linesdk.auth;

import com.linecorp.linesdk.LineApiError;
import com.linecorp.linesdk.LineApiResponseCode;
import com.linecorp.linesdk.LineIdToken;
import com.linecorp.linesdk.LineProfile;

public class LineLoginResult {

    private final LineApiResponseCode responseCode;
    private final LineIdToken lineIdToken;
    private final LineProfile lineProfile;

    LineLoginResult(LineApiResponseCode responseCode, LineIdToken lineIdToken, LineProfile lineProfile) {
        this.responseCode = responseCode;
        this.lineIdToken = lineIdToken;
        this.lineProfile = lineProfile;
    }

    public LineApiResponseCode getResponseCode() {
        return responseCode;
    }

    public LineIdToken getLineIdToken() {
        return lineIdToken;
    }

    public LineProfile getLineProfile() {
        return lineProfile;
    }

    public LineApiError getErrorData() {
        return null;
    }
}
