/*
 * Does the same work as FrequencySliderObserver in a different order. The seek bar moves before
 * the text is shown, and the shown value is read back from the fragment field just assigned.
 */
package app.generator.ui;

import androidx.lifecycle.Observer;

import com.elranix.functiongenerator.fragments.freqgen.FuncGenFragment;

public final class FrequencyUpdateObserver implements Observer {

    public final FuncGenFragment fragment;

    @Override
    public final void onChanged(Object value) {
        Float frequency = (Float) value;
        fragment.frequency = frequency;
        fragment.sweepSeekBar.setProgress(fragment.viewModel.frequencyToProgress(frequency.floatValue(), fragment.linearScale));
        fragment.showFrequency(fragment.frequency);
    }

    public FrequencyUpdateObserver(FuncGenFragment fragment) {
        this.fragment = fragment;
    }
}
