// Stand-in for Play In-App Review's ReviewInfo: the handle a review request answers.
package com.google.android.play.core.review;

public class ReviewInfo {

    ReviewInfo() {
    }
}
