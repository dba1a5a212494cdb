package app.generator.ui;

import androidx.lifecycle.Observer;

import com.elranix.functiongenerator.fragments.freqgen.FuncGenFragment;

/**
 * Caches the new frequency, shows it, then moves the seek bar. The value must be a Float or the
 * cast throws.
 */
public final class FrequencySliderObserver implements Observer {

    public final FuncGenFragment fragment;

    @Override
    public final void onChanged(Object value) {
        FuncGenFragment fragment = this.fragment;
        Float value_float = (Float) value;
        fragment.frequency = value_float;
        fragment.showFrequency(value_float);
        // The progress mapping depends on the fragment's current linearScale.
        fragment.sweepSeekBar.setProgress(fragment.viewModel.frequencyToProgress(value_float.floatValue(), fragment.linearScale));
    }

    public FrequencySliderObserver(FuncGenFragment fragment) {
        this.fragment = fragment;
    }
}
