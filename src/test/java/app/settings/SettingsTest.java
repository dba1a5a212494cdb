/*
 * Drives the settings page through the launched activity. It covers the preference list and the
 * decimal-mode switch, and the step-value dialog with its presets, custom field and cancel. It
 * also calls the decimal input filter directly and checks the mapping of stored step values to
 * radio buttons. Preferences are clicked by adapter position in the page's RecyclerView, and idle
 * runs posted work before each check.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.text.SpannedString;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.prefs.DecimalInputFilter;

import com.elranix.functiongenerator.AppTestCase;
import com.elranix.functiongenerator.R;
import com.elranix.functiongenerator.fragments.freqgen.FuncGenFragment;
import com.elranix.functiongenerator.fragments.settings.StepValuePreference;

import org.junit.Test;

public class SettingsTest extends AppTestCase {
    SettingsFragment page;
    RecyclerView list;

    void openPage() {
        launch();
        activity.findViewById(R.id.navigation_settings).performClick();
        idle();
        page = page(2);
        // The page's root is a LinearLayoutCompat whose second child is the preference list.
        list = (RecyclerView) ((ViewGroup) page.requireView()).getChildAt(1);
    }

    void clickPreference(int position) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so the
        // position must be on screen.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    StepValueDialogFragment openStepDialog() {
        // Position 3 is the step-value preference; its dialog is found under the preference
        // library's dialog tag.
        clickPreference(3);
        return (StepValueDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("android.support.v7.preference.PreferenceFragment.DIALOG");
    }

    static void press(StepValueDialogFragment dialog, int button) {
        dialog.dialog.getButton(button).performClick();
        idle();
    }

    StepValuePreference stepPreference() {
        return page.findPreference("stepValuePref");
    }

    @Test
    public void thePageShowsFivePreferencesAndDecimalModeResetsTheStep() {
        openPage();
        assertTrue(page.requireView() instanceof LinearLayoutCompat);
        assertEquals(5, list.getAdapter().getItemCount());
        // Set to 10 first so the reset to 1 is visible.
        stepPreference().setStepValue("10");

        // Position 0 is the decimal switch, on at start; turning it off resets the step to 1 and
        // reaches the tone page's decimalMode.
        clickPreference(0);
        assertFalse(settings().isDecimalEnabled());
        assertEquals("1", settings().prefs.getString("stepValuePref", null));
        assertEquals("1 hz", stepPreference().getSummary().toString());
        assertFalse(((FuncGenFragment) page(0)).decimalMode);
    }

    @Test
    public void theStepDialogStoresAPresetOrAValidCustomValue() {
        openPage();
        StepValueDialogFragment dialog = openStepDialog();
        // The stored step 1 checks radio_1, and the custom field stays INVISIBLE, keeping its
        // space, until custom is picked.
        assertEquals(R.id.radio_1, dialog.radioGroup.getCheckedRadioButtonId());
        assertEquals(View.INVISIBLE, dialog.customInputLayout.getVisibility());
        dialog.radioGroup.check(R.id.radio_0_5);
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertFalse(dialog.dialog.isShowing());
        assertEquals("0.5", settings().prefs.getString("stepValuePref", null));
        assertEquals("0.5 hz", stepPreference().getSummary().toString());
        FuncGenFragment tone = page(0);
        tone.viewModel.frequencyState.flow.setValue(440f);
        tone.increaseButton.performClick();
        // A 0.5 step raises 440 to 440.5.
        assertEquals(440.5f, tone.viewModel.frequencyState.flow.getValue(), 0);

        dialog = openStepDialog();
        assertEquals(R.id.radio_0_5, dialog.radioGroup.getCheckedRadioButtonId());
        dialog.radioGroup.check(R.id.radio_custom);
        assertEquals(View.VISIBLE, dialog.customInputLayout.getVisibility());
        // Empty text, a lone point and 22000.5 are refused, and the dialog stays open with the
        // error.
        String[] refused = {"", ".", "22000.5"};
        for (String value : refused) {
            dialog.customInputText.setText(value);
            press(dialog, DialogInterface.BUTTON_POSITIVE);
            assertTrue(dialog.dialog.isShowing());
            assertEquals(activity.getString(R.string.error_valid_value), dialog.customInputText.getError());
        }
        dialog.customInputText.setText("0.25");
        // The field's filter refuses this whole text, as a value that would begin with 0 is
        // refused, so the field stays empty.
        assertEquals("", dialog.customInputText.getText().toString());
        dialog.customInputText.setText("2.5");
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals("2.5", settings().prefs.getString("stepValuePref", null));

        dialog = openStepDialog();
        assertEquals(R.id.radio_custom, dialog.radioGroup.getCheckedRadioButtonId());
        // A stored value without a preset reopens on custom with the text filled in.
        assertEquals("2.5", dialog.customInputText.getText().toString());
        dialog.radioGroup.check(R.id.radio_100);
        // Cancel keeps the stored 2.5 although radio_100 was checked.
        press(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(dialog.dialog.isShowing());
        assertEquals("2.5", settings().prefs.getString("stepValuePref", null));

        clickPreference(0);
        dialog = openStepDialog();
        // With decimal mode off, radio_0_1 is gone while radio_100 stays, and the custom field has
        // no input filter.
        assertNull(dialog.radioGroup.findViewById(R.id.radio_0_1));
        assertNotNull(dialog.radioGroup.findViewById(R.id.radio_100));
        assertEquals(0, dialog.customInputText.getFilters().length);
    }

    @Test
    public void theDecimalFilterKeepsFiveDigitsAndTwoDecimals() {
        DecimalInputFilter filter = DecimalInputFilter.INSTANCE;
        String[][] accepted = {{"1500", "0"}, {"15000.", "0"}, {"10.0", "0"}, {"", "5"}, {"", "."}};
        for (String[] c : accepted) {
            // filter returns null to accept a change and an empty string to refuse it. Accepted: a
            // fifth digit, a digit after 15000., a second decimal, a first digit 5 and a leading
            // point.
            assertNull(filter.filter(c[1], 0, c[1].length(), new SpannedString(c[0]), c[0].length(), c[0].length()));
        }
        // Refused: a sixth digit, a third decimal, a leading 0 and a second point.
        String[][] refused = {{"15000", "0"}, {"10.00", "1"}, {"", "0"}, {"1.5", "."}};
        for (String[] c : refused) {
            assertEquals("", filter.filter(c[1], 0, c[1].length(), new SpannedString(c[0]), c[0].length(), c[0].length()));
        }
        // deleting the 1 of "10.5" would leave "0.5": the 1 is kept
        assertEquals("1", filter.filter("", 0, 0, new SpannedString("10.5"), 0, 1).toString());
    }

    @Test
    public void eachStoredValueChecksItsPresetOrTheCustomField() {
        StepValueDialogFragment dialog = new StepValueDialogFragment();
        String[] values = {"0.1", "0.2", "0.5", "1", "10", "100", "1.0", "10.0", "7"};
        int[] ids = {R.id.radio_0_1, R.id.radio_0_2, R.id.radio_0_5, R.id.radio_1, R.id.radio_10,
                R.id.radio_100, R.id.radio_custom, R.id.radio_custom, R.id.radio_custom};
        for (int i = 0; i < values.length; i++) {
            // radioIdFor needs no view, so a fresh fragment is enough. Matching is by exact text,
            // so 1.0 and 10.0 fall to custom although they equal presets in value.
            assertEquals(values[i], ids[i], dialog.radioIdFor(values[i]));
        }
    }
}
