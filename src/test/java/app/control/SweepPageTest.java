/*
 * Drives the sweep page through the launched activity and covers four cases: the setup dialog's
 * validation and the preferences it writes, and a one-shot sweep played by the service until it
 * stops. It also covers the waveform and level controls acting on the shared ToneGenerator during
 * a looping sweep, and the timer tasks stepped by hand without a timer thread. Each UI step is
 * followed by idle, so work posted on the main looper runs before the assertions.
 */
package app.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;

import app.generator.GeneratorState;
import app.tone.SweepStopTask;
import app.tone.SweepSwapTask;
import app.tone.ToneGenerator;

import com.elranix.functiongenerator.AppTestCase;
import com.elranix.functiongenerator.FrequencyGeneratorApplication;
import com.elranix.functiongenerator.R;
import com.elranix.functiongenerator.services.FrequencyGeneratorService;
import com.google.android.material.button.MaterialButtonToggleGroup;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Timer;
import java.util.TimerTask;

public class SweepPageTest extends AppTestCase {
    SweepFragment page;

    SweepFragment openPage() {
        launch();
        // The sweep page is opened by the navigation_record_list item and is page 1; idle lets the
        // fragment transaction finish first.
        activity.findViewById(R.id.navigation_record_list).performClick();
        idle();
        return page = page(1);
    }

