// Stand-in for the Play in-app review library (not served here): the review flow is requested and launched, and both succeed; a launch with no review info throws.
package com.google.android.play.core.review;

import android.app.Activity;
import android.util.Log;

import com.google.android.play.core.tasks.Task;

import java.util.Objects;

public class ReviewManager {
    /** How many review flows have been launched. */
    public static int launchedFlows = 0;

    public Task<ReviewInfo> requestReviewFlow() {
        // Always succeeds here, unlike Play, whose review request can fail.
        return new Task<>(new ReviewInfo());
    }

    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        Objects.requireNonNull(reviewInfo, "reviewInfo");
        launchedFlows++;
        Log.i("ReviewManager", "review flow launched");
        return new Task<>(null);
    }
}
