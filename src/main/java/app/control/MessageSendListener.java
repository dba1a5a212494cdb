/*
 * On click, takes a fresh Message bound to the fragment's UI handler, resets the shared wave
 * state, and opens a sweep dialog that fills in and sends that message.
 */
package app.control;

import android.os.Message;
import android.view.View;

public final class MessageSendListener implements View.OnClickListener {
	public final SweepFragment fragment;
	
	public MessageSendListener(final SweepFragment fragment) {
		super();
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(final View v) {
		fragment.pendingMessage = Message.obtain(fragment.uiHandler);
		fragment.viewModel.waveState.reset();
		new SweepDialog(fragment.getContext(), fragment.pendingMessage);
	}
}
