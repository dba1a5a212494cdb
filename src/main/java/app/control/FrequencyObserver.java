/*
 * Forwards each observed value, cast to Float, to the sweep fragment so that its frequency label
 * is redrawn.
 */
package app.control;

import androidx.lifecycle.Observer;

public final class FrequencyObserver implements Observer {
	public final SweepFragment fragment;
	
	public FrequencyObserver(final SweepFragment fragment) {
		super();
		this.fragment = fragment;
	}
	
	@Override
	public void onChanged(final Object o) {
		fragment.updateFrequencyLabel((Float) o);
	}
}
