/*
 * Closes the step value dialog when its negative button is clicked, saving nothing.
 */
package app.settings;

import android.view.View;

public final class CancelClickListener implements View.OnClickListener {
	public final StepValueDialogFragment fragment;
	
	public CancelClickListener(final StepValueDialogFragment fragment) {
		super();
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(final View v) {
		fragment.dialog.dismiss();
	}
}
