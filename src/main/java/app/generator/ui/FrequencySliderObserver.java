/*
 * On each new frequency it stores the value in the fragment and shows it. It then moves the sweep
 * seek bar to the matching position on the fragment's current linear or non-linear scale.
 */
package app.generator.ui;

import androidx.lifecycle.Observer;

import com.elranix.functiongenerator.fragments.freqgen.FuncGenFragment;

public final class FrequencySliderObserver implements Observer {

    public final FuncGenFragment fragment;

    @Override
    public final void onChanged(Object value) {
        Float frequency = (Float) value;
        fragment.frequency = frequency;
        fragment.showFrequency(frequency);
        fragment.sweepSeekBar.setProgress(fragment.viewModel.frequencyToProgress(frequency.floatValue(), fragment.linearScale));
    }

    public FrequencySliderObserver(FuncGenFragment fragment) {
        this.fragment = fragment;
    }
}
