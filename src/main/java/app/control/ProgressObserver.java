package app.control;

import androidx.lifecycle.Observer;

/**
 * Moves the frequency seek bar and label as sweep progress arrives. Values must be FloatLongPair,
 * or the cast throws.
 */
public final class ProgressObserver implements Observer {
	public final SweepFragment fragment;
	
	public ProgressObserver(final SweepFragment fragment) {
		super();
		this.fragment = fragment;
	}
	
	@Override
	public void onChanged(final Object o) {
		final FloatLongPair value = (FloatLongPair) o;
		// The position is cut to an int for the seek bar, and the frequency drives the label.
		fragment.frequencySeekBar.setProgress(value.position.intValue());
		fragment.updateFrequencyLabel(value.frequency);
	}
}
