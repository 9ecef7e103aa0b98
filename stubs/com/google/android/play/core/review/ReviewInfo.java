// Stand-in for the Play in-app review library (not served here): what a review flow is launched with.
package com.google.android.play.core.review;

public class ReviewInfo {
}
