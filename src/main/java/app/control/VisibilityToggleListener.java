/*
 * Toggles the volume seek bar layout between visible and invisible; INVISIBLE keeps its space, so
 * nearby views do not shift.
 */
package app.control;

import android.view.View;

public final class VisibilityToggleListener implements View.OnClickListener {
	public final SweepFragment fragment;
	
	public VisibilityToggleListener(final SweepFragment fragment) {
		super();
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(final View v) {
		final int visibility = (fragment.volumeSeekbarLayout.getVisibility() == View.VISIBLE) ?
				View.INVISIBLE : View.VISIBLE;
		fragment.volumeSeekbarLayout.setVisibility(visibility);
	}
}
