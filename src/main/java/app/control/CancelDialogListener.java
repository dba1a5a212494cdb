/*
 * Provides one shared click listener that cancels whichever dialog raised the click, no matter
 * which button was pressed.
 */
package app.control;

import android.content.DialogInterface;

public final class CancelDialogListener implements DialogInterface.OnClickListener {
	public static final CancelDialogListener INSTANCE = new CancelDialogListener();
	
	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		dialog.cancel();
	}
}
