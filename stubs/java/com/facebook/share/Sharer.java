// Stand-in for the Facebook SDK's Sharer: holds the result type a share answers.
package com.facebook.share;

public interface Sharer {

    final class Result {
    }
}
