// Stand-in for the Play Store's ReviewInfo: a granted request to show the review flow.
package com.google.android.play.core.review;

public class ReviewInfo {
    ReviewInfo() {
    }
}
