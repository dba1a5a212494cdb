/*
 * Inflates the sweep layout, keeps its five inputs in public fields and shows it as an AlertDialog
 * whose cancel button uses a shared listener. The OK button's click goes to a SweepConfirmListener
 * that receives this object, the dialog and the caller's Message. Checking the fields and sending
 * the message both happen in that listener, not here.
 */
package app.control;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.elranix.functiongenerator.R;
import com.google.android.material.button.MaterialButtonToggleGroup;

/**
 * Shows the sweep setup dialog. Its message is sent, with the SweepConfig, only when every field
 * passes.
 */
public final class SweepDialog {
	/**
	 * Final and public so that the confirm listener, which is handed this object, can read the
	 * context and the inputs.
	 */
	public final Context dialogContext;
	public final EditText startFreqInput;
	public final EditText endFreqInput;
	public final EditText durationInput;
	public final MaterialButtonToggleGroup scaleTypeGroup;
	public final CheckBox loopCheckBox;
	
	public SweepDialog(final Context context, final Message message) {
		dialogContext = context;
		// Inflated with no parent, as the AlertDialog places the view itself through setView.
		final View view = LayoutInflater.from(context).inflate(R.layout.sweep_dialog, null);
		startFreqInput = view.findViewById(R.id.sweep_start_input);
		endFreqInput = view.findViewById(R.id.sweep_end_input);
		durationInput = view.findViewById(R.id.sweep_duration_input);
		scaleTypeGroup = view.findViewById(R.id.scale_type_group);
		loopCheckBox = view.findViewById(R.id.loop_checkbox);
		final AlertDialog dialog = new AlertDialog.Builder(context)
				.setTitle(R.string.fragment_title_sweep)
				.setView(view)
				.setPositiveButton(android.R.string.ok, null)
				.setNegativeButton(android.R.string.cancel, CancelDialogListener.INSTANCE)
				.show();
		// Set after show, so that the dialog stays open while a field is wrong.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE)
				.setOnClickListener(new SweepConfirmListener(this, dialog, message));
	}
}
