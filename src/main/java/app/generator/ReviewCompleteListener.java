package app.generator;

import com.elranix.functiongenerator.MainActivity;

import d.c.b.d.a.h.r;

/**
 * Ignores the content of flow and marks the review as shown on every call.
 */
public final class ReviewCompleteListener implements d.c.b.d.a.h.a {

    public final MainActivity activity;

    @Override
    public final void a(r flow) {
        activity.launchPrefs.setReviewShown(true);
    }

    public ReviewCompleteListener(MainActivity activity) {
        this.activity = activity;
    }
}
