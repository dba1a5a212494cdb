/*
 * Reacts to radio changes in the step value dialog. A preset option hides the custom input and
 * records its button label as the selected value. The custom option only reveals the input.
 */
package app.settings;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.elranix.functiongenerator.R;

public final class RadioCheckedListener implements RadioGroup.OnCheckedChangeListener {
	public final StepValueDialogFragment fragment;
	public final View view;
	
	public RadioCheckedListener(final StepValueDialogFragment fragment, final View view) {
		super();
		this.fragment = fragment;
		this.view = view;
	}
	
	@Override
	public void onCheckedChanged(final RadioGroup group, final int checkedId) {
		final int visibility;
		if (checkedId != R.id.radio_custom) {
			visibility = View.INVISIBLE;
			// The button is looked up in the dialog's root view, so checkedId must belong to a
			// button inside it.
			final RadioButton button = view.findViewById(checkedId);
			fragment.selectedValue = button.getText().toString();
		} else {
			visibility = View.VISIBLE;
		}
		fragment.customInputLayout.setVisibility(visibility);
	}
}
