/*
 * Base for the app tests. Before each test it empties the SettingsStore singleton and puts one new
 * GeneratorState into both static slots; after each test it stops the generator's tone. launch()
 * must come before page() and runService(), which read the activity and the service intent it
 * starts. idle() and waitFor() run queued main-looper work and let background threads catch up.
 */
package com.elranix.functiongenerator;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import app.generator.GeneratorState;
import app.prefs.SettingsStore;

import com.elranix.functiongenerator.services.FrequencyGeneratorService;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.util.function.BooleanSupplier;

/**
 * Runs the app as Android would under Robolectric. The app's statics outlive one test's
 * Application, so each test starts them afresh.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    public ActivityController<MainActivity> controller;
    public MainActivity activity;
    public ServiceController<FrequencyGeneratorService> service;

    @Before
    public void freshState() {
        SettingsStore.instance = null;
        // The chained assignment puts one object in both fields, so both references share the same
        // state.
        FrequencyGeneratorApplication.repository = GeneratorState.instance = new GeneratorState();
    }

    @After
    public void stopTone() {
        // Stopped after every test so a tone thread cannot run on into the next one.
        FrequencyGeneratorApplication.frequencyGenerator.stopTone();
    }

    public MainActivity launch() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
        return activity;
    }

    @SuppressWarnings("unchecked")
    public <T extends Fragment> T page(int position) {
        // Looks the page up by the tag "f" plus its position. It gives null if that page's
        // fragment does not exist yet, and a wrong type shows only as a ClassCastException where
        // the result is assigned.
        return (T) activity.getSupportFragmentManager().findFragmentByTag("f" + position);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Hands the service the intent that the app started it with, as Android does. */
    public FrequencyGeneratorService runService() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        if (service == null) {
            // Built once per test, so a stop click reaches the same service instance that started
            // the tone. Each call then delivers the newest started-service intent.
            service = Robolectric.buildService(FrequencyGeneratorService.class, intent).create();
        }
        service.withIntent(intent).startCommand(0, 1);
        return service.get();
    }

    /** Lets the main looper and the generator's threads run until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        // Ten-second deadline. The condition is checked first, so one that is already true returns
        // at once; each round idles the main looper, then yields to the generator threads.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
            Thread.yield();
        }
    }

    public static SettingsStore settings() {
        return SettingsStore.getInstance(RuntimeEnvironment.getApplication());
    }
}
