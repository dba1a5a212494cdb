/*
 * Maps the checked waveform button to a numeric type: 0 sine, 1 square, 2 sawtooth and 3 triangle.
 * It writes that number both to the fragment's settings and to the view model's tone state.
 */
package app.generator.ui;

import com.elranix.functiongenerator.R;
import com.elranix.functiongenerator.fragments.freqgen.FuncGenFragment;
import com.google.android.material.button.MaterialButtonToggleGroup;

import java.util.Objects;

public final class WaveformToggleListener implements MaterialButtonToggleGroup.OnButtonCheckedListener {

    public final FuncGenFragment fragment;

    @Override
    public final void onButtonChecked(MaterialButtonToggleGroup group, int checkedId, boolean isChecked) {
        Objects.requireNonNull(fragment);
        // Uncheck events are skipped, so only the newly checked button's type is stored.
        if (!isChecked) {
            return;
        }
        // Each branch must set the same number in both places; a checked id outside these four
        // buttons leaves both unchanged.
        if ( checkedId == R.id.sine_button) {
            fragment.settings.setWaveType(0);
            fragment.viewModel.toneState.waveType = 0;
        } else if (checkedId == R.id.square_button) {
            fragment.settings.setWaveType(1);
            fragment.viewModel.toneState.waveType = 1;
        } else if (checkedId == R.id.sawtooth_button) {
            fragment.settings.setWaveType(2);
            fragment.viewModel.toneState.waveType = 2;
        } else if (checkedId ==R.id.triangle_button) {
            fragment.settings.setWaveType(3);
            fragment.viewModel.toneState.waveType = 3;
        }
    }

    public WaveformToggleListener(FuncGenFragment fragment) {
        this.fragment = fragment;
    }
}
