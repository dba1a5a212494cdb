/*
 * Tests the tone page, FuncGenFragment at position 0, against the shared GeneratorState, the
 * ToneGenerator and the saved preferences. openPage must run after every launch, since a launch
 * makes a new activity and fragment and the cached fields would still point at the old ones.
 * Preferences are written with commit, and the tests check their effects right after, sometimes
 * with no idle, so the page reacts as each value is written.
 */
package com.elranix.functiongenerator.fragments.freqgen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.elranix.functiongenerator.AppTestCase;
import com.elranix.functiongenerator.FrequencyGeneratorApplication;
import com.elranix.functiongenerator.R;
import com.elranix.functiongenerator.services.FrequencyGeneratorService;

import app.generator.GeneratorState;
import app.generator.ui.FuncGenViewModel;
import app.tone.ToneGenerator;


import org.junit.Test;

public class TonePageTest extends AppTestCase {
    GeneratorState state;
    ToneGenerator generator;
    FuncGenFragment page;

    FuncGenFragment openPage() {
        launch();
        state = FrequencyGeneratorApplication.getRepository();
        generator = FrequencyGeneratorApplication.getFrequencyGenerator();
        return page = page(0);
    }

    void play() {
        page.playFab.performClick();
        runService();
        waitFor(() -> FrequencyGeneratorApplication.getRepository().playing.getValue());
    }

    void setPreference(String key, Object value) {
        // Only Boolean and String values are handled; any other type fails the String cast.
        if (value instanceof Boolean) settings().prefs.edit().putBoolean(key, (Boolean) value).commit();
        else settings().prefs.edit().putString(key, (String) value).commit();
    }

    void drag(SeekBar bar, int progress) {
        // Imitates a user drag in three steps. The listener first sees the new progress with
        // fromUser true. setProgress then moves the bar itself. Finally the stop-tracking call
        // runs the work done on release.
        SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
        listener.onProgressChanged(bar, progress, true);
        bar.setProgress(progress);
        listener.onStopTrackingTouch(bar);
    }

    float frequency() {
        return FrequencyGeneratorApplication.getRepository().frequency.getValue();
    }

    /** Each case sets the frequency, clicks the button and expects the result. */
    void clicks(View button, float[][] cases) {
        for (float[] c : cases) {
            page.viewModel.frequencyState.flow.setValue(c[0]);
            button.performClick();
            assertEquals(c[1], page.viewModel.frequencyState.flow.getValue(), 0);
        }
    }

    @Test
    public void playButtonPlaysTheSavedWaveformAndStops() {
        openPage();
        page.functionButtonGroup.check(R.id.triangle_button);
        play();
        FrequencyGeneratorService service = this.service.get();
        assertEquals(3, generator.waveform);
        assertTrue(generator.playThread.isAlive());
        assertEquals(R.drawable.ic_pause_24, shadowOf(page.playFab.getDrawable()).getCreatedFromResId());
        assertEquals("A tone is playing", shadowOf(service).getLastForegroundNotification()
                .extras.getCharSequence("android.text").toString());

        page.playFab.performClick();
        // The pause click sends another start command, delivered to the same service instance. The
        // tone stops and the service leaves the foreground.
        runService();
        waitFor(() -> !state.playing.getValue());
        assertNull(generator.playThread);
        assertEquals(R.drawable.ic_play_arrow_24, shadowOf(page.playFab.getDrawable()).getCreatedFromResId());
        assertTrue(shadowOf(service).isForegroundStopped());
    }

    @Test
    public void typingSlidingAndStepsSetTheSavedFrequencyOfThePlayingTone() {
        openPage();
        play();
        page.frequencyInput.requestFocus();
        page.frequencyInput.setText("30000");
        // 30000 is above the 22000 Hz maximum, so the field is rewritten at once. The generator
        // takes the value only after the looper runs.
        assertEquals("22000.0", page.frequencyInput.getText().toString());
        idle();
        assertEquals(22000f, generator.frequency, 0);
        page.frequencyInput.clearFocus();

        drag(page.sweepSeekBar, page.viewModel.frequencyToProgress(1000f, false));
        // The log slider returns 1000 Hz only within 0.02, and that same value is what gets saved
        // as the stored frequency.
        assertEquals(1000f, frequency(), 0.02f);
        assertEquals(frequency(), settings().getFrequency(), 0);
        idle();
        assertEquals("1000.00", page.frequencyInput.getText().toString());

        setPreference("stepValuePref", "10");
        page.increaseButton.performClick();
        assertEquals(1010f, frequency(), 0.02f);
        idle();
        assertEquals(frequency(), generator.frequency, 0);
    }

