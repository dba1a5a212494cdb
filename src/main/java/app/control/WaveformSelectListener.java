/*
 * Maps the checked waveform button to a type code (sine 0, square 1, sawtooth 2, triangle 3). It
 * saves the code to the settings store and copies it into the shared wave state.
 */
package app.control;

import com.elranix.functiongenerator.R;
import com.google.android.material.button.MaterialButtonToggleGroup;

import app.prefs.SettingsStore;

public final class WaveformSelectListener implements MaterialButtonToggleGroup.OnButtonCheckedListener {
	public final SweepFragment fragment;
	
	public WaveformSelectListener(final SweepFragment fragment) {
		super();
		this.fragment = fragment;
	}
	
	@Override
	public void onButtonChecked(
			final MaterialButtonToggleGroup group,
			final int checkedId,
			final boolean isChecked
	) {
		// Uncheck events are skipped, so only the newly checked button's type is stored.
		if (!isChecked) {
			return;
		}
		final int waveformType;
		final SettingsStore prefsStore = fragment.prefsStore;
		if (checkedId == R.id.sine_button) {
			waveformType = 0;
			prefsStore.setSweepWaveType(waveformType);
		} else if (checkedId == R.id.square_button) {
			waveformType = 1;
			prefsStore.setSweepWaveType(waveformType);
		} else if (checkedId == R.id.sawtooth_button) {
			waveformType = 2;
			prefsStore.setSweepWaveType(waveformType);
		} else if (checkedId == R.id.triangle_button) {
			waveformType = 3;
			prefsStore.setSweepWaveType(waveformType);
		} else {
			// An unknown button id returns here, leaving both the store and the wave state
			// unchanged.
			return;
		}
		// Reached only after a known id has been stored, so the saved preference and the live
		// state hold the same code.
		fragment.viewModel.waveState.waveType = waveformType;
	}
}
