/*
 * Sends the frequency generator service an intent through startService. The action stops the sweep
 * when the fragment reports it is started and starts it otherwise.
 */
package app.control;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.elranix.functiongenerator.services.FrequencyGeneratorService;

public final class SweepToggleListener implements View.OnClickListener {
	public final SweepFragment fragment;
	
	public SweepToggleListener(final SweepFragment fragment) {
		super();
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(final View v) {
		String action;
		Intent serviceIntent;
		// isStarted follows the observed playing state, so each click asks for the opposite of the
		// current state.
		if (fragment.isStarted) {
			serviceIntent = new Intent(fragment.context, FrequencyGeneratorService.class);
			action = "ACTION_STOP_SWEEP_GEN";
		} else {
			serviceIntent = new Intent(fragment.context, FrequencyGeneratorService.class);
			action = "ACTION_START_SWEEP_GEN";
		}
		Log.e(fragment.logTag, action);
		serviceIntent.setAction(action);
		fragment.context.startService(serviceIntent);
	}
}
