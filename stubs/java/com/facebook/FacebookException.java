// Stand-in for the Facebook SDK's FacebookException: the error a Facebook callback is told of.
package com.facebook;

public class FacebookException extends RuntimeException {
}
