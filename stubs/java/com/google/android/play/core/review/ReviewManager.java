// Stand-in for Play In-App Review's ReviewManager: requesting and launching the review flow both
// complete successfully at once, and show nothing.
package com.google.android.play.core.review;

import android.app.Activity;

import com.google.android.gms.tasks.CompletedTask;
import com.google.android.gms.tasks.Task;

public class ReviewManager {

    ReviewManager() {
    }

    public Task<ReviewInfo> requestReviewFlow() {
        return CompletedTask.succeeded(new ReviewInfo());
    }

    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        return CompletedTask.succeeded(null);
    }
}