    @Test
    public void stepAndOctaveButtonsRoundAndStayInRange() {
        openPage();
        setPreference("decimalpref", false);
        setPreference("stepValuePref", "0.5");
        // With whole hertz only and a 0.5 step, 440 stays 440 but 441 goes to 442, so halves round
        // to the even neighbour. 21999.8 stops at the 22000 maximum.
        clicks(page.increaseButton, new float[][]{{440f, 440f}, {441f, 442f}, {21999.8f, 22000f}});
        setPreference("stepValuePref", "1");
        // Step 1 down: 5.5 gives 4.5, which rounds to 4. Both 1.5 and 1.2 end at the 1 Hz minimum.
        clicks(page.reduceButton, new float[][]{{5.5f, 4f}, {1.5f, 1f}, {1.2f, 1f}});

        assertEquals(View.GONE, page.octaveIncreaseButton.getVisibility());
        setPreference("octavePref", true);
        assertEquals(View.VISIBLE, page.octaveIncreaseButton.getVisibility());
        // Octaves double or halve and round the same way: 10.25 gives 20.5 and so 20, 12000 is
        // held at 22000, 41 gives 20 and 1.5 gives 1.
        clicks(page.octaveIncreaseButton, new float[][]{{440f, 880f}, {10.25f, 20f}, {12000f, 22000f}});
        clicks(page.octaveDecreaseButton, new float[][]{{41f, 20f}, {1.5f, 1f}});
    }

    @Test
    public void sliderPositionsConvertToHzOnBothScales() {
        openPage();
        FuncGenViewModel model = page.viewModel;
        // The log scale converts 440 Hz to a position and back within 0.01 Hz. The linear scale
        // uses 10000 positions per hertz, so 440 Hz is exactly 4400000.
        assertEquals(440f, model.calculateFrequency(model.frequencyToProgress(440f, false), false, true), 0.01f);
        assertEquals(4400000, model.frequencyToProgress(440f, true));
        assertEquals(440f, model.calculateFrequency(4400000, true, true), 0);
        // rounding is always up
        assertEquals(1.24f, ToneGenerator.computeFrequency(generator, 12310, true, true), 0);
        // At that rate 12310 is 1.231 Hz. Rounded up, it is 1.24 with the last argument true and 2
        // with it false.
        assertEquals(2f, ToneGenerator.computeFrequency(generator, 12310, true, false), 0);

        setPreference("listScaleTypePref", "Linear");
        assertTrue(page.linearScale);
        drag(page.sweepSeekBar, 5000);
        // 5000 on the linear scale is 0.5 Hz, raised to the 1 Hz minimum.
        assertEquals(1f, frequency(), 0);
        drag(page.sweepSeekBar, 4400000);
        assertEquals(440f, frequency(), 0);
    }

    @Test
    public void waveformChoiceIsSavedAndRestored() {
        openPage();
        int[] buttons = {R.id.sine_button, R.id.square_button, R.id.sawtooth_button, R.id.triangle_button};
        for (int type = 0; type < 4; type++) {
            page.functionButtonGroup.check(buttons[type]);
            // The saved WAVE_TYPE follows the button order: sine 0, square 1, sawtooth 2, triangle
            // 3.
            assertEquals(type, settings().prefs.getInt("WAVE_TYPE", -1));
            assertEquals(type, page.viewModel.toneState.waveType);
        }
        page.functionButtonGroup.check(R.id.sawtooth_button);
        openPage();
        assertEquals(R.id.sawtooth_button, page.functionButtonGroup.getCheckedButtonId());
    }

