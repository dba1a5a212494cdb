/*
 * Handles the result of a review-info request. On success it stores the info in the shared
 * one-element array and launches the review flow, with ReviewCompleteListener attached to its
 * task. On failure it logs and marks the review as displayed, so the flag gets set on both paths.
 */
package app.generator;

import android.util.Log;

import com.elranix.functiongenerator.MainActivity;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;

import java.util.Objects;

public final class ReviewFlowListener implements OnCompleteListener<ReviewInfo> {

    public final MainActivity activity;
    public final ReviewInfo[] infos;
    public final ReviewManager reviewManager;

    @Override
    public final void onComplete(Task<ReviewInfo> task) {
        Objects.requireNonNull(activity);
        if (task.isSuccessful()) {
            // The info goes into slot 0 of the array passed in, so any caller holding the same
            // array can read it afterward; an empty array throws here.
            infos[0] = task.getResult();
            ReviewInfo reviewInfo = infos[0];
            Objects.requireNonNull(reviewManager);
            Task<Void> flow = reviewManager.launchReviewFlow(activity, reviewInfo);
            ReviewCompleteListener listener = new ReviewCompleteListener(activity);
            Objects.requireNonNull(flow);
            flow.addOnCompleteListener(listener);
        } else {
            Log.e("Review task","unsuccessful");
            activity.launchPrefs.setAppReviewDisplayed(true);
        }
    }

    public ReviewFlowListener(MainActivity activity, ReviewInfo[] infos, ReviewManager reviewManager) {
        this.activity = activity;
        this.infos = infos;
        this.reviewManager = reviewManager;
    }
}
