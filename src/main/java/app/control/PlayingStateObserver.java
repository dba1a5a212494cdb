/*
 * Copies the observed playing flag into the fragment and shows a pause icon while playing and a
 * play icon otherwise.
 */
package app.control;

import com.elranix.functiongenerator.R;

import androidx.lifecycle.Observer;

public final class PlayingStateObserver implements Observer {
	public final SweepFragment fragment;
	
	public PlayingStateObserver(final SweepFragment fragment) {
		super();
		this.fragment = fragment;
	}
	
	@Override
	public void onChanged(final Object o) {
		// The sweep toggle listener reads this field to choose between starting and stopping on
		// the next click.
		fragment.isStarted = (Boolean) o;
		fragment.playButton
				.setImageResource(
						fragment.isStarted ? R.drawable.ic_pause_24 : R.drawable.ic_play_arrow_24px);
	}
}
