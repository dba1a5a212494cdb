/*
 * Drives MainActivity through AppTestCase's helpers. Each launch() builds a new activity over
 * statics that carry over, so a test can launch again to see what persists. The tests cover three
 * things: the page and night mode the app opens with, bottom navigation between the three pages
 * and its effect on a playing tone, and the in-app review prompt, whose launch count and shown
 * flag live in SettingsStore's preferences.
 */
package com.elranix.functiongenerator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import androidx.appcompat.app.AppCompatDelegate;

import app.control.SweepFragment;
import app.generator.ReviewFlowListener;
import app.settings.SettingsFragment;

import com.elranix.functiongenerator.fragments.freqgen.FuncGenFragment;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.review.testing.FakeReviewManager;
import com.google.android.play.core.tasks.Task;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class AppTest extends AppTestCase {
    /**
     * Bind action of the Play review service. Declaring it unbindable on the shadow application
     * makes Robolectric refuse the bind, so review requests fail without a Play Store.
     */
    static final String REVIEW_SERVICE = "com.google.android.finsky.BIND_IN_APP_REVIEW_SERVICE";

    @Test
    public void opensDarkOnTheTonePageOrOnTheSweepPageWhileASweepRuns() {
        launch();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertEquals(0, activity.viewPager.getCurrentItem());
        assertEquals(R.id.navigation_recorder, activity.bottomNavigationView.getSelectedItemId());
        assertTrue(page(0) instanceof FuncGenFragment);
        assertTrue(FrequencyGeneratorApplication.getFrequencyGenerator() != null);

        // With enabled set, the next launch opens on page 1, the sweep page, instead of the tone
        // page. The menu ids keep their own names: navigation_record_list is the sweep item and
        // navigation_recorder the tone item.
        FrequencyGeneratorApplication.getRepository().enabled.setValue(true);
        launch();
        assertEquals(1, activity.viewPager.getCurrentItem());
        assertEquals(R.id.navigation_record_list, activity.bottomNavigationView.getSelectedItemId());
        assertTrue(page(1) instanceof SweepFragment);
    }

    @Test
    public void navigationShowsEachPageAndSettingsStopTheTone() {
        launch();
        FuncGenFragment tone = page(0);
        tone.playFab.performClick();
        // Clicking play only starts the service, which Robolectric does not run by itself.
        // runService delivers the start intent before the test waits for playing to turn true.
        runService();
        waitFor(() -> FrequencyGeneratorApplication.getRepository().playing.getValue());

        activity.findViewById(R.id.navigation_record_list).performClick();
        idle();
        assertEquals(1, activity.viewPager.getCurrentItem());
        assertTrue(page(1) instanceof SweepFragment);
        // Moving to the sweep page leaves the tone playing.
        assertTrue(FrequencyGeneratorApplication.getRepository().playing.getValue());

        activity.findViewById(R.id.navigation_settings).performClick();
        idle();
        assertEquals(2, activity.viewPager.getCurrentItem());
        assertTrue(page(2) instanceof SettingsFragment);
        // Opening settings clears playThread at once, checked here without waiting. The playing
        // flag is only waited for, since it turns false later.
        assertNull(FrequencyGeneratorApplication.getFrequencyGenerator().playThread);
        waitFor(() -> !FrequencyGeneratorApplication.getRepository().playing.getValue());

        activity.findViewById(R.id.navigation_recorder).performClick();
        idle();
        assertEquals(0, activity.viewPager.getCurrentItem());
    }

    @Test
    public void theSecondLaunchAsksForAReviewOnce() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).declareActionUnbindable(REVIEW_SERVICE);
        launch();
        // One launch in a fresh test already stores a count of 2 but no review flag. The second
        // launch sets the flag, and the third leaves the count at 2, so counting stops once the
        // flag is saved.
        assertEquals(2, settings().prefs.getInt("app_launch_count", 0));
        assertFalse(settings().prefs.getBoolean("app_review_displayed", false));

        launch();
        assertTrue(settings().prefs.getBoolean("app_review_displayed", false));
        launch();
        assertEquals(2, settings().prefs.getInt("app_launch_count", 0));
    }

    @Test
    public void theReviewFlowSavesTheFlagWhetherItIsShownOrFails() {
        launch();
        Application app = RuntimeEnvironment.getApplication();
        ReviewManager fake = new FakeReviewManager(app);
        Task<ReviewInfo> shown = fake.requestReviewFlow();
        idle();
        // The fake manager's request succeeds, so this covers the path where the flow is shown.
        // The idle after it lets that path finish before the flag is checked.
        new ReviewFlowListener(activity, new ReviewInfo[1], fake).onComplete(shown);
        idle();
        assertTrue(settings().prefs.getBoolean("app_review_displayed", false));

        settings().setAppReviewDisplayed(false);
        shadowOf(app).declareActionUnbindable(REVIEW_SERVICE);
        ReviewManager manager = ReviewManagerFactory.create(app);
        Task<ReviewInfo> failed = manager.requestReviewFlow();
        waitFor(failed::isComplete);
        assertFalse(failed.isSuccessful());
        new ReviewFlowListener(activity, new ReviewInfo[1], manager).onComplete(failed);
        // No idle comes between onComplete and this check, so on failure the flag is saved within
        // onComplete itself.
        assertTrue(settings().prefs.getBoolean("app_review_displayed", false));
    }
}
