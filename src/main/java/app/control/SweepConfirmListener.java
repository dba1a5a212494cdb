/*
 * Validates the sweep dialog's inputs when confirm is pressed. Start and end frequency must parse
 * as floats from 1 to 22000, and duration must be an integer from 1 to 600. Each field is checked
 * on its own, so every bad field gets an error on the same click. Only when all three pass is the
 * dialog dismissed and a SweepConfig sent through the prepared message.
 */
package app.control;

import android.os.Message;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.elranix.functiongenerator.R;

public final class SweepConfirmListener implements View.OnClickListener {
	public final SweepDialog viewHolder;
	public final AlertDialog dialog;
	public final Message message;
	
	public SweepConfirmListener(
			final SweepDialog viewHolder,
			final AlertDialog dialog,
			final Message message
	) {
		super();
		this.viewHolder = viewHolder;
		this.dialog = dialog;
		this.message = message;
	}
	
	@Override
	public void onClick(final View v) {
		// Any failing check clears this flag, and the dialog then stays open with its errors
		// shown.
		boolean isValid = true;
		final int error_value = R.string.error_valid_value;
		String startFreq = viewHolder.startFreqInput.getText().toString();
		String endFreq = viewHolder.endFreqInput.getText().toString();
		String durationStr = viewHolder.durationInput.getText().toString();
		try {
			final float startF = Float.parseFloat(startFreq);
			if (startF < 1.0F || startF > 22000.0F) {
				viewHolder.startFreqInput
						.setError(viewHolder.dialogContext.getString(error_value));
				isValid = false;
			}
		} catch (NumberFormatException e) {
			viewHolder.startFreqInput.setError(viewHolder.dialogContext.getString(error_value));
			isValid = false;
		}
		try {
			final float endF = Float.parseFloat(endFreq);
			if (endF < 1.0F || endF > 22000.0F) {
				viewHolder.endFreqInput.setError(viewHolder.dialogContext.getString(error_value));
				isValid = false;
			}
		} catch (NumberFormatException e) {
			viewHolder.endFreqInput.setError(viewHolder.dialogContext.getString(error_value));
			isValid = false;
		}
		// The default 5 is never sent: if parsing fails, isValid is already false.
		int duration = 5;
		try {
			duration = Integer.parseInt(durationStr);
			// Durations above 600 get their own error message. Durations below 1 and text that is
			// not an integer get the generic one.
			if (duration < 1 || duration > 600) {
				viewHolder.durationInput
						.setError(viewHolder.dialogContext.getString(duration < 1 ? error_value : R.string.error_duration));
				isValid = false;
			}
		} catch (NumberFormatException e) {
			viewHolder.durationInput.setError(viewHolder.dialogContext.getString(error_value));
			isValid = false;
		}
		if (isValid) {
			dialog.dismiss();
			// The log button maps to 1, and any other checked id, including none, maps to 2.
			final int scaleType = (viewHolder.scaleTypeGroup.getCheckedButtonId()
					== R.id.log_button ? 1 : 2);
			// The raw start and end text is passed on, not the parsed floats.
			message.obj = new SweepConfig(startFreq, endFreq, scaleType, duration,
					viewHolder.loopCheckBox.isChecked());
			message.sendToTarget();
		}
	}
}
