/*
 * Builds the step value preference dialog: a preset radio group plus a custom text field, with
 * layout and input filter chosen by the decimal preference. onCreateDialogView checks the radio
 * option that matches the saved value and shows the custom field when no preset matches. onShow
 * replaces the button handlers, so the dialog closes only when the listeners dismiss it.
 */
package app.settings;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.preference.PreferenceDialogFragmentCompat;
import androidx.preference.PreferenceManager;

import app.prefs.DecimalInputFilter;

import com.elranix.functiongenerator.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class StepValueDialogFragment extends PreferenceDialogFragmentCompat implements DialogInterface.OnShowListener {
	/**
	 * Set in onCreateDialog; onShow and both click listeners use it to reach the buttons and to
	 * dismiss.
	 */
	public AlertDialog dialog;
	public RadioGroup radioGroup;
	public TextInputLayout customInputLayout;
	public TextInputEditText customInputText;
	/**
	 * Starts as the saved value and is replaced by a preset's label whenever one is checked.
	 */
	public String selectedValue;
	public String savedValue;
	public SharedPreferences preferences;
	
	@Override
	@NonNull
	public Dialog onCreateDialog(final Bundle savedInstanceState) {
		dialog = (AlertDialog) super.onCreateDialog(savedInstanceState);
		dialog.setOnShowListener(this);
		return dialog;
	}
	
	@Override
	public void onBindDialogView(final View view) {
		super.onBindDialogView(view);
	}
	
	@Override
	public void onPrepareDialogBuilder(@NonNull final AlertDialog.Builder builder) {
		// With both flags off, back presses and outside touches leave the dialog open.
		builder.setCancelable(false);
		// The fragment applies its own flag to the dialog, so it is cleared as well.
		setCancelable(false);
	}
	
	@Override
	public void onDialogClosed(final boolean positiveResult) {
	}
	
	@Override
	public View onCreateDialogView(@NonNull final Context context) {
		int layoutId = R.layout.stepvalue_dialog;
		int filterType = 0;
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
		// Decimal mode swaps in the decimal layout and the decimal input filter; otherwise no
		// filter is set.
		if (preferences.getBoolean("decimalpref", false)) {
			layoutId = R.layout.stepvalue_decimal_dialog;
			filterType = 1;
		}
		// Falls back to "1" when no step value has been saved.
		savedValue = preferences.getString("stepValuePref", "1");
		View rootView = super.onCreateDialogView(context);
		final LinearLayoutCompat partial = (LinearLayoutCompat) LayoutInflater.from(context)
				.inflate(layoutId, null);
		final LinearLayoutCompat layout
				= rootView.findViewById(R.id.step_value_container);
		layout.addView(partial, 0);
		customInputText = rootView.findViewById(R.id.custom_freq_input_text);
		final InputFilter[] filters;
		if (filterType != 1) {
			// setFilters replaces the whole list, so an empty array also clears any filters set by
			// the layout.
			filters = new InputFilter[0];
		} else {
			filters = new InputFilter[]{DecimalInputFilter.INSTANCE};
		}
		customInputText.setFilters(filters);
		radioGroup = rootView.findViewById(R.id.step_value_radiogroup);
		customInputLayout = rootView.findViewById(R.id.custom_input);
		selectedValue = savedValue;
		// A value that matches no preset, such as "2.5", checks the custom option.
		radioGroup.check(radioIdFor(selectedValue));
		// Only then is the custom field shown and filled with the saved text; otherwise it keeps
		// the visibility its layout gives it.
		if (radioIdFor(savedValue) == R.id.radio_custom) {
			customInputLayout.setVisibility(View.VISIBLE);
			customInputText.setText(savedValue);
		}
		// Attached after the initial check, so that check does not fire the listener.
		radioGroup.setOnCheckedChangeListener(new RadioCheckedListener(this, rootView));
		return layout;
	}
	
	/**
	 * Matches the value case-insensitively against the preset labels; for example "0.5" gives the
	 * 0.5 option, while "0.50" falls through to custom.
	 */
	public final int radioIdFor(final String value) {
		if (value.equalsIgnoreCase("0.1")) {
			return R.id.radio_0_1;
		} else if (value.equalsIgnoreCase("0.2")) {
			return R.id.radio_0_2;
		} else if (value.equalsIgnoreCase("0.5")) {
			return R.id.radio_0_5;
		} else if (value.equalsIgnoreCase("1")) {
			return R.id.radio_1;
		} else if (value.equalsIgnoreCase("10")) {
			return R.id.radio_10;
		} else if (value.equalsIgnoreCase("100")) {
			return R.id.radio_100;
		} else {
			return R.id.radio_custom;
		}
	}
	
	@Override
	public void onViewCreated(final View view, final Bundle savedInstanceState) {
	}
	
	@Override
	public void onClick(final DialogInterface dialog, final int which) {
	}
	
	@Override
	public void onDismiss(final DialogInterface dialog) {
		super.onDismiss(dialog);
	}
	
	@Override
	public void onShow(final DialogInterface dialog) {
		// The buttons can be fetched only once the dialog is shown. Setting a click listener on
		// them replaces the default handling that would dismiss the dialog.
		this.dialog.getButton(DialogInterface.BUTTON_POSITIVE)
				.setOnClickListener(new ConfirmClickListener(this));
		this.dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
				.setOnClickListener(new CancelClickListener(this));
	}
}
