// Stand-in for the Google Play services ApiException: the failure a task reports, with its message.
package com.google.android.gms.common.api;

public class ApiException extends Exception {

    public ApiException(String message) {
        super(message);
    }
}
