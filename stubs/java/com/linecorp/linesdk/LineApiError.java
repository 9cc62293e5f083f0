// Stand-in for the LINE SDK's LineApiError: the error data of a failed login; the stand-in's login
// never fails, so none is ever made.
package com.linecorp.linesdk;

public class LineApiError {

    private LineApiError() {
    }
}