    AlertDialog openDialog() {
        page.requireView().findViewById(R.id.sweep_setup_button).performClick();
        // SweepDialog shows its dialog inside its constructor, so the latest shown dialog is the
        // one the click just built.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Fills the dialog's fields and presses OK. */
    static void confirm(AlertDialog dialog, String start, String end, String duration, boolean linear, boolean loop) {
        ((EditText) dialog.findViewById(R.id.sweep_start_input)).setText(start);
        ((EditText) dialog.findViewById(R.id.sweep_end_input)).setText(end);
        ((EditText) dialog.findViewById(R.id.sweep_duration_input)).setText(duration);
        ((MaterialButtonToggleGroup) dialog.findViewById(R.id.scale_type_group))
                .check(linear ? R.id.linear_button : R.id.log_button);
        ((CheckBox) dialog.findViewById(R.id.loop_checkbox)).setChecked(loop);
        // OK runs the confirm listener; the stored values arrive through a message on the main
        // looper, so idle must run before the preferences are read.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    static CharSequence error(AlertDialog dialog, int id) {
        return ((EditText) dialog.findViewById(id)).getError();
    }

    boolean running() {
        return FrequencyGeneratorApplication.getRepository().enabled.getValue();
    }

    @Test
    public void theDialogKeepsWrongInputAndStoresGoodInput() {
        openPage();
        String valid = activity.getString(R.string.error_valid_value);
        AlertDialog dialog = openDialog();
        // Start 0, end 22001 and duration 601 are all refused; with the accepted 1, 22000 and 600
        // below, they mark the edges of each range.
        confirm(dialog, "0", "22001", "601", false, true);
        assertTrue(dialog.isShowing());
        assertEquals(valid, error(dialog, R.id.sweep_start_input));
        assertEquals(valid, error(dialog, R.id.sweep_end_input));
        assertEquals(activity.getString(R.string.error_duration), error(dialog, R.id.sweep_duration_input));

        dialog = openDialog();
        // Empty, non-numeric and fractional input get the general error, even in the duration
        // field.
        confirm(dialog, "", "x", "1.5", false, true);
        assertTrue(dialog.isShowing());
        assertEquals(valid, error(dialog, R.id.sweep_start_input));
        assertEquals(valid, error(dialog, R.id.sweep_end_input));
        assertEquals(valid, error(dialog, R.id.sweep_duration_input));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(settings().prefs.contains("SWEEP_START_FREQ"));

        dialog = openDialog();
        confirm(dialog, "1", "22000", "600", true, false);
        assertFalse(dialog.isShowing());
        assertEquals("1", settings().getSweepStartFreq());
        assertEquals("22000", settings().getSweepEndFreq());
        // Linear is stored as 2, and the later log confirm as 1.
        assertEquals(2, settings().prefs.getInt("SWEEP_SCALE_TYPE", 0));
        assertEquals(600, settings().getSweepDuration());
        // The default true means a false result proves the flag was written.
        assertFalse(settings().prefs.getBoolean("SWEEP_LOOP", true));
        confirm(openDialog(), "1", "2", "3", false, true);
        assertEquals(1, settings().prefs.getInt("SWEEP_SCALE_TYPE", 0));
    }

    @Test
    public void playRunsTheStoredSweepToItsEndAndShowsItsProgress() {
        openPage();
        confirm(openDialog(), "100", "200", "1", true, false);
        page.playButton.performClick();
        FrequencyGeneratorService service = runService();
        waitFor(this::running);
        assertEquals(R.drawable.ic_pause_24, shadowOf(page.playButton.getDrawable()).getCreatedFromResId());
        // The notification text joins both ends, the unit and the duration.
        assertEquals("100 - 200 hz • 1 second", shadowOf(service).getLastForegroundNotification()
                .extras.getCharSequence("android.text").toString());

        // A sweep without loop stops by itself, and the generator's thread is then cleared.
        waitFor(() -> !running());
        assertNull(FrequencyGeneratorApplication.getFrequencyGenerator().playThread);
        // 200 Hz on the linear scale is 200 × 10000 = 2000000 steps, and the label prints the
        // Float as 200.0.
        assertEquals(2000000, page.frequencySeekBar.getProgress());
        assertEquals("200.0 hz", page.frequencyText.getText().toString());
        assertEquals(R.drawable.ic_play_arrow_24px, shadowOf(page.playButton.getDrawable()).getCreatedFromResId());
        assertTrue(shadowOf(service).isForegroundStopped());
    }

    @Test
    public void aLoopingSweepPlaysTheSweepWaveformAndLevelsUntilStopped() {
        openPage();
        ToneGenerator generator = FrequencyGeneratorApplication.getFrequencyGenerator();
        View view = page.requireView();
        ((MaterialButtonToggleGroup) view.findViewById(R.id.function_button_group)).check(R.id.square_button);
        // Checking a waveform button writes its code both to preferences and to the view model's
        // WaveState.
        assertEquals(1, settings().prefs.getInt("SWEEP_WAVE_TYPE", 0));
        assertEquals(1, page.viewModel.waveState.waveType);

        view.findViewById(R.id.volume_button).performClick();
        assertEquals(View.VISIBLE, page.volumeSeekbarLayout.getVisibility());
        // 60 gives amplitude 0.6 and, once the drag ends, a stored 60.
        drag(page.volumeSeekBar, 60);
        assertEquals(0.6, generator.amplitude, 0);
        assertEquals(60, settings().prefs.getInt("SWEEP_VOLUME_LEVEL", 0));
        view.findViewById(R.id.volume_balance_btn).performClick();
        assertEquals(View.VISIBLE, page.balanceRootLayout.getVisibility());
        assertEquals(View.GONE, page.frequencyText.getVisibility());
        drag(page.balanceSeekBar, 50);
        // Balance 50: left is min(150, 100) / 100 = 1.0 and right is 50 / 100 = 0.5.
        assertEquals(1.0, generator.leftGain, 0);
        assertEquals(0.5, generator.rightGain, 0);
        assertEquals(50, settings().prefs.getInt("SWEEP_VOLUME_BALANCE", 0));
        view.findViewById(R.id.volume_balance_reset_button).performClick();
        // Reset brings the bar back to 100, so right returns to 1.0 and 100 is stored.
        assertEquals(1.0, generator.rightGain, 0);
        assertEquals(100, settings().prefs.getInt("SWEEP_VOLUME_BALANCE", 0));

        confirm(openDialog(), "100", "400", "1", false, true);
        page.playButton.performClick();
        runService();
        waitFor(this::running);
        assertEquals(1, generator.waveform);
        assertTrue(generator.playThread.isAlive());
        // A looping sweep only ends here: a second press while running sends a stop.
        page.playButton.performClick();
        runService();
        waitFor(() -> !running());
        assertNull(generator.playThread);
    }

    static void drag(SeekBar bar, int progress) {
        // setProgress fires onProgressChanged while the page is resumed; onStopTrackingTouch is
        // then called by hand, as no touch happens, so that the value is saved.
        bar.setProgress(progress);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
    }

    @Test
    public void theTimerTasksStepBetweenTheEndsThenSwapOrStop() {
        // Created but not started, so toSteps can be called; it is set below as the generator's
        // sweepListener, and the asserts show each step then reaching
        // GeneratorState.sweepProgress.
        FrequencyGeneratorService service = Robolectric.buildService(FrequencyGeneratorService.class).create().get();
        GeneratorState state = FrequencyGeneratorApplication.getRepository();
        ToneGenerator generator = new ToneGenerator();
        generator.sweepListener = service;
        // One-element arrays let the task write new ends back where the test can read them.
        double[] start = {service.toSteps(100.0, true)};
        double[] end = {service.toSteps(200.0, true)};
        // 100 Hz on the linear scale is 100 × 10000 = 1000000 steps.
        assertEquals(1000000, start[0], 0);
        TimerTask task = new SweepSwapTask(generator, new int[1], 4, new double[1], new Long[1], start, end, true, true);
        // With 4 passed as the count, five runs cover 100 to 200 Hz in steps of 25.
        float[] expected = {100f, 125f, 150f, 175f, 200f};
        for (float frequency : expected) {
            task.run();
            assertEquals(frequency, state.sweepProgress.getValue().frequency, 0);
        }
        // The sixth run swaps the ends, so start now holds the old end, 2000000, and the following
        // runs go back down: 200, then 175.
        task.run();
        assertEquals(2000000, start[0], 0);
        task.run();
        assertEquals(200f, generator.frequency, 0);
        task.run();
        assertEquals(175f, generator.frequency, 0);

        start[0] = service.toSteps(100.0, false);
        end[0] = service.toSteps(400.0, false);
        generator.timer = new Timer();
        TimerTask stop = new SweepStopTask(generator, new int[1], 2, new double[1], new Long[1], start, end, false, true);
        // On the log scale, with a count of 2, the midpoint of 100 and 400 is their geometric
        // mean, 200; the delta allows for float error.
        float[] logarithmic = {100f, 200f, 400f};
        for (float frequency : logarithmic) {
            stop.run();
            assertEquals(frequency, generator.frequency, 0.02f);
        }
        // The fourth run ends the sweep; java.util.Timer then throws IllegalStateException on
        // schedule, as it does once a timer or a task is cancelled.
        stop.run();
        assertThrows(IllegalStateException.class, () -> generator.timer.schedule(stop, 0));
    }
}
