/*
 * Writes each new frequency into the input field as a whole number, cutting off the fraction
 * without rounding; e.g. 440.9 appears as "440".
 */
package app.generator.ui;

import androidx.lifecycle.Observer;

import com.elranix.functiongenerator.fragments.freqgen.FuncGenFragment;

public final class FrequencyTextObserver implements Observer {

    public final FuncGenFragment fragment;

    @Override
    public final void onChanged(Object value) {
        Double frequency = (Double) value;
        fragment.frequencyInput.setText(String.valueOf(frequency.intValue()));
    }

    public FrequencyTextObserver(FuncGenFragment fragment) {
        this.fragment = fragment;
    }
}
