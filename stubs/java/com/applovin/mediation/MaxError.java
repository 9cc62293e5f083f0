// Stand-in for the AppLovin MAX SDK's error: answers its message; the stand-in raises one only when
// an ad is shown before it is ready.
package com.applovin.mediation;

public final class MaxError {

    private final String message;

    public MaxError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