    @Test
    public void volumeAndBalancePanelsSetTheGeneratorAndAreSaved() {
        openPage();
        page.volumeButton.performClick();
        assertEquals(View.VISIBLE, page.volumeSeekbarLayout.getVisibility());
        drag(page.volumeSeekBar, 75);
        // Volume progress is a percentage: 75 sets amplitude 0.75.
        assertEquals(0.75, generator.amplitude, 0);
        assertEquals("75 %", page.volumeLevelTextView.getText().toString());

        page.volumeBalanceButton.performClick();
        assertEquals(View.VISIBLE, page.volumeBalanceLayout.getVisibility());
        assertEquals(View.GONE, page.frequencyInput.getVisibility());
        // A plain setProgress also sets the gains. Balance is centred at 100, the value reset
        // saves. 40 keeps the left at 1.0 and gives the right 0.4, while 150 gives the left 0.5
        // and the right 1.0.
        page.balanceSeekBar.setProgress(40);
        assertEquals(1.0, generator.leftGain, 0);
        assertEquals(0.4, generator.rightGain, 0);
        drag(page.balanceSeekBar, 150);
        assertEquals(0.5, generator.leftGain, 0);
        assertEquals(1.0, generator.rightGain, 0);
        assertEquals("50%", page.leftChannelValue.getText().toString());

        View inside = page.leftChannelValue;
        // This touch is one pixel inside the bottom-right corner of leftChannelValue, offset by
        // the panel's position, so it falls inside the panel and keeps it open. The touch at 5000,
        // 5000 falls outside and hides both panels.
        page.rootLayout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN,
                page.volumeBalanceLayout.getLeft() + inside.getRight() - 1, page.volumeBalanceLayout.getTop() + inside.getBottom() - 1, 0));
        assertEquals(View.VISIBLE, page.volumeBalanceLayout.getVisibility());
        page.rootLayout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5000, 5000, 0));
        assertEquals(View.INVISIBLE, page.volumeSeekbarLayout.getVisibility());
        assertEquals(View.INVISIBLE, page.volumeBalanceLayout.getVisibility());
        assertEquals(View.VISIBLE, page.frequencyInput.getVisibility());

        generator.amplitude = 1.0;
        openPage();
        assertEquals(0.75, generator.amplitude, 0);
        assertEquals(150, page.balanceSeekBar.getProgress());
        page.balanceResetButton.performClick();
        assertEquals(1.0, generator.leftGain, 0);
        assertEquals(100, settings().prefs.getInt("VOLUME_BALANCE", 0));
    }

    @Test
    public void preferenceChangesReachThePageAndLeavingStopsTheTone() {
        openPage();
        state.frequency.setValue(440.6f);
        // Gives decimal mode a fractional value to round when it is turned off: 440.6 becomes 441.
        settings().prefs.edit().putFloat("FREQUENCY_VALUE", 440.6f).commit();
        setPreference("decimalpref", false);
        idle();
        assertFalse(page.decimalMode);
        assertEquals(InputType.TYPE_CLASS_NUMBER, page.frequencyInput.getInputType());
        assertEquals(441f, frequency(), 0);
        assertEquals("441", page.frequencyInput.getText().toString());

        play();
        controller.pause();
        // Pausing keeps the tone while background running is allowed. Once backgroundrunpref is
        // false, the next pause stops it.
        assertTrue(state.playing.getValue());
        controller.resume();
        setPreference("backgroundrunpref", false);
        controller.pause();
        waitFor(() -> !state.playing.getValue());
    }

    @Test
    public void aChangedScaleOrDecimalModeIsShownForTheSameFrequency() {
        openPage();
        setPreference("decimalpref", false);
        setPreference("decimalpref", true);
        idle();
        // Switching decimal mode off and back on leaves the default 440 Hz, now shown with two
        // decimals.
        assertEquals("440.00", page.frequencyInput.getText().toString());

        int logPosition = page.viewModel.frequencyToProgress(1000f, false);
        drag(page.sweepSeekBar, logPosition);
        idle();
        setPreference("listScaleTypePref", "Linear");
        // The scale switch keeps the frequency and moves the bar: 1000 Hz is position 10000000 on
        // the linear scale, and going back to log restores the position it had.
        assertEquals(10000000, page.sweepSeekBar.getProgress());
        setPreference("listScaleTypePref", "Log");
        assertEquals(logPosition, page.sweepSeekBar.getProgress());
    }

    @Test
    public void theTonePageLevelsActAgainAfterTheSweepPage() {
        openPage();
        drag(page.volumeSeekBar, 35);
        drag(page.balanceSeekBar, 40);
        activity.findViewById(R.id.navigation_record_list).performClick();
        idle();
        // The sweep page runs the generator at full level. Returning to the tone page puts back
        // its volume of 0.35 and right gain of 0.4.
        assertEquals(1.0, generator.amplitude, 0);
        assertEquals(1.0, generator.rightGain, 0);

        activity.findViewById(R.id.navigation_recorder).performClick();
        idle();
        assertEquals(0.35, generator.amplitude, 0);
        assertEquals(0.4, generator.rightGain, 0);
    }
}
