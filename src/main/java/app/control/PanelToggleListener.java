/*
 * Swaps which of two views is shown on each click, so repeated clicks alternate between the
 * balance controls and the frequency text.
 */
package app.control;

import android.view.View;

public final class PanelToggleListener implements View.OnClickListener {
	public final SweepFragment fragment;
	
	public PanelToggleListener(final SweepFragment fragment) {
		super();
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(final View v) {
		// The balance layout is hidden with INVISIBLE, which keeps its space, but the frequency
		// text uses GONE, which frees its space.
		if(fragment.balanceRootLayout.getVisibility() == View.VISIBLE) {
			fragment.balanceRootLayout.setVisibility(View.INVISIBLE);
			fragment.frequencyText.setVisibility(View.VISIBLE);
		} else {
			fragment.balanceRootLayout.setVisibility(View.VISIBLE);
			fragment.frequencyText.setVisibility(View.GONE);
		}
	}
}
