/*
 * Handles the step value dialog's positive button. With a preset option checked, it saves that
 * option's text and closes. With the custom option, it saves the typed text only if it validates;
 * otherwise it shows an error and leaves the dialog open.
 */
package app.settings;

import android.view.View;

import androidx.preference.DialogPreference;

import com.elranix.functiongenerator.R;
import com.elranix.functiongenerator.fragments.settings.StepValuePreference;

public final class ConfirmClickListener implements View.OnClickListener {
	public final StepValueDialogFragment fragment;
	
	public ConfirmClickListener(final StepValueDialogFragment fragment) {
		super();
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(final View v) {
		// selectedValue holds the label of the last preset checked, or the saved value from when
		// the dialog opened.
		if (fragment.radioGroup.getCheckedRadioButtonId() != R.id.radio_custom) {
			final DialogPreference pref = fragment.getPreference();
			if (pref instanceof StepValuePreference) {
				((StepValuePreference) pref).setStepValue(fragment.selectedValue);
			}
			fragment.dialog.dismiss();
		} else {
			if(fragment.radioGroup.getCheckedRadioButtonId() != R.id.radio_custom) {
				return;
			}
			final String value = fragment.customInputText.getText().toString();
			// A custom value is accepted only when the field is a number of at most 22000; a lone
			// "." is no number. The typed text is stored unchanged.
			float parsed = Float.NaN;
			try {
				parsed = Float.parseFloat(value);
			} catch (NumberFormatException ignored) {
			}
			// A failed parse leaves parsed as NaN, and any comparison with NaN is false, so text
			// such as "abc" gets the error.
			if(!value.isEmpty() && parsed <= 22000.0F) {
				final DialogPreference pref = fragment.getPreference();
				if (pref instanceof StepValuePreference) {
					((StepValuePreference) pref).setStepValue(value);
				}
				fragment.dialog.dismiss();
			} else {
				fragment.customInputText.setError(fragment.getContext().getString(R.string.error_valid_value));
			}
		}
	}
}
