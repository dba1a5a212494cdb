/*
 * Resets the balance seek bar to 100 and saves the same value under the sweep volume balance key,
 * so the reset persists.
 */
package app.control;

import android.view.View;

import app.helpers.Helpers;

public final class VolumeResetListener implements View.OnClickListener {
	public final SweepFragment fragment;
	
	public VolumeResetListener(final SweepFragment fragment) {
		super();
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(final View v) {
		int volumeBalance = 100;
		fragment.balanceSeekBar.setProgress(volumeBalance);
		Helpers.putIntPreference(fragment.prefsStore.prefs, "SWEEP_VOLUME_BALANCE",
				volumeBalance);
	}
}
