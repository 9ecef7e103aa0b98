// Stand-in for the Play in-app review library (not served here): makes the review manager.
package com.google.android.play.core.review;

import android.content.Context;

public class ReviewManagerFactory {
    /**
     * The context is ignored here, unlike Play's factory.
     */
    public static ReviewManager create(Context context) {
        return new ReviewManager();
    }
}
