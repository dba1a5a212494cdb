/*
 * Runs when the in-app review flow finishes and records in the activity's launch preferences that
 * the review was shown, whatever the task's outcome.
 */
package app.generator;

import com.elranix.functiongenerator.MainActivity;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;

public final class ReviewCompleteListener implements OnCompleteListener<Void> {

    public final MainActivity activity;

    @Override
    public final void onComplete(Task<Void> flow) {
        activity.launchPrefs.setAppReviewDisplayed(true);
    }

    public ReviewCompleteListener(MainActivity activity) {
        this.activity = activity;
    }
}
