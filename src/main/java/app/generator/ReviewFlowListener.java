package app.generator;

import android.content.Intent;
import android.util.Log;

import com.elranix.functiongenerator.MainActivity;
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;
import com.google.android.play.core.review.ReviewInfo;

import d.c.b.d.a.h.e_2;
import d.c.b.d.a.h.g_2;
import d.c.b.d.a.h.n;
import d.c.b.d.a.h.r;

import java.util.Objects;
import java.util.concurrent.Executor;

/**
 * Handles the request for ReviewInfo. On success it launches the review dialog through
 * PlayCoreDialogWrapperActivity; on failure it marks the review as shown.
 */
public final class ReviewFlowListener implements d.c.b.d.a.h.a {

    public final MainActivity activity;
    public final ReviewInfo[] infos;
    public final d.c.b.d.a.f.c_2 reviewManager;

    @Override
    public final void a(r task) {
        MainActivity activity = this.activity;
        ReviewInfo[] infos = this.infos;
        d.c.b.d.a.f.c_2 reviewManager = this.reviewManager;
        Objects.requireNonNull(activity);
        if (task.e()) {
            // infos must have at least one slot. The result is written back there so holders of
            // the same array can see it.
            infos[0] = (ReviewInfo) task.d();
            ReviewInfo reviewInfo = infos[0];
            Objects.requireNonNull(reviewManager);
            Intent intent = new Intent(activity, PlayCoreDialogWrapperActivity.class);
            intent.putExtra("confirmation_intent", reviewInfo.a());
            // The activity's current system UI visibility is forwarded under "window_flags".
            intent.putExtra("window_flags", activity.getWindow().getDecorView().getWindowSystemUiVisibility());
            n completion = new n();
            intent.putExtra("result_receiver", new d.c.b.d.a.f.b_2(reviewManager.b, completion));
            activity.startActivity(intent);
            r flow = completion.a;
            // When this flow completes, ReviewCompleteListener sets the review-shown flag, so both
            // branches end with the flag set.
            ReviewCompleteListener listener = new ReviewCompleteListener(activity);
            Objects.requireNonNull(flow);
            Executor executor = e_2.a;
            flow.b.a(new g_2<>(executor, listener));
            flow.c();
        } else {
            Log.e("Review task","unsuccessful");
            // A failed request also marks the review as shown.
            activity.launchPrefs.setReviewShown(true);
        }
    }

    public ReviewFlowListener(MainActivity activity, ReviewInfo[] infos, d.c.b.d.a.f.c_2 reviewManager) {
        this.activity = activity;
        this.infos = infos;
        this.reviewManager = reviewManager;
    }
}
